package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for the Cocos2d-x engine's activity, which is not part of this build: it shows an empty
 * FrameLayout where the engine would put its GL view.
 */
public class Cocos2dxActivity extends Activity {

    private static FrameLayout sFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sFrameLayout = new FrameLayout(this);
        setContentView(sFrameLayout);
    }

    public static FrameLayout getFrameLayout() {
        return sFrameLayout;
    }
}
