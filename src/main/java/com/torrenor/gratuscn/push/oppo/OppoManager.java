/*
 * A singleton IManager for the HeytapPushManager SDK. The four-argument init starts the SDK and
 * checks device support. It then either reports an empty regId at once, or registers and forwards
 * the regId from the onRegister callback. Both paths go through CommonPushPlugin.runMainThread as
 * "onReceiveClientId" with the caller's pending result. Token, clear, stop, pause, resume and
 * support map directly to static HeytapPushManager methods; register, the two-argument init and
 * the alias methods do nothing.
 */
package com.torrenor.gratuscn.push.oppo;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.torrenor.gratuscn.push.CommonPushPlugin;
import com.torrenor.gratuscn.push.IManager;
import com.torrenor.gratuscn.push.Logger;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class OppoManager implements IManager {

    private static final String TAG = "OPushManager";

    private static OppoManager instance;

    public static OppoManager getInstance() {
        if (instance == null) {
            instance = new OppoManager();
        }
        return instance;
    }

    private OppoManager() {
    }

    @Override
    public void register(Context context) {

    }

    @Override
    public void init(Context context, MethodChannel.Result result) {

    }

    @Override
    public void init(Context context, String appId, String appKey, MethodChannel.Result result) {
        // The SDK is initialized first so that the support check and registration below run
        // against a started SDK.
        HeytapPushManager.init(context, false);

        boolean isSupport = HeytapPushManager.isSupportPush();

        Logger.d("=====isSupportPush==========" + isSupport);

        // On an unsupported device, registration is skipped and the pending result is answered
        // with "regId" set to the empty string. This way the caller still receives an
        // onReceiveClientId reply.
        if (!isSupport) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("regId", "");
            CommonPushPlugin.instance.runMainThread(map, result, "onReceiveClientId");
            return;
        }

        HeytapPushManager.register(context, appId, appKey, new ICallBackResultService() {
            @Override
            public void onRegister(int code, String regId) {
                Logger.d("initOppo onRegister regId" + regId);
                // When regId is null or empty, getRegister is asked to fetch it again. The map
                // below is still sent with this callback's empty or null value.
                if (TextUtils.isEmpty(regId)) {
                    HeytapPushManager.getRegister();
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("regId", regId);
                // The same result captured from init is reused here, so the caller's reply arrives
                // only when this asynchronous callback fires.
                CommonPushPlugin.instance.runMainThread(map, result, "onReceiveClientId");
            }

            @Override
            public void onUnRegister(int code) {

            }

            @Override
            public void onSetPushTime(int code, String s) {

            }

            @Override
            public void onGetPushStatus(int code, int status) {

            }

            @Override
            public void onGetNotificationStatus(int code, int status) {

            }
        });
    }

    @Override
    public String getToken(Context context) {
        return HeytapPushManager.getRegisterID();
    }

    @Override
    public void clearNotification(Context context, int id) {
        // The id is ignored because clearNotifications takes no arguments and clears them all.
        HeytapPushManager.clearNotifications();
    }

    @Override
    public void stopPush(Context context) {
        HeytapPushManager.unRegister();
    }

    @Override
    public void pausePush(Context context) {
        HeytapPushManager.pausePush();
    }

    @Override
    public void resumePush(Context context) {
        HeytapPushManager.resumePush();
    }

    @Override
    public boolean isSupport(Context context) {
        return HeytapPushManager.isSupportPush();
    }

    @Override
    public void setAlias(Context context, String alias) {

    }

    @Override
    public String getAlias(Context context) {
        return null;
    }
}
