/*
 * A dialog that asks for a line of text and returns it trimmed, with a request code, to a host
 * activity that implements OnInputDialogClick. newInstance stores the request code, title, message
 * and button text in the arguments, and onCreateView reads them and wires up the layout. onStart
 * sets the window width from the screen width and a padding resource. The OK button is enabled
 * only while the trimmed input is not empty, and the title view is hidden when no title is given.
 */
package com.zentarix.www.quickfix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zentarix.www.quickfix.R;

/**
 * 输入框
 */
public class InputDialogFragment extends DialogFragment {

    /**
     * These key strings match AlertDialogFragment's, but each fragment reads only its own
     * arguments bundle.
     */
    public static final String ARGI_REQUEST_CODE = "argi_request_code";
    public static final String ARGS_ALERT_TITLE = "args_alert_title";
    public static final String ARGS_ALERT_MSG = "args_alert_msg";
    public static final String ARGS_ALERT_OK_HINT = "args_alert_okhint";

    private OnInputDialogClick onInputDialogClick;
    private String title;
    private String msg;
    private String okHint;
    private int request_code;
    private TextView tv_alert_msg;
    private TextView tv_alert_ok;
    private TextView tv_alert_title;
    private View contentView;
    private EditText et_input_content;

    /**
     * defined input dialog and set content
     */
    public static InputDialogFragment newInstance(int request_code, String title, String msg, String okHint){
        InputDialogFragment inputDialogFragment = new InputDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARGI_REQUEST_CODE,request_code);
        args.putString(ARGS_ALERT_TITLE,title);
        args.putString(ARGS_ALERT_MSG,msg);
        args.putString(ARGS_ALERT_OK_HINT,okHint);
        inputDialogFragment.setArguments(args);
        inputDialogFragment.setStyle(STYLE_NO_TITLE, R.style.SelectDialog);
        return inputDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read without a null check at view creation, so the fragment must come from
        // newInstance.
        request_code = getArguments().getInt(ARGI_REQUEST_CODE);
        title = getArguments().getString(ARGS_ALERT_TITLE);
        msg = getArguments().getString(ARGS_ALERT_MSG);
        okHint = getArguments().getString(ARGS_ALERT_OK_HINT);
        contentView = inflater.inflate(R.layout.dialog_input,container,false);
        initPage(contentView);
        return contentView;
    }

    public interface OnInputDialogClick {
        public void onInputDialogOkClick(int request_code,String content);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try
        {
            // A host that does not implement OnInputDialogClick fails at attach time with a
            // ClassCastException.
            onInputDialogClick = (OnInputDialogClick)activity;
        }
        catch(ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnInputDialogClick");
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
            // The same sizing as the alert dialog: a 1080 px screen with 32 px padding gives 1016
            // px, using the padding that initPage loaded during onCreateView.
            wlp.width = dm.widthPixels - (widthPadding * 2);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(wlp);
        }
    }

    private int widthPadding = 0;
    private void initPage(View v){
        // Loaded here so that the value is ready before onStart subtracts it from each side of the
        // screen width.
        widthPadding = getResources().getDimensionPixelSize(R.dimen.dialog_width_padding);
        tv_alert_ok = (TextView)v.findViewById(R.id.tv_alert_ok);
        tv_alert_msg = (TextView)v.findViewById(R.id.tv_alert_msg);
        tv_alert_title = (TextView)v.findViewById(R.id.tv_alert_title);
        et_input_content = (EditText)v.findViewById(R.id.et_input_content);
        tv_alert_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onInputDialogClick != null){
                    // The text is trimmed before it is sent, so "  abc " arrives as "abc".
                    onInputDialogClick.onInputDialogOkClick(request_code, et_input_content.getText().toString().trim());
                }
                dismiss();
            }
        });
        // A null or zero-length title hides the title view; a title made only of spaces stays
        // visible.
        tv_alert_title.setVisibility(TextUtils.isEmpty(title)?View.GONE:View.VISIBLE);
        tv_alert_title.setText(title);
        tv_alert_msg.setText(msg);
        // Without an okHint, the button keeps the text set in the layout.
        if (!TextUtils.isEmpty(okHint)) tv_alert_ok.setText(okHint);
        et_input_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Input made only of spaces keeps the button disabled, which matches the trim
                // applied on send. The watcher fires only on edits, so the button's state before
                // any typing comes from the layout.
                if(!TextUtils.isEmpty(s.toString().trim())){
                    tv_alert_ok.setEnabled(true);
                }else{
                    tv_alert_ok.setEnabled(false);
                }
            }
        });
    }
}
