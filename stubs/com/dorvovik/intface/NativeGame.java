package com.dorvovik.intface;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's native side (the Cocos2d-x script), which is not part of this build: it
 * logs each answer that JNIintface hands it and keeps them in order.
 */
public class NativeGame {

    public static final List<String> answers = new ArrayList<>();

    static synchronized void OperationResult(String result) {
        Log.i("NativeGame", result);
        answers.add(result);
    }
}
