/*
 * Application-wide hub that sets up storage, networking and image caching at startup, then signs
 * the saved user back in after a one-second delay. The login reply comes back through the shared
 * Handler, which checks the account's category and active flag. It then stores the profile, starts
 * location updates and sends a broadcast for each outcome. Each location fix updates the city
 * code, goes to any registered listeners, and is posted to the server twice: with the push token
 * and as the worker's position. Typed SharedPreferences helpers back both the profile cache and
 * the saved login.
 */
package com.zentarix.www.quickfix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.LocationSource;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.beans.BaseBean;
import com.zentarix.www.quickfix.beans.Profile;
import com.zentarix.www.quickfix.config.NumCode;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.HttpRequestClient;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;
import com.zentarix.www.quickfix.utils.AESHelper;
import com.zentarix.www.quickfix.utils.NetworkImageCache;
import com.zentarix.www.quickfix.utils.StringUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.util.Map;

/**
 * Also receives AMap location callbacks itself, because requestLocation passes this object as the
 * listener.
 */
public class MyApplication extends Application implements AMapLocationListener {
    /**
     * Static so getImageLoader and other code can share one Volley queue; it is null until
     * onCreate has run.
     */
    public static RequestQueue mQueue;
    public static final String PREFERENCE_NAME = "com.zentarix.www.quickfix";
		
    /**
     * Re-fetched by initSharePreferences on every helper call, so it always points at the
     * preference file named in the most recent call.
     */
    private SharedPreferences spf = null;
    private SharedPreferences.Editor spf_editor = null;
    /**
     * In-memory copy of the signed-in user, filled lazily by getProfile or directly by setProfile.
     */
    private Profile profile = null;
    private LocationManagerProxy mAMapLocationManager;
    private AppLocationChangedListener mAppLocationListener;

    /**
     * One-shot consumer set by requestLocation (may be null) and cleared by deactivateLocation.
     */
    protected LocationSource.OnLocationChangedListener mLocationSourceListener;
    
    
    /**
     * Returns an empty string instead of null when the package lookup fails.
     */
    public String getVersion() {
        PackageInfo info = null;
        try {
            info = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info == null ? "" : info.versionName;
    }

    /**
     * Returns -1 when the package lookup fails, so callers can tell a missing code from a real
     * one.
     */
    public int getVersionCode() {
        PackageInfo info = null;
        try {
            info = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info == null ? -1 : info.versionCode;
    }

    private boolean hasNonZeroChar(String s) {
        if (!TextUtils.isEmpty(s)) {
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) != '0') {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ActiveAndroid and the cookie store are set up first so that any later database access or
        // HTTP request finds them ready.
        ActiveAndroid.initialize(getApplicationContext());
        HttpRequestClient.UsePersistentCookie(getApplicationContext());
        // The queue must exist before getImageLoader is called, since every loader is built on it.
        mQueue=Volley.newRequestQueue(getApplicationContext());
        NetworkImageCache.getInstance().initilize(getApplicationContext());
        // Message 1 is handled by mHandler below; the one-second delay keeps push registration and
        // the login request out of startup.
        mHandler.sendEmptyMessageDelayed(1,1000);// 延时初始化信鸽和自动登录
    }

    /**
     * The no-argument Handler binds to the thread that builds the Application, which is the main
     * thread, so these cases run on the UI looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    initXinge();
                    autoLogin();
                    break;
                case 2000:
                    // 2000 is the code autoLogin gives to ObjJsonHandler together with this
                    // handler, so msg.obj is taken to be the parsed login response.
                    InfoResponse<Profile> infoResponse = (InfoResponse<Profile>) msg.obj;
                    if (infoResponse.getStatus() == 1) {
                        Profile profile = infoResponse.getInfo();
                        // Only categories 0 and 2 are accepted. Category 1, for example, gets
                        // ACTION_PROFILE_NOT_QUICKFIX and the profile is not stored.
                        if (profile.getCategory() == 0 || profile.getCategory() == 2) {
                                            if(profile.getIs_active() == 1) {
                                                // Location starts before the profile is saved; its
                                                // later fixes drive the push and worker-location
                                                // posts.
                                                requestLocation(null, -1);
                                                // The profile is stored before the broadcast, so
                                                // receivers that call getProfile see the new
                                                // account.
                                                setProfile(profile);
                                                sendBroadcast(new Intent()
                                                        .setAction(NumCode.ACTION_PROFILE_UPDATE));

                                            }else{
                                                sendBroadcast(new Intent()
                                                        .setAction(NumCode.ACTION_PROFILE_INACTIVE));

                                            }
                                        } else {
                                            sendBroadcast(new Intent()
                                                    .setAction(NumCode.ACTION_PROFILE_NOT_QUICKFIX));
                                        }
                     
                    }else{
                        // A status other than 1 counts as a failed login, and the server's alert
                        // text is sent on in the error_msg extra.
                        Intent it=new Intent();
                        it.setAction(NumCode.ACTION_LOGIN_ERROR);
                        it.putExtra("error_msg", infoResponse.getAlert());
                        sendBroadcast(it);
                    }
                    break;
            }
        }
    };

    /**
     * Registration is asynchronous; the callbacks only log the token or the error code, and the
     * token is read again later through XGPushConfig.getToken.
     */
    private void initXinge() {
        XGPushConfig.enableDebug(getApplicationContext(), false);
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                VolleyLog.e("信鸽生成token:" + ((String) data));
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                VolleyLog.e("信鸽注册失败:" + "errcode is:" + errCode + "---->errmsg:" + msg);
            }
        });
    }

    public void registerXinge(){
        registerXinge(null);
    }
    /**
     * Does nothing until a push token exists. loc is added only when lonlat is non-empty, so the
     * no-argument overload sends just the token, platform and version.
     */
    public void registerXinge(String lonlat) {
        String token=XGPushConfig.getToken(this);
        if(token!=null&&!"".equalsIgnoreCase(token)){
            RequestParams p=new RequestParams();
            p.put("device_token", token);
            p.put("platform", "android");
            p.put("version", getVersion());
            if(!StringUtils.isEmpty(lonlat)){
                p.put("loc", lonlat);
            }
            // The reply goes to a fresh Handler that does not override handleMessage, so its
            // result is not acted on here.
            new ObjJsonHandler<BaseBean>(new Handler(), 10, Urls.URL_XG_REMEBER, BaseHttpHandler.METHOD.POST, new TypeToken<InfoResponse<BaseBean>>() {}.getType()).execRequest(p);
        }

    }
    
    /**
     * Sends lonlat as given, with no empty check. The reply, as in registerXinge, goes to a plain
     * new Handler.
     */
    public void updateWorkerLoc(String lonlat){
    	RequestParams p=new RequestParams();
		p.put("loc", lonlat);
		new ObjJsonHandler<BaseBean>(new Handler(), 11, Urls.URL_GET_USER_LOC, BaseHttpHandler.METHOD.POST, new TypeToken<InfoResponse<BaseBean>>() {}.getType()).execRequest(p);
    }

    private void initSharePreferences(String preference_name) {
        spf = getApplicationContext().getSharedPreferences(preference_name, Context.MODE_PRIVATE);
    }

    /**
     * 对话框，确认退出应用
     */
    public void exit(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("您确认退出" + getString(R.string.app_name) + "?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(NumCode.ACTION_EXIT_ALL_ACTIVITY);
                activity.sendBroadcast(intent);
            }
        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Uses a hidden .quickfix folder on external storage when it is mounted, else an app-private
     * directory. mkdirs returns false both when the folder already exists and when creation fails,
     * so isDirectory tells the two apart, and null is returned only in the failure case.
     */
    public static File getCachePath(Context context) {
        File file = null;
        String sdState = Environment.getExternalStorageState();
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + ".quickfix");
        } else {
            file = context.getDir("quickfix", Context.MODE_PRIVATE);
        }
        if (!file.mkdirs()) {
            if (file.isDirectory()) {
            } else {
                file = null;
            }
        }
        return file;
    }

    /**
     * For a name such as "img/a.png" this creates the img folder but not the file itself. If
     * getCachePath returned null, the File constructor treats name as a plain relative path.
     */
    public File getFilePath(String name) {
        File file = new File(getCachePath(this), name);
        File dir = file.getParentFile();
        if (dir != null && !dir.mkdirs()) {
            if (dir.isDirectory()) {
            } else {
            }
        }
        return file;
    }

    /**
     * The stored type is chosen by the runtime class name of value: 5 goes through putInt and 5L
     * through putLong. A null value fails at getClass. A type outside these five, such as Double,
     * matches no branch, so apply commits an empty edit.
     */
    public void setSharedValue(String preference_name, String key, Object value) {
        String type = value.getClass().getSimpleName();
        initSharePreferences(preference_name);
        spf_editor = spf.edit();

        if ("String".equals(type)) {
            spf_editor.putString(key, (String) value);
        }
        else if ("Integer".equals(type)) {
            spf_editor.putInt(key, (Integer) value);
        }
        else if ("Boolean".equals(type)) {
            spf_editor.putBoolean(key, (Boolean) value);
        }
        else if ("Float".equals(type)) {
            spf_editor.putFloat(key, (Float) value);
        }
        else if ("Long".equals(type)) {
            spf_editor.putLong(key, (Long) value);
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        spf_editor.apply();
    }

    public void setSharedValue(String key, Object value) {
        setSharedValue(MyApplication.PREFERENCE_NAME, key, value);
    }

    /**
     * defaultValue must be non-null, and its class picks the getter, so ("k", 0L) reads a long.
     * Other types return null. If the key holds a different type, SharedPreferences throws
     * ClassCastException.
     */
    public Object getSharedValue(String preference_name, String key, Object defaultValue) {
        String type = defaultValue.getClass().getSimpleName();
        initSharePreferences(preference_name);
        if ("String".equals(type)) {
            return spf.getString(key, (String) defaultValue);
        }
        else if ("Integer".equals(type)) {
            return spf.getInt(key, (Integer) defaultValue);
        }
        else if ("Boolean".equals(type)) {
            return spf.getBoolean(key, (Boolean) defaultValue);
        }
        else if ("Float".equals(type)) {
            return spf.getFloat(key, (Float) defaultValue);
        }
        else if ("Long".equals(type)) {
            return spf.getLong(key, (Long) defaultValue);
        }
        return null;
    }

    public Object getSharedValue(String key, Object defaultValue) {
        return getSharedValue(MyApplication.PREFERENCE_NAME, key, defaultValue);
    }

    public Map<String, ?> getAllKeysByPreference(String preference_name) {
        initSharePreferences(preference_name);
        return spf.getAll();
    }

    public void removeSharedValue(String preference_name, String key) {
        initSharePreferences(preference_name);
        spf_editor = spf.edit();
        spf_editor.remove(key).apply();
    }

    public void removeSharedValue(String key) {
        removeSharedValue(MyApplication.PREFERENCE_NAME, key);
    }

    /**
     * Always returns true, because apply reports no result.
     */
    public boolean clearAllSharePreference(String preference_name) {
        initSharePreferences(preference_name);
        spf_editor = spf.edit();
        spf_editor.clear().apply();
        return true;
    }

    
    
    /**
     * Each call builds a new ImageLoader, but all of them share mQueue and the NetworkImageCache
     * singleton.
     */
    public ImageLoader getImageLoader(){
        return new ImageLoader(mQueue, NetworkImageCache.getInstance());
    }

    /**
     * Runs only when both the saved username and the encrypted password are non-empty. The
     * password is decrypted with NumCode.KEY before sending, and the reply goes to mHandler case
     * 2000.
     */
    public void autoLogin() {
        String username = (String) getSharedValue(NumCode.PRE_PROFILES, NumCode.SPF_CURRENT_USERNAME, "");
        String pwd_encrypt = (String) getSharedValue(NumCode.PRE_PROFILES, NumCode.SPF_CURRENT_PWD, "");
        if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(pwd_encrypt)) {
            String decrypted = AESHelper.decrypt(pwd_encrypt, NumCode.KEY);
            RequestParams params = new RequestParams();
            params.put("username", username);
            params.put("password", decrypted);
            new ObjJsonHandler<Profile>(mHandler, 2000, Urls.URL_LOGIN, BaseHttpHandler.METHOD.POST, new TypeToken<InfoResponse<Profile>>() {}.getType(), true).execRequest(params);
        }
    }

    /**
     * An empty stored JSON returns null without caching anything. A parse failure also leaves
     * profile null, so the next call tries to parse again.
     */
    public Profile getProfile() {
        if (profile == null) {
            String profile_json = (String) getSharedValue(NumCode.PRE_PROFILES, NumCode.SPF_USER_PROFILE, "");
            if (TextUtils.isEmpty(profile_json)) {
                return null;
            }
            Gson gson = new Gson();
            try {
                profile = gson.fromJson(profile_json, Profile.class);
            }
            catch (JsonSyntaxException ex) {
                ex.printStackTrace();
                profile = null;
            }
        }
        return profile;
    }

    /**
     * Passing null clears only the in-memory copy. The stored JSON stays, so the next getProfile
     * reloads it.
     */
    public void setProfile(Profile profile) {
        this.profile = profile;
        if (profile != null) {
            setSharedValue(NumCode.PRE_PROFILES, NumCode.SPF_USER_PROFILE, new Gson().toJson(this.profile));
        }
    }
    
    public String getCityCode(){
        return cityCode;
    }
    
    public void setmAppLocationListener(AppLocationChangedListener listener){
    	this.mAppLocationListener = listener;
    }

    /**
     * Overwritten by each location fix, so getCityCode returns the default until the first fix
     * arrives.
     */
    public String cityCode="021";//默认上海是021

    /**
     * Replaces any earlier listener, and creates the manager only on first use or after
     * deactivateLocation. Fixes are requested from the "lbs" provider with a 10-unit
     * minimum-distance argument, and this object is the callback.
     */
    public void requestLocation(LocationSource.OnLocationChangedListener onLocationChangedListener, int minTime){
        mLocationSourceListener = onLocationChangedListener;
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(getApplicationContext());
        }
        mAMapLocationManager.requestLocationData("lbs", minTime, 10, this);
        VolleyLog.e("请求定位");
    }
    
    /**
     * The manager is destroyed and set to null so that a later requestLocation gets a fresh
     * instance. The app-level listener is dropped as well.
     */
    public void deactivateLocation(){
    	mLocationSourceListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
        this.mAppLocationListener=null;
    }

    /**
     * The platform Location callbacks are left empty; all handling happens in the AMapLocation
     * overload.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Set before the listeners are called, so they can read the new value through
            // getCityCode.
            cityCode=aMapLocation.getCityCode();
            VolleyLog.e("定位成功CityCode Is " + cityCode);
            if(mLocationSourceListener!=null){
                mLocationSourceListener.onLocationChanged(aMapLocation);
            }
            if(mAppLocationListener!=null){
            	mAppLocationListener.onLocationChanged(aMapLocation);
            }
            //注册信鸽
            String lonlat=aMapLocation.getLatitude()+","+aMapLocation.getLongitude();
            // The string puts latitude first, for example "31.2,121.4". Every fix triggers both
            // the push-registration POST and the worker-location POST.
            registerXinge(lonlat);
            //更新工人位置
            updateWorkerLoc(lonlat);
        }
    }
    
    
   /**
    * Lets one screen follow fixes without taking the map's LocationSource listener slot, which
    * requestLocation overwrites.
    */
   public interface AppLocationChangedListener{
    	public void onLocationChanged(AMapLocation aMapLocation);
    }

}
