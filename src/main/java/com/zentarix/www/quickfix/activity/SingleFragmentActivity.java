/*
 * Base for screens that show one fragment in id_fragment_container. onCreate sets the shared
 * layout, then either restores the fragment saved under "baseBindFragment" or asks the subclass's
 * createFragment for a new one, passing the launching Intent. onSaveInstanceState stores it back
 * under the same key.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zentarix.www.quickfix.R;

public abstract class SingleFragmentActivity extends BaseActivity{
	protected Fragment baseBindFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the container and title views exist while
		// the base class initialises.
		setContentView(R.layout.activity_single_fragment);
		super.onCreate(savedInstanceState);
		FragmentManager fm = getSupportFragmentManager();
		
		if(savedInstanceState!=null){
			baseBindFragment = fm.getFragment(savedInstanceState, "baseBindFragment");
		}else{
			baseBindFragment = createFragment(getIntent());
		}
		
		// Runs on both paths, so the container always ends up holding baseBindFragment, whether it
		// is the restored instance or a new one.
		fm.beginTransaction()
				.replace(R.id.id_fragment_container, baseBindFragment).commit();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		getSupportFragmentManager().putFragment(outState, "baseBindFragment", baseBindFragment);
	}

	protected abstract Fragment createFragment(Intent extra);
}
