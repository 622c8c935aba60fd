/*
 * Receives PushClient events. Each new regId is logged and forwarded to CommonPushPlugin as an
 * "onReceiveClientId" call, with "regId" in the map and no pending result. Pass-through messages
 * go only to the base class.
 */
package com.torrenor.gratuscn.push.vivo;

import android.content.Context;
import android.util.Log;

import com.torrenor.gratuscn.push.CommonPushPlugin;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.HashMap;

public class VivoMessageReceiver extends OpenClientPushMessageReceiver {

    private static final String TAG = "VivoMessageReceiver";

    @Override
    public void onReceiveRegId(Context context, String regId) {
        super.onReceiveRegId(context, regId);
        Log.d(TAG, "regId=" + regId);
        HashMap<String, Object> map = new HashMap<>();
        map.put("regId", regId);
        // Null is passed as the result because this callback is not tied to any pending channel
        // call.
        CommonPushPlugin.instance.runMainThread(map, null, "onReceiveClientId");
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage unvarnishedMessage) {
        super.onTransmissionMessage(context, unvarnishedMessage);
    }
}
