/*
 * Opens the "com.torrenor.gratuscn/appcommon" method channel and answers two calls from Dart: one
 * sends the app's task to the background, and the other sets up the WeChat API through fluwx using
 * the current activity and its intent. The activity comes from onAttachedToActivity, so both calls
 * need that callback to have run first.
 */
package com.torrenor.gratuscn.plugins

import android.app.Activity
import android.content.Context
import android.util.Log
import com.jarvan.fluwx.handlers.FluwxRequestHandler
import com.jarvan.fluwx.handlers.WXAPiHandler
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/// com.torrenor.gratuscn/appcommon
/// 类似WXAPIEntryActivity的处理类
class AppCommonPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    private lateinit var mMethodChannel: MethodChannel

    /**
     * This is lateinit and is set only in onAttachedToActivity; a channel call made before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: Activity

    private lateinit var mApplicationContext: Context

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        mApplicationContext = binding.applicationContext
        mMethodChannel = MethodChannel(binding.binaryMessenger, "com.torrenor.gratuscn/appcommon")
        mMethodChannel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        mMethodChannel.setMethodCallHandler(null)
    }

    /**
     * Each known call replies success(null) after its work completes; any other method name gets
     * notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "exitToAppBack" -> {
                exitToAppBack()
                result.success(null)
            }
            "setupWxApi" -> {
                setupWxApi()
                result.success(null)
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * 请注意使用此方法时要使用微信专用appId和Intent
     */
    private fun setupWxApi() {

        Log.d("setupWxApi", "setupWxApi-----------")

        WXAPiHandler.setupWxApi("YOUR_WECHAT_APP_ID", mActivity)
        val intent = mActivity.intent
        // The activity's intent is the latest one because MainActivity.onNewIntent calls
        // setIntent, so fluwx handles the request that most recently opened the app.
        FluwxRequestHandler.handleRequestInfoFromIntent(intent)

    }

    /// 退出至后台
    private fun exitToAppBack() {
        // With false, the task moves back only when this activity is the root of its task.
        mActivity.moveTaskToBack(false)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        mActivity = binding.activity
    }

    /**
     * These callbacks leave mActivity unchanged, so it keeps the activity from the last
     * onAttachedToActivity.
     */
    override fun onDetachedFromActivityForConfigChanges() {

    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {

    }

    override fun onDetachedFromActivity() {

    }


}
