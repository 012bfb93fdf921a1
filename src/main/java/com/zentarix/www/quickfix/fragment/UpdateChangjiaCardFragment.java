/*
 * Lets the user view and replace a variable-length list of training certificate images. The list
 * is kept in reg_step as one pipe-separated string of image URLs. Tapping a card records its
 * position in changjiaPos, sets currentUpload and asks the hosting UpdateChangjiaCardActivity to
 * pick a photo; OnPhotoReady then uploads the thumbnail. On reply code 2000, handleMessage writes
 * the returned URL into that position, shows it and posts the whole list to the profile endpoint,
 * whose reply comes back as code 2001. The first card is a fixed view, and later cards are
 * inflated into ffAddChangjiaCard ahead of its last child.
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
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.MyApplication;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.UpdateChangjiaCardActivity;
import com.zentarix.www.quickfix.beans.Profile;
import com.zentarix.www.quickfix.beans.RegImgUploadBean;
import com.zentarix.www.quickfix.beans.SRegisterBean;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.databinding.FragmentUpdateChangjiaCardBinding;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;
import com.zentarix.www.quickfix.utils.NetworkImageCache;
import com.zentarix.www.quickfix.utils.StringUtils;
import com.zentarix.www.quickfix.utils.UrlUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class UpdateChangjiaCardFragment extends BaseFragment {
    //===Data===
    public static final int INDEX_FL_CARD_IMG = 0;
    public static final int INDEX_FL_CARD_UPLOAD_HINT = 1;
    public static final int INDEX_FL_CARD_NO_PASS = 2;
    private static final int UPLOAD_CHANGJIA = 0x9004;
    /**
     * This is -1 until a card is clicked, and it is saved across recreation so that a late upload
     * reply still knows its target.
     */
    private int currentUpload = -1;//当前正在上传的操作
    //===widget===
    private FragmentUpdateChangjiaCardBinding bindView;
    //===other===
    private int changjiaPos = -1;//当前添加或者更新厂家培训证书的position
    private SRegisterBean reg_step;//存储用户认证的信息
    public static UpdateChangjiaCardFragment newInstance() {
        return new UpdateChangjiaCardFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring all three fields lets an upload that finishes after the fragment is recreated
        // still update the right card.
        if (savedInstanceState != null) {
            currentUpload = savedInstanceState.getInt("currentUpload", -1);
            changjiaPos = savedInstanceState.getInt("changjiaPos", -1);
            reg_step = (SRegisterBean) savedInstanceState.getSerializable("reg_step");
        } else {//saved 为空 没有requestData的方法 所以要自己手动存储初始的用户信息值
            reg_step = new SRegisterBean();
            // Seeds the list from the current profile; for example, "a|b" later gives two filled
            // cards in initChangjiaImgs.
            reg_step.setTrain(myapp.getProfile().getTrainStr());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setContentView(R.layout.fragment_update_changjia_card);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs before the switch, so every message code hides the progress dialog, including codes
        // passed on to the base class.
        hideProgressDialog();
        boolean handled = true;
        switch (msg.what) {
            case 2000://图片上传成功
                RegImgUploadBean result = (RegImgUploadBean) msg.obj;
                switch (currentUpload) {
                    case UPLOAD_CHANGJIA:
                        // With no list yet, the new URL becomes the whole list, so the split below
                        // gives one entry and position 0 is overwritten with the same URL.
                        if (reg_step.getTrain() == null) {
                            reg_step.setTrain(result.getCard_url());
                        }
                        String[] trains = reg_step.getTrain().split("\\|");
                        // A position equal to the entry count means a newly added card: for
                        // "a|b|c" and pos 3 the URL is appended first, so updateTrainsByPos has an
                        // index 3 to overwrite.
                        if (trains.length == changjiaPos) {// length=3,pos=3
                            reg_step.setTrain(reg_step.getTrain() + "|" + result.getCard_url());
                        }
                        // For an existing card, "a|b|c" with pos 1 and URL x becomes "a|x|c".
                        reg_step.setTrain(updateTrainsByPos(changjiaPos, reg_step.getTrain(), result.getCard_url()));
                        setChangjiaImgByPos(result.getCard_url());
                        //更新服务器数据
                        updateProfile("train", reg_step.getTrain());
                        break;
                }
                break;
            case 2001://资料更新成功
                myapp.setProfile((Profile) msg.obj);
                showShortToast("更新成功");
                break;
            default:
                handled = super.handleMessage(msg);
                break;

        }
        return handled;
    }

    /**
     * 当拍照或选图获取到文件时要做什么
     *
     * @param imgFile
     */
    public void OnPhotoReady(String imgFile, String thumbPath) {
        VolleyLog.e("拍照返回" + thumbPath);
        //应该要上传厂家认证信息的图片并等待更新服务器
        switch (currentUpload) {
            case UPLOAD_CHANGJIA:
                // Switches the tapped card back to its upload hint while the new image uploads.
                setChangjiaImgByPos(null);
                break;
        }
        uploadImg(thumbPath);
    }

    //提交照片
    private void uploadImg(String localPath) {
        RequestParams params = new RequestParams();
        try {
            // A missing file stops here with a toast, before any progress dialog is shown.
            params.put("imgFile", new File(localPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showShortToast("文件不存在,请重新选择");
            return;
        }
        params.put("category", "card");
        showProgressDialog("上传证件中...");
        // The reply is posted to mHandler under code 2000, which handleMessage treats as upload
        // success and reads as a bean carrying card_url.
        new ObjJsonHandler<>(mHandler, 2000, Urls.URL_REG_IMG_UPLOADER, BaseHttpHandler.METHOD.POST,
                new TypeToken<InfoResponse<RegImgUploadBean>>() {}.getType()).execRequest(params);
    }

    @Override
    protected void initPage() {
        bindView = DataBindingUtil.bind(contentView);
        bindView.setHandlers(this);
        // Tag 0 makes a click on the fixed card set changjiaPos to 0, which getChangjiaVSbyPos
        // maps back to this view.
        bindView.flChangjiaFirstCard.setTag(0);
        bindView.flChangjiaFirstCard.setOnClickListener(changjiaCardClick);
        initChangjiaImgs();
    }

    private void initChangjiaImgs() {
        if (StringUtils.isEmpty(reg_step.getTrain())) {
            noPassInitViewSwitcherImg(getChangjiaVSbyPos(0), null);
        } else {
            String[] trains = reg_step.getTrain().split("\\|");
            for (int i = 0; i < trains.length; i++) {
                // Each entry after the first needs a card inflated before it can be filled, so
                // "a|b" shows a on the first card and b on one added card.
                if (i > 0) {
                    addChangjiaCard();
                }
                noPassInitViewSwitcherImg(getChangjiaVSbyPos(i), trains[i]);
            }
        }
    }

    private void addChangjiaCard() {
        // New cards go just before the last child: with two children the index is 1, and it serves
        // both as the insert position and as the tag later read into changjiaPos.
        int insertIndex = bindView.ffAddChangjiaCard.getChildCount() - 1;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.item_changjia_card, bindView.ffAddChangjiaCard, false);
        FrameLayout fs = (FrameLayout) v.findViewById(R.id.item_fl_changjia);
        showFrameLayoutIndex(fs, INDEX_FL_CARD_UPLOAD_HINT);
        v.setTag(insertIndex);
        v.setOnClickListener(changjiaCardClick);
        bindView.ffAddChangjiaCard.addView(v, insertIndex);
    }

    View.OnClickListener changjiaCardClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            changjiaPos = (int) v.getTag();
            currentUpload = UPLOAD_CHANGJIA;
            ((UpdateChangjiaCardActivity) getActivity()).selectPhoto();
        }
    };

    private void setChangjiaImgByPos(String img_url) {
        initViewSwitcherImg(getChangjiaVSbyPos(changjiaPos), img_url);
    }

    /**
     * Gives the same display as initViewSwitcherImg but loads through the application's shared
     * image loader; it is used for the first fill.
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
     * 给指特定的viewSwitcher填充对应的图片
     *
     * @param img_url
     */
    private void initViewSwitcherImg(FrameLayout fl, String img_url) {
        if (StringUtils.isEmpty(img_url)) {
            showFrameLayoutIndex(fl, INDEX_FL_CARD_UPLOAD_HINT);//显示上传图片提示界面
        } else {
            showFrameLayoutIndex(fl, INDEX_FL_CARD_IMG);//显示照片图片
            // A new loader is built on each call from the app request queue and the shared image
            // cache.
            ImageLoader imageLoader = new ImageLoader(MyApplication.mQueue, NetworkImageCache.getInstance());
            NetworkImageView niv = (NetworkImageView) fl.getChildAt(INDEX_FL_CARD_IMG);
            niv.setImageUrl(UrlUtils.strcatUrl(img_url), imageLoader);
        }
    }

    /**
     * Shows only the child at index and hides the rest; an index at or past the child count leaves
     * the frame as it was.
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
     * 将证书对应的position进行更新
     *
     * @param pos
     * @param train
     * @param value
     */
    private String updateTrainsByPos(int pos, String train, String value) {
        String[] trains = train.split("\\|");
        trains[pos] = value;
        return StringUtils.join(trains, "|");
    }

    //FrameLayout
    private FrameLayout getChangjiaVSbyPos(int pos) {
        return pos == 0 ? bindView.flChangjiaFirstCard
                : (FrameLayout) bindView.ffAddChangjiaCard.getChildAt(pos).findViewById(R.id.item_fl_changjia);
    }

    private void updateProfile(String key, String value) {
        // An empty list is never posted.
        if (StringUtils.isEmpty(value)) {
            return;//不为空的时候才进行服务器更新
        }
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("category", 0);
        // The server receives commas instead of pipes, so "a|b" is sent as "a,b".
        params.put(key, StringUtils.join(value.split("\\|"), ','));
        new ObjJsonHandler<>(mHandler, 2001, Urls.URL_MODIFY_PROFILE,
                BaseHttpHandler.METHOD.POST, new TypeToken<InfoResponse<Profile>>() {}.getType())
                .execRequest(params);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fl_add_card://添加新的厂家培训证书
                // A card is added only when the list size from reg_step equals the number of card
                // children, that is, when every card already has a certificate; otherwise the user
                // is asked to upload one first.
                if (reg_step.getTrainSize() == bindView.ffAddChangjiaCard.getChildCount() - 1) {
                    addChangjiaCard();
                } else {
                    showShortToast("请上传厂家培训证");
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentUpload", currentUpload);
        outState.putInt("changjiaPos", changjiaPos);
        // Uses the same keys that onCreate reads back.
        outState.putSerializable("reg_step", reg_step);
    }
}
