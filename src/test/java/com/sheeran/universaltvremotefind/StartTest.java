/*
 * Walks one user journey: launcher, splash, home, empty saved list, category picker, TV brand
 * list, remote finder and TV remote. It then checks that the remote was saved and that back leaves
 * the app. Each step opens the activity that the previous one started, mostly through
 * Screens.follow, while FakeIr counts the patterns sent along the way.
 */
package com.sheeran.universaltvremotefind;

import static com.ixsavo.alldevice.data.Screens.follow;
import static com.ixsavo.alldevice.data.Screens.idle;
import static com.ixsavo.alldevice.data.Screens.idleFor;
import static com.ixsavo.alldevice.data.Screens.tapRow;
import static com.ixsavo.alldevice.data.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ixsavo.alldevice.data.FakeIr;
import com.ixsavo.alldevice.data.MainActivity;
import com.ixsavo.alldevice.data.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Runs the app as a user does: from the launcher to the empty saved list, then to a remote. */
    @Test
    public void fromTheLauncherToASavedRemote() throws Exception {
        FakeIr ir = FakeIr.register();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.sheeran.universaltvremotefind");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash moves on after a delay, so the clock is advanced two seconds before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent start = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // home is kept so that its back handling can be checked at the end.
        StartActivity home = Robolectric.buildActivity(StartActivity.class, start).setup().get();
        home.findViewById(R.id.id_start).performClick();
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity saved = controller.get();
        // Idling lets the list's queued work finish before the empty-state views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, saved.findViewById(R.id.no_remote).getVisibility());
        assertEquals(View.VISIBLE, saved.findViewById(R.id.moreanddel).getVisibility());
        assertEquals(View.GONE, saved.findViewById(R.id.yes_remote).getVisibility());

        // from the start: pick TV, a brand, find its remote, use it; it is then in the saved list
        saved.findViewById(R.id.layout_add_remote).performClick();
        Activity picker = follow(saved);
        picker.findViewById(R.id.layout_tv).performClick();
        idle();
        Activity list = follow(picker);
        RecyclerView brands = list.findViewById(R.id.listviewTVBrand);
        // Row 5 of the TV brand list is expected to be LG, which is checked through the finder's
        // remote_name extra.
        tapRow(brands, 5);
        idle();
        Activity finder = follow(list);
        assertEquals("LG", finder.getIntent().getStringExtra("remote_name"));
        // The test power key is pressed, held for one second of looper time and released; the
        // finder's yes key then opens the remote.
        touch(finder.findViewById(R.id.id_test_power), MotionEvent.ACTION_DOWN);
        idleFor(1000);
        touch(finder.findViewById(R.id.id_test_power), MotionEvent.ACTION_UP);
        finder.findViewById(R.id.layout_dailog_yes).performClick();
        idle();
        Activity remote = follow(finder);
        // Two patterns have been sent by the time the remote opens, and button2 adds a third with
        // the same length as the second.
        assertEquals(2, ir.patterns.size());
        remote.findViewById(R.id.button2).performClick();
        assertEquals(3, ir.patterns.size());
        assertEquals(ir.patterns.get(1).length, ir.patterns.get(2).length);

        // A fresh MainActivity reads the saved list again and now shows the one remote that was
        // used.
        saved = Screens.open(MainActivity.class);
        assertEquals(View.VISIBLE, saved.findViewById(R.id.yes_remote).getVisibility());
        assertEquals(1, ((RecyclerView) saved.findViewById(R.id.listSavedRemote)).getAdapter().getItemCount());

        // Back from the saved list starts the home screen, and back from home finishes it.
        saved.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
