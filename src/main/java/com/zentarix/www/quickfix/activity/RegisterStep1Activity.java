/*
 * Hosts the first registration fragment under a fixed title; nothing is read from the intent, and
 * the login check is switched off before the base class's onCreate runs.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zentarix.www.quickfix.fragment.RegisterStep1Fragment;

public class RegisterStep1Activity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment(Intent intent) {
        return RegisterStep1Fragment.newInstance();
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
