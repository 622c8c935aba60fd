// Stand-in for the Meizu push SDK's PushManager, which no registry serves and whose servers can't be
// had: registering makes a push id and keeps it in the app's preferences, unregistering clears it,
// each told to the app's MzPushMessageReceiver by broadcast; clearing notifications cancels the
// app's.
package com.meizu.cloud.pushsdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final String PUSH_ID = "push_id";

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("meizu_push", Context.MODE_PRIVATE);
    }

    public static void register(Context context, String appId, String appKey) {
        if (getPushId(context) == null) {
            preferences(context).edit().putString(PUSH_ID, UUID.randomUUID().toString()).apply();
        }
        context.sendBroadcast(new Intent(MzPushMessageReceiver.ACTION_REGISTER).setPackage(context.getPackageName())
                .putExtra(MzPushMessageReceiver.EXTRA_PUSH_ID, getPushId(context)));
    }

    public static String getPushId(Context context) {
        return preferences(context).getString(PUSH_ID, null);
    }

    public static void unRegister(Context context, String appId, String appKey) {
        preferences(context).edit().remove(PUSH_ID).apply();
        context.sendBroadcast(new Intent(MzPushMessageReceiver.ACTION_UNREGISTER).setPackage(context.getPackageName()));
    }

    public static void clearNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
