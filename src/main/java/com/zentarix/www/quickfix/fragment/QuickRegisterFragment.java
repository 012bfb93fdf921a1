/*
 * Edits the quick-registration step for one mobile number: three certificate numbers and three
 * dates. onCreate loads the step bean through DBHelper using the mobile from the arguments, and
 * initPage copies it into the views. Each text edit or picked date writes all inputs back into the
 * bean and reruns checkQuickReg. The title bar's right button is enabled only when that check
 * returns an empty result. saveQuickRegister persists the bean as it stands.
 */
package com.zentarix.www.quickfix.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyLog;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.beans.SRegisterBean;
import com.zentarix.www.quickfix.db.DBHelper;
import com.zentarix.www.quickfix.utils.DateUtils;

/**
 * 快速注册
 */
public class QuickRegisterFragment extends BaseFragment {

	/**
	 * Passed to showDatePicker and expected back in onDateSet, where they choose which date field
	 * to fill.
	 */
	public static final int REQUEST_DATE_DIALOG_DIANGONG = 0x1000;
	public static final int REQUEST_DATE_DIALOG_MEIQI = 0x1001;
	public static final int REQUEST_DATE_DIALOG_ZHILENG = 0x1002;
	/**
	 * Holds the state shared by views and storage; checkUserInput overwrites its number fields on
	 * every check.
	 */
	private SRegisterBean reg_step;
	private EditText et_diangong_no,et_meiqi_no,et_zhileng_no;
	private LinearLayout ll_select_diangong_date,ll_select_meiqi_date;
	private LinearLayout ll_select_zhileng_date;
	private TextView tv_diangong_date,tv_meiqi_date,tv_zhileng_date;

	private String mobile;

	public static QuickRegisterFragment newInstance(String mobile) {
		QuickRegisterFragment fragment = new QuickRegisterFragment();
		Bundle args = new Bundle();
		args.putString("reg_mobile", mobile);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are required; newInstance always supplies them.
		if (getArguments() == null) {
			throw new RuntimeException("need mobile arguments");
		}
		mobile = getArguments().getString("reg_mobile");
		// Loaded once here; every later method uses it without a null check.
		reg_step = DBHelper.getSRegisterByMobile(mobile);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_quick_register);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initPage() {
		et_diangong_no = (EditText) contentView.findViewById(R.id.et_diangong_no);
		et_meiqi_no = (EditText) contentView.findViewById(R.id.et_meiqi_no);
		et_zhileng_no = (EditText) contentView.findViewById(R.id.et_zhileng_no);
		ll_select_diangong_date = (LinearLayout) contentView.findViewById(R.id.ll_select_diangong_date);
		ll_select_meiqi_date = (LinearLayout) contentView.findViewById(R.id.ll_select_meiqi_date);
		ll_select_zhileng_date = (LinearLayout) contentView.findViewById(R.id.ll_select_zhileng_date);
		tv_diangong_date = (TextView) contentView.findViewById(R.id.tv_diangong_date);
		tv_meiqi_date = (TextView) contentView.findViewById(R.id.tv_meiqi_date);
		tv_zhileng_date = (TextView) contentView.findViewById(R.id.tv_zhileng_date);
		ll_select_diangong_date.setOnClickListener(this);
		ll_select_meiqi_date.setOnClickListener(this);
		ll_select_zhileng_date.setOnClickListener(this);

		// Filling the inputs before the watchers are attached keeps these setText calls from
		// triggering validation.
		initQuickData();
		et_diangong_no.addTextChangedListener(textWatcher);
		et_meiqi_no.addTextChangedListener(textWatcher);
		et_zhileng_no.addTextChangedListener(textWatcher);

	}
	public void onDateSet(int request_code, int year, int month, int day) {
		// The same formatted string is stored in the bean and shown in the matching text view.
		String date = DateUtils.getInstance().formatDate(year, month, day);
		switch (request_code) {
		case REQUEST_DATE_DIALOG_DIANGONG:
			reg_step.setElectrician_date(date);
			tv_diangong_date.setText(date);
			break;
		case REQUEST_DATE_DIALOG_MEIQI:
			reg_step.setGas_date(date);
			tv_meiqi_date.setText(date);
			break;
		case REQUEST_DATE_DIALOG_ZHILENG:
			reg_step.setRefrigeration_date(date);
			tv_zhileng_date.setText(date);
			break;
		default:
			break;
		}
		// Picking any date reruns validation, because a date alone can change the result.
		changeTitleBarRight();
	}
	private void changeTitleBarRight()
	{
		String result = checkUserInput();
		VolleyLog.e("验证结果:"+result);
		// An empty check result means the inputs pass, so the right button is enabled; any other
		// result disables it.
		if("".equalsIgnoreCase(result))
		{
			setTitleBarRightEnable(true);
		}else
		{
			setTitleBarRightEnable(false);
		}
	}

	private String checkUserInput()
	{
		// Validation has a side effect: it first copies the trimmed text of all three inputs into
		// the bean, so the bean follows the fields.
		reg_step.setElectrician_no(et_diangong_no.getText().toString().trim());
		reg_step.setGas_no(et_meiqi_no.getText().toString().trim());
		reg_step.setRefrigeration_no(et_zhileng_no.getText().toString().trim());
		return reg_step.checkQuickReg();

	}
	public TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every edit in any of the three number fields.
			changeTitleBarRight();
		}
	};
	private void initQuickData()
	{
		et_diangong_no.setText(reg_step.getElectrician_no());
		et_meiqi_no.setText(reg_step.getGas_no());
		et_zhileng_no.setText(reg_step.getRefrigeration_no());
		tv_diangong_date.setText(reg_step.getElectrician_date());
		tv_meiqi_date.setText(reg_step.getGas_date());
		tv_zhileng_date.setText(reg_step.getRefrigeration_date());

	}
	public void saveQuickRegister()
	{
		// Saves whatever the bean holds, which reflects the inputs as of the last validation.
		reg_step.save();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each date row opens the picker with its own request code.
		case R.id.ll_select_diangong_date:
			showDatePicker(REQUEST_DATE_DIALOG_DIANGONG);
			break;
		case R.id.ll_select_meiqi_date:
			showDatePicker(REQUEST_DATE_DIALOG_MEIQI);
			break;
		case R.id.ll_select_zhileng_date:
			showDatePicker(REQUEST_DATE_DIALOG_ZHILENG);
			break;
		default:
			break;
		}
	}

}
