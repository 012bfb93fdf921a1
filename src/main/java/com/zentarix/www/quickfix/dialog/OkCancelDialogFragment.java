/*
 * A two-button confirmation dialog built with the platform AlertDialog.Builder. newInstance stores
 * a request code, title, HTML message, button labels and an optional Parcelable in the arguments,
 * and onCreate loads them before onCreateDialog builds the dialog. OK returns the request code and
 * the Parcelable to the host activity, and cancel returns only the request code. The listener is
 * cleared on detach, so later clicks reach no host.
 */
package com.zentarix.www.quickfix.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;

import com.zentarix.www.quickfix.R;

/**
 * 确认和取消对话框
 */
public class OkCancelDialogFragment extends DialogFragment {

    private OnOkCancelDialogClick listener;
    public static final String ARG_REQUEST_CODE = "OkCancelRequestCode";
    public static final String ARG_TITLE = "okCancelTitle";
    public static final String ARG_MESSAGE = "okCancelMessage";
    public static final String ARG_OK_HINT = "okCancelOkHint";
    public static final String ARG_CANCEL_HINT = "okCancelCancelHint";
    /**
     * An optional Parcelable, which may be null, that is stored in the arguments and handed back
     * in the OK callback so the host can act on the item the dialog was about.
     */
    public static final String ARGP_EXTRA_DATA = "argp_extra_data";
    private int request_code;
    private String title;
    private String message;
    private String ok;
    private String cancel;
    private Parcelable extraData;

    /**
     * create with default setting
     */
    public static OkCancelDialogFragment newInstance(int request){
        // The short form uses fixed Chinese default texts for the title, message and both buttons,
        // with no extra data.
        return newInstance(request,"提示","操作成功,查看我的修单","确定","取消",null);
    }

    /**
     * create ok cancel dialog
     */
    public static OkCancelDialogFragment newInstance(int request,String title,
                                                     String message,String ok,String cancel,
                                                     Parcelable extraData){
        OkCancelDialogFragment fragment = new OkCancelDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE,request);
        args.putString(ARG_TITLE,title);
        args.putString(ARG_MESSAGE,message);
        args.putString(ARG_OK_HINT,ok);
        args.putString(ARG_CANCEL_HINT,cancel);
        args.putParcelable(ARGP_EXTRA_DATA,extraData);
        fragment.setArguments(args);
        fragment.setStyle(STYLE_NO_TITLE, R.style.SelectDialog);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments without a null check, so the fragment must come from newInstance.
        request_code = getArguments().getInt(ARG_REQUEST_CODE);
        title = getArguments().getString(ARG_TITLE);
        message = getArguments().getString(ARG_MESSAGE);
        ok = getArguments().getString(ARG_OK_HINT);
        cancel = getArguments().getString(ARG_CANCEL_HINT);
        extraData = getArguments().getParcelable(ARGP_EXTRA_DATA);
    }

    public interface OnOkCancelDialogClick{
        void onOkCancelDialogOkClick(int request,Parcelable extraData);
        void onOkCancelDialogCancelClick(int request);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try
        {
            // A host that does not implement OnOkCancelDialogClick fails at attach time with a
            // ClassCastException.
            listener = (OnOkCancelDialogClick)activity;
        }
        catch(ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnOkCancelDialogClick");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the listener is null, so the null checks in both button handlers skip the
        // callback instead of calling a detached activity.
        listener = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        // The message is parsed as HTML, so markup such as bold tags is rendered, and plain text
        // containing < or & must be escaped by the caller.
        builder.setMessage(Html.fromHtml(message));
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(listener != null){
                    listener.onOkCancelDialogOkClick(request_code,extraData);
                }
                dialog.dismiss(); // 取消Dialog
            }

        });
        // Cancel goes in the neutral button slot rather than the negative one, so the platform
        // places it in the neutral position.
        builder.setNeutralButton(cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(listener != null){
                    listener.onOkCancelDialogCancelClick(request_code);
                }
                dialog.dismiss(); // 取消Dialog
            }
        });
        return  builder.create();
    }
}
