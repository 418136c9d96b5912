// Stand-in for the Egret native runtime's player interface: only the callback type that the game's
// external interfaces implement.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
