/*
 * Sets up Bugly with the channel name as app channel and the channel type as user data. Script
 * errors are posted as caught exceptions whose text carries the row, so row 4 and "boom" give "row
 * 4: boom".
 */
package com.example.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Crash reporting through Tencent Bugly.
 */
public class buglyInterface {

    public static void initBuglySdk(Context context, String appId, String terraceType, String terraceName) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(terraceName);
        CrashReport.initCrashReport(context, appId, false, strategy);
        CrashReport.putUserData(context, "terraceType", terraceType);
    }

    public static void sendBugly(Context context, int row, String msg) {
        CrashReport.postCatchedException(new Throwable("row " + row + ": " + msg));
    }
}
