/*
 * Hosts the password-change fragment under a fixed title, with the login check turned off.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zentarix.www.quickfix.fragment.ModifyPwdFragment;

public class ModifyPwdActivity extends SingleFragmentActivity {


    @Override
    protected Fragment createFragment(Intent intent) {
        return ModifyPwdFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate for the base class to see it while creating the
        // activity.
        dontCheckLogin = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        setTitle("修改密码");
    }


}
