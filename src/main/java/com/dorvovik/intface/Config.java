/*
 * Keeps one static activity reference, replaced by each setMainActivity call, so static helpers
 * can reach a Context and the UI thread. getMainContext and getMainActivity both answer that same
 * object, which is null until the first setMainActivity, so isOwnPermissions and showToast must
 * not run before it. sendMainThreadOperation goes through the main looper instead of the stored
 * activity.
 */
package com.dorvovik.intface;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Holds the activity in front, which SplashActivity and AppActivity hand over when created, and the
 * helpers that the script's commands use with it.
 */
public class Config {

    /**
     * Last writer wins: AppActivity's onCreate runs after SplashActivity's, so later calls use the
     * game activity.
     */
    private static Activity _mainActivity;

    public static void setMainActivity(Activity activity) {
        _mainActivity = activity;
    }

    public static Context getMainContext() {
        return _mainActivity;
    }

    public static Activity getMainActivity() {
        return _mainActivity;
    }

    public static boolean isOwnPermissions(String permission) {
        return getMainContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showToast(final String title, final String message, final boolean isLong) {
        Log.d(title, message);
        // The log line is written at once, while the toast is made on the UI thread, as Android
        // requires.
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(_mainActivity, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static void sendMainThreadOperation(final CallbackInterface callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The callback always receives an empty string.
                callback.onCallbackFinished("");
            }
        });
    }

    public interface CallbackInterface {
        void onCallbackFinished(String message);
    }
}
