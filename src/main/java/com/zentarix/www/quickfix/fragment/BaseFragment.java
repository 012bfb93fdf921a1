/*
 * Base class for the app's fragments. A subclass picks its layout with setContentView before
 * calling super.onCreateView, which inflates it and then runs initPage followed by
 * initPageWithBundle. Most UI helpers (progress, toasts, dialogs, pickers, navigation) forward to
 * the host activity through OnFragmentDialogListener, which onAttach requires; they do nothing
 * once onDetach clears it. A shared Handler routes messages into handleMessage, which maps common
 * result codes to toasts, the login screen or the noData/showNoAlertResponse hooks; subclasses
 * override it for their own codes and fall back to super. Location requests go through the
 * MyApplication instance, with this fragment registered as its location listener.
 */
package com.zentarix.www.quickfix.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.LocationSource;
import com.android.volley.VolleyLog;
import com.zentarix.www.quickfix.MyApplication;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.LoginActivity;
import com.zentarix.www.quickfix.config.NumCode;

public abstract class BaseFragment extends Fragment implements View.OnClickListener,Handler.Callback,
        SwipeRefreshLayout.OnRefreshListener,MyApplication.AppLocationChangedListener {

    protected View contentView;
    protected Context mContext;
    protected MyApplication myapp;
    /**
     * Uses this fragment as the Handler's Callback, so every message sent to mHandler, such as
     * those posted by HTTP handlers given it, arrives in handleMessage.
     */
    protected Handler mHandler = new Handler(this);
    private OnFragmentDialogListener mListener;
    /**
     * Must be set through setContentView before onCreateView runs, because onCreateView inflates
     * whatever id is stored here.
     */
    private int layoutId;

    protected static final int PULL_REFRESH_COMPLETE = 0x4040;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // Assumes the application class is MyApplication; requestLocation and deactivateLocation
        // depend on this reference.
        myapp = (MyApplication)activity.getApplication();
        try{
            mListener = (OnFragmentDialogListener)activity;
        }catch (ClassCastException e){
            throw new ClassCastException(activity.toString()+" must implement OnFragmentDialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the activity references on detach turns the listener-based helpers into no-ops
        // from then on; messages still waiting for this fragment are dropped with them.
        mContext = null;
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // The subclass normally sets layoutId through setContentView in its own onCreateView
        // override, just before calling super.
        contentView = inflater.inflate(layoutId,container,false);
        initPage();
        // savedInstanceState is null on first creation, so overrides of initPageWithBundle must
        // handle null.
        initPageWithBundle(savedInstanceState);
        return contentView;
    }

    /**
     * 在子类中调用,设置Fragment内容
     * @param layoutId
     */
    protected void setContentView(int layoutId){
        this.layoutId = layoutId;
    }

    protected void initPageWithBundle(Bundle savedInstanceState){}
    /**
     * 子类先于initPageWithBundle而执行
     * 用来初始化页面的参数
     */
    protected abstract void initPage();

    /**
     * 显示进度条对话框
     */
    protected void showProgressDialog(String msg){
        if (mListener != null){
            mListener.showProgressDialog(msg);
        }
    }

    protected void showProgressDialog(){
        // Passes null as the text and leaves it to the host activity to decide what to show.
        showProgressDialog(null);
    }

    /**
     * 隐藏进度条对话框
     */
    protected void hideProgressDialog(){
        if (mListener != null){
            mListener.hideProgressDialog();
        }
    }

    /**
     * 隐藏软键盘
     */
    protected void hideInputMethod(){
        // Checks each link because there may be no activity, no focused view or no window token;
        // in any of these cases the keyboard is left as it is.
        if(getActivity() != null && getActivity().getCurrentFocus() != null
                && getActivity().getCurrentFocus().getWindowToken() != null){
            InputMethodManager imm = (InputMethodManager)getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void showShortToast(String msg){
        if (mListener != null){
            mListener.showShortToast(msg);
        }
    }

    /**
     * 设置标题顶部右边的文字按钮的是否可以点击
     * @param isEnable
     */
    protected void setTitleBarRightEnable(boolean isEnable){
        if (mListener != null){
            mListener.setTitleBarRightEnable(isEnable);
        }
    }

    protected void showDatePicker(int request_code){
        if (mListener != null){
            mListener.showDatePicker(request_code);
        }
    }

    protected void showDateTimePicker(int request_code,String initTime){
        if (mListener != null){
            mListener.showDateTimePicker(request_code,initTime);
        }
    }

    public void showOkCancelDialog(int request_code){
        if (mListener != null){
            mListener.showOkCancelDialog(request_code);
        }
    }

    /**
     * 弹出确定/取消框
     */
    protected void showOkCancelDialog(int request_code,String title,String msg,String okBtnTxt,String cancelBtnTxt){
        if (mListener != null){
            mListener.showOkCancelDialog(request_code,title,msg,okBtnTxt,cancelBtnTxt);
        }
    }

    protected void showAlertDialog(int request_code,String msg){
        if (mListener != null){
            mListener.showAlertDialog(request_code,msg);
        }
    }

    /**
     * 弹出提示框
     * @param request_code
     * @param title
     * @param msg
     * @param okBtnTxt
     */
    protected void showAlertDialog(int request_code,String title,String msg,String okBtnTxt){
        if (mListener != null){
            mListener.showAlertDialog(request_code,title,msg,okBtnTxt);
        }
    }

    /**
     * 弹出输入框
     */
    protected void showInputDialog(int request_code,String title,String hint,String dftTxt){
        if (mListener != null){
            mListener.showInputDialog(request_code,title,hint,dftTxt);
        }
    }

    protected void startDailActionActivity(String phone){
        // A null or empty number shows a toast instead of opening the dialer.
        if (TextUtils.isEmpty(phone)){
            showShortToast("号码错误");
        }else{
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // Calls getActivity() without a check, so this must run while the fragment is
            // attached.
            PackageManager pm = getActivity().getPackageManager();
            // resolveActivity returns null when no installed app handles ACTION_DIAL; the launch
            // is then skipped instead of throwing ActivityNotFoundException.
            ComponentName cn = intent.resolveActivity(pm);
            if (cn != null){
                startActivity(intent);
            }
        }
    }

    protected void gotoActivity(String uriString){
        if (mListener != null){
            mListener.gotoActivity(uriString);
        }
    }

    /**
     * 遍历所在的Activity是否存在这个Class,存在则到这个Activity
     * 否则启动一个新的Activity
     * 注意：kill掉栈顶的Activity
     * @param cls
     */
    protected void gotoActivity(Class cls){
        // Turns the Intent, flags included, into a URI string and hands it to the host's
        // gotoActivity(String). It uses mContext, so it must run while attached.
        Intent it = new Intent(mContext,cls);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        gotoActivity(it.toUri(0));
    }

    protected void finish(){
        // Throws NullPointerException if called after the fragment has left its activity.
        getActivity().finish();
    }

    protected void setRegisterStepNum(int step){
        // Looks for the step indicator in the current layout; if the layout has none, or step is
        // below 1, nothing changes.
        LinearLayout ll_register_step = (LinearLayout)contentView.findViewById(R.id.ll_register_step);
        if (ll_register_step != null && step >=1){
            // Children alternate label, arrow, label, arrow, so step n covers the first 2n
            // children. For example, step 2 gives stopIndex 4: children 0 to 3 (two labels and two
            // arrows) get the register_step0 colour and arrow0 icon, and children from index 4 on
            // get the step1 styling.
            int stopIndex = step * 2;
            int txtColor0 = getResources().getColor(R.color.register_step0);
            int txtColor1 = getResources().getColor(R.color.register_step1);
            for (int i = 0;i<ll_register_step.getChildCount();i++){
                View child = ll_register_step.getChildAt(i);
                // Even indexes are cast to TextView and odd ones to ImageView, so the layout must
                // keep this order or the cast throws.
                if (i % 2 == 0){
                    TextView tv = (TextView)child;
                    if (i < stopIndex){
                        tv.setTextColor(txtColor0);
                    }else{
                        tv.setTextColor(txtColor1);
                    }
                }else{
                    ImageView img = (ImageView)child;
                    if (i < stopIndex){
                        img.setImageResource(R.mipmap.icon_register_arrow0);
                    }else{
                        img.setImageResource(R.mipmap.icon_register_arrow1);
                    }
                }

            }
        }
    }

    /**
     * Returns true for every code, so any message that reaches this base method counts as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what){
            case 500:
                showShortToast("服务器内部错误");
                break;
            case NumCode.ERROR_REQUEST_SERVER:
                // If obj holds a text, it is shown as a toast; otherwise the operation key in arg1
                // goes to the subclass hook showNoAlertResponse.
                if (msg.obj != null){//请求成功,返回提示框
                    showShortToast((String) msg.obj);
                }else{//请求成功,不返回提示框
                    showNoAlertResponse(msg.arg1);
                }
                break;
            // Progress messages are accepted and ignored.
            case NumCode.REQUEST_PROGRESS_NUM:
                break;
            case NumCode.EMPTY_RESPONSE:
                noData(msg.arg1);
                break;
            case NumCode.ERROR_REQUIRE_LOGIN:
                //未登录时,跳转到登录页
                showShortToast((String)msg.obj);
                if (getActivity() == null) {//页面已关闭,无需跳转
                    break;
                }
				// Saves the current activity's intent as a URI and passes it to the login screen
				// under LoginFragment.ARG_NEXT; this activity is then finished.
				String next = getActivity().getIntent().toUri(0);
				Intent it = new Intent(getActivity(),LoginActivity.class);
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				it.putExtra(LoginFragment.ARG_NEXT,next);
				getActivity().startActivity(it);
				finish();
				break;
            // Any other code is logged through VolleyLog with its number and reported with a
            // generic failure toast.
            default:
                VolleyLog.e("请求码:"+msg.what);
                showShortToast("请求失败");
        }
        return true;
    }

    protected void noData(int operaKey){//操作的码标识
    }

    protected void showNoAlertResponse(int operaKey){//操作的码标识

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {

    }

    protected void requestLocation(LocationSource.OnLocationChangedListener onLocationChangedListener,int intervalTime){
        // Registers this fragment as the application's location listener before asking it for
        // updates at intervalTime.
        myapp.setmAppLocationListener(this);
        myapp.requestLocation(onLocationChangedListener,intervalTime);
    }

    protected void deactivateLocation(){
        myapp.deactivateLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    /**
     * The contract the host activity must implement. Each method matches a protected helper above,
     * which forwards to it only while the fragment is attached.
     */
    public interface OnFragmentDialogListener{
        void showProgressDialog(String msg);
        void hideProgressDialog();
        void showShortToast(String msg);
        void setTitleBarRightEnable(boolean isEnable);
        void showDatePicker(int request_code);
        void showDateTimePicker(int request_code,String initTime);
        void showOkCancelDialog(int request_code);
        void showOkCancelDialog(int request_code,String title,String msg,String okBtnTxt,String cancelBtnTxt);
        void showAlertDialog(int request_code,String msg);
        void showAlertDialog(int request_code,String title,String msg,String okBtnTxt);
        void showInputDialog(int request_code,String title,String hint,String dftTxt);
        void gotoActivity(String uriString);

    }
}
