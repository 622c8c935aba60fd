/*
 * Forwards Dart calls on the "com.torrenor.gratuscn/baidustatistics" channel to Baidu's
 * StatService. initPrivacyStatus marks collection as unauthorized, while init authorizes it,
 * starts the service and sets isAgreePrivacy. Page start and end events reach StatService only
 * after init has run; before that they are dropped, yet Dart still receives success.
 */
package com.torrenor.gratuscn.plugins

import android.content.Context
import android.util.Log
import com.baidu.mobstat.StatService
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class BaiduStatisticsPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    var methodChannel: MethodChannel? = null
    private var applicationContext: Context? = null
    /**
     * Only init sets this to true and nothing resets it, so once tracking is enabled it stays on
     * for the life of the plugin instance.
     */
    private var isAgreePrivacy: Boolean = false

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {

        applicationContext = binding.applicationContext
        methodChannel = MethodChannel(binding.binaryMessenger, "com.torrenor.gratuscn/baidustatistics")
        methodChannel?.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

        // After detach the context is null, and StatService calls made later would receive null.
        applicationContext = null
        methodChannel?.setMethodCallHandler(null)
        methodChannel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {

        // When the method is unknown, the else branch returns notImplemented directly, so the
        // success call below runs only for the four handled names.
        when (call.method) {
            "initPrivacyStatus" -> this.initPrivacyStatus()
            "init" -> this.init()
            "onPageStart" -> onPageStart(call.argument("pageName"))
            "onPageEnd" -> onPageEnd(call.argument("pageName"))
            else -> return result.notImplemented()
        }
        result.success(null)
    }

    /**
     * 阻断百度统计收集信息
     */
    private fun initPrivacyStatus() {
        Log.d("BaiduStatisticsPlugin","initPrivacy")
        // Passing false tells StatService that the user has not authorized collection, which
        // blocks it until init authorizes it.
        StatService.setAuthorizedState(applicationContext, false)
    }

    /**
     * 初始化百度统计
     */
    private fun init() {
        Log.d("BaiduStatisticsPlugin","init")
        //全局埋点开关
        isAgreePrivacy = true
        //认证开关
        StatService.setAuthorizedState(applicationContext, true)
        StatService.setDebugOn(false)
        //初始化
        StatService.start(applicationContext)
    }

    //页面开始统计
    private fun onPageStart(pageName: String?) {
        // For example, onPageStart("home") sent before init logs nothing and sends nothing, while
        // the same call after init reaches StatService.
        if (isAgreePrivacy) {
            Log.d("BaiduStatisticsPlugin","onPageStart"+pageName)
            StatService.onPageStart(applicationContext, pageName)
        }
    }

    //页面结束统计
    private fun onPageEnd(pageName: String?) {
        if (isAgreePrivacy) {
            Log.d("BaiduStatisticsPlugin","onPageEnd"+pageName)
            StatService.onPageEnd(applicationContext, pageName)
        }
    }
}
