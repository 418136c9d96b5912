/*
 * Constants that MainActivity reads when it builds the JSON it hands to the game page: feature
 * flags, the page and platform addresses, device codes and licensing strings. isDebug gates
 * MainActivity's verbose payload logging, and gameUrl is the page the Egret runtime loads in
 * onCreate.
 */
package com.yw.game;

public class GameConfig {
	public static final String TAG = "yw==";
	public static final Boolean isNeedImei = true;                          //是否需要设备标识
	public static final Boolean isAutoLogin = true;                          //是否自动登陆
	public static final Boolean isHttps = true;                              //是否是https协议连接服务器
	public static final Boolean isProto = false;                              //是否是proto协议
	public static final Boolean isShowAccount = false;                              //是否显示账号按钮
	/**
	 * When true, MainActivity logs the raw payment, role, login and option JSON with Log.e.
	 */
	public static final Boolean isDebug = false;                              //是否开启调试
	public static final Boolean showGM = false;                              //游戏内GM使用
	public static final String Platform = "yijie";                                   //渠道名称
	public static final String gameUrl = "https://h5.cdn.game.example/mxxy/h5/hf/game.html"; //游戏页面地址
	public static final String platformHost = "https://h5-hf-mxxy-platform.game.example"; //平台地址
	public static final String platformSign = "h5hf_mxxy";
	/**
	 * Sent to the game only in the login payload, under the key VERSION.
	 */
	public static final String Version = "20190904";                                           //版本号
	/**
	 * Sent as os in both the setAppOptions and onLoginSuccess payloads.
	 */
	public static final String os = "android";                                       //区分平台，请勿乱改
	public static final int Device_Kind = 1;                                         //区分设备种类
	public static final int Device_Type = 2;                                         //区分手机类型   1：ios    2： android

	//资质

	public static final String ISBN = "ISBN:978-7-89500-659-1";
	/**
	 * These licensing strings, ISBN included, are forwarded unchanged under their own field names
	 * by sendAppOptions.
	 */
	public static final String GameWord = "文网游备字〔2013〕W-RPG118";
	public static final String TecAndNum = "科技与数字〔2012〕500号";
	public static final String Copyright = "著作权人：某示例开发商";
	public static final String Publisher = "出版单位：某示例出版商";
}
