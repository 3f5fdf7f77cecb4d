package com.bribetor.jzfp.ui.family;

import com.bribetor.jzfp.ui.BaseActivity;

/** TODO: placeholder until its issue makes it a real screen */
public class FamilyZqzhLIstActivity extends BaseActivity {
}
