/*
 * Drives the seven remote screens against FakeIr, which records each sent pattern and frequency
 * and decodes the last one into an NEC address and command. The REMOTES table ties each screen to
 * its list number in the code files, a brand 2 file, its saved-list category and its brand-list
 * screen, and openRemote turns a row and an entry index into the intent the screen reads. The
 * tests check the address and command of every tagged key, the AC power, temperature, mode, fan
 * and swing cycles, and the AV mode cycle. They also check that opening a remote adds one entry to
 * TinyDB's saved list. Custom.number is static, so it is reset before each test.
 */
package com.ixsavo.alldevice.data;

import static com.ixsavo.alldevice.data.Screens.idle;
import static com.ixsavo.alldevice.data.Screens.next;
import static com.ixsavo.alldevice.data.Screens.open;
import static com.ixsavo.alldevice.data.Screens.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsavo.alldevice.data.ac.ACREMOTEActivity;
import com.ixsavo.alldevice.data.ac.SelectACActivity;
import com.ixsavo.alldevice.data.av.AVREMOTEActivity;
import com.ixsavo.alldevice.data.av.SelectAVActivity;
import com.ixsavo.alldevice.data.camera.CAMERAREMOTEActivity;
import com.ixsavo.alldevice.data.camera.SelectDSLRActivity;
import com.ixsavo.alldevice.data.dvd.DVDREMOTEActivity;
import com.ixsavo.alldevice.data.dvd.SelectDVDActivity;
import com.ixsavo.alldevice.data.projector.PROREMOTEActivity;
import com.ixsavo.alldevice.data.projector.SelectPROJActivity;
import com.ixsavo.alldevice.data.setupbox.STBREMOTEActivity;
import com.ixsavo.alldevice.data.setupbox.SelectNETBOXActivity;
import com.ixsavo.alldevice.data.tv.SelectTVActivity;
import com.ixsavo.alldevice.data.tv.TVREMOTEActivity;
import com.sheeran.universaltvremotefind.Custom;
import com.sheeran.universaltvremotefind.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The seven remote screens: their keys, the AC and AV cycles, and the saved list. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
    /** remote screen, its list's number in the code files, file of brand 2, category, its brand list */
    static final Object[][] REMOTES = {
            {ACREMOTEActivity.class, 0, "fonts2.txt", "ac", SelectACActivity.class},
            {TVREMOTEActivity.class, 1, "objects2.txt", "tv", SelectTVActivity.class},
            {STBREMOTEActivity.class, 2, "sounds2.txt", "stb", SelectNETBOXActivity.class},
            {AVREMOTEActivity.class, 3, "animations2.txt", "av", SelectAVActivity.class},
            {DVDREMOTEActivity.class, 4, "customs2.txt", "dvd", SelectDVDActivity.class},
            {PROREMOTEActivity.class, 5, "proj2.txt", "pro", SelectPROJActivity.class},
            {CAMERAREMOTEActivity.class, 6, "controls2.txt", "cam", SelectDSLRActivity.class},
    };

    @Before
    public void reset() {
        Custom.number = 0;
    }

    /**
     * Builds the intent as the brand list would: index n shows the name "Brand n+1", the file
     * comes from column 2, and the index picks the entry inside that file; for example, index 1 on
     * the TV row opens entry 1 of objects2.txt as "Brand 2".
     */
    static Activity openRemote(Object[] remote, int index) {
        Intent intent = new Intent().putExtra("remote_name", "Brand " + (index + 1))
                .putExtra("alltvremote", (String) remote[2]).putExtra("index", index);
        return open(((Class<?>) remote[0]).asSubclass(Activity.class), intent);
    }

    /**
     * Collects every view that has a tag, walking view groups depth first; the test below expects
     * each tagged view to send exactly one code.
     */
    static void tagged(View view, List<View> buttons) {
        if (view.getTag() != null)
            buttons.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                tagged(((ViewGroup) view).getChildAt(i), buttons);
    }

    @Test
    public void everyButtonSendsItsKeysCodeFromTheRemotesEntry() {
        FakeIr ir = FakeIr.register();
        // Starting at 1 skips the AC row, which acPowerTogglesAndItsControlsCycle drives by
        // touch-down instead of click.
        for (int r = 1; r < REMOTES.length; r++) {
            Object[] remote = REMOTES[r];
            // r % 3 spreads the entry index over the rows: TV 1, STB 2, AV 0, DVD 1, projector 2
            // and camera 0.
            int index = r % 3;
            Activity screen = openRemote(remote, index);
            List<View> buttons = new ArrayList<>();
            tagged(screen.findViewById(android.R.id.content), buttons);
            // With fewer than four tagged keys the loop below could pass while checking almost
            // nothing.
            assertTrue(buttons.size() >= 4);
            Set<Integer> commands = new HashSet<>();
            for (View button : buttons) {
                // Clearing before each click makes the size check count only this key's
                // transmissions.
                ir.clear();
                button.performClick();
                assertEquals(button.getTag() + "", 1, ir.patterns.size());
                // Entry 1 is expected at 38028 Hz, the frequency HelpersTest shows the Pronto
                // conversion giving for 006D, and entries 0 and 2 at 38000.
                assertEquals(index == 1 ? 38028 : 38000, (int) ir.frequencies.get(0));
                int[] nec = ir.lastNec();
                // The address holds the list number from bit 11 up, 2 shifted to bit 2, and the
                // entry index in the low two bits; for TV at index 1 this is 1<<11 | 8 | 1 = 2057.
                assertEquals((Integer) remote[1] << 11 | 2 << 2 | index, nec[0]);
                commands.add(nec[1]);
            }
            // The set's size falls below the key count if two keys share a command.
            assertEquals(remote[0] + " sends one code per key", buttons.size(), commands.size());
        }
    }

    /**
     * Taps by a touch-down at the view's centre and returns the last sent command, or 0 if nothing
     * has been sent yet; FakeIr is not cleared, so a tap that sends nothing returns the previous
     * command.
     */
    static int acTap(ACREMOTEActivity ac, FakeIr ir, int id) {
        touch(ac.findViewById(id), MotionEvent.ACTION_DOWN);
        return ir.patterns.isEmpty() ? 0 : ir.lastNec()[1];
    }

    @Test
    public void acPowerTogglesAndItsControlsCycle() {
        FakeIr ir = FakeIr.register();
        ACREMOTEActivity ac = (ACREMOTEActivity) openRemote(REMOTES[0], 0);
        TextView temperature = ac.findViewById(R.id.id_tempture);
        // Power alternates between On (1) and Off (2); while off the display reads "Off" and
        // layout_off is gone.
        assertEquals(1, acTap(ac, ir, R.id.id_power)); // Power On
        assertEquals("24°", temperature.getText().toString());
        assertEquals(2, acTap(ac, ir, R.id.id_power)); // Power Off
        assertEquals("Off", temperature.getText().toString());
        assertEquals(View.GONE, ac.findViewById(R.id.layout_off).getVisibility());
        assertEquals(1, acTap(ac, ir, R.id.id_power));
        // Three taps gave three patterns, so each power tap sends once.
        assertEquals(3, ir.patterns.size());

        // Cool Temp t is command 14 + t - 18; the temperature stays within 18..30
        for (int t = 25; t <= 30; t++)
            assertEquals(14 + t - 18, acTap(ac, ir, R.id.id_tempture_up));
        // From 24° the six taps above send 21 to 26 (25° gives 14 + 25 - 18 = 21); this seventh
        // tap at 30° sends nothing, as the count of 9 (3 power plus 6) shows.
        acTap(ac, ir, R.id.id_tempture_up);
        assertEquals(9, ir.patterns.size());
        assertEquals("30°", temperature.getText().toString());
        // One step down from 30 sends Cool Temp 29, command 25, and the display follows.
        assertEquals(14 + 29 - 18, acTap(ac, ir, R.id.id_tempture_down));
        assertEquals("29°", temperature.getText().toString());

        // Mode starts on Cool, so the first tap moves to Dry, and after Auto it wraps back to
        // Cool, command 3.
        int[] modes = {4, 5, 6, 7, 3}; // Dry, Fan, Heat, Auto, then Cool again
        for (int command : modes)
            assertEquals(command, acTap(ac, ir, R.id.id_mode));
        // Fan wraps from Auto back to Low, and the label shows the last speed sent.
        int[] fan = {8, 9, 10, 11, 8}; // Fan Low, Medium, High, Auto, Low
        for (int command : fan)
            assertEquals(command, acTap(ac, ir, R.id.id_speed));
        assertEquals("Fan Low", ((TextView) ac.findViewById(R.id.id_speed_view)).getText().toString());
        // Swing alternates between two commands, 12 and then 13.
        assertEquals(12, acTap(ac, ir, R.id.id_swing));
        assertEquals(13, acTap(ac, ir, R.id.id_swing));
    }

    @Test
    public void avModeCyclesThroughItsFourModes() {
        FakeIr ir = FakeIr.register();
        Activity av = openRemote(REMOTES[3], 0);
        // Four taps cover the cycle, and the fifth shows it wraps back to mode_DSP.
        int[] modes = {9, 10, 11, 12, 9}; // mode_DSP, mode_PRO, mode_SELECT, mode_SURROUND, mode_DSP
        for (int command : modes) {
            av.findViewById(R.id.mode).performClick();
            assertEquals(command, ir.lastNec()[1]);
        }

        // with a file that cannot be read, the mode key sends nothing and does not crash
        Activity unread = open(AVREMOTEActivity.class, new Intent().putExtra("alltvremote", "missing.txt").putExtra("main", ""));
        // Clearing after the earlier cycle means any pattern counted below could only come from
        // the screen with the unreadable file.
        ir.clear();
        for (int i = 0; i < 4; i++)
            unread.findViewById(R.id.mode).performClick();
        assertEquals(0, ir.patterns.size());
    }

    @Test
    public void openingARemoteSavesItOnceAndTheSavedListDoesNotResaveIt() {
        FakeIr.register();
        TinyDB tinyDB = new TinyDB(org.robolectric.RuntimeEnvironment.getApplication());
        for (Object[] remote : REMOTES) {
            // Each row starts from an empty saved list, so the counts below belong to this screen
            // alone.
            tinyDB.putAdListObject(Share.key_save_remote, new ArrayList<SaveRemoteModel>());
            openRemote(remote, 1);
            // A second open with the same file, index and category adds no entry.
            openRemote(remote, 1);
            List<SaveRemoteModel> saved = tinyDB.getAdListObject_SaveModel(Share.key_save_remote);
            assertEquals(remote[0] + " saves a remote once", 1, saved.size());
            assertEquals(remote[3], saved.get(0).getCatagory_name());
            assertEquals(remote[2], saved.get(0).getRemote_id());
            assertEquals("Brand 2", saved.get(0).getCompany_name());
            assertEquals(1, saved.get(0).getIndex());

            // A different index in the same file counts as a different remote and is added.
            Activity other = openRemote(remote, 2);
            assertEquals(2, tinyDB.getAdListObject_SaveModel(Share.key_save_remote).size());
            // Reopening with a "main" extra adds nothing, even though index 0 is not yet saved.
            open(((Class<?>) remote[0]).asSubclass(Activity.class), other.getIntent().putExtra("main", "Brand 3").putExtra("index", 0));
            assertEquals(2, tinyDB.getAdListObject_SaveModel(Share.key_save_remote).size());

            // Back starts the category's brand list from column 4 and finishes the remote.
            other.findViewById(R.id.id_back).performClick();
            assertEquals(((Class<?>) remote[4]).getName(), next(other));
            assertTrue(other.isFinishing());
            other.findViewById(R.id.id_more).performClick();
            // The more key's screen starts only after queued work runs, so the looper is idled
            // before reading it.
            idle();
            assertEquals(AddTicketActivity.class.getName(), next(other));
        }

        // remotes of other categories with the same name and index are other entries
        tinyDB.putAdListObject(Share.key_save_remote, new ArrayList<SaveRemoteModel>());
        // Every category gets the same name "Brand 2" and index 1, and all seven are saved, so the
        // category is part of what makes an entry distinct.
        for (Object[] remote : REMOTES)
            openRemote(remote, 1);
        assertEquals(REMOTES.length, tinyDB.getAdListObject_SaveModel(Share.key_save_remote).size());
    }

    @Test
    public void withoutAnEmitterAKeySendsNothing() {
        // register(false) stands for a device without an emitter: neither a TV click nor an AC
        // touch-down records a pattern, and the AC display still reads 24°.
        FakeIr ir = FakeIr.register(false);
        Activity tv = openRemote(REMOTES[1], 0);
        tv.findViewById(R.id.button2).performClick();
        ACREMOTEActivity ac = (ACREMOTEActivity) openRemote(REMOTES[0], 0);
        touch(ac.findViewById(R.id.id_power), MotionEvent.ACTION_DOWN);
        assertEquals(0, ir.patterns.size());
        assertEquals("24°", ((TextView) ac.findViewById(R.id.id_tempture)).getText().toString());
    }
}
