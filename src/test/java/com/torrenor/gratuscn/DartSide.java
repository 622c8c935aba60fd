package com.torrenor.gratuscn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.torrenor.gratuscn.helper.DeviceHelper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper: starts the app as the launcher does and plays Dart's side, keeping every call that
 * native code sends and answering each channel call with its reply.
 */
public class DartSide {
    public static final String NOT_IMPLEMENTED = "notImplemented";
    public static final String NO_REPLY = "no reply";

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<MethodCall> received = new ArrayList<>();
    public final ActivityController<MainActivity> main;

    public DartSide() {
        // As in a new process, DeviceHelper is made anew from the kept data.
        ReflectionHelpers.setStaticField(DeviceHelper.class, "deviceHelperInstance", null);
        FlutterEngine.dartSide = (channel, call) -> received.add(call);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        main = Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    /** Calls METHOD on channel com.torrenor.gratuscn/CHANNEL with key, value pairs as arguments. */
    public Object call(String channel, String method, Object... keyValues) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            arguments.put((String) keyValues[i], keyValues[i + 1]);
        }
        Object[] reply = {NO_REPLY};
        main.get().getFlutterEngine().callFromDart("com.torrenor.gratuscn/" + channel, new MethodCall(method, arguments),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply[0] = result;
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply[0] = "error " + errorCode;
                    }

                    @Override
                    public void notImplemented() {
                        reply[0] = NOT_IMPLEMENTED;
                    }
                });
        settle();
        return reply[0];
    }

    /** The arguments of the last call named METHOD that native code sent, or null. */
    public Object lastReceived(String method) {
        Object arguments = null;
        for (MethodCall call : received) {
            if (call.method.equals(method)) {
                arguments = call.arguments;
            }
        }
        return arguments;
    }

    /** Runs the main looper, then each activity that the app started meanwhile, as Android would. */
    public List<Intent> settle() {
        List<Intent> started = new ArrayList<>();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(intent);
            if (!intent.getComponent().getClassName().equals(MainActivity.class.getName())) {
                try {
                    Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return started;
    }
}
