/*
 * Shows one repair job's progress to a worker and drives its steps through server calls. The first
 * fetch uses the id passed in the arguments, and each network reply comes back through
 * handleMessage under a code (2000 fetch, 2001 arrival sign-in, 2002 late reason, 2003 pause),
 * which updates the views or fetches again. The fetched job is kept in fixtask and is read by the
 * work-order screens, the call button and the push handler. Sign-in runs in this order: scan
 * result, id extraction, arrival post, then either success or a late-reason dialog whose text is
 * posted before a refetch.
 */
package com.zentarix.www.quickfix.fragment;

import android.app.Activity;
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

import com.android.volley.VolleyLog;
import com.example.scott.zbarandroid.ZBarConstants;
import com.example.scott.zbarandroid.ZBarScannerActivity;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.RepairProcessActivity;
import com.zentarix.www.quickfix.activity.ServicesCheckWordOrderActivity;
import com.zentarix.www.quickfix.activity.WorkOrderActivity;
import com.zentarix.www.quickfix.beans.BaseBean;
import com.zentarix.www.quickfix.beans.FixTaskBean;
import com.zentarix.www.quickfix.beans.PushMsgBean;
import com.zentarix.www.quickfix.config.NumCode;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.databinding.FragmentRepairProcessBinding;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;
import com.zentarix.www.quickfix.services.UpdateWorkerLocService;
import com.zentarix.www.quickfix.utils.DateUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能说明：    保修处理过程.
 */

public class RepairProcessFragment extends BaseFragment {
    /**
     * Request codes passed to the dialogs this fragment opens; the dialog callbacks below compare
     * them to tell the dialogs apart.
     */
    public static final int REQUEST_INPUT_DIALOG_WHY_LATE = 4097;
    public static final int REQUEST_ALERT_CONTRACT_US_DIALOG = 4098;
    public static final int REQUEST_ALERT_DIALOG_CANCLE_REPAIR = 4096;

    /**
     * Request code for the scanner activity, matched in onActivityResult.
     */
    public static final int REQUEST_SCAN_QRCODE = 0x100;
    /**
     * Set in initPage; initRepairData and showProcessByStep write to the views through it.
     */
    private FragmentRepairProcessBinding bindView;

    /**
     * Argument key under which newInstance stores the repair id and onCreate reads it back.
     */
    public static final String ARGS_REPAIR_ID = "args_repair_id";

    private String repair_id;
    /**
     * Last job returned by a fetch (code 2000). It stays null until the first reply, which is why
     * the call button and the push handler check it.
     */
    private FixTaskBean fixtask;
    /**
     * Display strings for the three progress stages, in this order: order time, arrival (actual or
     * expected), work time. updateThreeTimes rewrites them on each refresh, and
     * updateRepairProcessState reads them by index.
     */
    private String[] threeTimes = new String[]{"", "","",};

    /**
     * Build the fragment through this factory, because onCreate reads the id from these arguments.
     */
    public static RepairProcessFragment newInstance(String repair_id) {
        RepairProcessFragment fragment = new RepairProcessFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_REPAIR_ID, repair_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repair_id = getArguments().getString(ARGS_REPAIR_ID);
    }

    /**
     * Registers the layout with the base class before delegating; the view returned comes from the
     * base implementation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_repair_process);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The first fetch starts here, after the view exists, so the reply can be written into the
     * bound views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getRepairById(repair_id);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // This runs for every message, including those handed to the base class, so each request's
        // progress dialog is closed whatever its code.
        hideProgressDialog();
        switch (msg.what) {
            case 2000:
                fixtask = (FixTaskBean) msg.obj;
                initRepairData(fixtask);
                break;
            case 2001:
                FixTaskBean tmp = (FixTaskBean) msg.obj;
                // Status 1 on the returned job means the sign-in was accepted. Any other value
                // opens the late-reason dialog, whose submission comes back as code 2002.
                if (tmp.getStatus() == 1) {  //成功
                    stopUpdateLocService();
                    showShortToast("签到成功");
                    getRepairById(repair_id);
                } else {
                    showInputDialog(REQUEST_INPUT_DIALOG_WHY_LATE, "迟到原因", "您未在要求时间内到达,请说明原因.", "提交");
                }
                break;
            case 2002:
                // This is the reply to the late-reason post. It counts as a completed sign-in, so
                // it repeats the status 1 branch.
                stopUpdateLocService();
                showShortToast("签到成功");
                getRepairById(repair_id);
                break;
            case 2003:
                // A pause reply only shows a toast; it does not refetch the job.
                showShortToast("暂停维修成功");
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }


    @Override
    protected void initPage() {
        bindView = DataBindingUtil.bind(contentView);
        // Passes this fragment to the layout as its handler; clicks then arrive in onClick, which
        // dispatches on the view id.
        bindView.setHandlers(this);
        bindView.tvBtnContractUs.setText(Html.fromHtml(getResources().getString(R.string.contract_us_hint)));
    }

    private void initRepairData(FixTaskBean data) {
        // A null reply leaves the views as they were.
        if (data != null) {
            bindView.tvShopDev.setText(data.getProduct());
            bindView.tvShopDevBrand.setText(data.getSupplier());
            bindView.ivIsInPeriod.setVisibility(data.isPeroid()?View.VISIBLE:View.GONE);
            bindView.ivIsUrgency.setVisibility(data.isJinji()?View.VISIBLE:View.GONE);
            bindView.tvShopName.setText(data.getStore());
            bindView.tvShopAddr.setText(data.getAddress());
            bindView.tvArrivalTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.to_shop_time_hint),
                    DateUtils.getInstance().getFriendlyShowTime(data.getTarget_come_time()))));
            bindView.tvCallName.setText(String.format(getResources().getString(R.string.call_someone), data.getName()));

            // Picks the visible stage and fills the three stage times from the same job.
            updateThreeTimes(data);
        }
    }


    /**
     * GET request with the id formatted into the URL; its reply arrives as code 2000. Each request
     * opens a progress dialog, and handleMessage closes it.
     */
    private void getRepairById(String repairId) {
        showProgressDialog();
        ObjJsonHandler<InfoResponse<FixTaskBean>> handler = new ObjJsonHandler<InfoResponse<FixTaskBean>>(mHandler,
                2000, String.format(Urls.URL_GET_REPAIR, repairId),
                BaseHttpHandler.METHOD.GET, new TypeToken<InfoResponse<FixTaskBean>>() {
        }.getType());
        handler.execRequest(new RequestParams());
    }

    /**
     * Posts the late reason as "content"; its reply (2002) counts as a finished sign-in and
     * triggers a refetch.
     */
    private void postWhyLate(String repairId, String content) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("content", content);
        ObjJsonHandler<InfoResponse<BaseBean>> handler = new ObjJsonHandler<InfoResponse<BaseBean>>(mHandler,
                2002, String.format(Urls.URL_POST_WHY_LATE, repairId),
                BaseHttpHandler.METHOD.POST, new TypeToken<InfoResponse<BaseBean>>() {
        }.getType());
        handler.execRequest(params);
    }

    /**
     * Posts the scanned shop code as "no" with the fixed type "2"; its reply arrives as code 2001.
     */
    private void updateArrivalTime(String shopNo) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("no", shopNo);
        params.put("type", "2");
        ObjJsonHandler<InfoResponse<FixTaskBean>> handler = new ObjJsonHandler<InfoResponse<FixTaskBean>>(mHandler, 2001,
                Urls.URL_UPDATE_ARRIVAL_TIME, BaseHttpHandler.METHOD.POST, new TypeToken<InfoResponse<FixTaskBean>>() {
        }.getType());
        handler.execRequest(params);
    }


    /**
     * Both stops the location service and sets the shared flag NumCode.SPF_NEED_UPDATEWORKER_LOC
     * to false.
     */
    private void stopUpdateLocService() {
        Intent it = new Intent(getActivity(), UpdateWorkerLocService.class);
        getActivity().stopService(it);
        myapp.setSharedValue(NumCode.SPF_NEED_UPDATEWORKER_LOC, false);
    }


    private void updateThreeTimes(FixTaskBean data) {
        // Statuses map to stages as 1→0, 3→1, and 2 or 5→2. Any other status keeps the initial 0
        // and shows the first stage.
        int step = 0;
        switch (data.getStatus()){
            case 1:
                step = 0;
                break;

            case 3:
                step = 1;
                break;
            case 2:
            case 5:
                step = 2;
                break;
        }
        showProcessByStep(step);

        threeTimes[0] = DateUtils.getInstance().getFriendlyShowTime(data.getSingle_time());

        // Before arrival the job has no arrival time, so the target time is shown with a 预计 prefix
        // instead.
        if (TextUtils.isEmpty(data.getArrival_time())) {
            threeTimes[1] ="预计"+ DateUtils.getInstance().getFriendlyShowTime(data.getTarget_come_time());
        } else {
            threeTimes[1] = DateUtils.getInstance().getFriendlyShowTime(data.getArrival_time());
        }

        threeTimes[2] = DateUtils.getInstance().getFriendlyShowTime(data.getWork_time());

        // The step is the highest stage to show as enabled.
        updateRepairProcessState(step,threeTimes);
    }

    private void showProcessByStep(int step) {
        // The host is cast to RepairProcessActivity and may be null when detached, so each
        // title-bar call is guarded.
        RepairProcessActivity activity = (RepairProcessActivity) getActivity();
        switch (step){
            case 0:
                bindView.llShowStep1.setVisibility(View.VISIBLE);
                bindView.llShowStep2.setVisibility(View.GONE);
                bindView.llShowStep3.setVisibility(View.GONE);
                if (activity != null){
                  activity.hideTitleBarRight();
                }
                break;
            case 1:
                bindView.llShowStep1.setVisibility(View.GONE);
                bindView.llShowStep2.setVisibility(View.VISIBLE);
                bindView.llShowStep3.setVisibility(View.GONE);
                if (activity != null){
                    // Only the middle stage shows the title-bar button, labelled 暂停 and enabled;
                    // the other two stages hide it.
                    activity.showTitleBarRight("暂停");
                    activity.setTitleBarRightEnable(true);
                }
                break;
            case 2:
                bindView.llShowStep1.setVisibility(View.GONE);
                bindView.llShowStep2.setVisibility(View.GONE);
                bindView.llShowStep3.setVisibility(View.VISIBLE);
                if (activity != null){
                    activity.hideTitleBarRight();
                }
                break;
        }
    }
    // Children alternate: text block at even index, dot separator after it
    private void updateRepairProcessState(int step,String[] times) {
        // Looked up from contentView on each refresh rather than through the binding.
        LinearLayout item_ll_repair_process_state = (LinearLayout) contentView.findViewById(R.id.item_ll_repair_process_state);
        int childCount = item_ll_repair_process_state.getChildCount();
        int j = 0;
        // i steps over the text blocks two at a time while j counts them, so times needs an entry
        // for every text block. Example: with step 1, blocks 0 and 1 and their dots are enabled,
        // and block 2 is not.
        for (int i = 0; i < childCount; i+=2,j++) {
            LinearLayout ll_txt_hint = (LinearLayout) item_ll_repair_process_state.getChildAt(i);
            TextView tv_txt_hint = (TextView) ll_txt_hint.getChildAt(0);
            TextView time = (TextView) ll_txt_hint.getChildAt(1);
            time.setText(times[j]);
            // For the last block, i+1 equals childCount and getChildAt returns null, hence the
            // null check before the dot is touched.
            ImageView dotView = (ImageView) item_ll_repair_process_state.getChildAt(i+1);
            if(dotView != null) dotView.setEnabled(j<=step);
            tv_txt_hint.setEnabled(j<=step);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_repair_detail: //跳转到详情
                // The detail screen receives only the repair id, not the loaded job.
                Intent it_repair_detail = new Intent(getActivity(), ServicesCheckWordOrderActivity.class);
                it_repair_detail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it_repair_detail.putExtra(ServicesCheckWordOrderFragment.ARGS_REPAIR_ID, repair_id);
                startActivity(it_repair_detail);
                break;
            case R.id.ll_btn_arrival: //跳转到扫码
                Intent it_qrcode = new Intent(getActivity(), ZBarScannerActivity.class);
                it_qrcode.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(it_qrcode, REQUEST_SCAN_QRCODE);
                break;
            // Both buttons open the work-order screen with the loaded job; the failure button
            // below also adds the failed order type.
            case R.id.ll_btn_repair_complete:  //进入完成编辑单子界面
            case R.id.ll_btn_modify_repair:
                Intent it = new Intent(getActivity(), WorkOrderActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.putExtra(WorkOrderFragment.ARGO_FIXTASK_BEAN, fixtask);
                startActivity(it);
                break;
            case R.id.ll_btn_repair_fail://无法完成
                Intent it_failed = new Intent(getActivity(), WorkOrderActivity.class);
                it_failed.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it_failed.putExtra(WorkOrderFragment.ARGO_FIXTASK_BEAN, fixtask);
                it_failed.putExtra(WorkOrderFragment.ARGI_WORK_ORDER_TYPE, WorkOrderFragment.WORK_ORDER_TYPE_FAILED);
                startActivity(it_failed);
                break;
            case R.id.ll_btn_call_someone:
                // fixtask is null until the first fetch returns, so taps before then do nothing.
                if (fixtask != null) {
                    dialAction(fixtask.getMobile());
                }
                break;
            case R.id.tv_btn_contract_us:
                // Confirming this dialog leads to onOkCancelDialogOkClick, which dials a fixed
                // number.
                showOkCancelDialog(REQUEST_ALERT_CONTRACT_US_DIALOG, "温馨提示", getResources().getString(R.string.contract_us_content_hint), "拨打", "取消");
                break;
        }
    }

    private void dialAction(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone ));
        startActivity(intent);
    }

    /**
     * Called from outside when the work order changes; it simply reloads the job.
     */
    public void receiverUpdateWorkOrder() {
        getRepairById(repair_id);
    }

    /**
     * Ignores pushes for other jobs; the id is compared case-insensitively.
     */
    public void receiverPushMsgToWorker(PushMsgBean push) {
        if(push.getOid().equalsIgnoreCase(repair_id)){
            // Type "6" on a job still at status 1 shows the cancellation dialog. Type "3" closes
            // the screen. Anything else, including "6" at any other status, reloads the job.
            if(push.getType().equals("6") && fixtask != null && fixtask.getStatus()==1){
                ((RepairProcessActivity)getActivity()).showAlertDialog(REQUEST_ALERT_DIALOG_CANCLE_REPAIR,"订单被取消","","知道了");
            }else
                if(push.getType().equals("3")){
                    finish();
                }else
                getRepairById(repair_id);
        }
    }

    public void onInputDialogOkClick(int request_code, String content) {
        // Only the late-reason input dialog is opened here, so the request code is not checked
        // before posting.
        VolleyLog.e("输入框输入内容:" + content);
        postWhyLate(repair_id,content);
    }

    public void onOkCancelDialogOkClick(int request_code) {
        // Only the contact dialog acts on OK; any other request code is ignored.
        if (request_code == REQUEST_ALERT_CONTRACT_US_DIALOG){
            startDailActionActivity("02155501234");
        }
    }

    /**
     * The chosen time is posted as "day" to the pause URL for this repair; its reply (2003) only
     * shows a toast.
     */
    public void onPauseDateTimeSet(int request_code, String strTime) {
       //用时间上传暂停
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("day",strTime);
        ObjJsonHandler<InfoResponse<BaseBean>> handler = new ObjJsonHandler<InfoResponse<BaseBean>>(mHandler,
                2003, String.format(Urls.URL_PAUSE_REPAIR, repair_id),
                BaseHttpHandler.METHOD.POST, new TypeToken<InfoResponse<BaseBean>>() {
        }.getType());
        handler.execRequest(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scans are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SCAN_QRCODE:
                    String result = data.getStringExtra(ZBarConstants.SCAN_RESULT);
                    // The scanned text goes through getDevId first, and the extracted code is
                    // posted as the shop number.
                    updateArrivalTime(getDevId(result));
                    break;
            }
        }
    }

    /**
     * Returns the first 24 characters when the text starts with at least 24 letters or digits, and
     * null otherwise, including for empty or null input. Example: a 30-character alphanumeric
     * string gives its first 24 characters, while a 20-character one, or one starting with '/',
     * gives null.
     */
    private String getDevId(String result) {
        String s = null;
        if (TextUtils.isEmpty(result)) {
            s = null;
        } else
            try {
                // The ^ anchor limits the match to the start of the text, so find never picks up a
                // code that appears later.
                Pattern p = Pattern.compile("^[a-zA-Z0-9]{24}", Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(result);
                if (m.find()) {
                    s = m.group();
                }
                VolleyLog.e("提取二维码中的id:" + s);
            } catch (Exception ex) {
                ex.printStackTrace();
                s = null;
            }
        return s;
    }
}
