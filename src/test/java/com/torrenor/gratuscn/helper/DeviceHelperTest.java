/*
 * Tests DeviceHelper's device name, its kept device id and its encrypt flag. Each check goes
 * through fresh, which clears the static singleton and builds a new DeviceHelper, so every value
 * is read again from Build and the stored preferences as in a new process.
 */
package com.torrenor.gratuscn.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** A DeviceHelper made anew, as in a new process. */
    private static DeviceHelper fresh(Context context) {
        ReflectionHelpers.setStaticField(DeviceHelper.class, "deviceHelperInstance", null);
        return DeviceHelper.Companion.getInstance(context, "1.0.0", "15");
    }

    private String deviceName(String manufacturer, String model) {
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setModel(model);
        return fresh(app).getDeviceName();
    }

    @Test
    public void deviceNameAddsTheManufacturerUnlessTheModelStartsWithIt() {
        assertEquals("Google Pixel 7", deviceName("Google", "Pixel 7"));
        assertEquals("HUAWEI P30", deviceName("HUAWEI", "HUAWEI P30"));
        // A lower-case manufacturer is expected to be capitalised, so "xiaomi" with "mi 9" gives
        // "Xiaomi mi 9".
        assertEquals("Xiaomi mi 9", deviceName("xiaomi", "mi 9"));
    }

    @Test
    public void deviceIdIsKeptInPreferencesUntilTheyAreCleared() {
        String first = fresh(app).getDeviceId();

        assertEquals(first, fresh(app).getDeviceId());
        // Clearing the DeviceHelper.TAG preferences removes the kept id, so the next fresh
        // instance has to make a new one.
        app.getSharedPreferences(DeviceHelper.TAG, Context.MODE_PRIVATE).edit().clear().commit();
        assertNotEquals(first, fresh(app).getDeviceId());
    }

    @Test
    public void encryptDefaultsByPackageNameAndIsOverriddenBySet() {
        // Only the package name differs from app, so the dev name alone is expected to turn the
        // encrypt default off.
        Context devBuild = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.torrenor.gratuscn.dev";
            }
        };

        assertEquals(true, fresh(app).getRequestEncrypt());
        assertEquals(false, fresh(devBuild).getRequestEncrypt());
        // The value set here is expected to survive into the next fresh instance, so it has to be
        // stored rather than only held in memory.
        fresh(devBuild).setRequestEncrypt(true);
        assertEquals(true, fresh(devBuild).getRequestEncrypt());
    }
}
