/*
 * Robolectric tests that drive the app's channels through DartSide and check their effects: the
 * activity's task moving back, log lines from the WeChat SDK and the Baidu plugin, and
 * DeviceInfoPlugin's replies. Each test builds its own DartSide, so DeviceHelper's singleton and
 * MainActivity start anew every time.
 */
package com.torrenor.gratuscn.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.torrenor.gratuscn.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    private static boolean logged(String tag, String message) {
        // True when any log line under tag contains message as a substring, so a short message
        // also matches longer lines.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(message));
    }

    @Test
    public void exitToAppBackMovesTheTaskBack() {
        DartSide dart = new DartSide();

        dart.call("appcommon", "exitToAppBack");

        assertTrue(shadowOf(dart.main.get()).isTaskMovedToBack());
    }

    @Test
    public void setupWxApiRegistersTheWeChatApiAndHandsItTheIntent() {
        DartSide dart = new DartSide();

        dart.call("appcommon", "setupWxApi");

        assertTrue(logged("MicroMsg.SDK.WXApiImplV10", "register app"));
        assertTrue(logged("MicroMsg.SDK.WXApiImplV10", "handleIntent"));
    }

    @Test
    public void pageEventsReachBaiduOnlyAfterInit() {
        DartSide dart = new DartSide();

        // This page start comes before init and is expected to leave no log. Those after init log
        // the method name joined directly to the page name, as in "onPageStarthome".
        dart.call("baidustatistics", "onPageStart", "pageName", "splash");
        dart.call("baidustatistics", "init");
        dart.call("baidustatistics", "onPageStart", "pageName", "home");
        dart.call("baidustatistics", "onPageEnd", "pageName", "home");

        assertFalse(logged("BaiduStatisticsPlugin", "splash"));
        assertTrue(logged("BaiduStatisticsPlugin", "onPageStarthome"));
        assertTrue(logged("BaiduStatisticsPlugin", "onPageEndhome"));
    }

    @Test
    public void deviceInfoAnswersWhatDeviceHelperHoldsAndSetsTheEncryptFlag() {
        DartSide dart = new DartSide();

        Map<?, ?> before = (Map<?, ?>) dart.call("deviceinfo", "getDeviceInfo");
        // setRequestEncrypt answers success with null, which DartSide returns as null, unlike
        // NO_REPLY or an error string.
        assertEquals(null, dart.call("deviceinfo", "setRequestEncrypt", "enable", false));
        Map<?, ?> after = (Map<?, ?>) dart.call("deviceinfo", "getDeviceInfo");

        assertEquals(true, before.get("requestEncrypt"));
        assertEquals(false, after.get("requestEncrypt"));
        // The device id is expected to stay the same across the flag change.
        assertEquals(before.get("deviceId"), after.get("deviceId"));
        assertEquals("2", after.get("deviceTypeId"));
        assertEquals("1.0.0", after.get("appVersionName"));
    }
}
