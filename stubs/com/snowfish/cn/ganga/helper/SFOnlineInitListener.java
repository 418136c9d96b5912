// Stand-in for the channel SDK's init callback (sign-in and billing services are not rebuilt here).
package com.snowfish.cn.ganga.helper;

public interface SFOnlineInitListener {
    void onResponse(String state, String msg);
}
