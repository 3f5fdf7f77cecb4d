package com.bribetor.jzfp.ui.notice;

import com.bribetor.jzfp.ui.BaseActivity;

/** TODO: placeholder until its issue makes it a real screen */
public class NoticeListActivity extends BaseActivity {
}
