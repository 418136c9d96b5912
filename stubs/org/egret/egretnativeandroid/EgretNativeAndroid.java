// Stand-in for the Egret native runtime (an engine and renderer, not rebuilt here): it keeps the
// config, the game's interfaces and the URL, runs no JavaScript, and logs and keeps, in order, what
// native code sends to the game. The game's side calls a registered interface with callFromGame.
package org.egret.egretnativeandroid;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.egret.runtime.launcherInterface.INativePlayer;

public class EgretNativeAndroid {
    private static final String TAG = "EgretNativeAndroid";

    /** The engine that was made last, as the game's side reaches it. */
    public static EgretNativeAndroid last;

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public int loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    public final Config config = new Config();
    /** What native code sent to the game, each as "name: message", in order. */
    public final List<String> sentToGame = new ArrayList<>();
    public String url;
    /** running, paused or exited. */
    public String state = "running";

    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private FrameLayout rootLayout;

    public EgretNativeAndroid(Context context) {
        this.context = context;
        last = this;
    }

    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        Log.d(TAG, "callExternalInterface " + name + ": " + message);
        sentToGame.add(name + ": " + message);
    }

    /** The game's JavaScript calling a native interface by name. */
    public void callFromGame(String name, String message) {
        interfaces.get(name).callback(message);
    }

    public boolean initialize(String url) {
        this.url = url;
        rootLayout = new FrameLayout(context);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void pause() {
        state = "paused";
    }

    public void resume() {
        state = "running";
    }

    public void exitGame() {
        state = "exited";
    }
}
