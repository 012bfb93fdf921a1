/*
 * Profile screen using the shared photo flow: finished photos go to ProfileFragment through
 * OnPhotoReady, and other activity results are forwarded to the same fragment.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.fragment.ProfileFragment;

public class ProfileActivity extends PhotoBaseActivity {

    @Override
    protected Fragment createFragment(Intent intent) {
        return ProfileFragment.newInstance();
    }

    @Override
    protected void initTitle() {
        setTitle("个人资料");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo request codes are consumed by the superclass, so only other codes reach the
        // fragment, whatever the result code; a code outside 9 to 12 is forwarded even when
        // cancelled.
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
        getBindFragment().OnPhotoReady(path, thumb_path);
    }

    private ProfileFragment getBindFragment() {
        return (ProfileFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_container);
    }
}
