// Stand-in for the vivo push SDK's PushClient, which no registry serves and whose servers can't be
// had. Push is supported on a vivo device; turning push on makes a registration id, keeps it in the
// app's preferences and hands it to the app's OpenClientPushMessageReceiver by broadcast; turning
// it off clears it; an alias is kept.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {
    private static final String REG_ID = "reg_id";
    private static final String ALIAS = "alias";
    private static PushClient instance;

    private final Context context;
    private final SharedPreferences preferences;
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
    }

    /** One client for the application; a new application (process) gets a new one. */
    public static synchronized PushClient getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushClient(context.getApplicationContext());
        }
        return instance;
    }

    public void initialize() throws VivoPushException {
        if (!isSupport()) {
            throw new VivoPushException("push is not supported on this device");
        }
        initialized = true;
    }

    /** State 0 is success; 1 means initialize has not succeeded. */
    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            listener.onStateChanged(1);
            return;
        }
        if (getRegId() == null) {
            preferences.edit().putString(REG_ID, UUID.randomUUID().toString()).apply();
        }
        listener.onStateChanged(0);
        context.sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION)
                .setPackage(context.getPackageName())
                .putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, getRegId()));
    }

    public void turnOffPush(IPushActionListener listener) {
        preferences.edit().remove(REG_ID).apply();
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return preferences.getString(REG_ID, null);
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        preferences.edit().putString(ALIAS, alias).apply();
        listener.onStateChanged(0);
    }

    public String getAlias() {
        return preferences.getString(ALIAS, null);
    }
}
