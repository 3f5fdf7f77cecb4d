package com.bribetor.jzfp.ui.fpcs.village;

import com.bribetor.jzfp.ui.BaseActivity;

/** TODO: placeholder until its issue makes it a real screen */
public class FpcsVillageIndexListActivity extends BaseActivity {
}
