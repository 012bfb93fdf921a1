/*
 * Runs each start request on the IntentService worker thread, with the start type extra choosing
 * one of two jobs. The update check posts synchronously, and ObjJsonHandler hands the VersionInfo
 * to mHandler, which rebroadcasts it. A download reuses update.apk if that file's versionCode
 * already matches the requested one; otherwise it streams the URL into the file while updating a
 * progress notification. The local path is broadcast only if the file's package name and signer
 * set match the installed app; otherwise the file is deleted. mHandler is built when the service
 * is constructed, so it binds to that thread's looper.
 */
package com.zentarix.www.quickfix.services;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import com.android.volley.VolleyLog;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.zentarix.www.quickfix.MyApplication;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.beans.VersionInfo;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;
import com.zentarix.www.quickfix.utils.UrlUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DownloadAppService extends IntentService {
    //启动service需要处理的类型字段
    public static final String START_SERVICE_TYPE = "start_service_type";
    public static final int SERVICE_TYPE_CHECK_UPDATE = 1;
    /**
     * Start types 1 and 2; a missing extra reads as -1 and matches neither.
     */
    public static final int SERVICE_TYPE_DOWNLOAD_APK = SERVICE_TYPE_CHECK_UPDATE+1;

    //内部处理过程handler请求类型
    private static final int CODE_CHECK_UPDATE = 1;
    /**
     * Internal message codes. CODE_CHECK_UPDATE is passed as operaKey, so a successful check
     * arrives with what 1.
     */
    private static final int CODE_DOWNLOAD_APK = 2;

    //下载安装成apk的文件地址
    private static final String SAVE_PATH = "apk/";

    private static final String PROTOCOL_CHARSET = "utf-8";

    public static final String ACTION_CHECK_UPDATE_RESULT = "com.zentarix.www.quickfix.checkUpdateResult";
    public static final String DATA_CHECK_UPDATE_VERSIONINFO = "check_update_versioninfo";

    public static final String ACTION_DOWNLOAD_APK_SUCCESS = "com.zentarix.www.quickfix.downloadApkSuccess";
    public static final String ARGS_DOWNLOAD_APK_URL = "args_download_apk_url";
    public static final String ARGI_DOWNLOAD_APK_VERSION_CODE = "argi_download_apk_version_code";
    public static final String DATA_DOWNLOAD_APK_LOCAL_PATH = "download_apk_local_path";
    /**
     * Turns worker-thread results into broadcasts: a file path for a download, a VersionInfo for
     * an update check. Other what values are ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            //处理结果参数返回
            switch (msg.what){
                case CODE_DOWNLOAD_APK:{
                    Intent i = new Intent();
                    i.setAction(ACTION_DOWNLOAD_APK_SUCCESS);
                    i.putExtra(DATA_DOWNLOAD_APK_LOCAL_PATH,(String)msg.obj);
                    sendBroadcast(i);
                }break;
                case CODE_CHECK_UPDATE:{
                    Intent i = new Intent();
                    i.setAction(ACTION_CHECK_UPDATE_RESULT);
                    // obj is the info part only, because the check handler is built with
                    // needBaseResponse false.
                    i.putExtra(DATA_CHECK_UPDATE_VERSIONINFO,(VersionInfo)msg.obj);
                    sendBroadcast(i);
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

	public DownloadAppService() {
		// The worker thread is given an empty name.
		super("");
	}
	public DownloadAppService(String name) {
		super(name);
	}
    /**
     * Returns false when the archive can't be read, has no signatures, or names another package,
     * or when the installed app's own signatures are missing. Both signature arrays are put into
     * sets, so the comparison ignores order and duplicates; for example, one identical certificate
     * on each side gives true.
     */
    private boolean hasSameSigner(PackageManager pm, String apkPath){
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if(archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)){
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if(own.signatures == null || own.signatures.length == 0){
                return false;
            }
            Set<Signature> ownSet = new HashSet<Signature>(Arrays.asList(own.signatures));
            Set<Signature> archiveSet = new HashSet<Signature>(Arrays.asList(archive.signatures));
            return ownSet.equals(archiveSet);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Synchronous mode makes the handler's callbacks run on this worker thread instead of being
     * posted. SyncHttpClient blocks until the response is handled, so onHandleIntent returns only
     * after the result reaches mHandler. The URL comes from UrlUtils here, and the handler's own
     * url is used only by execRequest.
     */
    private void checkUpdate(){
        RequestParams params = new RequestParams();
        params.put("category",0);
        ObjJsonHandler<VersionInfo> handler = new ObjJsonHandler<VersionInfo>(mHandler,CODE_CHECK_UPDATE
                , Urls.URL_CHECK_UPDATE, BaseHttpHandler.METHOD.POST
                ,new TypeToken<InfoResponse<VersionInfo>>(){}.getType());
        handler.setUseSynchronousMode(true);
        SyncHttpClient client = new SyncHttpClient();
        client.post(UrlUtils.serverUrl(Urls.URL_CHECK_UPDATE),params,handler);
    }
	@Override
	protected void onHandleIntent(Intent intent) {
        int type = intent.getIntExtra(START_SERVICE_TYPE,-1);
        switch (type){
            case SERVICE_TYPE_CHECK_UPDATE:{
                checkUpdate();
            }break;
            case SERVICE_TYPE_DOWNLOAD_APK:{
                String urlStr = intent.getStringExtra(ARGS_DOWNLOAD_APK_URL);
                // With no version extra, -1 is compared against the stored file's versionCode.
                int versionCode = intent.getIntExtra(ARGI_DOWNLOAD_APK_VERSION_CODE, -1);
                MyApplication myApp = (MyApplication)this.getApplication();
                // The file name is fixed, so every download writes over the same update.apk.
                File saveFile = myApp.getFilePath(SAVE_PATH + "update.apk");
                HttpURLConnection urlConn = null;
                BufferedInputStream bis = null;
                FileOutputStream fos = null;
                try {
                    //检查是否已经存在需要安装的apk文件
                    boolean needDownload = false;
                    PackageManager pm = this.getPackageManager();
                    // Null when the file is missing or can't be parsed as a package, which forces
                    // a download.
                    PackageInfo packageInfo = pm.getPackageArchiveInfo(saveFile.getPath(),
                            PackageManager.GET_ACTIVITIES);
                    if(packageInfo == null){
                        needDownload = true;
                    }else{
                        // Any mismatch, older or newer, triggers a fresh download.
                        needDownload = versionCode == packageInfo.versionCode ? false : true;
                    }

                    //下载新版本
                    if(needDownload){
                        // The old file is removed before the stream opens, so a failed download
                        // leaves no stale copy behind.
                        if(saveFile.exists()){
                            saveFile.delete();
                        }
                        URL url = new URL(urlStr);
                        urlConn = (HttpURLConnection)url.openConnection();
                        bis = new BufferedInputStream(urlConn.getInputStream());
                        fos = new FileOutputStream(saveFile);
                        byte[] buffer = new byte[2048];
                        int writeSize = 0;
                        int readCount = 0;
                        // -1 when the server sends no length; in that case no progress
                        // notification is shown.
                        int totalSize = urlConn.getContentLength();
                        while((readCount = bis.read(buffer)) != -1){
                            fos.write(buffer, 0, readCount);
                            if(totalSize > -1){
                                writeSize += readCount;
                                // long arithmetic keeps the percentage correct for files larger than ~21MB
                                int progress = (int) (writeSize * 100L / totalSize);
                                // Only even percentages post, but every 2048-byte buffer that
                                // lands on one posts again. With 1,000,000 bytes, 1% is 10,000
                                // bytes, about five buffers, so each even value is notified about
                                // five times.
                                if((progress % 2) == 0) {
                                    String title = String.format(getResources().getString(R.string.app_name) + "下载进度%d%%", progress);
                                    NotificationManagerCompat manager = NotificationManagerCompat.from(getApplicationContext());
                                    RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_download_progress);
                                    Notification notification = new NotificationCompat.Builder(this.getApplicationContext())
                                            .setContent(contentView)
                                            .setContentTitle(title)
                                            .setSmallIcon(R.mipmap.ic_launcher)
                                            .setAutoCancel(true)
                                            .build();
                                    notification.contentView.setTextViewText(R.id.notification_title,title);
                                    notification.contentView.setProgressBar(R.id.notification_progress,100,progress,false);
                                    // A fixed id makes each update replace the previous
                                    // notification rather than add a new one.
                                    manager.notify(7777,notification);
                                }
                            }
                        }
                        // Closed here so the file is complete before the signer check; the finally
                        // block closes them again, which has no effect on closed streams.
                        bis.close();
                        fos.close();
                    }
                    // The check also covers a reused file that was not downloaded in this run.
                    if(!hasSameSigner(pm, saveFile.getPath())){
                        saveFile.delete();
                        VolleyLog.e("安装包签名校验失败");
                    }else {
                        //通知主界面下载成功
                        Message msg = mHandler.obtainMessage(CODE_DOWNLOAD_APK);
                        msg.obj = saveFile.getPath();
                        mHandler.sendMessage(msg);
                    }
                }catch(MalformedURLException e){
                    e.printStackTrace();
                    // Errors are only logged, so no broadcast is sent when a download fails.
                    VolleyLog.e("请求地址错误" + urlStr);
                } catch (IOException e) {
                    e.printStackTrace();
                    VolleyLog.e("IO读写错误");
                }finally{
                    // The streams are closed and the connection disconnected on every path,
                    // including after an exception partway through.
                    try {
                        if(fos != null){
                            fos.close();
                        }
                        if(bis != null){
                            bis.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if(urlConn != null){
                        urlConn.disconnect();
                    }
                }
            }break;
        }
	}
}
