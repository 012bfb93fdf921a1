/*
 * Hosts a WorkOrderFragment built from a FixTaskBean and a work-order type read from the launching
 * Intent. It forwards selection-dialog item clicks and worker-side push messages to the fragment
 * in id_fragment_container. Any exception from the lookup, the cast or the call is dropped.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.beans.FixTaskBean;
import com.zentarix.www.quickfix.beans.PushMsgBean;
import com.zentarix.www.quickfix.fragment.WorkOrderFragment;
import com.zentarix.www.quickfix.itf.SelectDialogDataItf;

public class WorkOrderActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment(Intent extra) {
		// A missing bean extra casts to null without error. A missing type falls back to
		// WORK_ORDER_TYPE_SUCCESS, so a launch without that extra opens the success type.
		return WorkOrderFragment.newInstance((FixTaskBean)getIntent().getSerializableExtra(WorkOrderFragment.ARGO_FIXTASK_BEAN),
				getIntent().getIntExtra(WorkOrderFragment.ARGI_WORK_ORDER_TYPE, WorkOrderFragment.WORK_ORDER_TYPE_SUCCESS));
	}
	
	@Override
	protected void initTitle() {
		setTitle("设备维修工单");
	}
	
	@Override
	public void onItemClick(int request_code, SelectDialogDataItf data,
			int position) {
		// The request code, the chosen item and its position all go to the fragment, which works
		// out which of its dialogs the click came from.
		try {
			WorkOrderFragment fragment = (WorkOrderFragment) getSupportFragmentManager()
					.findFragmentById(R.id.id_fragment_container);
			fragment.onItemClick(request_code, data, position);
		} catch (Exception ex) {
		}
	}
	
	@Override
	protected void receiverPushMsgToWorker(PushMsgBean push) {
		// Only worker-side push messages reach this fragment. Any failure in finding it or calling
		// it is ignored.
		try {
			WorkOrderFragment fragment = (WorkOrderFragment) getSupportFragmentManager()
					.findFragmentById(R.id.id_fragment_container);
			fragment.receiverPushMsgToWorker(push);
		} catch (Exception ex) {
		}
	}

}
