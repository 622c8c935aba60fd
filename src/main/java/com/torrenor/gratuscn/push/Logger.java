/*
 * Wraps android.util.Log under one fixed tag behind a process-wide static switch that starts
 * enabled. Each level method writes only while the switch is on.
 */
package com.torrenor.gratuscn.push;

import android.util.Log;

public class Logger {

    public static final String TAG = "Flutter-JPush";

    private static boolean isLoggerEnable = true;

    public static void setLoggerEnable(boolean loggerEnable) {
        // This line logs directly rather than through the switch, so the new setting is recorded
        // even when logging is being turned off.
        Log.d(TAG,"setLoggerEnable:"+loggerEnable);
        isLoggerEnable = loggerEnable;
    }

    public static void i(String log) {
        if (isLoggerEnable) {
            Log.i(TAG, log);
        }
    }


    public static void d(String log) {
        if (isLoggerEnable) {
            Log.d(TAG, log);
        }
    }


    public static void v(String log) {
        if (isLoggerEnable) {
            Log.v(TAG, log);
        }
    }


    public static void w(String log) {
        if (isLoggerEnable) {
            Log.w(TAG, log);
        }
    }


    public static void e(String log) {
        if (isLoggerEnable) {
            Log.e(TAG, log);
        }
    }
}
