/*
 * Dialog with the Splash style and splash_dialog layout, shown by MainActivity until the page
 * calls codeInit; it swallows the back key, so the user cannot close it.
 */
package com.yw.game;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class SplashDialog extends Dialog {
	private View mLayout;

	public SplashDialog(Context context) {
		super(context, R.style.Splash);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.splash_dialog);

		mLayout = findViewById(R.id.layout);
	}

	public void showSplash() {
		this.show();
	}

	public void dismissSplash() {
		this.dismiss();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent key) {
		// Returning true for both down and up back events keeps them from reaching the dialog's
		// cancel handling.
		if (key.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.dispatchKeyEvent(key);
	}
}
