/*
 * Third registration step: hosts RegisterStep3Fragment with the mobile number and an origin flag
 * from the intent, and passes finished photos from the shared photo flow to it. Unlike step 2 it
 * does not override onActivityResult, so non-photo results are left to the superclasses.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.fragment.RegisterStep2Fragment;
import com.zentarix.www.quickfix.fragment.RegisterStep3Fragment;

public class RegisterStep3Activity extends PhotoBaseActivity {

    @Override
    protected Fragment createFragment(Intent intent) {
        String mobile = intent.getStringExtra(RegisterStep2Fragment.ARG_MOBILE);
        // Without the ARG_FROM extra the origin defaults to FROM_OTHER.
        int from_where = intent.getIntExtra(RegisterStep3Fragment.ARG_FROM, RegisterStep3Fragment.FROM_OTHER);
        return RegisterStep3Fragment.newInstance(mobile, from_where);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dontCheckLogin = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void OnPhotoReady(String path, String thumb_path) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.id_fragment_container);
        RegisterStep3Fragment step3Fragment = (RegisterStep3Fragment) fragment;
        step3Fragment.OnPhotoReady(path, thumb_path);
    }

    @Override
    protected void initTitle() {
        setTitle("注册");
    }

}
