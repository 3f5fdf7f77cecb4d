package com.bribetor.jzfp.ui.zhzq;

import com.bribetor.jzfp.ui.BaseActivity;

/** TODO: placeholder until its issue makes it a real screen */
public class ZhzqMainActivity extends BaseActivity {
}
