/*
 * Lets the user pick an address on an AMap 2D map, either by panning the map or by searching
 * keywords. Any camera movement clears the stored address, area and point. When the movement ends,
 * the map centre is reverse-geocoded, and the result refills those fields and the search box.
 * Typing schedules a POI search through handler message 2000 after a 500 ms pause; tapping a
 * result only moves the camera, so the address still comes from the reverse geocode. The OK button
 * returns the stored fields to the calling activity, and map lifecycle calls are forwarded to the
 * MapView.
 */
package com.zentarix.www.quickfix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.volley.VolleyLog;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.adapter.LocSearchAdapter;
import com.zentarix.www.quickfix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressFragment extends BaseFragment implements LocationSource, PoiSearch.OnPoiSearchListener,
        GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener {

    private MapView mapView;
    private AMap aMap;
    private EditText et_input_keys;
    private TextView tv_cancel;
    private ImageView iv_clear;
    private ListView lv_search_list;
    private Button btn_ok;

    private List<PoiItem> results;
    private LocSearchAdapter adapter;
    private GeocodeSearch geocoderSearch;

    /**
     * The current selection that OK returns. All three are cleared while the camera moves and are
     * set again by a location fix or a reverse geocode.
     */
    private String address;
    private String area;
    private LatLonPoint point;

    public static SelectAddressFragment newInstance() {
        SelectAddressFragment fragment = new SelectAddressFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String keys = s.toString();
            if (!StringUtils.isEmpty(keys)) {
                // 延迟搜索，避免每次输入都发起请求
                mHandler.removeMessages(2000);
                // Each keystroke cancels the pending message and restarts the timer. For example,
                // three letters typed 200 ms apart produce one search, 500 ms after the third
                // letter.
                mHandler.sendEmptyMessageDelayed(2000, 500);
                iv_clear.setVisibility(View.VISIBLE);
                lv_search_list.setVisibility(View.VISIBLE);
            } else {
                iv_clear.setVisibility(View.GONE);
                lv_search_list.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_select_address);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean isDown;
        switch (msg.what) {
            case 2000:
                // Reads the box text when the message fires, not when it was scheduled, and limits
                // the search to the app's current city code.
                startSearch(et_input_keys.getText().toString(), myapp.getCityCode());
                isDown = true;
                break;
            default:
                isDown = super.handleMessage(msg);
        }

        return isDown;
    }

    @Override
    protected void initPage() {
        results = new ArrayList<>();
        adapter = new LocSearchAdapter(mContext, results);
        lv_search_list = (ListView) contentView.findViewById(R.id.lv_search_list);
        lv_search_list.setAdapter(adapter);

        mapView = (MapView) contentView.findViewById(R.id.map);

        et_input_keys = (EditText) contentView.findViewById(R.id.et_input_keys);
        tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        iv_clear = (ImageView) contentView.findViewById(R.id.iv_clear);
        btn_ok = (Button) contentView.findViewById(R.id.btn_ok);

        // The fragment itself handles these clicks in onClick.
        btn_ok.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_clear.setOnClickListener(this);

        //点击地址
        lv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped POI only recentres the map. Once the map has loaded, the camera
                // listeners then clear the fields and reverse-geocode the new centre, so the
                // returned address is the geocoded one, not the POI snippet.
                PoiItem item = (PoiItem) parent.getItemAtPosition(position);
                VolleyLog.e("城市:" + item.getCityName() + "-" + item.getCityCode()
                        + "地区:" + item.getAdName() + "坐标:" + item.getLatLonPoint() + "地址:" + item.getSnippet());

                lv_search_list.setVisibility(View.GONE);
                hideInputMethod();
                LatLng ll = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(ll));

            }
        });

        et_input_keys.addTextChangedListener(textWatcher);

    }

    public final static String RESULT_ARGS_ADDRESS = "formatAddress";
    public final static String RESULT_ARGS_AREA = "Area";
    public final static String RESULT_ARGS_LATLONPOINT = "LatLonPoint";

    /**
     * Requires a non-empty address and area; the point is not checked. On success it sets
     * RESULT_OK with the three extras and closes; otherwise it shows a toast and stays open.
     */
    private void setResults(String formatAddress, String area, LatLonPoint loc) {
        if (!StringUtils.isEmpty(formatAddress) && !StringUtils.isEmpty(area)) {
            Intent it = new Intent();
            it.putExtra(RESULT_ARGS_ADDRESS, formatAddress);
            it.putExtra(RESULT_ARGS_AREA, area);
            it.putExtra(RESULT_ARGS_LATLONPOINT, loc);
            getActivity().setResult(Activity.RESULT_OK, it);
            finish();
        } else {
            showShortToast("请选择地址");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                hideInputMethod();
                lv_search_list.setVisibility(View.GONE);
                break;

            case R.id.btn_ok:
                // Sends whatever the latest location fix or reverse geocode stored. Pressed while
                // the map is moving or before a geocode returns, the fields are null and only the
                // toast appears.
                setResults(address, area, point);
                break;

            case R.id.iv_clear:
                et_input_keys.setText("");
                break;
        }
    }

    /**
     * Detaches the watcher while setting text from code, so a filled-in address neither schedules
     * a POI search nor shows the result list and clear icon.
     */
    private void setEt_input_keys(String text) {
        et_input_keys.removeTextChangedListener(textWatcher);
        et_input_keys.setText(text);
        et_input_keys.addTextChangedListener(textWatcher);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map's location layer calls this and receives fixes through the given listener, with
        // the request made by the base class.
        requestLocation(onLocationChangedListener, -1);
    }

    @Override
    public void deactivate() {
        deactivateLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        super.onLocationChanged(amapLocation);
        // Fills the fields only while the address is empty, so a later fix does not replace a
        // selection. After a camera move clears them, the next fix can fill them until the reverse
        // geocode overwrites them.
        if (StringUtils.isEmpty(address)) {
            point = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
            address = amapLocation.getAddress();
            area = amapLocation.getDistrict();
            setEt_input_keys(address);
        }
    }

    @Override
    protected void initPageWithBundle(Bundle bundle) {
        // The MapView must get onCreate before getMap is used in initAmap.
        mapView.onCreate(bundle);// 此方法必须调用
        initAmap();
    }

    /**
     * 初始化AMap对象
     */
    private void initAmap() {
        // Keeps an existing map object, but the style and listeners are applied again on every
        // call.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        setUpMap();

    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        //设置定位样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.location_marker));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(1);
        aMap.setMyLocationStyle(myLocationStyle);
        //设置定位资源
        aMap.setLocationSource(this);

        // Hides the zoom buttons and AMap's locate button, keeps pinch zoom, zooms in to level 20,
        // and attaches the camera listener only in onMapLoaded. Camera moves before the map loads,
        // such as that zoom, therefore neither clear the fields nor start a reverse geocode.
        UiSettings settings = aMap.getUiSettings();
        //设置是否显示缩放按钮
        settings.setZoomControlsEnabled(false);
        //设置是否可以缩放地图
        settings.setZoomGesturesEnabled(true);
        //隐藏高德的定位按钮
        settings.setMyLocationButtonEnabled(false);
        //启动高德的定位层
        aMap.setMyLocationEnabled(true);
        //设置缩放基线
        aMap.moveCamera(CameraUpdateFactory.zoomTo(20f));

        //地图加载完监听
        aMap.setOnMapLoadedListener(this);
    }


    /**
     * 地图加载完毕监听
     */
    @Override
    public void onMapLoaded() {
        //地图移动监听
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * 移动中
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Clearing during movement makes OK show the toast until the new centre has been geocoded.
        address = null;
        area = null;
        point = null;
    }

    /**
     * 移动监听
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The camera target is the map centre, which the marker icon is expected to point at.
        getGEOAddress(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        try {
            // The result code is ignored. If the result or its address is null, the exception is
            // caught before any field is assigned, so the fields stay null from the camera move.
            address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            area = regeocodeResult.getRegeocodeAddress().getDistrict();
            point = regeocodeResult.getRegeocodeQuery().getPoint();
            setEt_input_keys(address);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        try {
            // Clears first, so a null result leaves the list empty. The finally block refreshes
            // the list whether or not adding succeeded.
            results.clear();
            results.addAll(poiResult.getPois());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int i) {
    }

    /**
     * 坐标转地址
     *
     * @param latLonPoint 坐标
     */
    private void getGEOAddress(LatLonPoint latLonPoint) {
        // 查询条件: 第一个参数表示一个Latlng，第二参数表示范围多少米，GeocodeSearch.AMAP表示是国测局坐标系还是GPS原生坐标系
        geocoderSearch = new GeocodeSearch(mContext);
        // A new GeocodeSearch is built for each query, and the result arrives asynchronously in
        // onRegeocodeSearched.
        geocoderSearch.setOnGeocodeSearchListener(this);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }


    /**
     * 发送请求
     */
    private void startSearch(String keyword, String cityCode) {
        // Skipped when the fragment is detached, because the search needs the activity as its
        // context.
        if (getActivity() != null) {
            // Only the first page, with at most 20 items and an empty type filter, is requested,
            // so later pages are never loaded.
            int currentPage = 0;
            PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);
            query.setPageSize(20);// 设置每页最多返回多少条poiitem
            query.setPageNum(currentPage);// 设置查询页码

            PoiSearch poiSearch = new PoiSearch(getActivity(), query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location updates while paused, through the same path the map's location layer
        // uses.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
