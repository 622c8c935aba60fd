/*
 * A singleton IManager backed by the static PushManager class. The four-argument init registers
 * with the given appId and appKey, and getToken, clearNotification and stopPush delegate to
 * PushManager's push-id, clear and unregister calls. The two-argument init, register, pause,
 * resume and alias methods are empty, and isSupport always returns true.
 */
package com.torrenor.gratuscn.push.meizu;

import android.content.Context;

import com.meizu.cloud.pushsdk.PushManager;
import com.torrenor.gratuscn.push.IManager;

import io.flutter.plugin.common.MethodChannel;

public class MeiZuManager implements IManager {

    private static MeiZuManager instance;

    public static MeiZuManager getInstance() {
        if (instance == null) {
            instance = new MeiZuManager();
        }
        return instance;
    }

    private MeiZuManager() {
    }

    @Override
    public void register(Context context) {

    }

    @Override
    public void init(Context context, MethodChannel.Result result) {

    }

    @Override
    public void init(Context context, String appId, String appKey, MethodChannel.Result result) {
        PushManager.register(context, appId, appKey);
        // The channel call is answered as not implemented straight after registering. No push id
        // is returned here; it has to be read later through getToken.
        result.notImplemented();
    }

    @Override
    public String getToken(Context context) {
        return PushManager.getPushId(context);
    }

    @Override
    public void clearNotification(Context context, int id) {
        // The id argument is ignored, because PushManager.clearNotification is called with only
        // the context.
        PushManager.clearNotification(context);
    }

    @Override
    public void stopPush(Context context) {
        PushManager.unRegister(context, "appId", "appKey");
    }

    @Override
    public void resumePush(Context context) {

    }

    @Override
    public void pausePush(Context context) {

    }

    @Override
    public boolean isSupport(Context context) {
        return true;
    }

    @Override
    public void setAlias(Context context, String alias) {

    }

    @Override
    public String getAlias(Context context) {
        return null;
    }
}
