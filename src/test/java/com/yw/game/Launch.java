/*
 * Drives the whole start-up and prints each step instead of asserting. It gives the device OpenGL
 * ES 2.0, starts SDKActivity from the launch intent, and advances the main looper by the splash
 * delay. It then starts MainActivity from the intent SDKActivity sent and reports the engine's
 * URL, its state, the splash dialog and the messages sent to the game.
 */
package com.yw.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

import java.time.Duration;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric is the host. It does the host's part (a device with OpenGL ES 2.0, the
 * launcher's intent, the activity that SDKActivity asks for) and prints what it sees.
 * Run with `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // In reqGlEsVersion the major version sits in the upper 16 bits, so 0x20000 is 2.0. This
        // is the threshold that checkGlEsVersion compares against.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf(app.getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(gles2);

        // getLaunchIntentForPackage returns null when the manifest has no launcher entry, and the
        // print below would then throw.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SDKActivity splash = Robolectric.buildActivity(SDKActivity.class, launcher).setup().get();
        System.out.println("Launcher started " + launcher.getComponent().getClassName());
        // Idling the main looper for SPLASH_MILLIS runs callbacks posted with that delay, such as
        // onSplashStop, before the activity's finishing state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SFOnlineSplashActivity.SPLASH_MILLIS));
        System.out.println("SDKActivity finishing: " + splash.isFinishing());

        // MainActivity is built from the very intent that SDKActivity started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // last holds the most recently constructed engine, so it must be read after MainActivity's
        // setup has made one.
        EgretNativeAndroid engine = EgretNativeAndroid.last;
        System.out.println("Activity up: " + main.getClass().getName());
        System.out.println("Engine loading: " + engine.url + " (" + engine.state + ")");
        System.out.println("Splash dialog showing: " + MainActivity.mSplashDialog.isShowing());
        System.out.println("Sent to the game: " + engine.sentToGame);
    }
}
