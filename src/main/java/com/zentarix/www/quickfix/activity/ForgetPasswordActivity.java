/*
 * Hosts ForgetPasswordFragment in a screen that must open without a logged-in profile.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zentarix.www.quickfix.fragment.ForgetPasswordFragment;

public class ForgetPasswordActivity extends SingleFragmentActivity{

	@Override
	protected Fragment createFragment(Intent intent) {
		return ForgetPasswordFragment.newInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, because the base login check reads it there.
		dontCheckLogin=true;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTitle() {
		setTitle("忘记密码");
	}

}
