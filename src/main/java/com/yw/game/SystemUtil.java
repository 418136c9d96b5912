/*
 * Static helpers for build and device details. MainActivity uses getMac, getSystemVersion,
 * getDeviceID and getResolution to fill its login payload. getDeviceID asks Stack first and falls
 * back to the ANDROID_ID secure setting when no id comes back. debug prints only while the mutable
 * DEBUG flag is true.
 */
package com.yw.game;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.Stack;

public class SystemUtil {
    public static boolean DEBUG = true;

    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit of the app's flags; any exception yields false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getDeviceID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String serialno = null;
        try {
            serialno = tm != null ? Stack.getDeviceId(tm) : null;
        } catch (SecurityException ex) {
            System.out.println("SecurityException");
            // without READ_PHONE_STATE
        }

        // serialno is null here when there is no TelephonyManager, when a SecurityException was
        // caught, or when Stack returned null.
        if (serialno == null) {
            serialno = Stack.secureGetString(context.getContentResolver(),
                    Secure.ANDROID_ID);
        }
        return serialno;
    }

    public static String getMac(Context context) {
        String mac = "";

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            // The empty default is kept only when no WifiManager is available; otherwise whatever
            // getMacAddress returns is passed through.
            mac = wifi.getConnectionInfo().getMacAddress();
        }

        return mac;
    }

    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static void debug(String log) {
        if(!DEBUG) {
            return;
        }
        System.out.println("sdk-xy:" + log);
    }

	/**
	 * 获取屏幕的宽和高
	 *
	 * @return String 得到字符串 格式为 widthPixels*heightPixels
	 */
	public static String getResolution(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		// Uses the current display metrics, so for example a 1080 by 2340 display yields
		// "1080*2340".
		return String.format("%d*%d", width, height);
	}

}
