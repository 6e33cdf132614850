/*
 * Covers MainActivity's saved-remote list, using a TinyDB list prepared before each test with one
 * remote per category. The screen shows that list newest first, so stored position i appears at
 * row 6 - i. A tap opens the category's remote screen with the stored file and index, a long press
 * or the del key deletes after a dialog, and the other keys start the picker, the home screen or
 * the ticket form. Screens.next and nextIntent read the intent each action starts.
 */
package com.ixsavo.alldevice.data;

import static com.ixsavo.alldevice.data.Screens.idle;
import static com.ixsavo.alldevice.data.Screens.next;
import static com.ixsavo.alldevice.data.Screens.nextIntent;
import static com.ixsavo.alldevice.data.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixsavo.alldevice.data.ac.ACREMOTEActivity;
import com.ixsavo.alldevice.data.av.AVREMOTEActivity;
import com.ixsavo.alldevice.data.camera.CAMERAREMOTEActivity;
import com.ixsavo.alldevice.data.dvd.DVDREMOTEActivity;
import com.ixsavo.alldevice.data.projector.PROREMOTEActivity;
import com.ixsavo.alldevice.data.setupbox.STBREMOTEActivity;
import com.ixsavo.alldevice.data.tv.TVREMOTEActivity;
import com.sheeran.universaltvremotefind.Custom;
import com.sheeran.universaltvremotefind.R;
import com.sheeran.universaltvremotefind.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** The saved list on MainActivity: order, taps, deletes and its links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SavedRemotesTest {
    /**
     * CATEGORIES and SCREENS are parallel arrays: the category stored at position i must open the
     * screen at the same position.
     */
    static final String[] CATEGORIES = {"ac", "tv", "pro", "stb", "dvd", "cam", "av"};
    static final Class<?>[] SCREENS = {ACREMOTEActivity.class, TVREMOTEActivity.class, PROREMOTEActivity.class,
            STBREMOTEActivity.class, DVDREMOTEActivity.class, CAMERAREMOTEActivity.class, AVREMOTEActivity.class};

    @Before
    public void saveOneRemoteOfEachCategory() {
        FakeIr.register();
        // The tap test expects this static value to go from 0 to 1 and back, so it must start at
        // 0.
        Custom.number = 0;
        ArrayList<SaveRemoteModel> list = new ArrayList<>();
        for (int i = 0; i < CATEGORIES.length; i++) {
            SaveRemoteModel model = new SaveRemoteModel();
            model.setCatagory_name(CATEGORIES[i]);
            model.setCompany_name("Remote " + i);
            // i % 3 gives the indexes 0, 1, 2, 0, 1, 2, 0, which the tap test expects in the
            // started intent.
            model.setIndex(i % 3);
            model.setRemote_id("file" + i + ".txt");
            model.setImageid(R.drawable.tv);
            list.add(model);
        }
        new TinyDB(RuntimeEnvironment.getApplication()).putAdListObject(Share.key_save_remote, list);
    }

    /**
     * findViewByPosition finds only rows that are laid out, so the class's tall-screen qualifier
     * lets all seven rows lay out and be found.
     */
    static String rowName(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.listSavedRemote);
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.rc_name)).getText().toString();
    }

    /**
     * Clicks a button of the newest dialog, then idles so any work the click posted has run before
     * the asserts.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void newestFirstAndATapOpensTheRemoteOfItsCategory() {
        for (int i = 0; i < CATEGORIES.length; i++) {
            MainActivity main = open(MainActivity.class);
            assertEquals(View.VISIBLE, main.findViewById(R.id.yes_remote).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.no_remote).getVisibility());
            // Newest first puts Remote 0, stored first, at row 6 and Remote 6 at row 0.
            int position = CATEGORIES.length - 1 - i;
            assertEquals("Remote " + i, rowName(main, position));
            ((RecyclerView) main.findViewById(R.id.listSavedRemote)).getLayoutManager().findViewByPosition(position).performClick();
            Intent remote = nextIntent(main);
            assertEquals(SCREENS[i].getName(), remote.getComponent().getClassName());
            assertEquals(i % 3, remote.getIntExtra("index", -1));
            assertEquals("file" + i + ".txt", remote.getStringExtra("alltvremote"));
            // A tap from the list sets Custom.number to 1, and back from the remote returns it to
            // 0.
            assertEquals(1, Custom.number);

            // back from a remote opened from the list returns to the home screen, once
            android.app.Activity screen = open(SCREENS[i].asSubclass(android.app.Activity.class), remote);
            // A remote opened from the list goes back to StartActivity rather than to the list,
            // and finishes.
            screen.onBackPressed();
            assertEquals(StartActivity.class.getName(), next(screen));
            assertTrue(screen.isFinishing());
            assertEquals(0, Custom.number);
        }
    }

    @Test
    public void longPressDeletesOneAfterYesAndTheOrderStays() {
        MainActivity main = open(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.listSavedRemote);
        // Row 1 is Remote 5: No keeps all seven rows, and Yes removes it.
        list.getLayoutManager().findViewByPosition(1).performLongClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(7, list.getAdapter().getItemCount());

        list.getLayoutManager().findViewByPosition(1).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(6, list.getAdapter().getItemCount());

        // The store keeps oldest-first order without the deleted entry, so Remote 0 is first and
        // Remote 6 is last, at index 5.
        ArrayList<SaveRemoteModel> stored = new TinyDB(main).getAdListObject_SaveModel(Share.key_save_remote);
        assertEquals("Remote 0", stored.get(0).getCompany_name());
        assertEquals("Remote 6", stored.get(5).getCompany_name());

        // A fresh screen reads the store again, so row 1 is now Remote 4, the neighbour of the
        // removed Remote 5.
        main = open(MainActivity.class);
        assertEquals("Remote 6", rowName(main, 0));
        assertEquals("Remote 4", rowName(main, 1));
    }

    @Test
    public void delDeletesAllAfterYes() {
        MainActivity main = open(MainActivity.class);
        // After Yes the empty state shows, the more key stays visible, del is hidden and the store
        // is emptied.
        main.findViewById(R.id.del).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_remote).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.moreanddel).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.del).getVisibility());
        assertEquals(0, new TinyDB(main).getAdListObject_SaveModel(Share.key_save_remote).size());
    }

    @Test
    public void linksOpenThePickerTheHomeAndTheTicketForm() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.layout_add_remote).performClick();
        assertEquals(SelecActivity.class.getName(), next(main));
        main.findViewById(R.id.id_addremote).performClick();
        assertEquals(StartActivity.class.getName(), next(main));

        // online the ticket form opens once the interstitial chain has ended
        main.findViewById(R.id.moreanddel).performClick();
        // While online nothing starts at the click; the ticket form starts only after the looper
        // has run the queued steps.
        assertNull(next(main));
        idle();
        assertEquals(AddTicketActivity.class.getName(), next(main));

        // With no active network, the click starts the form at once.
        Screens.offline();
        main.findViewById(R.id.moreanddel).performClick();
        assertEquals(AddTicketActivity.class.getName(), next(main));
    }
}
