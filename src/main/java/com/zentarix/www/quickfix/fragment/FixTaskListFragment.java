/*
 * Shows the open repair orders a worker can grab and runs the grab flow through replies to
 * mHandler message codes. getGrabs loads the orders into a list that FixTaskListAdapter shares.
 * The grab button stores the order id and calls requestLocation. onLocationChanged then posts the
 * coordinates (reply 2002), and that reply opens a date-time picker. The chosen time is posted
 * with the stored id (reply 2001). On success the order id is kept for the confirm dialog, the
 * list is refreshed and the location-update service is started.
 */
package com.zentarix.www.quickfix.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.ImageZoomActivity;
import com.zentarix.www.quickfix.activity.MainActivity;
import com.zentarix.www.quickfix.activity.RepairProcessActivity;
import com.zentarix.www.quickfix.adapter.FixTaskListAdapter;
import com.zentarix.www.quickfix.beans.BaseBean;
import com.zentarix.www.quickfix.beans.FixTaskBean;
import com.zentarix.www.quickfix.beans.PushMsgBean;
import com.zentarix.www.quickfix.config.NumCode;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.databinding.FragmentFixTaskListBinding;
import com.zentarix.www.quickfix.databinding.ItemFixTaskListBinding;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.InfoResultsResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;
import com.zentarix.www.quickfix.http.ResultsJsonHandler;
import com.zentarix.www.quickfix.http.ResultsResponse;
import com.zentarix.www.quickfix.services.UpdateWorkerLocService;
import com.zentarix.www.quickfix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FixTaskListFragment extends BaseFragment {

    /**
     * Request codes passed to the dialogs. Only REQUEST_SELECT_DATA_TIME is checked on return, in
     * onDateTimeSet; onOkClick ignores its code.
     */
    public static final int REQUEST_OKCANCEL_DIALOG = 0x1002;
    public static final int REQUEST_SELECT_DATA_TIME = 0x1003;

    private FragmentFixTaskListBinding bindView;

    private List<FixTaskBean> tasks;
    private FixTaskListAdapter adapter;

    /**
     * Row index of the tapped grab button, -1 until the first tap; it is used only to look up
     * grabOid.
     */
    private int grabPos = -1;
    /** 点抢单时那一行的订单id,选完到达时间后抢的就是它,期间列表刷新也不变 */
    private String grabOid = null;

    /**
     * Order id from a successful grab reply. It stays null until then, so onOkClick does nothing
     * before the first success.
     */
    private String grabSuccessOid=null;
    public static FixTaskListFragment newInstance() {
        FixTaskListFragment fragment = new FixTaskListFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_fix_task_list);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        autoRefresh();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message, including those passed on to the base class, first clears the progress
        // dialog and the pull-to-refresh spinner, so neither can stay stuck after a reply.
        hideProgressDialog();
        bindView.srlFresh.setRefreshing(false);
        switch (msg.what) {
            // 2000 is the reply to getGrabs. The list is cleared and refilled in place because the
            // adapter holds this same list object; assigning a new list would leave the adapter
            // showing stale rows.
            case 2000:
            case PULL_REFRESH_COMPLETE:
                bindView.llShowEmptyList.setVisibility(View.GONE);
                ResultsResponse<FixTaskBean> results = (ResultsResponse<FixTaskBean>) msg.obj;
                tasks.clear();
                tasks.addAll(results.getResults());
                adapter.notifyDataSetChanged();
                break;
            case 2001:
                // Reply to postGrab, carrying the grabbed order's id.
                PushMsgBean grub = (PushMsgBean) msg.obj;
                //抢单成功,页面跳转
                grabSuccessOid = grub.getOid();
                showShortToast("抢单成功");
                showOkCancelDialog(REQUEST_OKCANCEL_DIALOG);

                //通知修理工上报位置
                autoRefresh();
                Intent updateLocService = new Intent(getActivity(), UpdateWorkerLocService.class);
                getActivity().startService(updateLocService);
                //修理工上报位置状态设置true
                myapp.setSharedValue(NumCode.SPF_NEED_UPDATEWORKER_LOC, true);
                break;
            case 2002:
                // 2002 is the reply to updateWorkerLoc. Only after the location is accepted does
                // the worker pick an arrival time.
                showDateTimePicker(REQUEST_SELECT_DATA_TIME, null);
                break;
            default:
                // Codes not handled here, and their return value, are left to the base fragment.
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    protected void noData(int operaKey) {
        switch (operaKey) {
            // Only the list request (2000) has an empty state: the old rows are dropped and the
            // empty-list hint and message are shown instead.
            case 2000:
                showShortToast("数据为空");
                tasks.clear();
                adapter.notifyDataSetChanged();
                bindView.llShowEmptyList.setVisibility(View.VISIBLE);
                bindView.layoutEmptyListView.ivEmptyImgHint.setVisibility(View.VISIBLE);
                bindView.layoutEmptyListView.tvEmptyMsg.setText("目前没有人报修,那就休息一下吧!");
                break;
        }
    }

    /**
     * 班自动刷新数据
     */
    private void autoRefresh() {
        // After a 300 ms delay the spinner is switched on by hand and onRefresh is called, so a
        // refresh started by code looks the same as a pull-to-refresh.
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
        tasks = new ArrayList<>();
        // The fragment itself is the adapter's click listener, so the row buttons arrive in
        // onClick below; bugPhotoClick handles taps on fault photos.
        adapter = new FixTaskListAdapter(mContext, tasks, this, bugPhotoClick);
        bindView.lvFixTaskList.setAdapter(adapter);
    }

    private View.OnClickListener bugPhotoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The photo view's tag holds the image path, which ImageZoomActivity loads as a
            // network image.
            String imageUrl = (String)v.getTag();

            Intent it = new Intent(getActivity(), ImageZoomActivity.class);
            it.putExtra(ImageZoomFragment.ARGI_IMAGE_FROM, ImageZoomFragment.IMAGE_FROM_NETWORK);
            it.putExtra(ImageZoomFragment.ARGS_IMAGE_PATH, imageUrl);
            startActivity(it);
        }
    };

    private void getGrabs() {
        // GET with no parameters; the parsed list is posted to mHandler as 2000.
        new ResultsJsonHandler<FixTaskBean>(mHandler, 2000, Urls.URL_GET_GRABS,
                BaseHttpHandler.METHOD.GET, new TypeToken<InfoResultsResponse<FixTaskBean>>() {
        }.getType())
                .execRequest(new RequestParams());
    }

    private void postGrab(String oid, String arrive_time) {
        showProgressDialog();

        RequestParams params = new RequestParams();
        params.put("come_time", arrive_time);
        // The order id is formatted into the URL and the chosen arrival time is sent as come_time;
        // the result is posted as 2001.
        new ObjJsonHandler<PushMsgBean>(mHandler, 2001, String.format(Urls.URL_GET_GRAB, oid),
                BaseHttpHandler.METHOD.POST, new TypeToken<InfoResponse<PushMsgBean>>() {
        }.getType()).execRequest(params);
    }

    //详细地址
    public void updateWorkerLoc(String loc) {
        RequestParams params = new RequestParams();
        params.put("loc", loc);
        new ObjJsonHandler<BaseBean>(mHandler, 2002, Urls.URL_GET_USER_LOC,
                BaseHttpHandler.METHOD.POST, new TypeToken<InfoResponse<BaseBean>>() {
        }.getType()).execRequest(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_repair_detail:
                if (v.getTag() != null) {
                    // The tag holds the row position. The open state is toggled and the row is
                    // redrawn through the item binding stored under a second tag; this local
                    // bindView hides the field of the same name.
                    int detail_pos = (int) v.getTag();

                    if (adapter.isPositionOpen(detail_pos))
                        adapter.closePositionDetail(detail_pos);
                    else
                        adapter.openPositionDetail(detail_pos);

                    ItemFixTaskListBinding bindView = (ItemFixTaskListBinding) v.getTag(R.id.repair_list_item_bindview);
                    adapter.showRepairDetailLayout(bindView, detail_pos, tasks.get(detail_pos));
                }
                break;
            case R.id.btn_grab_repair:
                if (v.getTag() != null) {
                    grabPos = (int) v.getTag();
                    // The order id is read now, while position and list still match, so later
                    // refreshes cannot change which order is grabbed.
                    grabOid = tasks.get(grabPos).getId();
                    showProgressDialog();
                    requestLocation(null, -1);
                }
                break;
            case R.id.iv_titlebar_back:
                // If the host is not MainActivity the cast throws and the exception is swallowed,
                // so the back button then does nothing.
                try {
                    ((MainActivity) getActivity()).openDrawer();
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The app-wide listener is cleared first, so only one location fix is posted per grab tap.
        myapp.setmAppLocationListener(null);
        // Sent as "latitude,longitude", e.g. 31.2 and 121.5 give "31.2,121.5".
        String loc = aMapLocation.getLatitude() + "," + aMapLocation.getLongitude();
        updateWorkerLoc(loc);
    }

    public void receiverPushMsgToWorker(PushMsgBean push){
        // The push content is ignored; any push just reloads the list.
        autoRefresh();
    }

    public void onOkClick(int requestCode) {
        if(!StringUtils.isEmpty(grabSuccessOid)){
            Intent it = new Intent(mContext, RepairProcessActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing RepairProcessActivity in the task instead
            // of stacking a second one.
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.putExtra(RepairProcessFragment.ARGS_REPAIR_ID, grabSuccessOid);
            getActivity().startActivity(it);
        }
    }

    public void onDateTimeSet(int requestCode, String strTime) {
        switch (requestCode) {
            case REQUEST_SELECT_DATA_TIME:
                // grabOid is the id captured when the grab button was tapped, not the row now at
                // grabPos.
                postGrab(grabOid, strTime);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and autoRefresh both end here.
        getGrabs();
    }
}
