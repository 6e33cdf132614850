/*
 * Robolectric tests of the seven brand-list screens, driven by the LISTS table and the Screens
 * helpers. They check that the picker's tiles open each list with and without a network. They
 * check that the adapter rows match the screen's brand names, with ad rows placed between them. A
 * tapped brand row must open the right finder with its name and code file. Search must filter the
 * rows, show a no-data view when nothing matches and clear from the cross.
 */
package com.ixsavo.alldevice.data;

import static com.ixsavo.alldevice.data.Screens.idle;
import static com.ixsavo.alldevice.data.Screens.next;
import static com.ixsavo.alldevice.data.Screens.nextIntent;
import static com.ixsavo.alldevice.data.Screens.open;
import static com.ixsavo.alldevice.data.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsavo.alldevice.data.ac.ACRemoteMatchActivity;
import com.ixsavo.alldevice.data.ac.SelectACActivity;
import com.ixsavo.alldevice.data.av.AVRemoteMatchActivity;
import com.ixsavo.alldevice.data.av.SelectAVActivity;
import com.ixsavo.alldevice.data.camera.CameraRemoteMatchActivity;
import com.ixsavo.alldevice.data.camera.SelectDSLRActivity;
import com.ixsavo.alldevice.data.dvd.DVDRemoteMatchActivity;
import com.ixsavo.alldevice.data.dvd.SelectDVDActivity;
import com.ixsavo.alldevice.data.projector.PROJRemoteMatchActivity;
import com.ixsavo.alldevice.data.projector.SelectPROJActivity;
import com.ixsavo.alldevice.data.setupbox.STBRemoteMatchActivity;
import com.ixsavo.alldevice.data.setupbox.SelectNETBOXActivity;
import com.ixsavo.alldevice.data.tv.SelectTVActivity;
import com.ixsavo.alldevice.data.tv.TVRemoteMatchActivity;
import com.sheeran.universaltvremotefind.R;
import com.sheeran.universaltvremotefind.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The seven brand lists: their rows, search, taps and links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class BrandListTest {
    /**
     * Each row holds the list screen, the spacing of ad rows, the code-file prefix, the finder it
     * opens and the id of its RecyclerView. With spacing 7, positions 7, 14, 21 and so on are ad
     * rows, so names[7] sits at position 8.
     */
    static final Object[][] LISTS = {
            {SelectACActivity.class, 7, "fonts", ACRemoteMatchActivity.class, R.id.listviewACBrand},
            {SelectTVActivity.class, 7, "objects", TVRemoteMatchActivity.class, R.id.listviewTVBrand},
            {SelectNETBOXActivity.class, 7, "sounds", STBRemoteMatchActivity.class, R.id.listviewACBrand},
            {SelectAVActivity.class, 7, "animations", AVRemoteMatchActivity.class, R.id.listviewTVBrand},
            {SelectDVDActivity.class, 7, "customs", DVDRemoteMatchActivity.class, R.id.listviewACBrand},
            {SelectPROJActivity.class, 7, "proj", PROJRemoteMatchActivity.class, R.id.listviewACBrand},
            {SelectDSLRActivity.class, 3, "controls", CameraRemoteMatchActivity.class, R.id.listviewACBrand},
    };

    /**
     * Opens the screen class in the first column through Screens.open; asSubclass narrows it to an
     * Activity type.
     */
    static Activity openList(Object[] list) {
        return open(((Class<?>) list[0]).asSubclass(Activity.class));
    }

    /** The list's brands, sorted as the screen sorted them. */
    static String[] names(Activity screen) throws Exception {
        // getDeclaredField only sees one class's own fields, so the loop climbs the class chain
        // and returns the first field named names it finds.
        for (Class<?> type = screen.getClass(); ; type = type.getSuperclass()) {
            try {
                Field names = type.getDeclaredField("names");
                // setAccessible lets the test read the field whatever its visibility.
                names.setAccessible(true);
                return (String[]) names.get(screen);
            } catch (NoSuchFieldException e) {
                // the TV list keeps its brands in the AV list's field
            }
        }
    }

    @Test
    public void pickerTilesOpenTheSevenLists() {
        int[] tiles = {R.id.layout_ac, R.id.layout_tv, R.id.layout_setup, R.id.layout_av, R.id.layout_dvd, R.id.layout_projector, R.id.layout_camera};
        SelecActivity picker = open(SelecActivity.class);
        // online counts down from 1 to 0: the first pass runs with a network, the second after
        // Screens.offline.
        for (int online = 1; online >= 0; online--) {
            if (online == 0)
                Screens.offline();
            for (int i = 0; i < tiles.length; i++) {
                picker.findViewById(tiles[i]).performClick();
                // With a network the tap starts nothing at once; next returns null until idle lets
                // the pending looper work run.
                if (online == 1) {
                    assertNull(next(picker));
                    idle();
                }
                // The tiles are listed in the same order as LISTS, so tile i must open list i on
                // both passes.
                assertEquals(((Class<?>) LISTS[i][0]).getName(), next(picker));
            }
        }
        picker.findViewById(R.id.id_back).performClick();
        // Back from the picker must lead to StartActivity.
        assertEquals(StartActivity.class.getName(), next(picker));
    }

    @Test
    public void everyBrandHasARowAndAdRowsStandBetweenThem() throws Exception {
        for (Object[] list : LISTS) {
            Activity screen = openList(list);
            int every = (Integer) list[1];
            RecyclerView view = screen.findViewById((Integer) list[4]);
            RecyclerView.Adapter adapter = view.getAdapter();
            List<String> titles = new ArrayList<>();
            for (int position = 0; position < adapter.getItemCount(); position++) {
                // Each row is created and bound by hand through the adapter, so the check does not
                // depend on which rows are laid out on screen.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(position));
                adapter.bindViewHolder(holder, position);
                TextView title = holder.itemView.findViewById(R.id.txt_tvbranname);
                // A row has no brand title exactly when its position is a nonzero multiple of the
                // spacing. With spacing 3, positions 3, 6 and 9 lack a title, while 0, 1, 2 and 4
                // have one.
                assertEquals(list[0] + " row " + position, position != 0 && position % every == 0, title == null);
                if (title != null)
                    titles.add(title.getText().toString());
            }
            // The collected titles must equal names in order, so every brand appears once and in
            // the screen's sorted order.
            assertEquals(Arrays.asList(names(screen)), titles);
            // Also requires the final row's view type to be 1, whatever the length of the list.
            assertEquals(1, adapter.getItemViewType(adapter.getItemCount() - 1));
        }
    }

    @Test
    public void aBrandRowOpensItsFinderAndAnAdRowNothing() throws Exception {
        for (int online = 1; online >= 0; online--) {
            if (online == 0)
                Screens.offline();
            for (Object[] list : LISTS) {
                Activity screen = openList(list);
                int every = (Integer) list[1];
                RecyclerView view = screen.findViewById((Integer) list[4]);
                // Position every is the first ad row; tapping it must start nothing, online or
                // offline.
                tapRow(view, every);
                idle();
                assertNull(next(screen));

                // every + 1 is the first brand after that ad row, names[every]. For the TV list
                // that is position 8, names[7] and objects8.txt.
                tapRow(view, every + 1);
                if (online == 1) {
                    assertNull(next(screen));
                    idle();
                }
                Intent finder = nextIntent(screen);
                assertEquals(((Class<?>) list[3]).getName(), finder.getComponent().getClassName());
                assertEquals(names(screen)[every], finder.getStringExtra("remote_name"));
                // The code-file number is the brand's index in names plus one.
                assertEquals((String) list[2] + (every + 1) + ".txt", finder.getStringExtra("alltvremote"));
            }
        }
    }

    @Test
    public void aSearchWhileTheAdIsUpStillOpensTheTappedBrand() throws Exception {
        for (Object[] list : LISTS) {
            Activity screen = openList(list);
            int every = (Integer) list[1];
            tapRow((RecyclerView) screen.findViewById((Integer) list[4]), every + 1);
            ((EditText) screen.findViewById(R.id.ed_search)).setText(names(screen)[0]);
            // Search text typed while the tapped brand is still pending must not change what
            // opens: the intent still carries names[every] and its file.
            idle();
            Intent finder = nextIntent(screen);
            assertEquals(names(screen)[every], finder.getStringExtra("remote_name"));
            assertEquals((String) list[2] + (every + 1) + ".txt", finder.getStringExtra("alltvremote"));
        }
    }

    @Test
    public void searchFiltersShowsNodataAndCrossClears() throws Exception {
        Screens.offline();
        for (Object[] list : LISTS) {
            Activity screen = openList(list);
            RecyclerView view = screen.findViewById((Integer) list[4]);
            int all = view.getAdapter().getItemCount();
            EditText search = screen.findViewById(R.id.ed_search);
            // Uses the last brand, so its file number is names.length, the largest in the list.
            String brand = names(screen)[names(screen).length - 1];

            // Upper-cased text must still find the brand, so matching ignores case; the cross
            // shows as soon as any text is entered.
            search.setText(brand.toUpperCase());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.id_cross).getVisibility());
            idle();
            // Runs 50 ms more of looper time after idle before tapping; the filtered brand must
            // then be at position 0.
            Screens.idleFor(50);
            tapRow(view, 0);
            Intent finder = nextIntent(screen);
            assertEquals(brand, finder.getStringExtra("remote_name"));
            // The filtered row keeps its original file number rather than taking its new position.
            assertEquals(list[2] + "" + names(screen).length + ".txt", finder.getStringExtra("alltvremote"));

            // Text that no brand contains must hide the list and show the nodata view.
            search.setText("zzzz");
            assertEquals(View.VISIBLE, screen.findViewById(R.id.nodata).getVisibility());
            assertEquals(View.GONE, view.getVisibility());
            screen.findViewById(R.id.id_cross).performClick();
            assertEquals("", search.getText().toString());
            assertEquals(View.GONE, screen.findViewById(R.id.nodata).getVisibility());
            // After the cross clears the text, the adapter must hold every row counted before
            // filtering, ad rows included.
            assertEquals(all, view.getAdapter().getItemCount());

            // Back must lead to the picker, and the more button must lead to the ticket screen.
            screen.findViewById(R.id.id_back).performClick();
            assertEquals(SelecActivity.class.getName(), next(screen));
            screen.findViewById(R.id.id_more).performClick();
            assertEquals(AddTicketActivity.class.getName(), next(screen));
        }
    }
}
