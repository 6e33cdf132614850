package com.sheeran.universaltvremotefind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixsavo.alldevice.data.FakeIr;
import com.ixsavo.alldevice.data.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Runs the app as a user starts it: the launcher, the home screen, then the saved list. */
    @Test
    public void launcherReachesTheEmptySavedList() {
        FakeIr.register();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.sheeran.universaltvremotefind");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent start = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        StartActivity home = Robolectric.buildActivity(StartActivity.class, start).setup().get();
        home.findViewById(R.id.id_start).performClick();
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity saved = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, saved.findViewById(R.id.no_remote).getVisibility());
        assertEquals(View.VISIBLE, saved.findViewById(R.id.moreanddel).getVisibility());
        assertEquals(View.GONE, saved.findViewById(R.id.yes_remote).getVisibility());

        saved.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
