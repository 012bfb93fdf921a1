/*
 * Hosts the quick-registration fragment, seeded with the mobile number from the intent, with the
 * login check off. A submit button in the title bar saves through the fragment and closes the
 * screen, and date picks are relayed to the fragment.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.fragment.QuickRegisterFragment;
import com.zentarix.www.quickfix.fragment.RegisterStep2Fragment;

public class QuickRegisterActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment(Intent intent) {
        // The number is read under RegisterStep2Fragment's ARG_MOBILE key, so callers must put it
        // under that key.
        String mobile = intent.getStringExtra(RegisterStep2Fragment.ARG_MOBILE);
        return QuickRegisterFragment.newInstance(mobile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dontCheckLogin = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        setTitle("快速审核通道");
        showTitleBarRight("提交");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_titlebar_right:
                getBinderFragment().saveQuickRegister();
                // finish is called as soon as saveQuickRegister returns, whatever that call did.
                finish();
                break;
        }
    }

    @Override
    public void onDateSet(int request_code, int year, int monthOfYear, int dayOfMonth) {
        getBinderFragment().onDateSet(request_code,year,monthOfYear,dayOfMonth);
    }

    private QuickRegisterFragment getBinderFragment() {
        return (QuickRegisterFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_container);
    }

}
