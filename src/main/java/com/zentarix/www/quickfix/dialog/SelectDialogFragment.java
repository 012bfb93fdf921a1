/*
 * Shows a dialog that lists selectable items through SelectDialogAdapter, with an optional search
 * box. newInstance packs the request code, title and list into arguments, onCreate reads them
 * back, and onCreateView builds the list. A tap reports the request code, item and position to the
 * host activity, which onAttach requires to implement SelectDataDialogItemClick, and then
 * dismisses the dialog. When a search listener is set, typing is debounced through a Handler so
 * the listener gets the trimmed text only after input pauses. Callers can then push new rows with
 * updateDatas, which refills the same list object the adapter holds.
 */
package com.zentarix.www.quickfix.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.adapter.SelectDialogAdapter;
import com.zentarix.www.quickfix.itf.SelectDialogDataItf;

import java.io.Serializable;
import java.util.List;

/**
 * 功能:选择提示框
 */
public class SelectDialogFragment extends DialogFragment {

    public static final String ARG_REQUEST_CODE = "request_code";
    public static final String ARG_TITLE = "title";
    public static final String ARG_DATAS = "datas";

    private View contentView;
    private TextView tv_dialog_title;
    private EditText et_search_keys;
    private ListView lv_dialog_list;
    private int request_code;
    private String title;
    private List<SelectDialogDataItf> datas;
    private SelectDialogAdapter adapter;

    private SelectDataDialogItemClick itemClickListener = null;
    private OnSearchKeysChanges keysChanges;
    /**
     * Handles message 1000, which the search box watcher posts. It reads the box's text when the
     * message is delivered, not when the key was pressed, so only the latest input is reported.
     * The no-argument constructor binds it to the looper of the thread that creates the fragment.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1000:
                    if (keysChanges != null){
                        keysChanges.onSearchKeysChanges(et_search_keys.getText().toString().trim());
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 创建实例
     * @param request 请求码
     * @param title   标题
     * @param datas   列表数据
     */
    public static SelectDialogFragment newInstance(int request,String title, List<SelectDialogDataItf> datas){
        SelectDialogFragment fragment = new SelectDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE,request);
        args.putString(ARG_TITLE,title);
        // The cast throws ClassCastException for a list type that does not implement Serializable,
        // so callers must pass a serializable list such as ArrayList.
        args.putSerializable(ARG_DATAS, (Serializable)datas);
        fragment.setArguments(args);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE,R.style.SelectDialog);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes getArguments() is non-null, so a fragment built without newInstance throws
        // NullPointerException here.
        request_code = getArguments().getInt(ARG_REQUEST_CODE);
        title = getArguments().getString(ARG_TITLE);
        datas = (List<SelectDialogDataItf>)getArguments().getSerializable(ARG_DATAS);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            // Fails at attach time if the host activity lacks the callback, and rethrows with the
            // activity's name in the message.
            itemClickListener = (SelectDataDialogItemClick)activity;
        }catch (ClassCastException e){
            throw new ClassCastException(activity.toString()+" must implement SelectDataDialogItemClick");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.dialog_fragment_select,container,false);
        tv_dialog_title = (TextView)contentView.findViewById(R.id.tv_dialog_title);
        et_search_keys = (EditText)contentView.findViewById(R.id.et_search_keys);
        lv_dialog_list = (ListView)contentView.findViewById(R.id.lv_dialog_list);
        tv_dialog_title.setText(title);
        // The adapter gets the same list instance that is stored in datas, which is why
        // updateDatas changes that list in place and then notifies the adapter.
        adapter = new SelectDialogAdapter(getActivity(),datas);
        lv_dialog_list.setAdapter(adapter);
        lv_dialog_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //回调点击事件
                itemClickListener.onItemClick(request_code
                        , (SelectDialogDataItf) parent.getItemAtPosition(position), position);
                SelectDialogFragment.this.dismiss();
            }
        });

        return contentView;
    }

    /**
     * Only valid after onCreateView has created the adapter. The list is cleared before copying,
     * so passing an empty list leaves the dialog with no rows.
     */
    public void updateDatas(List<SelectDialogDataItf> datas){
        this.datas.clear();
        this.datas.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * Must be called after onCreateView, because et_search_keys is null until the view exists.
     * Each call adds another TextWatcher, but all of them post the same message code.
     */
    public void setOnSearchKeysChanges(String hint,OnSearchKeysChanges keysChanges){
        et_search_keys.setVisibility(View.VISIBLE);
        et_search_keys.setHint(hint);
        this.keysChanges = keysChanges;
        et_search_keys.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入停止一秒后再回调搜索关键字
                handler.removeMessages(1000);
                handler.sendEmptyMessageDelayed(1000,1000);
            }
        });
    }

    /**
     * 提供事件回调接口
     */
    public interface SelectDataDialogItemClick{
        void onItemClick(int requestCode, SelectDialogDataItf dialog, int position);
    }

    public interface OnSearchKeysChanges{

        void onSearchKeysChanges(String keys);
    }

}
