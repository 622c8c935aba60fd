/*
 * Receives push broadcasts and forwards them to CommonPushPlugin according to the action. A
 * registration id is passed on unchanged. Pass-through messages, foreground notifications and
 * opened notifications have their extras flattened into a map first, and an opened notification
 * then brings the app forward. Flattening drops a fixed set of keys and leaves the latest extras
 * bundle in a static field.
 */
package com.torrenor.gratuscn.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushReceiver extends BroadcastReceiver {
    private static String TAG = "JPUSH | BroadcastReceiver | ";
    /**
     * Keys left out of the forwarded map; every other extra key reaches Flutter.
     */
    private static final List<String> IGNORED_EXTRAS_KEYS = Arrays.asList(
            "cn.jpush.android.TITLE", // 标题
            "cn.jpush.android.MESSAGE", // 消息内容
            "cn.jpush.android.APPKEY",
            "cn.jpush.android.NOTIFICATION_CONTENT_TITLE", // 通知栏标题
            "key_show_entity",
            "platform" //平台标识
    );

    /**
     * Overwritten by each getNotificationExtras call, so it holds the extras of the most recent
     * message or notification broadcast, and stays null until one arrives. Nothing here clears it.
     */
    public static Bundle NOTIFICATION_BUNDLE;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions that match none of the four branches fall through with no effect.
        if (action.equals(PushInterface.ACTION_REGISTRATION_ID)) {
            String registrationId = intent.getStringExtra(PushInterface.EXTRA_REGISTRATION_ID);
            android.util.Log.d("JPushPlugin", "on get registration");
            //获取token
            CommonPushPlugin.transmitReceiveRegistrationId(registrationId);
        } else if (action.equals(PushInterface.ACTION_MESSAGE_RECEIVED)) {
            //透传消息
            handlingMessageReceive(intent);
        } else if (action.equals(PushInterface.ACTION_NOTIFICATION_RECEIVED)) {
            //通知，app在前台时触发
            handlingNotificationReceive(context, intent);
        } else if (action.equals(PushInterface.ACTION_NOTIFICATION_OPENED)) {
            //点击通知
            handlingNotificationOpen(context, intent);
        }
    }

    private void handlingMessageReceive(Intent intent) {
        Log.d(TAG, "handlingMessageReceive " + intent.getAction());
        String message = intent.getStringExtra(PushInterface.EXTRA_MESSAGE);
        Map<String, Object> messageMap = getNotificationExtras(intent);

        CommonPushPlugin.transmitMessageReceive(message, messageMap);
    }

    private void handlingNotificationOpen(Context context, Intent intent) {
        Log.d(TAG, "handlingNotificationOpen " + intent.getAction());
        String title = intent.getStringExtra(PushInterface.EXTRA_NOTIFICATION_TITLE);
        String alert = intent.getStringExtra(PushInterface.EXTRA_ALERT);
        Map<String, Object> notificationMap = getNotificationExtras(intent);

        CommonPushPlugin.transmitNotificationOpen(title, alert, notificationMap);

        // The launch intent is fetched only as a check, so launchApp runs only when the package
        // has a launcher activity; launchApp looks it up again itself.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            PushHelper.launchApp(context);
        }
    }

    private void handlingNotificationReceive(Context context, Intent intent) {
        Log.d(TAG, "handlingNotificationReceive " + intent.getAction());
        String title = intent.getStringExtra(PushInterface.EXTRA_NOTIFICATION_TITLE);
        String alert = intent.getStringExtra(PushInterface.EXTRA_ALERT);
        Map<String, Object> notificationMap = getNotificationExtras(intent);

        CommonPushPlugin.transmitNotificationReceive(title, alert, notificationMap);

    }

    private Map<String, Object> getNotificationExtras(Intent intent) {
        Log.d(TAG, "");
        NOTIFICATION_BUNDLE = intent.getExtras();

        Map<String, Object> map = new HashMap<>();
        for (String key : intent.getExtras().keySet()) {
            if (!IGNORED_EXTRAS_KEYS.contains(key)) {

                // 通知id是整形
                if (key.equals(PushInterface.EXTRA_NOTIFICATION_ID)) {
                    // getIntExtra falls back to 0 when the id is missing or not stored as an int.
                    map.put(key, intent.getIntExtra(key, 0));
                    continue;
                }

                // getStringExtra yields null for a value that is not a String, such as a long, so
                // that key is still kept with a null value.
                map.put(key, intent.getStringExtra(key));
            }
        }
        return map;
    }
}
