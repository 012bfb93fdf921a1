/*
 * Shows the logged-in worker's profile and routes each edit to a screen or request.
 * onActivityCreated reads the stored user id and requests the profile; reply 2001 fills the views.
 * Name and address edits run in other activities started from the host activity with the
 * REQUEST_MODIFY_* codes, which onActivityResult matches. Area changes and avatar uploads go to
 * the server, and their replies update both the views and the app-wide profile in myapp. Several
 * paths cast the host activity to ProfileActivity, so the fragment must live inside one.
 */
package com.zentarix.www.quickfix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyLog;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.ModifyPwdActivity;
import com.zentarix.www.quickfix.activity.ProfileActivity;
import com.zentarix.www.quickfix.activity.SelectAddressActivity;
import com.zentarix.www.quickfix.activity.UpdateChangjiaCardActivity;
import com.zentarix.www.quickfix.activity.UpdateJiGongCardActivity;
import com.zentarix.www.quickfix.activity.UpdateProfileActivity;
import com.zentarix.www.quickfix.beans.BaseBean;
import com.zentarix.www.quickfix.beans.Profile;
import com.zentarix.www.quickfix.beans.RegImgUploadBean;
import com.zentarix.www.quickfix.config.NumCode;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.databinding.FragmentProfileBinding;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;
import com.zentarix.www.quickfix.utils.UrlUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;

public class ProfileFragment extends BaseFragment {
	private FragmentProfileBinding bindView;

	/**
	 * Request codes for edit screens; onActivityResult dispatches on these same values, so they
	 * must stay distinct.
	 */
	public static final int REQUEST_MODIFY_NAME = 0x01;
	public static final int REQUEST_MODIFY_ADDR = 0x03;
	public static final int REQUEST_MODIFY_AREA = 0x04;

	public static ProfileFragment newInstance() {
		ProfileFragment fragment = new ProfileFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_profile);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// If no user id is stored, the empty default is still formatted into the profile URL.
		String uid = (String) myapp.getSharedValue(NumCode.PRE_PROFILES, NumCode.SPF_USEID_KEY, "");
		getProfile(uid);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The progress dialog is hidden for every message, including those passed to the base
		// class.
		hideProgressDialog();
		switch (msg.what) {
		// A sign-out reply hands control to the host activity, and the cast fails unless the host
		// is a ProfileActivity.
		case 2000:
			((ProfileActivity)getActivity()).receiverRequireLogin("退出成功");
			return true;

		case 2001:
			Profile profile = (Profile) msg.obj;
			initData(profile);
			return true;

		case 2002:
			RegImgUploadBean avate= (RegImgUploadBean) msg.obj;
			// Updating the shared profile lets other screens see the new avatar without fetching
			// it again.
			myapp.getProfile().setAvatar_img(avate.getAvatar_img());
			showShortToast("头像更改成功");
			sendUpdateProfileBroadcast();
			return true;
			// 更改师傅工作地址的回调
		case 2003:
			showShortToast("修改成功");
			Profile result = (Profile) msg.obj;
			// The area returned by the server, not the one picked locally, is what gets stored and
			// shown.
			myapp.getProfile().setArea(result.getArea());
			bindView.tvProfileArea.setText(result.getArea());
			return true;
		}
		return super.handleMessage(msg);
	}

	@Override
	protected void initPage() {
		bindView = DataBindingUtil.bind(contentView);
		// Lets layout click bindings call this fragment's onClick.
		bindView.setHandlers(this);

	}

	private void initData(Profile profile) {
		// A null profile leaves every view unchanged.
		if (profile != null)
		{
			bindView.cnivStoreLogo.setImageUrl(UrlUtils.strcatUrl(profile.getAvatar_img()),myapp.getImageLoader());
			bindView.tvName.setText(profile.getName());
			bindView.tvProfileAddr.setText(profile.getAddress());
			bindView.tvProfileArea.setText(profile.getArea());
			bindView.tvProfileMobile.setText(profile.getMobile());
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are read, so a cancelled edit screen changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			String value = data.getStringExtra(UpdateProfileFragment.RESULT_ARG_VALUE);
			switch (requestCode) {
				case REQUEST_MODIFY_NAME:
					bindView.tvName.setText(value);
					myapp.getProfile().setName(value);
					// A name change is broadcast, while an address change only updates the view
					// and the shared profile.
					sendUpdateProfileBroadcast();
					break;
				case REQUEST_MODIFY_ADDR:
					bindView.tvProfileAddr.setText(value);
					myapp.getProfile().setAddress(value);
					break;
				case REQUEST_MODIFY_AREA:
					String address = data.getStringExtra(SelectAddressFragment.RESULT_ARGS_ADDRESS);
					String area = data.getStringExtra(SelectAddressFragment.RESULT_ARGS_AREA);
					// Only the area goes into the request; the view updates when reply 2003
					// arrives.
					updateProfileAddrAndArea(address,area);

					break;
				default:
					break;
			}
		}
	}
	public void OnPhotoReady(String path,String thumbPath)
	{
		VolleyLog.e("拍照返回"+thumbPath);
		// The local thumbnail appears immediately, before the upload finishes.
		bindView.cnivStoreLogo.setImageBitmap(BitmapFactory.decodeFile(thumbPath));
		uploadImg(thumbPath);
	}
	/*
	 * 上传头像
	 */
	private void uploadImg(String localPath)
	{
		RequestParams params = new RequestParams();
		try {
			// RequestParams.put(File) throws FileNotFoundException for a missing file; the method
			// then returns before any dialog is shown.
			params.put("file", new File(localPath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			showShortToast("文件不存在,请重新选择");
			return;
		}
		params.put("type", "avatar");
		// The dialog opens only after the file checks pass, so the early return never leaves one
		// open.
		showProgressDialog("上传头像中...");
		Type type = new TypeToken<InfoResponse<RegImgUploadBean>>() {
		}.getType();
		ObjJsonHandler<RegImgUploadBean> handler = null;
		String url = Urls.URL_IMG_UPLOADER;
		handler = new ObjJsonHandler<RegImgUploadBean>(mHandler,
				2002, url, BaseHttpHandler.METHOD.POST, type);
		handler.execRequest(params);
	}

	// ============数据获取============
	private void getProfile(String uid) {

			showProgressDialog();
			Type type = new TypeToken<InfoResponse<Profile>>() {
			}.getType();
			ObjJsonHandler<Profile> handler = null;
			// The user id is substituted into the profile URL template.
			String url = String.format(Urls.URL_GET_PROFILE, uid);
			handler = new ObjJsonHandler<Profile>(mHandler,
					2001,
					url, BaseHttpHandler.METHOD.GET, type);


			handler.execRequest(new RequestParams());
	}

	private void signOut() {
		showProgressDialog();
		Type type = new TypeToken<InfoResponse<BaseBean>>() {
		}.getType();
		ObjJsonHandler<BaseBean> handler = null;
		String url = Urls.URL_SIGN_OUT;
		handler = new ObjJsonHandler<BaseBean>(mHandler,
				2000,
				url, BaseHttpHandler.METHOD.GET, type);


		handler.execRequest(new RequestParams());
	}
	private void updateProfileAddrAndArea(String address,String area)
	{
		showProgressDialog();
		RequestParams params = new RequestParams();


		// The category value 0 is sent unchanged on every area update.
		params.put("category", 0);
		params.put("area", area);


		Type type = new TypeToken<InfoResponse<Profile>>() {
		}.getType();
		ObjJsonHandler<Profile> handler = null;
		String url = Urls.URL_MODIFY_PROFILE;
		handler = new ObjJsonHandler<Profile>(mHandler,
						2003, url, BaseHttpHandler.METHOD.POST, type);
		handler.execRequest(params);

	}
	// =============事件处理=======================

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Photo selection is handed to the host activity.
		case R.id.ll_select_logo:
			((ProfileActivity)getActivity()).selectPhoto(true);
			break;
		case R.id.ll_modify_name:
			startUpdateProfileActivity(REQUEST_MODIFY_NAME, "name", "请输入姓名");
			break;
		case R.id.ll_modify_addr:
			startUpdateProfileActivity(REQUEST_MODIFY_ADDR, "address", "请输入家庭住址");
			break;
		case R.id.ll_modify_jigong_card:
			gotoActivity(UpdateJiGongCardActivity.class);
			break;
		case R.id.ll_modify_changjia_card:
			gotoActivity(UpdateChangjiaCardActivity.class);
			break;
		//修改区域
		case R.id.ll_modify_area:
			// The area picker is started from the host activity under REQUEST_MODIFY_AREA.
			Intent it = new Intent(mContext,SelectAddressActivity.class);
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivityForResult(it, REQUEST_MODIFY_AREA);
			break;
		case R.id.ll_modify_pwd:
			gotoActivity(ModifyPwdActivity.class);
			break;
		case R.id.btn_quit:
			signOut();
			break;
		default:
			break;
		}
	}
	/**
	 *  启动修改信息的activity
	 * @param modifyField 修改的字段
	 * @param modifyHint  提示语
	 */
	private void startUpdateProfileActivity(int requestCode,String modifyField,String modifyHint)
	{
		// The field name and hint tell the edit screen what to change, and requestCode chooses the
		// onActivityResult branch that applies the result.
		Intent it = new Intent(mContext,UpdateProfileActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.putExtra(UpdateProfileFragment.ARG_MODIFY_FIELD, modifyField);
		it.putExtra(UpdateProfileFragment.ARG_MODIFY_HINT, modifyHint);
		getActivity().startActivityForResult(it, requestCode);
	}
	/**
	 * 发送更新主页的广播
	 */
	private void sendUpdateProfileBroadcast()
	{
		// An upload reply can arrive after the fragment has detached; without a host activity, the
		// broadcast is skipped.
		if(getActivity()!=null)
		{
			Intent it = new Intent();
			it.setAction(NumCode.ACTION_PROFILE_UPDATE);
			getActivity().sendBroadcast(it);
		}
	}

}
