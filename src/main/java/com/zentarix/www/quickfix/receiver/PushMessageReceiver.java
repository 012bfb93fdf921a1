package com.zentarix.www.quickfix.receiver;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;
import com.zentarix.www.quickfix.MyApplication;
import com.zentarix.www.quickfix.beans.Profile;
import com.zentarix.www.quickfix.beans.PushMsgBean;
import com.zentarix.www.quickfix.config.NumCode;

/**
 * 信鸽推送接收: the server's message {"oid","type"} (the custom content) goes on to the open screens as
 * PUSH_MSG_TO_WORKER for a worker (category 0) or PUSH_MSG_TO_SERVICES for a provider (category 2), with the
 * extra "PushMsgBean". With no account logged in, nothing is sent.
 */
public class PushMessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        Profile profile = ((MyApplication) context.getApplicationContext()).getProfile();
        if (profile == null) {
            return;
        }
        PushMsgBean push = new Gson().fromJson(message.getCustomContent(), PushMsgBean.class);
        Intent intent = new Intent(profile.getCategory() == 2
                ? NumCode.ACTION_PUSH_MSG_TO_SERVICES : NumCode.ACTION_PUSH_MSG_TO_WORKER);
        intent.putExtra("PushMsgBean", push);
        context.sendBroadcast(intent);
    }
}
