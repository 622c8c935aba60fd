/*
 * Keeps one shared DeviceHelper per process, holding app and OS version strings, a device name
 * built from the manufacturer and model, and an install-scoped ID. The ID and the
 * request-encryption flag are stored in a private SharedPreferences file named after TAG. The
 * encryption flag is read lazily and cached in isEncrypt, so setRequestEncrypt overrides it both
 * in memory and in storage.
 */
package com.torrenor.gratuscn.helper

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import java.util.UUID

class DeviceHelper private constructor(private val applicationContext: Context,
                                       val appVersionName: String,
                                       val deviceOSVersion: String) {
    companion object {
        const val TAG = "DeviceHelper"
        const val DEVICE_TYPE_ID = "2"
        const val KEY_UUID = "KEY_UUID"
        const val REQUEST_ENCRYPT = "REQUEST_ENCRYPT"
        private var deviceHelperInstance: DeviceHelper? = null

        /**
         * The first caller's arguments build the instance; later calls return that same instance
         * and ignore the arguments they pass.
         */
        fun getInstance(applicationContext: Context, appVersionName: String, deviceOSVersion: String): DeviceHelper {
            if (deviceHelperInstance == null) {
                synchronized(DeviceHelper::class.java) {
                    if (deviceHelperInstance == null) {
                        deviceHelperInstance = DeviceHelper(applicationContext, appVersionName, deviceOSVersion)
                    }
                }
            }
            return deviceHelperInstance!!
        }
    }

    /**
     * Must stay above the init block, because property initializers and init run in declaration
     * order and getUniquePsuedoID reads preferences.
     */
    private var preferences : SharedPreferences = applicationContext.getSharedPreferences(TAG, Context.MODE_PRIVATE)
    val deviceId: String
    val deviceName: String

    var isEncrypt : Boolean? = null
    val deviceTypeId = DEVICE_TYPE_ID

    init {
        deviceId = getUniquePsuedoID()
        deviceName = getDeviceNameImpl()
    }

    private fun getUniquePsuedoID(): String {
        val uniqueId: String
        // Once a random UUID is stored, every later launch returns it, so the ID stays stable
        // until the app's data is cleared.
        if (preferences.contains(KEY_UUID)) {
            uniqueId = preferences.getString(KEY_UUID, "")?:""
        } else {
            uniqueId = UUID.randomUUID().toString()
            preferences.edit().putString(KEY_UUID, uniqueId).apply()
        }
        return uniqueId
    }

    private fun getDeviceNameImpl(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL

        // The check is case-sensitive: manufacturer "samsung" with model "SM-G991B" gives "Samsung
        // SM-G991B", while model "Pixel 7" from manufacturer "Pixel" gives just "Pixel 7".
        return if (model.startsWith(manufacturer))
            capitalize(model)
        else
            capitalize(manufacturer) + " " + model
    }

    private fun capitalize(s: String?): String {
        if (s.isNullOrEmpty()) {
            return ""
        }

        val first = s[0]
        // Only the first character changes, for example "xiaomi" becomes "Xiaomi"; an empty or
        // null string returns "".
        return if (first.isUpperCase()) s else Character.toUpperCase(first) + s.substring(1)
    }

    /**
     * Updates the cache first so the next getRequestEncrypt returns this value without reading
     * preferences.
     */
    fun setRequestEncrypt(enable: Boolean) {
        isEncrypt = enable
        preferences.edit().putBoolean(REQUEST_ENCRYPT, enable).apply()
    }

    // Defaults to encrypted requests unless the package name ends with "dev"
    fun getRequestEncrypt(): Boolean? {
        // A stored value takes priority over the package-name rule; after the first call the
        // cached value is returned.
        if (isEncrypt == null) {
            isEncrypt = if (preferences.contains(REQUEST_ENCRYPT)) {
                preferences.getBoolean(REQUEST_ENCRYPT, !applicationContext.packageName.endsWith("dev"))
            } else {
                !applicationContext.packageName.endsWith("dev")
            }
        }
        return isEncrypt
    }
}
