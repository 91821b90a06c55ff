/*
 * Static forwarding hub: other code stores implementations in the public static fields for
 * activity lifecycle, ads, user login and bugly messages, and the static methods pass each call to
 * the matching field. Every forwarder checks its field first and returns without action while it
 * is null (getShowTTSplashAd returns false), so calls made before an implementation is registered
 * are dropped rather than failing. OpenAdvertisement does not call the ad implementation directly;
 * it wraps the call in a Config.CallbackInterface handed to Config.sendMainThreadOperation.
 */
package com.dorvovik.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.dorvovik.intface.Config;

public class APIComInterface {

	//初始化
	public static ActivityInterface _ActivityInterface;

	/**
	 * 初始化广告SDK
	 */
	public static adApi _adInterface;
	public static void initAdSdk(Context p) {
		if (_adInterface == null) return;
		_adInterface.initAdSdk(p);
	}
	/**
	 * The parameters are final so the anonymous callback can capture them; the ad call happens
	 * when Config invokes onCallbackFinished, and the callback's message argument is ignored.
	 */
	public static void OpenAdvertisement(final int fsubCmdID, final String fdata) {
		if (_adInterface == null) return;
		Config.sendMainThreadOperation(new Config.CallbackInterface() {
			@Override
			public void onCallbackFinished(String message) {
				_adInterface.OpenAdvertisement(fsubCmdID, fdata);
			}
		});
	}

	/**
	 * 获取穿山甲开屏广告反馈参数
	 */
	public static boolean getShowTTSplashAd(Config.CallbackInterface listener, FrameLayout splashContainer) {
		// With no ad implementation, the caller gets the same false it would get from an
		// implementation reporting false.
		if (_adInterface == null) return false;
		return _adInterface.getShowTTSplashAd(listener, splashContainer);
	}

	/**
	 * These eight forwarders mirror ActivityInterface one to one, passing the Activity, Intent or
	 * result codes through unchanged.
	 */
	public static void onCreate(final Activity e) {
		if (_ActivityInterface == null) return;
		_ActivityInterface.onCreate(e);
	}
	public static void onDestroy(final Activity e) {
		if (_ActivityInterface == null) return;
		_ActivityInterface.onDestroy(e);
	}
	public static void onResume(final Activity e) {
		if (_ActivityInterface == null) return;
		_ActivityInterface.onResume(e);
	}
	public static void onPause(final Activity e) {
		if (_ActivityInterface == null) return;
		_ActivityInterface.onPause(e);
	}
	public static void onStop(final Activity e) {
		if (_ActivityInterface == null) return;
		_ActivityInterface.onStop(e);
	}
	public static void onRestart(final Activity e) {
		if (_ActivityInterface == null) return;
		_ActivityInterface.onRestart(e);
	}
	public static void onNewIntent(final Intent e) {
		if (_ActivityInterface == null) return;
		_ActivityInterface.onNewIntent(e);
	}
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (_ActivityInterface == null) return;
		_ActivityInterface.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 登陆功能
	 */
	public static userApi _userApi;

	/**
	 * fsubCmdID and fdata go to the user implementation as given; their meaning is defined there.
	 */
	public static void userOperation(int fsubCmdID, String fdata) {
		if (_userApi == null) return;
		_userApi.userOperation(fsubCmdID, fdata);
	}

	public static buglyApi _buglyApi;

    /**
     * Dropped silently when no bugly implementation has been assigned.
     */
    public static void sendBuglyMessage(int particSubCmd, String data){
		if (_buglyApi == null) return;
        _buglyApi.sendBuglyMessage(particSubCmd, data);
    }

	//初始化Activity中的生命周期接口
	public static interface ActivityInterface {
		void onCreate(final Activity e);
		void onDestroy(final Activity e);
		void onResume(final Activity e);
		void onPause(final Activity e);
		void onStop(final Activity e);
		void onRestart(final Activity e);
		void onNewIntent(final Intent e);
		void onActivityResult(int requestCode, int resultCode, Intent data);
	}

	//广告SDK接口
	public static interface adApi {
		void initAdSdk(Context p);
		void OpenAdvertisement(int fsubCmdID, String fdata);
		boolean getShowTTSplashAd(Config.CallbackInterface listener, FrameLayout splashContainer);
	}

	//登陆功能的API接口
	public static interface userApi {
		void userOperation(int fsubCmdID, String fdata);
	}

	//bugly上传信息
    public static interface buglyApi {
        void sendBuglyMessage(int particSubCmd, String data);
    }
}
