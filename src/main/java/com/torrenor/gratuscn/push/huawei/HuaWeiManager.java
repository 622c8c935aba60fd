/*
 * Huawei backend for the push contract, held as a lazily created singleton. Only two operations
 * act. The credential-taking init turns on automatic HMS initialisation and ignores the id, secret
 * and result. stopPush asks HMS to turn push off and logs the asynchronous outcome. The other
 * methods do nothing, the getters return null, and isSupport reports true on any device.
 */
package com.torrenor.gratuscn.push.huawei;

import android.content.Context;
import android.util.Log;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.push.HmsMessaging;
import com.torrenor.gratuscn.push.CommonPushPlugin;
import com.torrenor.gratuscn.push.IManager;

import io.flutter.plugin.common.MethodChannel;

public class HuaWeiManager implements IManager {

    private static HuaWeiManager instance;

    private HuaWeiManager() { }

    public static HuaWeiManager getInstance() {
        if (instance == null) {
            instance = new HuaWeiManager();
        }
        return instance;
    }

    @Override
    public void init(Context context, String appId, String secret, MethodChannel.Result result) {
        HmsMessaging.getInstance(context).setAutoInitEnabled(true);
    }

    @Override
    public void stopPush(Context context) {
        // turnOffPush returns at once; the listener runs later, when the task completes, and on
        // failure logs the exception's message.
        HmsMessaging.getInstance(context).turnOffPush().addOnCompleteListener( new OnCompleteListener<Void>(){
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.i(CommonPushPlugin.TAG, "turnOffPush Complete");
                } else {
                    Log.e(CommonPushPlugin.TAG, "turnOffPush failed: ret="
                            + task.getException().getMessage());
                }
            }
        });
    }

    @Override
    public void init(Context context, final MethodChannel.Result result) {

    }

    @Override
    public void register(Context context) {

    }

    @Override
    public void resumePush(Context context) {

    }

    @Override
    public void pausePush(Context context) {

    }

    @Override
    public String getToken(Context context) {
        return null;
    }

    @Override
    public void setAlias(Context context, String alias) {

    }

    @Override
    public String getAlias(Context context) {
        return null;
    }

    @Override
    public void clearNotification(Context context, int id) {

    }


    @Override
    public boolean isSupport(Context context) {
        return true;
    }
}
