package com.zentarix.www.quickfix.views.wheel;

/**
 * Reports a change of a WheelView's value, giving the value before and after the change.
 */
public interface OnWheelChangedListener {
    /**
     * WheelView的项目改变啦
     * @param wheel 这个event的起因
     * @param oldValue 老项目值
     * @param newValue 新项目值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
