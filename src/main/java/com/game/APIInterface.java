/*
 * Connects the game's native bridge to the platform SDKs when the app and its activity start.
 * initSdkApplication installs the user-command and lifecycle handlers into APIComInterface. It
 * then runs initSDK or defers it, depending on the "first_login" flag in the "SP" preferences.
 * initSDK runs crash reporting, then the GameCallback singleton's context, then the ad layer,
 * which fills AdInterface's code ids and installs an adApi and a play-finished callback.
 * initCocos2dActivity stores the game activity in static fields that later login, pay and ad calls
 * rely on.
 */
package com.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.FrameLayout;

import com.example.bugly.buglyInterface;
import com.dorvovik.api.APIComInterface;
import com.dorvovik.intface.Config;
import com.dorvovik.intface.JNIintface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class APIInterface {

    /**
     * Ad app id and per-format code ids; initAdSdk copies all of them into AdInterface except
     * NATIVE_BANNER, which is not passed.
     */
    public static final String OPENADSDK_APPID = "YOUR_AD_APP_ID";
    //启动页
    public static final String CODEID_SPLASH = "YOUR_SPLASH_CODE_ID";
    //Banner广告
    public static final String CODEID_BANNER = "YOUR_BANNER_CODE_ID";
    ///插全屏视频
    public static final String CODEID_FULLS_CREEN_VIDEO = "YOUR_FULLSCREEN_VIDEO_CODE_ID";
    ///信息流插屏广告
    public static final String CODEID_INTERACTION_NATIVE = "YOUR_INTERACTION_NATIVE_CODE_ID";
    ///原生模板Banner
    public static final String NATIVE_BANNER = "YOUR_NATIVE_BANNER_CODE_ID";
    ///视频竖屏
    public static final String REWARD_VERTICALVIDEO = "YOUR_REWARD_VERTICAL_VIDEO_CODE_ID";
    ///视频横屏
    public static final String REWARD_LANDSCAPEVIDEO = "YOUR_REWARD_LANDSCAPE_VIDEO_CODE_ID";
    //信息流
    public static final String INFOMATION = "YOUR_INFORMATION_CODE_ID";
    /**
     * Set by initSdkApplication and handed by initSDK to all three initializers, so initSDK
     * depends on initSdkApplication having run first.
     */
    static Application _context;


    static Activity _act;


    /**
     * On the first launch ("first_login" is unset, so it reads true), only the user and lifecycle
     * handlers are installed. The rest of the SDK setup waits until GameCallback.getquanxian clears
     * the flag and calls initSDK.
     */
    public static void initSdkApplication(Application context) {
        APIComInterface._userApi = new APIUserClass();
        // Only resume, pause and activity-result are forwarded, and each goes to a static hook
        // below whose body is empty.
        APIComInterface._ActivityInterface = new APIComInterface.ActivityInterface() {
            @Override
            public void onCreate(Activity e) {
            }

            @Override
            public void onDestroy(Activity e) {
            }

            @Override
            public void onResume(Activity e) {
                APIInterface.onResume();
            }

            @Override
            public void onPause(Activity e) {
                APIInterface.onPause();
            }

            @Override
            public void onStop(Activity e) {
            }

            @Override
            public void onRestart(Activity e) {
            }

            @Override
            public void onNewIntent(Intent e) {
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                APIInterface.onActivityResult(requestCode, resultCode, data);
            }
        };
        _context = context;
        // The file name "SP" and the key "first_login" must match those written by
        // GameCallback.getquanxian and read by AdInterface.getShowTTSplashAd.
        SharedPreferences sp = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        boolean isFirst = sp.getBoolean("first_login", true);
        if (isFirst) {

        } else {
            initSDK();
        }
    }

    /**
     * Called by initSdkApplication on later launches and by GameCallback.getquanxian after
     * consent; each call repeats all three steps and re-registers the ad callbacks.
     */
    public static void initSDK() {
        initBuglySdk(_context);
        // getGameInstance creates the singleton on first use, and initSDKInstance stores the
        // Application as its context, which pay uses for its toasts.
        GameCallback.getGameInstance().initSDKInstance(_context);
        initAdSdk(_context);

    }


    public static void initBuglySdk(Application context) {

        buglyInterface.initBuglySdk(context, "YOUR_BUGLY_APP_ID", "2", "vivo");
        // Messages are sent with Config's main context as it is at send time, not with the
        // Application passed here.
        APIComInterface._buglyApi = new APIComInterface.buglyApi() {
            @Override
            public void sendBuglyMessage(int row, String msg) {
                buglyInterface.sendBugly(Config.getMainContext(), row, msg);
            }
        };
    }


    /**
     * app启动的时候初始化广告SDK
     *
     * @param context
     */
    public static void initAdSdk(Application context) {
        //SDK初始化，信息存储到AdInterface类中
        AdInterface.initSdkConfig(OPENADSDK_APPID, CODEID_SPLASH,
                CODEID_BANNER,
                CODEID_FULLS_CREEN_VIDEO,
                CODEID_INTERACTION_NATIVE,
                REWARD_VERTICALVIDEO,
                REWARD_LANDSCAPEVIDEO,
                INFOMATION);
        //广告初始化
        AdInterface.initTTAdConfig(context);
        APIComInterface._adInterface = new APIComInterface.adApi() {
            @Override
            public void initAdSdk(Context context) {

            }

            @Override
            public void OpenAdvertisement(int nOpenType, String json) {
                AdInterface.OpenAdvertisement(nOpenType, json);
            }

            @Override
            public boolean getShowTTSplashAd(Config.CallbackInterface callback, FrameLayout frameLayout) {
                // Rebinds AdInterface before the splash, because getShowTTSplashAd dereferences
                // AdInterface._Context. The frameLayout argument becomes the splash container,
                // while the Cocos2dx frame only becomes _frameLayout.
                AdInterface.setConfig(Config.getMainContext(), Cocos2dxActivity.getFrameLayout());
                // Returns false without ever calling back while the first-launch flag is set;
                // otherwise the callback fires when AdInterface.splashAdClose runs.
                return AdInterface.getShowTTSplashAd(new AdInterface.Interface() {
                    @Override
                    public void onFinished() {
                        callback.onCallbackFinished("");
                    }
                }, frameLayout);
            }
        };

        //广告播放完成 脚本回调
        AdInterface.addPlayFinishedCallfun(new AdInterface.playInterface() {
            @Override
            public void onFinished(int subcmd1, boolean clickdown, boolean video_finish, int adId) {

                try {
                    // Builds
                    // {"mainCmdID":201,"subCmdID":subcmd1,"data":{"error":1,"isFullPlay":…,"isClickDown":…,"AdId":adId}};
                    // when reached through AdInterface.playVideoFinish, subcmd1 is 6.
                    JSONObject curData = new JSONObject();
                    curData.put("error", 1);
                    curData.put("isFullPlay", video_finish);
                    curData.put("isClickDown", clickdown);
                    curData.put("AdId", adId);
                    JSONObject lineptr = new JSONObject();
                    lineptr.put("mainCmdID", 201);
                    lineptr.put("subCmdID", subcmd1);
                    lineptr.put("data", curData);
                    String strptr = lineptr.toString();
                    Log.d("com.pelronex.SSWGame", "playVideoFinish:" + strptr);

                    // A JSONException while building skips the send entirely; the exception is
                    // only printed.
                    JNIintface.OperationResult(strptr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Must run before login, pay, exit or consent handling, since GameCallback passes the stored
     * activity to each; AdInterface also receives it as the context that ad screens start from.
     */
    public static void initCocos2dActivity(Activity act) {
        GameCallback.setCocos2dActive(act);
        AdInterface.setConfig(act, Cocos2dxActivity.getFrameLayout());
    }


    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public static void onPause() {

    }

    public static void onResume() {
    }

}
