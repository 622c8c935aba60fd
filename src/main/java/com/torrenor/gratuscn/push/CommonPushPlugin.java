/*
 * Bridges Dart and the device's push back end over com.torrenor.gratuscn/commonpush. Each call
 * picks a manager from the ROM that PushHelper reports, falling back to FCM, and forwards the call
 * with the context kept at attach. It replies with the manager's value, or with null once a
 * command has run. Push events enter through the static transmit methods, which wrap them in maps
 * and post them to the main thread through instance, the plugin attached last.
 */
package com.torrenor.gratuscn.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torrenor.gratuscn.push.fcm.FcmPushManager;
import com.torrenor.gratuscn.push.huawei.HuaWeiManager;
import com.torrenor.gratuscn.push.meizu.MeiZuManager;
import com.torrenor.gratuscn.push.oppo.OppoManager;
import com.torrenor.gratuscn.push.vivo.VivoPushManager;
import com.torrenor.gratuscn.push.xiaomi.XiaoMiManager;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * com.torrenor.gratuscn/commonpush: Dart's calls go to the push back end of this device's ROM, and
 * push events go back to Dart as PushEvent calls.
 */
public class CommonPushPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public static final String TAG = "CommonPushPlugin";

    /**
     * The plugin attached last. Before any is attached, and once its engine is detached, it drops
     * the events it gets.
     */
    public static CommonPushPlugin instance = new CommonPushPlugin();

    /**
     * Posting through the main looper lets transmit calls from any thread do their channel work on
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MethodChannel methodChannel;
    private Context applicationContext;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        applicationContext = binding.getApplicationContext();
        methodChannel = new MethodChannel(binding.getBinaryMessenger(), "com.torrenor.gratuscn/commonpush");
        methodChannel.setMethodCallHandler(this);
        instance = this;
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Only the handler and channel are cleared: instance still points here, so later events
        // reach runMainThread and are dropped there because methodChannel is null.
        methodChannel.setMethodCallHandler(null);
        methodChannel = null;
    }

    /**
     * The back end follows the ROM that PushHelper.getRom reads.
     */
    private static IManager getManager() {
        // Looked up again on every call, not stored; any value other than the five named platforms
        // falls to FCM.
        switch (PushHelper.getRom()) {
            case PushHelper.PLATFORM_HUAWEI:
                return HuaWeiManager.getInstance();
            case PushHelper.PLATFORM_XIAOMI:
                return XiaoMiManager.getInstance();
            case PushHelper.PLATFORM_VIVO:
                return VivoPushManager.getInstance();
            case PushHelper.PLATFORM_OPPO:
                return OppoManager.getInstance();
            case PushHelper.PLATFORM_MEIZU:
                return MeiZuManager.getInstance();
            default:
                return FcmPushManager.getInstance();
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        IManager manager = getManager();
        switch (call.method) {
            case "init":
                // Each manager does its work in one of the two forms and answers init itself, or not.
                manager.init(applicationContext, result);
                manager.init(applicationContext, call.argument("appId"), call.argument("appKey"), result);
                // init returns instead of breaking, so the success(null) at the end never adds a
                // reply to whatever the manager sent.
                return;
            case "getRom":
                result.success(PushHelper.getRom());
                return;
            // Commands that return nothing break out of the switch and are answered with null once
            // the manager call has returned.
            case "register":
                manager.register(applicationContext);
                break;
            case "stopPush":
                manager.stopPush(applicationContext);
                break;
            case "resumePush":
                manager.resumePush(applicationContext);
                break;
            case "pausePush":
                manager.pausePush(applicationContext);
                break;
            case "setAlias":
                manager.setAlias(applicationContext, call.argument("alias"));
                break;
            case "clearNotification":
                manager.clearNotification(applicationContext, call.<Integer>argument("notificationId"));
                break;
            case "getToken":
                // Queries answer with the manager's value and return at once, so no second reply
                // follows.
                result.success(manager.getToken(applicationContext));
                return;
            case "getAlias":
                result.success(manager.getAlias(applicationContext));
                return;
            case "isSupport":
                result.success(manager.isSupport(applicationContext));
                return;
            default:
                result.notImplemented();
                return;
        }
        // Reached only by the six command cases that break.
        result.success(null);
    }

    /**
     * Runs on the main thread: answers result with map when there is one, else sends method with map
     * to Dart.
     */
    public void runMainThread(Map<String, Object> map, MethodChannel.Result result, String method) {
        // The map is read only when the post runs, so a change made to it after this call is what
        // Dart sees.
        mainHandler.post(() -> {
            // A result takes precedence: with one, method is ignored and nothing goes over the
            // channel.
            if (result != null) {
                result.success(map);
            } else if (methodChannel != null) {
                // methodChannel is read when the post runs, not when it is made, so a detach in
                // between drops the event.
                methodChannel.invokeMethod(method, map);
            }
        });
    }

    private static void transmit(String method, Map<String, Object> map) {
        // Events always pass no result, so they go to Dart as method calls on the plugin attached
        // last.
        instance.runMainThread(map, null, method);
    }

    public static void transmitReceiveRegistrationId(String regId) {
        Map<String, Object> map = new HashMap<>();
        map.put("regId", regId);
        transmit(PushEvent.onReceiveClientId, map);
    }

    public static void transmitMessageReceive(String message, Map<String, Object> extras) {
        Map<String, Object> map = new HashMap<>();
        map.put("message", message);
        // extras is stored as the same map object, not a copy, so changes the caller makes before
        // the post runs reach Dart.
        map.put("extras", extras);
        transmit(PushEvent.onReceiveNotificationResponse, map);
    }

    public static void transmitNotificationReceive(String title, String alert, Map<String, Object> extras) {
        // Arrival and click events share the map layout built by notification and differ only in
        // the PushEvent method name.
        transmit(PushEvent.onNotificationMessageArrived, notification(title, alert, extras));
    }

    public static void transmitNotificationOpen(String title, String alert, Map<String, Object> extras) {
        transmit(PushEvent.onNotificationMessageClicked, notification(title, alert, extras));
    }

    /**
     * A null title, alert or extras stays in the map as a null entry rather than being left out.
     */
    private static Map<String, Object> notification(String title, String alert, Map<String, Object> extras) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("alert", alert);
        map.put("extras", extras);
        return map;
    }
}
