/*
 * Base for screens that take a photo, optionally crop it, and hand the result to a subclass
 * through OnPhotoReady. selectPhoto records whether to crop and offers the camera. The camera
 * writes to a temporary file whose path, together with the crop output and the crop flag, survives
 * recreation through the saved-state bundle. onActivityResult then either starts a square crop or
 * scales the picture on a worker thread, whose handler brings the original and thumbnail paths
 * back to the main thread.
 */
package com.zentarix.www.quickfix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.volley.VolleyLog;
import com.zentarix.www.quickfix.config.NumCode;
import com.zentarix.www.quickfix.utils.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class PhotoBaseActivity extends SingleFragmentActivity {

    /**
     * Request codes for the photo flow; subclasses compare against these to skip results this
     * class has already consumed.
     */
    protected static final int REQUEST_CODE_VEDIO = 9;
    protected static final int REQUEST_CODE_CAMERA = 10;
    protected static final int REQUEST_CODE_GALLERY = 11;
    protected static final int REQUEST_CODE_CROP_MSG = 12;

    /**
     * Where the camera app is told to write the photo; only StartCamera and state restore set it.
     */
    private File mCameraTempFile;
    private File mCropOutFile;// 裁剪完成图片
    /**
     * Chosen on each call to selectPhoto; decides whether a camera or gallery result is cropped or
     * goes straight to scaling.
     */
    protected boolean isCrop = false; // 是否裁剪
    private List<String> dataList = new ArrayList<String>();
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    };

    public void selectPhoto() {
        selectPhoto(false);
    }

    public void selectPhoto(boolean isCrop) {
        this.isCrop = isCrop;
        CharSequence[] items = {"拍照", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("添加图片");
        // Item 0 starts the camera and item 1 only dismisses; the gallery picker in selectPicture
        // is not offered in this dialog.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        StartCamera();
                        break;
                    case 1:
                        dialog.dismiss();
                        break;
                }
            }
        });
        builder.show();
    }

    protected void selectPicture() {
        Intent i_photo = new Intent(Intent.ACTION_GET_CONTENT);
        i_photo.setType("image/*");
        i_photo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(i_photo, REQUEST_CODE_GALLERY);
    }

    protected void StartCamera() {
        Intent i_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The millisecond timestamp keeps names distinct per shot, giving PATH_CAMERA_TEMP, then
        // the current milliseconds, then tuqutemp.jpg.
        String fName = NumCode.PATH_CAMERA_TEMP + System.currentTimeMillis() + "tuqutemp.jpg";
        mCameraTempFile = myapp.getFilePath(fName);
        Uri cameraUri = Uri.fromFile(mCameraTempFile);
        i_camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        i_camera.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024000);//限制图片大小为1M
        i_camera.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(i_camera, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The camera or crop app can cause this activity to be recreated, so the file paths and
        // crop flag are restored here to match the result when it arrives.
        if (savedInstanceState != null) {
            mCameraTempFile = (File) savedInstanceState.getSerializable("camera");
            mCropOutFile = (File) savedInstanceState.getSerializable("camera_crop");
            isCrop = savedInstanceState.getBoolean("iscrop");
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("camera", mCameraTempFile);
        outState.putSerializable("camera_crop", mCropOutFile);
        outState.putBoolean("iscrop", isCrop);
    }

    public void startPhotoCrop(String path) {
        String fName = NumCode.PATH_CAMERA_CROP + System.currentTimeMillis() + "crop.jpg";
        mCropOutFile = myapp.getFilePath(fName);
        Uri outUri = Uri.fromFile(mCropOutFile);
        // Uses the camera crop intent with a 200 by 200 aspect and output, so the result is a
        // square 200-pixel JPEG written to mCropOutFile; it returns under REQUEST_CODE_CROP_MSG.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 200);
        intent.putExtra("aspectY", 200);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);// 去除黑边
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CODE_CROP_MSG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled or failed result never reaches the
        // superclass. Cases that break fall through to super.onActivityResult, cases that return
        // consume the result silently, and request codes not listed go straight to super.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA: {
                    // File.length is 0 both for an empty file and for one that does not exist, so
                    // a shot the camera never wrote is dropped here.
                    if (mCameraTempFile.length() > 0) {
                        if (isCrop) {
                            startPhotoCrop(mCameraTempFile.getPath());
                        } else {
                            new ScaleBitmapThread(mCameraTempFile.getPath()).start();
                        }
                        break;
                    }
                    return ;
                }
                case REQUEST_CODE_GALLERY: {
                    if (data != null) {
                        Uri url = data.getData();
                        String file = "";
                        // For content URIs, the file path is the image's data column in the first row.
                        // A null or empty cursor, or a row without a path, drops the result.
                        if (url.toString().startsWith("content://")) {
                            Cursor cursor = getContentResolver().query(url,
                                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                            if (null == cursor) {
                                return;
                            }
                            if (cursor.moveToFirst()) {
                                file = cursor.getString(0);
                            }
                            cursor.close();
                            if (TextUtils.isEmpty(file)) {
                                return;
                            }
                        } else if (url.toString().startsWith("file://")) {
                            file = url.toString().replace("file://", "");
                        }
                        else if(url.toString().startsWith("data://"))
                        {
                            file = url.toString().replace("data://", "");
                        } else {
                            // Any other URI scheme is logged and the result is dropped.
                            VolleyLog.e("File Error: %s", url.toString());
                            return;
                        }
                        if (isCrop) {
                            startPhotoCrop(file);
                        } else {
                            new ScaleBitmapThread(file).start();
                        }
                        break;
                    }
                    return;
                }
                case REQUEST_CODE_CROP_MSG: {
                    // The crop output serves as both the photo and its thumbnail, so OnPhotoReady
                    // gets the same path twice.
                    if (mCropOutFile.length() > 0) {
                        OnPhotoReady(mCropOutFile.getPath(), mCropOutFile.getPath());
                        break;
                    }
                    return;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs on the main thread with the original path and the thumbnail path; after scaling, the
     * thumbnail is the original path if saving failed.
     */
    protected abstract void OnPhotoReady(String path, String thumb_path);

    /**
     * Scales the source picture off the main thread and posts the outcome to handler.
     */
    class ScaleBitmapThread extends Thread {
        private String src_path;

        public ScaleBitmapThread(String src_path) {
            this.src_path = src_path;
        }

        @Override
        public void run() {
            super.run();
            String thumb_path;
            // Each run writes a fresh timestamp-named JPEG under PATH_CAMERA_THUMB, resolved to a
            // full path by myapp.getFilePath.
            String savePath = NumCode.PATH_CAMERA_THUMB + System.currentTimeMillis() + ".jpg";
            savePath = myapp.getFilePath(savePath).getPath();
            // ratioBitmap is given 640 by 640 bounds, and the save result decides which path
            // becomes the thumbnail.
            boolean isSucces = BitmapUtil.instance().saveBitmap(savePath, BitmapUtil.instance().ratioBitmap(src_path, 640, 640));
            VolleyLog.e("图片压缩是否成功" + savePath);
            if (isSucces) {
                thumb_path = savePath;
            }
            else {
                thumb_path = src_path;
            }
            // 9999 is the code handleMessage matches; obj carries the source path first and the
            // thumbnail path second.
            Message msg = handler.obtainMessage(9999);
            msg.obj = new String[]{src_path, thumb_path};
            handler.sendMessage(msg);
        }
    }

    // Delivers the scaled photo back on the main thread
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 9999:
                    String[] pics = (String[]) msg.obj;
                    OnPhotoReady(pics[0], pics[1]);
                    break;
            }
        }

    };

}
