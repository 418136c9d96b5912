package com.yw.game;

import android.content.Intent;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

/**
 * Launcher splash from the SDK; when it ends it opens MainActivity and closes itself so back does
 * not return here.
 */
public class SDKActivity extends SFOnlineSplashActivity {

	@Override
	public void onSplashStop() {
		Intent intent = new Intent(this, MainActivity.class);

		startActivity(intent);

		finish();
	}

	@Override
	public int getBackgroundColor() {
		// -1 is 0xFFFFFFFF, opaque white as an ARGB int.
		return -1;
	}

}
