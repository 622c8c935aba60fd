// Stand-in for the Huawei HMS push SDK's HmsMessaging, which no registry serves and whose servers
// can't be had: keeps the auto-init and push switches in the app's preferences; turnOffPush's task
// completes at once.
package com.huawei.hms.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private final SharedPreferences preferences;

    private HmsMessaging(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("hms_push", Context.MODE_PRIVATE);
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public void setAutoInitEnabled(boolean enable) {
        preferences.edit().putBoolean("auto_init", enable).apply();
    }

    public Task<Void> turnOffPush() {
        preferences.edit().putBoolean("push_on", false).apply();
        return new Task<>(null);
    }
}
