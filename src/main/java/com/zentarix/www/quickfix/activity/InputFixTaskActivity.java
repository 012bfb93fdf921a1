/*
 * Hosts the fix-task input fragment, built from a FixTaskBean carried in the intent, and relays
 * this activity's item-pick, date and activity-result callbacks to it. Each relay looks the
 * fragment up in the container again rather than keeping a reference.
 */
package com.zentarix.www.quickfix.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.beans.ErrorCodeBean;
import com.zentarix.www.quickfix.beans.FixTaskBean;
import com.zentarix.www.quickfix.fragment.InputFixTaskFragment;
import com.zentarix.www.quickfix.itf.SelectDialogDataItf;

public class InputFixTaskActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment(Intent intent) {
        // The bean is read from the extra under the fragment's own ARG_FIXTASK_BEAN key, so
        // callers must use that key; a missing extra gives null.
        return InputFixTaskFragment.newInstance((FixTaskBean) intent.getSerializableExtra(InputFixTaskFragment.ARG_FIXTASK_BEAN));
    }

    @Override
    protected void initTitle() {
        setTitle("填写修单");
    }

    @Override
    public void onItemClick(int request_code, SelectDialogDataItf data, int position) {
        // Only the error-code picker is handled, and the cast assumes its items are ErrorCodeBean;
        // picks for any other request code are ignored.
        if (request_code == InputFixTaskFragment.REQUEST_SELECT_ERROR_CODE){
            ErrorCodeBean code = (ErrorCodeBean) data;
            getBinderFragment().onErrorCodeResult(code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        getBinderFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDateSet(int request_code, int year, int monthOfYear, int dayOfMonth) {
        getBinderFragment().onDateSet(request_code,year,monthOfYear,dayOfMonth);
    }

    private InputFixTaskFragment getBinderFragment() {
        return (InputFixTaskFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_container);
    }


}
