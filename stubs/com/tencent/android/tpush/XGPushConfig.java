/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves here.
 * See XGPushManager for what the stand-in does.
 */
package com.tencent.android.tpush;

import android.content.Context;

public final class XGPushConfig {

    static final String PREFS = "xg_push_stand_in";
    static final String KEY_TOKEN = "token";

    private XGPushConfig() {
    }

    /** Turns on the push service's debug log; the stand-in has no log, so this does nothing. */
    public static void enableDebug(Context context, boolean debug) {
    }

    /** The token registerPush gave this device, or null before registration. */
    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
    }
}
