package com.bribetor.jzfp.ui.fpcs.family;

import com.bribetor.jzfp.ui.BaseActivity;

/** TODO: placeholder until its issue makes it a real screen */
public class FpcsSearchIndexActivity extends BaseActivity {
}
