package com.bribetor.jzfp.ui.fpcs.town;

import com.bribetor.jzfp.ui.BaseActivity;

/** TODO: placeholder until its issue makes it a real screen */
public class TownMeasureSpecListActivity extends BaseActivity {
}
