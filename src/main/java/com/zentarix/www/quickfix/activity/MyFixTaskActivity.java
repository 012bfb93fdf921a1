/*
 * Hosts MyFixTaskFragment under a fixed title; nothing is read from the starting intent, and the
 * login check stays as the base class sets it.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zentarix.www.quickfix.fragment.MyFixTaskFragment;

public class MyFixTaskActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment(Intent intent) {
        return MyFixTaskFragment.newInstance();
    }

    @Override
    protected void initTitle() {
        setTitle("我的修单");
    }
}
