/*
 * Robolectric tests for two device facts. NetUtils.getNetworkState is checked against connections
 * set on the shadow ConnectivityManager. SystemUtil.getDeviceID is checked against a shadow
 * TelephonyManager and a stored ANDROID_ID. Each step sets shadow state first and then reads the
 * fact, so within a test the order of setting and asserting matters.
 */
package com.yw.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {

    @Test
    public void networkStateNamesTheActiveConnection() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);

        // A null active network is the offline case, expected as 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, NetUtils.getNetworkState(context));

        // Every network() built here is connected, so only its type and subtype decide the code.
        // For Wi-Fi the subtype 0 is ignored; EDGE is expected as 2, UMTS as 3 and LTE as 4.
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0));
        assertEquals(1, NetUtils.getNetworkState(context));

        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals(2, NetUtils.getNetworkState(context));

        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS));
        assertEquals(3, NetUtils.getNetworkState(context));

        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals(4, NetUtils.getNetworkState(context));
    }

    @Test
    public void deviceIdIsThePhoneIdUnlessRefused() {
        Context context = RuntimeEnvironment.getApplication();
        // ANDROID_ID is stored first so that the fallback after the refusal has a known value to
        // compare against.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        ShadowTelephonyManager phone = shadowOf(context.getSystemService(TelephonyManager.class));
        phone.setDeviceId("imei-1");
        assertEquals("imei-1", SystemUtil.getDeviceID(context));

        // With READ_PHONE_STATE refused, the shadow's getDeviceId throws SecurityException.
        // getDeviceID is then expected to answer with the stored ANDROID_ID.
        phone.setReadPhoneStatePermission(false);
        assertEquals("android-1", SystemUtil.getDeviceID(context));
    }

    /**
     * Builds a NetworkInfo that reports itself as connected and available, so getNetworkState gets
     * past its isConnected check.
     */
    private static NetworkInfo network(int type, int subtype) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
                NetworkInfo.State.CONNECTED);
    }
}
