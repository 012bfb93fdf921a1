/*
 * Shows the live progress of one repair order. The order id comes from saved state, the fragment
 * arguments or the host activity's intent, in that order. The order is fetched once the activity
 * exists and arrives in handleMessage as what 2000. The handler parses the shop location and fills
 * the labels, then updateThreeTimes maps the status to a timeline step, draws map markers and
 * enables timeline entries. While the status is 1, the worker's location is requested (what 2001)
 * at first load and again each time the 30-second countdown ends, but only while the fragment is
 * resumed. A push for the same order reloads everything.
 */
package com.zentarix.www.quickfix.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.ServicesCheckWordOrderActivity;
import com.zentarix.www.quickfix.beans.FixTaskBean;
import com.zentarix.www.quickfix.beans.PushMsgBean;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.databinding.FragmentServicesRepairProcessBinding;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;
import com.zentarix.www.quickfix.utils.DateUtils;
import com.zentarix.www.quickfix.utils.MyCountDownTimer;
import com.zentarix.www.quickfix.utils.UrlUtils;
import com.zentarix.www.quickfix.views.CircleImageView;

import java.util.List;

/**
 * @说明: 维修流程
 * @复杂逻辑: 服务中心 >> 维修流程
 */
public class ServicesRepairProcessFragment extends BaseFragment implements LocationSource, AMap.OnCameraChangeListener,
        AMap.OnMapLoadedListener, AMap.OnMapTouchListener, MyCountDownTimer.OnCountDownTimerListener {

    /**
     * Key used for the repair id in fragment arguments, the activity intent extras and the saved
     * instance state.
     */
    public static final String ARGS_REPAIR_ID = "args_repair_id";
    /**
     * Only this request code in onAlertDialogOkClick opens the order detail screen.
     */
    public static final int REQUEST_ALERT_DIALOG = 0x1000;

    /**
     * Full countdown length in ms. Each time it ends, the worker location is refreshed while the
     * status is 1, and the timer restarts.
     */
    private static final int TIME_OUT = 30000;//30秒更新一次地理位置
    /**
     * Tick interval. onCountDownTick is empty, so only the finish callback has an effect.
     */
    private static final int TIME_OUT_STEP = 1000;//1秒更新一次文本提示信息

    /**
     * Created lazily on the first start and reused. It is cancelled on pause and when the status
     * reaches 3.
     */
    private MyCountDownTimer countDownTimer; // 倒计时控制类
    private String repair_id;
    private FragmentServicesRepairProcessBinding bindView;
    /**
     * Last order loaded through message 2000. It is null until the first response, so the click
     * handlers and the timer check it first.
     */
    private FixTaskBean fixtask;
    private AMap          aMap;
    private MarkerOptions markerOption;
    /**
     * Display texts in timeline order: order time, arrival (or expected arrival) time and work
     * time. updateRepairProcessState reads them by index j.
     */
    private String[]      threeTimes   = {"", "", ""};
    /**
     * Kept so the previous marker of the same kind can be removed before a new one is added.
     */
    private Marker        markerShopLoc, markerWorker, markerWorking;
    private LayoutInflater inflater;
    /**
     * Parsed from the order and worker responses. Each is null when the server's loc list does not
     * hold exactly two entries.
     */
    private LatLng        shopLoc, workerLoc;

    /**
     * The id is stored in the arguments, which onCreateView prefers over the host activity's
     * intent.
     */
    public static ServicesRepairProcessFragment newInstance(String repair_id) {
        ServicesRepairProcessFragment fragment = new ServicesRepairProcessFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_REPAIR_ID, repair_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载页面
     *
     * @param inflater           父类指向对象
     * @param container          可为空
     * @param savedInstanceState 可为空
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On recreation the saved id wins. Otherwise the arguments are used, then the activity
        // intent. If neither exists, repair_id stays null and the request in onActivityCreated is
        // still made with it.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                repair_id = getArguments().getString(ARGS_REPAIR_ID);
            } else if (getActivity() != null && getActivity().getIntent() != null) {
                repair_id = getActivity().getIntent().getStringExtra(ARGS_REPAIR_ID);
            }
        } else {
            repair_id = savedInstanceState.getString(ARGS_REPAIR_ID);
        }
        // Kept for inflating marker views later. getOverlayStoreView falls back to the activity's
        // inflater if this is null.
        this.inflater = inflater;
        // The layout id is handed to the base class before its onCreateView runs and returns the
        // view.
        setContentView(R.layout.fragment_services_repair_process);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until the activity exists. The result arrives later through mHandler as
        // what 2000.
        getRepairById(repair_id);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message closes the progress dialog, including messages passed on to the base
        // class.
        hideProgressDialog();
        boolean handled = true;
        switch (msg.what) {
            // The first loc string becomes the LatLng latitude and the second the longitude, e.g.
            // ["31.2","121.5"] gives LatLng(31.2, 121.5). A non-numeric string makes
            // Double.valueOf throw NumberFormatException.
            case 2000:// 获取订单信息
                fixtask = (FixTaskBean) msg.obj;
                List<String> tmpShopLoc = fixtask.getLoc();
                // shopLoc must be set before initRepairData, because updateThreeTimes draws the
                // shop and working markers at it.
                if (tmpShopLoc != null && tmpShopLoc.size() == 2) {
                    shopLoc = new LatLng(Double.valueOf(tmpShopLoc.get(0)), Double.valueOf(tmpShopLoc
                            .get(1)));
                } else {
                    shopLoc = null;
                }
                initRepairData(fixtask);
                break;

            // An invalid location still removes the old worker marker; addMarkersToMap then adds
            // nothing.
            case 2001:// 获取维修人员地理位置信息
                FixTaskBean tmp = (FixTaskBean) msg.obj;
                List<String> tmpWorkerLoc = tmp.getLoc();
                if (tmpWorkerLoc != null && tmpWorkerLoc.size() == 2) {
                    workerLoc = new LatLng(Double.valueOf(tmpWorkerLoc.get(0)), Double.valueOf(tmpWorkerLoc
                            .get(1)));
                } else {
                    workerLoc = null;
                }
                addMarkersToMap(workerLoc);
                break;
            default:
                // Other message codes go to the base class, which decides the return value.
                handled = super.handleMessage(msg);
                break;
        }
        return handled;
    }

    @Override
    protected void initPage() {
        // Binds the view inflated from the layout set in onCreateView and gives the layout this
        // fragment as its handlers object.
        bindView = DataBindingUtil.bind(contentView);
        bindView.setHandlers(this);
    }

    /**
     * A null order leaves all labels and the map as they were.
     */
    private void initRepairData(FixTaskBean data) {
        if (data != null) {
            bindView.tvShopDev.setText(data.getProduct());
            bindView.tvShopDevBrand.setText(data.getSupplier());
            // The warranty and urgency icons take no space when their flags are false.
            bindView.ivIsInPeriod.setVisibility(data.isPeroid() ? View.VISIBLE : View.GONE);
            bindView.ivIsUrgency.setVisibility(data.isJinji() ? View.VISIBLE : View.GONE);

            // 店老板来电联系内容
            bindView.tvCallJingli.setText(Html.fromHtml(String.format(getResources().getString(R.string.repair_progress_call_jingli), data
                    .getName(), data
                    .getStore())));
            // 拨打维修人员来电联系内容
            bindView.tvCallWorker.setText(Html.fromHtml(String.format(getResources().getString(R.string.repair_progress_call_worker), data
                    .getTarget_user_name())));
            // 更新信息提示标签
            updateThreeTimes(data);
        }
    }

    /** =======================================================================================// 数据请求 */

    // 获取订单信息
    private void getRepairById(String repairId) {
        // The dialog is closed by handleMessage when the response is posted.
        showProgressDialog();
        // The URL template is formatted with the id. The response is parsed as
        // InfoResponse<FixTaskBean>, and handleMessage casts msg.obj to FixTaskBean.
        new ObjJsonHandler<>(mHandler, 2000, String
                .format(Urls.URL_GET_SERVICES_REPAIR, repairId), BaseHttpHandler.METHOD.GET,
                new TypeToken<InfoResponse<FixTaskBean>>() {}.getType()).execRequest(new RequestParams());
    }

    // 技术员地理位置
    private void getUserLoc(String uid) {
        // Shows no progress dialog, since the timer repeats this call.
        RequestParams params = new RequestParams();
        params.put("uid", uid);

        // The same bean type is reused, but handleMessage reads only its loc list.
        new ObjJsonHandler<>(mHandler, 2001, Urls.URL_GET_USER_LOC, BaseHttpHandler.METHOD
                .GET, new TypeToken<InfoResponse<FixTaskBean>>() {}.getType()).execRequest(params);
    }

    /** =======================================================================================// 下方过程提示信息 */

    // 更新三个时间节点的提示信息
    private void updateThreeTimes(FixTaskBean data) {
        // Status to step: 1 gives 0, 3 gives 1, and 2 or 5 give 2. Any other status keeps step 0
        // and changes nothing on the map.
        int step = 0;// 显示在action后面的提示信息, 0为订单已确认,1为维修中,2为已完成
        switch (data.getStatus()) {
            case 1:// 未开始-订单已接受
                // The launcher icon is drawn at once as a placeholder and redrawn when the logo
                // loads or fails. Each draw removes the previous shop marker, so only one remains.
                addShopMarkersToMap(shopLoc, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                // The logo is requested at this width for both dimensions.
                int shopIconWidth = getResources().getDimensionPixelSize(R.dimen.shop_icon_on_map_width);
                myapp.getImageLoader().get(UrlUtils.strcatUrl(data.getCompany_logo()), new
                        ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        // Volley may call this first with isImmediate true and a null bitmap when
                        // the image is not cached, so the marker can briefly show an empty image
                        // before the real logo.
                        addShopMarkersToMap(shopLoc, response.getBitmap());
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        addShopMarkersToMap(shopLoc, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                    }
                }, shopIconWidth, shopIconWidth);
                step = 0;
                // 请求技术员地理位置
                getUserLoc(data.getTarget_user_id());
                break;
            case 3:// 维修中
                // onResume restarts the timer, but onCountDownFinish skips the request unless the
                // status is 1.
                stopCountDownTimer();// 不再更新技术员地理位置
                // Clears all markers, then marks the shop location as the work site.
                addWorkingMarkersToMap(shopLoc);
                step = 1;
                break;
            case 2:
            case 5:// 流程结束
                // The map is cleared here, and showProcessByStep hides its section.
                step = 2;
                if (aMap != null) {
                    aMap.clear();
                }
                break;
            default:
                break;
        }

        // 根据状态更新显示步骤(是否显示地图)
        showProcessByStep(step);

        threeTimes[0] = DateUtils.getInstance().getFriendlyShowTime(data.getSingle_time());
        // With no actual arrival yet, the expected come time is shown with the 预计 prefix.
        if (TextUtils.isEmpty(data.getArrival_time())) {
            threeTimes[1] = "预计" + DateUtils.getInstance().getFriendlyShowTime(data.getTarget_come_time());
        } else {
            threeTimes[1] = DateUtils.getInstance().getFriendlyShowTime(data.getArrival_time());
        }
        threeTimes[2] = DateUtils.getInstance().getFriendlyShowTime(data.getWork_time());
        // For example, step 1 enables the first two timeline entries and disables the third.
        updateRepairProcessState(step, threeTimes);
    }

    /**
     * Steps 0 and 1 show the map section. Step 2 swaps it for the completion section and its
     * background.
     */
    private void showProcessByStep(int step) {
        switch (step) {
            case 0:
            case 1:
                bindView.llShowStep12.setVisibility(View.VISIBLE);
                bindView.llShowStep3.setVisibility(View.GONE);
                bindView.llShowStep3Bg.setVisibility(View.GONE);
                break;
            case 2:
                bindView.llShowStep12.setVisibility(View.GONE);
                bindView.llShowStep3.setVisibility(View.VISIBLE);
                bindView.llShowStep3Bg.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 更新维修流程状态
     *
     * @param step 进度索引 0->处理好的  1..
     */
    private void updateRepairProcessState(int step, String[] times) {
        // Found through contentView on each call, not through the binding.
        LinearLayout item_ll_repair_process_state
                = (LinearLayout) contentView.findViewById(R.id.item_ll_repair_process_state);

        int childCount = item_ll_repair_process_state.getChildCount();
        LinearLayout ll_txt_hint;
        TextView tv_txt_hint, time;
        ImageView dotView;

        // Children alternate: a text container at each even index and a dot image at the odd index
        // after it. i advances by two and j by one, so three pairs match the three entries of
        // times.
        for (int i = 0, j = 0; i < childCount; i = i + 2, j++) {
            ll_txt_hint = (LinearLayout) (item_ll_repair_process_state.getChildAt(i));
            tv_txt_hint = (TextView) ll_txt_hint.getChildAt(0);
            time = (TextView) ll_txt_hint.getChildAt(1);

            time.setText(times[j]);
            dotView = (ImageView) item_ll_repair_process_state.getChildAt(i + 1);
            // The last pair may have no dot, because getChildAt returns null past the child count.
            if (dotView != null) {
                // An entry is enabled when its index is at or below the step; e.g. step 0 enables
                // only j = 0.
                dotView.setEnabled(j <= step);
            }
            tv_txt_hint.setEnabled(j <= step);
        }
    }
    /** =======================================================================================// 底部事件处理 */

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_repair_detail:
            case R.id.ll_btn_show_repair_detail:// 订单详细
                Intent it = new Intent(getActivity(), ServicesCheckWordOrderActivity.class);
                // CLEAR_TOP brings an existing detail activity on the stack forward and closes the
                // activities above it.
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.putExtra(ARGS_REPAIR_ID, repair_id);
                startActivity(it);
                break;
            case R.id.ll_btn_call_worker:// 拨打维修人员来电
                // The numbers exist only after the order has loaded, so earlier taps do nothing.
                if (fixtask != null) {
                    dialAction(fixtask.getTarget_user_mobile());
                }
                break;
            case R.id.ll_btn_call_jingli:// 拨打店老板来电
                if (fixtask != null) {
                    dialAction(fixtask.getMobile());
                }
                break;
            default:
                break;
        }
    }

    private void dialAction(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in. It does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /** =======================================================================================// 接收推送消息 */

    public void receiverPushMsgToServices(PushMsgBean push) {
        // Pushes for other orders are ignored. The id comparison ignores case.
        if (push.getOid().equalsIgnoreCase(repair_id)) { // 更新当前订单
            getRepairById(repair_id);
        }
    }

    /**
     * Opens the same detail screen as the detail buttons.
     */
    public void onAlertDialogOkClick(int request_code) {
        if (request_code == REQUEST_ALERT_DIALOG) {
            Intent it = new Intent(getActivity(), ServicesCheckWordOrderActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.putExtra(ARGS_REPAIR_ID, repair_id);
            startActivity(it);
        }
    }

    /** =======================================================================================// Amap */

    @Override
    protected void initPageWithBundle(Bundle savedInstanceState) {
        // The MapView receives its saved state before initAmap calls getMap.
        bindView.mvAmap.onCreate(savedInstanceState);
        initAmap();
    }

    private void initAmap() {
        // The map object is fetched once and reused.
        if (aMap == null) {
            aMap = bindView.mvAmap.getMap();
        }
        setUpMap();
    }

    private void setUpMap() {
        VolleyLog.e("初始化高德地图");
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));//设置连续定位模式下的定位标志，只在此连续定位模式中有效，普通定位模式中没有
        myLocationStyle.strokeColor(Color.TRANSPARENT);//设置定位蓝点精度圆圈的边框颜色的方法。
        // Alpha 0 makes the accuracy circle fill invisible.
        myLocationStyle.radiusFillColor(Color.argb(0,0,0,180));//设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.strokeWidth(1.0f);//设置定位蓝点精度圆圈的边框宽度的方法。
        aMap.setMyLocationStyle(myLocationStyle);
        // 设置定位监听
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);// 禁止显示缩放控件
        aMap.getUiSettings().setZoomGesturesEnabled(true);// 允许放大缩小
        // The my-location layer stays off, so it neither shows nor starts locating.
        aMap.setMyLocationEnabled(false);// 设置为false表示不显示定位层并不可触发定位事件
        // Starting zoom is 15, the same level moveMapToPoint uses.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setOnMapTouchListener(this);
        // The camera listener is registered in onMapLoaded, so it is only attached after the map
        // has loaded.
        aMap.setOnMapLoadedListener(this);// 监听amap地图加载成功事件回调
    }

    // 在地图上添加marker
    private void addMarkersToMap(LatLng point) {
        // Removing the old marker on each refresh keeps a single worker marker.
        if (markerWorker != null) {
            markerWorker.remove();
        }
        if (point != null) {
            markerOption = new MarkerOptions();
            markerOption.position(point);
            // The snippet is empty when the order has not loaded.
            markerOption.title("维修员").snippet(fixtask != null ? fixtask.getTarget_user_name() : "");
            markerOption.icon(BitmapDescriptorFactory.fromView(inflater.inflate(R.layout
                    .overlay_worker_view, null)));

            markerWorker = aMap.addMarker(markerOption);
            // The info window stays hidden until the marker is tapped.
            markerWorker.hideInfoWindow();
        }
    }

    // 地图移动到指定位置
    private void moveMapToPoint(LatLng point) {
        if (aMap != null) {
            // Jumps without animation and resets the zoom to 15.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 15));
        }
    }

    // 在地图上添加店铺maker
    private void addShopMarkersToMap(LatLng point, Bitmap bitmap) {
        if (markerShopLoc != null) {
            markerShopLoc.remove();//移除原来的覆盖物
        }
        if (point != null) {
            markerOption = new MarkerOptions();
            markerOption.position(point);
            // Reads fixtask without a null check. It is reached only from the order-response path,
            // after fixtask has been set.
            markerOption.title(fixtask.getStore()).snippet(fixtask.getAddress());
            // The inflated store view with the bitmap is rendered into the marker icon.
            markerOption.icon(BitmapDescriptorFactory.fromView(getOverlayStoreView(bitmap)));

            markerShopLoc = aMap.addMarker(markerOption);
            markerShopLoc.hideInfoWindow(); // 先隐藏
            // The camera centres on the shop each time its marker is redrawn, including after the
            // logo loads.
            moveMapToPoint(point);
        }
    }

    // 在地图上添加正在维修的maker
    private void addWorkingMarkersToMap(LatLng point) {
        if (aMap != null) {
            // clear removes every overlay, including the shop and worker markers.
            aMap.clear();
        }
        if (point != null) {
            markerOption = new MarkerOptions();
            markerOption.position(point);
            markerOption.title("维修中...").snippet("");
            markerOption.icon(BitmapDescriptorFactory.fromView(inflater.inflate(R.layout
                    .overlay_working_view, null)));
            markerWorking = aMap.addMarker(markerOption);
            markerWorking.hideInfoWindow();
            moveMapToPoint(point);
        }
    }

    private View getOverlayStoreView(Bitmap bitmap) {
        // The inflater is normally set in onCreateView. This covers calls made when it is still
        // null.
        if (inflater == null) {
            inflater = getActivity().getLayoutInflater();
        }
        View v = inflater.inflate(R.layout.overlay_store_view, null);
        CircleImageView niv = (CircleImageView) v.findViewById(R.id.niv_shop_loc_overly);
        niv.setImageBitmap(bitmap);
        return v;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Delegates to the base class with the listener and -1.
        requestLocation(onLocationChangedListener, -1);
    }

    @Override
    public void deactivate() {
        deactivateLocation();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onMapLoaded() {
        // The camera listener is attached only after the map has finished loading.
        aMap.setOnCameraChangeListener(this);
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

    }

    // 管理生命周期
    @Override
    public void onResume() {
        super.onResume();
        // The map view follows the fragment lifecycle. The timer restarts on each resume, so the
        // first refresh comes after 30 seconds.
        bindView.mvAmap.onResume();
        startCountDownTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        bindView.mvAmap.onPause();
        // Stops location updates and the polling timer while the fragment is not visible.
        deactivate();
        stopCountDownTimer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreateView can recover the id after recreation.
        outState.putString(ARGS_REPAIR_ID, repair_id);
        bindView.mvAmap.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bindView.mvAmap.onDestroy();
    }

    /** =======================================================================================// 倒计时 */
    private void startCountDownTimer() {
        // One timer is reused. start begins a fresh 30-second countdown.
        if (countDownTimer == null) {
            countDownTimer = new MyCountDownTimer(TIME_OUT, TIME_OUT_STEP, this);
        }
        countDownTimer.start();
    }

    private void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onCountDownTick(long millisUntilFinished) {
    }

    @Override
    public void onCountDownFinish() {
        // Only status 1 polls. The timer always restarts, so polling goes on until pause or status
        // 3 cancels it.
        if (fixtask != null && fixtask.getStatus() == 1) {
            getUserLoc(fixtask.getTarget_user_id());
        }
        startCountDownTimer();// 重新开始
    }
}
