/*
 * Robolectric tests of MainActivity as the bridge between the game engine and the channel SDK.
 * Each test builds the activity with start(), plays the game's side through engine.callFromGame,
 * and then checks two lists. SFOnlineHelper.calls shows what reached the SDK, and
 * engine.sentToGame shows what went back to the game. SFOnlineHelper.calls, SFOnlineHelper.account
 * and MainActivity.mSplashDialog are static and outlive a test, while each start() makes a new
 * engine with an empty sentToGame.
 */
package com.yw.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import java.time.Duration;
import java.util.Arrays;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.yw.game")
public class MainActivityTest {
    /**
     * %s lets a test put a quoted non-number such as 'high' where the level goes. The %d report
     * type selects the SDK key in roleReportsGoUnderTheirKeys: 1 is enterServer, 2 createrole and
     * 3 levelup.
     */
    private static final String ROLE = "{'gameRoleID':'r1','gameRoleName':'hero','serverID':'s1',"
            + "'serverName':'zone one','gameRoleLevel':%s,'gameRoleBalance':'50','vipLevel':'2','partyName':'p',"
            + "'roleCreateTime':'100','career':'3','careerName':'mage','sex':'1','fightvalue':12345,'reportType':%d}";

    /**
     * All three are set by start(). controller drives the lifecycle steps, and engine is the
     * instance MainActivity created.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private EgretNativeAndroid engine;

    @Before
    public void setUp() {
        // Both are static, so without this reset one test's recorded calls and signed-in account
        // would leak into the next.
        SFOnlineHelper.calls.clear();
        SFOnlineHelper.account = null;
        // Every test begins on an OpenGL ES 2.0 device. The older-device test overrides this
        // before calling start().
        setGlEsVersion(0x20000);
        // Instrumented, MainActivity reads Robolectric's clock: start it at a wall-clock time, as on a device.
        SystemClock.setCurrentTimeMillis(1_700_000_000_000L);
    }

    /**
     * Writes reqGlEsVersion into the shadow ActivityManager's device configuration, which is what
     * EgretNativeAndroid.checkGlEsVersion reads.
     */
    private void setGlEsVersion(int version) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setDeviceConfigurationInfo(info);
    }

    private void start() {
        // setup() runs create, start, postCreate, resume and visible. By the time
        // EgretNativeAndroid.last is read, onCreate has already made the engine.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        engine = EgretNativeAndroid.last;
    }

    /**
     * Takes the newest message sent to the game, checks that it carries the given name, and parses
     * the JSON after it. For example, "setAppOptions: {...}" yields the object. If nothing has
     * been sent yet, size() - 1 is -1 and get throws IndexOutOfBoundsException.
     */
    private JSONObject lastSent(String name) throws Exception {
        String last = engine.sentToGame.get(engine.sentToGame.size() - 1);
        assertTrue(last, last.startsWith(name + ": "));
        // The + 2 skips the colon and the space that follow the name.
        return new JSONObject(last.substring(name.length() + 2));
    }

    @Test
    public void onCreateStartsEngineAndSdkAndLoadsGame() {
        start();
        assertEquals(GameConfig.gameUrl, engine.url);
        assertTrue(engine.config.immersiveMode);
        assertEquals(30, engine.config.fpsLogTime);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine's root layout is expected as the only view installed in the content area.
        assertEquals(engine.getRootFrameLayout(), content.getChildAt(0));
        assertTrue(MainActivity.mSplashDialog.isShowing());
        // onCreate is expected as the very first SDK call.
        assertEquals("onCreate", SFOnlineHelper.calls.get(0));
    }

    @Test
    public void withoutGlEs2OnlyAToastIsShown() {
        // 0x10000 is OpenGL ES 1.0, below the 0x20000 threshold.
        setGlEsVersion(0x10000);
        start();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        // A null url shows that initialize was never called, and the absent onCreate shows that
        // the SDK was not started either.
        assertNull(engine.url);
        assertFalse(SFOnlineHelper.calls.contains("onCreate"));
    }

    @Test
    public void sendToNativeAnswersSendToJs() {
        start();
        engine.callFromGame("sendToNative", "hello");
        assertEquals("sendToJS: Get message: hello", engine.sentToGame.get(0));
    }

    @Test
    public void engineStateAndErrorAreLogged() {
        start();
        engine.callFromGame("@onState", "running");
        engine.callFromGame("@onError", "boom");
        // Logs under the MainActivity tag are kept in order, so the state message is at index 0
        // and the error at index 1.
        assertEquals("Get @onState: running", ShadowLog.getLogsForTag("MainActivity").get(0).msg);
        assertEquals("Get @onError: boom", ShadowLog.getLogsForTag("MainActivity").get(1).msg);
    }

    @Test
    public void codeInitDismissesSplashAndSendsAppOptions() throws Exception {
        start();
        // The empty codeInit message is the game reporting that it is ready. Its reply is then
        // read as the last message sent.
        engine.callFromGame("codeInit", "");
        assertFalse(MainActivity.mSplashDialog.isShowing());
        JSONObject options = lastSent("setAppOptions");
        assertEquals(GameConfig.platformSign, options.getString("platformSign"));
        assertEquals(GameConfig.platformHost, options.getString("platformHost"));
        assertEquals(GameConfig.Platform, options.getString("platform"));
        assertEquals(GameConfig.isHttps, options.getBoolean("isHttps"));
        assertEquals(GameConfig.Device_Type, options.getInt("device_type"));
        assertEquals(GameConfig.Publisher, options.getString("Publisher"));
    }

    @Test
    public void loginWaitsForGameAndSdk() {
        start();
        // No SDK login is expected before the game has sent codeInit. After it, showWdLogin is
        // also expected to reach SDK login.
        engine.callFromGame("showSdkLogin", "");
        assertFalse(SFOnlineHelper.calls.contains("login"));
        engine.callFromGame("codeInit", "");
        engine.callFromGame("showWdLogin", "");
        assertTrue(SFOnlineHelper.calls.contains("login"));
    }

    @Test
    public void loginSuccessSendsEncodedUserAndDeviceFacts() throws Exception {
        // The device facts are fixed before start(). With no active network, net is expected as 0.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "android-1");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                .setSimOperatorName("CMCC");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        // The space and the ampersand show that uid, token and channel id arrive form-URL-encoded:
        // "a b" becomes "a+b" and "t&k" becomes "t%26k". "pc" has nothing to encode.
        SFOnlineHelper.account = new SFOnlineUser("a b", "t&k", "pc", "ch 1");
        start();
        engine.callFromGame("codeInit", "");
        engine.callFromGame("showSdkLogin", "");

        JSONObject info = lastSent("onLoginSuccess");
        assertEquals("a+b", info.getString("uid"));
        assertEquals("t%26k", info.getString("token"));
        assertEquals("pc", info.getJSONObject("platformOther").getString("productCode"));
        assertEquals("ch+1", info.getJSONObject("platformOther").getString("YJchannelId"));
        assertEquals(GameConfig.Version, info.getString("VERSION"));
        assertEquals(Build.VERSION.RELEASE, info.getString("sysver"));
        assertEquals("CMCC", info.getString("operator"));
        assertEquals(0, info.getInt("net"));
        // No phone device id was set, so both serial and idfa are expected to carry the stored
        // ANDROID_ID.
        assertEquals("android-1", info.getString("serial"));
        assertEquals("android-1", info.getString("idfa"));
    }

    @Test
    public void loginFailureSendsNothing() {
        // No account is set, so login fails. The one message sent to the game is codeInit's
        // setAppOptions, which shows that the failure sends nothing more.
        start();
        engine.callFromGame("codeInit", "");
        engine.callFromGame("showSdkLogin", "");
        assertTrue(SFOnlineHelper.calls.contains("login"));
        assertEquals(1, engine.sentToGame.size());
    }

    @Test
    public void logoutGoesToSdkAndBackToGame() {
        start();
        engine.callFromGame("logout", "");
        assertTrue(SFOnlineHelper.calls.contains("logout"));
        // The SDK's logout answer is expected to send doLogoutGame back with an empty message.
        assertEquals("doLogoutGame: ", engine.sentToGame.get(0));
    }

    @Test
    public void roleReportsGoUnderTheirKeys() throws Exception {
        start();
        // Cleared after start() so that the indexes below count only role reports, not onCreate.
        SFOnlineHelper.calls.clear();
        // Type 1 is expected to give a setRoleData and then a setData under enterServer. The
        // setData JSON renames fields, for example a level of 10 becomes roleLevel "10" and a
        // fightvalue of 12345 becomes Power "12345".
        engine.callFromGame("setGameRoleInfo", String.format(ROLE, 10, 1));
        assertEquals("setRoleData r1,hero,10,s1,zone one", SFOnlineHelper.calls.get(0));
        assertTrue(SFOnlineHelper.calls.get(1).startsWith("setData enterServer "));
        JSONObject role = new JSONObject(SFOnlineHelper.calls.get(1).substring("setData enterServer ".length()));
        assertEquals("10", role.getString("roleLevel"));
        assertEquals("12345", role.getString("Power"));
        assertEquals("mage", role.getString("profession"));

        // Types 2 and 3 are expected to add only a setData each, at indexes 2 and 3, with no
        // setRoleData.
        engine.callFromGame("setGameRoleInfo", String.format(ROLE, 11, 2));
        assertTrue(SFOnlineHelper.calls.get(2).startsWith("setData createrole "));
        engine.callFromGame("setGameRoleInfo", String.format(ROLE, 12, 3));
        assertTrue(SFOnlineHelper.calls.get(3).startsWith("setData levelup "));

        // An unknown type 4 and a level that is not a number are both expected to reach the SDK
        // not at all, so the count stays at the four calls above.
        engine.callFromGame("setGameRoleInfo", String.format(ROLE, 13, 4));
        engine.callFromGame("setGameRoleInfo", String.format(ROLE, "'high'", 1));
        assertEquals(4, SFOnlineHelper.calls.size());
    }

    @Test
    public void paymentHandsOrderToSdk() {
        start();
        // The order's fields are expected to reach pay unchanged and in this order: price, item,
        // count, order id, callback URL.
        engine.callFromGame("payment", "{'unitPrice':600,'itemName':'元宝','count':1,"
                + "'callBackInfo':'order-1','callBackUrl':'https://pay.example/cb'}");
        assertEquals("pay 600,元宝,1,order-1,https://pay.example/cb",
                SFOnlineHelper.calls.get(SFOnlineHelper.calls.size() - 1));

        SFOnlineHelper.calls.clear();
        // A non-numeric unitPrice with the other fields absent is expected to stop the payment
        // before any SDK call.
        engine.callFromGame("payment", "{'unitPrice':'six','itemName':'元宝'}");
        assertTrue(SFOnlineHelper.calls.isEmpty());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        start();
        // Repeat count 0 marks this as a fresh press rather than a key being held down.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // One second keeps the second press inside the two-second window. It is expected to call
        // SDK exit, whose answer finishes the activity and exits the engine.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(SFOnlineHelper.calls.contains("exit"));
        assertTrue(activity.isFinishing());
        assertEquals("exited", engine.state);
    }

    @Test
    public void backRulesForLatePressRepeatsAndSplash() {
        start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // While the splash dialog shows, it consumes both back down and back up, stays open, and
        // raises no toast.
        assertTrue(MainActivity.mSplashDialog.dispatchKeyEvent(back));
        assertTrue(MainActivity.mSplashDialog.dispatchKeyEvent(KeyEvent.changeAction(back, KeyEvent.ACTION_UP)));
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertNull(ShadowToast.getLatestToast());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // 2.5 seconds is past the two-second window, so the next press counts as a first press
        // again and shows a second toast instead of exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, ShadowToast.shownToastCount());
        // A repeated event, with repeat count 1, is expected to be ignored: no new toast and no
        // exit.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent.changeTimeRepeat(back, 0, 1));
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesEngineAndSdk() {
        start();
        // Cleared after start() so that the list holds only what the lifecycle steps below
        // forward.
        SFOnlineHelper.calls.clear();
        controller.pause();
        assertEquals("paused", engine.state);
        controller.resume();
        assertEquals("running", engine.state);
        // The expected list has no onStart entry, so start() adds nothing between onRestart and
        // onResume.
        controller.pause().stop().restart().start().resume();
        controller.newIntent(new Intent());
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        activity.onActivityResult(1, 2, null);
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onPause", "onResume", "onPause", "onStop", "onRestart", "onResume",
                "onNewIntent", "onConfigurationChanged", "onActivityResult 1,2",
                "onRequestPermissionsResult 3", "onPause", "onStop", "onDestroy"), SFOnlineHelper.calls);
        // Destroying the activity is expected to clear the static splash dialog so that it does
        // not outlive the activity.
        assertNull(MainActivity.mSplashDialog);
    }
}
