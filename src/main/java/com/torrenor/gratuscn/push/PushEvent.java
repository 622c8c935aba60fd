/*
 * Holds push-listener event names as string constants whose values equal their own field names.
 */
package com.torrenor.gratuscn.push;

/**
 * 推送监听事件集合
 */
public class PushEvent {

    public static final String onReceiveAAID = "onReceiveAAID";
    public static final String onReceiveClientId = "onReceiveClientId";
    public static final String onReceiveNotificationResponse = "onReceiveNotificationResponse";
    public static final String onNotificationMessageArrived = "onNotificationMessageArrived";
    public static final String onNotificationMessageClicked= "onNotificationMessageClicked";


}
