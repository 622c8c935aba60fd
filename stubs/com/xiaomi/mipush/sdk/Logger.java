// Stand-in for the Xiaomi push SDK's Logger, which no registry serves: the SDK's log lines go to
// the logger the app installs, else to android.util.Log.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }

    static void log(String content) {
        if (logger == null) {
            Log.d("MiPush", content);
        } else {
            logger.log(content);
        }
    }
}
