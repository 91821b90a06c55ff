package com.dorvovik.intface;

import android.util.Log;

/**
 * Hands the Java side's answers, JSON text, to the game's script on the native side.
 */
public class JNIintface {

    public static void OperationResult(String result) {
        Log.d("JNIintface", "OperationResult:" + result);
        NativeGame.OperationResult(result);
    }
}
