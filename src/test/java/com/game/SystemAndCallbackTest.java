/*
 * Each test starts from a fresh launch and keeps the controller as well as the activity.
 * systemOperation answers "true" or "false" as text, and the SMS, orientation and toast commands
 * are driven straight through it. Bugly, lifecycle forwarding and GameCallback's dialog, share,
 * query, view-walk and activity helpers are each exercised against that front activity. Only one
 * test here runs command 26, because Bugly can be set up once per process.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvovik.api.APIComInterface;
import com.dorvovik.api.APISystemOperation;
import com.pelronex.SSWChannelsGame.GameStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** System operations, crash-report messages, the game activity's lifecycle and GameCallback's helpers. */
@RunWith(RobolectricTestRunner.class)
public class SystemAndCallbackTest {

    /**
     * Kept so the lifecycle test can move this same AppActivity through later states.
     */
    private ActivityController<? extends Activity> controller;
    private Activity game;

    @Before
    public void launch() throws Exception {
        controller = GameStart.launchNewProcess();
        game = controller.get();
    }

    @Test
    public void smsNeedsBothPermissions() {
        // Robolectric's package manager knows no messaging activity by default. One is registered
        // with an smsto SENDTO filter, and checkActivities(true) makes startActivity fail for
        // intents that nothing resolves, so success proves the intent matches that filter.
        ComponentName messages = new ComponentName("com.android.messaging", "com.android.messaging.Compose");
        IntentFilter sendTo = new IntentFilter(Intent.ACTION_SENDTO);
        sendTo.addCategory(Intent.CATEGORY_DEFAULT);
        sendTo.addDataScheme("smsto");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(messages);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(messages, sendTo);
        shadowOf(game.getApplication()).checkActivities(true);
        // The permissions are granted one at a time: with SEND_SMS alone the command is refused,
        // which shows READ_SMS is needed too.
        shadowOf(game.getApplication()).grantPermissions("android.permission.SEND_SMS");
        assertEquals("false", APISystemOperation.systemOperation(1, "{\"exdata\":\"hi\"}"));
        assertEquals("允许通讯录功能才能使用此功能哦！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game.getApplication()).getNextStartedActivity());

        shadowOf(game.getApplication()).grantPermissions("android.permission.READ_SMS");
        assertEquals("true", APISystemOperation.systemOperation(1, "{\"exdata\":\"hi\"}"));
        Intent sms = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("hi", sms.getStringExtra("sms_body"));
    }

    @Test
    public void orientationZeroIsLandscapeOneIsPortraitOthersLeaveIt() {
        APISystemOperation.systemOperation(2, "{\"orientation\":0}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
        APISystemOperation.systemOperation(2, "{\"orientation\":1}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        // Value 2 leaves the portrait set by 1, which shows that values other than 0 and 1 change
        // nothing.
        APISystemOperation.systemOperation(2, "{\"orientation\":2}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
    }

    @Test
    public void toastShowsTheMessage() {
        assertEquals("true", APISystemOperation.systemOperation(3, "{\"messageData\":\"hi\"}"));
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textThatIsNotJsonDoesNothing() {
        // A body that fails to parse answers false, and no toast appears.
        assertEquals("false", APISystemOperation.systemOperation(3, "not json"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Bugly is set up once a process, so this is the one test of this class that sets up the SDK. */
    @Test
    public void buglyMessageIsSavedByBuglyOnceSetUp() throws Exception {
        // Sent before 26 sets Bugly up, this report must not be stored. The expected count of 1
        // below tells it apart from the later report.
        APIComInterface.sendBuglyMessage(3, "dropped before set-up");
        APIComInterface.userOperation(26, "{}");
        APIComInterface.sendBuglyMessage(4, "boom");

        // The report reaches Bugly's database asynchronously, so the count is polled every 100 ms,
        // 50 times, which allows about 5 seconds.
        for (int i = 0; i < 50 && savedCrashReports() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, savedCrashReports());
    }

    @Test
    public void lifecycleRunsThroughTheRegisteredInterface() {
        // The proxy records each method name and then invokes the registered interface, so the
        // forwarding itself behaves as before.
        final APIComInterface.ActivityInterface registered = APIComInterface._ActivityInterface;
        final List<String> calls = new ArrayList<>();
        APIComInterface._ActivityInterface = (APIComInterface.ActivityInterface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {APIComInterface.ActivityInterface.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.invoke(registered, args);
                });

        // A result needs a pending request, and receiveResult matches the request's intent to
        // deliver it to onActivityResult.
        game.startActivityForResult(new Intent(), 7);
        shadowOf(game).receiveResult(new Intent(), Activity.RESULT_OK, null);
        // start is driven but missing from the expected list, since AppActivity does not forward
        // onStart. The list fixes both which callbacks are forwarded and their order.
        controller.newIntent(new Intent()).pause().stop().restart().start().resume().pause().stop().destroy();

        assertEquals(List.of("onActivityResult", "onNewIntent", "onPause", "onStop", "onRestart", "onResume",
                "onPause", "onStop", "onDestroy"), calls);
    }

    @Test
    public void messageBoxesFireAffirmAndCancel() {
        final List<String> fired = new ArrayList<>();
        GameCallback.CallbackMessageBox callback = new GameCallback.CallbackMessageBox() {
            @Override
            public void onCallbackAffirmButton() {
                fired.add("affirm");
            }

            @Override
            public void onCallbackCancelButton() {
                fired.add("cancel");
            }
        };
        GameCallback.setMessageBox(game, "OK", "Cancel", "Sure?", callback);
        click("OK");
        GameCallback.setMessageBox(game, "OK", "Cancel", "Sure?", callback);
        click("Cancel");
        // In this shorter form, the first text labels the button that fires affirm.
        GameCallback.setMessageBox(game, "Got it", "Done", callback);
        click("Got it");

        assertEquals(List.of("affirm", "cancel", "affirm"), fired);
    }

    @Test
    public void shareGetValueChildViewsAndGlobleActivity() throws Exception {
        // share is checked only through its log line.
        GameCallback.getGameInstance().share("app", "title", "text", 2, "http://localhost/");
        assertEquals("type:app,title:title,content:text,shareType:2,url:http://localhost/",
                ShadowLog.getLogsForTag("share").get(0).msg);

        GameCallback callback = GameCallback.getGameInstance();
        // GetValue reads key=value pairs joined by "&": "b" in "a=1&b=22" gives "22", a missing
        // key gives "", and a key with no "=", like the trailing "b", also gives "".
        assertEquals("22", callback.GetValue("b", "a=1&b=22"));
        assertEquals("1", callback.GetValue("a", "a=1&b=22"));
        assertEquals("", callback.GetValue("c", "a=1&b=22"));
        assertEquals("", callback.GetValue("b", "a=1&b"));

        FrameLayout root = new FrameLayout(game);
        LinearLayout row = new LinearLayout(game);
        TextView text = new TextView(game);
        Button button = new Button(game);
        row.addView(text);
        root.addView(row);
        root.addView(button);
        // The tree is root, then row holding text, then button beside row. The expected order row,
        // text, button shows a depth-first walk that leaves out the root.
        assertEquals(List.of(row, text, button), GameCallback.getAllChildViews(root));

        // The helper finds the game activity that was in front after launch.
        assertSame(game, TTFeedAdActivity.getGlobleActivity());
    }

    /** The caught reports in Bugly's own store, which it keeps until they are uploaded. */
    private long savedCrashReports() {
        String path = game.getDatabasePath("bugly_db_").getPath();
        // A missing database or table raises SQLiteException, counted here as zero, so the poll
        // above keeps waiting.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)) {
            return DatabaseUtils.queryNumEntries(db, "t_cr");
        } catch (SQLiteException e) {
            return 0;
        }
    }

    private static void click(String label) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Only the positive and negative buttons are searched, so a label that matches neither
        // clicks nothing.
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (button != null && label.contentEquals(button.getText())) {
                button.performClick();
            }
        }
        // The click's listener arrives as a main-looper message, so the looper is drained for it
        // to fire.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
