/*
 * Wraps the platform DatePickerDialog in a DialogFragment that opens on the current date and sends
 * the picked date, tagged with the request code from newInstance, to the host activity. onAttach
 * casts the host to DatePickerSet and onCreate reads the request code from the arguments, and both
 * happen before onCreateDialog builds the picker.
 */
package com.zentarix.www.quickfix.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.android.volley.VolleyLog;
import com.zentarix.www.quickfix.R;

import java.util.Calendar;

/**
 * 日期选择
 */
public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private DatePickerSet dateSetListener;
    public static final String ARG_REQUEST_CODE = "DatePickerRequestCode";
    private int request_code;

    public static DatePickerDialogFragment newInstance(int request){
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE,request);
        datePickerDialogFragment.setArguments(args);
        // The style is set here; the dialog itself comes from onCreateDialog, not from a layout.
        datePickerDialogFragment.setStyle(STYLE_NO_TITLE, R.style.SelectDialog);
        return datePickerDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments without a null check, so the fragment must come from newInstance.
        request_code = getArguments().getInt(ARG_REQUEST_CODE);
    }

    public interface DatePickerSet{
        /**
         * month uses the Calendar numbering from 0 to 11 that DatePicker reports, so January
         * arrives as 0.
         */
        void onDateSet(int request,int year, int month, int day);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try
        {
            // A host that does not implement DatePickerSet fails here with a ClassCastException,
            // before any date can be chosen.
            dateSetListener = (DatePickerSet)activity;
        }
        catch(ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement DatePickerSet");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The picker opens on the device's current date in the default time zone.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        VolleyLog.e("year=" + year + ",monthOfYear=" + monthOfYear + ",dayOfMonth=" + dayOfMonth);
        // dateSetListener is assigned in onAttach, so it is set whenever the dialog can deliver a
        // date.
        dateSetListener.onDateSet(request_code, year, monthOfYear, dayOfMonth);
    }
}
