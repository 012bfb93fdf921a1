/*
 * Lets the user replace three fixed certificate images, one each for the electrician, gas and
 * refrigeration fields of reg_step. A click on a card sets currentUpload to that card's code and
 * asks the hosting UpdateJiGongCardActivity to pick a photo. OnPhotoReady clears that field, shows
 * the card's upload hint and uploads the thumbnail. When the upload reply arrives as code 2000,
 * handleMessage stores the returned URL in the same field, shows it and posts that single field to
 * the profile endpoint. The profile reply arrives as code 2001 and replaces the application-wide
 * profile.
 */
package com.zentarix.www.quickfix.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.VolleyLog;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.UpdateJiGongCardActivity;
import com.zentarix.www.quickfix.beans.Profile;
import com.zentarix.www.quickfix.beans.RegImgUploadBean;
import com.zentarix.www.quickfix.beans.SRegisterBean;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.databinding.FragmentUpdateJiGongCardBinding;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;
import com.zentarix.www.quickfix.utils.StringUtils;
import com.zentarix.www.quickfix.utils.UrlUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class UpdateJiGongCardFragment extends BaseFragment {
    //===Data===
    public static final int INDEX_FL_CARD_IMG = 0;
    public static final int INDEX_FL_CARD_UPLOAD_HINT = 1;
    public static final int INDEX_FL_CARD_NO_PASS = 2;
    /**
     * Holds one of the UPLOAD_ codes once a card is clicked and -1 before that; it is saved across
     * recreation.
     */
    private int currentUpload = -1;//当前正在上传的操作
    //===widget===
    private FragmentUpdateJiGongCardBinding bindView;

    /**
     * Codes for the three cards; they only need to differ from each other and from -1.
     */
    private static final int UPLOAD_DIANGONG = 0x9001;
    private static final int UPLOAD_MEIQI = 0x9002;
    private static final int UPLOAD_ZHILENG = 0x9003;
    //===other===
    private SRegisterBean reg_step;//存储用户认证的信息

    public static UpdateJiGongCardFragment newInstance() {
        return new UpdateJiGongCardFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending card code and edited values, so a reply that arrives after
        // recreation still updates the right card.
        if (savedInstanceState != null) {
            currentUpload = savedInstanceState.getInt("currentUpload", -1);
            reg_step = (SRegisterBean) savedInstanceState.getSerializable("reg_step");
        } else {//saved 为空 没有requestData的方法 所以要自己手动存储初始的用户信息值
            reg_step = new SRegisterBean();
            // Seeds the three fields from the current profile, so each card opens on its existing
            // image rather than the upload hint.
            reg_step.setElectrician(myapp.getProfile().getElectrician());
            reg_step.setGas(myapp.getProfile().getGas());
            reg_step.setRefrigeration(myapp.getProfile().getRefrigeration());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setContentView(R.layout.fragment_update_ji_gong_card);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs before the switch, so every reply code closes the progress dialog.
        hideProgressDialog();
        boolean handled = true;
        switch (msg.what) {
            case 2000://图片上传成功
                RegImgUploadBean result = (RegImgUploadBean) msg.obj;
                // The card picked by the last click receives the URL; if currentUpload matches no
                // case, the reply changes nothing.
                switch (currentUpload) {
                    case UPLOAD_DIANGONG:
                        reg_step.setElectrician(result.getCard_url());
                        initViewSwitcherImg(bindView.flDiangongCard, reg_step.getElectrician());
                        //更新服务器数据
                        updateProfile("electrician", result.getCard_url());
                        break;
                    case UPLOAD_MEIQI:
                        reg_step.setGas(result.getCard_url());
                        initViewSwitcherImg(bindView.flMeiqiCard, reg_step.getGas());
                        //更新服务器数据
                        updateProfile("gas", result.getCard_url());
                        break;
                    case UPLOAD_ZHILENG:
                        reg_step.setRefrigeration(result.getCard_url());
                        initViewSwitcherImg(bindView.flZhilengCard, reg_step.getRefrigeration());
                        //更新服务器数据
                        updateProfile("refrigeration", result.getCard_url());
                        break;
                }
                break;
            case 2001://资料更新成功
                // Replaces the application-wide profile with the one the server returned.
                myapp.setProfile((Profile) msg.obj);
                showShortToast("更新成功");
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
        // Each card shows its image if the field holds a URL, and otherwise its upload hint.
        noPassInitViewSwitcherImg(bindView.flDiangongCard, reg_step.getElectrician());
        noPassInitViewSwitcherImg(bindView.flMeiqiCard, reg_step.getGas());
        noPassInitViewSwitcherImg(bindView.flZhilengCard, reg_step.getRefrigeration());
    }

    /**
     * Used for the first fill; its body matches initViewSwitcherImg, which runs after a photo is
     * picked or uploaded.
     */
    private void noPassInitViewSwitcherImg(FrameLayout fl, String img_url) {
        if (StringUtils.isEmpty(img_url)) {
            showFrameLayoutIndex(fl, INDEX_FL_CARD_UPLOAD_HINT);
        } else {
            showFrameLayoutIndex(fl, INDEX_FL_CARD_IMG);
            NetworkImageView niv = (NetworkImageView) fl.getChildAt(INDEX_FL_CARD_IMG);
            niv.setImageUrl(UrlUtils.strcatUrl(img_url), myapp.getImageLoader());
        }
    }

    /**
     * 给指定的FrameLayout填充对应的图片
     *
     * @param img_url
     */
    private void initViewSwitcherImg(FrameLayout fl, String img_url) {
        if (StringUtils.isEmpty(img_url)) {
            showFrameLayoutIndex(fl, INDEX_FL_CARD_UPLOAD_HINT);//显示上传图片提示界面
        } else {
            showFrameLayoutIndex(fl, INDEX_FL_CARD_IMG);//显示照片图片
            NetworkImageView niv = (NetworkImageView) fl.getChildAt(INDEX_FL_CARD_IMG);
            niv.setImageUrl(UrlUtils.strcatUrl(img_url), myapp.getImageLoader());
        }
    }

    /**
     * Shows only the child at index and hides the others; an index at or past the child count
     * leaves the frame unchanged.
     */
    private void showFrameLayoutIndex(FrameLayout fl, int index) {
        int childCount = fl.getChildCount();
        if (index < childCount) {
            for (int i = 0; i < childCount; i++) {
                View v = fl.getChildAt(i);
                if (index == i) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 当拍照或选图获取到文件时要做什么
     *
     * @param imgFile
     */
    public void OnPhotoReady(String imgFile, String thumbPath) {
        VolleyLog.e("拍照返回" + thumbPath);
        //先清空当前证件的图片，再上传新图片
        switch (currentUpload) {
            case UPLOAD_DIANGONG:
                reg_step.setElectrician(null);
                initViewSwitcherImg(bindView.flDiangongCard, reg_step.getElectrician());
                break;
            case UPLOAD_MEIQI:
                reg_step.setGas(null);
                initViewSwitcherImg(bindView.flMeiqiCard, reg_step.getGas());
                break;
            case UPLOAD_ZHILENG:
                reg_step.setRefrigeration(null);
                initViewSwitcherImg(bindView.flZhilengCard, reg_step.getRefrigeration());
                break;
        }
        uploadImg(thumbPath);
    }

    //提交照片
    private void uploadImg(String localPath) {
        RequestParams params = new RequestParams();
        try {
            // A missing file ends the attempt with a toast, and no progress dialog is shown.
            params.put("imgFile", new File(localPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showShortToast("文件不存在,请重新选择");
            return;
        }
        params.put("category", "card");
        showProgressDialog("上传证件中...");
        // The reply arrives in handleMessage as code 2000 and is read as a bean carrying card_url.
        new ObjJsonHandler<>(mHandler, 2000, Urls.URL_REG_IMG_UPLOADER, BaseHttpHandler.METHOD.POST,
                new TypeToken<InfoResponse<RegImgUploadBean>>() {}.getType()).execRequest(params);
    }

    /**
     * Posts category 0 plus one key, with no check for an empty value; the reply arrives as code
     * 2001.
     */
    private void updateProfile(String key, String value) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("category", 0);
        params.put(key, value);
        new ObjJsonHandler<>(mHandler, 2001, Urls.URL_MODIFY_PROFILE,
                BaseHttpHandler.METHOD.POST, new TypeToken<InfoResponse<Profile>>() {}.getType()).execRequest(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //=====电工证==========
            case R.id.fl_diangong_card:
                // Each card stores its code before the picker opens, so OnPhotoReady and
                // handleMessage know which field to fill.
                currentUpload = UPLOAD_DIANGONG;
                ((UpdateJiGongCardActivity) getActivity()).selectPhoto();
                break;
            case R.id.fl_meiqi_card:
                currentUpload = UPLOAD_MEIQI;
                ((UpdateJiGongCardActivity) getActivity()).selectPhoto();
                break;
            case R.id.fl_zhileng_card:
                currentUpload = UPLOAD_ZHILENG;
                ((UpdateJiGongCardActivity) getActivity()).selectPhoto();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentUpload", currentUpload);
        // Uses the same keys that onCreate reads back.
        outState.putSerializable("reg_step", reg_step);
    }
}
