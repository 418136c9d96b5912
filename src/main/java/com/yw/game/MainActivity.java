/*
 * Hosts the Egret native runtime that renders the game page and bridges it to the SFOnlineHelper
 * channel SDK. onCreate configures the runtime, registers the JS-callable interfaces, starts SDK
 * init, shows the splash and loads GameConfig.gameUrl. showSdkLogin proceeds only once both
 * m_gameInit (set when JS calls codeInit) and m_sdkInit (set on SDK init success) are true. SDK
 * init success tries login at once, and JS can ask again through showWdLogin or showSdkLogin. SDK
 * login results are URL-encoded and pushed to JS as onLoginSuccess JSON, while role and payment
 * JSON from JS are parsed and handed to the SDK; lifecycle callbacks are forwarded to the SDK and,
 * for pause and resume, to the runtime.
 */
package com.yw.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainActivity extends Activity {

	private final String ChannelId = "";
	private final String TAG = "MainActivity";

	// Egret 原生运行时
	private EgretNativeAndroid nativeAndroid;

	/**
	 * Set first in onCreate; the JS and SDK callbacks registered there reach the activity through
	 * this static field rather than through their enclosing instance.
	 */
	private static MainActivity mActivity;
	/**
	 * Shown in onCreate and dismissed by sendAppOptions when JS calls codeInit.
	 */
	public static SplashDialog mSplashDialog;

	/**
	 * Set by the codeInit callback after the options are sent; one half of the login gate checked
	 * in showSdkLogin.
	 */
	private boolean m_gameInit = false;
	/**
	 * Set true on SDK init success and false on fail; the other half of the login gate.
	 */
	private boolean m_sdkInit = false;

	private boolean isLogin = false;
	/**
	 * These four hold UTF-8 URL-encoded copies of the SDK user fields, written on login success
	 * and read by onLoginSuccess.
	 */
	private String m_uid = null;
	private String m_token = null;
	private String m_productCode = null;
	private String m_channelId = null;

    /**
     * Snapshot built by sendSdkRoleInfo; replaced on every role report.
     */
    JSONObject m_roleInfo = null;
	
	/**
     * 创建支付订单
     */
	private void createSdkPayOrder(String msg){
        try {
            if(GameConfig.isDebug){
                Log.e("====支付==", "=====支付数据=========" + msg);
            }
            // msg must be JSON object text: nextValue parses the first value and the cast expects
            // a JSONObject.
            JSONObject data = (JSONObject) new JSONTokener(msg).nextValue();
            // Each getX throws JSONException when its key is missing or cannot be converted, so a
            // payload lacking any of these five fields lands in the catch and no SDK pay call is
            // made.
            int unitPrice = data.getInt("unitPrice");
            String productName = data.getString("itemName");
            int amount = data.getInt("count");
            String orderId = data.getString("callBackInfo");
            String callbackUrl = data.getString("callBackUrl");
            // Arguments follow the SDK's order: unit price, item name, count, then the game's
            // callBackInfo as the order id and callBackUrl.
            SFOnlineHelper.pay(this,unitPrice, productName, amount, orderId, callbackUrl, new SFOnlinePayResultListener() {
                @Override
                public void onOderNo(String orderNo) {

                }

                @Override
                public void onFailed(String info) {

                }

                @Override
                public void onSuccess(String info) {

                }
            });
        }catch (JSONException e) {
            if(GameConfig.isDebug){
                Log.e("====支付==", "=====支付数据异常=========");
            }
        }
	}

	private void initSDK()
	{
		// On success this records m_sdkInit and tries login at once, which does nothing until JS
		// has called codeInit.
		SFOnlineHelper.onCreate(this, new SFOnlineInitListener() {
			@Override
			public void onResponse(String state,String msg) {
				// Any state other than success or fail leaves m_sdkInit unchanged.
				if(state.equalsIgnoreCase("success")){
					m_sdkInit = true;
					mActivity.showSdkLogin();
					Log.e("====初始化==", "=====初始化成功==================");
				}else if(state.equalsIgnoreCase("fail")){
					m_sdkInit = false;
					Log.e("====初始化==", "=====初始化失败==================");
				}
			}
		});
		// Login outcomes arrive here: success stores the user fields and forwards them to JS,
		// logout tells the page through doLogoutGame.
		SFOnlineHelper.setLoginListener(this, new SFOnlineLoginListener(){

			@Override
			public void onLoginSuccess(SFOnlineUser sfOnlineUser, Object customParams) {
				Log.e("====登陆成功==", "=====登陆成功==================");
	
  				if(GameConfig.isDebug){
  					Log.e("====登陆成功==", sfOnlineUser.getChannelUserId());
  				}
	
  				if(GameConfig.isDebug){
  					Log.e("====登陆成功==", sfOnlineUser.getProductCode());
  				}
  				
  				if(GameConfig.isDebug){
  					Log.e("====登陆成功==", sfOnlineUser.getChannelId());
  				}
  				
  				try
  				{
  					// URLEncoder turns, for example, the id "a b" into "a+b"; JS therefore
  					// receives the encoded forms, not the raw SDK values.
  					m_uid = URLEncoder.encode(sfOnlineUser.getChannelUserId(), "utf-8");
  					m_token = URLEncoder.encode(sfOnlineUser.getToken(), "utf-8");
  					m_productCode = URLEncoder.encode(sfOnlineUser.getProductCode(), "utf-8");
  					m_channelId = URLEncoder.encode(sfOnlineUser.getChannelId(), "utf-8");

					// Reached only after all four fields are encoded; UTF-8 is a required charset
					// on every Java platform, so the catch below is not expected to run.
					mActivity.onLoginSuccess();
  					
  				} catch (UnsupportedEncodingException e1) {
  					e1.printStackTrace();
  				}
			}

			@Override
			public void onLoginFailed(String state, Object customParams) {
				Log.e("====登陆==", "=====登陆失败==================");
			}

			@Override
			public void onLogout(Object customParams) {
				Log.e("====登出==", "=====sdk登出==================");
  				// Forwards the SDK logout to the game page through the doLogoutGame JS interface.
  				nativeAndroid.callExternalInterface("doLogoutGame", "");
			}
		});
	}

	//登陆成功回调
	private void onLoginSuccess(){
		try
		{
			// Builds the payload JS receives as onLoginSuccess: credentials, platform constants
			// and device details.
			JSONObject info = new JSONObject();
			info.put("uid", this.m_uid);
			info.put("token", this.m_token);
			info.put("os", GameConfig.os);
			info.put("platformHost", GameConfig.platformHost);
			info.put("VERSION", GameConfig.Version);
			info.put("channel", "");
			info.put("platform", GameConfig.Platform);
			info.put("device_type", GameConfig.Device_Type);
			info.put("device_kind", GameConfig.Device_Kind);

			// The SDK product code and channel id go under the nested platformOther object, not at
			// the top level.
			JSONObject platformOther = new JSONObject();
			platformOther.put("productCode", this.m_productCode);
			platformOther.put("YJchannelId", this.m_channelId);
			info.put("platformOther", platformOther);
			
			Context mc = this.getApplicationContext();
			// Device details come from SystemUtil and NetUtils, queried with the application
			// context.
			String macid = SystemUtil.getMac(mc);
			String sysver = SystemUtil.getSystemVersion();
	        // This one device id fills both serial and idfa below.
	        String dev_num = SystemUtil.getDeviceID(mc);
	        String resolution = SystemUtil.getResolution(mc);
	        String operator = NetUtils.getOperatorName(mc);
	        int net = NetUtils.getNetworkState(mc);
	        info.put("device", "");
	        info.put("sysver", sysver);
	        info.put("resolution", resolution);
	        info.put("operator", operator);
	        info.put("net", net);
	        info.put("serial", dev_num);
			info.put("MacId", macid);
			info.put("idfa", dev_num);
			
			if(GameConfig.isDebug){
				Log.e("====登陆成功==", "=====登陆成功配置====" + info.toString());
			}
			
			// The whole object is sent as one JSON string; on a JSONException nothing is sent and
			// only a log line is written.
			this.nativeAndroid.callExternalInterface("onLoginSuccess", info.toString());
		}
		catch (JSONException e) {
			Log.e("onLoginSuccess", "JSONException");
		}
	}

	//游戏配置回调，隐藏splash并向游戏发送配置
	private void sendAppOptions() {
		// Dismissing before building the JSON means the splash closes even if building the options
		// fails.
		mSplashDialog.dismissSplash();
		try {
			// Unlike the login payload, this one carries flags, platform constants and licensing
			// strings but no user or device fields.
			JSONObject info = new JSONObject();
			info.put("debug", GameConfig.isDebug);	
			info.put("isHttps", GameConfig.isHttps);
			info.put("isShowAccount", GameConfig.isShowAccount);

			info.put("device_kind", GameConfig.Device_Kind);
			info.put("device_type", GameConfig.Device_Type);

			info.put("isWx", false);	
			info.put("os", GameConfig.os);
			info.put("channel", "");
			info.put("platform", GameConfig.Platform);
			info.put("platformSign", GameConfig.platformSign);
			info.put("platformHost", GameConfig.platformHost);


			info.put("ISBN", GameConfig.ISBN);
			info.put("GameWord", GameConfig.GameWord);
			info.put("TecAndNum", GameConfig.TecAndNum);
			info.put("Copyright", GameConfig.Copyright);
			info.put("Publisher", GameConfig.Publisher);
			if(GameConfig.isDebug){
				Log.e("====配置==","=====配置=====" + info.toString());
			}
			this.nativeAndroid.callExternalInterface("setAppOptions", info.toString());
		}
		catch (JSONException e) {
			Log.e("====配置==", "=====配置异常==================");
	  	}
	}

	/**
	 * 发送sdk角色信息
	 */
	private void sendSdkRoleInfo(String msg){
		if(GameConfig.isDebug){
			Log.e("角色信息", "======角色信息==========" + msg);
		}
	    try{
            // Same precondition as in createSdkPayOrder: msg must be JSON object text.
            JSONObject data = (JSONObject) new JSONTokener(msg).nextValue();
            String roleId = data.getString("gameRoleID");
            String roleName = data.getString("gameRoleName");
            String zoneId = data.getString("serverID");
            String zoneName = data.getString("serverName");
			// Read as int and sent as its decimal string, for example 12 becomes "12".
			int roleLevel = data.getInt("gameRoleLevel");

            // Every field is read before the switch, so a missing key reaches the catch and no
            // report of any type is sent.
            m_roleInfo = new JSONObject();

			m_roleInfo.put("roleId", roleId);
			m_roleInfo.put("roleName", roleName);
			m_roleInfo.put("roleLevel", "" + roleLevel);
			m_roleInfo.put("zoneId", zoneId);
			m_roleInfo.put("zoneName", zoneName);
			m_roleInfo.put("balance", data.getString("gameRoleBalance"));

			m_roleInfo.put("vip", data.getString("vipLevel"));
			m_roleInfo.put("partyName", data.getString("partyName"));
			m_roleInfo.put("roleCTime", data.getString("roleCreateTime"));
			// roleLevelMTime and balanceId are fixed at "1" and balanceName is a fixed label;
			// balance and balanceNum both take gameRoleBalance.
			m_roleInfo.put("roleLevelMTime", "1");
			m_roleInfo.put("professionId", data.getString("career"));
			m_roleInfo.put("profession", data.getString("careerName"));
			m_roleInfo.put("gender", data.getString("sex"));
			// Read as long, so a value beyond int range such as 3000000000 survives before being
			// turned into a string.
			m_roleInfo.put("Power", "" + data.getLong("fightvalue"));
			m_roleInfo.put("balanceId", "1");
			m_roleInfo.put("balanceName", "灵玉");
			m_roleInfo.put("balanceNum", data.getString("gameRoleBalance"));



			// reportType picks the SDK event: 1 also sets role data before enterServer, 2 is
			// createrole, 3 is levelup; any other value builds m_roleInfo but sends nothing.
			switch (data.getInt("reportType")) {
                //登入游戏
                case 1:
                    SFOnlineHelper.setRoleData(this, roleId, roleName, "" + roleLevel, zoneId, zoneName);
					SFOnlineHelper.setData(this, "enterServer" ,m_roleInfo.toString());
                    break;
                //创建角色
                case 2:
					SFOnlineHelper.setData(this, "createrole" ,m_roleInfo.toString());
                    break;
                //角色升级
                case 3:
					SFOnlineHelper.setData(this, "levelup" ,m_roleInfo.toString());
                    break;
            }
		} catch (JSONException e) {
			Log.e("角色信息", "======角色信息异常==========");
		}
	}
	
	/**
	 * 注册供js层调用的原生接口
	 */
	private void setExternalInterfaces() {
		//用于js层测试
		nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				Log.d(TAG, "Get message: " + message);
				// Echoes the message back to JS through sendToJS, prefixed with "Get message: ".
				nativeAndroid.callExternalInterface("sendToJS", "Get message: " + message);
			}
		});

		//监听引擎的状态
		nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				Log.e(TAG, "Get @onState: " + message);
			}
		});
		//异常日志接收部分
		nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				Log.e(TAG, "Get @onError: " + message);
			}
		});
		
    	//游戏配置
		nativeAndroid.setExternalInterface("codeInit", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				Log.e("====配置==", "=====配置==================");

				// Options go out before m_gameInit is set, and this callback does not start login
				// itself; login follows only from a later SDK init success or a JS call to
				// showWdLogin or showSdkLogin.
				mActivity.sendAppOptions();
                m_gameInit = true;
			}
		});
		//sdk登陆
		nativeAndroid.setExternalInterface("showWdLogin", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
                Log.e("====登陆==", "=====登陆111==================");
				// Both showWdLogin and showSdkLogin lead to the same gated showSdkLogin.
				mActivity.showSdkLogin();
			}
		});
		
		nativeAndroid.setExternalInterface("showSdkLogin", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
                Log.e("====登陆==", "=====登陆222==================");
				mActivity.showSdkLogin();
			}
		});
		
		//sdk登出
		nativeAndroid.setExternalInterface("logout", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
                Log.e("====登出==", "=====登出==================");
				mActivity.showSdkLogout();
			}
		});
		
		//发送角色信息
		nativeAndroid.setExternalInterface("setGameRoleInfo", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				Log.e("====角色信息===", "======角色信息============");
				// message is the raw role JSON; sendSdkRoleInfo lists the keys it must contain.
				mActivity.sendSdkRoleInfo(message);
			}
		});		
		
		//创建支付订单
		nativeAndroid.setExternalInterface("payment", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				Log.e("====支付==", "=====支付==================");
				// message is the raw order JSON parsed by createSdkPayOrder.
				mActivity.createSdkPayOrder(message);
			}
		});	
	}

	private void showSdkLogin()
	{
		// If either init is incomplete the request is dropped, not queued, and must be repeated
		// once both flags are set.
		if(this.m_gameInit && this.m_sdkInit)
		{			
			Log.e("====登陆==", "=====登陆==================");
			SFOnlineHelper.login(this, "Login");
		}
	}

	private void showSdkLogout()
	{	
		SFOnlineHelper.logout(this, "LoginOut");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The SDK is told after the activity's own teardown.
		SFOnlineHelper.onDestroy(this);
		// Drop the static references so the destroyed activity and its splash can be collected;
		// a newer instance that already set itself keeps them.
		if (mActivity == this) {
			mActivity = null;
			mSplashDialog = null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SFOnlineHelper.onRestart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the Egret runtime along with the SDK; onResume mirrors this.
		this.nativeAndroid.pause();
		SFOnlineHelper.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.nativeAndroid.resume();
		SFOnlineHelper.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SFOnlineHelper.onStop(this);
	}	
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SFOnlineHelper.onConfigurationChanged(this, newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press (repeat count 0) is consumed and routed to exit; held-key repeats
        // and all other keys get the default handling.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
        } else {
            result =super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SFOnlineHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * 再按一次退出游戏
     */
    private long mExitTime;
    public void exit() {
        // mExitTime starts at 0, so the first press always shows the toast; for example a second
        // press 1500 ms later exits, while one 2500 ms later shows the toast again and restarts
        // the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出游戏", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            exitGame();
        }
    }

    public void exitGame() {
        	// The SDK decides: with its own exit dialog, the activity closes only when isExit is
        	// true; when it provides none, the activity closes directly.
        	SFOnlineHelper.exit(this, new SFOnlineExitListener() {
            @Override
            public void onSDKExit(boolean isExit) {
                if (isExit) {
                    // Both branches finish the activity first, then stop the Egret runtime.
                    finish();
					nativeAndroid.exitGame();
                }
            }

            @Override
            public void onNoExiterProvide() {
                finish();
				nativeAndroid.exitGame();
            }
        });
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SFOnlineHelper.onNewIntent(this, intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SFOnlineHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before anything else because every callback registered below reaches the activity
		// through mActivity.
		mActivity = this;

		nativeAndroid = new EgretNativeAndroid(this);
		// On an unsupported GL version onCreate returns early: no interfaces, SDK init, splash or
		// content view are set up.
		if (!nativeAndroid.checkGlEsVersion()) {
			Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
			return;
		}
/**
 * 设置配置参数，请在 initialize 前调用
 */
/**
 * 设置是否显示 FPS 数值
 */
		nativeAndroid.config.showFPS = false;
/**
 * 设置 FPS 日志的显示间隔时间，单位秒
 */
		nativeAndroid.config.fpsLogTime = 30;
/**
 * 设置是否禁用原生渲染
 */
		nativeAndroid.config.disableNativeRender = false;
/**
 * 设置启动清理进程缓存
 */
		nativeAndroid.config.clearCache = false;
/**
 * 设置超时时间
 */
		nativeAndroid.config.loadingTimeout = 0;
/**
 * 设置进入沉浸式模式
 */
		nativeAndroid.config.immersiveMode = true;
/**
 * 设置使用刘海
 */
		nativeAndroid.config.useCutout = true;
		/**
		 * 设置配置参数结束
		 */


		//注册原生接口，供js调用
		setExternalInterfaces();

		// Started after the JS interfaces are registered and before the page is loaded.
		initSDK();

		// The splash stays up until JS calls codeInit.
		mSplashDialog = new SplashDialog(this);
		mSplashDialog.showSplash();

		// If initialize fails the splash remains and no content view is set.
		if (!nativeAndroid.initialize(GameConfig.gameUrl)) {
			Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
			return;
		}
		setContentView(nativeAndroid.getRootFrameLayout());
	}
}
