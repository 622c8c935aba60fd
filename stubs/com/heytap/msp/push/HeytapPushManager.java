// Stand-in for the OPPO (HeyTap) push SDK's HeytapPushManager, which no registry serves and whose
// servers can't be had. Push is supported on an OPPO, realme or OnePlus device; registering makes a
// registration id, keeps it in the app's preferences and hands it to the callback's onRegister;
// unregistering clears it; pause and resume are kept; clearing notifications cancels the app's.
package com.heytap.msp.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.Arrays;
import java.util.UUID;

public class HeytapPushManager {
    private static final String REGISTER_ID = "register_id";
    private static Context context;
    private static ICallBackResultService callback;

    public static void init(Context appContext, boolean debug) {
        context = appContext.getApplicationContext();
    }

    private static SharedPreferences preferences() {
        return context.getSharedPreferences("heytap_push", Context.MODE_PRIVATE);
    }

    public static boolean isSupportPush() {
        return Arrays.asList("oppo", "realme", "oneplus").contains(Build.MANUFACTURER.toLowerCase());
    }

    public static void register(Context appContext, String appKey, String appSecret, ICallBackResultService resultService) {
        init(appContext, false);
        callback = resultService;
        getRegister();
    }

    /** Hands the registration id to the registered callback, making it first if there is none. */
    public static void getRegister() {
        if (getRegisterID() == null) {
            preferences().edit().putString(REGISTER_ID, UUID.randomUUID().toString()).apply();
        }
        callback.onRegister(0, getRegisterID());
    }

    public static String getRegisterID() {
        return context == null ? null : preferences().getString(REGISTER_ID, null);
    }

    public static void unRegister() {
        preferences().edit().remove(REGISTER_ID).apply();
        callback.onUnRegister(0);
    }

    public static void pausePush() {
        preferences().edit().putBoolean("paused", true).apply();
    }

    public static void resumePush() {
        preferences().edit().putBoolean("paused", false).apply();
    }

    public static void clearNotifications() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
