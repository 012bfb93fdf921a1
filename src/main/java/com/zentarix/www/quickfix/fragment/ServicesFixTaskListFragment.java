/*
 * Shows a service provider's home screen: a swipe-to-refresh list of repair orders and a
 * horizontal strip of the team's online workers. Every refresh (a swipe, the first display or an
 * incoming push) fires two requests at once. The order list returns as code 2000 and the workers
 * as 2001, and both are handled in handleMessage, or in noData when empty. Tapping a row opens
 * either the finished-order view or the live process screen, depending on its status. Row buttons
 * reach onClick through the adapter, which tags each button with its row position.
 */
package com.zentarix.www.quickfix.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.ImageZoomActivity;
import com.zentarix.www.quickfix.activity.MainActivity;
import com.zentarix.www.quickfix.activity.ServicesCheckWordOrderActivity;
import com.zentarix.www.quickfix.activity.ServicesRepairProcessActivity;
import com.zentarix.www.quickfix.adapter.ServicesFixTaskListAdapter;
import com.zentarix.www.quickfix.beans.FixTaskBean;
import com.zentarix.www.quickfix.beans.PushMsgBean;
import com.zentarix.www.quickfix.beans.ServicesWorkerOnlineBean;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.databinding.FragmentServicesFixTaskListBinding;
import com.zentarix.www.quickfix.databinding.ItemServicesFixTaskListBinding;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResultsResponse;
import com.zentarix.www.quickfix.http.ResultsJsonHandler;
import com.zentarix.www.quickfix.http.ResultsResponse;
import com.zentarix.www.quickfix.utils.StringUtils;
import com.zentarix.www.quickfix.utils.UrlUtils;
import com.zentarix.www.quickfix.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务商首页订单列表
 */
public class ServicesFixTaskListFragment extends BaseFragment {
    public static final int REQUEST_OKCANCEL_DIALOG = 4098;
    /**
     * Request code passed to the date-time picker when a grab button is tapped.
     */
    public static final int REQUEST_SELECT_DATA_TIME = 4099;

    private FragmentServicesFixTaskListBinding bindView;
    private ServicesFixTaskListAdapter adapter;
    private List<FixTaskBean> tasks;
    private LayoutInflater inflater;
    /**
     * Row position of the last tapped grab button; -1 until one is tapped.
     */
    private int grabPos = -1;
    /**
     * Order id whose process screen onOkClick opens. While empty, onOkClick does nothing.
     */
    private String grabSuccessOid = null;

    public static ServicesFixTaskListFragment newInstance() {
        ServicesFixTaskListFragment fragment = new ServicesFixTaskListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_services_fix_task_list);
        this.inflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load automatically, with the spinner showing.
        autoRefresh();
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handle_ret = true;
        hideProgressDialog();
        // Each of the two replies stops the spinner, so it disappears when the first one arrives.
        bindView.srlFresh.setRefreshing(false);
        switch (msg.what) {
            case 2000: //服务商维修订单列表
            case PULL_REFRESH_COMPLETE:
                ResultsResponse<FixTaskBean> results = (ResultsResponse<FixTaskBean>) msg.obj;
                // tasks is the list handed to the adapter in initPage, so it is cleared and
                // refilled in place and then the adapter is told to redraw.
                tasks.clear();
                tasks.addAll(results.getResults());
                adapter.notifyDataSetChanged();
                break;

            case 2001: //获取团队在线用户
                ResultsResponse<ServicesWorkerOnlineBean> online_results = (ResultsResponse<ServicesWorkerOnlineBean>) msg.obj;
                addOnlineWorkers(online_results.getResults());
                break;

            default:
                handle_ret = super.handleMessage(msg);
                break;
        }
        return handle_ret;
    }

    @Override
    protected void noData(int operaKey) {
        switch (operaKey) {
            case 2000: //服务商维修订单列表
                showShortToast("数据为空");
                tasks.clear();
                adapter.notifyDataSetChanged();
                break;

            case 2001:
                bindView.llAddServicesWorker.removeAllViews();
                bindView.hsvShowServicesWorkers.setVisibility(View.GONE);
                break;
        }
    }

    private void autoRefresh() {
        // Delayed 300 ms and run on mHandler. Setting the refresh state by code does not fire the
        // swipe listener, so onRefresh is called directly.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bindView.srlFresh.setRefreshing(true);
                onRefresh();
            }
        }, 300);
    }

    @Override
    protected void initPage() {
        bindView = DataBindingUtil.bind(contentView);

        bindView.srlFresh.setOnRefreshListener(this);
        // Created here, before the first refresh runs, because handleMessage and noData assume it
        // is not null.
        tasks = new ArrayList<>();
        adapter = new ServicesFixTaskListAdapter(mContext, tasks, this, bugPhotoClick);
        bindView.lvFixTaskList.setAdapter(adapter);
        bindView.lvFixTaskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FixTaskBean item = (FixTaskBean) parent.getItemAtPosition(position);
                // Status 2 opens the finished-order view, status 0 only shows a toast that nobody
                // has accepted the order, and any other status, such as 1, 3 or 5, opens the live
                // process screen.
                if (item.getStatus() == 2) {//查看工单
                    Intent it = new Intent(getActivity(), ServicesCheckWordOrderActivity.class);
                    // CLEAR_TOP brings an existing instance of that screen back instead of
                    // stacking another on top.
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    it.putExtra(ServicesCheckWordOrderFragment.ARGS_REPAIR_ID, item.getId());
                    startActivity(it);
                } else if (item.getStatus() == 0) {
                    showShortToast("没有人接单");
                } else {//当前流程
                    Intent it = new Intent(getActivity(), ServicesRepairProcessActivity.class);
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    it.putExtra(ServicesRepairProcessFragment.ARGS_REPAIR_ID, item.getId());
                    startActivity(it);
                }
            }
        });
    }

    private void getServicesRepaires() {
        // The reply is parsed as a result list and delivered to mHandler as code 2000.
        new ResultsJsonHandler<FixTaskBean>(mHandler, 2000,
                Urls.URL_GET_SERVICES_REPAIRS, BaseHttpHandler.METHOD.GET,
                new TypeToken<InfoResultsResponse<FixTaskBean>>(){}.getType()).execRequest(new RequestParams());
    }

    private void getServicesWorkers() {
        // The reply is delivered as code 2001, which addOnlineWorkers turns into the worker strip.
        new ResultsJsonHandler<ServicesWorkerOnlineBean>(mHandler, 2001,
                Urls.URL_GET_SERVICES_ONLINE, BaseHttpHandler.METHOD.GET,
                new TypeToken<InfoResultsResponse<ServicesWorkerOnlineBean>>(){}.getType()).execRequest(new RequestParams());
    }

    private void addOnlineWorkers(List<ServicesWorkerOnlineBean> onlines) {
        bindView.hsvShowServicesWorkers.setVisibility(View.VISIBLE);
        // Old avatars are removed first, so a refresh replaces the strip rather than adding to it.
        bindView.llAddServicesWorker.removeAllViews();

        // One params object is shared by every avatar, giving each the same left margin and no
        // other spacing.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.common_padding_size), 0, 0, 0);
        for (ServicesWorkerOnlineBean online : onlines) {
            View v = inflater.inflate(R.layout.item_services_worker, null);
            View show_busy = v.findViewById(R.id.iv_show_busy);
            CircleImageView civ_head = (CircleImageView) v.findViewById(R.id.civ_user_head);
            civ_head.setDefaultImageResId(R.mipmap.icon_default_pic_loading);
            civ_head.setErrorImageResId(R.mipmap.icon_default_pic_loading);
            civ_head.setImageUrl(UrlUtils.strcatUrl(online.getLogo()), myapp.getImageLoader());
            show_busy.setVisibility(online.isBusy() ? View.VISIBLE : View.GONE);
            // The bean is kept as the tag so the click handler can read the busy flag and phone
            // number of this worker.
            v.setTag(online);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServicesWorkerOnlineBean onlineBean = (ServicesWorkerOnlineBean) v.getTag();
                    // Busy workers cannot be called from here and only show a toast. Others open
                    // the dialer.
                    if (onlineBean.isBusy())
                        showShortToast("该用户正忙");
                    else
                        dialAction(onlineBean.getMobile());
                }
            });
            bindView.llAddServicesWorker.addView(v, params);
        }
    }


    /**
     * 查看故障描述图片
     */
    private View.OnClickListener bugPhotoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String imageUrl = (String) v.getTag();
            Intent it = new Intent(getActivity(), ImageZoomActivity.class);
            it.putExtra(ImageZoomFragment.ARGI_IMAGE_FROM, ImageZoomFragment.IMAGE_FROM_NETWORK);
            it.putExtra(ImageZoomFragment.ARGS_IMAGE_PATH, imageUrl);
            startActivity(it);
        }
    };

    private void dialAction(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_repair_detail://维修明细
                if (v.getTag() != null) {
                    // The tag holds the row position. Toggling the adapter's open state and then
                    // redrawing that row through the binding stored under
                    // repair_list_item_bindview updates just that row.
                    int detail_pos = (int) v.getTag();
                    if (adapter.isPositionOpen(detail_pos))
                        adapter.closePositionDetail(detail_pos);
                    else
                        adapter.openPositionDetail(detail_pos);
                    // This local binding belongs to the row and shadows the fragment's own
                    // bindView field.
                    ItemServicesFixTaskListBinding bindView = (ItemServicesFixTaskListBinding) v.getTag(R.id.repair_list_item_bindview);
                    adapter.showRepairDetailLayout(bindView, detail_pos, tasks.get(detail_pos));
                }
                break;

            case R.id.btn_grab_repair://抢单
                if (v.getTag() != null) {
                    // Only the position is stored here; the picker result is identified by
                    // REQUEST_SELECT_DATA_TIME.
                    grabPos = (int) v.getTag();
                    showDateTimePicker(REQUEST_SELECT_DATA_TIME, null);
                }
                break;

            case R.id.iv_titlebar_back:
                // If the host is not MainActivity, the cast throws and is swallowed, so the tap
                // does nothing.
                try {
                    ((MainActivity) getActivity()).openDrawer();
                } catch (Exception e) {}
                break;
        }
    }

    /**
     * 收到推送消息
     */
    public void receiverPushMsgToServices(PushMsgBean push) {
        // The push content is ignored; any push just triggers a full refresh of both lists.
        autoRefresh();
    }

    public void onOkClick(int request_code) {
        // The request code is not checked; the presence of grabSuccessOid alone decides whether
        // the process screen opens.
        if (!StringUtils.isEmpty(grabSuccessOid)) {//抢单成功，打开该订单流程
            Intent it = new Intent(mContext, ServicesRepairProcessActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.putExtra(ServicesRepairProcessFragment.ARGS_REPAIR_ID, grabSuccessOid);
            getActivity().startActivity(it);
        }
    }

    @Override
    public void onRefresh() {
        // Both requests are sent without waiting for each other, and their replies may arrive in
        // either order.
        getServicesRepaires();
        getServicesWorkers();
    }

}
