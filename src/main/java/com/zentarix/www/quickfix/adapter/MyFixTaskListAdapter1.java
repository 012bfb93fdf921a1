/*
 * Feeds a compact list of the user's repair tasks, showing product, creation time, shop, supplier,
 * company logo and a status label. Tasks just taken also get call and cancel buttons. Rows reuse a
 * ViewHold cached as the view tag. Both buttons report their position to one shared click
 * listener, which tells them apart by the clicked view.
 */
package com.zentarix.www.quickfix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zentarix.www.quickfix.MyApplication;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.beans.FixTaskBean;
import com.zentarix.www.quickfix.utils.NetworkImageCache;
import com.zentarix.www.quickfix.utils.UrlUtils;

import java.util.List;

public class MyFixTaskListAdapter1 extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FixTaskBean> tasks;
	private View.OnClickListener click;
	private ImageLoader imageLoader = new ImageLoader(
			MyApplication.mQueue, NetworkImageCache.getInstance());

	public MyFixTaskListAdapter1(Context context, List<FixTaskBean> tasks,
			View.OnClickListener click) {
		this.inflater = LayoutInflater.from(context);
		this.tasks = tasks;
		this.click = click;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row looks up its children once into ViewHold; a recycled row reuses them.
		ViewHold v;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_fix_task_list1,
					parent, false);
			v = new ViewHold();
			v.niv_item_img = (NetworkImageView) convertView
					.findViewById(R.id.niv_item_img);
			v.tv_item_fix_name = (TextView) convertView
					.findViewById(R.id.tv_item_fix_name);
			v.tv_item_status = (TextView) convertView
					.findViewById(R.id.tv_item_status);
			v.tv_item_time = (TextView) convertView
					.findViewById(R.id.tv_item_time);
			v.tv_item_addr = (TextView) convertView
					.findViewById(R.id.tv_item_addr);
			v.tv_item_service = (TextView) convertView
					.findViewById(R.id.tv_item_service);
			v.btn_item_call = (Button) convertView
					.findViewById(R.id.btn_item_call);
			v.btn_item_cancel = (Button) convertView
					.findViewById(R.id.btn_item_cancel);
			v.ll_show_opera_btn = (LinearLayout) convertView
					.findViewById(R.id.ll_show_opera_btn);
			convertView.setTag(v);
		} else {
			v = (ViewHold) convertView.getTag();
		}
		FixTaskBean item = tasks.get(position);
		v.tv_item_fix_name.setText(item.getProduct());
		v.tv_item_time.setText(item.getCreate_time());
		// Resets to the hidden defaults first, since a recycled row may still show another task's
		// label or buttons.
		v.tv_item_status.setVisibility(View.INVISIBLE);
		v.btn_item_call.setVisibility(View.GONE);
		v.ll_show_opera_btn.setVisibility(View.GONE);
		// Only status 1 shows the call button and the operation bar, while 2, 3, -1 and 5 show
		// just the label. Any other status leaves the label invisible, so it still keeps its space
		// in the row.
		switch (item.getStatus()) {
		case 1:
			v.btn_item_call.setVisibility(View.VISIBLE);
			v.tv_item_status.setVisibility(View.VISIBLE);
			v.ll_show_opera_btn.setVisibility(View.VISIBLE);
			v.tv_item_status.setText("已接单");
			break;
		case 2:
			v.tv_item_status.setVisibility(View.VISIBLE);
			v.tv_item_status.setText("已完成");
			break;
		case 3:
			v.tv_item_status.setText("已到店");
			v.tv_item_status.setVisibility(View.VISIBLE);
			break;
		case -1:
			v.tv_item_status.setVisibility(View.VISIBLE);
			v.tv_item_status.setText("已取消");
			break;
		case 5:
			v.tv_item_status.setText("待确认");
			v.tv_item_status.setVisibility(View.VISIBLE);
			break;
		}
		v.tv_item_addr.setText(item.getStore());
		v.tv_item_service.setText(item.getSupplier());
		// The launcher icon shows while the company logo loads and stays if the load fails.
		v.niv_item_img.setDefaultImageResId(R.mipmap.ic_launcher);
		v.niv_item_img.setErrorImageResId(R.mipmap.ic_launcher);
		v.niv_item_img.setImageUrl(
				UrlUtils.strcatUrl(item.getCompany_logo()), imageLoader);
		// Position tags let the shared listener find the task. The listeners are set even while
		// the buttons are hidden.
		v.btn_item_call.setTag(position);
		v.btn_item_call.setOnClickListener(click);
		v.btn_item_cancel.setTag(position);
		v.btn_item_cancel.setOnClickListener(click);
		return convertView;
	}

	/**
	 * Holds the row's child views so getView skips findViewById on recycled rows.
	 */
	class ViewHold {
		NetworkImageView niv_item_img;
		TextView tv_item_fix_name, tv_item_status, tv_item_time, tv_item_addr,
				tv_item_service;
		Button btn_item_call, btn_item_cancel;
		LinearLayout ll_show_opera_btn;
	}
}
