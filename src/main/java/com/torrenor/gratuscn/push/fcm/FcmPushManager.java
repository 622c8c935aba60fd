/*
 * A lazily created singleton that adapts Firebase to the plugin's IManager interface. Only the
 * two-argument init does work: it calls FirebaseApp.initializeApp and logs any exception instead
 * of throwing it. Every other method is empty, returns null, or reports support as true. Token
 * delivery for this channel therefore comes from FcmMessagingService.onNewToken and not from
 * getToken.
 */
package com.torrenor.gratuscn.push.fcm;

import android.content.Context;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.torrenor.gratuscn.push.IManager;

import io.flutter.plugin.common.MethodChannel;

public class FcmPushManager implements IManager {
    private static final String TAG = "FcmPushManager";

    private static FcmPushManager instance;

    public static FcmPushManager getInstance() {
        if (instance == null) {
            instance = new FcmPushManager();
        }
        return instance;
    }

    private FcmPushManager() {
    }

    @Override
    public void register(Context context) {

    }

    @Override
    public void init(Context context, MethodChannel.Result result) {
        try {
            // Any exception here is caught and logged, so a failed initialization never propagates
            // to the caller.
            FirebaseApp.initializeApp(context);
        } catch (Exception e) {
            Log.d(TAG,"error="+e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context, String appId, String appKey, MethodChannel.Result result) {

    }

    @Override
    public String getToken(Context context) {
        // Always returns null; the Firebase token reaches the plugin only through
        // FcmMessagingService.onNewToken.
        return null;
    }

    @Override
    public void clearNotification(Context context, int id) {
    }

    @Override
    public void stopPush(Context context) {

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
