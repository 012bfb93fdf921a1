/*
 * Provides the form for entering or editing the repair bill of one fix task, built from the
 * FixTaskBean passed in as an argument. The working bill lives in bill_tmp, which is restored from
 * saved state, copied from the task's existing bill, or created empty. Every edit, whether text,
 * warranty radio, date, error code or spare parts, ends in changeBtnSubmitState. That method
 * writes the inputs into bill_tmp through checkUserInput, refreshes the total and enables submit
 * only when checkPostData returns an empty string. Network replies come back through mHandler as
 * message 2000 (error code list) or 2001 (bill submitted).
 */
package com.zentarix.www.quickfix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.android.volley.VolleyLog;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.InputFixTaskActivity;
import com.zentarix.www.quickfix.activity.SelectSparePartsActivity;
import com.zentarix.www.quickfix.beans.BaseBean;
import com.zentarix.www.quickfix.beans.ErrorCodeBean;
import com.zentarix.www.quickfix.beans.FixTaskBean;
import com.zentarix.www.quickfix.beans.FixTaskDetailBean;
import com.zentarix.www.quickfix.beans.SparePartBean;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.databinding.FragmentInputFixTaskBinding;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.InfoResultsResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;
import com.zentarix.www.quickfix.http.ResultsJsonHandler;
import com.zentarix.www.quickfix.http.ResultsResponse;
import com.zentarix.www.quickfix.itf.SelectDialogDataItf;
import com.zentarix.www.quickfix.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class InputFixTaskFragment extends BaseFragment {
	/**
	 * 初始化日期
	 */
	public static final int REQUEST_DATE_DIALOG_INITDATE = 0x1000;
	/**
	 * 安装日期
	 */
	public static final int REQUEST_DATE_DIALOG_INSTALLDATE = 0x1001;
	/**
	 * 过期日期
	 */
	public static final int REQUEST_DATE_DIALOG_EXPIREDATE = 0x1002;
	/**
	 * Bundle key under which newInstance stores the task and onCreate reads it back.
	 */
	public static final String ARG_FIXTASK_BEAN = "FixTaskBean";
	public static final int REQUEST_SELECT_ERROR_CODE = 0x1000;
	public static final int REQUEST_CODE_SELECT_PARTS = 0x1001;
	/**
	 * Task being billed; supplier, product, task id and any existing bill are read from it.
	 */
	private FixTaskBean fixtask;
	/**
	 * Working copy of the bill; every input is written here before validation, totals and
	 * submission.
	 */
	private FixTaskDetailBean bill_tmp = null;
	private FragmentInputFixTaskBinding bindView;

	/**
	 * The task must be Serializable to go into the Bundle, and onCreate relies on these arguments
	 * being present.
	 */
	public static InputFixTaskFragment newInstance(FixTaskBean fixtask) {
		InputFixTaskFragment fragment = new InputFixTaskFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARG_FIXTASK_BEAN, fixtask);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments there is no task to bill, so creation fails at once rather than later
		// on a null fixtask.
		if (getArguments() == null) {
			throw new RuntimeException("need FixTaskBean's ID arguments");
		}
		fixtask = (FixTaskBean) getArguments().getSerializable(ARG_FIXTASK_BEAN);
		// Saved state wins over the arguments, so edits made before a recreation are kept.
		if (savedInstanceState != null) {
			bill_tmp = (FixTaskDetailBean) savedInstanceState.getSerializable("bill_tmp");
		} else {
			// A task with no bill starts from an empty one, which means a new bill.
			if (fixtask.getBill() == null) {
				bill_tmp = new FixTaskDetailBean();
			} else {
				/**
				 * 在修改情况下: 后台API 提交数据和返回数据字段不一致 error_code 这个一个 报错ID 保存起来,
				 * error_code_id 这个字段是后台返回给我们用户看的,我们要保存起来
				 */
				bill_tmp = fixtask.getBill();
				// The swap goes through tmp, so error_code ends up with the value that arrived in
				// error_code_id and the reverse. It runs only on first creation; a restored
				// bill_tmp is already swapped, and swapping again would undo it.
				String tmp = bill_tmp.getError_code();
				bill_tmp.setError_code(bill_tmp.getError_code_id());
				bill_tmp.setError_code_id(tmp);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_input_fix_task);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The progress dialog is hidden for every message, including those passed on to super.
		hideProgressDialog();
		boolean isHandler = true;
		switch (msg.what) {
		// Reply to getErrorCode; the results are copied into a list of SelectDialogDataItf so the
		// activity's select dialog can show them.
		case 2000: {
			ResultsResponse<ErrorCodeBean> results = (ResultsResponse<ErrorCodeBean>) msg.obj;
			List<SelectDialogDataItf> itfs = new ArrayList<SelectDialogDataItf>();
			itfs.addAll(results.getResults());
			((InputFixTaskActivity) getActivity()).showSelectDialog(REQUEST_SELECT_ERROR_CODE, "选择", itfs);
			break;
		}

		// Reply to postBills; success closes this screen.
		case 2001: {
			showShortToast("提交成功");
			finish();
			break;
		}
		default:
			// Codes not handled here, such as errors, go to the base class, whose return value is
			// passed back.
			isHandler = super.handleMessage(msg);
		}
		return isHandler;
	}

	@Override
	protected void initPage() {
		// initModifyData runs before the listeners are attached, so filling the fields does not
		// trigger changeBtnSubmitState.
		bindView = FragmentInputFixTaskBinding.bind(contentView);
		bindView.setHandlers(this);
		initCommonData();
		initModifyData(bill_tmp);
		// 输入框内容监听器
		bindView.etInputOdm.addTextChangedListener(textWatcher);
		bindView.etInputDevName.addTextChangedListener(textWatcher);
		bindView.etInputDevSerno.addTextChangedListener(textWatcher);
		bindView.etInputTravelCost.addTextChangedListener(textWatcher);
		bindView.rgSelectLifeType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				changeBtnSubmitState();
			}
		});
	}

	/**
	 * 检查用户输入
	 * 
	 * @return 空字符串表示输入有效, 否则为错误信息
	 */
	private String checkUserInput() {
		// 鉴别为保内
		switch (bindView.rgSelectLifeType.getCheckedRadioButtonId()) {
		// Maps the radio choice to quality: in warranty is 1, out of warranty is 0, and no choice
		// is -1.
		case R.id.rb_life_in:
			bill_tmp.setQuality(1);
			break;
		case R.id.rb_life_out:
			bill_tmp.setQuality(0);
			break;
		default:
			bill_tmp.setQuality(-1);
			break;
		}
		bill_tmp.setOdm(bindView.etInputOdm.getText().toString().trim());
		bill_tmp.setProduct_code(bindView.etInputDevSerno.getText().toString().trim());
		// Any parse failure gives zero travel cost, for example an empty field or "abc".
		try {
			bill_tmp.setTravel(Float.valueOf(bindView.etInputTravelCost.getText().toString().trim()));
		} catch (Exception e) {
			bill_tmp.setTravel(0f);
		}
		// An empty string means valid; otherwise the message is shown to the user.
		return bill_tmp.checkPostData();
	}

	/**
	 * 修改情况下，初始化界面数据
	 * 
	 * @param bill
	 */
	private void initModifyData(FixTaskDetailBean bill) {
		// Leaves the views as they are when there is no bill to show.
		if (bill == null) {
			return;
		}
		// Reverse of the mapping in checkUserInput; any value other than 0 or 1 clears the radio
		// group.
		switch (bill.getQuality()) {
		case 0:
			bindView.rgSelectLifeType.check(R.id.rb_life_out);
			break;
		case 1:
			bindView.rgSelectLifeType.check(R.id.rb_life_in);
			break;
		default:
			bindView.rgSelectLifeType.clearCheck();
			break;
		}
		bindView.etInputOdm.setText(bill.getOdm());
		bindView.etInputDevSerno.setText(bill.getProduct_code());
		bindView.tvSelectInitDate.setText(bill.getProduction_date());
		bindView.tvSelectInstallDate.setText(bill.getInstallation_date());
		bindView.tvSelectExpireDate.setText(bill.getExpiration_date());
		// Shows error_code_id, which after the swap in onCreate holds the value shown to users.
		bindView.tvErrorCode.setText(bill.getError_code_id());
		bindView.tvBaborCost.setText(bill.getLabor() + "");
		// These two read bill_tmp, which is the same object as bill when called from initPage.
		bindView.tvBackupDev.setText(bill_tmp.getSpareShowStyle(mContext));
		bindView.tvBackupDevCost.setText(bill_tmp.getSpareTotalCost() + "");
		bindView.etInputTravelCost.setText(bill.getTravel() + "");
		bindView.tvSumCost.setText(bill.getTotal() + "");
	}

	private void initCommonData() {
		bindView.tvChangjiaName.setText(fixtask.getSupplier());
		bindView.etInputDevName.setText(fixtask.getProduct());
	}

	/**
	 * Shared by the text fields in initPage; only afterTextChanged acts, so each finished edit
	 * revalidates.
	 */
	public TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			changeBtnSubmitState();
		}
	};

	/**
	 * 改变对费用
	 */
	private void changeBtnSubmitState() {
		// checkUserInput also copies the fields into bill_tmp, so the total on the next line
		// reflects the latest input.
		String result = checkUserInput();
		VolleyLog.e("返回输入信息" + result);
		bindView.tvSumCost.setText(bill_tmp.getTotalCost() + "");
		// Submit is enabled only for an exact empty result; a null result leaves it disabled.
		if ("".equalsIgnoreCase(result)) {
			bindView.btnSubmit.setEnabled(true);
		} else {
			bindView.btnSubmit.setEnabled(false);
		}
	}

	/**
	 * 请求添加费用
	 */
	private void postBills() {
		showProgressDialog();
		RequestParams params = bill_tmp.toRequestParams();
		// When the task already has a bill, its id is sent as cid together with the form fields.
		if (fixtask.getBill() != null) {
			params.put("cid", fixtask.getBill().getId());
		}
		// The URL is formatted with the task id, and the reply is delivered as message 2001.
		new ObjJsonHandler<>(mHandler, 2001,
				String.format(Urls.URL_INPUT_REPAIR, fixtask.getId()),
				BaseHttpHandler.METHOD.POST, new TypeToken<InfoResponse<BaseBean>>() {
				}.getType()).execRequest(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_select_init_date:
			// Each date row opens a picker tagged with its request code; the chosen date comes
			// back through onDateSet.
			showDatePicker(REQUEST_DATE_DIALOG_INITDATE);
			break;
		case R.id.ll_select_install_date:
			showDatePicker(REQUEST_DATE_DIALOG_INSTALLDATE);
			break;
		case R.id.ll_select_expire_date:
			showDatePicker(REQUEST_DATE_DIALOG_EXPIREDATE);
			break;
		case R.id.ll_select_error_code:
			getErrorCode();
			break;
		case R.id.ll_select_backup_dev:
			// Started from the activity with REQUEST_CODE_SELECT_PARTS, so the result reaches the
			// activity first, and this fragment's onActivityResult runs only if the activity
			// passes it on.
			Intent it = new Intent(mContext, SelectSparePartsActivity.class);
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivityForResult(it, REQUEST_CODE_SELECT_PARTS);
			break;
		case R.id.btn_submit:
			// Validates again at submit time and shows the error text instead of posting when
			// input is invalid.
			String result = checkUserInput();
			if ("".equalsIgnoreCase(result)) {
				postBills();
			} else {
				showShortToast(result);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 请求故障代码列表
	 */
	private void getErrorCode() {
		showProgressDialog(null);
		// The list arrives as message 2000 and is shown in a select dialog; the choice comes back
		// through onErrorCodeResult.
		new ResultsJsonHandler<>(mHandler, 2000, Urls.URL_GET_ERROR_CODE,
				BaseHttpHandler.METHOD.GET, new TypeToken<InfoResultsResponse<ErrorCodeBean>>() {
				}.getType()).execRequest(new RequestParams());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful spare parts selection is handled; data is read without a null check.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_PARTS) {
			/**
			 * 选择完配件后,返回给填单据
			 */
			List<SparePartBean> results = (List<SparePartBean>) data.getSerializableExtra(SelectSparePartsFragment.RESULT_ARGO_SPARE_LIST);
			// Replaces the whole spare list, then refreshes the spare text, spare cost and the
			// submit state.
			bill_tmp.setSpare(results);
			bindView.tvBackupDevCost.setText(bill_tmp.getSpareTotalCost() + "");
			bindView.tvBackupDev.setText(bill_tmp.getSpareShowStyle(mContext));
			changeBtnSubmitState();
		}
	}

	/**
	 * 选择完时间 回调函数
	 * 
	 * @param request_code
	 * @param year
	 * @param monthOfYear
	 * @param dayOfMonth
	 */
	public void onDateSet(int request_code, int year, int monthOfYear, int dayOfMonth) {
		// DateUtils formats the picker values; the same string is stored in the bill and shown in
		// the view.
		String date = DateUtils.getInstance().formatDate(year, monthOfYear, dayOfMonth);
		// The request code picks which of the three dates is set; unknown codes are ignored.
		switch (request_code) {
		case REQUEST_DATE_DIALOG_INITDATE: {
			bill_tmp.setProduction_date(date);
			bindView.tvSelectInitDate.setText(date);
			changeBtnSubmitState();
			break;
		}
		case REQUEST_DATE_DIALOG_INSTALLDATE: {
			bill_tmp.setInstallation_date(date);
			bindView.tvSelectInstallDate.setText(date);
			changeBtnSubmitState();
			break;
		}
		case REQUEST_DATE_DIALOG_EXPIREDATE: {
			bill_tmp.setExpiration_date(date);
			bindView.tvSelectExpireDate.setText(date);
			changeBtnSubmitState();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Fills error_code with the id and error_code_id with the number, matching the layout onCreate
	 * gives an existing bill. The error's price becomes the labor cost.
	 */
	public void onErrorCodeResult(ErrorCodeBean error) {
		bill_tmp.setLabor(error.getPrice());
		bill_tmp.setError_code_id(error.getNo());
		bill_tmp.setError_code(error.getId());
		bindView.tvErrorCode.setText(error.getNo());
		bindView.tvBaborCost.setText("" + error.getPrice());
		changeBtnSubmitState();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate, so a recreated fragment keeps the unsubmitted bill.
		outState.putSerializable("bill_tmp", bill_tmp);
		VolleyLog.e("InputFixTaskFragment onSaveInstanceState");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		VolleyLog.e("InputFixTaskFragment销毁View");
	}
}
