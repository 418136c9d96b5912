/*
 * Reports two network facts for the game: the SIM operator's name and a small integer code for the
 * active connection. getNetworkState checks in order whether any connection is up, whether it is
 * Wi-Fi, and whether it is mobile, and only then maps the mobile subtype to a generation. Both
 * methods are static and keep no state. A missing system service gives the empty name or the none
 * code rather than an exception.
 */
package com.yw.game;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network facts sent to the game at login as "operator" and "net".
 */
public class NetUtils {
    /**
     * These values are what getNetworkState returns, and callers see them only as numbers: 0 when
     * offline, 1 on Wi-Fi, 4 on LTE. Renumbering them changes what is reported.
     */
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_2G = 2;
    private static final int NETWORK_3G = 3;
    private static final int NETWORK_4G = 4;
    private static final int NETWORK_OTHER = 5;

    /**
     * The SIM operator's name; "" when there is none.
     */
    public static String getOperatorName(Context context) {
        // Both the manager and the operator name may be null, and each is checked so that the
        // result is never null.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm != null ? tm.getSimOperatorName() : null;
        return name != null ? name : "";
    }

    /**
     * The active connection: none, wifi, 2G, 3G or 4G by the mobile subtype, or other.
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null NetworkInfo means there is no active network. Both that case and a network that
        // is present but not connected give NETWORK_NONE.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Any type other than Wi-Fi and mobile, such as TYPE_ETHERNET, stops here, so only mobile
        // connections reach the subtype switch.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_OTHER;
        }
        // Subtypes not listed, including NETWORK_TYPE_UNKNOWN and NETWORK_TYPE_NR, fall to the
        // default and give NETWORK_OTHER. For example, EDGE gives 2 and HSPAP gives 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            default:
                return NETWORK_OTHER;
        }
    }
}
