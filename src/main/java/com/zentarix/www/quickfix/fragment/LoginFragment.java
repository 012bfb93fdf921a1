/*
 * Handles sign-in. The last username is loaded from shared preferences, and the password is
 * cleared whenever the username is edited. The login button posts the trimmed username and
 * password, and the Profile reply arrives as message 2000. Only categories 0 and 2 are accepted.
 * An active account is stored and routed to next or to the home screen for its category, while an
 * inactive account is sent to registration step 3. Register and forgot-password links open their
 * own screens.
 */
package com.zentarix.www.quickfix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyLog;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.ForgetPasswordActivity;
import com.zentarix.www.quickfix.activity.MainActivity;
import com.zentarix.www.quickfix.activity.RegisterStep1Activity;
import com.zentarix.www.quickfix.activity.RegisterStep3Activity;
import com.zentarix.www.quickfix.activity.ServicesMainActivity;
import com.zentarix.www.quickfix.beans.Profile;
import com.zentarix.www.quickfix.config.NumCode;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;
import com.zentarix.www.quickfix.utils.AESHelper;
import com.zentarix.www.quickfix.utils.StringUtils;

/**
 * A simple {@link Fragment} subclass. Use the {@link LoginFragment#newInstance} factory method to create an instance of this fragment.
 */
public class LoginFragment extends BaseFragment {
	/**
	 * Bundle key for the screen to open after login; empty or null means the home screen for the
	 * account's category.
	 */
	public static final String ARG_NEXT = "next";
	/**
	 * Bundle key for an error message; it is only logged in onCreate.
	 */
	public static final String ARG_LOGIN_ERROR = "error_msg";
	private String next = null;
	private String error_msg = null;
	private TextView tv_register;
	private TextView tv_forget_pwd;
	private EditText et_username;
	private EditText et_password;
	private Button btn_login;

	public static LoginFragment newInstance(String next, String error_msg) {
		LoginFragment fragment = new LoginFragment();
		Bundle args = new Bundle();
		args.putString(ARG_NEXT, next);
		args.putString(ARG_LOGIN_ERROR, error_msg);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes newInstance was used; without arguments getArguments() is null and this line
		// throws.
		next = getArguments().getString(ARG_NEXT);
		error_msg = getArguments().getString(ARG_LOGIN_ERROR);
		VolleyLog.e("下一跳:" + next + "错误信息:" + error_msg);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_login);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public boolean handleMessage(Message msg) {
		hideProgressDialog();
		boolean isHandler = true;
		switch (msg.what) {
		case 2000: {
			Profile profile = (Profile) msg.obj;
			// Only category 0 or 2 may log in here; others get a toast and stay on this screen.
			if (profile.getCategory() == 0 || profile.getCategory() == 2) {
				// 判断用户是否被激活,如果未激活跳到第三步
				if (profile.getIs_active() == 1) {
					// For an active account, the profile is kept in myapp, and the profile id,
					// username and password are stored in shared preferences. The password is
					// encrypted with AESHelper under NumCode.KEY before it is saved.
					myapp.registerXinge();
					myapp.setProfile(profile);
					myapp.setSharedValue(NumCode.PRE_PROFILES, NumCode.SPF_USEID_KEY, profile.getProfileId());
					myapp.setSharedValue(NumCode.PRE_PROFILES, NumCode.SPF_CURRENT_USERNAME, profile.getUsername());
					myapp.setSharedValue(NumCode.PRE_PROFILES, NumCode.SPF_CURRENT_PWD,
							AESHelper.encrypt(et_password.getText().toString().trim(), NumCode.KEY));
					// Without next, category 0 goes to MainActivity and category 2 goes to
					// ServicesMainActivity.
					if (StringUtils.isEmpty(next)) {
						if (myapp.getProfile().getCategory() == 0) {
							gotoActivity(MainActivity.class);
						} else if (myapp.getProfile().getCategory() == 2) {
							gotoActivity(ServicesMainActivity.class);
						}
					} else {
						gotoActivity(next);
					}
				} else {
					showShortToast("账号未激活");
					// Sends the mobile number and a login origin flag to step 3; the intent is
					// passed to gotoActivity as a URI string.
					Intent it = new Intent(mContext, RegisterStep3Activity.class);
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					it.putExtra(RegisterStep2Fragment.ARG_MOBILE, profile.getMobile());
					it.putExtra(RegisterStep3Fragment.ARG_FROM, RegisterStep3Fragment.FROM_LOGIN);
					gotoActivity(it.toUri(0));
				}
				// Closes the login screen after either branch for an accepted category.
				finish();
			} else {
				showShortToast("您还不是维修员或服务商");
			}
			break;
		}
		default:
			isHandler = super.handleMessage(msg);
		}
		return isHandler;
	}

	@Override
	protected void initPage() {
		tv_register = (TextView) contentView.findViewById(R.id.tv_register);
		tv_forget_pwd = (TextView) contentView.findViewById(R.id.tv_forget_pwd);
		et_username = (EditText) contentView.findViewById(R.id.et_username);
		et_password = (EditText) contentView.findViewById(R.id.et_password);
		btn_login = (Button) contentView.findViewById(R.id.btn_login);

		// Runs before the username watcher is attached, so loading the saved username does not
		// clear the password.
		initData();

		/** 初始化事件监听 */
		btn_login.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		tv_forget_pwd.setOnClickListener(this);
		et_username.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any change to the username empties the password, so a password typed for one
				// account is not sent with another.
				et_password.setText("");
			}
		});
	}

	private void initData() {
		/** 加载历史数据 */
		String username = (String) myapp.getSharedValue(NumCode.PRE_PROFILES, NumCode.SPF_CURRENT_USERNAME, "");
		et_username.setText(username);
	}

	private void login() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("username", et_username.getText().toString().trim());
		params.put("password", et_password.getText().toString().trim());
		// The reply is parsed as InfoResponse of Profile and handled as message 2000.
		new ObjJsonHandler<>(mHandler, 2000, Urls.URL_LOGIN, BaseHttpHandler.METHOD.POST,
				new TypeToken<InfoResponse<Profile>>() {
				}.getType()).execRequest(params);

	}

	@Override
	public void onClick(View v) {
		// The base class sees the click first, then the three views registered in initPage are
		// handled.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_login: {
			login();
			break;
		}
		case R.id.tv_register: {
			gotoActivity(RegisterStep1Activity.class);
			break;
		}
		case R.id.tv_forget_pwd: {
			gotoActivity(ForgetPasswordActivity.class);
			break;
		}
		}
	}

}
