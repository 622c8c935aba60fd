// Stand-in for the Flutter embedding's FlutterApplication, which no registry serves: the plain
// Application that a Flutter app extends.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
