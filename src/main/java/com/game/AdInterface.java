/*
 * Static holder for ad configuration and for the hooks that ad screens report through.
 * APIInterface fills the code ids via initSdkConfig and the context via setConfig.
 * OpenAdvertisement then dispatches script requests by type, starting adRewardVideo or handing off
 * to TTFeedAdActivity using the stored _Context. Splash and video results come back through
 * splashAdClose and playVideoFinish, which invoke the stored Interface and playInterface. All
 * state is static, so the latest setConfig call or callback registration wins.
 */
package com.game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInterface
{
    public static String OPENADSDK_APPID = "";
    //启动页
    public static String CODEID_SPLASH = "";
    //Banner广告
    public static String CODEID_BANNER = "";
    ///插全屏视频
    public static String CODEID_FULLS_CREEN_VIDEO = "";
    ///信息流插屏广告
    public static String CODEID_INTERACTION_NATIVE = "";
    ///原生模板Banner
    public static String NATIVE_BANNER = "";
    ///视频竖屏
    public static String REWARD_VERTICALVIDEO = "";
    ///视频横屏
    public static String REWARD_LANDSCAPEVIDEO = "";
    //信息流
    public static String INFOMATION = "";
    //逻辑Context
    public static Context _Context;
    //缓存 自定义布局
    public static FrameLayout _frameLayout;
    //视频播放结束后 给脚本的回调
    public static playInterface _playfinishcallfun;

    /**
     * Set together by getShowTTSplashAd and used by splashAdClose; starting a second splash before
     * the first closes replaces the first caller's callback.
     */
    private static FrameLayout mSplashContainer;
    private static Interface _iface;
    public interface playInterface
    {
        public void onFinished(int subcmd1, boolean clickdown, boolean video_finish ,int adId);
    }

    /**
     * Values for OpenAdvertisement's nOpenType. Only 0, 6, 9 and 10 are handled there; the others
     * reach the default branch and do nothing. Value 6 is also the subCmdID reported when a video
     * finishes.
     */
    public static final int HANDLER_HIDEADMANAGER = 0;
    public static final int HANDLER_TTFEEDAD = 1;
    public static final int HANDLER_TTBANNER = 2;
    public static final int HANDLER_TTSPLASHAD = 3;
    public static final int HANDLER_TTINTERACTIONAD = 4;
    public static final int HANDLER_TTNATIVEAD = 5;
    public static final int HANDLER_TTREWARDVIDEOAD = 6;
    public static final int HANDLER_TTFULLSCREENVIDEOAD = 7;
    public static final int HANDLER_TTDRAWFEEDAD = 8;
    public static final int HANDLER_REMOVEADMANAGER = 9;
    public static final int HANDLER_INFOMATION = 10;

    public static final int HANDLER_PLAYVIDEO = 101;
    ///////////////////////////////////////////////////////////////
/// 以下2个函数是初始化AppSDK时调用
    public static void initSdkConfig(String appid, String splash, String Banner, String full_video, String InteractionNative, String Reward_VerticalVideo, String Reward_LandscapeVideo, String Information) {
        // Plain assignments with no checks; NATIVE_BANNER is not a parameter, so it keeps its
        // initial value.
        OPENADSDK_APPID = appid;
        CODEID_SPLASH = splash;
        CODEID_BANNER = Banner;
        CODEID_FULLS_CREEN_VIDEO = full_video;
        CODEID_INTERACTION_NATIVE = InteractionNative;
        REWARD_VERTICALVIDEO = Reward_VerticalVideo;
        REWARD_LANDSCAPEVIDEO = Reward_LandscapeVideo;
        INFOMATION = Information;
    }

    public static void initTTAdConfig(Context applicationContext) {
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
/// 这里是启动页调用的api

    /**
     * 显示开屏广告接口， 这个会启动广告启动页
     *
     * @param iface 开屏广告回调结果
     */
    public static boolean getShowTTSplashAd(Interface iface, FrameLayout frameLayout) {
        // _Context must already be set by setConfig, or this throws NullPointerException. When
        // false is returned, iface is never called, so callers cannot wait on it.
        SharedPreferences sp = _Context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        boolean isFirst = sp.getBoolean("first_login", true);
        if (isFirst) {
            return false;
        } else {
            // Kept before the launch so that splashAdClose can clear this container and notify the
            // caller once the splash screen ends.
            mSplashContainer = frameLayout;
            _iface = iface;
            Intent intent = new Intent(_Context, adSplashActivity.class);
            _Context.startActivity(intent);
            return true;
        }
    }


    /**
     * 开屏结束，清空开屏容器并通知回调
     */
    public static void splashAdClose() {
        // With neither field set, this does nothing. The fields are not cleared afterwards, so a
        // second call notifies the same callback again.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        if (null != _iface) {
            _iface.onFinished();
        }
    }

    /**
     * 视频播放完毕后回调给脚本的接口
     *
     * @param iface
     */
    public static void addPlayFinishedCallfun(playInterface iface) {
        // Only one callback is held; a later registration replaces the earlier one.
        _playfinishcallfun = iface;

    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    public interface Interface {
        public void onFinished();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///设置Application 自定义缓存数据///////////////////////////////////////////////////////////////
    public static void setConfig(Context context, FrameLayout fl) {
        // Called from APIInterface.initCocos2dActivity and from the splash path; whichever ran
        // last decides the context that starts ad screens.
        _Context = context;
        _frameLayout = fl;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
///根据脚本传过来的参数区分哪种广告
    public static void OpenAdvertisement(int nOpenType, String strptr) {
        Log.d("AdInterface", "OpenAdvertisement nOpenType:" + nOpenType);
        switch (nOpenType) {
            case HANDLER_HIDEADMANAGER:
                try {
                    // Needs the keys AdRemoveType, adId and bshow; a missing key throws
                    // JSONException, which is printed, and the request is dropped.
                    JSONObject line = new JSONObject(strptr);
                    hideAdvertisement(line.getInt("AdRemoveType"), line.getInt("adId"), line.getBoolean("bshow"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case HANDLER_REMOVEADMANAGER:/// 删除广告请求
                try {
                    JSONObject line = new JSONObject(strptr);
                    // The removal request reads AdHideType and adId, unlike the hide request,
                    // which reads AdRemoveType.
                    removeAdvertisement(line.getInt("AdHideType"), line.getInt("adId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case HANDLER_INFOMATION:/// 显示Info流
                // TTFeedAdActivity.init casts this context to Activity, so _Context must be an
                // Activity for info-feed requests.
                TTFeedAdActivity.init(strptr, _Context);
                break;
            case HANDLER_TTREWARDVIDEOAD:
                Intent intent = new Intent(_Context, adRewardVideo.class);
                // The raw JSON is passed unparsed to adRewardVideo as the "buff" extra.
                intent.putExtra("buff", strptr);
                _Context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Both handlers have empty bodies, so parsed hide and remove requests end here.
     */
    public static void hideAdvertisement(int type, int adId, boolean bshow) {
    }

    public static void removeAdvertisement(int type, int adId) {
    }

    public static void playVideoFinish(boolean clickdown, boolean finish, int adId) {
        // Always reports sub-command HANDLER_TTREWARDVIDEOAD. addPlayFinishedCallfun must have been
        // called first, or this throws NullPointerException.
        _playfinishcallfun.onFinished(HANDLER_TTREWARDVIDEOAD, clickdown, finish, adId);
    }
}
