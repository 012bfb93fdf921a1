package com.zentarix.www.quickfix.views.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheelView适配器接口
 */
public interface WheelViewAdapter {
    /**
     * 获得在空白的位置可以显示view
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel empty item view(null 为空)
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 获取wheel中每一项的view
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * 获取wheel中项目的个数
     * @return the items count
     */
    int getItemsCount();


    /**
     * 注册给定的观察对象，以便通知事件。
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
      * 取消一个DataSetObserver
      * @param observer the object to unregister
	 */
    void unregisterDataSetObserver(DataSetObserver observer);

}
