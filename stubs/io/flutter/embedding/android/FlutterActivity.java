// Stand-in for the Flutter embedding's FlutterActivity, which no registry serves. On create it
// makes a FlutterEngine, lets the subclass configure it, hands Dart's side the initial route and
// attaches the ActivityAware plugins to this activity; on destroy it detaches them.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        // Flutter hands the route to Dart on its navigation channel.
        flutterEngine.send("flutter/navigation", new MethodCall("setInitialRoute", getInitialRoute()));
        flutterEngine.getPlugins().attachToActivity(this);
    }

    @Override
    protected void onDestroy() {
        flutterEngine.getPlugins().detachFromActivity();
        flutterEngine.destroy();
        super.onDestroy();
    }

    public String getInitialRoute() {
        return "/";
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
