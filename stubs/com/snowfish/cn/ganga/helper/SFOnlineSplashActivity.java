// Stand-in for the channel SDK's splash activity: shows the app's drawable sfonlie_splash_image_0
// on the subclass's colour, then calls onSplashStop() after a short delay on the main looper.
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public abstract class SFOnlineSplashActivity extends Activity {
    public static final long SPLASH_MILLIS = 2000;

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(getBackgroundColor());
        image.setImageResource(getResources().getIdentifier("sfonlie_splash_image_0", "drawable", getPackageName()));
        setContentView(image);
        new Handler(Looper.getMainLooper()).postDelayed(this::onSplashStop, SPLASH_MILLIS);
    }
}
