/*
 * Checks which activities a launch opens, as recorded in GameStart.opened, and the ad commands
 * that OpenAdvertisement takes. A first launch goes from SplashActivity straight to AppActivity.
 * After command 26 and a simulated restart, the splash ad screen is opened between them. The tests
 * idle the main looper after each ad request, so that work posted there has run before started
 * activities or answers are read.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorvovik.api.APIComInterface;
import com.dorvovik.intface.NativeGame;
import com.dorvovik.intface.SplashActivity;
import com.pelronex.SSWChannelsGame.GameStart;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

/** The launcher with and without the splash ad, and the script's ad commands. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndAdTest {

    @Before
    public void launch() throws Exception {
        GameStart.launchNewProcess();
    }

    @Test
    public void firstLaunchGoesStraightToTheGame() {
        assertEquals(List.of(SplashActivity.class, AppActivity.class), GameStart.opened);
    }

    @Test
    public void laterLaunchSetsUpTheSdkAndShowsTheSplashAdThenTheGame() throws Exception {
        APIComInterface.userOperation(26, "{}");
        // newProcess clears statics but keeps the SP preferences written by 26. Calling the
        // Application's onCreate again replays start-up, so the next launch counts as a later one.
        GameStart.newProcess();
        RuntimeEnvironment.getApplication().onCreate();

        assertTrue(GameStart.launch().get() instanceof AppActivity);
        // adSplashActivity finishes in onCreate, so GameStart destroys it and follows the next
        // started activity to AppActivity.
        assertEquals(List.of(SplashActivity.class, adSplashActivity.class, AppActivity.class), GameStart.opened);
    }

    @Test
    public void rewardVideoAfterConsentAnswersWithTheRequestsAdId() {
        APIComInterface.userOperation(26, "{}");
        APIComInterface.OpenAdvertisement(6, "{\"adId\":3}");
        shadowOf(Looper.getMainLooper()).idle();

        // nextStartedActivity skips intents with no component, such as the permission request from
        // command 26.
        Intent video = GameStart.nextStartedActivity();
        assertEquals(adRewardVideo.class.getName(), video.getComponent().getClassName());
        // adRewardVideo answers in its onCreate, so building it with the started intent is enough.
        // Its adId 3 comes back as AdId, with full play true and click false.
        Robolectric.buildActivity(adRewardVideo.class, video).setup();
        assertEquals(List.of("{\"mainCmdID\":201,\"subCmdID\":6,\"data\":{\"error\":1,\"isFullPlay\":true,"
                + "\"isClickDown\":false,\"AdId\":3}}"), NativeGame.answers);
    }

    @Test
    public void feedShowsOnOneAndClosesOnOtherValues() {
        APIComInterface.userOperation(26, "{}");
        // Set true first, so that the "0" request can visibly turn it off.
        TTFeedAdActivity.isshow = true;
        APIComInterface.OpenAdvertisement(10, "{\"adExData\":\"0\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TTFeedAdActivity.isshow);

        APIComInterface.OpenAdvertisement(10, "{\"adExData\":\"1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The feed's creation is seen only through its log line; no view is checked.
        assertEquals("CreateTTFeed", ShadowLog.getLogsForTag("TTFeedAdActivity").get(0).msg);
    }

    @Test
    public void adsBeforeSetupAndBadRequestsDoNothing() {
        // Before command 26 sets up the ad interface, even a valid reward request starts nothing.
        APIComInterface.OpenAdvertisement(6, "{\"adId\":3}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(GameStart.nextStartedActivity());

        APIComInterface.userOperation(26, "{}");
        // After set-up, commands 0, 9 and 7 must start no activity and send no answer.
        APIComInterface.OpenAdvertisement(0, "{\"adId\":3}");
        APIComInterface.OpenAdvertisement(9, "{\"adId\":3}");
        APIComInterface.OpenAdvertisement(7, "{\"adId\":3}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(GameStart.nextStartedActivity());
        assertEquals(Collections.emptyList(), NativeGame.answers);
    }
}
