/*
 * Hosts a SelectSparePartsFragment, built with no arguments, under a fixed title. Layout, creation
 * and restore come from SingleFragmentActivity.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zentarix.www.quickfix.fragment.SelectSparePartsFragment;

public class SelectSparePartsActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment(Intent extra) {
		return SelectSparePartsFragment.newInstance();
	}


	@Override
	protected void initTitle() {
		setTitle("备件");
	}

}
