package com.pelronex.SSWChannelsGame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvovik.api.APIComInterface;
import com.dorvovik.intface.NativeGame;
import com.game.GameCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: Robolectric plays Android's part. It creates the manifest's Application, takes the
 * launcher's intent from the package manager, opens that activity and each activity that it opens
 * in turn, and prints the activity left in front with its views.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    /** The activities that the last launch opened, in order. */
    public static final List<Class<?>> opened = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Activity front = launch().get();
        System.out.println("Opened: " + opened);
        System.out.println("In front: " + front);
        print(front.getWindow().getDecorView(), "  ");
        assertTrue(front instanceof AppActivity);
    }

    /** Forgets what an earlier test or launch left in the app's static fields, as a new process would. */
    public static void newProcess() {
        APIComInterface._adInterface = null;
        APIComInterface._buglyApi = null;
        GameCallback.YSDK = null;
        VivoUnionSDK.privacyAgreed = false;
        NativeGame.answers.clear();
    }

    /** A first launch in a new process: Robolectric has created the Application, with nothing in "SP". */
    public static ActivityController<? extends Activity> launchNewProcess() throws Exception {
        newProcess();
        return launch();
    }

    /** Opens the launcher activity and follows the activities it opens; answers the one in front. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        opened.clear();
        ActivityController<? extends Activity> front = null;
        for (Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                intent != null; intent = nextStartedActivity()) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            opened.add(type);
            if (front != null) {
                front.pause();
            }
            ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).create();
            if (front != null) {
                front.stop();
                if (front.get().isFinishing()) {
                    front.destroy();
                    front = null;
                }
            }
            if (next.get().isFinishing()) {
                next.destroy();
            } else {
                front = next.start().postCreate(null).resume().visible();
            }
        }
        return front;
    }

    /** The next activity of the app's that was started; system screens, such as the permission request, are passed over. */
    public static Intent nextStartedActivity() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private static void print(View view, String indent) {
        System.out.println(indent + view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
