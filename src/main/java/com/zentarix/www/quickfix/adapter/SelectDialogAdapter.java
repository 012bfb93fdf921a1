/*
 * Turns a list of SelectDialogDataItf entries into two-line rows of the platform's
 * simple_list_item_2 layout. It reuses recycled row views and fills both text lines on every
 * getView call.
 */
package com.zentarix.www.quickfix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentarix.www.quickfix.itf.SelectDialogDataItf;

import java.util.List;

/**
 * Rows of the select dialog: each shows the item's getItem() with getSubItem() below it. The
 * list is read in place, so changes to it show after notifyDataSetChanged.
 */
public class SelectDialogAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<SelectDialogDataItf> datas;

    public SelectDialogAdapter(Context context, List<SelectDialogDataItf> datas) {
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position. After the list is reordered or shortened, the same id
        // names a different entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a missing row is inflated. A recycled row keeps its views, and both texts are
            // overwritten below, so no stale text is left.
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        SelectDialogDataItf item = datas.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getItem());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getSubItem());
        return convertView;
    }
}
