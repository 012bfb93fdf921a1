/*
 * Binds a list of spare parts to rows. Each row shows the part name, a selection checkbox and a
 * quantity input. Which rows are checked is kept in select_list, which setSelectList updates and
 * getView reads each time a row is bound. Each quantity input gets the shared OnNumSet callback
 * and its row position as a tag.
 */
package com.zentarix.www.quickfix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.beans.SparePartBean;
import com.zentarix.www.quickfix.views.SelectNumView;

import java.util.HashSet;
import java.util.List;

public class SelectSparePartsAdapter extends BaseAdapter {
	private List<SparePartBean> datas;
	private LayoutInflater inflater;
	private SelectNumView.OnNumSet onNumSet = null;
	/**
	 * Holds row positions, not part objects, so each entry is an index into datas.
	 */
	public HashSet<Integer> select_list = new HashSet<Integer>();

	public SelectSparePartsAdapter(Context context, List<SparePartBean> datas,
								   SelectNumView.OnNumSet onNumSet) {
		inflater = LayoutInflater.from(context);
		this.datas = datas;
		this.onNumSet = onNumSet;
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


	/**
	 * Adding a position that is already present, or removing one that is absent, leaves the set
	 * unchanged.
	 */
	public void setSelectList(int position, boolean select) {
		if (select) {
			select_list.add(position);
		} else {
			select_list.remove(position);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold v = null;
		if (convertView == null) {
			v = new ViewHold();
			convertView = inflater.inflate(R.layout.item_select_spare_part,
					parent, false);
			v.tv_item_name = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			v.cb_item_select = (CheckBox) convertView
					.findViewById(R.id.cb_item_select);
			v.snv_input_num = (SelectNumView) convertView
					.findViewById(R.id.snv_input_num);
			convertView.setTag(v);
		} else {
			v = (ViewHold) convertView.getTag();
		}
		SparePartBean item = datas.get(position);
		v.tv_item_name.setText(item.getName());
		// The position tag lets the single OnNumSet callback tell which row's quantity changed.
		v.snv_input_num.setTag(position);
		v.snv_input_num.setOnNumSet(onNumSet);
		// Both branches are needed because convertView may come from another row whose checkbox
		// was left checked.
		if (select_list.contains(position)) {
			v.cb_item_select.setChecked(true);
		} else {
			v.cb_item_select.setChecked(false);
		}
		return convertView;
	}

	class ViewHold {

		TextView tv_item_name;
		CheckBox cb_item_select;
		SelectNumView snv_input_num;
	}
}
