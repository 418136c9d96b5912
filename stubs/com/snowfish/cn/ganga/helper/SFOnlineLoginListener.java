// Stand-in for the channel SDK's sign-in callbacks (sign-in and billing services are not rebuilt here).
package com.snowfish.cn.ganga.helper;

public interface SFOnlineLoginListener {
    void onLoginSuccess(SFOnlineUser user, Object customParams);

    void onLoginFailed(String state, Object customParams);

    void onLogout(Object customParams);
}
