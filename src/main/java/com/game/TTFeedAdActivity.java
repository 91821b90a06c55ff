/*
 * Turns an info-feed request on or off: init parses the request JSON, stores the caller's context
 * as an Activity, then runs CreateTTFeed or clears the shown flag. State is static and shared
 * across calls. CreateTTFeed logs, then returns early when isshow is set. getGlobleActivity finds
 * a non-paused activity by reflection over ActivityThread.
 */
package com.game;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * cocos 实现部分
 * 信息流横屏
 */

public class TTFeedAdActivity {

    static View adview;
    /**
     * Cleared by close; nothing in this class sets it to true.
     */
    static boolean isshow;
    private FrameLayout mExpressContainer;

    private static Activity _mContext;
    public static void close(){isshow = false;}

    public static void init(String json_buf, Context context) {

        try {
            JSONObject pDate = new JSONObject(json_buf);

            String adExData = pDate.getString("adExData");
            // A non-Activity context throws ClassCastException, which is not caught here because
            // only JSONException is.
            _mContext = (Activity) context;
            // Only the exact string "1" goes to CreateTTFeed; any other value closes. A missing
            // adExData key throws before _mContext changes.
            if (adExData.equals("1")) {
                CreateTTFeed();
            } else {
                close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void CreateTTFeed(){     //信息流横屏
        Log.d("TTFeedAdActivity","CreateTTFeed");
        if(isshow){
            return;
        }
    }


    public static Activity getGlobleActivity() throws ClassNotFoundException, IllegalArgumentException, SecurityException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, NoSuchFieldException {
        // Reads the hidden mActivities map of ActivityThread. It returns the first record whose
        // paused field is false, in the map's iteration order, or null if all are paused. Missing
        // internal fields or blocked access surface as the declared exceptions.
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);

        Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
        activitiesField.setAccessible(true);
        Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
        for (Object activityRecord : activities.values()) {
            Class<?> activityRecordClass = activityRecord.getClass();
            Field pausedField = activityRecordClass.getDeclaredField("paused");
            pausedField.setAccessible(true);
            if (!pausedField.getBoolean(activityRecord)) {
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                return (Activity) activityField.get(activityRecord);
            }
        }
        return null;
    }


}
