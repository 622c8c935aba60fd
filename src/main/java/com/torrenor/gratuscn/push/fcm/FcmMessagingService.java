/*
 * Receives Firebase Cloud Messaging callbacks and passes them on to CommonPushPlugin. A new
 * registration token is wrapped in a map under "regId" and sent as "onReceiveClientId" with no
 * pending result. An incoming message's notification body and data map go to
 * transmitMessageReceive. After a message is forwarded, the service asks FirebaseInstanceId for
 * the current instance ID and logs either the token or the failure.
 */
package com.torrenor.gratuscn.push.fcm;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torrenor.gratuscn.push.CommonPushPlugin;

import java.util.HashMap;

public class FcmMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FcmMessagingService";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "regId=" + token);
        HashMap<String, Object> map = new HashMap<>();
        map.put("regId", token);
        // Null is passed as the result because no channel call is waiting on this token. The token
        // reaches the plugin only under the "onReceiveClientId" method name.
        CommonPushPlugin.instance.runMainThread(map, null, "onReceiveClientId");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d(TAG, "remoteMessage=" + remoteMessage.toString());
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Data-only messages carry no notification, so the body is passed as null in that case.
        // The data map is copied into a HashMap<String, Object> to match the plugin's parameter
        // type.
        CommonPushPlugin.transmitMessageReceive(notification == null ? null : notification.getBody(),
                new HashMap<String, Object>(remoteMessage.getData()));
        // The instance ID is fetched here only to log the current token.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                } else
                    Log.e("Google_token", task.getResult().getToken());
            }
        });

        // This is a separate getInstanceId request whose only listener logs failures; its
        // successful result is not used.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, e.toString());
                    }
                });
    }

}
