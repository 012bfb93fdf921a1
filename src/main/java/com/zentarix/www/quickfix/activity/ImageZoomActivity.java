/*
 * Hosts an image preview fragment built from the intent's source type and path. OK clicks on
 * ok/cancel dialogs get the base handling first and are then passed to that fragment.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.fragment.ImageZoomFragment;

public class ImageZoomActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment(Intent intent) {
        // A missing ARGI_IMAGE_FROM extra becomes -1.
        return ImageZoomFragment.newInstance(getIntent().getIntExtra(ImageZoomFragment.ARGI_IMAGE_FROM,-1),getIntent().getStringExtra(ImageZoomFragment.ARGS_IMAGE_PATH));
    }

    @Override
    protected void initTitle() {
        setTitle("预览");
    }

    @Override
    public void onOkCancelDialogOkClick(int request_code, Parcelable extraData) {
        super.onOkCancelDialogOkClick(request_code, extraData);
        // Any exception, such as the container holding no fragment or a different fragment type,
        // is printed and ignored.
        try{
            ImageZoomFragment bindFragment = (ImageZoomFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_container);
            bindFragment.onOkCancelDialogOkClick(request_code);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
}
