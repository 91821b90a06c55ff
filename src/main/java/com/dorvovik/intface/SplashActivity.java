/*
 * Records itself in Config, gives the ad SDK an empty container as its whole view, and opens
 * AppActivity either when the SDK's callback fires or at once when the SDK reports no ad showing.
 * goToGame finishes this activity, so Back does not return to the splash.
 */
package com.dorvovik.intface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.dorvovik.api.APIComInterface;

import org.cocos2dx.cpp.AppActivity;

/**
 * The launcher: shows the splash ad when the ad SDK offers one, then opens the game.
 */
public class SplashActivity extends Activity {

    public static void init() {
        Log.d(AppActivity.TAG, "SplashActivity init");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.setMainActivity(this);
        FrameLayout splashContainer = new FrameLayout(this);
        setContentView(splashContainer);
        boolean showing = APIComInterface.getShowTTSplashAd(new Config.CallbackInterface() {
            @Override
            public void onCallbackFinished(String message) {
                goToGame();
            }
        }, splashContainer);
        // When the SDK reports no ad, nothing else here would open the game.
        if (!showing) {
            goToGame();
        }
    }

    private void goToGame() {
        startActivity(new Intent(this, AppActivity.class));
        finish();
    }
}
