// Stand-in for the Flutter engine, which no registry serves: in-process and without a codec. It is
// the messenger of its channels: Dart's side (the host's dartSide hook) calls a channel's handler
// through callFromDart and gets the reply, and hears every call that native code sends.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class FlutterEngine implements BinaryMessenger {
    /** Dart's side: receives (channel, call) for each call that native code makes. */
    public static BiConsumer<String, MethodCall> dartSide = (channel, call) -> { };

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(context.getApplicationContext(), this);
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call) {
        dartSide.accept(channel, call);
    }

    /** A call from Dart's side; a channel with no handler answers notImplemented, as Flutter does. */
    public void callFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    public void destroy() {
        plugins.removeAll();
    }
}
