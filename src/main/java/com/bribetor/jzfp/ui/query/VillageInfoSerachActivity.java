package com.bribetor.jzfp.ui.query;

import com.bribetor.jzfp.ui.BaseActivity;

/** TODO: placeholder until its issue makes it a real screen */
public class VillageInfoSerachActivity extends BaseActivity {
}
