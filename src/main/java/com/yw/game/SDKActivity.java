/*
 * Launch splash supplied by the SDK base class with a white background; when it stops, it opens
 * MainActivity and finishes itself.
 */
package com.yw.game;

import android.content.Intent;
import android.graphics.Color;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

public class SDKActivity extends SFOnlineSplashActivity {

	@Override
	public void onSplashStop() {
		Intent intent = new Intent(this, MainActivity.class);

		startActivity(intent);

		finish();
	}

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

}
