/*
 * Full-screen viewer for one image, read from a local file or fetched from the network depending
 * on the arguments set by newInstance. A network image is loaded through the app's Volley
 * ImageLoader and kept in save_bitmap. A long press then offers to save that bitmap to the system
 * gallery, while a tap on the image or the close button finishes the screen.
 */
package com.zentarix.www.quickfix.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.databinding.FragmentImageZoomBinding;
import com.zentarix.www.quickfix.utils.UrlUtils;
import com.zentarix.www.quickfix.views.ZoomableImageView;

import java.io.File;

public class ImageZoomFragment extends BaseFragment {

    public static final String ARGS_IMAGE_PATH="args_image_path";
    public static final String ARGI_IMAGE_FROM="argi_image_from";

    /**
     * Values for ARGI_IMAGE_FROM; any other value matches no case in onActivityCreated and leaves
     * the view empty.
     */
    public static final int IMAGE_FROM_LOCAL=1;
    public static final int IMAGE_FROM_NETWORK=2;

    public static final int REQUEST_SAVE_BITMAP = 0x01;

    private FragmentImageZoomBinding bindView;

    private int image_from;

    private String path;

    /**
     * Set only by a network load; local images leave it null, so a long press on them shows the
     * not-loaded toast.
     */
    private Bitmap save_bitmap=null;

    public static ImageZoomFragment newInstance(int image_from,String path) {
        ImageZoomFragment fragment = new ImageZoomFragment();
        Bundle args = new Bundle();
        args.putInt(ARGI_IMAGE_FROM,image_from);
        args.putString(ARGS_IMAGE_PATH,path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments image_from stays 0 and path null, so nothing is loaded.
        if(getArguments()!=null) {
           image_from=getArguments().getInt(ARGI_IMAGE_FROM);
            path=getArguments().getString(ARGS_IMAGE_PATH);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_image_zoom);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        switch (image_from){
            case IMAGE_FROM_LOCAL:
                // The path is treated as a file system path and turned into a file URI.
                bindView.imageView.setImageURI(Uri.fromFile(new File(path)));
                break;
            case IMAGE_FROM_NETWORK:
                // The launcher icon is shown while loading and again if the request fails.
                bindView.imageView.setImageResource(R.mipmap.ic_launcher);
                myapp.getImageLoader().get(UrlUtils.strcatUrl(path), new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        // Volley may call this at once with a null bitmap when the image is not
                        // cached and again when it arrives, so save_bitmap stays null until the
                        // real bitmap is set.
                        save_bitmap = response.getBitmap();
                        bindView.imageView.setImageBitmap(save_bitmap);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        bindView.imageView.setImageResource(R.mipmap.ic_launcher);
                    }
                });
                break;
        }
    }


    @Override
    protected void initPage() {
        bindView = DataBindingUtil.bind(contentView);
        // Makes this fragment the layout's click handler, so the close button reaches onClick.
        bindView.setHandlers(this);
        bindView.imageView.setClick(new ZoomableImageView.OnClick() {
            @Override
            public void onClick() {
                finish();
            }

            @Override
            public void onLongPress() {
                // Saving is offered only once a bitmap is held.
                if (save_bitmap != null)
                    showOkCancelDialog(REQUEST_SAVE_BITMAP,
                            "提示", "保存图片到本地?", "保存", "取消");
                else
                    showShortToast("未加载完毕");
            }
        });
    }

    public void onOkCancelDialogOkClick(int request_code) {
        switch (request_code) {
            case REQUEST_SAVE_BITMAP:
                // Only the save request code triggers a gallery insert.
                updatePicGard();
                break;
        }
    }

    /**
     * 更新相册数据
     */
    private void updatePicGard() {
        // insertImage returns the new image's content URI as a string, or null if the insert
        // fails; title and description are left empty.
        String url = MediaStore.Images.Media.insertImage(
                getActivity().getContentResolver(), save_bitmap, "", "");

        if (url != null) {
            // 最后通知图库更新
            Intent ac = new Intent();
            // The scanner broadcast uses the URI just returned, so the gallery picks up the saved
            // image.
            ac.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            ac.setData(Uri.parse(url));
            getActivity().sendBroadcast(ac);

            showShortToast("保存到系统相册成功");
        } else {
            showShortToast("保存失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                finish();
            break;
        }
    }
}
