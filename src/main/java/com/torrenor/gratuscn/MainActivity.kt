/*
 * Hosts the Flutter UI, starting it at a fixed route and registering five app-specific plugins on
 * the engine. Each new intent replaces the activity's current one, so later reads of the intent,
 * such as the one in AppCommonPlugin.setupWxApi, see the newest intent.
 */
package com.torrenor.gratuscn

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.torrenor.gratuscn.plugins.AppCommonPlugin
import com.torrenor.gratuscn.plugins.BaiduStatisticsPlugin
import com.torrenor.gratuscn.plugins.DeviceInfoPlugin
import com.torrenor.gratuscn.plugins.JumpPlugin
import com.torrenor.gratuscn.push.CommonPushPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {
    /**
     * The part after the question mark is a JSON object, and getInitialRoute hands the whole
     * string to Flutter as it is.
     */
    private val initialRoute = "router_gratus?{\"url\":\"home/id?name=1\"}";

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("| MainActivity | - ", "onCreate:");
    }

    override fun getInitialRoute(): String {
        return initialRoute;
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)

        // Adding a plugin runs its onAttachedToEngine, which for plugins such as AppCommonPlugin
        // and BaiduStatisticsPlugin is where their method channels open.
        flutterEngine.plugins.add(JumpPlugin())
        flutterEngine.plugins.add(DeviceInfoPlugin())
        flutterEngine.plugins.add(CommonPushPlugin());
        flutterEngine.plugins.add(BaiduStatisticsPlugin())
        flutterEngine.plugins.add(AppCommonPlugin())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent); // set current intent so that consecutive calls to the method getIntent() shows the latest intent.
        Log.d("| MainActivity | - ", "onCreate:onNewIntent");
    }
}
