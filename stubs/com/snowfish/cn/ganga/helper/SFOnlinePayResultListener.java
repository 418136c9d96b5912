// Stand-in for the channel SDK's payment callbacks (sign-in and billing services are not rebuilt here).
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {
    void onOderNo(String orderNo);

    void onFailed(String info);

    void onSuccess(String info);
}
