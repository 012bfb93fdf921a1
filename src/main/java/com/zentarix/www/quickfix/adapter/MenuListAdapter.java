/*
 * Shows a menu list in which at most one row, the index held in mCurrentSelectedPosition, is drawn
 * highlighted with its checked icon, fixed title color and solid background. The selection setter
 * refreshes the whole list, so getView redraws every row against the new index.
 */
package com.zentarix.www.quickfix.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.beans.MenuListBean;

import java.util.List;

public class MenuListAdapter extends BaseAdapter {
	/**
	 * A value of -1 selects no row. The colors are resolved once in the constructor, so getView
	 * does no resource lookups.
	 */
	private int mCurrentSelectedPosition = -1, menu_title_color_checked,
			menu_item_bg_checked;
	private LayoutInflater inflater;
	private List<MenuListBean> menus;
	private ColorStateList menu_title_color;

	public MenuListAdapter(Context context, List<MenuListBean> menus) {
		this.inflater = LayoutInflater.from(context);
		this.menus = menus;
		this.menu_title_color_checked = context.getResources().getColor(
				R.color.white);
		// Unselected titles use a color state list, so their color can follow the view's state;
		// the selected title gets one fixed color.
		this.menu_title_color = context.getResources().getColorStateList(
				R.color.menu_title_color);
		this.menu_item_bg_checked = context.getResources().getColor(
				R.color.title_bar_bg2);
	}

	public int getmCurrentSelectedPosition() {
		return mCurrentSelectedPosition;
	}

	/**
	 * No range check is done, so an index outside the list highlights nothing.
	 */
	public void setmCurrentSelectedPosition(int mCurrentSelectedPosition) {
		this.mCurrentSelectedPosition = mCurrentSelectedPosition;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return menus.size();
	}

	@Override
	public Object getItem(int position) {
		return menus.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold v;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_menu_list, parent, false);
			v = new ViewHold();
			v.item_icon = (ImageView) convertView
					.findViewById(R.id.iv_item_icon);
			v.item_title = (TextView) convertView
					.findViewById(R.id.tv_item_title);
			v.ll_item_bg = (LinearLayout) convertView
					.findViewById(R.id.ll_item_bg);
			convertView.setTag(v);
		} else {
			v = (ViewHold) convertView.getTag();
		}
		MenuListBean item = menus.get(position);
		v.item_icon.setImageResource(item.getIconResID());
		v.item_title.setText(item.getTitle());
		// Both branches set the icon, text color and background because a recycled row may have
		// been the highlighted one. For example, after setting 2, row 2 shows its checked icon and
		// every other row shows its plain one.
		if (mCurrentSelectedPosition == position) {
			v.item_icon.setImageResource(item.getIconCheckedResID());
			v.item_title.setTextColor(menu_title_color_checked);
			v.ll_item_bg.setBackgroundColor(menu_item_bg_checked);
		} else {
			v.item_icon.setImageResource(item.getIconResID());
			v.item_title.setTextColor(menu_title_color);
			v.ll_item_bg.setBackgroundResource(R.drawable.menu_item_bg);
		}
		return convertView;
	}

	/**
	 * Caches the three child lookups so recycled rows skip findViewById.
	 */
	class ViewHold {
		ImageView item_icon;
		TextView item_title;
		LinearLayout ll_item_bg;
	}
}
