/*
 * Builds the drawer menu when the page is set up, choosing the entries from the stored profile's
 * category, and shows the profile's avatar and name. The host activity must implement
 * NavigationDrawerCallbacks, which onAttach checks. It must also call setUp with its DrawerLayout
 * before any item is tapped, since onItemClick closes the drawer through those references. A tap
 * passes the position to the adapter and the host, then dispatches on the entry's icon id rather
 * than its position.
 */
package com.zentarix.www.quickfix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.MyFixTaskActivity;
import com.zentarix.www.quickfix.activity.ProfileActivity;
import com.zentarix.www.quickfix.adapter.MenuListAdapter;
import com.zentarix.www.quickfix.beans.MenuListBean;
import com.zentarix.www.quickfix.beans.Profile;
import com.zentarix.www.quickfix.config.NumCode;
import com.zentarix.www.quickfix.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单: the profile's avatar and name over a menu. 我的修单 (workers only), 个人资料 and
 * 联系我们; a tap tells the host, does the item's action and closes the drawer.
 */
public class NavigationDrawerFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    private CircleImageView civ_drawer_head;
    private TextView tv_drawer_name;
    private ListView lv_drawer_menu;
    private MenuListAdapter adapter;
    private List<MenuListBean> menus;

    public NavigationDrawerFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at attach time, so a host without the interface is caught at once
            // rather than on the first tap.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement NavigationDrawerCallbacks");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to its activity.
        mCallbacks = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_navigation_drawer);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initPage() {
        civ_drawer_head = (CircleImageView) contentView.findViewById(R.id.civ_drawer_head);
        tv_drawer_name = (TextView) contentView.findViewById(R.id.tv_drawer_name);
        lv_drawer_menu = (ListView) contentView.findViewById(R.id.lv_drawer_menu);

        // The list is rebuilt on each initPage call, so the entries follow the profile's current
        // category.
        menus = new ArrayList<MenuListBean>();
        // 我的修单 is a worker's list of repairs.
        if (myapp.getProfile().getCategory() == 0) {
            menus.add(new MenuListBean(R.mipmap.icon_menu_fix_task, R.mipmap.icon_menu_fix_task_checked, "我的修单"));
        }
        // For a category 0 profile the positions are 我的修单 0, 个人资料 1 and 联系我们 2. For any other
        // category, 个人资料 is 0 and 联系我们 is 1.
        menus.add(new MenuListBean(R.mipmap.icon_menu_profile, R.mipmap.icon_menu_profile_checked, "个人资料"));
        menus.add(new MenuListBean(R.mipmap.icon_menu_contact, R.mipmap.icon_menu_contact_checked, "联系我们"));
        adapter = new MenuListAdapter(mContext, menus);
        lv_drawer_menu.setAdapter(adapter);
        lv_drawer_menu.setOnItemClickListener(this);
        // updateProfile uses the views found above, so this call must stay after them.
        updateProfile();
    }

    /**
     * @param fragmentId   the id of the drawer's view in the host's layout
     * @param drawerLayout the DrawerLayout holding it
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
        // findViewById returns null when fragmentId is not inside drawerLayout. closeDrawer later
        // uses this view.
        mFragmentContainerView = drawerLayout.findViewById(fragmentId);
    }

    /**
     * Shows the stored profile's avatar and name again, e.g. after the profile was changed.
     */
    public void updateProfile() {
        Profile profile = myapp.getProfile();
        // The loading image serves both as the placeholder and as the picture shown when the
        // avatar fails to load.
        civ_drawer_head.setDefaultImageResId(R.mipmap.icon_default_pic_loading);
        civ_drawer_head.setErrorImageResId(R.mipmap.icon_default_pic_loading);
        // The avatar is fetched from its URL through the app's shared image loader.
        civ_drawer_head.setImageUrl(profile.getAvatar_img(), myapp.getImageLoader());
        tv_drawer_name.setText(profile.getName());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setmCurrentSelectedPosition(position);
        mCallbacks.onNavigationDrawerItemSelected(position);
        MenuListBean item = menus.get(position);
        // Switching on the icon id keeps each action tied to its entry whatever its position. An
        // unmatched id runs no action but still closes the drawer.
        switch (item.getIconResID()) {
            case R.mipmap.icon_menu_fix_task:
                gotoActivity(MyFixTaskActivity.class);
                break;
            case R.mipmap.icon_menu_profile:
                gotoActivity(ProfileActivity.class);
                break;
            case R.mipmap.icon_menu_contact:
                startDailActionActivity(NumCode.CONTRACT_US_TEL);
                break;
        }
        // mDrawerLayout is only set in setUp, so a tap before setUp throws NullPointerException
        // here.
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    /**
     * position is the row's index in the list that was built, and that index depends on the
     * profile category.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }
}
