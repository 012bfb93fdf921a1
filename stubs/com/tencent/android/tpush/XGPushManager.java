/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves here.
 * A plain stand-in for the push service, with what the app uses and one entry point of its own:
 *
 * - registerPush(ctx, callback) always succeeds: the device token is the app's package name, a dot
 *   and a random id made once and kept in the SharedPreferences "xg_push_stand_in". It is stored
 *   there too, so XGPushConfig.getToken(ctx) returns it from then on, and handed to
 *   callback.onSuccess(token, 0) on the calling thread.
 * - deliverTextMessage(ctx, token, title, content, customContent) plays the service receiving a
 *   text ("pass-through") message for a token: when the token is this device's, it sends the
 *   broadcast ACTION_PUSH_MESSAGE ("com.tencent.android.tpush.action.PUSH_MESSAGE") to the app's
 *   own package, with the message in extras. The app's push receiver, declared in the manifest
 *   with that action and extending XGPushBaseReceiver, gets it in onTextMessage(ctx, message).
 *   Another token is not this device's, and nothing is delivered.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class XGPushManager {

    /** Action of the broadcast that carries a text message to the app's push receiver. */
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    private static final String KEY_RANDOM_ID = "random_id";

    private XGPushManager() {
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_RANDOM_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        String token = context.getPackageName() + "." + id;
        prefs.edit().putString(KEY_RANDOM_ID, id).putString(XGPushConfig.KEY_TOKEN, token).commit();
        callback.onSuccess(token, 0);
    }

    /** Delivers a text message to the app's push receiver when token is this device's token. */
    public static void deliverTextMessage(Context context, String token, String title, String content,
                                          String customContent) {
        if (token.equals(XGPushConfig.getToken(context))) {
            context.sendBroadcast(new Intent(ACTION_PUSH_MESSAGE)
                    .setPackage(context.getPackageName())
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_CONTENT, content)
                    .putExtra(EXTRA_CUSTOM_CONTENT, customContent));
        }
    }
}
