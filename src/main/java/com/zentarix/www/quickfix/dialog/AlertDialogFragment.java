/*
 * A one-button alert dialog. newInstance packs a request code, title, message and button text into
 * the arguments bundle, and onCreateView reads them back and fills the inflated layout. onAttach
 * binds the host activity as the click callback, and onStart sets the window width. Tapping the
 * button reports the request code to the host and then dismisses the dialog, so a host that shows
 * several alerts can tell them apart by that code.
 */
package com.zentarix.www.quickfix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zentarix.www.quickfix.R;

/**
 * 提示框
 */
public class AlertDialogFragment extends DialogFragment {

    /**
     * Bundle keys shared by newInstance and onCreateView; a value must be read under the same key
     * it was put under, or it comes back as 0 or null.
     */
    public static final String ARGI_REQUEST_CODE = "argi_request_code";
    public static final String ARGS_ALERT_TITLE = "args_alert_title";
    public static final String ARGS_ALERT_MSG = "args_alert_msg";
    public static final String ARGS_ALERT_OK_HINT = "args_alert_okhint";

    private OnAlertDialogClick onAlertDialogClick;
    private String title;
    private String msg;
    private String okHint;
    private int request_code;
    private TextView tv_alert_msg;
    private TextView tv_alert_ok;
    private TextView tv_alert_title;
    private View contentView;

    /**
     * defined alert dialog and set content
     */
    public static AlertDialogFragment newInstance(int request_code,String title,String msg,String okHint){
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARGI_REQUEST_CODE,request_code);
        args.putString(ARGS_ALERT_TITLE,title);
        args.putString(ARGS_ALERT_MSG,msg);
        args.putString(ARGS_ALERT_OK_HINT,okHint);
        alertDialogFragment.setArguments(args);
        // STYLE_NO_TITLE removes the platform title bar, because the layout has its own title
        // view.
        alertDialogFragment.setStyle(STYLE_NO_TITLE, R.style.SelectDialog);
        return alertDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read without a null check, so the fragment must be built through
        // newInstance; they are read again each time the view is recreated.
        request_code = getArguments().getInt(ARGI_REQUEST_CODE);
        title = getArguments().getString(ARGS_ALERT_TITLE);
        msg = getArguments().getString(ARGS_ALERT_MSG);
        okHint = getArguments().getString(ARGS_ALERT_OK_HINT);
        contentView = inflater.inflate(R.layout.dialog_alert,container,false);
        initPage(contentView);
        return contentView;
    }

    public interface OnAlertDialogClick {
        public void onAlertDialogOkClick(int request_code);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try
        {
            // The host activity must implement OnAlertDialogClick; any other host fails at attach
            // time with a ClassCastException that names the activity.
            onAlertDialogClick = (OnAlertDialogClick)activity;
        }
        catch(ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnAlertDialogClick");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null){
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams wlp = window.getAttributes();
            // The width is the screen width minus the padding on both sides; for example, a 1080
            // px screen with 32 px padding gives 1080 - 64 = 1016 px. widthPadding is set in
            // initPage during onCreateView, which runs before onStart.
            wlp.width = dm.widthPixels - (widthPadding * 2);
            // A transparent window background means only the inflated layout is drawn, not the
            // default dialog background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(wlp);
        }
    }

    /**
     * Stays 0 until initPage loads the dimension resource.
     */
    private int widthPadding = 0;
    private void initPage(View v){
        widthPadding = getResources().getDimensionPixelSize(R.dimen.dialog_width_padding);
        tv_alert_ok = (TextView)v.findViewById(R.id.tv_alert_ok);
        tv_alert_msg = (TextView)v.findViewById(R.id.tv_alert_msg);
        tv_alert_title = (TextView)v.findViewById(R.id.tv_alert_title);
        tv_alert_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onAlertDialogClick != null){
                    // The callback runs before dismiss, so the host gets the request code while
                    // the dialog is still showing.
                    onAlertDialogClick.onAlertDialogOkClick(request_code);
                }
                dismiss();
            }
        });
        tv_alert_title.setText(title);
        tv_alert_msg.setText(msg);
        tv_alert_ok.setText(okHint);
    }
}
