// Stand-in for the OPPO (HeyTap) push SDK's DataMessageCallbackService, which no registry serves:
// the push service starts it with a pass-through message, which reaches processMessage; the base
// processMessage logs it.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {
    public static final String EXTRA_CONTENT = "content";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        processMessage(this, new DataMessage(intent.getStringExtra(EXTRA_CONTENT)));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void processMessage(Context context, DataMessage dataMessage) {
        Log.d("HeytapPush", "processMessage " + dataMessage);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
