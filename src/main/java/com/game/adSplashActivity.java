package com.game;

import android.app.Activity;
import android.os.Bundle;

/**
 * The splash ad's screen. The ad service is not part of this build, so it ends at once and closes
 * the splash.
 */
public class adSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        AdInterface.splashAdClose();
    }
}
