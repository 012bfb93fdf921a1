/*
 * Photo-capture screen that shows an UpdateChangjiaCardFragment. When PhotoBaseActivity reports a
 * captured image, the full-size path and the small path are handed to the fragment it finds in
 * id_fragment_container.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.fragment.UpdateChangjiaCardFragment;

public class UpdateChangjiaCardActivity extends PhotoBaseActivity {
	
	@Override
	protected void OnPhotoReady(String imageFilePath, String imageFilePathSmall) {
		// There is no try/catch here. If the container holds no fragment or a different type, the
		// call throws instead of being ignored.
		getBinderFragment().OnPhotoReady(imageFilePath, imageFilePathSmall);
	}

	@Override
	protected Fragment createFragment(Intent extra) {
		return UpdateChangjiaCardFragment.newInstance();
	}
	
	@Override
	protected void initTitle() {
		setTitle("厂家培训证");
	}

	/**
	 * Looks the fragment up in the container on every call instead of keeping a field, so the
	 * instance is the current one after recreation.
	 */
	private UpdateChangjiaCardFragment getBinderFragment(){
		return 	(UpdateChangjiaCardFragment) getSupportFragmentManager()
				.findFragmentById(R.id.id_fragment_container);
	}

}
