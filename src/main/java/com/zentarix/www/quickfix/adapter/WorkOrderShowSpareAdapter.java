/*
 * Shows a work order's spare parts read-only: one row per part with its name, fault type text,
 * count, price and an in-period icon. Each row's binding is kept as its view tag, so recycled rows
 * are rebound without binding again.
 */
package com.zentarix.www.quickfix.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.beans.SparePartBean;
import com.zentarix.www.quickfix.databinding.ItemShowSparesBinding;

import java.util.List;

public class WorkOrderShowSpareAdapter extends BaseAdapter {

    private List<SparePartBean> datas;
    private LayoutInflater inflater;
    private View.OnClickListener click;

    public WorkOrderShowSpareAdapter(Context context, List<SparePartBean> datas,
            View.OnClickListener click) {
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        this.click = click;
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
        ItemShowSparesBinding bindView;
        // A new row is inflated, and its binding stored as the tag, only when no recycled view is
        // passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_show_spares, parent, false);
            bindView = DataBindingUtil.bind(convertView);
            convertView.setTag(bindView);
        } else {
            bindView = (ItemShowSparesBinding) convertView.getTag();
        }

        SparePartBean item = datas.get(position);
        bindView.tvSpareName.setText(item.getName());
        bindView.tvSpareBugType.setText(item.getSpareStatusShow());
        // Count and price get their unit and currency sign here; for example, a count of 3 shows
        // as 3件.
        bindView.tvSpareCount.setText(item.getCount() + "件");
        bindView.tvSparePrice.setText("¥" + item.getTotalShow());
        // Status 1 shows the in-period icon; any other status hides it, which also clears an icon
        // left on a recycled row.
        bindView.ivIsInPeriod.setVisibility(item.getStatus()==1?View.VISIBLE:View.GONE);
        return convertView;
    }
}
