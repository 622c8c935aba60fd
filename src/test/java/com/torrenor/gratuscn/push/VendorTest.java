/*
 * Robolectric tests that drive each vendor's push back end through the 'commonpush' method channel
 * after faking that vendor's device with a ROM property, Build.DISPLAY or just the manufacturer.
 * The Huawei, Xiaomi, vivo, OPPO and Meizu SDK classes keep their state in the app's preferences,
 * so the asserts read those preferences or what getToken answers. The FCM cases deliver intents as
 * Google Play services would, then poll by sleeping and settling until work done on other threads
 * reaches Dart or the log.
 */
package com.torrenor.gratuscn.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

import com.google.firebase.FirebaseApp;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.torrenor.gratuscn.DartSide;
import com.torrenor.gratuscn.push.fcm.FcmMessagingService;
import com.torrenor.gratuscn.push.meizu.MzPushReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** Each vendor's back end through the push channel, on a device whose ROM is that vendor's. */
@RunWith(RobolectricTestRunner.class)
public class VendorTest {

    /**
     * Sets one ROM system property and the manufacturer together; tests call it before creating
     * their DartSide.
     */
    private static void device(String property, String value, String manufacturer) {
        ShadowSystemProperties.override(property, value);
        ShadowBuild.setManufacturer(manufacturer);
    }

    /** As Google Play services delivers: to the app's FirebaseInstanceIdReceiver, which starts the service. */
    private static void deliverToFcm(DartSide dart, Intent intent) throws InterruptedException {
        // The broadcast targets Firebase's receiver by class name, so FcmMessagingService is
        // reached only through the service start that receiver asks for.
        dart.app.sendBroadcast(intent.setClassName(dart.app, "com.google.firebase.iid.FirebaseInstanceIdReceiver")
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND));
        // The receiver starts the service from a thread of its own.
        for (int i = 0; i < 250 && shadowOf(dart.app).peekNextStartedService() == null; i++) {
            // Up to 250 rounds of 20 ms, about 5 seconds, with a settle each round so main-looper
            // work queued from the receiver's thread also runs.
            Thread.sleep(20);
            dart.settle();
        }
        // getNextStartedService takes the recorded intent. Robolectric only records a startService
        // call, so the service is built here and driven with that intent: create, then
        // startCommand.
        Intent start = shadowOf(dart.app).getNextStartedService();
        Robolectric.buildService(FcmMessagingService.class, start).create().startCommand(0, 1);
    }

    @After
    public void clearFirebase() {
        // FirebaseApp instances are static and would outlive a test, and fcmStartsFirebase counts
        // exactly one app after its init.
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void huaweiTurnsOnAutoInitAndStopPushTurnsPushOff() {
        device("ro.build.version.emui", "EmotionUI_12", "HUAWEI");
        DartSide dart = new DartSide();

        // HmsMessaging stores auto_init true in the 'hms_push' preferences. stopPush's turnOffPush
        // then stores push_on false, and the channel answers null.
        dart.call("commonpush", "init", "appId", "hw", "appKey", "k");
        assertNull(dart.call("commonpush", "stopPush"));

        assertTrue(dart.app.getSharedPreferences("hms_push", Context.MODE_PRIVATE).getBoolean("auto_init", false));
        assertFalse(dart.app.getSharedPreferences("hms_push", Context.MODE_PRIVATE).getBoolean("push_on", true));
        assertNull(dart.call("commonpush", "getToken"));
    }

    @Test
    public void xiaomiRegistersInTheMainProcessAndStopPushClearsTheToken() {
        device("ro.miui.ui.version.name", "V14", "Xiaomi");
        DartSide dart = new DartSide();

        dart.call("commonpush", "init", "appId", "mi", "appKey", "k");
        // On a MIUI device, init in the main process registers at once, so a token exists right
        // after init, and stopPush removes it.
        assertNotNull(dart.call("commonpush", "getToken"));
        dart.call("commonpush", "stopPush");
        assertNull(dart.call("commonpush", "getToken"));
    }

    @Test
    public void xiaomiDoesNotRegisterOutsideTheMainProcess() {
        device("ro.miui.ui.version.name", "V14", "Xiaomi");
        DartSide dart = new DartSide();
        // The only listed process has this pid but the ':push' suffix, so the app seems to run
        // outside its main process and init skips registering.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                dart.app.getPackageName() + ":push", Process.myPid(), null);
        shadowOf((ActivityManager) dart.app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(other));

        dart.call("commonpush", "init", "appId", "mi", "appKey", "k");

        assertNull(dart.call("commonpush", "getToken"));
    }

    @Test
    public void vivoRegistrationIdReachesDartAndTheAliasIsKept() {
        device("ro.vivo.os.version", "4.0", "vivo");
        DartSide dart = new DartSide();

        // PushClient.turnOnPush keeps a registration id and broadcasts it to the app's
        // OpenClientPushMessageReceiver. The asserts below expect that same id both in
        // onReceiveClientId and from getToken.
        dart.call("commonpush", "init", "appId", "vivo", "appKey", "k");
        dart.call("commonpush", "setAlias", "alias", "user-2");

        Object token = dart.call("commonpush", "getToken");
        assertNotNull(token);
        assertEquals(Map.of("regId", token), dart.lastReceived(PushEvent.onReceiveClientId));
        assertEquals("user-2", dart.call("commonpush", "getAlias"));
    }

    @Test
    public void oppoInitAnswersTheRegistrationIdOrEmptyWhereUnsupported() {
        device("ro.build.version.opporom", "V13", "OPPO");
        DartSide dart = new DartSide();

        Map<?, ?> reply = (Map<?, ?>) dart.call("commonpush", "init", "appId", "oppo", "appKey", "k");
        // HeytapPushManager.register hands its id to the callback at once, so init's reply already
        // carries the id that getToken returns.
        assertEquals(dart.call("commonpush", "getToken"), reply.get("regId"));
        assertNotNull(reply.get("regId"));

        dart.call("commonpush", "stopPush");
        // The ROM property still names OPPO, but 'unknown' fails HeytapPushManager.isSupportPush,
        // so init answers an empty regId. getToken stays null because stopPush's unRegister
        // removed the id.
        ShadowBuild.setManufacturer("unknown");
        assertEquals(Map.of("regId", ""), dart.call("commonpush", "init", "appId", "oppo", "appKey", "k"));
        assertNull(dart.call("commonpush", "getToken"));
    }

    @Test
    public void meizuNotificationClickReachesDart() {
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "Flyme 9.2");
        DartSide dart = new DartSide();

        // DISPLAY alone marks the ROM as Flyme. Here init answers NOT_IMPLEMENTED, yet getToken
        // still answers a token.
        assertEquals(DartSide.NOT_IMPLEMENTED, dart.call("commonpush", "init", "appId", "mz", "appKey", "k"));
        assertNotNull(dart.call("commonpush", "getToken"));
        dart.app.sendBroadcast(new Intent(MzPushMessageReceiver.ACTION_NOTIFICATION_CLICKED)
                .setClassName(dart.app, MzPushReceiver.class.getName())
                .putExtra(MzPushMessageReceiver.EXTRA_SELF_DEFINE_CONTENT, "{\"page\":\"mz\"}"));
        dart.settle();

        Map<?, ?> clicked = (Map<?, ?>) dart.lastReceived(PushEvent.onNotificationMessageClicked);
        // The self-defined content reaches Dart as the raw JSON string under EXTRA_EXTRA, not
        // split into keys.
        assertEquals("{\"page\":\"mz\"}", ((Map<?, ?>) clicked.get("extras")).get(PushInterface.EXTRA_EXTRA));
    }

    @Test
    public void fcmStartsFirebaseAndANewTokenReachesDart() throws InterruptedException {
        ShadowBuild.setManufacturer("samsung");
        DartSide dart = new DartSide();

        // With only a samsung manufacturer, init creates exactly one FirebaseApp.
        dart.call("commonpush", "init", "appId", "fcm", "appKey", "k");
        assertEquals(1, FirebaseApp.getApps(dart.app).size());
        deliverToFcm(dart, new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-1"));
        // The new token reaches Dart from another thread, so this polls up to 100 rounds of 20 ms.
        // For FCM the token arrives only as this event, and getToken answers null.
        for (int i = 0; i < 100 && dart.lastReceived(PushEvent.onReceiveClientId) == null; i++) {
            Thread.sleep(20);
            dart.settle();
        }

        assertEquals(Map.of("regId", "fcm-token-1"), dart.lastReceived(PushEvent.onReceiveClientId));
        assertNull(dart.call("commonpush", "getToken"));
    }

    @Test
    public void fcmMessageReachesDartAndItsInstanceIdLookUpEnds() throws InterruptedException {
        ShadowBuild.setManufacturer("samsung");
        DartSide dart = new DartSide();
        dart.call("commonpush", "init", "appId", "fcm", "appKey", "k");

        deliverToFcm(dart, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m-1")
                .putExtra("order", "42"));
        // Waits, up to about 5 seconds, for three FcmMessagingService log lines: the message, then
        // the failed instance id lookup and its IOException, which show the lookup ends.
        for (int i = 0; i < 250 && ShadowLog.getLogsForTag("FcmMessagingService").size() < 3; i++) {
            Thread.sleep(20);
            dart.settle();
        }

        List<String> logs = ShadowLog.getLogsForTag("FcmMessagingService").stream().map(item -> item.msg).toList();
        assertTrue(logs.get(0).startsWith("remoteMessage="));
        assertTrue(logs.contains("getInstanceId failed"));
        assertTrue(logs.contains("java.io.IOException: MISSING_INSTANCEID_SERVICE"));
        // Only 'order' reaches the extras; the google.message_id set on the intent is not among
        // them.
        assertEquals(Map.of("order", "42"),
                ((Map<?, ?>) dart.lastReceived(PushEvent.onReceiveNotificationResponse)).get("extras"));
    }
}
