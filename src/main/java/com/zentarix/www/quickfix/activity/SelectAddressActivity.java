/*
 * Shows a SelectAddressFragment in the single-fragment container under a fixed title, with
 * dontCheckLogin switched on.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zentarix.www.quickfix.fragment.SelectAddressFragment;

public class SelectAddressActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment(Intent extra) {
		return SelectAddressFragment.newInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The flag is set before super.onCreate, so it is already in place while the base class's
		// onCreate runs.
		dontCheckLogin = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTitle() {
setTitle("选择地址");
	}

}
