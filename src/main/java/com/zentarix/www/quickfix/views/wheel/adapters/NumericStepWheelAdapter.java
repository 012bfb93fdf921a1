package com.zentarix.www.quickfix.views.wheel.adapters;

import android.content.Context;

/**
 * Offers minValue, minValue + step, minValue + 2 * step, and so on as wheel items. Each value is
 * shown through format when one is given.
 */
public class NumericStepWheelAdapter extends AbstractWheelTextAdapter {

    /** 默认的最小值  */
    private static final int DEFAULT_MIN_VALUE = 0;

    /**  默认的最大值 */
    public static final int DEFAULT_MAX_VALUE = 9;

    /**  默认的步值 */
    private static final int DEFAULT_STEP_VALUE = 1;

    private int minValue;

    private int maxValue;

    private int step;

    private String format;

    /**
     * 使用默认的最小，最大和步值值构建一个NumericStepWheelAdapter
     * @param context the current context
     */
    public NumericStepWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE, DEFAULT_STEP_VALUE);
    }

    public NumericStepWheelAdapter(Context context, int minValue, int maxValue, int step) {
        this(context, minValue, maxValue, step, null);
    }

    /**
     * 提供数字的最小，最大和步值值构建一个NumericStepWheelAdapter
     * 该步值用于在最小和最大值之间设置其次。
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param step  值的步值（下一个值 = 上一个值 + 步值）
     * @param format 值的格式字符串（为 null 时直接显示数字）
     */
    public NumericStepWheelAdapter(Context context, int minValue, int maxValue, int step, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside 0 to getItemsCount() - 1 yield null.
        if (index >= 0 && index < getItemsCount()) {
            // Index i shows minValue + step * i. For example, min 0, step 5 and index 3 show 15.
            int value = minValue + step * index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // For example, min 0, max 9 and step 5 give 9 / 5 + 1 = 2 items, 0 and 5; min 37, max 59
        // and step 5 give 5 items, up to 57.
        int count = (maxValue - minValue) / step + 1;
        if (count == 0) {
            count = 1;
        }
        return count;
    }
}
