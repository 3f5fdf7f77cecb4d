package com.bribetor.jzfp.ui.work;

import com.bribetor.jzfp.ui.BaseFragment;

/** TODO: placeholder until its issue makes it a real screen */
public class WorkIndexFragment extends BaseFragment {
}
