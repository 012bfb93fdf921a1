package com.example.scott.zbarandroid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

/**
 * Returns RESULT_OK with SCAN_RESULT and SCAN_RESULT_TYPE after a decode. It returns
 * RESULT_CANCELED with ERROR_INFO when the device has no camera.
 */
public class ZBarScannerActivity extends Activity implements ZBarConstants,View.OnClickListener {

    private Camera mCamera;
    private CameraPreview mPreview;
    private Handler autoFocusHandler;
    
    ImageScanner scanner;
    private ImageView iv_toggle_flash,iv_scan_anim,iv_titlebar_back;
    private boolean barcodeScanned = false;
    private boolean previewing = true;
    private boolean isFlashOpen = false;
    private int kuang_width;
    private int cropX=-1,cropY=-1,cropWidth,cropHeight;
    private AsyncDecode asyncDecode;
    
    static {
        // Loaded once at class initialization, before onCreate creates the ImageScanner.
        System.loadLibrary("iconv");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCameraAvailable()) {
            // Cancel request if there is no rear-facing camera.
            cancelRequest();
        }else{
        	 setContentView(R.layout.main);
             
             kuang_width = getResources().getDimensionPixelSize(R.dimen.qrcode_kuang_width);
             iv_scan_anim = (ImageView) findViewById(R.id.iv_scan_anim);
             iv_toggle_flash = (ImageView) findViewById(R.id.iv_toggle_flash);
             iv_titlebar_back = (ImageView) findViewById(R.id.iv_titlebar_back);
             iv_titlebar_back.setOnClickListener(this);
             iv_toggle_flash.setOnClickListener(this);
             setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
             autoFocusHandler = new Handler();
             scanner = new ImageScanner();
             scanner.setConfig(0, Config.X_DENSITY, 3);
             scanner.setConfig(0, Config.Y_DENSITY, 3);
             // Created here so previewCb has a task to ask isStoped() on the first frame. stoped
             // starts true, so that first frame is decoded.
             asyncDecode = new AsyncDecode();
        }
       
        
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
        resumeCamera();
        Animation scanAnim = AnimationUtils.loadAnimation(this,R.anim.qr_scan_anim);
        iv_scan_anim.startAnimation(scanAnim);
    }

    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    /** A safe way to get an instance of the Camera object. */
    public static Camera getCameraInstance(){
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
        }
        catch (Exception e){
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }
    
    private void resumeCamera(){
    	 // Create an instance of Camera
        mCamera = getCameraInstance();
        if (mCamera == null) {
            // Another app holds the camera: leave as when there is none.
            cancelRequest();
            return;
        }
        
        // Create our Preview view and set it as the content of our activity.
        mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
        FrameLayout preview = (FrameLayout)findViewById(R.id.cameraPreview);
        // Drops the preview from an earlier resume so only one is attached.
        preview.removeAllViews();
        preview.addView(mPreview);
        
        barcodeScanned = false;
        mCamera.setPreviewCallback(previewCb);
        mCamera.startPreview();
        previewing = true;
    }
    
    /**
     * The order matters. previewing goes false first so doAutoFocus stops re-arming. The callback
     * is cleared before stopPreview and release so no frame arrives for a released camera.
     */
    private void releaseCamera(){
    	 if (mCamera != null) {
    	        previewing = false;
    	        mCamera.setPreviewCallback(null);
    	        mCamera.stopPreview();
    	        mCamera.release();
    	        mCamera = null;
    	    }
    	 // The next camera starts with its flash off.
    	 isFlashOpen = false;
    	 iv_toggle_flash.setImageResource(R.mipmap.icon_shape);
    	 iv_scan_anim.clearAnimation();
    }

    public void cancelRequest() {
        Intent dataIntent = new Intent();
        dataIntent.putExtra(ZBarConstants.ERROR_INFO, "Camera unavailable");
        setResult(Activity.RESULT_CANCELED, dataIntent);
        finish();
    }

    public boolean isCameraAvailable() {
        PackageManager pm = getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    public void onClick(View v) {
    	if(v.getId() == R.id.iv_toggle_flash){
    		// Torch mode keeps the flash lit. isFlashOpen flips only after the parameters are
    		// applied.
    		if(!isFlashOpen){
    			Camera.Parameters parameters = mCamera.getParameters();
    			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); 
    			mCamera.setParameters(parameters);
    			iv_toggle_flash.setImageResource(R.mipmap.icon_unshape);
    		}else{
    			Camera.Parameters parameters = mCamera.getParameters();
    			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF); 
    			mCamera.setParameters(parameters);
    			iv_toggle_flash.setImageResource(R.mipmap.icon_shape);
    		}
    		isFlashOpen = !isFlashOpen;
    	}else if(v.getId() == R.id.iv_titlebar_back){
    		this.finish();
    	}
    }
    
    private Runnable doAutoFocus = new Runnable() {
            public void run() {
                if (mCamera != null && previewing)
                    mCamera.autoFocus(autoFocusCB);
            }
        };

    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
        	// Only one decode runs at a time, and frames that arrive meanwhile are dropped.
        	if(asyncDecode.isStoped()){
        	    Camera.Parameters parameters = camera.getParameters();
        		Camera.Size size = parameters.getPreviewSize();
        		// "Y800" reads only the leading width*height luminance bytes of the frame, as
        		// grayscale.
        		Image barcode = new Image(size.width, size.height, "Y800");
        		// The crop is computed once and cached, with -1 meaning "not yet computed".
        		// Example: a 1080x1920 portrait view gives mPreviewWidth 1920 and mPreviewHeight
        		// 1080. With kuang_width 600 that is startX 660 and startY 240, and a 1920x1080
        		// frame maps them to cropX 660, cropY 240 and a 600x600 crop; a 960x540 frame to
        		// 330, 120 and 300x300.
        		if(cropX < 0 || cropY < 0){
        			// Preview is shown in portrait, so the view's width and height are swapped
        			int mPreviewHeight = mPreview.getWidth();
        			int mPreviewWidth = mPreview.getHeight();
        			int startX = (mPreviewWidth - kuang_width) / 2;
        			int startY = (mPreviewHeight - kuang_width) / 2;
        			cropX = size.width  * startX / mPreviewWidth;
        			cropY = size.height  * startY/ mPreviewHeight;
        			cropWidth = size.width * kuang_width / mPreviewWidth;
        			cropHeight = size.height * kuang_width / mPreviewHeight;
        		}
        		barcode.setCrop(cropX, cropY, cropWidth, cropHeight);
        		barcode.setData(data); 
                // A new task is needed each time because an AsyncTask can execute only once.
                asyncDecode = new AsyncDecode();
        		asyncDecode.execute(barcode);
                
        	}
        	
        }
    };

    // Mimic continuous auto-focusing
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        // Re-arms focus after one second whether or not focusing succeeded.
        public void onAutoFocus(boolean success, Camera camera) {
            autoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };
    
    
    private class AsyncDecode extends AsyncTask{

    	private boolean stoped  = true;
    	private String str = "";
    	private int type;
    	@Override
    	protected void onPreExecute() {
    		// Busy from the moment it is queued, on the UI thread that reads the flag, so frames
    		// arriving before the work starts are dropped.
    		stoped  = false;
    	}
    	@Override
    	protected Object doInBackground(Object[] params) {
			
			StringBuilder sb = new StringBuilder();
			Image barcode = (Image) params[0];
			int result = scanner.scanImage(barcode);
			
	        if (result != 0) {
	        	
	        	SymbolSet syms = scanner.getResults();
	            // Several symbols in one frame are concatenated, and type keeps the last one's
	            // type.
	            for (Symbol sym : syms) {
		            barcodeScanned = true;
		            type = sym.getType();
		            sb.append(sym.getData());
		        }
	        }
	        str = sb.toString();
			return null;
    	}
    	
    	public boolean isStoped(){
    		return stoped;
    	}
    	
    	@Override
    	protected void onPostExecute(Object result) {
    		super.onPostExecute(result);
    		// Runs on the UI thread. Clearing stoped lets the next frame start a decode, and an
    		// empty str keeps the camera scanning.
    		stoped  = true;
    		if(!TextUtils.isEmpty(str)){
    			previewing = false;
    			releaseCamera();
    			Intent dataIntent = new Intent();
    			dataIntent.putExtra(ZBarConstants.SCAN_RESULT, str);
    			dataIntent.putExtra(ZBarConstants.SCAN_RESULT_TYPE, type);
    			setResult(Activity.RESULT_OK, dataIntent);
    			finish();
    		}
    	}
    	
    }
}
