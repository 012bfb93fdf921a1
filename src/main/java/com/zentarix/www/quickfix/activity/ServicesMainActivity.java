/*
 * Main screen, holding a navigation drawer and a fix-task list. onCreate sets the activity_main
 * layout, then either restores both fragments from saved state or creates them and places the
 * drawer fragment in navigation_menu and the list in container. onPostCreate binds the drawer
 * fragment to the DrawerLayout, and tapping the title-bar head view opens the drawer. A profile
 * update refreshes the head icon and the drawer. Push messages and confirm-dialog OK clicks go to
 * the list fragment. The Back key calls myapp.exit instead of just finishing this activity.
 */
package com.zentarix.www.quickfix.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.beans.PushMsgBean;
import com.zentarix.www.quickfix.fragment.NavigationDrawerFragment;
import com.zentarix.www.quickfix.fragment.ServicesFixTaskListFragment;

public class ServicesMainActivity extends BaseActivity implements
		NavigationDrawerFragment.NavigationDrawerCallbacks {

	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	private DrawerLayout mDrawerLayout;
	private ServicesFixTaskListFragment mFixTaskListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set ahead of super.onCreate, so any view lookup during the base
		// class's creation already sees activity_main.
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		FragmentManager fragmentManager = getSupportFragmentManager();

		// After recreation the fragment manager already holds both fragments. They are fetched by
		// the keys onSaveInstanceState writes, not added again, so the two sets of keys must
		// match.
		if (savedInstanceState != null) {
			mNavigationDrawerFragment = (NavigationDrawerFragment) fragmentManager
					.getFragment(savedInstanceState,
							"NavigationDrawerFragment");
			mFixTaskListFragment = (ServicesFixTaskListFragment)fragmentManager.getFragment(savedInstanceState,
					"ServicesFixTaskListFragment");
		} else {
			// Set up the drawer.
			mNavigationDrawerFragment = new NavigationDrawerFragment();
			
			mFixTaskListFragment = ServicesFixTaskListFragment.newInstance();

			fragmentManager
					.beginTransaction()
					.replace(R.id.navigation_menu, mNavigationDrawerFragment)
					.commit();
			
			getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.container, mFixTaskListFragment)
			.commit();
		}

	}

	@Override
	protected void initTitle() {
		setTitle("抢修单");
		showTitleBarHeadIcon(myapp.getProfile().getAvatar_img());
	}

	/**
	 * Runs after onCreate has assigned both fragment fields and mDrawerLayout, so the drawer
	 * fragment can be tied to the navigation_menu view and the layout here.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Set up the drawer.
		mNavigationDrawerFragment.setUp(R.id.navigation_menu, mDrawerLayout);
	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {

	}

	public void onSectionAttached(int number) {

	}

	/**
	 * The null check covers a layout without drawer_layout. The drawer that opens or closes is the
	 * navigation_menu view.
	 */
	public void openDrawer() {
		if (mDrawerLayout != null) {
			mDrawerLayout.openDrawer(findViewById(R.id.navigation_menu));
		}
	}

	public void closeDrawer() {
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(findViewById(R.id.navigation_menu));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A Back press with ACTION_DOWN calls myapp.exit and is consumed by returning true.
			// Other Back actions and all other keys fall through to the default handling.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				myapp.exit(this);
				ret = true;
			} else {
				ret = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		// Only the title-bar head view is handled. super.onClick is not called, so every other
		// click does nothing here.
		switch (v.getId()) {
		case R.id.fl_titlebar_head:
			openDrawer();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores both fragments under the same keys that onCreate reads back on recreation.
		super.onSaveInstanceState(outState);
		getSupportFragmentManager().putFragment(outState, "ServicesFixTaskListFragment", mFixTaskListFragment);
		getSupportFragmentManager().putFragment(outState, "NavigationDrawerFragment", mNavigationDrawerFragment);
	}
	
	@Override
	protected void receiverUpdateProfile() {
		try {
			// Reloads the head icon from the current profile, then finds the fragment in
			// navigation_menu and tells it to refresh. A failure in either step is printed, not
			// thrown.
			showTitleBarHeadIcon(myapp.getProfile().getAvatar_img());
			NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
					.findFragmentById(R.id.navigation_menu);
			drawerFragment.updateProfile();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	@Override
	protected void receiverPushMsgToServices(PushMsgBean push) {
		try {
			// The list fragment is looked up in container on each call, not taken from
			// mFixTaskListFragment. A failed cast or a null fragment is printed and ignored.
			ServicesFixTaskListFragment fragment = (ServicesFixTaskListFragment) getSupportFragmentManager()
					.findFragmentById(R.id.container);
			fragment.receiverPushMsgToServices(push);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	@Override
	public void onOkCancelDialogOkClick(int request_code, Parcelable extraData) {
		// The base handling runs first. The list fragment then gets only the request code, not
		// extraData.
		super.onOkCancelDialogOkClick(request_code, extraData);
		try {
			ServicesFixTaskListFragment fragment = (ServicesFixTaskListFragment) getSupportFragmentManager()
					.findFragmentById(R.id.container);
			fragment.onOkClick(request_code);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
