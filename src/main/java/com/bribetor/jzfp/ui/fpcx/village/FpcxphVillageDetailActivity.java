package com.bribetor.jzfp.ui.fpcx.village;

import com.bribetor.jzfp.ui.BaseActivity;

/** TODO: placeholder until its issue makes it a real screen */
public class FpcxphVillageDetailActivity extends BaseActivity {
}
