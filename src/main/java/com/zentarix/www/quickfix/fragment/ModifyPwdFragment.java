/*
 * Handles changing the password. modifyPwdBean holds the old and new password; it is restored
 * after recreation and shown again by initData. On submit, the trimmed fields are copied into the
 * bean and checked with checkPostData. The bean is then posted, or its error message is shown.
 * Success arrives as message 2000 and makes the activity ask the user to log in again.
 */
package com.zentarix.www.quickfix.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.ModifyPwdActivity;
import com.zentarix.www.quickfix.beans.BaseBean;
import com.zentarix.www.quickfix.beans.PostModifyPwdBean;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;
import com.zentarix.www.quickfix.utils.StringUtils;

/**
 * A simple {@link Fragment} subclass. Use the {@link ModifyPwdFragment#newInstance} factory method to create an instance of this fragment.
 */
public class ModifyPwdFragment extends BaseFragment {
	private EditText et_old_pwd;
	private EditText et_new_pwd;
	private Button btn_submit;
	/**
	 * Holds the form state between recreations; it is saved in onSaveInstanceState and read back
	 * in onCreate.
	 */
	private PostModifyPwdBean modifyPwdBean;

	/**
	 * The arguments are empty but set anyway, since the screen needs no input.
	 */
	public static ModifyPwdFragment newInstance() {
		ModifyPwdFragment fragment = new ModifyPwdFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the bean saved by onSaveInstanceState; on first creation it starts empty.
		if (savedInstanceState != null) {
			modifyPwdBean = (PostModifyPwdBean) savedInstanceState.getSerializable("modifyPwdBean");
		} else {
			modifyPwdBean = new PostModifyPwdBean();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_modify_pwd);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public boolean handleMessage(Message msg) {
		hideProgressDialog();
		boolean isHandler = true;
		switch (msg.what) {
		// A successful change makes the old login invalid, so the activity is asked to require a
		// new login with this message.
		case 2000: {
			((ModifyPwdActivity) getActivity()).receiverRequireLogin("修改密码成功,请重新登录");
			break;
		}
		default:
			isHandler = super.handleMessage(msg);
			break;
		}
		return isHandler;
	}

	@Override
	protected void initPage() {
		et_old_pwd = (EditText) contentView.findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) contentView.findViewById(R.id.et_new_pwd);
		btn_submit = (Button) contentView.findViewById(R.id.btn_submit);
		// Fills the fields from the bean before wiring the button, so a restored form shows the
		// earlier text.
		initData();
		btn_submit.setOnClickListener(this);
	}

	private void postModifyPwd() {
		showProgressDialog();
		// The request body comes from the bean, which checkUserInput has just filled.
		new ObjJsonHandler<>(mHandler, 2000, Urls.URL_MODIFY_PASSWROD,
				BaseHttpHandler.METHOD.POST, new TypeToken<InfoResponse<BaseBean>>() {
				}.getType()).execRequest(modifyPwdBean.toRequestParams());
	}

	private void initData() {
		et_old_pwd.setText(modifyPwdBean.getOld_password());
		et_new_pwd.setText(modifyPwdBean.getPassword());
	}

	/**
	 * Copies the trimmed text into the bean first, so checkPostData and the post see the current
	 * input.
	 */
	private String checkUserInput() {
		modifyPwdBean.setOld_password(et_old_pwd.getText().toString().trim());
		modifyPwdBean.setPassword(et_new_pwd.getText().toString().trim());
		return modifyPwdBean.checkPostData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit: {
			String result = checkUserInput();
			// Only an empty result counts as valid; otherwise the result is shown as a toast.
			if (StringUtils.isEmpty(result)) {
				postModifyPwd();
			} else {
				showShortToast(result);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the bean under the same key that onCreate reads.
		outState.putSerializable("modifyPwdBean", modifyPwdBean);
	}
}
