/*
 * Shared base for the app's fragment screens. On creation it checks that a logged-in profile
 * exists, unless a subclass sets dontCheckLogin first. Only if that check passes does it bind the
 * optional title bar, register an app-wide receiver for session, profile, push and work-order
 * broadcasts, and hide the soft keyboard when the window is touched. A second receiver is
 * registered only between onResume and onPause; it handles update-check results and finished APK
 * downloads from DownloadAppService. Helper methods show progress, toast and dialog fragments, and
 * dialog results return through listener callbacks that are mostly empty hooks for subclasses. The
 * update flow runs from startCheckUpdateService to the check-result broadcast, then an ok/cancel
 * dialog carrying the VersionInfo, then startDownloadApkService when OK is tapped.
 */
package com.zentarix.www.quickfix.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyLog;
import com.zentarix.www.quickfix.MyApplication;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.beans.Profile;
import com.zentarix.www.quickfix.beans.PushMsgBean;
import com.zentarix.www.quickfix.beans.VersionInfo;
import com.zentarix.www.quickfix.config.NumCode;
import com.zentarix.www.quickfix.dialog.AlertDialogFragment;
import com.zentarix.www.quickfix.dialog.DatePickerDialogFragment;
import com.zentarix.www.quickfix.dialog.DateTimePickerDialogFragment;
import com.zentarix.www.quickfix.dialog.InputDialogFragment;
import com.zentarix.www.quickfix.dialog.OkCancelDialogFragment;
import com.zentarix.www.quickfix.dialog.SelectDialogFragment;
import com.zentarix.www.quickfix.fragment.BaseFragment;
import com.zentarix.www.quickfix.fragment.LoginFragment;
import com.zentarix.www.quickfix.http.HttpRequestClient;
import com.zentarix.www.quickfix.itf.SelectDialogDataItf;
import com.zentarix.www.quickfix.services.DownloadAppService;
import com.zentarix.www.quickfix.views.CircleImageView;

import java.net.URISyntaxException;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity implements BaseFragment.OnFragmentDialogListener,
		View.OnClickListener, DatePickerDialogFragment.DatePickerSet,
		OkCancelDialogFragment.OnOkCancelDialogClick,DateTimePickerDialogFragment.DateTimerPickerSet,
		SelectDialogFragment.SelectDataDialogItemClick,AlertDialogFragment.OnAlertDialogClick,
		InputDialogFragment.OnInputDialogClick
{
	/**
	 * Set first thing in onCreate; the login check, receivers and title helpers read the profile,
	 * version and image loader from it.
	 */
	protected MyApplication myapp;

	/**
	 * Holds at most one dialog, because showProgressDialog dismisses the previous one before
	 * replacing it.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * These views stay null when the layout has no rl_title_bar or the login check failed. The
	 * right-side helpers check for null and skip, but the others assume the bar exists.
	 */
	private RelativeLayout rl_title_bar;
	private FrameLayout fl_titlebar_head;
	private CircleImageView cniv_titlebar_head;
	private ImageView iv_titlebar_back;
	private TextView tv_titlebar_title, tv_titlebar_right;
	private ImageView iv_titlebar_right;

	/**
	 * Static, so every activity shares one Toast; a new message replaces the current text instead
	 * of queueing another toast.
	 */
	private static Toast mToast = null;

	/**
	 * Subclasses must set this before calling super.onCreate, because checkUserLogin reads it
	 * there.
	 */
	protected boolean dontCheckLogin = false;
	/**
	 * receiverRequireLogin acts only while this is true; nothing in this class changes it.
	 */
	protected boolean isActive = true;
    /**
     * Ties the update dialog's OK click to onOkCancelDialogOkClick, which casts that dialog's
     * extra to VersionInfo.
     */
    public static final int REQUEST_DIALOG_CHECK_UPDATE = 0x1111; //检查更新提示

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE =1;

    /**
     * Registered in onResume and unregistered in onPause, so only the activity in the foreground
     * reacts to update results and download completion.
     */
    private BroadcastReceiver pageBroadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case DownloadAppService.ACTION_CHECK_UPDATE_RESULT:
                    VersionInfo versionInfo= intent.getParcelableExtra(DownloadAppService.DATA_CHECK_UPDATE_VERSIONINFO);
                    int versionCode=myapp.getVersionCode();
                    // Offers the update only when the received code is strictly higher. For
                    // example, installed 12 and received 13 shows the dialog, while received 12
                    // shows nothing.
                    if (versionInfo.getVersionCode()>versionCode){
                        String desc=getResources().getString(R.string.update_dialog_desc);
                        // update_dialog_desc is filled with three values in order: the installed
                        // version name, the new version name and the description.
                        desc=String.format(desc,myapp.getVersion(),versionInfo.getVersionName(),versionInfo.getDesc());
                        // The VersionInfo rides along as the dialog's Parcelable extra, so the OK
                        // handler can read the download URL and version code.
                        showOkCancelDialog(REQUEST_DIALOG_CHECK_UPDATE,"更新提示",desc,"下载","取消",versionInfo);
                    }
                    break;
                case DownloadAppService.ACTION_DOWNLOAD_APK_SUCCESS:
                    String localPath=intent.getStringExtra(DownloadAppService.DATA_DOWNLOAD_APK_LOCAL_PATH);
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setDataAndType(Uri.parse("file://" + localPath),
                            "application/vnd.android.package-archive");

                    // resolveActivity returns null when no activity can handle the intent; then
                    // nothing starts and notification 7777 stays.
                    ComponentName cn = installIntent.resolveActivity(getPackageManager());
                    if (cn != null) {
                        startActivity(installIntent);
                        NotificationManagerCompat.from(getApplicationContext()).cancel(7777);//取消通知
                    }
                    break;
                default:break;
            }

        }
    };
    private IntentFilter filter;//全局广播过滤器
    private IntentFilter pageFilter;//页面广播过滤器


	/**
	 * Registered in onCreate only after the login check passes, and unregistered in onDestroy, so
	 * activities in the background also react to these actions.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Most cases call empty hooks that subclasses override; any action not listed is
			// ignored.
			switch (action) {
				case NumCode.ACTION_PROFILE_UPDATE:
					receiverUpdateProfile();
					break;
				// Sent by receiverRequireLogin; every activity with this receiver registered
				// finishes, and then the process exits.
				case NumCode.ACTION_EXIT_ALL_ACTIVITY:
					finish();
					System.exit(0);
					break;
				case NumCode.ACTION_PROFILE_INACTIVE:
					receiverRequireLogin("账户未激活");
					break;
				case NumCode.ACTION_PROFILE_NOT_QUICKFIX:
					receiverRequireLogin("您还不是维修员");
					break;
				case NumCode.ACTION_LOGIN_ERROR:
					// The text comes from the "error_msg" extra and may be null; it is forwarded
					// unchanged to the login screen.
					String error_msg = intent.getStringExtra("error_msg");
					receiverRequireLogin(error_msg);
					break;
				case NumCode.ACTION_PUSH_MSG_TO_WORKER:
					// Both push cases read a Serializable PushMsgBean stored under the key
					// "PushMsgBean".
					PushMsgBean pushMsgToWorker = (PushMsgBean) intent.getSerializableExtra("PushMsgBean");
					receiverPushMsgToWorker(pushMsgToWorker);
					break;
				case NumCode.ACTION_PUSH_MSG_TO_SERVICES:
					PushMsgBean pushMsgToServices = (PushMsgBean) intent.getSerializableExtra("PushMsgBean");
					receiverPushMsgToServices(pushMsgToServices);
					break;
				case NumCode.ACTION_REFRESH_WORKORDER:
					receiverUpdateWorkOrder();
					break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before checkUserLogin, which reads the profile through it.
		myapp = (MyApplication) this.getApplication();
		// With no profile, checkUserLogin starts login and finishes this activity, and the title
		// bar, filters, receiver and touch listener are all skipped.
		if (checkUserLogin()) {
			initTitleBar();

            // Only the filter is built here; onResume registers the page receiver with it.
            pageFilter=new IntentFilter();
            pageFilter.addAction(DownloadAppService.ACTION_CHECK_UPDATE_RESULT);
            pageFilter.addAction(DownloadAppService.ACTION_DOWNLOAD_APK_SUCCESS);

			filter = new IntentFilter();
			filter.addAction(NumCode.ACTION_EXIT_ALL_ACTIVITY);
			filter.addAction(NumCode.ACTION_PROFILE_UPDATE);
			filter.addAction(NumCode.ACTION_PROFILE_INACTIVE);
			filter.addAction(NumCode.ACTION_PROFILE_NOT_QUICKFIX);
			filter.addAction(NumCode.ACTION_LOGIN_ERROR);
			filter.addAction(NumCode.ACTION_PUSH_MSG_TO_WORKER);
			filter.addAction(NumCode.ACTION_PUSH_MSG_TO_SERVICES);
			filter.addAction(NumCode.ACTION_REFRESH_WORKORDER);

			// Delivery is limited to senders holding NumCode.PERMISSION_APP_BROADCAST, and the
			// null handler means onReceive runs on the main thread.
			registerReceiver(broadcastReceiver, filter, NumCode.PERMISSION_APP_BROADCAST, null);
			// A touch on the window hides the keyboard of the focused view; returning false lets
			// the touch continue to normal handling.
			getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (getCurrentFocus() != null
							&& getCurrentFocus().getWindowToken() != null) {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
					return false;
				}
			});
		}
	}

	/**
	 * Returns true without reading the profile when dontCheckLogin is set. Otherwise a null
	 * profile triggers the login redirect and returns false.
	 */
	private boolean checkUserLogin() {
		if (!dontCheckLogin) {
			Profile profile = myapp.getProfile();
			if (profile == null) {

				receiverRequireLogin("请先登录");
				return false;
			}
		}
		return true;
	}

	/**
	 * When the layout lacks rl_title_bar, no child views are looked up and initTitle is never
	 * called. When it has one, all four clickable children must exist, because listeners are set
	 * on them without null checks.
	 */
	private void initTitleBar() {
		rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		if (rl_title_bar != null) {
			fl_titlebar_head = (FrameLayout) findViewById(R.id.fl_titlebar_head);
			cniv_titlebar_head = (CircleImageView) findViewById(R.id.cniv_titlebar_head);
			tv_titlebar_title = (TextView) findViewById(R.id.tv_titlebar_title);
			tv_titlebar_right = (TextView) findViewById(R.id.tv_titlebar_right);
			iv_titlebar_back = (ImageView) findViewById(R.id.iv_titlebar_back);
			iv_titlebar_right = (ImageView) findViewById(R.id.iv_titlebar_right);
			iv_titlebar_back.setOnClickListener(this);
			iv_titlebar_right.setOnClickListener(this);
			tv_titlebar_right.setOnClickListener(this);
			fl_titlebar_head.setOnClickListener(this);
			initTitle();
		}
	}

	/**
	 * Called only from initTitleBar after the title views are bound, so implementations can use
	 * setTitle and the other title helpers.
	 */
	protected abstract void initTitle();

	/**
	 * This method, setTitle, hideTitleBar and setTopBackIcon do not check for null, so they need a
	 * layout that contains the title bar.
	 */
	protected void hideTopBack() {
		iv_titlebar_back.setVisibility(View.INVISIBLE);
	}

	protected void setTitle(String title) {
		tv_titlebar_title.setText(title);
	}

	protected void hideTitleBar() {
		rl_title_bar.setVisibility(View.GONE);
	}

	public void showTitleBarRight(String text) {
		if (tv_titlebar_right != null) {
			tv_titlebar_right.setVisibility(View.VISIBLE);
			// The right text button appears disabled at first; callers enable it through
			// setTitleBarRightEnable.
			tv_titlebar_right.setEnabled(false);
			tv_titlebar_right.setText(text);
		}
	}

	public void hideTitleBarRight() {
		if (tv_titlebar_right != null) {
			tv_titlebar_right.setVisibility(View.GONE);
		}
	}

	protected void setTopBackIcon(int resID) {
		iv_titlebar_back.setImageResource(resID);
	}

	public void showTitleBarImgRight(int resID) {
		if (iv_titlebar_right != null) {
			iv_titlebar_right.setVisibility(View.VISIBLE);
			iv_titlebar_right.setImageResource(resID);
		}
	}

	public void hideTitleBarImgRight() {
		if (iv_titlebar_right != null) {
			iv_titlebar_right.setVisibility(View.GONE);
		}
	}

	/**
	 * The head icon takes the back arrow's place; the image loads from head_url through the app's
	 * image loader, with icon_show_slide as the default.
	 */
	protected void showTitleBarHeadIcon(String head_url) {
		if (fl_titlebar_head != null) {
			fl_titlebar_head.setVisibility(View.VISIBLE);
			iv_titlebar_back.setVisibility(View.GONE);
			cniv_titlebar_head.setDefaultImageResId(R.mipmap.icon_show_slide);
			cniv_titlebar_head.setImageUrl(head_url, myapp.getImageLoader());
		}
	}

	@Override
	public void setTitleBarRightEnable(boolean enable) {
		if (tv_titlebar_right != null)
			tv_titlebar_right.setEnabled(enable);
	}

	@Override
	public void showProgressDialog(String message) {
		// Dismissing first keeps only one dialog on screen; a null message falls back to the
		// default text.
		hideProgressDialog();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message == null ? "请稍后..." : message);
		progressDialog.show();
	}

	@Override
	public void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public void showShortToast(String msg) {
		// Built with the application context, so the shared static toast refers to no single
		// activity.
		if (mToast == null) {
			mToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		}
		mToast.setText(msg);
		mToast.show();

	}

	@Override
	public void gotoActivity(String uri) {
		try {
			VolleyLog.e("跳转Uri:" + uri);
			Intent mIntent = Intent.parseUri(uri, 0);
			startActivity(mIntent);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			showShortToast("跳转失败");
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, and it requires the same app permission as the
        // global receiver.
        registerReceiver(pageBroadcastReceiver,pageFilter,NumCode.PERMISSION_APP_BROADCAST,null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(pageBroadcastReceiver);
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws when the receiver was never registered, which is the case
		// after a failed login check in onCreate.
		try {
			unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
		}
	}

    /**
     * Requests storage permission without waiting for the answer, then starts the update check
     * only on a connected Wi-Fi network. Mobile data or no network starts nothing.
     */
    protected void startCheckUpdateService(){
        checkWriteStoragePermission();
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = connMgr.getActiveNetworkInfo();
        if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI && ni.isConnected()) {
            Intent updateService = new Intent(this, DownloadAppService.class);
            updateService.putExtra(DownloadAppService.START_SERVICE_TYPE, DownloadAppService.SERVICE_TYPE_CHECK_UPDATE);
            startService(updateService);
        }
    }

    /**
     * Starts DownloadAppService in download mode; completion returns as
     * ACTION_DOWNLOAD_APK_SUCCESS to the page receiver.
     */
    protected void startDownloadApkService(String downloadUrl,int downloadVersionCode) {
        Intent updateService = new Intent(this, DownloadAppService.class);
        updateService.putExtra(DownloadAppService.START_SERVICE_TYPE, DownloadAppService.SERVICE_TYPE_DOWNLOAD_APK);
        updateService.putExtra(DownloadAppService.ARGS_DOWNLOAD_APK_URL, downloadUrl);
        updateService.putExtra(DownloadAppService.ARGI_DOWNLOAD_APK_VERSION_CODE, downloadVersionCode);
        startService(updateService);
    }

	/**
	 * Empty hooks called by the global receiver; subclasses override the ones they need.
	 */
	protected void receiverUpdateProfile() {
	}

	protected void receiverPushMsgToWorker(PushMsgBean push) {
	}

	protected void receiverPushMsgToServices(PushMsgBean push) {
	}

	protected void receiverUpdateWorkOrder() {
	}

	/**
	 * Runs only while isActive. It clears the cookie, stored password and profile, broadcasts
	 * exit-all, opens the login screen with the error text, and finishes this activity.
	 */
	public void receiverRequireLogin(String error_msg) {
		if (isActive) {
			HttpRequestClient.clearCookie();
			myapp.setSharedValue(NumCode.PRE_PROFILES, NumCode.SPF_CURRENT_PWD, "");
			myapp.removeSharedValue(NumCode.PRE_PROFILES, NumCode.SPF_USER_PROFILE);
			myapp.setProfile(null);
			Intent intent = new Intent();
			intent.setAction(NumCode.ACTION_EXIT_ALL_ACTIVITY);
			// Reaches every activity whose global receiver is registered, so open screens finish
			// along with this one.
			sendBroadcast(intent);
			Intent it_login = new Intent(this, LoginActivity.class);
			it_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 废弃LOGIN之上的所有Activity
			it_login.putExtra(LoginFragment.ARG_LOGIN_ERROR, error_msg);
			startActivity(it_login);
			finish();
		}
	}

	@Override
	public void showDatePicker(int request_code) {
		DialogFragment fragment = DatePickerDialogFragment.newInstance(request_code);
		fragment.show(getSupportFragmentManager(), "datePicker");
	}

	@Override
	public void showDateTimePicker(int request_code,String title) {
		// commitAllowingStateLoss lets this commit run even after the activity has saved its
		// state, where a plain commit would throw.
		DateTimePickerDialogFragment dialog = DateTimePickerDialogFragment.newInstance(request_code,title);
		FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragmentTransaction.add(dialog, "fragment_dateTimePicker").addToBackStack(null).commitAllowingStateLoss();
	}

	/**
	 * Empty defaults; subclasses override these to receive the picked values.
	 */
	@Override
	public void onDateSet(int request_code, int year, int monthOfYear, int dayOfMonth) {
	}

	@Override
	public void onDateTimeSet(int request_code, String strTime) {

	}

	@Override
	public void showOkCancelDialog(int request_code) {
		OkCancelDialogFragment dialog = OkCancelDialogFragment.newInstance(request_code);
		FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragmentTransaction.add(dialog, "fragment_okCancel_dialog").addToBackStack(null).commitAllowingStateLoss();
	}

    @Override
    public void showOkCancelDialog(int request_code, String title, String msg, String okHint, String cancelHint) {
         // Delegates with a null extra.
         showOkCancelDialog(request_code,title,msg,okHint,cancelHint,null);
    }

    public void showOkCancelDialog(int request_code, String title, String msg, String okHint, String cancelHint,Parcelable extraData) {
		OkCancelDialogFragment dialog = OkCancelDialogFragment.newInstance(request_code,title,msg,okHint,cancelHint,extraData);
		FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragmentTransaction.add(dialog, "fragment_okCancel_dialog").addToBackStack(null).commitAllowingStateLoss();
	}

    @Override
    public void onOkCancelDialogOkClick(int request_code, Parcelable extra) {
        // Only REQUEST_DIALOG_CHECK_UPDATE is handled here, so overriding subclasses must call
        // super to keep the update download working.
        switch (request_code){
            case REQUEST_DIALOG_CHECK_UPDATE:
                VersionInfo versionInfo=(VersionInfo)extra;
                startDownloadApkService(versionInfo.getDownloadUrl(),versionInfo.getVersionCode());
                break;
        }

    }

    @Override
	public void onOkCancelDialogCancelClick(int request_code) {
	}

	/**
	 * Removes any dialog still tagged fragment_select_dialog before showing the new one, so at
	 * most one is present.
	 */
	public void showSelectDialog(int request_code,String title,List<SelectDialogDataItf> datas){
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment_select_dialog");
		if (fragment != null) {
			ft.remove(fragment).commit();
		}
		FragmentManager fm=getSupportFragmentManager();
		SelectDialogFragment.newInstance(request_code,title,datas).show(fm,"fragment_select_dialog");
	}

	public SelectDialogFragment getSelectDialogFragment(){
		FragmentManager fm=getSupportFragmentManager();
		// Runs queued commits first, so a dialog just shown by showSelectDialog can be found;
		// returns null when none exists.
		fm.executePendingTransactions();
		return (SelectDialogFragment)fm.findFragmentByTag("fragment_select_dialog");
	}

	@Override
	public void onItemClick(int request_code, SelectDialogDataItf data, int position) {

	}

    @Override
    public void showAlertDialog(int request_code, String msg) {
        // Fills in a default title and OK text.
        showAlertDialog(request_code,"温馨提示",msg,"确定");
    }

    @Override
    public void showAlertDialog(int request_code, String title, String msg, String okHint) {
        FragmentManager fm=getSupportFragmentManager();
        AlertDialogFragment.newInstance(request_code,title,msg,okHint).show(fm,"fragment_alert_dialog");
    }

    @Override
    public void onAlertDialogOkClick(int request_code) {

    }

    @Override
    public void showInputDialog(int request_code, String title, String msg, String okHint) {
        FragmentManager fm=getSupportFragmentManager();
        InputDialogFragment.newInstance(request_code,title,msg,okHint).show(fm,"fragment_input_dialog");
    }

    @Override
    public void onInputDialogOkClick(int request_code, String content) {

    }

    @Override
	public void onClick(View v) {
		// Only the back arrow is handled here; subclasses override this and call super for their
		// own title-bar views.
		switch (v.getId()) {

		case R.id.iv_titlebar_back:
			finish();
			break;
		default:
			break;
		}
	}

    /**
     * Returns at once, and the answer arrives later in onRequestPermissionsResult. When a
     * rationale should be shown, only a log line is written and no request is made.
     */
    public void checkWriteStoragePermission() { //获取权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                VolleyLog.e(  "------->shouldShowRequestPermissionRationale");

            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

                VolleyLog.e(  "------->requestPermissions");

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        switch (requestCode){
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
        }
    }
}
