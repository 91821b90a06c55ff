/*
 * After Cocos2dxActivity's own setup, makes itself Config's activity, then hands itself to
 * APIInterface and to APIComInterface. Each lifecycle, new-intent and activity-result callback
 * goes to the same-named APIComInterface method, always after the superclass call. onStart is not
 * overridden, so it is never forwarded.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorvovik.api.APIComInterface;
import com.dorvovik.intface.Config;
import com.game.APIInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity: joins itself to the channel and hands its lifecycle to APIComInterface.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * SplashActivity also logs under this tag.
     */
    public static final String TAG = "AppActivity";

    public static void initapp() {
        Log.d(TAG, "initapp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the two setup calls, so any Config helper that runs during them sees this
        // activity rather than the splash.
        Config.setMainActivity(this);
        APIInterface.initCocos2dActivity(this);
        APIComInterface.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        APIComInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        APIComInterface.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        APIComInterface.onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        APIComInterface.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        APIComInterface.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        APIComInterface.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        APIComInterface.onActivityResult(requestCode, resultCode, data);
    }
}
