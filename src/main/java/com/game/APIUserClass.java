/*
 * Routes user sub-commands from the native bridge to the GameCallback singleton;
 * APIInterface.initSdkApplication installs it as APIComInterface._userApi.
 */
package com.game;

import com.dorvovik.api.APIComInterface;
import com.dorvovik.intface.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class APIUserClass implements APIComInterface.userApi {

    @Override
    public void userOperation(int nSubCmd, String strPam) {
        try {
            // strPam is parsed for every sub-command, so malformed JSON aborts even commands that
            // ignore it, such as login or exit.
            JSONObject buff = new JSONObject(strPam);
            switch (nSubCmd) {

                case 1:
                    Config.showToast("oppo-APIInterface", "请稍后，正在启动登陆中...", true);
                    GameCallback.getGameInstance().welogin();
                    break;

                case 2:
                    GameCallback.getGameInstance().pay(buff);
                    break;

                // Shows the exit dialog, then persists consent and requests permissions, which
                // also reruns APIInterface.initSDK, then reports privacy agreement.
                case 20:
                case 21:
                    GameCallback.getGameInstance().exit();
                    GameCallback.getGameInstance().getquanxian();
                    GameCallback.getGameInstance().initSDK();
                    break;

                case 26:
                    GameCallback.getGameInstance().getquanxian();
                    GameCallback.getGameInstance().initSDK();
                    break;

                case 28:
                    // Reports privacy agreement only; the first-launch flag is left unchanged.
                    GameCallback.getGameInstance().initSDK();

                    break;


                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
