/*
 * Turns repair tasks into list rows. Each row shows the product and shop details, urgency, a
 * deadline, an expandable detail section with fault photos, a status label and a three-step
 * progress bar. Expanded rows are tracked by position in openState. A shared click listener reads
 * a row's position and binding from tags on the detail button, changes openState through
 * openPositionDetail or closePositionDetail, and can redraw that row with showRepairDetailLayout.
 * Progress times pass through the shared threeTimes array into updateRepairProcessState, which
 * walks the state container's children.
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
import com.zentarix.www.quickfix.databinding.ItemServicesFixTaskListBinding;
import com.zentarix.www.quickfix.utils.DateUtils;
import com.zentarix.www.quickfix.utils.NetworkImageCache;
import com.zentarix.www.quickfix.utils.UrlUtils;

import java.util.HashSet;
import java.util.List;

public class ServicesFixTaskListAdapter extends BaseAdapter {

    private List<FixTaskBean> tasks;
    private LayoutInflater inflater;
    private View.OnClickListener click;
    private View.OnClickListener bugPhotoClick;
    /**
     * Positions whose repair detail section is expanded; showRepairDetailLayout reads this on
     * every bind.
     */
    private HashSet<Integer> openState = new HashSet<Integer>();
    private int subTimeColor;

    /**
     * One ImageLoader, built on the application's request queue and the shared image cache, serves
     * every fault photo in the list.
     */
    private ImageLoader imageLoader = new ImageLoader(MyApplication.mQueue, NetworkImageCache.getInstance());
    /**
     * Scratch array for the order, arrival and work time strings. updateThreeTimes overwrites it
     * for each row before passing it on, so it holds no per-row state.
     */
    private String[] threeTimes = { "", "", "" };

    public ServicesFixTaskListAdapter(Context context, List<FixTaskBean> tasks,
            View.OnClickListener click, View.OnClickListener bugPhotoClick) {
        inflater = LayoutInflater.from(context);
        this.tasks = tasks;
        this.click = click;
        this.bugPhotoClick = bugPhotoClick;
        this.subTimeColor = context.getResources().getColor(R.color.sub_normal_color);
    }

    /**
     * Only records the state; the row is not redrawn until it is rebound or showRepairDetailLayout
     * is called with its binding.
     */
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
        ItemServicesFixTaskListBinding bindView;
        // A new row is inflated and bound once. Its binding is stored as the view tag, so recycled
        // rows reuse it without binding again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_services_fix_task_list, parent, false);
            bindView = DataBindingUtil.bind(convertView);
            convertView.setTag(bindView);
        } else {
            bindView = (ItemServicesFixTaskListBinding) convertView.getTag();
        }
        FixTaskBean item = tasks.get(position);
        /*
         * 显示产品详情
         */
        bindView.layoutRepairInfo.layoutRepairDevInfo.tvShopDevName.setText(item.getProduct());
        bindView.layoutRepairInfo.layoutRepairDevInfo.tvShopDevBrand.setText(item.getSupplier());

        bindView.layoutRepairInfo.layoutRepairShopInfo.tvShopName.setText(item.getStore());
        bindView.layoutRepairInfo.layoutRepairShopInfo.tvShopAddr.setText(item.getAddress());
        // Guarantee 1 shows the in-period icon. State 1, which is also the urgent case below,
        // shows the urgency icon.
        bindView.layoutRepairInfo.layoutRepairShopInfo.ivIsInPeriod.setVisibility(item.getGuarantee() ==1?View.VISIBLE:View.GONE);
        bindView.layoutRepairInfo.layoutRepairShopInfo.ivIsUrgency.setVisibility(item.getState()==1?View.VISIBLE:View.GONE);
        // State 1 or 2 picks the label; any other state leaves state_str null, and that null is
        // what the text view receives.
        String state_str = null;
        switch (item.getState()) {
            case 1:
                state_str = "紧急";
                break;
            case 2:
                state_str = "非紧急";
                break;
        }
        bindView.layoutRepairInfo.layoutRepairTimeDescInfo.tvUrgencyTxt.setText(state_str);
        bindView.layoutRepairInfo.layoutRepairTimeDescInfo.tvAnswerTime.setText(item.getMust_time() + "前维修");
        /*
         * 显示或收起维修详情并设置点击监听
         */
        bindView.layoutRepairInfo.layoutRepairTimeDescInfo.llBtnRepairDetail.setTag(position);
        bindView.layoutRepairInfo.layoutRepairTimeDescInfo.llBtnRepairDetail.setTag(R.id.repair_list_item_bindview, bindView);
        bindView.layoutRepairInfo.layoutRepairTimeDescInfo.llBtnRepairDetail.setOnClickListener(click);
        showRepairDetailLayout(bindView, position, item);
        /*
         * 隐藏原有状态显示与维修进度显示,然后按状态显示需要的部分
         */
        bindView.llShowStatusLayout.setVisibility(View.GONE);
        bindView.llShowRepairProgress.setVisibility(View.GONE);
        bindView.tvGrabUserName.setText(item.getTarget_user_name());
        switch (item.getStatus()) {
            case 2:
                bindView.llShowStatusLayout.setVisibility(View.VISIBLE);
                bindView.tvGrabUserStatus.setText("已完成");
                break;
            case -1:
                bindView.llShowStatusLayout.setVisibility(View.VISIBLE);
                bindView.tvGrabUserStatus.setText("修单已取消");
                break;
            case 5:
                bindView.llShowStatusLayout.setVisibility(View.VISIBLE);
                bindView.llShowRepairProgress.setVisibility(View.VISIBLE);
                bindView.tvGrabUserStatus.setText("等待对方确认");
                break;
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
        }

        // Runs for every status, including those whose progress section stays hidden.
        updateThreeTimes(item, convertView);

        return convertView;
    }

    /**
     * Public so the detail button's listener can redraw one row through the binding it reads from
     * the tag. When the row is open, the photo grid is emptied before refilling, so a rebound row
     * does not add photos from earlier binds. When closed, only the section's visibility and the
     * arrow icon change.
     */
    public void showRepairDetailLayout(ItemServicesFixTaskListBinding bindView, int position, FixTaskBean item) {
        if (isPositionOpen(position)) {
            bindView.layoutRepairInfo.layoutRepairTimeDescInfo.llShowRepairDetail.setVisibility(View.VISIBLE);
            bindView.layoutRepairInfo.layoutRepairTimeDescInfo.ivRepairDetailHint.setImageResource(R.mipmap.icon_pull_up);
            bindView.layoutRepairInfo.layoutRepairTimeDescInfo.tvRepairDetail.setText(item.getContent());
            bindView.layoutRepairInfo.layoutRepairTimeDescInfo.aglBugPhotos.removeAllViews();
            // getLogo() is called on each pass and must not return null for an open row.
            for (int i = 0; i < item.getLogo().size(); i++) {
                bindView.layoutRepairInfo.layoutRepairTimeDescInfo.aglBugPhotos.addView(genBugPhotoView(item.getLogo().get(i)));
            }
        } else {
            bindView.layoutRepairInfo.layoutRepairTimeDescInfo.llShowRepairDetail.setVisibility(View.GONE);
            bindView.layoutRepairInfo.layoutRepairTimeDescInfo.ivRepairDetailHint.setImageResource(R.mipmap.icon_pull_down);
        }
    }

    /**
     * Builds one clickable thumbnail. The loading icon shows both while the image loads and when
     * the request fails.
     */
    private View genBugPhotoView(String img_url) {
        View v = inflater.inflate(R.layout.item_repair_bug_photo, null);
        NetworkImageView niv = (NetworkImageView) v
                .findViewById(R.id.item_niv_photo);
        niv.setErrorImageResId(R.mipmap.icon_default_pic_loading);
        niv.setDefaultImageResId(R.mipmap.icon_default_pic_loading);
        String imageUrl = UrlUtils.strcatUrl(img_url);
        niv.setImageUrl(imageUrl, imageLoader);
        // The full URL is stored as the tag so bugPhotoClick can tell which photo was tapped.
        v.setTag(imageUrl);
        v.setOnClickListener(bugPhotoClick);
        return v;
    }

    /**
     * 实现维修工单进度条
     */
    private void updateThreeTimes(FixTaskBean data, View view) {
        // Maps status to the last reached step: 1 gives 0, 3 gives 1, and 2 or 5 give 2. Any other
        // status keeps 0, which enables only the first step.
        int step = 0;
        switch (data.getStatus()) {
            case 2:
                step = 2;
                break;
            case 5:
                step = 2;
                break;
            case 1:
                step = 0;
                break;
            case 3:
                step = 1;
                break;
        }
        threeTimes[0] = DateUtils.getInstance().getFriendlyShowTime(data.getSingle_time());
        // Without a recorded arrival time, the target come time is shown instead, prefixed with
        // 预计.
        if(TextUtils.isEmpty(data.getArrival_time())){
            threeTimes[1] = "预计" + DateUtils.getInstance().getFriendlyShowTime(data.getTarget_come_time());
        }else{
            threeTimes[1] = DateUtils.getInstance().getFriendlyShowTime(data.getArrival_time());
        }
        threeTimes[2] = DateUtils.getInstance().getFriendlyShowTime(data.getWork_time());
        updateRepairProcessState(step, threeTimes, view);
    }

    /**
     * The container's children alternate between a text block and a dot image. i walks the text
     * blocks at even indexes and j counts them, so the container must hold at most three text
     * blocks to match the three times. Entries up to and including step are enabled. For status 3,
     * step is 1, so the first two text blocks and their dots are enabled and the third is
     * disabled.
     */
    private void updateRepairProcessState(int step, String[] times,View view) {
        LinearLayout item_ll_repair_process_state = (LinearLayout) view
                .findViewById(R.id.item_ll_repair_process_state);
        int childCount = item_ll_repair_process_state.getChildCount();
        for (int i = 0, j = 0; i < childCount; i += 2, j++) {
            LinearLayout ll_txt_hint = (LinearLayout) item_ll_repair_process_state.getChildAt(i);
            TextView tv_txt_hint = (TextView) ll_txt_hint.getChildAt(0);
            TextView time = (TextView) ll_txt_hint.getChildAt(1);
            time.setTextColor(subTimeColor);
            time.setText(times[j]);
            ImageView dotView = (ImageView) item_ll_repair_process_state.getChildAt(i + 1);
            // The last text block may have no dot after it; getChildAt then returns null and only
            // the text is updated.
            if (dotView != null)
                dotView.setEnabled(j <= step);
            tv_txt_hint.setEnabled(j <= step);
        }
    }
}
