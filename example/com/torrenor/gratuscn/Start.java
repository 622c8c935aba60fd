package com.torrenor.gratuscn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.torrenor.gratuscn.helper.DeviceHelper;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The start: plays the host (Android and Dart's side) for the app under Robolectric. It starts the
 * app as the launcher would, then runs each line of the file named by -Dlines:
 * <pre>
 * CHANNEL METHOD [JSON arguments]          a call from Dart's side
 * broadcast ACTION [CLASS] [JSON extras]   a broadcast, to CLASS when given
 * activity CLASS [URI] [JSON extras]       an activity start
 * service CLASS ACTION [JSON extras]       a service start
 * device [KEY=VALUE ...]                   the device: system properties, or Build fields in capitals
 * restart                                  the app started anew on the same data
 * wait MILLISECONDS                        time passes on the main looper
 * </pre>
 * It prints each reply, every call that native code makes to Dart's side, and the log. Activities and services
 * that the app starts are run as Android would run them.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ActivityController<? extends Activity>> running = new HashMap<>();

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        FlutterEngine.dartSide = (channel, call) ->
                System.out.println("  dart <- " + channel + " " + call.method + " " + call.arguments);
        launch();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("lines", "example/sample.txt")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            int brace = line.indexOf('{');
            JSONObject json = new JSONObject(brace < 0 ? "{}" : line.substring(brace));
            String[] words = (brace < 0 ? line : line.substring(0, brace)).trim().split("\\s+");
            run(words, json);
            settle();
        }
    }

    private void run(String[] words, JSONObject json) throws Exception {
        switch (words[0]) {
            case "broadcast":
                // Foreground, as push services send their broadcasts.
                Intent broadcast = extras(new Intent(words[1]).addFlags(Intent.FLAG_RECEIVER_FOREGROUND), json);
                if (words.length > 2) {
                    broadcast.setComponent(new ComponentName(app, words[2]));
                }
                app.sendBroadcast(broadcast);
                break;
            case "activity":
                Intent activity = extras(new Intent().setClassName(app, words[1]), json);
                if (words.length > 2) {
                    activity.setData(Uri.parse(words[2]));
                }
                start(activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "service":
                app.startService(extras(new Intent(words[2]).setClassName(app, words[1]), json));
                break;
            case "device":
                ShadowSystemProperties.reset();
                ShadowBuild.reset();
                for (int i = 1; i < words.length; i++) {
                    String[] pair = words[i].split("=", 2);
                    if (pair[0].equals(pair[0].toUpperCase())) {
                        ReflectionHelpers.setStaticField(Build.class, pair[0], pair[1]);
                    } else {
                        ShadowSystemProperties.override(pair[0], pair[1]);
                    }
                }
                break;
            case "restart":
                for (ActivityController<? extends Activity> controller : running.values()) {
                    controller.pause().stop().destroy();
                }
                running.clear();
                // A new process: the app's singletons start empty and read the kept data again.
                ReflectionHelpers.setStaticField(DeviceHelper.class, "deviceHelperInstance", null);
                launch();
                break;
            case "wait":
                for (long end = System.currentTimeMillis() + Long.parseLong(words[1]); System.currentTimeMillis() < end; ) {
                    settle();
                    Thread.sleep(50);
                }
                break;
            default:
                String channel = words[0];
                String method = words[1];
                FlutterEngine engine = ((FlutterActivity) running.get(MainActivity.class.getName()).get()).getFlutterEngine();
                engine.callFromDart(channel, new MethodCall(method, toMap(json)), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        System.out.println("  reply " + method + ": success " + result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        System.out.println("  reply " + method + ": error " + errorCode + " " + errorMessage);
                    }

                    @Override
                    public void notImplemented() {
                        System.out.println("  reply " + method + ": notImplemented");
                    }
                });
        }
    }

    private void launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
    }

    /** Runs an activity start: an activity still running gets it through onNewIntent (singleTop). */
    private void start(Intent intent) {
        String name = intent.getComponent().getClassName();
        System.out.println("  start activity " + name + " " + intent.getExtras() + " " + intent.getData());
        ActivityController<? extends Activity> controller = running.get(name);
        if (controller != null && !controller.get().isFinishing()) {
            controller.newIntent(intent);
            return;
        }
        try {
            controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        running.put(name, controller);
        if (controller.get().isFinishing()) {
            System.out.println("  finished " + name);
            running.remove(name);
        }
    }

    /** Runs the main looper and every activity and service start that the app made meanwhile. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            start(intent);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : info != null ? info.serviceInfo.name : null;
            System.out.println("  start service " + name + " " + intent.getAction() + " " + intent.getExtras());
            if (name == null) {
                continue;
            }
            try {
                Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent extras(Intent intent, JSONObject json) {
        for (Map.Entry<String, Object> entry : toMap(json).entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                intent.putExtra(entry.getKey(), (int) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(entry.getKey(), (boolean) value);
            } else {
                intent.putExtra(entry.getKey(), value == null ? null : value.toString());
            }
        }
        return intent;
    }

    private static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.isNull(key) ? null : json.opt(key));
        }
        return map;
    }
}
