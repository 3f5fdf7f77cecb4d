package com.bribetor.jzfp.ui.county;

import com.bribetor.jzfp.ui.BaseActivity;

/** TODO: placeholder until its issue makes it a real screen */
public class PoorCountySearchActivity extends BaseActivity {
}
