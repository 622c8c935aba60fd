/*
 * A singleton IManager backed by PushClient, which it fetches on each call using the given
 * context. The two-argument init initializes the client and turns push on. stopPush turns push
 * off, setAlias binds an alias, and getToken, getAlias and isSupport read from the client. Each
 * callback only logs the returned state code. The four-argument init, register, clearNotification,
 * pause and resume are empty.
 */
package com.torrenor.gratuscn.push.vivo;

import android.content.Context;

import com.torrenor.gratuscn.push.IManager;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

import io.flutter.Log;
import io.flutter.plugin.common.MethodChannel;

public class VivoPushManager implements IManager {

    private static final String TAG = "VivoPushManager";

    private static VivoPushManager instance;

    public static VivoPushManager getInstance() {
        if (instance == null) {
            instance = new VivoPushManager();
        }
        return instance;
    }

    private VivoPushManager() {

    }

    @Override
    public void register(Context context) {

    }

    @Override
    public void init(Context context, MethodChannel.Result result) {
        try {
            // initialize runs before turnOnPush. A VivoPushException from either call is caught
            // and only printed, so init returns normally and the result argument is not answered.
            PushClient.getInstance(context).initialize();

            PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    Log.d(TAG, " vivo 通知开关状态=" + state);
                }
            });

        } catch (VivoPushException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context, String appId, String appKey, MethodChannel.Result result) {

    }

    @Override
    public String getToken(Context context) {
        // The regId also arrives asynchronously through VivoMessageReceiver.onReceiveRegId; this
        // method reads the client's current value.
        return PushClient.getInstance(context).getRegId();
    }

    @Override
    public void clearNotification(Context context, int id) {

    }

    @Override
    public void stopPush(Context context) {
        PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                Log.d(TAG, " vivo 设置开关状态=" + state);
            }
        });
    }

    @Override
    public void resumePush(Context context) {

    }

    @Override
    public void pausePush(Context context) {

    }

    @Override
    public boolean isSupport(Context context) {
        return PushClient.getInstance(context).isSupport();
    }

    @Override
    public void setAlias(Context context, String alias) {
        // Alias binding is asynchronous, and only the state code is logged, so setAlias returns
        // before the outcome is known.
        PushClient.getInstance(context).bindAlias(alias, new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                Log.d(TAG, " vivo 设置别名状态=" + state);
            }
        });
    }

    @Override
    public String getAlias(Context context) {
        return PushClient.getInstance(context).getAlias();
    }
}
