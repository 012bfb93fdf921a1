package com.zentarix.www.quickfix.views.wheel;

/**
 * WheelView的点击listener接口
 */
public interface OnWheelClickedListener {
    /**
     * 有人点击WheelView的项目了
     * @param wheel WheelView object
     * @param itemIndex 点击的Item的索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
