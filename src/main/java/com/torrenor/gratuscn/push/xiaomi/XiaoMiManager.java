/*
 * Adapts the Xiaomi push client to the plugin's IManager contract as a lazily created singleton.
 * Registration with appId and appKey happens only when shouldInit finds the current pid running
 * under the app's main process name. The logger that forwards push client logs to Log.d under
 * CommonPushPlugin.TAG is installed whether or not registration ran. Several interface methods are
 * empty or return a fixed value.
 */
package com.torrenor.gratuscn.push.xiaomi;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.torrenor.gratuscn.push.CommonPushPlugin;
import com.torrenor.gratuscn.push.IManager;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

public class XiaoMiManager implements IManager {
    private static XiaoMiManager instance;

    private XiaoMiManager() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static XiaoMiManager getInstance() {
        if (null == instance) {
            instance = new XiaoMiManager();
        }
        return instance;
    }

    @Override
    public void init(Context context, MethodChannel.Result result) {
    }

    @Override
    public boolean isSupport(Context context) {
        return true;
    }

    @Override
    public void init(Context context,
                     String appId, String appKey, MethodChannel.Result result) {
        if (shouldInit(context)) {
            MiPushClient.registerPush(context, appId, appKey);
        }
        // Set up after the guard, so the logger is installed in every process that calls init, not
        // only the main one.
        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d(CommonPushPlugin.TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(CommonPushPlugin.TAG, content);
            }
        };
        Logger.setLogger(context, newLogger);
    }

    @Override
    public void register(Context context) {
    }

    @Override
    public String getToken(Context context) {
        return MiPushClient.getRegId(context);
    }

    @Override
    public void clearNotification(Context context, int notifyId) {
        // The single-argument call is used, so notifyId does not narrow what is cleared.
        MiPushClient.clearNotification(context);
    }

    @Override
    public void resumePush(Context context) {
        MiPushClient.resumePush(context, null);
    }

    @Override
    public void pausePush(Context context) {
        MiPushClient.pausePush(context, null);
    }

    @Override
    public void stopPush(Context context) {
        MiPushClient.unregisterPush(context);
    }

    @Override
    public void setAlias(Context context, String alias) {
        MiPushClient.setAlias(context, alias, null);
    }

    @Override
    public String getAlias(Context context) {
        // The alias passed to setAlias is not kept here, so this always returns null.
        return null;
    }

    /**
     * 判断是否应该初始化
     */
    private boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getApplicationContext().getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Both pid and name must match: a process of this app running under another name, such
            // as one with a ":push" suffix, yields false.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
