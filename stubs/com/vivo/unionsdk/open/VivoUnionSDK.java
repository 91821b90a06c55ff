/*
 * Sign-in and payment answer synchronously inside the call, on the caller's thread, and payV2
 * always reports code -1, which means unpaid.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the vivo union SDK (sign-in and billing), which is not part of this build. It signs
 * in one local account, and every payment answers unpaid.
 */
public class VivoUnionSDK {

    public static final String USER_NAME = "vivo player";
    public static final String OPEN_ID = UUID.randomUUID().toString();
    public static String authToken;
    public static boolean privacyAgreed;

    /** The code that payV2 answers; anything but 0 is unpaid. */
    private static int payResultCode = -1;
    private static VivoAccountCallback accountCallback;

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /**
     * This throws NullPointerException unless registerAccountCallback ran first, and each call
     * makes a fresh token.
     */
    public static void login(Activity activity) {
        authToken = UUID.randomUUID().toString();
        accountCallback.onVivoAccountLogin(USER_NAME, OPEN_ID, authToken);
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }

    public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        Log.d("VivoUnionSDK", "payV2 order " + info.cpOrderNo + " amount " + info.orderAmount);
        callback.onVivoPayResult(payResultCode, new OrderResultInfo());
    }
}
