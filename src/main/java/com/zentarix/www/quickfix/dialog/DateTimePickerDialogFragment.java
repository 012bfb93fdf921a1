/*
 * A picker docked at the bottom of the screen, with three wheels for day, hour and minute, that
 * returns the chosen moment as a single string. Changing the day rebuilds the hour and minute
 * wheels: on day item 0 they start at the current hour and minute, and on any other item they
 * cover 0 to 23 and 0 to 59. Changing the hour on day item 0 rebuilds the minute wheel in the same
 * way. OK joins the three wheels' item texts and passes the result, with the request code, to the
 * host activity, which must implement DateTimerPickerSet.
 */
package com.zentarix.www.quickfix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.VolleyLog;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.views.wheel.OnWheelChangedListener;
import com.zentarix.www.quickfix.views.wheel.OnWheelClickedListener;
import com.zentarix.www.quickfix.views.wheel.WheelView;
import com.zentarix.www.quickfix.views.wheel.adapters.DayArrayAdapter;
import com.zentarix.www.quickfix.views.wheel.adapters.NumericStepWheelAdapter;
import com.zentarix.www.quickfix.views.wheel.adapters.NumericWheelAdapter;

import java.util.Calendar;

/**
 * 日期时间选择
 */
public class DateTimePickerDialogFragment extends DialogFragment implements View.OnClickListener{

    private DateTimerPickerSet dateSetListener;
    public static final String ARGS_DATE_TIEM_PICKER_TITLE = "DateTimePickerTitle";
    public static final String ARG_REQUEST_CODE = "DateTimePickerRequestCode";
    private String mTitle;
    private int request_code;
    private View contentView;
    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_ok;
    private WheelView date;
    private WheelView hours;
    private WheelView mins;
    private DayArrayAdapter dayArrayAdapter;
    private NumericWheelAdapter hourAdapter;
    private NumericStepWheelAdapter minsAdapter;

    /**
     * One listener is shared by all three wheels; tapping an item scrolls that wheel to it with
     * animation.
     */
    OnWheelClickedListener click = new OnWheelClickedListener() {
        public void onItemClicked(WheelView wheel, int itemIndex) {
            wheel.setCurrentItem(itemIndex, true);
        }
    };

    /**
     * Serves both the day and hour wheels and tells them apart by reference; the minute wheel has
     * no change listener because nothing depends on it.
     */
    OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if(wheel == date){
                changeWheelByDate(newValue);
            }else if(wheel == hours){
                // The minute range starts at the current minute only when both the day and hour
                // wheels are on item 0. At 14:37, for example, the hour range starts at 14, so
                // hour item 0 gives minutes from 37 on, while any later hour gives 0 to 59.
                if(newValue == 0 && date.getCurrentItem() == 0){
                    Calendar c = Calendar.getInstance();
                    changeMinsWheel(c.get(Calendar.MINUTE),c.getActualMaximum(Calendar.MINUTE));
                }else{
                    changeMinsWheel(0,59);
                }
            }
        }
    };

    /**
     * create datetime picker dialog
     */
    public static DateTimePickerDialogFragment newInstance(int request){
       // A null title keeps the title text defined in the layout, because initPage only sets a
       // title that is not blank.
       return newInstance(request, null);
    }

    /**
     * create datetime picker dialog with title
     */
    public static DateTimePickerDialogFragment newInstance(int request,String title){
        DateTimePickerDialogFragment dateTimePickerDialogFragment = new DateTimePickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE,request);
        args.putString(ARGS_DATE_TIEM_PICKER_TITLE,title);
        dateTimePickerDialogFragment.setArguments(args);
        // There is no setStyle call here; onCreateDialog removes the title bar instead.
        return dateTimePickerDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request_code = getArguments().getInt(ARG_REQUEST_CODE);
        mTitle = getArguments().getString(ARGS_DATE_TIEM_PICKER_TITLE);
    }

    public interface DateTimerPickerSet{
        void onDateTimeSet(int request,String dateTime);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try
        {
            dateSetListener = (DateTimerPickerSet)activity;
        }
        catch(ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement DatePickerSet");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = inflater.inflate(R.layout.dialog_date_time_picker,container,false);
        initPage(contentView);
        return  contentView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must be called before the dialog's content is set, which the fragment
        // does later with the view from onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null){
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Bottom gravity with MATCH_PARENT width docks the picker as a full-width strip along
            // the bottom edge.
            wlp.gravity = Gravity.BOTTOM;
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(wlp);
        }
    }

    private void initPage(View v){
        tv_title = (TextView)v.findViewById(R.id.tv_title);
        // A title made only of spaces is ignored, just like null.
        if(mTitle != null && mTitle.trim().length() > 0){
            tv_title.setText(mTitle);
        }
        tv_cancel = (TextView)v.findViewById(R.id.tv_cancel);
        tv_ok = (TextView)v.findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        hours = (WheelView)v.findViewById(R.id.hour);
        mins = (WheelView)v.findViewById(R.id.mins);
        date =(WheelView)v.findViewById(R.id.day);
        // The day adapter is created once for each view; only the hour and minute adapters are
        // replaced when the selection changes.
        dayArrayAdapter = new DayArrayAdapter(getActivity(),Calendar.getInstance());
        date.setViewAdapter(dayArrayAdapter);
        date.addClickingListener(click);
        date.addChangingListener(wheelChangedListener);
        hours.addClickingListener(click);
        hours.addChangingListener(wheelChangedListener);
        mins.addClickingListener(click);
        // Fills the hour and minute wheels for the day wheel's starting item, since no change
        // event fires for the initial position.
        changeWheelByDate(date.getCurrentItem());
    }

    private void changeWheelByDate(int newValue){
        if(newValue == 0){
            Calendar c = Calendar.getInstance();
            // getActualMaximum returns 23 for HOUR_OF_DAY and 59 for MINUTE, so the ranges for day
            // item 0 end at the same values as the full-day ranges.
            changeHoursWheel(c.get(Calendar.HOUR_OF_DAY),c.getActualMaximum(Calendar.HOUR_OF_DAY));
            changeMinsWheel(c.get(Calendar.MINUTE),c.getActualMaximum(Calendar.MINUTE));
        }else{
            changeHoursWheel(0,23);
            changeMinsWheel(0,59);
        }
    }
    private void changeHoursWheel(int start,int end){
        // Each call creates and installs a new adapter, so hourAdapter is always the one whose
        // texts the OK handler reads; "%02d" pads single digits, so 7 shows as 07.
        hourAdapter = new NumericWheelAdapter(getActivity(),start,end,"%02d");
        hourAdapter.setItemResource(R.layout.wheel_text_item);
        hourAdapter.setItemTextResource(R.id.text);
        hours.setCyclic(true);
        hours.setViewAdapter(hourAdapter);
    }
    private void changeMinsWheel(int start,int end){
        // Same pattern as the hour wheel, except that the adapter is given a step of 5 between
        // start and end.
        minsAdapter = new NumericStepWheelAdapter(getActivity(),start,end,5,"%02d");
        minsAdapter.setItemResource(R.layout.wheel_text_item);
        minsAdapter.setItemTextResource(R.id.text);
        mins.setCyclic(true);
        mins.setViewAdapter(minsAdapter);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // The day, hour and minute texts are joined in that order with no separator, so
                // the result is the day adapter's text followed by two two-digit fields.
                StringBuffer sb = new StringBuffer(dayArrayAdapter.getItemText(date.getCurrentItem()));
                sb.append(hourAdapter.getItemText(hours.getCurrentItem()));
                sb.append(minsAdapter.getItemText(mins.getCurrentItem()));
                VolleyLog.e("选择了:%s",sb.toString());
                // The host gets the string before the dialog is dismissed; cancel dismisses
                // without any callback.
                dateSetListener.onDateTimeSet(request_code, sb.toString());
                dismiss();
                break;
        }
    }
}
