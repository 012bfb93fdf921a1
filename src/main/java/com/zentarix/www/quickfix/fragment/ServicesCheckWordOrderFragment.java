/*
 * Loads a single repair work order by id and shows it read-only: shop, device, urgency, deadline,
 * a fold-out fault description with photos, a three-stage progress bar and, when present, the bill
 * with spare parts. onActivityCreated starts the request, and its reply comes back through
 * mHandler to handleMessage with code 2000, which stores the order in fixtask and fills the views.
 * The order is read before any view is filled, so the click handlers do nothing until that first
 * reply has arrived. The user's profile category chooses both the endpoint and whether the
 * assigned worker's name is shown. The fold-out state lives in isDetailOpen, so it is kept across
 * reloads.
 */
package com.zentarix.www.quickfix.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.ImageZoomActivity;
import com.zentarix.www.quickfix.adapter.WorkOrderShowSpareAdapter;
import com.zentarix.www.quickfix.beans.BaseBean;
import com.zentarix.www.quickfix.beans.FixTaskBean;
import com.zentarix.www.quickfix.beans.FixTaskDetailBean;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.databinding.FragmentServicesCheckWordOrderBinding;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;
import com.zentarix.www.quickfix.utils.DateUtils;
import com.zentarix.www.quickfix.utils.UrlUtils;

/**
 * Description:服务商--工单查看
 */
public class ServicesCheckWordOrderFragment extends BaseFragment {
    /**
     * Argument key for the order id; newInstance writes it and onCreateView reads it back.
     */
    public static final String ARGS_REPAIR_ID = "args_repair_id";

    private FragmentServicesCheckWordOrderBinding bindView;
    private String repairId;
    /**
     * Display strings for the three progress stages, in order: order placed, arrival and work.
     * updateThreeTimes overwrites all three on each load.
     */
    private String[] threeTimes = {"", "", ""};
    /**
     * Whether the fault detail panel is expanded. It is a field rather than a local so that a
     * reload after an action keeps the panel as the user left it.
     */
    private boolean isDetailOpen = false;
    /**
     * Kept from onCreateView because genBugPhotoView inflates photo items long after that call
     * returns.
     */
    private LayoutInflater inflater;
    /**
     * Last loaded order, or null before the first reply. onClick reads the phone numbers from it.
     */
    private FixTaskBean fixtask;

    public static ServicesCheckWordOrderFragment newInstance(String repairId) {
        ServicesCheckWordOrderFragment fragment = new ServicesCheckWordOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_REPAIR_ID, repairId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws if the fragment was created without arguments, so construct it through
        // newInstance.
        repairId = getArguments().getString(ARGS_REPAIR_ID);

        setContentView(R.layout.fragment_services_check_word_order);
        this.inflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the content view is bound in initPage, so the reply can safely touch
        // bindView.
        getRepairById(repairId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handle_ret = true;
        // Hides the dialog for every message, including those passed on to the base class.
        hideProgressDialog();
        switch (msg.what) {
            case 2000: //维修订单详情
                fixtask = (FixTaskBean) msg.obj;
                initRepairData(fixtask);
                break;

            // Codes 2001 and 2002 both end in a toast and a full reload of the order. cancelCall
            // posts 2002.
            case 2001:
            case 2002: //取消接单
                showShortToast("操作成功");
                getRepairById(repairId);
                break;

            default:
                handle_ret = super.handleMessage(msg);
                break;
        }
        return handle_ret;
    }

    @Override
    protected void initPage() {
        bindView = DataBindingUtil.bind(contentView);
        // Routes clicks wired in the layout to this fragment's onClick.
        bindView.setHandlers(this);
    }

    private void initRepairData(final FixTaskBean data) {
        if (data != null) {
            bindView.tvShopJingliName.setText(data.getName());

            // Category 0 hides the worker line and category 2 shows it with a tap-to-call hint.
            // Any other category leaves its visibility as the layout set it.
            if (myapp.getProfile().getCategory() == 0) {
                bindView.tvWorkerName.setVisibility(View.GONE);
            } else if (myapp.getProfile().getCategory() == 2) {
                bindView.tvWorkerName.setVisibility(View.VISIBLE);
                bindView.tvWorkerName.setText(Html.fromHtml(String.format(getResources().getString(R.string.worker_name_hint), data.getTarget_user_name())));
            }

            bindView.layoutRepairInfo.layoutRepairShopInfo.tvShopName.setText(data.getStore());
            bindView.layoutRepairInfo.layoutRepairShopInfo.tvShopAddr.setText(data.getAddress());
            bindView.layoutRepairInfo.layoutRepairDevInfo.tvShopDevName.setText(data.getProduct());
            bindView.layoutRepairInfo.layoutRepairDevInfo.tvShopDevBrand.setText(data.getSupplier());
            bindView.layoutRepairInfo.layoutRepairShopInfo.ivIsInPeriod.setVisibility(data.isPeroid() ? View.VISIBLE : View.GONE);
            bindView.layoutRepairInfo.layoutRepairShopInfo.ivIsUrgency.setVisibility(data.isJinji() ? View.VISIBLE : View.GONE);
            String state_str = null;
            // Reset before the switch so that a reload of a no-longer-urgent order does not leave
            // the stay row showing.
            bindView.layoutBugAnalysis.llShowStay.setVisibility(View.GONE);
            // Only state 1 shows the stay row. Any state other than 1 or 2 leaves state_str null,
            // so the urgency text shows empty.
            switch (data.getState()) {
                case 1://紧急
                    bindView.layoutBugAnalysis.llShowStay.setVisibility(View.VISIBLE);
                    state_str = "紧急";
                    break;
                case 2://非紧急
                    state_str = "非紧急";
                    break;
            }
            bindView.layoutRepairInfo.layoutRepairTimeDescInfo.tvUrgencyTxt.setText(state_str);
            bindView.layoutRepairInfo.layoutRepairTimeDescInfo.tvAnswerTime.setText(data.getMust_time() + "前维修");

            // The listener captures this load's data. Each reload replaces it, so toggling always
            // shows the newest order.
            bindView.layoutRepairInfo.layoutRepairTimeDescInfo.llBtnRepairDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isDetailOpen = !isDetailOpen;
                    showRepairDetailLayout(bindView, isDetailOpen, data);
                }
            });
            // Applies the current fold state right away. If the panel was open before a reload, it
            // is redrawn with the new content.
            showRepairDetailLayout(bindView, isDetailOpen, data);

            //刷新订单进度
            updateThreeTimes(data);
            // The bill block is hidden by default and shown only when the order carries a bill,
            // for example once work has been billed.
            bindView.llShowBill.setVisibility(View.GONE);
            FixTaskDetailBean bill = data.getBill();
            if (bill != null) {
                bindView.llShowBill.setVisibility(View.VISIBLE);
                bindView.layoutBugAnalysis.tvBugAnalysis.setText(bill.getAnalysis());
                bindView.layoutBugAnalysis.tvBugSolution.setText(bill.getMeasures());
                bindView.layoutBugAnalysis.tvStayPrice.setText(bill.getStay() + "晚");
                bindView.lvfslSpareList.setAdapter(new WorkOrderShowSpareAdapter(getActivity(), bill.getSpare(), null));
                bindView.tvSumPrice.setText("¥" + bill.getSpare_total());
            }
        }
    }

    private void getRepairById(String repairId) {
        String url = null;
        // Category 0 uses the general repair endpoint and category 2 uses the service-provider
        // endpoint. Both fill the order id into the URL format.
        switch (myapp.getProfile().getCategory()) {
            case 0:
                url = String.format(Urls.URL_GET_REPAIR, repairId);
                break;
            case 2:
                url = String.format(Urls.URL_GET_SERVICES_REPAIR, repairId);
                break;
        }
        showProgressDialog();
        // The parsed FixTaskBean is delivered to mHandler as message 2000, which is why
        // handleMessage casts msg.obj to that type.
        new ObjJsonHandler<FixTaskBean>(mHandler, 2000,
                url, BaseHttpHandler.METHOD.GET, new TypeToken<InfoResponse<FixTaskBean>>() {}.getType()).execRequest(new RequestParams());
    }

    private void cancelCall(String oid) {
        showProgressDialog();
        // Its reply arrives as code 2002, which shows a success toast and reloads the order.
        new ObjJsonHandler<BaseBean>(mHandler, 2002,
                String.format(Urls.URL_CANCEL_SEND_CALL, oid), BaseHttpHandler.METHOD.GET,
                new TypeToken<InfoResponse<BaseBean>>() {}.getType()).execRequest(new RequestParams());
    }

    public void showRepairDetailLayout(FragmentServicesCheckWordOrderBinding bindView, boolean isOpen, FixTaskBean item) {
        if (isOpen) {
            bindView.layoutRepairInfo.layoutRepairTimeDescInfo.llShowRepairDetail.setVisibility(View.VISIBLE);
            bindView.layoutRepairInfo.layoutRepairTimeDescInfo.ivRepairDetailHint.setImageResource(R.mipmap.icon_pull_up);
            bindView.layoutRepairInfo.layoutRepairTimeDescInfo.tvRepairDetail.setText(item.getContent());
            // The photo grid is rebuilt from scratch on each open, so toggling repeatedly never
            // adds the same photos twice.
            bindView.layoutRepairInfo.layoutRepairTimeDescInfo.aglBugPhotos.removeAllViews();
            for (int i = 0; i < item.getLogo().size(); i++) {
                bindView.layoutRepairInfo.layoutRepairTimeDescInfo.aglBugPhotos.addView(genBugPhotoView(item.getLogo().get(i)));
            }
        } else {
            // Closing only hides the panel. The photo views stay in place until the next open
            // rebuilds them.
            bindView.layoutRepairInfo.layoutRepairTimeDescInfo.llShowRepairDetail.setVisibility(View.GONE);
            bindView.layoutRepairInfo.layoutRepairTimeDescInfo.ivRepairDetailHint.setImageResource(R.mipmap.icon_pull_down);
        }
    }

    private View genBugPhotoView(String img_url) {
        // Inflated without a parent. The grid that adds it supplies the layout parameters.
        View v = inflater.inflate(R.layout.item_repair_bug_photo, null);
        NetworkImageView niv = (NetworkImageView) v.findViewById(R.id.item_niv_photo);
        // The same placeholder is used while loading and when the download fails.
        niv.setErrorImageResId(R.mipmap.icon_default_pic_loading);
        niv.setDefaultImageResId(R.mipmap.icon_default_pic_loading);
        String imageUrl = UrlUtils.strcatUrl(img_url);
        niv.setImageUrl(imageUrl, myapp.getImageLoader());
        // The resolved URL is stored as the tag so that bugPhotoClick can open exactly the image
        // shown.
        v.setTag(imageUrl);
        v.setOnClickListener(bugPhotoClick);
        return v;
    }

    /**
     * 查看故障描述图片
     */
    private View.OnClickListener bugPhotoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the full URL that genBugPhotoView stored on the view and opens the zoom screen
            // in network mode.
            String imageUrl = (String) v.getTag();
            Intent it = new Intent(getActivity(), ImageZoomActivity.class);
            it.putExtra(ImageZoomFragment.ARGI_IMAGE_FROM, ImageZoomFragment.IMAGE_FROM_NETWORK);
            it.putExtra(ImageZoomFragment.ARGS_IMAGE_PATH, imageUrl);
            startActivity(it);
        }
    };

    /**
     * 更新订单三个时间
     * @param data
     */
    private void updateThreeTimes(FixTaskBean data) {
        int step = 0;//工单流程进度
        // Maps the order status to the last finished stage: 1 and unknown values give 0, 3 gives
        // 1, and 2 or 5 give 2. For example, status 3 lights the first two stages.
        switch (data.getStatus()) {
            case 1:
            default:
                step = 0;
                break;

            case 2:
            case 5:
                step = 2;
                break;

            case 3:
                step = 1;
                break;
        }

        threeTimes[0] = DateUtils.getInstance().getFriendlyShowTime(data.getSingle_time());
        // With no actual arrival time yet, the expected arrival is shown with the prefix "预计"
        // instead.
        if (TextUtils.isEmpty(data.getArrival_time()))
            threeTimes[1] = "预计" + DateUtils.getInstance().getFriendlyShowTime(data.getTarget_come_time());
        else
            threeTimes[1] = DateUtils.getInstance().getFriendlyShowTime(data.getArrival_time());
        threeTimes[2] = DateUtils.getInstance().getFriendlyShowTime(data.getWork_time());

        updateRepairProcessState(step, threeTimes);
    }

    /**
     * 更新订单流程状态
     * @param step
     * @param times
     */
    private void updateRepairProcessState(int step, String[] times) {
        int subTimeColor = getResources().getColor(R.color.sub_normal_color);
        // Children alternate: an even index holds a text pair (label and time) and the odd index
        // after it holds the connector dot. j counts the stages. With five children, i takes the
        // values 0, 2 and 4, which map to j 0, 1 and 2.
        LinearLayout item_ll_repair_process_state = (LinearLayout)contentView.findViewById(R.id.item_ll_repair_process_state);
        int childCount = item_ll_repair_process_state.getChildCount();
        // times must have at least one entry per even child, so three entries cover up to six
        // children.
        for (int i = 0, j = 0; i < childCount; i += 2, j++) {
            //更新时间与状态
            LinearLayout ll_txt_hint = (LinearLayout) item_ll_repair_process_state.getChildAt(i);
            TextView tv_txt_hint = (TextView) ll_txt_hint.getChildAt(0);
            TextView time = (TextView) ll_txt_hint.getChildAt(1);
            time.setTextColor(subTimeColor);
            time.setText(times[j]);

            //更新节点点 与线
            ImageView dotView = (ImageView) item_ll_repair_process_state.getChildAt(i + 1);
            if (dotView != null)
                dotView.setEnabled(j <= step);
            tv_txt_hint.setEnabled(j <= step);
        }
    }

    private void dialAction(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_call_jingli:
                // Taps before the order has loaded are ignored.
                if (fixtask != null)
                    dialAction(fixtask.getMobile());
                break;

            case R.id.tv_worker_name://点击电话联系工程师
                if (fixtask != null)
                    dialAction(fixtask.getTarget_user_mobile());
                break;
        }
    }
}
