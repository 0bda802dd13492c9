/*
 * Test helper that starts the app as a user would and drives it under Robolectric. open resets
 * BotService's static state for bot 0, runs the service's "start" then "connect" commands and sets
 * up BotActivity, keeping its controller for later lifecycle steps. Robolectric only records
 * started activities and services, so next and run build them on demand from the recorded or given
 * intent. Most interaction helpers end by idling the main looper, so posted work, dialogs and
 * toasts are finished before a test asserts.
 */
package com.pririnix.rakdroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Opens BotActivity as the app does after sign-in, and runs what the app starts as the host would. */
final class BotScreen {

    /**
     * Holds the controller from the latest open, so tests can pause and resume that BotActivity;
     * each open replaces it.
     */
    static ActivityController<BotActivity> controller;

    /** A new start of the app: MainActivity, then bot 0 connected as nick, then BotActivity. */
    static BotActivity open(String nick) {
        // Run first so MainActivity.onCreate initialises BotService and applies the saved
        // settings, as a real launch would.
        Robolectric.buildActivity(MainActivity.class).setup();
        // New buffers for ten slots, so no log from an earlier test leaks in; only slot 0 is
        // filled, and added bots get theirs from addBotActivity.
        BotService.logBuffer = new StringBuffer[10];
        BotService.logBuffer[0] = new StringBuffer(512);
        BotService.iCurrentBotID = 0;
        // Reset by hand because static fields outlive each test.
        BotService.iCoordMaster = false;
        BotService.nick_name = nick;
        BotService.ip = "127.0.0.1";
        BotService.port = 7777;
        // Both commands are run directly in this order, since the service is otherwise only
        // recorded as started.
        run(service("start"));
        run(service("connect"));
        controller = Robolectric.buildActivity(BotActivity.class).setup();
        idle();
        return controller.get();
    }

    static Intent service(String action) {
        return new Intent(RuntimeEnvironment.getApplication(), BotService.class).setAction(action);
    }

    static BotService run(Intent serviceIntent) {
        // create, then startCommand with flags 0 and start id 1, passes the intent to the service
        // on this thread; the service is returned so tests can inspect its shadow.
        return Robolectric.buildService(BotService.class, serviceIntent).create().startCommand(0, 1).get();
    }

    /** Opens the activity that the app started last, which must be of that type. */
    static <T extends Activity> T next(Class<T> type) {
        T activity = Robolectric.buildActivity(type, nextIntent(type)).setup().get();
        idle();
        return activity;
    }

    static Intent nextIntent(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity takes the intent off Robolectric's queue, and the test fails if
        // that activity is of another type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the drawer's row with that title. */
    static void showPage(BotActivity bot, int title) {
        NavigationView navigation = (NavigationView) bot.findViewById(R.id.nav_view);
        // Rows are matched by their displayed title, and only clickable children are compared.
        for (int i = 0; i < navigation.getChildCount(); i++) {
            View row = navigation.getChildAt(i);
            if (row.isClickable() && ((TextView) row).getText().toString().equals(bot.getString(title)))
                row.performClick();
        }
        idle();
    }

    static void tapRow(Activity activity, int listId, int position) {
        shadowOf((ListView) activity.findViewById(listId)).performItemClick(position);
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Lays the whole screen out at Robolectric's default 320x470. */
    static void layOut(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to exactly 320 by 470, whatever size it asks for.
        screen.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 320, 470);
    }

    /** Lays the screen out and touches the middle of that view as a finger would, through whatever lies on top. */
    static void tap(Activity activity, View target) {
        // The screen is laid out first, so the position and size read below are real rather than
        // zero.
        layOut(activity);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // A 40x40 view at (100, 200) is touched at (120, 220).
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        View screen = activity.getWindow().getDecorView();
        // Dispatched from the decor view, so whatever lies over that point at the time receives
        // the touch, as it would from a finger.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Unlike the click helpers, this does not idle the looper.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void clickDialogButton(int which) {
        // Acts on the most recent dialog, so the caller must just have opened the one it means.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String log(int botId) {
        // String.valueOf turns a slot with no buffer into "null" instead of throwing.
        return String.valueOf(BotService.logBuffer[botId]);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
