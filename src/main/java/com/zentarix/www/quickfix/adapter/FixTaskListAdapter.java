/*
 * Feeds a list of repair tasks, one row per FixTaskBean, each with a detail section that can be
 * folded out. Which rows are unfolded is kept in openState by list position. The caller changes it
 * with openPositionDetail or closePositionDetail, then either refreshes the list or calls
 * showRepairDetailLayout with the binding stored on the clicked view. Both row buttons share one
 * click listener and carry their position as tag, and each fault photo carries its full image URL
 * for the second listener.
 */
package com.zentarix.www.quickfix.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zentarix.www.quickfix.MyApplication;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.beans.FixTaskBean;
import com.zentarix.www.quickfix.databinding.ItemFixTaskListBinding;
import com.zentarix.www.quickfix.utils.NetworkImageCache;
import com.zentarix.www.quickfix.utils.UrlUtils;

import java.util.HashSet;
import java.util.List;

public class FixTaskListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<FixTaskBean> tasks;
	private View.OnClickListener click, bugPhotoClick;
	/**
	 * Positions of unfolded rows. They are keyed by position, not by task, so after replacing or
	 * reordering tasks the same positions stay open.
	 */
	private HashSet<Integer> openState = new HashSet<>();
	/**
	 * One loader shared by all rows, backed by the app-wide request queue and the shared image
	 * cache.
	 */
	private ImageLoader imageLoader = new ImageLoader(
			MyApplication.mQueue, NetworkImageCache.getInstance());

	public FixTaskListAdapter(Context context, List<FixTaskBean> tasks,
			View.OnClickListener click, View.OnClickListener bugPhotoClick) {
		this.inflater = LayoutInflater.from(context);
		this.tasks = tasks;
		this.click = click;
		this.bugPhotoClick = bugPhotoClick;
	}

	public void openPositionDetail(int position) {
		if (!openState.contains(position)) {
			openState.add(position);
		}
	}

	public void closePositionDetail(int position) {
		openState.remove(position);
	}

	public boolean isPositionOpen(int position) {
		return openState.contains(position);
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
		ItemFixTaskListBinding bindView;
		// A recycled row already carries its binding as tag, so only a new row is inflated and
		// bound.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_fix_task_list, parent,
					false);
			bindView = DataBindingUtil.bind(convertView);
			convertView.setTag(bindView);
		} else {
			bindView = (ItemFixTaskListBinding) convertView.getTag();
		}

		FixTaskBean item = tasks.get(position);
		bindView.tvShopDev.setText(item.getProduct());
		bindView.tvShopDevBrand.setText(item.getSupplier());
		bindView.tvShopName.setText(item.getStore());
		bindView.tvShopAddr.setText(item.getAddress());
		// Each flag shows only for the value 1; any other guarantee or state value hides it.
		bindView.ivIsInPeriod
				.setVisibility(item.getGuarantee() == 1 ? View.VISIBLE
						: View.GONE);
		bindView.ivIsUrgency
				.setVisibility(item.getState() == 1 ? View.VISIBLE : View.GONE);
		// States 1 and 2 pick the two labels; any other state leaves null, which clears the text
		// left by a recycled row.
		String state_str = null;
		switch (item.getState()) {
		case 1:
			state_str = "紧急";
			break;
		case 2:
			state_str = "非紧急";
			break;
		}
		bindView.tvUrgencyTxt.setText(state_str);
		bindView.tvAnswerTime.setText(item.getMust_time() + "前维修");

		bindView.btnGrabRepair.setTag(position);
		bindView.btnGrabRepair.setOnClickListener(click);
		// The detail toggle carries the position and, under a second key, this row's binding, so a
		// click handler can redraw just this row.
		bindView.llBtnRepairDetail.setTag(position);
		bindView.llBtnRepairDetail.setTag(R.id.repair_list_item_bindview,
				bindView);
		bindView.llBtnRepairDetail.setOnClickListener(click);

		showRepairDetailLayout(bindView, position, item);
		return convertView;
	}

	public void showRepairDetailLayout(ItemFixTaskListBinding bindView,
			int position, FixTaskBean item) {
		if (isPositionOpen(position)) {
			bindView.llShowRepairDetail.setVisibility(View.VISIBLE);
			bindView.ivRepairDetailHint
					.setImageResource(R.mipmap.icon_pull_up);
			bindView.tvRepairDetail.setText(item.getContent());
			// A recycled row still holds the previous task's photos, so they are cleared before
			// one view is added per logo URL.
			bindView.aglBugPhotos.removeAllViews();// 移除所有故障照片
			for (int i = 0; i < item.getLogo().size(); i++) {
				bindView.aglBugPhotos
						.addView(genBugPhotoView(item.getLogo().get(i)));
			}
		} else {
			bindView.llShowRepairDetail.setVisibility(View.GONE);
			bindView.ivRepairDetailHint
					.setImageResource(R.mipmap.icon_pull_down);
		}
	}

	private View genBugPhotoView(String img_url) {
		// Inflated with no parent because it is added to the photo grid afterwards. The same
		// placeholder shows while loading and on error, and the full URL is the tag the photo
		// listener reads.
		View v = inflater.inflate(R.layout.item_repair_bug_photo, null);
		NetworkImageView niv = (NetworkImageView) v
				.findViewById(R.id.item_niv_photo);
		niv.setErrorImageResId(R.mipmap.icon_default_pic_loading);
		niv.setDefaultImageResId(R.mipmap.icon_default_pic_loading);
		String imageUrl = UrlUtils.strcatUrl(img_url);
		niv.setImageUrl(imageUrl, imageLoader);
		v.setTag(imageUrl);
		v.setOnClickListener(bugPhotoClick);
		return v;
	}
}
