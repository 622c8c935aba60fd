package com.torrenor.gratuscn.push;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the device's ROM from its system properties and Build fields.
 */
public class RomUtil {

    public static boolean isEmui() {
        return !TextUtils.isEmpty(getProperty("ro.build.version.emui"));
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProperty("ro.miui.ui.version.name"));
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(getProperty("ro.vivo.os.version"));
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(getProperty("ro.build.version.opporom"));
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    public static boolean isSamSung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * android.os.SystemProperties is hidden from apps, so it is reached by reflection; "" when it
     * can't be read.
     */
    private static String getProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            Logger.w("RomUtil " + key + ": " + e);
            return "";
        }
    }
}
