/*
 * Shows one repair task. onCreate reads the task id from the arguments, onActivityCreated fetches
 * the task over HTTP, and ObjJsonHandler posts the parsed FixTaskBean back to mHandler as
 * GET_REPAIR_BY_ID_SUCCESS. handleMessage hides the progress dialog first, then either fills the
 * views or passes error codes to BaseFragment. The filled page shows the status, the bill details
 * when a bill exists, and a button that opens InputFixTaskActivity with the loaded task. The
 * public onTitleBarImgRightClick dials the task's mobile number once the task has loaded.
 */
package com.zentarix.www.quickfix.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.FixTaskDetailActivity;
import com.zentarix.www.quickfix.activity.InputFixTaskActivity;
import com.zentarix.www.quickfix.beans.FixTaskBean;
import com.zentarix.www.quickfix.beans.FixTaskDetailBean;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;
import com.zentarix.www.quickfix.views.CircleImageView;

/**
 * 功能:报修详情
 */
public class FixTaskDetailFragment extends BaseFragment {

    public static final String ARG_FIXTASKID = "FixTaskID";

    /**
     * Message code given to ObjJsonHandler and matched in handleMessage when a fetch succeeds.
     */
    private static final int GET_REPAIR_BY_ID_SUCCESS = 2000;

    private CircleImageView cniv_user_img;
    private TextView tv_username,tv_status,tv_time,tv_addr,tv_restaurant_name;//报修信息
    private TextView tv_life_type,tv_odm_no,tv_dev_name,tv_changshang,tv_dev_serno;//设备信息
    private TextView tv_init_date,tv_install_date,tv_expira_date,tv_error_code;//时间和故障信息
    private TextView tv_backup_dev_name,tv_babor_cost,tv_backup_dev_cost,tv_travel_cost,tv_sum_cost;//修单信息

    private String fixtaskId;
    private FixTaskBean fixtask;
    private LinearLayout ll_show_detail;
    private Button btn_input_xiudan;

    public static FixTaskDetailFragment newInstance(String fixtaskId) {

        Bundle args = new Bundle();
        FixTaskDetailFragment fragment = new FixTaskDetailFragment();
        args.putString(ARG_FIXTASKID,fixtaskId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails at once if there are no arguments. A bundle without the id still gives a null
        // fixtaskId, which then goes into the request URL.
        if (getArguments() == null){
            throw new RuntimeException("need FixTaskBean's ID arguments");
        }else{
            fixtaskId = getArguments().getString(ARG_FIXTASKID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // The layout id must be set before super.onCreateView, which inflates it and calls
        // initPage.
        setContentView(R.layout.fragment_fix_task_detail);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the fetch only after the view exists, because the result writes into the views
        // bound in initPage.
        getRepairById(fixtaskId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Hides the progress dialog for every message, success or error, because each request
        // outcome arrives here.
        hideProgressDialog();
        boolean isHnadled = true;
        switch (msg.what){
            case GET_REPAIR_BY_ID_SUCCESS:
                fixtask = (FixTaskBean)msg.obj;
                initRepairData();
                break;
            default:
                // Passes unknown codes to BaseFragment, which turns server and login errors into
                // toasts or navigation.
                isHnadled = super.handleMessage(msg);
                break;
        }
        return isHnadled;
    }

    @Override
    protected void initPage() {
        cniv_user_img = (CircleImageView)contentView.findViewById(R.id.cniv_user_img);
        tv_username = (TextView)contentView.findViewById(R.id.tv_username);
        tv_status = (TextView)contentView.findViewById(R.id.tv_status);
        tv_time = (TextView)contentView.findViewById(R.id.tv_time);
        tv_addr = (TextView)contentView.findViewById(R.id.tv_addr);
        tv_restaurant_name=(TextView)contentView.findViewById(R.id.tv_restaurant_name);
        ll_show_detail = (LinearLayout)contentView.findViewById(R.id.ll_show_detail);
        btn_input_xiudan = (Button)contentView.findViewById(R.id.btn_input_xiudan);
    }

    private void initRepairData(){
        tv_username.setText(fixtask.getName());
        tv_time.setText(fixtask.getCreate_time());
        tv_addr.setText(fixtask.getAddress());
        tv_restaurant_name.setText(fixtask.getStore());
        // Status -1 sets the cancelled text and returns, so no bill, button or phone icon is set
        // up. Statuses 1 and 2 set their text and continue, while any other value leaves tv_status
        // unchanged but still goes on to the bill setup.
        switch (fixtask.getStatus()){
            case -1:
                tv_status.setText("已取消");
                return;
            case 1:
                tv_status.setText("已接单");
                break;
            case 2:
                tv_status.setText("已完成");
                break;
        }
        // Without a bill, the button offers to create one and the detail block keeps its layout
        // visibility. With a bill, the button offers editing and the block is shown and filled.
        if (fixtask.getBill() == null){//还没有修单
            btn_input_xiudan.setText("填写修单");
        }else{
            btn_input_xiudan.setText("修改修单");
            ll_show_detail.setVisibility(View.VISIBLE);
            initRepairDetail(fixtask.getBill());
        }
        // Status 2 hides the button. Any other status that reaches here (for example 1) shows it,
        // wires it to onClick, and casts the host to FixTaskDetailActivity to show the phone icon.
        if (fixtask.getStatus() == 2){
            btn_input_xiudan.setVisibility(View.GONE);
        }else{
            ((FixTaskDetailActivity)getActivity()).showTitleBarImgRight(R.mipmap.icon_titlebar_phone);
            btn_input_xiudan.setVisibility(View.VISIBLE);
            btn_input_xiudan.setOnClickListener(this);
        }

    }

    private void initRepairDetail(FixTaskDetailBean bill){
        // Checks getActivity() because the response may arrive after the fragment has left its
        // activity; in that case nothing is filled.
        if (bill != null && getActivity() != null){
            tv_life_type = (TextView)contentView.findViewById(R.id.tv_life_type);
            tv_odm_no = (TextView)contentView.findViewById(R.id.tv_odm_no);
            tv_dev_name = (TextView)contentView.findViewById(R.id.tv_dev_name);
            tv_changshang = (TextView)contentView.findViewById(R.id.tv_changshang);
            tv_dev_serno = (TextView)contentView.findViewById(R.id.tv_dev_serno);
            tv_init_date = (TextView)contentView.findViewById(R.id.tv_init_date);
            tv_install_date = (TextView)contentView.findViewById(R.id.tv_install_date);
            tv_expira_date = (TextView)contentView.findViewById(R.id.tv_expira_date);
            tv_error_code = (TextView)contentView.findViewById(R.id.tv_error_code);
            //备品和维修费用
            tv_backup_dev_name = (TextView)contentView.findViewById(R.id.tv_backup_dev_name);
            tv_babor_cost = (TextView)contentView.findViewById(R.id.tv_babor_cost);
            tv_backup_dev_cost = (TextView)contentView.findViewById(R.id.tv_backup_dev_cost);
            tv_travel_cost = (TextView)contentView.findViewById(R.id.tv_travel_cost);
            tv_sum_cost = (TextView)contentView.findViewById(R.id.tv_sum_cost);

            // The resource string is used as a format pattern and filled with getQualityDisplay().
            String str = getActivity().getString(R.string.fix_task_detail_tips);
            tv_life_type.setText(String.format(str,bill.getQualityDisplay()));
            tv_odm_no.setText(bill.getOdm());
            tv_dev_name.setText(bill.getProduct_name());
            tv_changshang.setText(bill.getSupplier());
            tv_dev_serno.setText(bill.getProduct_code());
            tv_init_date.setText(bill.getProduction_date());
            tv_install_date.setText(bill.getInstallation_date());
            tv_expira_date.setText(bill.getExpiration_date());
            tv_error_code.setText(bill.getError_code());
            tv_backup_dev_name.setText(bill.getSpareShowStyle(mContext));
            // Amounts are joined to the yuan suffix by string concatenation, so they show exactly
            // as the getters' values print.
            tv_backup_dev_cost.setText(bill.getSpare_total() + "元");
            tv_babor_cost.setText(bill.getLabor() + "元");
            tv_travel_cost.setText(bill.getTravel() + "元");
            tv_sum_cost.setText(bill.getTotal()+"元");
        }

    }

    private void getRepairById(String repairId){
        showProgressDialog();
        // Builds the URL by inserting the id into Urls.URL_GET_REPAIR. The TypeToken tells the
        // handler to parse an InfoResponse that wraps a FixTaskBean.
        ObjJsonHandler<FixTaskBean> handler = new ObjJsonHandler<FixTaskBean>(mHandler
                ,GET_REPAIR_BY_ID_SUCCESS
                ,String.format(Urls.URL_GET_REPAIR,repairId)
                , BaseHttpHandler.METHOD.GET,new TypeToken<InfoResponse<FixTaskBean>>(){}.getType());
        // Sends an empty RequestParams, because the id is already in the URL.
        handler.execRequest(new RequestParams());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_input_xiudan:
                // Passes the whole loaded task as an extra. The button only gets this listener in
                // initRepairData, so fixtask is set whenever this runs.
                Intent it = new Intent(mContext,InputFixTaskActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.putExtra(InputFixTaskFragment.ARG_FIXTASK_BEAN,fixtask);
                mContext.startActivity(it);
                break;
        }
    }

    public void onTitleBarImgRightClick(){
        // Does nothing until the task has loaded.
        if (fixtask != null){
            dialAction(fixtask.getMobile());
        }
    }

    private void dialAction(String phone){
        // ACTION_DIAL opens the dialer with the number filled in and leaves it to the user to
        // place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }
}
