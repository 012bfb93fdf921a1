/*
 * Feeds a list of the user's own repair tasks. Each row shows device, shop, urgency and deadline,
 * a foldable detail section with fault photos, a status line with the taker's name, and a
 * three-stage progress track. getView fills the fixed fields, then showRepairDetailLayout draws
 * the fold state held in openState, then a status switch decides what is visible. Last,
 * updateThreeTimes maps the status to a stage and writes the stage times into the track. The
 * detail toggle is the only button wired here.
 */
package com.zentarix.www.quickfix.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zentarix.www.quickfix.MyApplication;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.beans.FixTaskBean;
import com.zentarix.www.quickfix.databinding.ItemMyFixTaskListBinding;
import com.zentarix.www.quickfix.utils.DateUtils;
import com.zentarix.www.quickfix.utils.NetworkImageCache;
import com.zentarix.www.quickfix.utils.UrlUtils;

import java.util.HashSet;
import java.util.List;

public class MyFixTaskListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<FixTaskBean> tasks;
	private View.OnClickListener click, bugPhotoClick;
	/**
	 * Unfolded positions. They survive view recycling because they are keyed by list position
	 * rather than by view.
	 */
	private HashSet<Integer> openState = new HashSet<>();
	private ImageLoader imageLoader = new ImageLoader(
			MyApplication.mQueue, NetworkImageCache.getInstance());

	public MyFixTaskListAdapter(Context context, List<FixTaskBean> tasks,
			View.OnClickListener click, View.OnClickListener bugPhotoClick) {
		this.inflater = LayoutInflater.from(context);
		this.tasks = tasks;
		this.click = click;
		this.bugPhotoClick = bugPhotoClick;
		// Read once here for the time texts in the progress track.
		subTimeColor = context.getResources().getColor(R.color.sub_normal_color);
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
		ItemMyFixTaskListBinding bindView;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_fix_task_list,
					parent, false);
			bindView = DataBindingUtil.bind(convertView);
			convertView.setTag(bindView);
		} else {
			bindView = (ItemMyFixTaskListBinding) convertView.getTag();
		}

		FixTaskBean item = tasks.get(position);
		bindView.layoutRepairDevInfo.tvShopDevName.setText(item.getProduct());
		bindView.layoutRepairDevInfo.tvShopDevBrand.setText(item.getSupplier());
		bindView.layoutRepairShopInfo.tvShopName.setText(item.getStore());
		bindView.layoutRepairShopInfo.tvShopAddr.setText(item.getAddress());
		bindView.layoutRepairShopInfo.ivIsInPeriod
				.setVisibility(item.getGuarantee() == 1 ? View.VISIBLE
						: View.GONE);
		bindView.layoutRepairShopInfo.ivIsUrgency
				.setVisibility(item.getState() == 1 ? View.VISIBLE : View.GONE);
		String state_str = null;
		switch (item.getState()) {
		case 1:
			state_str = "紧急";
			break;
		case 2:
			state_str = "非紧急";
			break;
		}
		bindView.layoutRepairTimeDescInfo.tvUrgencyTxt.setText(state_str);
		bindView.layoutRepairTimeDescInfo.tvAnswerTime.setText(item
				.getMust_time() + "前维修");

		// The extra tag key lets the click handler get both the position and this row's binding
		// from the clicked view.
		bindView.layoutRepairTimeDescInfo.llBtnRepairDetail.setTag(position);
		bindView.layoutRepairTimeDescInfo.llBtnRepairDetail.setTag(
				R.id.repair_list_item_bindview, bindView);
		bindView.layoutRepairTimeDescInfo.llBtnRepairDetail
				.setOnClickListener(click);

		showRepairDetailLayout(bindView, position, item);

		// Both sections are hidden first because rows are recycled; only the statuses below show
		// them again.
		bindView.llShowStatusLayout.setVisibility(View.GONE);
		bindView.llShowRepairProgress.setVisibility(View.GONE);
		bindView.tvGrabUserName.setText(item.getTarget_user_name());
		// Statuses 1, 3 and 5 show the status line and the progress track, and -1 and 2 show only
		// the status line. Any other status keeps both hidden.
		switch (item.getStatus()) {
		case 1:
			bindView.llShowStatusLayout.setVisibility(View.VISIBLE);
			bindView.llShowRepairProgress.setVisibility(View.VISIBLE);
			bindView.tvGrabUserStatus.setText("已接单");
			break;

		case 3:
			bindView.llShowStatusLayout.setVisibility(View.VISIBLE);
			bindView.llShowRepairProgress.setVisibility(View.VISIBLE);
			bindView.tvGrabUserStatus.setText("正在维修");
			break;

		case 5:
			bindView.llShowStatusLayout.setVisibility(View.VISIBLE);
			bindView.llShowRepairProgress.setVisibility(View.VISIBLE);
			bindView.tvGrabUserStatus.setText("等待对方确认");
			break;

		case -1:
			bindView.llShowStatusLayout.setVisibility(View.VISIBLE);
			bindView.tvGrabUserStatus.setText("修单已取消");
			break;

		case 2:
			bindView.llShowStatusLayout.setVisibility(View.VISIBLE);
			bindView.tvGrabUserStatus.setText("已完成");
			break;
		}

		// Runs for every status, even when the track is hidden, so its texts always match this
		// row.
		updateThreeTimes(item, convertView);
		return convertView;
	}

	public void showRepairDetailLayout(ItemMyFixTaskListBinding bindView,
			int position, FixTaskBean item) {
		if (isPositionOpen(position)) {
			bindView.layoutRepairTimeDescInfo.llShowRepairDetail
					.setVisibility(View.VISIBLE);
			bindView.layoutRepairTimeDescInfo.ivRepairDetailHint
					.setImageResource(R.mipmap.icon_pull_up);
			bindView.layoutRepairTimeDescInfo.tvRepairDetail.setText(item
					.getContent());
			// Clears the photos left by a recycled row before adding one per logo URL.
			bindView.layoutRepairTimeDescInfo.aglBugPhotos.removeAllViews();// 移除所有故障照片
			for (int i = 0; i < item.getLogo().size(); i++) {
				bindView.layoutRepairTimeDescInfo.aglBugPhotos
						.addView(genBugPhotoView(item.getLogo().get(i)));
			}
		} else {
			bindView.layoutRepairTimeDescInfo.llShowRepairDetail
					.setVisibility(View.GONE);
			bindView.layoutRepairTimeDescInfo.ivRepairDetailHint
					.setImageResource(R.mipmap.icon_pull_down);
		}
	}

	private View genBugPhotoView(String img_url) {
		// The placeholder shows while loading and on error; the full URL is the tag read by the
		// photo listener.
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

	private int subTimeColor;

	/**
	 * One array is reused for every row. It is filled and consumed within a single
	 * updateThreeTimes call, so rows never see each other's times.
	 */
	private String[] threeTimes = { "", "", "" };

	/**
	 * The status maps to the last stage reached: 1 gives 0, 3 gives 1, 2 and 5 give 2, and any
	 * other status, such as -1, stays 0. Arrival shows the reported time when present; otherwise
	 * it shows the expected come time with the estimate prefix.
	 */
	private void updateThreeTimes(FixTaskBean data, View view) {
		int step = 0;
		switch (data.getStatus()) {// 接单 -> 到场 -> 完成 0, 1, 2
		case 1:
			step = 0;
			break;
		case 3:
			step = 1;
			break;
		case 2:
		case 5:
			step = 2;
			break;
		}
		threeTimes[0] = DateUtils.getInstance().getFriendlyShowTime(
				data.getSingle_time());
		if (TextUtils.isEmpty(data.getArrival_time())) {
			threeTimes[1] = "预计"
					+ DateUtils.getInstance().getFriendlyShowTime(
							data.getTarget_come_time());
		} else {
			threeTimes[1] = DateUtils.getInstance().getFriendlyShowTime(
					data.getArrival_time());
		}
		threeTimes[2] = DateUtils.getInstance().getFriendlyShowTime(
				data.getWork_time());
		updateRepairProcessState(step, threeTimes, view);
	}

	/**
	 * Expects the track's children to alternate: a text block (hint, then time) at each even index
	 * and a dot image at each odd index. Here j counts stages, so times[j] belongs to the block at
	 * index 2j.
	 */
	private void updateRepairProcessState(int step, String[] times, View view) {
		LinearLayout item_ll_repair_process_state = (LinearLayout) view
				.findViewById(R.id.item_ll_repair_process_state);
		int childCount = item_ll_repair_process_state.getChildCount();
		int j = 0;
		for (int i = 0; i < childCount; i += 2, j++) {
			LinearLayout ll_txt_hint = (LinearLayout) item_ll_repair_process_state
					.getChildAt(i);
			TextView tv_txt_hint = (TextView) ll_txt_hint.getChildAt(0);
			TextView time = (TextView) ll_txt_hint.getChildAt(1);

			time.setTextColor(subTimeColor);
			time.setText(times[j]);

			ImageView dotView = (ImageView) item_ll_repair_process_state
					.getChildAt(i + 1);
			// getChildAt returns null past the last child, so a final block with no dot after it
			// is handled.
			if (dotView != null)
				dotView.setEnabled(j <= step);

			// Stages up to step are enabled. With step 1, stages 0 and 1 are enabled and stage 2
			// is disabled.
			tv_txt_hint.setEnabled(j <= step);
		}
	}
}
