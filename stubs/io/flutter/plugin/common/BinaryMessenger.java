// Stand-in for Flutter's BinaryMessenger, which no registry serves: in-process and without a
// codec, it carries MethodCall objects between the channels and Dart's side.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call);
}
