/*
 * Registers a handler on the com.torrenor.gratuscn/jump channel while attached to an engine and
 * removes it on detach; meanwhile every call, whatever its method or arguments, answers
 * notImplemented.
 */
package com.torrenor.gratuscn.plugins

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/// com.torrenor.gratuscn/jump: no method is named for it yet, so every call answers notImplemented.
class JumpPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    var methodChannel: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel = MethodChannel(binding.binaryMessenger, "com.torrenor.gratuscn/jump")
        methodChannel?.setMethodCallHandler(this)
    }

    /**
     * The handler is cleared before the channel is dropped, so calls after detach no longer reach
     * this plugin.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel?.setMethodCallHandler(null)
        methodChannel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        result.notImplemented()
    }
}
