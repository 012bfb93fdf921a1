/*
 * Hosts a ServicesCheckWordOrderFragment for the repair whose id arrives in the launching Intent
 * under the fragment's ARGS_REPAIR_ID key. If that extra is absent, null is passed to newInstance.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zentarix.www.quickfix.fragment.ServicesCheckWordOrderFragment;

public class ServicesCheckWordOrderActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment(Intent extra) {
		String id = getIntent().getStringExtra(
				ServicesCheckWordOrderFragment.ARGS_REPAIR_ID);
		return ServicesCheckWordOrderFragment.newInstance(id);
	}

	@Override
	protected void initTitle() {
		setTitle("设备维修工单");
	}

}
