package com.zentarix.www.quickfix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * Rows of the place search results: each shows the place's title with its address (snippet)
 * below it. The list is read in place, so changes to it show after notifyDataSetChanged.
 */
public class LocSearchAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<PoiItem> datas;

    public LocSearchAdapter(Context context, List<PoiItem> datas) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        PoiItem item = datas.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getSnippet());
        return convertView;
    }
}
