/*
 * Edits one profile field chosen by the caller, whose name and input hint arrive as fragment
 * arguments. The submit button sends the trimmed input for that field to the profile endpoint. On
 * reply code 2000, the same text is returned to the activity as an OK result under
 * RESULT_ARG_VALUE, and the screen closes.
 */
package com.zentarix.www.quickfix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.beans.BaseBean;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.databinding.FragmentUpdateProfileBinding;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;
import com.zentarix.www.quickfix.utils.StringUtils;

public class UpdateProfileFragment extends BaseFragment {
    //=====Intent Params=======
    public static final String RESULT_ARG_VALUE = "updateValue";
    public static final String ARG_MODIFY_FIELD = "modifyField";
    public static final String ARG_MODIFY_HINT = "modifyHint";
    //===widget===
    private FragmentUpdateProfileBinding bindView;
    //==other==
    private String modifyField;//要修改的Profile字段值
    private String modifyHint;//显示在eidtext中的hint值

    /**
     * Sets the arguments that onCreate reads with no null check, so the fragment has to be built
     * here.
     */
    public static UpdateProfileFragment newInstance(String filedName, String modifyHint) {
        UpdateProfileFragment fragment = new UpdateProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MODIFY_FIELD, filedName);
        args.putString(ARG_MODIFY_HINT, modifyHint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field name becomes the request parameter key in updateProfile.
        modifyField = getArguments().getString(ARG_MODIFY_FIELD);
        modifyHint = getArguments().getString(ARG_MODIFY_HINT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.setContentView(R.layout.fragment_update_profile);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs before the switch, so every message code closes the progress dialog.
        hideProgressDialog();
        boolean handled = true;
        switch (msg.what) {
            case 2000://资料更新成功
                showShortToast("修改成功");
                Intent intent = new Intent();
                // Reads the input again when the reply arrives, trimmed the same way as the value
                // that was sent.
                intent.putExtra(RESULT_ARG_VALUE, bindView.etUserInput.getText().toString().trim());
                getActivity().setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                handled = super.handleMessage(msg);
                break;
        }
        return handled;
    }

    @Override
    protected void initPage() {
        bindView = DataBindingUtil.bind(contentView);
        bindView.setHandlers(this);
        bindView.etUserInput.setHint(modifyHint);
    }

    private void updateProfile() {
        String value = bindView.etUserInput.getText().toString().trim();
        // Whitespace-only input trims to an empty string and gets a toast, so no request is sent.
        if (StringUtils.isEmpty(value)) {
            showShortToast("请输入修改内容");
        } else {
            showProgressDialog();
            RequestParams params = new RequestParams();
            params.put("category", 0);
            // The caller's field name is the parameter key, sent together with category 0.
            params.put(modifyField, value);
            new ObjJsonHandler<>(mHandler, 2000, Urls.URL_MODIFY_PROFILE,
                    BaseHttpHandler.METHOD.POST, new TypeToken<InfoResponse<BaseBean>>() {}.getType())
                    .execRequest(params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //=====提交修改按钮==========
            case R.id.btn_submit:
                // The submit button is the only path that sends the request.
                updateProfile();
                break;
        }
    }
}
