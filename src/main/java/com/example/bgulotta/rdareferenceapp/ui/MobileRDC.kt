package com.example.bgulotta.rdareferenceapp.ui

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import androidx.biometric.BiometricManager

/**
 * The application. Its companion holds the app's state: the session, the device details sent to
 * the web service, the settings flags, and the remembered login values kept in SharedPreferences.
 */
class MobileRDC : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    /**
     * Small string checks used by the screens.
     */
    object utils {
        fun isBlank(value: String?): Boolean = value.isNullOrBlank()
    }

    companion object {
        private lateinit var instance: MobileRDC

        private val prefs: SharedPreferences
            get() = instance.getSharedPreferences("MobileRDC", Context.MODE_PRIVATE)

        /** When true, the web service client answers itself instead of calling R.string.web_service. */
        var mockMode = false

        /** The session token; every response carries the next one. */
        var token = ""

        /** The user name and company of the current login. */
        var username = ""
        var company = ""

        /** The state of the remember switch for the current login. */
        var saveUsername = false

        /** Settings from GetSettings. */
        var allowSaveUsername = false
        var enablePasswordChange = false

        /** Lets a keystore that is not inside secure hardware count as hardware backed. */
        var isHardwareBackingOverridden = false

        /** The user name and company saved by the last successful login. */
        var savedUsername: String?
            get() = prefs.getString("savedUsername", null)
            set(value) = prefs.edit().putString("savedUsername", value).apply()
        var savedCompany: String?
            get() = prefs.getString("savedCompany", null)
            set(value) = prefs.edit().putString("savedCompany", value).apply()

        /** The remember switch: whether the login screen fills in the saved user name and company. */
        var rememberPassword: Boolean
            get() = prefs.getBoolean("rememberPassword", false)
            set(value) = prefs.edit().putBoolean("rememberPassword", value).apply()

        /** Whether biometric login is turned on. */
        var biometricsEnabled: Boolean
            get() = prefs.getBoolean("biometricsEnabled", false)
            set(value) = prefs.edit().putBoolean("biometricsEnabled", value).apply()

        /** The user name and company the stored biometric token was registered for. */
        var storedUserName: String?
            get() = prefs.getString("storedUserName", null)
            set(value) = prefs.edit().putString("storedUserName", value).apply()
        var storedCompany: String?
            get() = prefs.getString("storedCompany", null)
            set(value) = prefs.edit().putString("storedCompany", value).apply()

        /** Records the current user as the owner of the biometric token just stored. */
        fun saveBiometricToken() {
            storedUserName = username
            storedCompany = company
        }

        /** Forgets the owner of the biometric token. */
        fun clearBiometricToken() {
            storedUserName = null
            storedCompany = null
        }

        /** Whether the device can offer strong biometric authentication. */
        val biometricsAllowed: Boolean
            get() = BiometricManager.from(instance).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS

        /** Device and app details for DeviceTracking and the credentials. */
        val deviceId: String
            get() = Settings.Secure.getString(instance.contentResolver, Settings.Secure.ANDROID_ID)
        val appBundleId: String
            get() = instance.packageName
        val appVersion: String
            get() = instance.packageManager.getPackageInfo(instance.packageName, 0).versionName
        val deviceModel: String
            get() = Build.MODEL
        val deviceSystemName: String
            get() = "Android"

        fun isNullOrEmpty(value: String?): Boolean = value.isNullOrEmpty()
    }
}
