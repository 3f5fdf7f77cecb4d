package com.bribetor.jzfp.ui.index;

import com.bribetor.jzfp.ui.BaseActivity;

/** TODO: placeholder until its issue makes it a real screen */
public class ShowBigImage extends BaseActivity {
}
