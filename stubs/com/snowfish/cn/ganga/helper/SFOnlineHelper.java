// Stand-in for the channel SDK (sign-in and billing services are not rebuilt here). It answers as a
// ready channel, signs in only the account that a test handed it, answers every payment unpaid unless
// a test set paid, and notes each call, in order, in calls.
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

public class SFOnlineHelper {
    /** The account that login signs in; none until a test hands one. */
    public static SFOnlineUser account;
    /** Whether pay answers paid; only a test sets it. */
    public static boolean paid;
    /** Each call that reached the SDK, with its values, in order. */
    public static final List<String> calls = new ArrayList<>();

    private static SFOnlineLoginListener loginListener;

    public static void onCreate(Activity activity, SFOnlineInitListener listener) {
        calls.add("onCreate");
        listener.onResponse("success", "");
    }

    public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
        loginListener = listener;
    }

    public static void login(Activity activity, Object customParams) {
        calls.add("login");
        if (account != null) {
            loginListener.onLoginSuccess(account, customParams);
        } else {
            loginListener.onLoginFailed("fail", customParams);
        }
    }

    public static void logout(Activity activity, Object customParams) {
        calls.add("logout");
        loginListener.onLogout(customParams);
    }

    public static void pay(Context context, int unitPrice, String itemName, int count, String orderId,
            String callbackUrl, SFOnlinePayResultListener listener) {
        calls.add("pay " + unitPrice + "," + itemName + "," + count + "," + orderId + "," + callbackUrl);
        if (paid) {
            listener.onSuccess(orderId);
        } else {
            listener.onFailed(orderId);
        }
    }

    public static void setRoleData(Activity activity, String roleId, String roleName, String roleLevel,
            String zoneId, String zoneName) {
        calls.add("setRoleData " + roleId + "," + roleName + "," + roleLevel + "," + zoneId + "," + zoneName);
    }

    public static void setData(Activity activity, String key, String value) {
        calls.add("setData " + key + " " + value);
    }

    public static void exit(Activity activity, SFOnlineExitListener listener) {
        calls.add("exit");
        listener.onNoExiterProvide();
    }

    public static void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }

    public static void onRestart(Activity activity) {
        calls.add("onRestart");
    }

    public static void onPause(Activity activity) {
        calls.add("onPause");
    }

    public static void onResume(Activity activity) {
        calls.add("onResume");
    }

    public static void onStop(Activity activity) {
        calls.add("onStop");
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        calls.add("onConfigurationChanged");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult " + requestCode + "," + resultCode);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        calls.add("onNewIntent");
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults) {
        calls.add("onRequestPermissionsResult " + requestCode);
    }
}
