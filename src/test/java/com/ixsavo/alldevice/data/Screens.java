/*
 * Helpers that the tests share to open activities through Robolectric, read which activity one
 * started, run the main looper and send touch events. Started intents come from the activity
 * shadow's queue, which next, nextIntent and follow consume one at a time.
 */
package com.ixsavo.alldevice.data;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Opens screens and acts on them as a user would. */
public class Screens {

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume to visible; the intent's class
        // is set here, so callers may pass a bare Intent.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        idleFor(50); // a frame: lays out what setup changed
        return activity;
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** Opens the screen that the activity started last, as the system would. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent intent = nextIntent(from);
        // Finds the class by its name and opens it with the same intent, so the extras reach the
        // new screen.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The screen the activity started last, or null. */
    public static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Reading the intent removes it from the queue, so a second call returns the next started
        // activity or null.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public static Intent nextIntent(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void idle() {
        // Runs every task that is due now on the main looper, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Moves the looper's clock forward, running the delayed tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    public static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // The coordinates are the view's centre in its own space, because the event goes straight
        // to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    /** A finger's tap on the row at the adapter position. */
    public static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // The position is in the list's space, so the row's offset is added; a down and an up 10
        // ms later go through the list's own touch handling, unlike performClick on the row.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
