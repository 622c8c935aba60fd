/*
 * Offers two static helpers: one brings this app's launcher activity to the front, the other names
 * the device's ROM with a vendor string.
 */
package com.torrenor.gratuscn.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

/**
 * 通用推送插件，针对大多数情况进行简单封装
 */
public class PushHelper {

    static final String PLATFORM_HUAWEI = "huawei";
    static final String PLATFORM_MEIZU = "meizu";
    static final String PLATFORM_XIAOMI = "xiaomi";
    static final String PLATFORM_VIVO = "vivo";
    static final String PLATFORM_OPPO = "oppo";
    static final String PLATFORM_SAMSUNG = "samsung";
    static final String PLATFORM_OTHER = "other";


    /**
     * 打开设备应用
     */
    @SuppressLint("ObsoleteSdkInt")
    public static void launchApp(Context ctx) {
        try {
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            // getLaunchIntentForPackage gives null when the package has no launcher activity. That
            // failure, like any other, is caught below and only logged. NEW_TASK allows starting
            // from a non-activity context, and CLEAR_TOP with SINGLE_TOP reuses a running instance
            // instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ctx.startActivity(intent);
        } catch (Throwable t) {
            Logger.e("JPushHelper TAG" + t.toString());
        }
    }


    @SuppressLint("DefaultLocale")
    public static String getRom() {
        // The first check that passes wins, so a device matching several checks gets the earliest
        // vendor in this order. A device matching none gets "other".
        if (RomUtil.isEmui()) return PLATFORM_HUAWEI;
        else if (RomUtil.isMiui()) return PLATFORM_XIAOMI;
        else if (RomUtil.isVivo()) return PLATFORM_VIVO;
        else if (RomUtil.isOppo()) return PLATFORM_OPPO;
        else if (RomUtil.isFlyme()) return PLATFORM_MEIZU;
        else if (RomUtil.isSamSung()) return PLATFORM_SAMSUNG;
        return PLATFORM_OTHER;
    }

}
