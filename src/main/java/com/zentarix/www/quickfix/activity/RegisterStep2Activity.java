/*
 * Second registration step: uses the shared photo flow and hands finished photos to
 * RegisterStep2Fragment, created with the mobile number from the intent. Activity results outside
 * the photo request codes are forwarded to that fragment, and the login check is off.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.fragment.RegisterStep2Fragment;

public class RegisterStep2Activity extends PhotoBaseActivity {

    @Override
    protected Fragment createFragment(Intent intent) {
        String mobile = intent.getStringExtra(RegisterStep2Fragment.ARG_MOBILE);
        return RegisterStep2Fragment.newInstance(mobile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dontCheckLogin = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo request codes were already handled by the superclass; every other code goes to
        // the fragment regardless of the result code.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
            case REQUEST_CODE_CROP_MSG:
            case REQUEST_CODE_GALLERY:
            case REQUEST_CODE_VEDIO:
                break;
            default:
                getBindFragment().onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void OnPhotoReady(String path, String thumb_path) {
        // Looks up the same container as getBindFragment; the cast fails if another fragment is
        // there.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.id_fragment_container);
        RegisterStep2Fragment step2Fragment = (RegisterStep2Fragment) fragment;
        step2Fragment.OnPhotoReady(path, thumb_path);
    }

    @Override
    protected void initTitle() {
        setTitle("注册");
    }

    private RegisterStep2Fragment getBindFragment(){
        return (RegisterStep2Fragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_container);
    }
}
