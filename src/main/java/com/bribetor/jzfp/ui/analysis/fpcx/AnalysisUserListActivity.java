package com.bribetor.jzfp.ui.analysis.fpcx;

import com.bribetor.jzfp.ui.BaseActivity;

/** TODO: placeholder until its issue makes it a real screen */
public class AnalysisUserListActivity extends BaseActivity {
}
