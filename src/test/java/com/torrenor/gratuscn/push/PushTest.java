/*
 * Robolectric tests of the push layer: how PushHelper.getRom picks a ROM from system properties,
 * Build.DISPLAY and the manufacturer, and how a push broadcast or a notification click reaches
 * Dart. Each delivery test makes a DartSide, sends an explicit broadcast or launches
 * OpenClickActivity, and calls settle. It then reads the last payload recorded for a PushEvent,
 * whose extras map shows which intent extras are passed on and which are dropped.
 */
package com.torrenor.gratuscn.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.torrenor.gratuscn.DartSide;
import com.torrenor.gratuscn.MainActivity;
import com.torrenor.gratuscn.OpenClickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void getRomTakesTheFirstMatchInItsOrder() {
        // Only the MIUI property is set, so xiaomi beats the samsung manufacturer. The next step
        // adds the EMUI property while MIUI stays set, and huawei then wins, so the EMUI check
        // comes first.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V14");
        ShadowBuild.setManufacturer("samsung");
        assertEquals("xiaomi", PushHelper.getRom());
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_12");
        assertEquals("huawei", PushHelper.getRom());
        // Reset clears both properties, so the Flyme marker in Build.DISPLAY becomes the first
        // match. Blanking DISPLAY afterwards leaves only the manufacturer: samsung gives samsung,
        // while Google gives other.
        ShadowSystemProperties.reset();
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "Flyme 9");
        assertEquals("meizu", PushHelper.getRom());
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "");
        assertEquals("samsung", PushHelper.getRom());
        ShadowBuild.setManufacturer("Google");
        assertEquals("other", PushHelper.getRom());
    }

    @Test
    public void pushBroadcastsReachDartWithTheirFilteredExtras() {
        DartSide dart = new DartSide();
        String receiver = PushReceiver.class.getName();

        dart.app.sendBroadcast(new Intent(PushInterface.ACTION_REGISTRATION_ID).setClassName(dart.app, receiver)
                .putExtra(PushInterface.EXTRA_REGISTRATION_ID, "reg-1"));
        dart.app.sendBroadcast(new Intent(PushInterface.ACTION_MESSAGE_RECEIVED).setClassName(dart.app, receiver)
                .putExtra(PushInterface.EXTRA_MESSAGE, "hello").putExtra("platform", "x").putExtra("order", "42"));
        dart.app.sendBroadcast(new Intent(PushInterface.ACTION_NOTIFICATION_RECEIVED).setClassName(dart.app, receiver)
                .putExtra(PushInterface.EXTRA_NOTIFICATION_TITLE, "News").putExtra(PushInterface.EXTRA_NOTIFICATION_ID, 7)
                .putExtra(PushInterface.EXTRA_ALERT, "Read now").putExtra("cn.jpush.android.TITLE", "t"));
        // The reads below come after settle, which the test relies on to have the three queued
        // broadcasts handled.
        dart.settle();

        assertEquals("reg-1", ((Map<?, ?>) dart.lastReceived(PushEvent.onReceiveClientId)).get("regId"));
        Map<?, ?> message = (Map<?, ?>) dart.lastReceived(PushEvent.onReceiveNotificationResponse);
        assertEquals("hello", message.get("message"));
        // 'platform' was sent but is missing here, while 'order' passes through, so the receiver
        // filters extras by key rather than copying each one.
        assertEquals(Map.of("extra_message", "hello", "order", "42"), message.get("extras"));
        Map<?, ?> arrived = (Map<?, ?>) dart.lastReceived(PushEvent.onNotificationMessageArrived);
        assertEquals("News", arrived.get("title"));
        assertEquals("Read now", arrived.get("alert"));
        // The notification id keeps its int type (7), and 'cn.jpush.android.TITLE' is dropped.
        assertEquals(Map.of("extra_notification_title", "News", "extra_alert", "Read now", "extra_notification_id", 7),
                arrived.get("extras"));
    }

    @Test
    public void openedNotificationReachesDartAndBringsTheAppForward() {
        DartSide dart = new DartSide();

        dart.app.sendBroadcast(new Intent(PushInterface.ACTION_NOTIFICATION_OPENED).setClassName(dart.app, PushReceiver.class.getName())
                .putExtra(PushInterface.EXTRA_NOTIFICATION_TITLE, "News").putExtra("key_show_entity", "e"));
        // The list settle returns is read as the intents started meanwhile. MainActivity is
        // started from the receiver, not from an activity, which on Android needs the
        // FLAG_ACTIVITY_NEW_TASK checked below.
        List<Intent> started = dart.settle();

        // 'key_show_entity' is dropped, leaving only the title.
        assertEquals(Map.of("extra_notification_title", "News"),
                ((Map<?, ?>) dart.lastReceived(PushEvent.onNotificationMessageClicked)).get("extras"));
        assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertTrue((started.get(0).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void notificationClickTakesTheUriBeforeTheExtrasAndAlwaysFinishes() {
        DartSide dart = new DartSide();
        // Both a deep-link URI and an 'extras' JSON naming a different page are given, so the
        // asserts show which source wins.
        Intent both = new Intent(dart.app, OpenClickActivity.class).setData(Uri.parse("gratus://open?page=news"))
                .putExtra("extras", "{\"page\":\"other\"}").putExtra("_push_msgid", "m-1");

        assertTrue(Robolectric.buildActivity(OpenClickActivity.class, both).setup().get().isFinishing());
        dart.settle();
        Map<?, ?> extras = (Map<?, ?>) ((Map<?, ?>) dart.lastReceived(PushEvent.onNotificationMessageClicked)).get("extras");
        assertEquals("gratus://open?page=news", extras.get(PushInterface.EXTRA_EXTRA));
        // '_push_msgid' was set on the intent, yet no message id reaches Dart under EXTRA_MSG_ID.
        assertNull(extras.get(PushInterface.EXTRA_MSG_ID));

        // Clearing the record lets the isEmpty check see only the second launch: with neither a
        // URI nor extras, the activity still finishes but sends nothing to Dart.
        dart.received.clear();
        Intent neither = new Intent(dart.app, OpenClickActivity.class);
        assertTrue(Robolectric.buildActivity(OpenClickActivity.class, neither).setup().get().isFinishing());
        dart.settle();
        assertTrue(dart.received.isEmpty());
    }
}
