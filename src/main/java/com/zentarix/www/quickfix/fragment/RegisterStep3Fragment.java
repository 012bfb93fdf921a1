/*
 * Collects the certificate photos for the third registration step and then submits the
 * registration. Tapping a card records which slot is pending in currentUpload (and in changjiaPos
 * for training cards) and asks RegisterStep3Activity to pick a photo. OnPhotoReady then clears
 * that slot and posts the file. The reply arrives in handleMessage as message 2000, which stores
 * the returned URL in reg_step, redraws the card and saves the record. The next button validates
 * with checkStep3 and posts either an update or a new registration, chosen by from_where, and the
 * 2001 reply sends the user to login; manufacturer training certificates live in one
 * pipe-separated train string whose indexes match the card tags.
 */
package com.zentarix.www.quickfix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.MyApplication;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.LoginActivity;
import com.zentarix.www.quickfix.activity.QuickRegisterActivity;
import com.zentarix.www.quickfix.activity.RegisterStep3Activity;
import com.zentarix.www.quickfix.beans.BaseBean;
import com.zentarix.www.quickfix.beans.RegImgUploadBean;
import com.zentarix.www.quickfix.beans.SRegisterBean;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.db.DBHelper;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;
import com.zentarix.www.quickfix.utils.NetworkImageCache;
import com.zentarix.www.quickfix.utils.StringUtils;
import com.zentarix.www.quickfix.utils.UrlUtils;
import com.zentarix.www.quickfix.views.FourFrameLayout;

import java.io.File;
import java.io.FileNotFoundException;

public class RegisterStep3Fragment extends BaseFragment {
    public static final String ARG_FROM = "arg_from";
    public static final int FROM_OTHER = 0;
    public static final int FROM_LOGIN = 1;

    private LinearLayout ll_quick_reg;
    /**
     * FROM_LOGIN marks a resubmission: cards that already have images show the not-passed panel,
     * and submit uses the update endpoint instead of the new registration one.
     */
    private int from_where = FROM_OTHER;
    private Button btn_next;
    private FrameLayout fl_id_card, fl_diangong_card, fl_meiqi_card, fl_zhileng_card, fl_add_card, fl_changjia_first_card;
    private FourFrameLayout ff_add_changjia_card;
    private TextView tv_add_changjia_card;

    /**
     * Registration record loaded from DBHelper by mobile and loaded again in onResume, so any
     * change that must last is saved with save() right after it is made.
     */
    private SRegisterBean reg_step;
    private String mobile;

    /**
     * The way to build this fragment with its arguments, since onCreate throws when the arguments
     * are missing.
     */
    public static RegisterStep3Fragment newInstance(String mobile, int from_where) {
        RegisterStep3Fragment fragment = new RegisterStep3Fragment();
        Bundle args = new Bundle();
        args.putString("reg_mobile", mobile);
        args.putInt(ARG_FROM, from_where);
        fragment.setArguments(args);
        return fragment;
    }

    public RegisterStep3Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending slot and training position so that an upload result arriving after
        // the activity is recreated still goes to the card the user tapped.
        if (savedInstanceState != null) {
            currentUpload = savedInstanceState.getInt("currentUpload", -1);
            changjiaPos = savedInstanceState.getInt("changjiaPos", -1);
        }
        if (getArguments() != null) {
            from_where = getArguments().getInt(ARG_FROM);
            mobile = getArguments().getString("reg_mobile");
            reg_step = DBHelper.getSRegisterByMobile(mobile);
        } else
            throw new RuntimeException("need mobile arguments");
    }

    @Override
    public void onResume() {
        super.onResume();
        reg_step = DBHelper.getSRegisterByMobile(mobile);// 重新加载,取回快速审核通道保存的证号和日期
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setContentView(R.layout.fragment_register_step3);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Child positions inside each card FrameLayout; the child at the image position must be a
     * NetworkImageView, because the image loaders cast it.
     */
    public static final int INDEX_FL_CARD_IMG = 0;
    public static final int INDEX_FL_CARD_UPLOAD_HINT = 1;
    public static final int INDEX_FL_CARD_NO_PASS = 2;

    /**
     * Identify which card the pending photo belongs to; they are only stored in currentUpload and
     * compared in the switches.
     */
    private static final int UPLOAD_CARD = 0x9000;
    private static final int UPLOAD_DIANGONG = 0x9001;
    private static final int UPLOAD_MEIQI = 0x9002;
    private static final int UPLOAD_ZHILENG = 0x9003;
    private static final int UPLOAD_CHANGJIA = 0x9004;

    private int currentUpload = -1;

    @Override
    public boolean handleMessage(Message msg) {
        // Runs for every message, including those passed on to the base class, so the upload or
        // submit dialog is closed whatever the reply.
        hideProgressDialog();
        switch (msg.what) {
            case 2000: {
                RegImgUploadBean result = (RegImgUploadBean) msg.obj;
                // currentUpload still holds the value set by the last card tap; a value no case
                // matches leaves reg_step unchanged, but it is still saved.
                switch (currentUpload) {
                    case UPLOAD_CARD:
                        reg_step.setCard(result.getCard_url());
                        initViewSwitcherImg(fl_id_card, reg_step.getCard());
                        break;
                    case UPLOAD_DIANGONG:
                        reg_step.setElectrician(result.getCard_url());
                        initViewSwitcherImg(fl_diangong_card, reg_step.getElectrician());
                        break;
                    case UPLOAD_MEIQI:
                        reg_step.setGas(result.getCard_url());
                        initViewSwitcherImg(fl_meiqi_card, reg_step.getGas());
                        break;
                    case UPLOAD_ZHILENG:
                        reg_step.setRefrigeration(result.getCard_url());
                        initViewSwitcherImg(fl_zhileng_card, reg_step.getRefrigeration());
                        break;
                    case UPLOAD_CHANGJIA:
                        // Training URLs are appended or replaced by position. Example: train "a|b"
                        // with changjiaPos 2 splits into two parts, the length equals the
                        // position, so it becomes "a|b|c" and the replace at index 2 keeps it.
                        // With train null and position 0 the URL becomes the whole string, and the
                        // replace rewrites index 0 with the same value.
                        if (reg_step.getTrain() == null) {
                            reg_step.setTrain(result.getCard_url());
                        }
                        String[] trains = reg_step.getTrain().split("\\|");
                        if (trains.length == changjiaPos) {
                            reg_step.setTrain(reg_step.getTrain() + "|" + result.getCard_url());
                        }
                        reg_step.setTrain(updateTrainsByPos(changjiaPos, reg_step.getTrain(), result.getCard_url()));
                        setChangjiaImgByPos(result.getCard_url());
                        break;
                }
                // Saving here keeps the new URL when onResume reloads reg_step from the database.
                reg_step.save();
            }
            break;
            // Registration accepted: shows the review notice, opens login and closes this screen.
            case 2001:
                showShortToast("注册成功，请等待审核，审核结果会以短信通知的形式发送到您的注册手机！！");
                gotoActivity(LoginActivity.class);
                RegisterStep3Fragment.this.finish();
                break;
            default:
                return super.handleMessage(msg);

        }
        return true;
    }

    @Override
    protected void initPage() {
        ll_quick_reg = (LinearLayout) contentView.findViewById(R.id.ll_quick_reg);
        ff_add_changjia_card = (FourFrameLayout) contentView.findViewById(R.id.ff_add_changjia_card);
        fl_add_card = (FrameLayout) contentView.findViewById(R.id.fl_add_card);

        fl_id_card = (FrameLayout) contentView.findViewById(R.id.fl_id_card);
        fl_diangong_card = (FrameLayout) contentView.findViewById(R.id.fl_diangong_card);
        fl_meiqi_card = (FrameLayout) contentView.findViewById(R.id.fl_meiqi_card);
        fl_zhileng_card = (FrameLayout) contentView.findViewById(R.id.fl_zhileng_card);
        fl_changjia_first_card = (FrameLayout) contentView.findViewById(R.id.fl_changjia_first_card);
        fl_add_card.setOnClickListener(this);

        btn_next = (Button) contentView.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        fl_id_card.setOnClickListener(this);
        fl_diangong_card.setOnClickListener(this);
        fl_meiqi_card.setOnClickListener(this);
        fl_zhileng_card.setOnClickListener(this);
        ll_quick_reg.setOnClickListener(this);

        // The first training card is position 0; added cards carry their container index as their
        // tag, which changjiaCardClick copies into changjiaPos.
        fl_changjia_first_card.setTag(0);
        fl_changjia_first_card.setOnClickListener(changjiaCardClick);

        // The first display uses the no-pass variant, so on a resubmission from login every card
        // that already has an image is shown as not passed.
        noPassInitViewSwitcherImg(fl_id_card, reg_step.getCard());
        noPassInitViewSwitcherImg(fl_diangong_card, reg_step.getElectrician());
        noPassInitViewSwitcherImg(fl_meiqi_card, reg_step.getGas());
        noPassInitViewSwitcherImg(fl_zhileng_card, reg_step.getRefrigeration());

        initChangjiaImgs();
        setRegisterStepNum(3);
    }

    /**
     * Clears the slot first, so it shows the upload hint while the upload runs. For a training
     * card only the view is cleared, and train keeps its old entry until the reply replaces it.
     * thumbnailUrl is uploaded as a local file path.
     */
    public void OnPhotoReady(String imageUrl, String thumbnailUrl) {
        VolleyLog.e("拍照返回" + thumbnailUrl);
        switch (currentUpload) {
            case UPLOAD_CARD:
                reg_step.setCard(null);
                initViewSwitcherImg(fl_id_card, reg_step.getCard());
                break;
            case UPLOAD_DIANGONG:
                reg_step.setElectrician(null);
                initViewSwitcherImg(fl_diangong_card, reg_step.getElectrician());
                break;
            case UPLOAD_MEIQI:
                reg_step.setGas(null);
                initViewSwitcherImg(fl_meiqi_card, reg_step.getGas());
                break;
            case UPLOAD_ZHILENG:
                reg_step.setRefrigeration(null);
                initViewSwitcherImg(fl_zhileng_card, reg_step.getRefrigeration());
                break;
            case UPLOAD_CHANGJIA:
                setChangjiaImgByPos(null);
                break;
        }
        uploadImg(thumbnailUrl);
    }

    /**
     * Returns an empty string when step 3 is complete, otherwise the message to show the user.
     */
    private String checkUserInput() {
        return reg_step.checkStep3();
    }

    /**
     * 遍历FrameLayout,gone所其它的view,仅仅显示指定index的view
     *
     * @param index
     */
    private void showFrameLayoutIndex(FrameLayout fl, int index) {
        // An index at or beyond the child count leaves every child as it was.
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
     * 重新加载VS的图片，没有图片就显示提示，驳回界面显示未通过提示，否则显示图片
     */
    private void noPassInitViewSwitcherImg(FrameLayout fl, String img_url) {
        // An empty URL shows the upload hint. Otherwise a resubmission from login shows the
        // not-passed panel, and any other source loads the image through Volley with the shared
        // cache.
        if (StringUtils.isEmpty(img_url)) {
            showFrameLayoutIndex(fl, INDEX_FL_CARD_UPLOAD_HINT);
        } else if (from_where == FROM_LOGIN) {
            showFrameLayoutIndex(fl, INDEX_FL_CARD_NO_PASS);
        } else {
            showFrameLayoutIndex(fl, INDEX_FL_CARD_IMG);
            ImageLoader imageLoader = new ImageLoader(MyApplication.mQueue, NetworkImageCache.getInstance());
            NetworkImageView niv = (NetworkImageView) fl.getChildAt(INDEX_FL_CARD_IMG);
            niv.setImageUrl(UrlUtils.strcatUrl(img_url), imageLoader);
        }
    }

    /**
     * 重新加载VS的图片，各种来源的界面，如果存在库存图片就显示，不存在就显示提示
     */
    private void initViewSwitcherImg(FrameLayout fl, String img_url) {
        // Like the no-pass variant, but it always shows the image when a URL exists; it is used
        // after a fresh upload and after clearing a slot.
        if (StringUtils.isEmpty(img_url)) {
            showFrameLayoutIndex(fl, INDEX_FL_CARD_UPLOAD_HINT);
        } else {
            showFrameLayoutIndex(fl, INDEX_FL_CARD_IMG);
            ImageLoader imageLoader = new ImageLoader(MyApplication.mQueue, NetworkImageCache.getInstance());
            NetworkImageView niv = (NetworkImageView) fl.getChildAt(INDEX_FL_CARD_IMG);
            niv.setImageUrl(UrlUtils.strcatUrl(img_url), imageLoader);
        }
    }

    /**
     * 按照已保存的数量，设置相应数量的view,并显示其照片
     */
    private void initChangjiaImgs() {
        // Rebuilds one card per saved training URL: position 0 reuses the first card and each
        // later one is added. For example, three saved URLs give the first card plus two added
        // cards.
        if (StringUtils.isEmpty(reg_step.getTrain())) {
            noPassInitViewSwitcherImg(getChangjiaVSbyPos(0), null);
        } else {
            String[] trains = reg_step.getTrain().split("\\|");
            for (int i = 0; i < trains.length; i++) {
                if (i > 0) addChangjiaCard();
                noPassInitViewSwitcherImg(getChangjiaVSbyPos(i), trains[i]);
            }
        }
    }

    /**
     * 设置某个位置的厂家证书照片
     */
    private void setChangjiaImgByPos(String img_url) {
        initViewSwitcherImg(getChangjiaVSbyPos(changjiaPos), img_url);
    }

    /**
     * Position 0 is the dedicated first card; any other position is read from the container child
     * at that index, so the tags set in addChangjiaCard must match the child indexes.
     */
    private FrameLayout getChangjiaVSbyPos(int pos) {
        if (pos == 0)
            return fl_changjia_first_card;
        else {
            View container = ff_add_changjia_card.getChildAt(pos);
            return (FrameLayout) container.findViewById(R.id.item_fl_changjia);
        }
    }

    View.OnClickListener changjiaCardClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the card's position in the train string.
            changjiaPos = (int) v.getTag();
            currentUpload = UPLOAD_CHANGJIA;
            ((RegisterStep3Activity) getActivity()).selectPhoto();
        }
    };

    private int changjiaPos = -1;
    private void addChangjiaCard() {
        // Inserts before the container's last child. Example: with two children, the new card goes
        // in at index 1 and is tagged 1.
        int insertIndex = ff_add_changjia_card.getChildCount() - 1;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.item_changjia_card, ff_add_changjia_card, false);
        FrameLayout fs = (FrameLayout) v.findViewById(R.id.item_fl_changjia);
        // New cards start with the upload hint shown.
        showFrameLayoutIndex(fs, INDEX_FL_CARD_UPLOAD_HINT);
        v.setTag(insertIndex);
        v.setOnClickListener(changjiaCardClick);
        ff_add_changjia_card.addView(v, insertIndex);
    }

    /**
     * Replaces one pipe-separated entry. Example: pos 1, train "a|x|c" with value "y" gives
     * "a|y|c". pos must be below the entry count.
     */
    private String updateTrainsByPos(int pos, String train, String value) {
        String[] trains = train.split("\\|");
        trains[pos] = value;
        return StringUtils.join(trains, "|");
    }

    /**
     * Posts the file as imgFile with category card; the reply comes back to handleMessage as
     * message 2000.
     */
    private void uploadImg(String localPath) {
        RequestParams params = new RequestParams();
        try {
            // A missing file shows a toast and returns before the progress dialog opens, so no
            // request is sent.
            params.put("imgFile", new File(localPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showShortToast("文件不存在,请重新选择");
            return;
        }
        params.put("category", "card");
        showProgressDialog("上传证件中...");
        new ObjJsonHandler<RegImgUploadBean>(mHandler, 2000, Urls.URL_REG_IMG_UPLOADER, BaseHttpHandler.METHOD.POST,
                new TypeToken<InfoResponse<RegImgUploadBean>>() {
                }.getType()).execRequest(params);
    }

    /**
     * Both branches reply with message 2001. A resubmission from login sends the modify parameters
     * to the update URL; otherwise the new registration parameters go to the register URL.
     */
    private void submitRegister() {
        showProgressDialog("注册中...");
        if (from_where == FROM_LOGIN) {
            new ObjJsonHandler<BaseBean>(mHandler, 2001, Urls.URL_UPDATE_REGISTER, BaseHttpHandler.METHOD.POST,
                    new TypeToken<InfoResponse<BaseBean>>() {
                    }.getType()).execRequest(reg_step.toModifyRegParams());
        } else {
            new ObjJsonHandler<BaseBean>(mHandler, 2001, Urls.URL_S_REGISTER, BaseHttpHandler.METHOD.POST,
                    new TypeToken<InfoResponse<BaseBean>>() {
                    }.getType()).execRequest(reg_step.toRequestParams());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can route a late upload result after the fragment is recreated.
        outState.putInt("currentUpload", currentUpload);
        outState.putInt("changjiaPos", changjiaPos);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                String result = checkUserInput();
                // An empty result means the step 3 check passed.
                if ("".equalsIgnoreCase(result)) {
                    submitRegister();
                } else showShortToast(result);
                break;
            case R.id.ll_quick_reg:
                // Opens the quick review screen with the same mobile, so the record it saves there
                // is the one that onResume reloads.
                Intent it = new Intent(this.getActivity(), QuickRegisterActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.putExtra(RegisterStep2Fragment.ARG_MOBILE, mobile);
                gotoActivity(it.toUri(0));
                break;
            // Each certificate card records its slot before asking the activity to pick a photo.
            case R.id.fl_id_card:
                currentUpload = UPLOAD_CARD;
                ((RegisterStep3Activity) getActivity()).selectPhoto();
                break;
            case R.id.fl_diangong_card:
                currentUpload = UPLOAD_DIANGONG;
                ((RegisterStep3Activity) getActivity()).selectPhoto();
                break;
            case R.id.fl_meiqi_card:
                currentUpload = UPLOAD_MEIQI;
                ((RegisterStep3Activity) getActivity()).selectPhoto();
                break;
            case R.id.fl_zhileng_card:
                currentUpload = UPLOAD_ZHILENG;
                ((RegisterStep3Activity) getActivity()).selectPhoto();
                break;
            case R.id.fl_add_card:
                // A new training card is allowed only when the saved training count equals the
                // container child count minus one. Example: a container with two children needs
                // one saved training URL; otherwise the user is asked to upload the pending
                // certificate first.
                if (reg_step.getTrainSize() == ff_add_changjia_card.getChildCount() - 1) {
                    addChangjiaCard();
                } else
                    showShortToast("请上传厂家培训证");
                break;
        }
    }
}
