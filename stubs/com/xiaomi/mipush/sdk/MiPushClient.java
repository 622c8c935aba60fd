// Stand-in for the Xiaomi push SDK's MiPushClient, which no registry serves and whose servers can't
// be had: registering makes a registration id and keeps it in the app's preferences with the alias
// and the pause switch; unregistering clears them; clearing notifications cancels the app's.
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MiPushClient {
    private static final String REG_ID = "reg_id";

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        if (getRegId(context) == null) {
            preferences(context).edit().putString(REG_ID, UUID.randomUUID().toString()).apply();
        }
        Logger.log("registerPush appId=" + appId + " regId=" + getRegId(context));
    }

    public static String getRegId(Context context) {
        return preferences(context).getString(REG_ID, null);
    }

    public static void unregisterPush(Context context) {
        preferences(context).edit().clear().apply();
        Logger.log("unregisterPush");
    }

    public static void pausePush(Context context, String category) {
        preferences(context).edit().putBoolean("paused", true).apply();
        Logger.log("pausePush");
    }

    public static void resumePush(Context context, String category) {
        preferences(context).edit().putBoolean("paused", false).apply();
        Logger.log("resumePush");
    }

    public static void setAlias(Context context, String alias, String category) {
        preferences(context).edit().putString("alias", alias).apply();
        Logger.log("setAlias " + alias);
    }

    public static void clearNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        Logger.log("clearNotification");
    }
}
