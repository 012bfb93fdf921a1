/*
 * Hosts FixTaskDetailFragment for the task id in the launching intent, sets the title, and
 * forwards taps on the right title-bar image to that fragment.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.fragment.FixTaskDetailFragment;

public class FixTaskDetailActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment(Intent intent) {
		return FixTaskDetailFragment.newInstance(intent.getStringExtra(FixTaskDetailFragment.ARG_FIXTASKID));
	}

	@Override
	protected void initTitle() {
		setTitle("修单详情");
	}

	private FixTaskDetailFragment getBindFragment() {
		return (FixTaskDetailFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_container);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.iv_titlebar_right:
			// The fragment is looked up by container id on each tap; super runs first so the back
			// arrow still works.
			getBindFragment().onTitleBarImgRightClick();
			break;
		}
	}
}
