/*
 * Hosts an UpdateProfileFragment that edits one profile field, named by Intent extras, along with
 * a hint for it.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zentarix.www.quickfix.fragment.UpdateProfileFragment;

public class UpdateProfileActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment(Intent extra) {

		// extra is the launching Intent. Keys that are absent give null, which is passed on to
		// newInstance unchanged.
		String modifyField = extra.getStringExtra(UpdateProfileFragment.ARG_MODIFY_FIELD);
		String modifyHint = extra.getStringExtra(UpdateProfileFragment.ARG_MODIFY_HINT);

		return UpdateProfileFragment.newInstance(modifyField, modifyHint);
	}

	@Override
	protected void initTitle() {
		setTitle("修改资料");
	}

}
