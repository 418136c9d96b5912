// Stand-in for the channel SDK's exit callbacks (sign-in and billing services are not rebuilt here).
package com.snowfish.cn.ganga.helper;

public interface SFOnlineExitListener {
    void onSDKExit(boolean isExit);

    void onNoExiterProvide();
}
