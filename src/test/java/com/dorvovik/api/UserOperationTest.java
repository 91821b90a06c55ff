/*
 * Each test begins with a fresh launch through GameStart, then calls userOperation with a command
 * number and JSON text. It checks what reached the stubbed native side, the latest toast and the
 * vivo stub. Command 26 is the consent step that sets up the SDKs; 1 is login, 2 is pay, 20 and 21
 * exit, and 28 is privacy. Answers are compared as exact JSON strings, so key order and every
 * field matter.
 */
package com.dorvovik.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.dorvovik.intface.NativeGame;
import com.pelronex.SSWChannelsGame.GameStart;
import com.tencent.bugly.crashreport.CrashReport;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/** The script's user commands, sent through APIComInterface.userOperation to the game as launched. */
@RunWith(RobolectricTestRunner.class)
public class UserOperationTest {

    /**
     * The openid key is required: badCommandsDoNothing renames it and expects neither a toast nor
     * an answer.
     */
    private static final String ORDER = "{\"appId\":\"a\",\"cpOrderNumber\":\"o1\",\"orderAmount\":\"600\","
            + "\"productName\":\"gems\",\"productDesc\":\"60 gems\",\"vivoSignature\":\"s\","
            + "\"notifyUrl\":\"http://localhost/notify\",\"openid\":\"u1\"}";

    private Activity game;

    @Before
    public void launch() throws Exception {
        // The front activity, AppActivity after the splash, is the one that receives the
        // permission request and owns the preferences.
        game = GameStart.launchNewProcess().get();
    }

    @Test
    public void consentSetsUpTheSdk() {
        APIComInterface.userOperation(26, "{}");

        // The default is true, so this passes only if command 26 actually wrote false.
        assertFalse(game.getSharedPreferences("SP", 0).getBoolean("first_login", true));
        assertArrayEquals(new String[] {"android.permission.READ_PHONE_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"},
                shadowOf(game).getLastRequestedPermission().requestedPermissions);
        assertEquals("vivo", CrashReport.getAppChannel());
        assertNotNull(APIComInterface._buglyApi);
        assertNotNull(APIComInterface._adInterface);
        assertTrue(VivoUnionSDK.privacyAgreed);
    }

    @Test
    public void privacyCommandAgreesPrivacy() {
        APIComInterface.userOperation(28, "{}");
        assertTrue(VivoUnionSDK.privacyAgreed);
    }

    @Test
    public void loginAnswersTheAccount() {
        APIComInterface.userOperation(1, "{}");

        // The stub's login calls back at once, so the answer is already recorded without idling
        // the looper. The open id and token are random per process and per login, so they are read
        // from the stub instead of being written out.
        assertEquals("请稍后，正在启动登陆中...", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("{\"mainCmdID\":101,\"subCmdID\":15,\"data\":{\"openId\":\"\",\"unicode\":\""
                + VivoUnionSDK.OPEN_ID + "\",\"wPlatformID\":\"2\",\"cbGender\":\"1\",\"szNickName\":\"dml2byBwbGF5ZXI=\","
                + "\"szHeadUrl\":\"\",\"szToken\":\"" + VivoUnionSDK.authToken + "\"}}"), NativeGame.answers);
    }

    @Test
    public void payAnswersUnpaid() {
        // The stub's payResultCode starts at -1, so payV2 answers unpaid, and the answer has
        // subCmdID 10 and error 1 with no mainCmdID.
        APIComInterface.userOperation(26, "{}");
        APIComInterface.userOperation(2, ORDER);

        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("{\"subCmdID\":10,\"error\":1,\"operationType\":\"2\"}"), NativeGame.answers);
    }

    @Test
    public void payAnswersPaidWhenTheStoreTakesThePayment() throws Exception {
        // payResultCode is private in the stub, so reflection sets it to 0, the paid code. The
        // finally block puts -1 back because the static field outlives this test.
        Field payResultCode = VivoUnionSDK.class.getDeclaredField("payResultCode");
        payResultCode.setAccessible(true);
        payResultCode.setInt(null, 0);
        try {
            APIComInterface.userOperation(26, "{}");
            APIComInterface.userOperation(2, ORDER);
        } finally {
            payResultCode.setInt(null, -1);
        }

        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("{\"error\":0,\"mainCmdID\":101,\"subCmdID\":24,\"data\":\"{}\"}"), NativeGame.answers);
    }

    @Test
    public void exitConfirmAnswersAndCancelDoesNot() {
        // Cancel is checked before the confirming half, so an answer sent on cancel could not hide
        // behind the later one.
        APIComInterface.userOperation(21, "{}");
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Collections.emptyList(), NativeGame.answers);

        APIComInterface.userOperation(20, "{}");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("{\"mainCmdID\":101,\"subCmdID\":22,\"data\":\"{}\"}"), NativeGame.answers);
    }

    @Test
    public void badCommandsDoNothing() {
        // Each line is a different bad input: an order without openid, text that is not JSON, and
        // an unknown command. The null toast also shows that command 26 itself shows none.
        APIComInterface.userOperation(26, "{}");
        APIComInterface.userOperation(2, ORDER.replace("\"openid\"", "\"other\""));
        APIComInterface.userOperation(1, "not json");
        APIComInterface.userOperation(99, "{}");

        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), NativeGame.answers);
    }

    private static void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        // An AlertDialog delivers a button's listener through a main-looper message, so the looper
        // is idled for the listener to run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
