package com.zentarix.www.quickfix.views.wheel;

/**
 * WheelView的监听listener接口
 */
public interface OnWheelScrollListener {
    /**
     * 滑动开始的时候调用
     * @param wheel 滑动的the WheelView object
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滑动完成后调用
     * @param wheel 滑动的 the WheelView object
     */
    void onScrollingFinished(WheelView wheel);
}
