package com.bribetor.jzfp.ui.fpzs;

import com.bribetor.jzfp.ui.BaseActivity;

/** TODO: placeholder until its issue makes it a real screen */
public class FpzsphDetailActivity extends BaseActivity {
}
