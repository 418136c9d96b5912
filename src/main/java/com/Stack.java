package com;

import android.content.ContentResolver;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Reads device identifiers for SystemUtil.getDeviceID.
 */
public class Stack {

    /**
     * The phone's device id; throws SecurityException without READ_PHONE_STATE.
     */
    public static String getDeviceId(TelephonyManager tm) {
        // Throws SecurityException when READ_PHONE_STATE is not granted, as DeviceFactsTest shows.
        return tm.getDeviceId();
    }

    /**
     * Gives null when the setting has never been written.
     */
    public static String secureGetString(ContentResolver resolver, String name) {
        return Settings.Secure.getString(resolver, name);
    }
}
