/*
 * Resets a forgotten password from a phone number, an SMS code and a new password. Field text is
 * copied, trimmed, into a PostForgetPwdBean, and its check methods return an error message or an
 * empty string when the input is valid. ObjJsonHandler sends the requests, and their replies
 * arrive in handleMessage as 2000 (code sent) and 2001 (password changed). The bean is saved in
 * the instance state and restored in onCreate, so typed values survive recreation. After each code
 * is sent, a 60-second MyCountDownTimer keeps the send button disabled.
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
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.ForgetPasswordActivity;
import com.zentarix.www.quickfix.beans.BaseBean;
import com.zentarix.www.quickfix.beans.PostForgetPwdBean;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;
import com.zentarix.www.quickfix.utils.MyCountDownTimer;
import com.zentarix.www.quickfix.utils.StringUtils;

public class ForgetPasswordFragment extends BaseFragment implements MyCountDownTimer.OnCountDownTimerListener {

    /**
     * 60000 ms total with 1000 ms steps gives a one-minute lockout that updates once per second.
     */
    private static final int TIME_OUT = 60000;//一分钟倒计时
    private static final int TIME_OUT_STEP = 1000;

    private Button btn_get_smscode;
    private Button btn_ok;

    private EditText et_phone;
    private EditText et_smscode;
    private EditText et_password;

    private PostForgetPwdBean forgetPwdBean;
    private MyCountDownTimer countDownTimer;

    public static ForgetPasswordFragment newInstance() {
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same key as in onSaveInstanceState; a fresh empty bean is used only on first creation.
        if (savedInstanceState != null) {
            forgetPwdBean = (PostForgetPwdBean) savedInstanceState.getSerializable("forgetPwdBean");
        } else {
            forgetPwdBean = new PostForgetPwdBean();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_forget_password);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // True only for the two replies handled here.
        boolean handle = false;
        hideProgressDialog();
        switch (msg.what) {
            case 2000:
                showShortToast("发送验证码成功");
                // The button is disabled here and re-enabled only by onCountDownFinish, so no
                // second code can be requested during the countdown.
                btn_get_smscode.setEnabled(false);
                countDownTimer = new MyCountDownTimer(TIME_OUT, TIME_OUT_STEP, this);
                countDownTimer.start();
                handle = true;
                break;
            case 2001:
                //重新登陆
                ((ForgetPasswordActivity) getActivity()).receiverRequireLogin("修改密码成功,请重新登录");
                handle = true;
                break;
            default:
                return super.handleMessage(msg);
        }
        return handle;
    }

    @Override
    protected void initPage() {
        et_phone = (EditText) contentView.findViewById(R.id.et_phone);
        et_smscode = (EditText) contentView.findViewById(R.id.et_smscode);
        et_password = (EditText) contentView.findViewById(R.id.et_password);

        btn_get_smscode = (Button) contentView.findViewById(R.id.btn_get_smscode);
        btn_ok = (Button) contentView.findViewById(R.id.btn_ok);

        // Runs after the views exist, so restored values reappear in the fields; the listeners are
        // attached afterwards.
        initData(forgetPwdBean);

        btn_get_smscode.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    private void initData(PostForgetPwdBean bean) {
        if (bean != null) {
            et_phone.setText(bean.getUsername());
            et_smscode.setText(bean.getCode());
            et_password.setText(bean.getPassword());
        }
    }

    /**
     * Copies all three fields into the bean before checking, so postForgetPWD sends exactly what
     * passed the check.
     */
    private String checkUserInput() {
        forgetPwdBean.setUsername(et_phone.getText().toString().trim());
        forgetPwdBean.setCode(et_smscode.getText().toString().trim());
        forgetPwdBean.setPassword(et_password.getText().toString().trim());

        return forgetPwdBean.checkPostData();
    }

    /**
     * Only the phone number is needed to request a code, so only it is copied and checked.
     */
    private String checkUsername() {
        forgetPwdBean.setUsername(et_phone.getText().toString().trim());

        return forgetPwdBean.checkUsername();
    }

    /**
     * 获取短信验证码
     *
     * @param phone 用户名称
     */
    private void getSmsCode(String phone) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("username", phone);
        new ObjJsonHandler<BaseBean>(mHandler, 2000, Urls.URL_FORGET_PWD_SEND_SMSCODE,
                BaseHttpHandler.METHOD.POST, new TypeToken<InfoResponse<BaseBean>>() {
        }.getType()).execRequest(params);
    }

    private void postForgetPWD() {
        showProgressDialog();
        // The body is built from the bean, so it holds the values stored by the last
        // checkUserInput call.
        new ObjJsonHandler<BaseBean>(mHandler, 2001, Urls.URL_FORGET_PASSWROD,
                BaseHttpHandler.METHOD.POST, new TypeToken<InfoResponse<BaseBean>>() {
        }.getType()).execRequest(forgetPwdBean.toRequestParams());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_get_smscode:
                String res = checkUsername();
                // An empty result means valid; otherwise the returned text is the error shown as a
                // toast.
                if (StringUtils.isEmpty(res))
                    getSmsCode(forgetPwdBean.getUsername());
                else
                    showShortToast(res);
                break;
            case R.id.btn_ok:
                String result = checkUserInput();
                if (StringUtils.isEmpty(result))
                    postForgetPWD();
                else
                    showShortToast(result);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the bean, including any typed values already copied into it, for onCreate to
        // restore.
        outState.putSerializable("forgetPwdBean", forgetPwdBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled here so no tick or finish callback touches the button after the fragment is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onCountDownTick(long seconds) {
        // The countdown value is shown as the button text until onCountDownFinish restores the
        // label.
        btn_get_smscode.setText("" + seconds);
    }

    @Override
    public void onCountDownFinish() {
        btn_get_smscode.setEnabled(true);
        btn_get_smscode.setText("验证");
    }
}
