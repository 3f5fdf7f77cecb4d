package com.bribetor.jzfp.ui.analysis;

import com.bribetor.jzfp.ui.BaseFragment;

/** TODO: placeholder until its issue makes it a real screen */
public class NewAnalysisFragment extends BaseFragment {
}
