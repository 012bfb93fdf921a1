/*
 * Hosts a ServicesRepairProcessFragment for the repair id taken from the launching Intent. It
 * forwards service-side push messages and alert-dialog OK clicks to that fragment, which it finds
 * in id_fragment_container. Any exception from the lookup, the cast or the forwarded call is
 * caught and ignored.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.beans.PushMsgBean;
import com.zentarix.www.quickfix.fragment.ServicesRepairProcessFragment;

public class ServicesRepairProcessActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment(Intent extra) {
		String repairId = getIntent().getStringExtra(
				ServicesRepairProcessFragment.ARGS_REPAIR_ID);
		return ServicesRepairProcessFragment.newInstance(repairId);
	}

	@Override
	protected void initTitle() {
		setTitle("维修进程");
	}
	@Override
	protected void receiverPushMsgToServices(PushMsgBean push) {
		try {
			ServicesRepairProcessFragment fragment = (ServicesRepairProcessFragment) getSupportFragmentManager()
					.findFragmentById(R.id.id_fragment_container);
			// Only service-side push messages are relayed. The fragment decides what to do with
			// each one.
			fragment.receiverPushMsgToServices(push);
		} catch (Exception ex) {
		}
	}
	
	@Override
	public void onAlertDialogOkClick(int request_code) {
		// The request code is passed through unchanged, so the fragment can tell which of its
		// alerts was confirmed.
		try {
			ServicesRepairProcessFragment fragment = (ServicesRepairProcessFragment) getSupportFragmentManager()
					.findFragmentById(R.id.id_fragment_container);
			fragment.onAlertDialogOkClick(request_code);
		} catch (Exception ex) {
		}
	}

}
