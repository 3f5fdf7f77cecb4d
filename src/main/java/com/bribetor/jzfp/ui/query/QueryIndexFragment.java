package com.bribetor.jzfp.ui.query;

import com.bribetor.jzfp.ui.BaseFragment;

/** TODO: placeholder until its issue makes it a real screen */
public class QueryIndexFragment extends BaseFragment {
}
