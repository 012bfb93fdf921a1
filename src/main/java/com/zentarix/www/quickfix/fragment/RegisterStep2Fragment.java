/*
 * Runs the second registration step, which collects avatar, name, company, address and area for
 * the record stored under the mobile number passed in. onCreate loads that SRegisterBean, initPage
 * fills the form from it, and later actions write back into it. The address picker result is saved
 * at once, and an uploaded avatar URL is kept in the bean. Next copies the text fields, validates
 * them with checkStep2, saves, and opens step three. Photo selection is delegated to the hosting
 * activity, which hands the image back through OnPhotoReady.
 */
package com.zentarix.www.quickfix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.MyApplication;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.RegisterStep2Activity;
import com.zentarix.www.quickfix.activity.RegisterStep3Activity;
import com.zentarix.www.quickfix.activity.SelectAddressActivity;
import com.zentarix.www.quickfix.beans.RegImgUploadBean;
import com.zentarix.www.quickfix.beans.SRegisterBean;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.db.DBHelper;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;
import com.zentarix.www.quickfix.utils.NetworkImageCache;
import com.zentarix.www.quickfix.utils.UrlUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class RegisterStep2Fragment extends BaseFragment {

	public static final String ARG_MOBILE = "reg_mobile";
	private String mobile;
	/**
	 * Request code for the address picker, matched in onActivityResult.
	 */
	public static final int REQEUST_SELECT_ADDRESS = 0x01;

	private NetworkImageView niv_head;
	private TextView tv_head_hint;
	private EditText et_name, et_company, et_addr;
	private Button btn_next;
	private LinearLayout ll_select_area;
	private TextView tv_area;
	private SRegisterBean reg_step;
	private ViewSwitcher vs_select_head;

	public static RegisterStep2Fragment newInstance(String mobile) {
		RegisterStep2Fragment fragment = new RegisterStep2Fragment();
		Bundle args = new Bundle();
		args.putString(ARG_MOBILE, mobile);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments there is no mobile number to look up, so creation fails at once.
		if (getArguments() == null) {
			throw new RuntimeException("need mobile arguments");
		}
		mobile = getArguments().getString(ARG_MOBILE);
		reg_step = DBHelper.getSRegisterByMobile(mobile);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_register_step2);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public boolean handleMessage(Message msg) {
		hideProgressDialog();
		boolean isDone = true;
		switch (msg.what) {
			case 2000:
				// The 2000 reply carries the upload result, and its logo URL becomes the avatar.
				// It stays only in memory until a later save(), from an address pick or Next.
				RegImgUploadBean result = (RegImgUploadBean) msg.obj;
				reg_step.setAvatar_img(result.getLogo_url());
				initAvatarImg();
				break;
			default:
				isDone = super.handleMessage(msg);
				break;
		}
		return isDone;
	}

	@Override
	protected void initPage() {
		vs_select_head = (ViewSwitcher) contentView.findViewById(R.id.vs_select_head);
		vs_select_head.setOnClickListener(this);
		niv_head = (NetworkImageView) contentView.findViewById(R.id.iv_head);
		tv_head_hint = (TextView) contentView.findViewById(R.id.tv_head_hint);
		tv_area = (TextView) contentView.findViewById(R.id.tv_area);
		et_name = (EditText) contentView.findViewById(R.id.et_name);
		et_company = (EditText) contentView.findViewById(R.id.et_company);
		et_addr = (EditText) contentView.findViewById(R.id.et_addr);
		ll_select_area = (LinearLayout) contentView.findViewById(R.id.ll_select_area);
		ll_select_area.setOnClickListener(this);
		btn_next = (Button) contentView.findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		setRegisterStepNum(2);
		initAvatarImg();
		initStep2Data();
	}

	private void initAvatarImg() {
		String avatar_img = reg_step.getAvatar_img();
		// Null and empty both mean no avatar, and child 1 is shown instead of the network image.
		if (null != avatar_img && !"".equalsIgnoreCase(avatar_img)) {
			vs_select_head.setDisplayedChild(0);
			// A new ImageLoader is built on each call, over the application's shared request queue
			// and the NetworkImageCache instance.
			ImageLoader imageLoader = new ImageLoader(MyApplication.mQueue , NetworkImageCache.getInstance());
			niv_head.setImageUrl(UrlUtils.strcatUrl(avatar_img), imageLoader);
		} else {
			vs_select_head.setDisplayedChild(1);
		}
	}

	private void initStep2Data() {
		et_name.setText(reg_step.getName());
		et_company.setText(reg_step.getCompany());
		et_addr.setText(reg_step.getAddress());
		tv_area.setText(reg_step.getArea());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both extras are read before the request code is checked. Only REQEUST_SELECT_ADDRESS
		// uses them, and it saves the bean straight away so the pick is kept.
		if (resultCode == RegisterStep2Activity.RESULT_OK && data != null) {
			String address = data.getStringExtra(SelectAddressFragment.RESULT_ARGS_ADDRESS);
			String area = data.getStringExtra(SelectAddressFragment.RESULT_ARGS_AREA);
			switch (requestCode) {
			case REQEUST_SELECT_ADDRESS:
				et_addr.setText(address);
				tv_area.setText(area);
				reg_step.setAddress(address);
				reg_step.setArea(area);
				reg_step.save();
				break;
			}
		}
	}

	/**
	 * 拍照返回
	 * @param imagePath
	 * @param thumbPath
	 */
	public void OnPhotoReady(String imagePath, String thumbPath) {
		VolleyLog.e("拍照返回" + thumbPath);
		// Clearing the avatar first switches the view to child 1 while the new image uploads; the
		// thumbnail, not the full image, is sent.
		reg_step.setAvatar_img(null);
		initAvatarImg();
		uploadImg(thumbPath);
	}

	/**
	 * 上传头像
	 */
	private void uploadImg(String localPath) {
		RequestParams params = new RequestParams();
		try {
			// If the file is missing, the method returns before the progress dialog opens, so no
			// dialog is left to close.
			params.put("imgFile", new File(localPath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			showShortToast("文件不存在,请重新选择");
			return;
		}
		params.put("category", "logo");
		showProgressDialog("上传头像中...");
		// The reply returns as message 2000 and is handled in handleMessage.
		new ObjJsonHandler<RegImgUploadBean>(mHandler, 2000, Urls.URL_REG_IMG_UPLOADER, BaseHttpHandler.METHOD.POST, new TypeToken<InfoResponse<RegImgUploadBean>>(){}.getType()).execRequest(params);
	}

	//用户输入检查
	private String checkUserInput() {
		// Every field is copied into the bean before validation, so the bean holds the typed
		// values even when checkStep2 returns a message. The area comes from the label the address
		// picker sets.
		reg_step.setName(et_name.getText().toString().trim());
		reg_step.setCompany(et_company.getText().toString().trim());
		reg_step.setAddress(et_addr.getText().toString().trim());
		reg_step.setArea(tv_area.getText().toString().trim());
		return reg_step.checkStep2();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_next:
				String result = checkUserInput();
				if ("".equalsIgnoreCase(result)) {
					// Saved before leaving, so step three can reload the record by the same mobile
					// number.
					reg_step.save();
					Intent it = new Intent(getActivity(), RegisterStep3Activity.class);
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					it.putExtra(ARG_MOBILE, mobile);
					gotoActivity(it.toUri(0));
				} else {
					showShortToast(result);
				}
				break;
			// The host is cast to RegisterStep2Activity, so avatar selection needs this fragment
			// to be hosted by that activity.
			case R.id.vs_select_head:
				((RegisterStep2Activity)getActivity()).selectPhoto(true);
				break;
			case R.id.ll_select_area:
				Intent it_addr = new Intent(mContext, SelectAddressActivity.class);
				it_addr.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Started from the activity rather than the fragment, with request code 1, which
				// onActivityResult checks.
				getActivity().startActivityForResult(it_addr, REQEUST_SELECT_ADDRESS);
				break;
			default:
				break;
		}
	}

}
