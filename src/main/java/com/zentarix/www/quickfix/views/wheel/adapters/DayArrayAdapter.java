package com.zentarix.www.quickfix.views.wheel.adapters;

import android.content.Context;

import com.zentarix.www.quickfix.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The days from today on: index 0 is today, index 1 tomorrow, and so on. Each day's text is
 * "yyyyMMdd"; the date-time picker appends "HHmm" to it, so the value it sends reads as
 * "yyyyMMddHHmm".
 */
public class DayArrayAdapter extends AbstractWheelTextAdapter {

    /** 可选的天数(含今天) */
    private static final int DAYS_COUNT = 14;

    private Calendar today;

    public DayArrayAdapter(Context context, Calendar today) {
        super(context);
        this.today = today;
        setItemResource(R.layout.wheel_text_item);
        setItemTextResource(R.id.text);
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            Calendar day = (Calendar) today.clone();
            day.add(Calendar.DAY_OF_YEAR, index);
            return new SimpleDateFormat("yyyyMMdd").format(day.getTime());
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return DAYS_COUNT;
    }
}
