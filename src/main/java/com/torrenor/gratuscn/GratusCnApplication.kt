/*
 * Application subclass for the Flutter app that installs MultiDex support as soon as the base
 * context is attached.
 */
package com.torrenor.gratuscn

import android.content.Context
import androidx.multidex.MultiDex
import io.flutter.app.FlutterApplication

class GratusCnApplication: FlutterApplication() {
    private val TAG = javaClass.simpleName

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
    }
}
