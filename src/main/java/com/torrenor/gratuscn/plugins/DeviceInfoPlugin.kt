/*
 * Answers the com.torrenor.gratuscn/deviceinfo channel from the DeviceHelper fetched when the
 * plugin attaches. getDeviceInfo returns that helper's fields as one map, setRequestEncrypt
 * changes its encrypt flag, and any other method answers notImplemented. The handler is registered
 * at attach and removed at detach, so calls reach it only in between, and deviceHelper stays unset
 * until attach has run.
 */
package com.torrenor.gratuscn.plugins

import android.os.Build
import com.torrenor.gratuscn.helper.DeviceHelper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/// com.torrenor.gratuscn/deviceinfo: hands Dart what DeviceHelper holds.
class DeviceInfoPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    var methodChannel: MethodChannel? = null
    private lateinit var deviceHelper: DeviceHelper

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val context = binding.applicationContext
        // A null versionName becomes an empty string, so DeviceHelper never gets null for it.
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        deviceHelper = DeviceHelper.getInstance(context, versionName, Build.VERSION.RELEASE)
        methodChannel = MethodChannel(binding.binaryMessenger, "com.torrenor.gratuscn/deviceinfo")
        methodChannel?.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel?.setMethodCallHandler(null)
        methodChannel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getDeviceInfo" -> result.success(mapOf(
                "deviceId" to deviceHelper.deviceId,
                "deviceName" to deviceHelper.deviceName,
                "deviceTypeId" to deviceHelper.deviceTypeId,
                "appVersionName" to deviceHelper.appVersionName,
                "deviceOSVersion" to deviceHelper.deviceOSVersion,
                "requestEncrypt" to deviceHelper.getRequestEncrypt()))
            "setRequestEncrypt" -> {
                // A missing enable argument counts as false; only true turns encryption on.
                deviceHelper.setRequestEncrypt(call.argument<Boolean>("enable") == true)
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }
}
