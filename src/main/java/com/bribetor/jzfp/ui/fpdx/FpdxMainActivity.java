package com.bribetor.jzfp.ui.fpdx;

import com.bribetor.jzfp.ui.BaseActivity;

/** TODO: placeholder until its issue makes it a real screen */
public class FpdxMainActivity extends BaseActivity {
}
