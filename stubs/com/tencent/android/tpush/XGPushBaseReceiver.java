/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves here:
 * the base class of the app's push receiver. onReceive decodes the broadcast that
 * XGPushManager.deliverTextMessage sends (action XGPushManager.ACTION_PUSH_MESSAGE) and calls
 * onTextMessage. See XGPushManager.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    /** A text ("pass-through") message arrived for this device. */
    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (XGPushManager.ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(
                    intent.getStringExtra(XGPushManager.EXTRA_TITLE),
                    intent.getStringExtra(XGPushManager.EXTRA_CONTENT),
                    intent.getStringExtra(XGPushManager.EXTRA_CUSTOM_CONTENT)));
        }
    }
}
