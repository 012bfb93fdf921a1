/*
 * Lists spare parts fetched from the server and returns the ones the user ticks. onActivityCreated
 * posts a request whose JSON handler delivers message 2000 with the parsed list, which is appended
 * to parts and shown. Tapping a row toggles its checkbox and tells the adapter, and each row's
 * quantity control writes its count into the matching bean. OK collects the beans at the adapter's
 * selected positions into a list returned with RESULT_OK.
 */
package com.zentarix.www.quickfix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.android.volley.VolleyLog;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.adapter.SelectSparePartsAdapter;
import com.zentarix.www.quickfix.beans.SparePartBean;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResultsResponse;
import com.zentarix.www.quickfix.http.ResultsJsonHandler;
import com.zentarix.www.quickfix.http.ResultsResponse;
import com.zentarix.www.quickfix.views.SelectNumView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择配件类型
 */
public class SelectSparePartsFragment extends BaseFragment {

    private ListView lv_select_parts;
    private List<SparePartBean> parts;
    private SelectSparePartsAdapter adapter;
    private Button btn_ok;

    public final static String RESULT_ARGS_SPARE_PARAMS = "spareParams";
    public final static String RESULT_ARGS_SHOW_STYLE = "showStyle";
    public final static String RESULT_ARGO_SPARE_LIST = "SparePartBeans";
    public final static String RESULT_ARGF_TOTAL_COST = "totalCost";
    public final static String RESULT_ARGS_SPARE_NUMS_PARAMS = "spareNumsParams";

    public static SelectSparePartsFragment newInstance() {

        SelectSparePartsFragment fragment = new SelectSparePartsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_select_spare_parts);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getSpareParts();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The progress dialog is hidden for every message, including those passed to the base
        // class.
        hideProgressDialog();
        boolean isDown;
        switch (msg.what) {

            case 2000:
                ResultsResponse<SparePartBean> results = (ResultsResponse<SparePartBean>) msg.obj;
                // Appends to the list rather than replacing it, and assumes the message object
                // holds a parsed response with results.
                parts.addAll(results.getResults());
                adapter.notifyDataSetChanged();
                isDown = true;
                break;

            default:
                isDown = super.handleMessage(msg);

        }
        return isDown;
    }

    @Override
    protected void initPage() {
        lv_select_parts = (ListView) contentView.findViewById(R.id.lv_select_parts);
        btn_ok = (Button) contentView.findViewById(R.id.btn_ok);

        parts = new ArrayList<>();
        adapter = new SelectSparePartsAdapter(mContext, parts, new SelectNumView.OnNumSet() {
            @Override
            public void onNumSet(SelectNumView view, int num) {
                // The row position comes from the view's tag and indexes the same parts list the
                // adapter shows.
                int pos = (Integer) view.getTag();
                VolleyLog.e("---->点击位置:" + pos + "----" + num);
                SparePartBean bean = parts.get(pos);
                // The count is stored on the bean itself, so the beans returned by OK carry their
                // chosen quantities.
                bean.setCount(num);
            }
        });
        lv_select_parts.setAdapter(adapter);

        lv_select_parts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemSelected(position);
            }
        });

        btn_ok.setOnClickListener(this);

    }


    private void itemSelected(int position) {
        VolleyLog.e("点击位置:" + position);
        // getChildAt takes an index among the visible rows. For example, position 12 with the
        // first visible row at 10 gives child 2. For a row that is not on screen it returns null,
        // and the tap is ignored.
        View v = lv_select_parts.getChildAt(position - lv_select_parts.getFirstVisiblePosition());
        if (v != null) {
            CheckBox cb = (CheckBox) v.findViewById(R.id.cb_item_select);
            cb.setChecked(!cb.isChecked());
            // The adapter is told the new state after the toggle, so its selection matches the
            // checkbox.
            adapter.setSelectList(position, cb.isChecked());
        }
    }


    private void getSpareParts() {
        showProgressDialog();
        ResultsJsonHandler<SparePartBean> resultsHandler = new ResultsJsonHandler(mHandler, 2000
                , Urls.URL_GET_SPARE_PARTS, BaseHttpHandler.METHOD.POST
                , new TypeToken<InfoResultsResponse<SparePartBean>>() {
        }.getType());

        RequestParams params = new RequestParams();
        // The request sends no parameters, and its response arrives in handleMessage as message
        // 2000.
        resultsHandler.execRequest(params);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Positions come back in select_list's iteration order and index directly into
                // parts.
                Iterator<Integer> iter = adapter.select_list.iterator();
                List<SparePartBean> list = new ArrayList<SparePartBean>();
                while (iter.hasNext()) {
                    int pos = iter.next();
                    list.add(parts.get(pos));
                }
                Intent it = new Intent();
                // The cast selects the Serializable overload of putExtra, and ArrayList is
                // Serializable.
                it.putExtra(RESULT_ARGO_SPARE_LIST, (Serializable) list);
                getActivity().setResult(Activity.RESULT_OK, it);
                finish();
                break;
        }

    }
}
