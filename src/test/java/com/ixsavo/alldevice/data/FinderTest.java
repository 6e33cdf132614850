/*
 * Robolectric tests of the seven finder screens. Each finder is opened with the brand name "Brand"
 * and the code file of brand 2, while a FakeIr records what is transmitted. Holding the test
 * button sends one remote's test key at once and the next a second later, advancing the (n/3)
 * label. Releasing it leads to a Yes/No panel, and Yes opens the remote screen for the last remote
 * sent. The arrows move only among the file's three remotes, and No hides the panel with a toast.
 */
package com.ixsavo.alldevice.data;

import static com.ixsavo.alldevice.data.Screens.idle;
import static com.ixsavo.alldevice.data.Screens.idleFor;
import static com.ixsavo.alldevice.data.Screens.next;
import static com.ixsavo.alldevice.data.Screens.nextIntent;
import static com.ixsavo.alldevice.data.Screens.open;
import static com.ixsavo.alldevice.data.Screens.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixsavo.alldevice.data.ac.ACREMOTEActivity;
import com.ixsavo.alldevice.data.ac.ACRemoteMatchActivity;
import com.ixsavo.alldevice.data.av.AVREMOTEActivity;
import com.ixsavo.alldevice.data.av.AVRemoteMatchActivity;
import com.ixsavo.alldevice.data.camera.CAMERAREMOTEActivity;
import com.ixsavo.alldevice.data.camera.CameraRemoteMatchActivity;
import com.ixsavo.alldevice.data.dvd.DVDREMOTEActivity;
import com.ixsavo.alldevice.data.dvd.DVDRemoteMatchActivity;
import com.ixsavo.alldevice.data.projector.PROJRemoteMatchActivity;
import com.ixsavo.alldevice.data.projector.PROREMOTEActivity;
import com.ixsavo.alldevice.data.setupbox.STBREMOTEActivity;
import com.ixsavo.alldevice.data.setupbox.STBRemoteMatchActivity;
import com.ixsavo.alldevice.data.tv.TVREMOTEActivity;
import com.ixsavo.alldevice.data.tv.TVRemoteMatchActivity;
import com.sheeran.universaltvremotefind.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The seven remote finders: the held test button, the Yes/No panel and the arrows. */
@RunWith(RobolectricTestRunner.class)
public class FinderTest {
    /** finder, its list's number in the code files, file of brand 2, command of the test key, remote screen */
    static final Object[][] FINDERS = {
            {ACRemoteMatchActivity.class, 0, "fonts2.txt", 2, ACREMOTEActivity.class},
            {TVRemoteMatchActivity.class, 1, "objects2.txt", 3, TVREMOTEActivity.class},
            {STBRemoteMatchActivity.class, 2, "sounds2.txt", 3, STBREMOTEActivity.class},
            {AVRemoteMatchActivity.class, 3, "animations2.txt", 1, AVREMOTEActivity.class},
            {DVDRemoteMatchActivity.class, 4, "customs2.txt", 1, DVDREMOTEActivity.class},
            {PROJRemoteMatchActivity.class, 5, "proj2.txt", 1, PROREMOTEActivity.class},
            {CameraRemoteMatchActivity.class, 6, "controls2.txt", 1, CAMERAREMOTEActivity.class},
    };

    static Activity openFinder(Object[] finder) {
        // Sets the two extras a finder reads: remote_name is the brand, and alltvremote is the
        // code file. The remote_name the finder sends on is this brand plus the remote's number,
        // for example "Brand 2".
        Intent intent = new Intent().putExtra("remote_name", "Brand").putExtra("alltvremote", (String) finder[2]);
        return open(((Class<?>) finder[0]).asSubclass(Activity.class), intent);
    }

    static String label(Activity finder) {
        return ((TextView) finder.findViewById(R.id.testbutton)).getText().toString();
    }

    /** The address of a remote in the code files: list, brand 2, remote. */
    static int address(Object[] finder, int remote) {
        // Shift binds tighter than |, so the list number sits above bit 11, the brand number is
        // shifted by 2, and the remote takes the two lowest bits. For the TV list's remote 1 this
        // gives 1 << 11 | 2 << 2 | 1 = 2048 + 8 + 1 = 2057.
        return (Integer) finder[1] << 11 | 2 << 2 | remote;
    }

    @Test
    public void holdingSendsEachRemotesTestCodeOnceASecondAndYesOpensTheLastSent() {
        // Registered once, before any screen asks for the IR service, as FakeIr requires; ir.clear
        // resets the record for each finder.
        FakeIr ir = FakeIr.register();
        for (int online = 1; online >= 0; online--) {
            if (online == 0)
                Screens.offline();
            for (Object[] finder : FINDERS) {
                ir.clear();
                Activity screen = openFinder(finder);
                assertEquals("Test buttons (1/3)", label(screen));

                View test = screen.findViewById(R.id.id_test_power);
                // Pressing down queues the first remote's send, which goes out once idle runs it.
                touch(test, MotionEvent.ACTION_DOWN);
                idle();
                // lastNec decodes the frame as {address, command}: remote 0 of brand 2 with the
                // test-key command from the table.
                assertArrayEquals(new int[]{address(finder, 0), (Integer) finder[3]}, ir.lastNec());
                // The first send uses a 38000 Hz carrier, and its pattern starts with a 9000 mark.
                assertEquals(38000, (int) ir.frequencies.get(0));
                assertEquals(9000, ir.patterns.get(0)[0]);
                // One more second of holding sends the next remote and moves the label to 2/3.
                idleFor(1000);
                assertArrayEquals(new int[]{address(finder, 1), (Integer) finder[3]}, ir.lastNec());
                // The second send's carrier is 38028 Hz, not the first send's 38000.
                assertEquals(38028, (int) ir.frequencies.get(1));
                assertEquals("Test buttons (2/3)", label(screen));
                touch(test, MotionEvent.ACTION_UP);
                // After release, 3 seconds pass with no further frame, and the panel appears.
                idleFor(3000);
                assertEquals(2, ir.patterns.size());
                assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_dailog).getVisibility());

                screen.findViewById(R.id.layout_dailog_yes).performClick();
                // Online, Yes starts nothing until idle runs the pending work; offline, the remote
                // screen opens at once.
                if (online == 1) {
                    assertNull(next(screen));
                    idle();
                }
                Intent remote = nextIntent(screen);
                assertEquals(((Class<?>) finder[4]).getName(), remote.getComponent().getClassName());
                // index 1 is the last remote sent, the second one, and its name is "Brand 2".
                assertEquals(1, remote.getIntExtra("index", -1));
                assertEquals(finder[2], remote.getStringExtra("alltvremote"));
                assertEquals("Brand 2", remote.getStringExtra("remote_name"));
            }
        }
    }

    @Test
    public void arrowsStayWithinTheFileAndNoAtTheLastRemoteAsksToAimBetter() {
        Screens.offline();
        FakeIr ir = FakeIr.register();
        for (Object[] finder : FINDERS) {
            ir.clear();
            Activity screen = openFinder(finder);
            View left = screen.findViewById(R.id.id_leftArrow), right = screen.findViewById(R.id.id_rightArrow);
            // Left at the first remote stays at 1/3, and three rights stop at 3/3, so the arrows
            // never leave the file's three remotes.
            left.performClick();
            assertEquals("Test buttons (1/3)", label(screen));
            right.performClick();
            right.performClick();
            right.performClick();
            assertEquals("Test buttons (3/3)", label(screen));
            left.performClick();
            assertEquals("Test buttons (2/3)", label(screen));

            // from remote 2 the sweep ends at the last remote and opens the panel
            touch(screen.findViewById(R.id.id_test_power), MotionEvent.ACTION_DOWN);
            // Held from 2/3 for 5 s, the finder sends remote index 1 and then index 2, two frames
            // in all; with no remote left, the panel opens.
            idleFor(5000);
            assertEquals(2, ir.patterns.size());
            assertArrayEquals(new int[]{address(finder, 2), (Integer) finder[3]}, ir.lastNec());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_dailog).getVisibility());
            touch(screen.findViewById(R.id.id_test_power), MotionEvent.ACTION_UP);

            ShadowToast.reset();
            // No at the last remote must hide the panel, show the aiming toast and open nothing.
            screen.findViewById(R.id.layout_dailog_no).performClick();
            assertEquals(View.GONE, screen.findViewById(R.id.layout_dailog).getVisibility());
            assertEquals(finder[0] + "", "Set device proper to sensor", ShadowToast.getTextOfLatestToast());
            assertNull(next(screen));

            // More must open the ticket screen, and back must open the picker.
            screen.findViewById(R.id.id_more).performClick();
            assertEquals(AddTicketActivity.class.getName(), next(screen));
            screen.findViewById(R.id.id_back).performClick();
            assertEquals(SelecActivity.class.getName(), next(screen));
        }
    }
}
