// Stand-in for the fluwx Flutter plugin's WXAPiHandler, which no registry serves: makes the WeChat
// SDK's API for an app id and registers it, handing on to the served WeChat SDK.
package com.jarvan.fluwx.handlers;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WXAPiHandler {
    static IWXAPI wxApi;

    public static void setupWxApi(String appId, Context context) {
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        Log.d("WXAPiHandler", "registerApp " + appId + ": " + wxApi.registerApp(appId));
    }
}
