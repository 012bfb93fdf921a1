/*
 * Welcome screen. It shows a WelcomeFragment without the title bar, opens with dontCheckLogin set,
 * and swallows every key press.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zentarix.www.quickfix.fragment.WelcomeFragment;

public class WelcomeActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment(Intent extra) {
		return WelcomeFragment.newInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The flag is set before super.onCreate so the base class's creation already sees it.
		dontCheckLogin = true;
		super.onCreate(savedInstanceState);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key without calling super, so Back and every other key are
        // consumed and do nothing.
        return true;
    }
	@Override
	protected void initTitle() {
		hideTitleBar();
	}

}
