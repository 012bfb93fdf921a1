/*
 * Shows the login fragment with no title bar, passing it the next target and an optional error
 * message from the intent, and toasts that message once setup has finished.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zentarix.www.quickfix.fragment.LoginFragment;
import com.zentarix.www.quickfix.utils.StringUtils;

public class LoginActivity extends SingleFragmentActivity {

    private String error_msg = null;

    @Override
    protected Fragment createFragment(Intent intent) {
        error_msg = intent.getStringExtra(LoginFragment.ARG_LOGIN_ERROR);
        return LoginFragment.newInstance(intent.getStringExtra(LoginFragment.ARG_NEXT), error_msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        dontCheckLogin = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // error_msg is filled only in createFragment, so a null or empty value here means no
        // toast.
        if (!StringUtils.isEmpty(error_msg)) {
            showShortToast(error_msg);
        }
    }

    @Override
    protected void initTitle() {
        hideTitleBar();
    }
}
