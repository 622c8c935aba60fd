/*
 * Robolectric tests of a launcher start through DartSide. They check that the app is a
 * GratusCnApplication, that Dart gets an initial route and that each channel answers. A second
 * test checks that an intent delivered to the running MainActivity replaces its intent.
 */
package com.torrenor.gratuscn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsHandsDartTheRouteAndEveryChannelAnswers() {
        DartSide dart = new DartSide();

        assertTrue(dart.app instanceof GratusCnApplication);
        assertEquals("router_gratus?{\"url\":\"home/id?name=1\"}", dart.lastReceived("setInitialRoute"));
        assertEquals("other", dart.call("commonpush", "getRom"));
        assertTrue(((Map<?, ?>) dart.call("deviceinfo", "getDeviceInfo")).containsKey("deviceId"));
        // A notImplemented reply, unlike the starting NO_REPLY, shows that a handler on that
        // channel answered.
        assertEquals(DartSide.NOT_IMPLEMENTED, dart.call("jump", "open"));
        assertEquals(DartSide.NOT_IMPLEMENTED, dart.call("appcommon", "share"));
        assertEquals(DartSide.NOT_IMPLEMENTED, dart.call("baidustatistics", "share"));
    }

    @Test
    public void newIntentBecomesTheActivitysIntent() {
        DartSide dart = new DartSide();
        Intent intent = new Intent(dart.app, MainActivity.class).putExtra("page", "news");

        dart.main.newIntent(intent);

        // assertSame requires the very intent passed to newIntent, not an equal copy.
        assertSame(intent, dart.main.get().getIntent());
    }
}
