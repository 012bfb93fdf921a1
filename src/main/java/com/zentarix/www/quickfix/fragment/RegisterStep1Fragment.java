/*
 * Runs the first registration step, where the user requests an SMS code for a phone number and
 * then submits the phone number, code, password and agreement together. On Next, the input goes
 * into an SRegisterBean loaded from the local database by phone number, is checked locally, and is
 * then verified on the server. Replies reach handleMessage as code 2000 (code sent) or 2001 (code
 * verified). On 2001 the bean is saved and step two opens, so that branch relies on a Next click
 * having created the bean.
 */
package com.zentarix.www.quickfix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.RegisterStep2Activity;
import com.zentarix.www.quickfix.beans.BaseBean;
import com.zentarix.www.quickfix.beans.SRegisterBean;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.db.DBHelper;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;

public class RegisterStep1Fragment extends BaseFragment {

	private Button btn_get_smscode;
	private Button btn_next;
	private CheckBox cb_agree;
	private EditText et_phone,et_smscode,et_password;
	private SRegisterBean reg_step;


	public static RegisterStep1Fragment newInstance() {
		RegisterStep1Fragment fragment = new RegisterStep1Fragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		setContentView(R.layout.fragment_register_step1);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every message closes the progress dialog first, including messages passed on to the base
		// class.
		hideProgressDialog();
		boolean isDone = true;
		switch (msg.what) {
			case 2000:
				showShortToast("验证码发送成功");
				break;
			case 2001:
				// Saves the step-one fields before leaving, so step two can reload the same record
				// by mobile number.
				reg_step.save();
				Intent it = new Intent(mContext,RegisterStep2Activity.class);
				// If the step-two activity is already in the task, the activities above it are
				// cleared instead of a second copy being stacked.
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				it.putExtra(RegisterStep2Fragment.ARG_MOBILE, reg_step.getMobile());
				gotoActivity(it.toUri(0));
				break;
			default:
				isDone = super.handleMessage(msg);
		}
		return isDone;
	}

	@Override
	protected void showNoAlertResponse(int operaKey) {
		switch (operaKey) {
			case 2001:
				showShortToast("验证失败");
				break;
			default:
				break;
		}
	}


	@Override
	protected void initPage() {
		et_phone = (EditText) contentView.findViewById(R.id.et_phone);
		et_smscode = (EditText) contentView.findViewById(R.id.et_smscode);
		et_password = (EditText) contentView.findViewById(R.id.et_password);
		btn_get_smscode = (Button) contentView.findViewById(R.id.btn_get_smscode);
		btn_next = (Button) contentView.findViewById(R.id.btn_next);
		btn_get_smscode.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		cb_agree = (CheckBox) contentView.findViewById(R.id.cb_agree);
		setRegisterStepNum(1);
	}

	/**
	 * 获取验证码
	 */
	private void getSmsCode() {
		String str_phone = et_phone.getText().toString().trim();
		// The number is trimmed first, so input of only spaces, such as "  ", becomes "" and is
		// rejected before any request.
		if ("".equalsIgnoreCase(str_phone)) {
			showShortToast("手机号不能为空");
		} else {
			showProgressDialog();
			// The phone number is placed in the URL template and the body is empty; 2000 is the
			// code handleMessage matches for the reply.
			new ObjJsonHandler<BaseBean>(mHandler, 2000, String.format(Urls.URL_SEND_SMSCODE, str_phone), BaseHttpHandler.METHOD.POST, new TypeToken<InfoResponse<BaseBean>>(){}.getType()).execRequest(new RequestParams());
		}
	}

	/**
	 * 验证短信验证码
	 */
	private void verifySmsCode() {
		showProgressDialog();
		new ObjJsonHandler<BaseBean>(
				mHandler,
				2001,
				String.format(
						Urls.URL_VERIFY_SMSCODE,
						reg_step.getMobile(),
						reg_step.getCode()
				),
				BaseHttpHandler.METHOD.POST,
				new TypeToken<InfoResponse<BaseBean>>(){}.getType()
			)
		.execRequest(new RequestParams());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_get_smscode:
			getSmsCode();
			break;
		case R.id.btn_next:
			String str_phone = et_phone.getText().toString().trim();
			// The stored record for this phone number is reloaded on every click, and the current
			// form values then overwrite it.
			reg_step = DBHelper.getSRegisterByMobile(str_phone);
			reg_step.setMobile(str_phone);
			reg_step.setCode(et_smscode.getText().toString().trim());
			reg_step.setPassword(et_password.getText().toString().trim());
			reg_step.setIsAgree(cb_agree.isChecked());
			// checkStep1 returns an empty string when the form is valid, and otherwise the message
			// to show.
			String result = reg_step.checkStep1();
			if ("".equalsIgnoreCase(result)) {
				verifySmsCode();
			} else {
				showShortToast(result);
			}
			break;
		default:
			break;
		}
	}

}
