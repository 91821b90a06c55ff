package com.game;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reward video's screen, opened with the script's request as the extra "buff". The ad service
 * is not part of this build, so the video counts as watched to the end and not clicked.
 */
public class adRewardVideo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int adId = 0;
        try {
            adId = new JSONObject(getIntent().getStringExtra("buff")).optInt("adId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdInterface.playVideoFinish(false, true, adId);
        finish();
    }
}
