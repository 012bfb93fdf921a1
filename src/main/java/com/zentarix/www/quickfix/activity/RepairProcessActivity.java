/*
 * Hosts a RepairProcessFragment for one repair and passes activity-level events on to it. The
 * repair id comes from the launching Intent. Push messages, work-order updates, input-dialog and
 * confirm-dialog OK clicks, and date-time picks are each forwarded by looking up the fragment in
 * id_fragment_container. Any exception from that lookup, the cast or the call is caught and
 * dropped. Tapping the title bar's right view opens a date-time picker, and its result comes back
 * through onDateTimeSet under REQUEST_SELECT_DATA_TIME.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.beans.PushMsgBean;
import com.zentarix.www.quickfix.fragment.RepairProcessFragment;

public class RepairProcessActivity extends SingleFragmentActivity {

	/**
	 * Request code that tags the picker opened from the title bar. onDateTimeSet forwards only
	 * results carrying this code.
	 */
	public static final int REQUEST_SELECT_DATA_TIME = 0x1003;

	@Override
	protected Fragment createFragment(Intent extra) {
		// Reads the id from getIntent() instead of the extra parameter. SingleFragmentActivity
		// passes getIntent() as that parameter, so both are the same Intent. A missing extra gives
		// a null id.
		String repairId = getIntent().getStringExtra(
				RepairProcessFragment.ARGS_REPAIR_ID);
		return RepairProcessFragment.newInstance(repairId);
	}

	@Override
	protected void initTitle() {
		setTitle("维修进程");
	}

	@Override
	protected void receiverPushMsgToWorker(PushMsgBean push) {
		try {
			RepairProcessFragment fragment = (RepairProcessFragment) getSupportFragmentManager()
					.findFragmentById(R.id.id_fragment_container);
			fragment.receiverPushMsgToWorker(push);
		} catch (Exception ex) {
		}
	}

	@Override
	protected void receiverUpdateWorkOrder() {
		try {
			RepairProcessFragment fragment = (RepairProcessFragment) getSupportFragmentManager()
					.findFragmentById(R.id.id_fragment_container);
			fragment.receiverUpdateWorkOrder();
		} catch (Exception ex) {
		}
	}

	@Override
	public void onInputDialogOkClick(int request_code, String content) {
		try {
			RepairProcessFragment fragment = (RepairProcessFragment) getSupportFragmentManager()
					.findFragmentById(R.id.id_fragment_container);
			fragment.onInputDialogOkClick(request_code, content);
		} catch (Exception ex) {
		}
	}

	@Override
	public void onOkCancelDialogOkClick(int request_code, Parcelable extraData) {
		// The base handling runs first. The fragment then gets only the request code, so extraData
		// is not passed on.
		super.onOkCancelDialogOkClick(request_code, extraData);

		try {
			RepairProcessFragment fragment = (RepairProcessFragment) getSupportFragmentManager()
					.findFragmentById(R.id.id_fragment_container);
			fragment.onOkCancelDialogOkClick(request_code);
		} catch (Exception ex) {
		}
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first, so the base class's click handling still applies before the
		// title-bar case.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_titlebar_right:
			showDateTimePicker(REQUEST_SELECT_DATA_TIME, "预计重新到店时间");
			break;

		default:
			break;
		}
	}

	@Override
	public void onDateTimeSet(int request_code, String strTime) {
		// Picks made under any other request code are ignored here. A matching pick goes to the
		// fragment's onPauseDateTimeSet.
		if (request_code == REQUEST_SELECT_DATA_TIME) {
			try {
				RepairProcessFragment fragment = (RepairProcessFragment) getSupportFragmentManager()
						.findFragmentById(R.id.id_fragment_container);
				fragment.onPauseDateTimeSet(request_code, strTime);
			} catch (Exception ex) {
			}
		}
	}

}
