/*
 * Checks that the launch activity shows its splash on white and then opens MainActivity and
 * finishes, once the main looper has run past the splash delay.
 */
package com.yw.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDKActivityTest {

    @Test
    public void launcherShowsSplashOnWhiteThenOpensMainActivity() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SDKActivity splash = Robolectric.buildActivity(SDKActivity.class, launcher).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The splash view's background colour comes from SDKActivity's getBackgroundColor and is
        // read back through its ColorDrawable.
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

        // Three seconds is past SPLASH_MILLIS (2000), so the delayed onSplashStop has run before
        // the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
