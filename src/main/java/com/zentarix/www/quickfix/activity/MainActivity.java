/*
 * Main screen: a drawer layout holding a navigation drawer fragment and a fix-task list fragment.
 * Both fragments are created and added on first launch, and after recreation they are fetched back
 * from the saved state under the same string keys that onSaveInstanceState writes. Profile
 * updates, pushed messages and dialog callbacks from the base class are forwarded to whichever
 * fragment sits in the matching container, with any failure printed and swallowed. Back exits
 * through myapp instead of just closing this screen.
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
import com.zentarix.www.quickfix.fragment.FixTaskListFragment;
import com.zentarix.www.quickfix.fragment.NavigationDrawerFragment;

public class MainActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    private DrawerLayout mDrawerLayout;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private FixTaskListFragment mFixTaskListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views already exist while the base
        // class's onCreate runs and the drawer lookup below finds them.
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager has already restored both fragments; only the
        // references are looked up again, using the keys written in onSaveInstanceState.
        if (savedInstanceState != null) {
            mNavigationDrawerFragment =
                    (NavigationDrawerFragment) fragmentManager.getFragment(savedInstanceState, "NavigationDrawerFragment");
            mFixTaskListFragment =
                    (FixTaskListFragment) fragmentManager.getFragment(savedInstanceState, "FixTaskListFragment");
        } else {
            mNavigationDrawerFragment = new NavigationDrawerFragment();
            mFixTaskListFragment = FixTaskListFragment.newInstance();
            fragmentManager.beginTransaction().replace(R.id.navigation_menu, mNavigationDrawerFragment).commit();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, mFixTaskListFragment).commit();

        }
    }

    @Override
    protected void initTitle() {
        setTitle("抢修单");
        showTitleBarHeadIcon(myapp.getProfile().getAvatar_img());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Drawer setup waits for onPostCreate, after onCreate has set both the drawer layout and
        // the fragment reference on either path.
        mNavigationDrawerFragment.setUp(R.id.navigation_menu, mDrawerLayout);
        startCheckUpdateService();
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
    }

    public void onSectionAttached(int number) {
    }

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
        boolean handled = false;
        // Back on key-down goes to myapp.exit and is reported as consumed, so the default back
        // handling never runs; all other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            myapp.exit(this);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_titlebar_head:
                openDrawer();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment needs each fragment to be attached to this manager, and the keys must match
        // those read back in onCreate.
        getSupportFragmentManager().putFragment(outState, "FixTaskListFragment", mFixTaskListFragment);
        getSupportFragmentManager().putFragment(outState, "NavigationDrawerFragment", mNavigationDrawerFragment);
    }

    @Override
    protected void receiverUpdateProfile() {
        // A missing fragment, or one of another type, in the container throws here; the exception
        // is printed and ignored, so steps before the failure still take effect.
        try {
            showTitleBarHeadIcon(myapp.getProfile().getAvatar_img());
            ((NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_menu)).updateProfile();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void receiverPushMsgToWorker(PushMsgBean push) {
        try {
            ((FixTaskListFragment) getSupportFragmentManager().findFragmentById(R.id.container)).receiverPushMsgToWorker(push);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onOkCancelDialogOkClick(int request_code, Parcelable extraData) {
        // The base class handles the OK click first, then the task list fragment receives only the
        // request code; extraData is not passed on.
        super.onOkCancelDialogOkClick(request_code, extraData);
        try {
            ((FixTaskListFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onOkClick(request_code);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onOkCancelDialogCancelClick(int request_code) {

    }

    @Override
    public void onDateTimeSet(int request_code, String strTime) {
        try {
            ((FixTaskListFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onDateTimeSet(request_code, strTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
