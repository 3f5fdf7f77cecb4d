package com.bribetor.jzfp.ui.fpdx.dxjg;

import com.bribetor.jzfp.ui.BaseActivity;

/** TODO: placeholder until its issue makes it a real screen */
public class DxjgProgressListActivity extends BaseActivity {
}
