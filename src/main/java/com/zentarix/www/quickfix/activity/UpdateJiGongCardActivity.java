/*
 * Photo-capture screen that shows an UpdateJiGongCardFragment. Image paths from PhotoBaseActivity
 * are forwarded, full-size first and small second, to the fragment found in id_fragment_container.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.fragment.UpdateJiGongCardFragment;

public class UpdateJiGongCardActivity extends PhotoBaseActivity {

	@Override
	protected void OnPhotoReady(String imageFilePath, String imageFilePathSmall) {
		// There is no try/catch here. An empty container or a different fragment type makes this
		// call throw.
		getBinderFragment().OnPhotoReady(imageFilePath, imageFilePathSmall);
	}

	@Override
	protected Fragment createFragment(Intent extra) {
		return UpdateJiGongCardFragment.newInstance();
	}
	@Override
	protected void initTitle() {
		setTitle("技工证");
	}
	/**
	 * The cast assumes the container holds the fragment that createFragment built.
	 */
	private UpdateJiGongCardFragment getBinderFragment() {
		return (UpdateJiGongCardFragment) getSupportFragmentManager()
				.findFragmentById(R.id.id_fragment_container);
	}
}
