package com.bribetor.jzfp.ui.household;

import com.bribetor.jzfp.ui.BaseActivity;

/** TODO: placeholder until its issue makes it a real screen */
public class MapActivity extends BaseActivity {
}
