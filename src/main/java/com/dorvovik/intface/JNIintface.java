package com.dorvovik.intface;

/**
 * Hands the Java side's answers, JSON text, to the game's script on the native side.
 */
public class JNIintface {

    public static void OperationResult(String result) {
        NativeGame.OperationResult(result);
    }
}
