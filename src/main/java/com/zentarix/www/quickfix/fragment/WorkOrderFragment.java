/*
 * Lets a worker fill in and submit a completion or failure report for one repair task. onCreate
 * reads the task and report type from the arguments, initPage shows the matching section and fills
 * task details, times and any existing bill's spare parts, and click and list listeners edit the
 * shared parts list and postWorkOrderBean. Spare lists and the submit result come back through
 * handleMessage by message code. The parts list always keeps one empty placeholder row at its end,
 * which the price sum and submission both skip.
 */
package com.zentarix.www.quickfix.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyLog;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.ImageZoomActivity;
import com.zentarix.www.quickfix.activity.WorkOrderActivity;
import com.zentarix.www.quickfix.adapter.WorkOrderAddSpareAdapter;
import com.zentarix.www.quickfix.beans.BaseBean;
import com.zentarix.www.quickfix.beans.FixTaskBean;
import com.zentarix.www.quickfix.beans.FixTaskDetailBean;
import com.zentarix.www.quickfix.beans.PostWorkOrderBean;
import com.zentarix.www.quickfix.beans.PushMsgBean;
import com.zentarix.www.quickfix.beans.SparePartBean;
import com.zentarix.www.quickfix.config.NumCode;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.databinding.FragmentWorkOrderBinding;
import com.zentarix.www.quickfix.dialog.SelectDialogFragment;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.InfoResultsResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;
import com.zentarix.www.quickfix.http.ResultsJsonHandler;
import com.zentarix.www.quickfix.http.ResultsResponse;
import com.zentarix.www.quickfix.itf.SelectDialogDataItf;
import com.zentarix.www.quickfix.utils.DateUtils;
import com.zentarix.www.quickfix.utils.DecimalMathUtils;
import com.zentarix.www.quickfix.utils.UrlUtils;
import com.zentarix.www.quickfix.views.SelectNum2View;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WorkOrderFragment extends BaseFragment {

	/**
	 * Request code passed to the host activity's select dialog when picking spare parts.
	 */
	public static final int REQUEST_DIALOG_SELECT_PARTS = 4096 + 0x1;
	public static final String ARGO_FIXTASK_BEAN = "argo_fixtask_bean";
	public static final String ARGI_WORK_ORDER_TYPE = "argi_work_order_type";
	public static final int WORK_ORDER_TYPE_SUCCESS = 1;
	public static final int WORK_ORDER_TYPE_FAILED = 2;
	
	private FragmentWorkOrderBinding bindView;
	private boolean isDetailOpen = false;
	private List<SparePartBean> parts;
	/**
	 * Last spare list fetched for the select dialog.
	 */
	private List<SelectDialogDataItf> backdevs;// 备件
	/**
	 * Set only when the task already has a bill, and then sent as the bill filter when fetching
	 * spares.
	 */
	private String modifyBillId;
	/**
	 * Display strings for the order, arrival and work times, in that order.
	 */
	private String[] threeTimes = new String[] { "", "", "" };
	private FixTaskBean fixtask;
	/**
	 * Only built for the failed type; failedHandlers uses it to keep a single reason checked.
	 */
	private RadioButton[] failedRadioButtons;
	private PostWorkOrderBean postWorkOrderBean;
	/**
	 * Row in parts that the next dialog selection will fill, taken from the tapped row's tag.
	 */
	private int addSparPos;
	private WorkOrderAddSpareAdapter addSpareAdapter;
	private int workOrderType = WORK_ORDER_TYPE_SUCCESS;

	public static WorkOrderFragment newInstance(FixTaskBean fixtask,int workOrderType) {
		WorkOrderFragment fragment = new WorkOrderFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARGO_FIXTASK_BEAN, fixtask);
		args.putInt(ARGI_WORK_ORDER_TYPE,workOrderType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fixtask = (FixTaskBean) getArguments().getSerializable(ARGO_FIXTASK_BEAN);
		workOrderType = getArguments().getInt(ARGI_WORK_ORDER_TYPE);
		postWorkOrderBean = new PostWorkOrderBean(workOrderType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_work_order);
		this.inflater = inflater;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Hides the progress dialog for every message, including those passed to the base class.
		hideProgressDialog();
		switch (msg.what) {
		// Spare search results; shown in a new dialog or pushed into the open one.
		case 2000:
			ResultsResponse<SelectDialogDataItf> spares = (ResultsResponse<SelectDialogDataItf>) msg.obj;
			this.backdevs = spares.getResults();
			showSelectSpareDialog(backdevs);
			break;
		// Submission succeeded: broadcasts a refresh to work-order lists, then closes.
		case 2001:
			showShortToast("提交成功,等待商家确认");
			Intent it = new Intent();
			it.setAction(NumCode.ACTION_REFRESH_WORKORDER);
			getActivity().sendBroadcast(it);
			finish();
			break;
		default:
			return super.handleMessage(msg);
		}

		return true;
	}

	@Override
	protected void noData(int operaKey) {
		switch (operaKey) {
		case 2000:
			showShortToast("暂无数据");
			break;
		}
	}

	@Override
	protected void initPage() {
		bindView = DataBindingUtil.bind(contentView);
		bindView.setHandlers(this);
		
		switch (workOrderType){
			case WORK_ORDER_TYPE_SUCCESS:
				// Any other type leaves both sections' visibility unchanged.
				bindView.llShowWorkOrderTypeFailed.setVisibility(View.GONE);
				bindView.llShowWorkOrderTypeSuccess.setVisibility(View.VISIBLE);
				break;
			case WORK_ORDER_TYPE_FAILED:
				bindView.llShowWorkOrderTypeFailed.setVisibility(View.VISIBLE);
				bindView.llShowWorkOrderTypeSuccess.setVisibility(View.GONE);

                failedRadioButtons = new RadioButton[]{
					bindView.rbFailedDuanhuo,
					bindView.rbFailedJineng,
					bindView.rbFailedPeizhi,
					bindView.rbFailedYuanyin};
                bindView.setFailedHandlers(failedHandlers);
				break;
		}

        initRepairData(fixtask);
    }

	 private void initRepairData(final FixTaskBean data) {
		if (data != null) {
			// When data is null nothing is filled and parts and addSpareAdapter stay null.
			bindView.tvShopdevNo.setText(fixtask.getNo());
			bindView.tvShopJingliName.setText(data.getName());
			bindView.layoutRepairInfo.layoutRepairShopInfo.tvShopName.setText(data.getStore());
			bindView.layoutRepairInfo.layoutRepairShopInfo.tvShopAddr.setText(data.getAddress());
			bindView.layoutRepairInfo.layoutRepairDevInfo.tvShopDevName.setText(data.getProduct());
			bindView.layoutRepairInfo.layoutRepairDevInfo.tvShopDevBrand.setText(data.getSupplier());
			bindView.layoutRepairInfo.layoutRepairShopInfo.ivIsInPeriod.setVisibility(data.isPeroid()?View.VISIBLE:View.GONE);
			bindView.layoutRepairInfo.layoutRepairShopInfo.ivIsUrgency.setVisibility(data.isJinji()?View.VISIBLE:View.GONE);
			bindView.llShowStay.setVisibility(View.GONE);
			// Only state 1 shows the stay-days row; states other than 1 and 2 leave the urgency
			// text null.
			String state_str=null;
			switch (data.getState()){
				case 1:
					state_str = "紧急";
					bindView.llShowStay.setVisibility(View.VISIBLE);
					break;
				case 2:
					state_str = "非紧急";
					break;
			}
			bindView.layoutRepairInfo.layoutRepairTimeDescInfo.tvUrgencyTxt.setText(state_str);
            bindView.layoutRepairInfo.layoutRepairTimeDescInfo.tvAnswerTime.setText(data.getMust_time() + "前维修");

			bindView.layoutRepairInfo.layoutRepairTimeDescInfo.llBtnRepairDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isDetailOpen = !isDetailOpen;
					showRepairDetailLayout(bindView, isDetailOpen, data);
				}
			});

			showRepairDetailLayout(bindView, isDetailOpen, data);

			updateThreeTimes(data);

			FixTaskDetailBean bill = data.getBill();
			// Recreated on each call, so the adapter and listeners always work on this list.
			parts = new ArrayList<SparePartBean>();
			bindView.tvSumPrice.setText("￥0.0");

			if (bill != null) {
				// Uses the task's id, not the bill's, as the filter for later spare requests.
				modifyBillId = fixtask.getId();
				bindView.etBugAnalysis.setText(bill.getAnalysis());
				bindView.etBugSolution.setText(bill.getMeasures());
				bindView.etStayDay.setText(bill.getStay()+"");
				bindView.tvSumPrice.setText("￥" + bill.getSpare_total());
				// Each existing spare is copied into a new bean, with total from getTotalShow,
				// price from base_price and over from status.
				for (SparePartBean part : bill.getSpare()) {
					SparePartBean item = new SparePartBean();
					item.setId(part.getId());
					item.setTotal(part.getTotalShow());
					item.setCount(part.getCount());
					item.setPrice(part.getBase_price());
					item.setName(part.getName());
					item.setNo(part.getNo());
					item.setCategory(part.getCategory());
					item.setOver(part.getStatus());
					parts.add(item);
				}
			}
			// Placeholder row the user taps to add a spare; it stays last and is excluded from the
			// sum and submission.
			parts.add(new SparePartBean());// add to nothing item

			addSpareAdapter = new WorkOrderAddSpareAdapter(mContext, parts, this, onNumSet, bugStatusChange);
			bindView.lvfslShowSpareList.setAdapter(addSpareAdapter);
		}
	}

	//根据型号请求配件
	private void getSpareParts(String product_id, String bk, String key,
			String bill) {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("product_id", product_id);
		params.put("bk", bk);
		// name and bill are sent only when non-empty, so the first fetch passes no keyword.
		if (!TextUtils.isEmpty(key)) {
			params.put("name", key);
		}
		if (!TextUtils.isEmpty(bill)) {
			params.put("bill", bill);
		}

		// Results are parsed as SparePartBean and delivered to handleMessage with code 2000.
		Type type = new TypeToken<InfoResultsResponse<SparePartBean>>() {}.getType();
		new ResultsJsonHandler<SelectDialogDataItf>(this.mHandler,2000,
				Urls.URL_GET_SPARE_PARTS, BaseHttpHandler.METHOD.POST,
				type).execRequest(params);
	}

	//提交 完工工单
	private void postBills(String repairId) {
		showProgressDialog();
		RequestParams params = postWorkOrderBean.toRequestParams();
		// cid is sent only when the task already has a bill.
		if (fixtask.getBill() != null) {
			params.put("cid", fixtask.getBill().getId());
		}
		String url = null;
		switch (workOrderType){
			case WORK_ORDER_TYPE_SUCCESS:
				// The task id is formatted into the URL template chosen by report type; the reply
				// arrives as code 2001.
				url = String.format(Urls.URL_INPUT_REPAIR, repairId);break;
			case WORK_ORDER_TYPE_FAILED:
				url = String.format(Urls.URL_INPUT_FAILED_REPAIR, repairId);break;
		}
		new ObjJsonHandler<BaseBean>(this.mHandler,2001, url,
				BaseHttpHandler.METHOD.POST,new TypeToken<InfoResponse<BaseBean>>() {}.getType()).execRequest(params);
	}

	public void onItemClick(int request_code, SelectDialogDataItf data,
			int position) {
		SparePartBean bean = (SparePartBean) data;
		// Cloning keeps edits to the row from touching the dialog's list; if cloning throws, the
		// trace is printed and the selected object itself is stored.
		try {
			bean = (SparePartBean) bean.deepClone();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		VolleyLog.e("选择的配件:" + bean.toString());
		parts.set(addSparPos, bean);
		// When the placeholder was filled a new one is appended, e.g. size 1 with addSparPos 0
		// becomes size 2.
		if (addSparPos + 1 >= parts.size()) {
			parts.add(new SparePartBean());
		}
		updateSumPrice();
		VolleyLog.e("-------->" + parts.toString());
	}
	
	SelectNum2View.OnNumSet onNumSet = new SelectNum2View.OnNumSet() {
		@Override
		public void onNumSet(SelectNum2View view, int num) {
			// Each row's view tag holds its index in parts.
			int pos = (Integer) view.getTag();
			parts.get(pos).setCount(num);
			updateSumPrice();
		}
	};

	//报故状态 和配件类别 监听
	RadioGroup.OnCheckedChangeListener bugStatusChange = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int pos = (Integer) group.getTag();
			switch (checkedId) {
			// rb_gubao sets over to 1, rb_no_gubao to 0, rb_bug_ziran sets category 1 and
			// rb_bug_renwei category 0; one listener serves both groups of a row.
			case R.id.rb_gubao:
				parts.get(pos).setOver(1);
				break;
			case R.id.rb_no_gubao:
				parts.get(pos).setOver(0);
				break;
			case R.id.rb_bug_ziran:
				parts.get(pos).setCategory(1);
				break;
			case R.id.rb_bug_renwei:
				parts.get(pos).setCategory(0);
				break;
			}
			updateSumPrice();
		}
	};

	/**
	 * Refreshes the rows, then sums getTotal over every row but the last; totals 12.5 and 3.0 plus
	 * the placeholder show "￥15.5".
	 */
	private void updateSumPrice() {
		addSpareAdapter.notifyDataSetChanged();
		float sumPrice = 0;
		for (int i = 0; i < parts.size() - 1; i++) {
			sumPrice = DecimalMathUtils.add(sumPrice, parts.get(i).getTotal());
		}
		bindView.tvSumPrice.setText("￥" + sumPrice);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_call_jingli:
			if (fixtask != null) {
				dialAction(fixtask.getMobile());
			}
			break;
		case R.id.btn_ok:
			postWorkOrderBean.setAnalysis(bindView.etBugAnalysis.getText().toString().trim());
			postWorkOrderBean.setMeasures(bindView.etBugSolution.getText().toString().trim());
			postWorkOrderBean.setStay(bindView.etStayDay.getText().toString().trim());
			switch (workOrderType){
				case WORK_ORDER_TYPE_SUCCESS:
					// The sublist drops the placeholder; failed reports send no spares.
					postWorkOrderBean.setSpares(parts.subList(0, parts.size() - 1));
					break;
				case WORK_ORDER_TYPE_FAILED:
					break;
			}
			// An empty result means the data passed the bean's checks, otherwise it is the message
			// to show.
			String result = postWorkOrderBean.checkPostData();
			if (TextUtils.isEmpty(result)) {
				postBills(fixtask.getId());
			} else {
				showShortToast(result);
			}
			break;
		case R.id.ll_select_spare_list:
			// Remembers which row to fill before fetching, since the selection arrives later
			// through onItemClick.
			addSparPos = (Integer) v.getTag();
			getSpareParts(fixtask.getProduct_id(), fixtask.getBk(), null,
					modifyBillId);
			break;
		}
	}

	private void showSelectSpareDialog(List<SelectDialogDataItf> datas) {
		// Assumes the host is WorkOrderActivity.
		SelectDialogFragment selectDialogFragment = ((WorkOrderActivity)getActivity()).getSelectDialogFragment();
		// First results open the dialog and attach a search listener; later results, such as from
		// a search, arrive while it is visible and only replace its data.
		if (selectDialogFragment==null||!selectDialogFragment.isVisible()){
			((WorkOrderActivity) getActivity()).showSelectDialog(REQUEST_DIALOG_SELECT_PARTS, "备件", datas);
			selectDialogFragment = ((WorkOrderActivity)getActivity()).getSelectDialogFragment();
			selectDialogFragment.setOnSearchKeysChanges("请输入配件名或编号", new SelectDialogFragment.OnSearchKeysChanges() {
	
				@Override
				public void onSearchKeysChanges(String keys) {
					// Re-fetches with the typed keyword; the reply returns as code 2000 and
					// updates the open dialog.
					getSpareParts(fixtask.getProduct_id(), fixtask.getBk(),
							keys, modifyBillId);
				}
			});
		}else if(selectDialogFragment.isVisible()){
			selectDialogFragment.updateDatas(datas);
		}
	}

	private void dialAction(String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		startActivity(intent);
	}

	
	private void updateThreeTimes(FixTaskBean data) {
		// Status 1 gives step 0, 3 gives 1, 2 or 5 give 2; any other status stays 0.
		int step = 0;
		switch (data.getStatus()) {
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

		threeTimes[0] = DateUtils.getInstance().getFriendlyShowTime(data.getSingle_time());
		// Without an arrival time, the target come time is shown with a "预计" prefix.
		if (TextUtils.isEmpty(data.getArrival_time())){
			threeTimes[1] = "预计" + DateUtils.getInstance().getFriendlyShowTime(data.getTarget_come_time());
		}else{
			threeTimes[1] = DateUtils.getInstance().getFriendlyShowTime(data.getArrival_time());
		}
		threeTimes[2] = DateUtils.getInstance().getFriendlyShowTime(data.getWork_time());
		updateRepairProcessState(step, threeTimes);
	}


	/**
	 * The container alternates a text layout with a time and a dot image; j counts stages and
	 * times needs one entry per stage.
	 */
	private void updateRepairProcessState(int step, String[] times) {
		int subTimeColor = getResources().getColor(R.color.sub_normal_color);
		LinearLayout item_ll_repair_process_state = (LinearLayout) contentView.findViewById(R.id.item_ll_repair_process_state);
		int childCount = item_ll_repair_process_state.getChildCount();
		// Stages with j up to step are enabled; for step 1, stages 0 and 1 are enabled and stage 2
		// is not.
		for (int i = 0, j = 0; i < childCount; i = i + 2, j++) {
			LinearLayout ll_txt_hint = (LinearLayout) item_ll_repair_process_state.getChildAt(i);
			TextView tv_txt_hint = (TextView) ll_txt_hint.getChildAt(0);
			TextView time = (TextView) ll_txt_hint.getChildAt(1);
			time.setTextColor(subTimeColor);
			time.setText(times[j]);

			ImageView dotView = (ImageView) item_ll_repair_process_state.getChildAt(i + 1);
			// The last text layout may have no dot after it, so getChildAt can return null here.
			if (dotView != null) {
				dotView.setEnabled(j <= step ? true : false);
			}

			tv_txt_hint.setEnabled(j <= step ? true : false);
		}
	}

	/**
	 * 根据状态改变显示报修具体信息的UI
	 * 
	 * @param bindView
	 * @param isOpen
	 */
	public void showRepairDetailLayout(FragmentWorkOrderBinding bindView, boolean isOpen, FixTaskBean item) {
		// Opening rebuilds the photo row from scratch, so toggling repeatedly does not duplicate
		// photos.
		if (isOpen) {
			bindView.layoutRepairInfo.layoutRepairTimeDescInfo.llShowRepairDetail.setVisibility(View.VISIBLE);
			bindView.layoutRepairInfo.layoutRepairTimeDescInfo.ivRepairDetailHint.setImageResource(R.mipmap.icon_pull_up);

			bindView.layoutRepairInfo.layoutRepairTimeDescInfo.tvRepairDetail.setText(item.getContent());
			bindView.layoutRepairInfo.layoutRepairTimeDescInfo.aglBugPhotos.removeAllViews();
			for (int i = 0; i < item.getLogo().size(); i++) {
				bindView.layoutRepairInfo.layoutRepairTimeDescInfo.aglBugPhotos.addView(genBugPhotoView(item.getLogo().get(i)));
			}
		} else {
			bindView.layoutRepairInfo.layoutRepairTimeDescInfo.llShowRepairDetail.setVisibility(View.GONE);
			bindView.layoutRepairInfo.layoutRepairTimeDescInfo.ivRepairDetailHint.setImageResource(R.mipmap.icon_pull_down);
		}

	}

	/**
	 * Set in onCreateView and used by genBugPhotoView, so photos can only be built after the view
	 * exists.
	 */
	private LayoutInflater inflater;

	private View genBugPhotoView(String img_url) {
		View v = inflater.inflate(R.layout.item_repair_bug_photo, null);
		NetworkImageView niv = (NetworkImageView) v.findViewById(R.id.item_niv_photo);
		niv.setErrorImageResId(R.mipmap.icon_default_pic_loading);
		niv.setDefaultImageResId(R.mipmap.icon_default_pic_loading);
		// The joined full URL both loads the image and is stored as the view's tag for
		// bugPhotoClick.
		String imageUrl = UrlUtils.strcatUrl(img_url);
		niv.setImageUrl(imageUrl, myapp.getImageLoader());
		v.setTag(imageUrl);
		v.setOnClickListener(bugPhotoClick);
		return v;
	}

	private View.OnClickListener bugPhotoClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Reads the URL genBugPhotoView stored in the tag and opens it in the zoom screen as a
			// network image.
			String imageUrl = (String) v.getTag();
			Intent it = new Intent(getActivity(), ImageZoomActivity.class);
			it.putExtra(ImageZoomFragment.ARGI_IMAGE_FROM, ImageZoomFragment.IMAGE_FROM_NETWORK);
			it.putExtra(ImageZoomFragment.ARGS_IMAGE_PATH, imageUrl);
			startActivity(it);
		}
	};
	
	View.OnClickListener failedHandlers = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Unchecks all four reasons and checks the clicked one, so one reason is selected; its
			// text becomes the report content.
			RadioButton rb = (RadioButton)v;
			for(RadioButton item:failedRadioButtons){
				item.setChecked(false);
			}
			rb.setChecked(true);
			
			postWorkOrderBean.setContent(rb.getText().toString().trim());
		}
	};
	
	public void receiverPushMsgToWorker(PushMsgBean push) {
		// A push of type "3" for this task hides the submit button; other pushes are ignored.
		if (push.getOid().equalsIgnoreCase(fixtask.getId())
				&& push.getType().equalsIgnoreCase("3")) {
			showShortToast("商户已确认了工单");
			bindView.btnOk.setVisibility(View.GONE);
		}
	}
}
