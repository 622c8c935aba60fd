// Stand-in for the fluwx Flutter plugin's FluwxRequestHandler, which no registry serves: hands an
// intent to the WeChat API that WXAPiHandler set up (the served WeChat SDK's handleIntent).
package com.jarvan.fluwx.handlers;

import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public final class FluwxRequestHandler {
    private static final String TAG = "FluwxRequestHandler";

    public static void handleRequestInfoFromIntent(Intent intent) {
        if (WXAPiHandler.wxApi == null) {
            return;
        }
        boolean handled = WXAPiHandler.wxApi.handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
                Log.d(TAG, "onReq " + req.getType());
            }

            @Override
            public void onResp(BaseResp resp) {
                Log.d(TAG, "onResp " + resp.getType());
            }
        });
        Log.d(TAG, "handleIntent: " + handled);
    }
}
