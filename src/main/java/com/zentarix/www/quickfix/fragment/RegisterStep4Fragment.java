/*
 * Shows the last registration page and, once the page is set up, marks step 4 as current through
 * setRegisterStepNum.
 */
package com.zentarix.www.quickfix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentarix.www.quickfix.R;

/**
 * 注册第四步: the registration has been submitted and waits for review.
 */
public class RegisterStep4Fragment extends BaseFragment {

	public static RegisterStep4Fragment newInstance() {
		RegisterStep4Fragment fragment = new RegisterStep4Fragment();
		// An empty Bundle is still attached, so getArguments returns a non-null value.
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_register_step4);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initPage() {
		setRegisterStepNum(4);
	}
}
