/*
 * Central set of intent action names and extra keys shared by the push classes. The actions decide
 * which branch PushReceiver takes, and the keys name the fields read from or written into those
 * intents.
 */
package com.torrenor.gratuscn.push;

public class PushInterface {

    /* NOTIFICATION & MESSAGE RECEIVED */
    //打开notification时直接启动activity时，需要在mainfest.xml中配置这个intent-filter的action。
    public static final String NOTIFICATION_CLICK_ACTION
            = "cn.gratus.android.intent.NOTIFICATION_CLICK_ACTION";

    //用户注册极光服务器成功后，极光推送服务端将会异步返回极光服务器分配的 Registration ID，
    //这个 Registration ID 用来唯一标识一个用户的一个设备。方便以后开发者可以通过指定Registration Id来向该设备推送消息。
    public static final String ACTION_REGISTRATION_ID = "cn.gratus.android.intent.REGISTRATION";
    /**
     * For this action PushReceiver reads the message text under EXTRA_MESSAGE and forwards the
     * remaining extras as a map.
     */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.gratus.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_REGISTRATION_ID = "extra_registration_id";
    public static final String EXTRA_MESSAGE = "extra_message";
    /**
     * OpenClickActivity stores the tapped notification's payload under this key before
     * broadcasting ACTION_NOTIFICATION_OPENED.
     */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "extra_msg_id";

    public static final String EXTRA_NOTIFICATION_TITLE = "extra_notification_title";
    public static final String EXTRA_ALERT = "extra_alert";
    //当接收到应用在前台运行时，收到消息则不弹出通知，会触发一个事件。这个 事件可以用来在通知推出后处理相应的业务逻辑.
    public static final String ACTION_NOTIFICATION_RECEIVED
            = "cn.gratus.android.intent.NOTIFICATION_RECEIVED";
    /**
     * PushReceiver reads the value under this key as an int, not as a string like the other
     * extras.
     */
    public static final String EXTRA_NOTIFICATION_ID = "extra_notification_id";

    //当用户点击推送消息，个性化消息，通知栏的消息，自定义消息，内含的附加字段数据信息.
    //接收自定义消息和推送通知消息后，点击用户进入自定义Activity触发一个事件，应用可以处理相关的业务逻辑.
    public static final String ACTION_NOTIFICATION_OPENED
            = "cn.gratus.android.intent.NOTIFICATION_OPENED";

    //Flutter返回给原生的自定义事件
    public static final String CONNECTION
            = "cn.gratus.android.intent.CONNECTION";


}
