/*
 * Contract for a per-vendor push backend. It covers two init forms (with or without app
 * credentials, replying through a Flutter MethodChannel result), push on/off control, token and
 * alias access, clearing a notification by id, and a device-support check.
 */
package com.torrenor.gratuscn.push;

import android.content.Context;

import io.flutter.plugin.common.MethodChannel;

public interface IManager {

    void init(Context context, MethodChannel.Result result);

    void register(Context context);

    void stopPush(Context context);

    void resumePush(Context context);

    void pausePush(Context context);

    String getToken(Context context);

    void setAlias(Context context, String alias);

    String getAlias(Context context);

    void clearNotification(Context context, int notificationId);

    boolean isSupport(Context context);

    void init(Context context, String appKey, String secretKey, MethodChannel.Result result);
}
