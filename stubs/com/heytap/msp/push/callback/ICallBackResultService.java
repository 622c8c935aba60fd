// Stand-in for the OPPO (HeyTap) push SDK's ICallBackResultService, which no registry serves.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String regId);

    void onUnRegister(int code);

    void onSetPushTime(int code, String s);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);
}
