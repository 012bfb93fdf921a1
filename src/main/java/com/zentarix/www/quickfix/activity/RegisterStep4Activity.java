/*
 * Hosts the fourth registration fragment under a fixed title; nothing is read from the intent, and
 * the login check is turned off before super.onCreate so the base class sees the flag.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zentarix.www.quickfix.fragment.RegisterStep4Fragment;

public class RegisterStep4Activity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment(Intent intent) {
        return RegisterStep4Fragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dontCheckLogin = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        setTitle("注册");
    }

}
