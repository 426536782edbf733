/*
 * Drives the footprint screen through its places list, filter, detail and search, with requests
 * answered by the test server. Setup signs in and opens the screen from the dashboard tile. Each
 * test then sends the places request itself, with the screen as its listener, so the screen's own
 * answer handling builds the map and list fragments. The helpers find those fragments by tag in
 * the screen's fragment manager. They read rows through the list's adapter, so they need no layout
 * pass. Dialog checks compare the latest alert with the one shown before the action, so an older
 * dialog never passes.
 */
package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solsavo.scm_mobile.FootPrint.controller.Footprint_Screen;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.footprint.FootPrintApi;
import footprint.map.FootprintFilterFragment;
import footprint.map.FootprintListFragment;
import footprint.map.FootprintMapFragment2;
import footprintParser.FootprintParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * Footprint places. Footprint_Screen asks for the places only when Play services are
 * available (never here); each test makes that same request with the screen as its listener, so
 * the screen's own answer handling, parser and fragments take it from there.
 */
@RunWith(RobolectricTestRunner.class)
public class FootprintTest {
    /**
     * Owns the signed-in session and the test server; tearDown closes it after every test.
     */
    private AppRunner app;
    /**
     * The screen opened in setUp. fetchPlaces and every fragment lookup depend on it.
     */
    private Footprint_Screen screen;

    @Before
    public void setUp() {
        app = new AppRunner();
        // The cast holds only if the footprint tile opens a Footprint_Screen; otherwise setUp
        // fails before any test runs.
        screen = (Footprint_Screen) app.openTile(app.signIn("demo", "Demo@1234"), R.string.scm_footprint);
    }

    /**
     * Footprint_Screen.onCreate's request, near the account's stored place (from the user-setting answer):
     * the screen sends it only when Play services' availability check passes, never under Robolectric (README).
     */
    private void fetchPlaces() {
        // Reads the values that sign-in stored for the session. Double.parseDouble throws on a
        // missing or non-numeric latitude or longitude, so the stored place must be present before
        // this runs.
        SharedprefStorage prefs = SharedprefStorage.getInstance(screen);
        AppConfig.Utils keys = AppConfig.utils;
        // Passing the screen as the listener sends the parsed answer down the same path the
        // screen's own request would take.
        new FootPrintApi(new FootprintParser(), screen).fetchGpsFootPrint("FOOTPRINT_MYFOOTPRINT",
                prefs.getValue(keys.getUserIdKey()), prefs.getValue(keys.getAccountNumberKey()), 10, 50,
                prefs.getValue(keys.getLanguageCodeKey()), Double.parseDouble(prefs.getValue(keys.getLatitudeKey())),
                Double.parseDouble(prefs.getValue(keys.getLongitudeKey())));
    }

    /** The places near the user, then the list icon. */
    private void openList() {
        fetchPlaces();
        // The map fragment's arrival shows that the answer has been handled; the list icon is
        // clicked only after that.
        app.await(() -> fragment("Footprint_googlemap_Fragment") != null, 10000);
        screen.listViewIcon.performClick();
        // rows() returns -1 until the list fragment has a view and an adapter, so this wait also
        // covers the time before the list exists.
        app.await(() -> rows() > 0, 10000);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void listShowsPlacesNearTheUserAndTheFilterNarrowsThem() {
        openList();
        // footprint-places.json: four places in Pune lie within 50 miles; Kolkata and Mumbai don't.
        assertEquals(4, rows());
        // Nearest first: Koregaon Park (1.7 miles from 12 MG Road), then Green Leaf Cafe.
        assertTrue(rowTexts(0).toString(), rowTexts(0).contains("Koregaon Park EV Hub"));
        assertTrue(rowTexts(1).toString(), rowTexts(1).contains("Green Leaf Cafe"));

        // The filter is opened from the list fragment's view, which is why openList has to run
        // first.
        fragment("Footprint_googlemap_Fragment1").getView().findViewById(R.id.iv_filter).performClick();
        // Lets the filter fragment's transaction finish before it is looked up by tag.
        app.idle();
        FootprintFilterFragment filter = (FootprintFilterFragment) fragment("FootprintFilterFragment");
        ListView options = filter.getView().findViewById(R.id.lv_footprint_dropdown_details);
        // Option 0 is "All", then the types in the server's order: Dining, Charging Station, ...
        switchAt(options, 0).setChecked(false);
        // With "All" off and only the third option on, exactly one of the four nearby places is
        // left after submit.
        switchAt(options, 2).setChecked(true);
        filter.getView().findViewById(R.id.bt_submit).performClick();
        // Lets the list take the filtered data before the rows are counted again.
        app.idle();

        // Four nearby places narrowed to one shows that the filter removes rows and does not only
        // reorder them.
        assertEquals(1, rows());
        assertTrue(rowTexts(0).toString(), rowTexts(0).contains("Koregaon Park EV Hub"));

        // No type left on: no place listed, not the rows of the filter before.
        fragment("Footprint_googlemap_Fragment1").getView().findViewById(R.id.iv_filter).performClick();
        // The filter is opened a second time, so the fragment and its option list are looked up
        // again.
        app.idle();
        // The lookup is repeated rather than reusing the earlier reference, which may point to a
        // filter that has since been replaced or detached.
        filter = (FootprintFilterFragment) fragment("FootprintFilterFragment");
        options = filter.getView().findViewById(R.id.lv_footprint_dropdown_details);
        // Turns off the only option that was on, so no type is selected at all.
        switchAt(options, 2).setChecked(false);
        filter.getView().findViewById(R.id.bt_submit).performClick();
        app.idle();
        // Zero rows, not -1: the list fragment and its adapter still exist and hold an empty list.
        assertEquals(0, rows());
    }

    @Test
    public void placeDetailShowsTheTappedPlace() {
        openList();
        // The RecyclerView in the list fragment shares its id with the ListView in the filter
        // fragment. The lookup is scoped to this fragment's view, so it finds the list.
        RecyclerView list = fragment("Footprint_googlemap_Fragment1").getView().findViewById(R.id.lv_footprint_dropdown_details);
        // Position 0 is the nearest place. findViewHolderForAdapterPosition returns a holder only
        // for a row that is already attached, and openList's wait makes sure there is one.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.idle();

        FootprintMapFragment2 detail = null;
        // Scans every fragment instead of using a tag, because only the detail fragment's class
        // identifies it. If more than one matches, the last one wins.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FootprintMapFragment2) detail = (FootprintMapFragment2) f;
        }
        assertNotNull(detail);
        // Gathers every text in the detail view, so the name, street and locality can each be
        // checked as an exact entry.
        List<String> shown = AppRunner.texts(detail.getView());
        // The nearest place to the account's address (12 MG Road, Pune) comes first.
        assertTrue(shown.toString(), shown.contains("Koregaon Park EV Hub") && shown.contains("North Main Road"));
        assertTrue(shown.toString(), shown.contains("Koregaon Park, Pune 411001"));
    }

    @Test
    public void failedLoadShowsTheServiceMessageAndNoPlaces() {
        // Only the next places request fails; any later request is answered normally.
        app.server.failNext("FootPrint/GetGPSMyFootPrint");
        // Records the dialog shown before the request, so an older alert cannot satisfy the wait.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        fetchPlaces();
        app.await(() -> newDialogShowing(before), 10000);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(
                "We apologize for the inconvenience but the service is currently unavailable, please try again later."));
        // No map fragment is added after the failure, so a failed answer never reaches the
        // place-handling path.
        assertNull(fragment("Footprint_googlemap_Fragment"));
    }

    @Test
    public void searchShowsTheServersMessageOrReplacesTheListWithTheMatches() {
        openList();
        // The search field belongs to the list fragment's view, so openList must have run before
        // it is looked up.
        screen.searchIcon.performClick();
        SearchView search = fragment("Footprint_googlemap_Fragment1").getView().findViewById(R.id.sv_search_cityZip);

        // No place holds "Nagpur": the server's message, and the list keeps the places near the user.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Passing true submits the query as well as setting its text.
        search.setQuery("Nagpur", true);
        app.await(() -> newDialogShowing(before), 10000);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("No footprint found for \"Nagpur\"."));
        // The count is still 4, so a search with no match leaves the list of nearby places in
        // place.
        assertEquals(4, rows());

        // A search is not bound to the distance: both EV points, the one in Mumbai too.
        search.setQuery("EV", true);
        // The wait ends on the new row count, because this search shows no dialog to wait for.
        app.await(() -> rows() == 2, 10000);
        // The search sends the signed-in user's id. The place rows come from the search answer and
        // not from the distance-limited list.
        assertEquals("1001", app.server.lastRequest("FootPrint/SearchMyFootPrint").param("USERID"));
        assertTrue(rowTexts(0).toString(), rowTexts(0).contains("Koregaon Park EV Hub"));
        assertTrue(rowTexts(1).toString(), rowTexts(1).contains("Bandra EV Point"));
    }

    /**
     * True only for a dialog that is new and still showing. A dialog left over from an earlier
     * step, or one already dismissed, does not count.
     */
    private static boolean newDialogShowing(AlertDialog before) {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest != null && latest != before && latest.isShowing();
    }

    /**
     * Reads the latest alert's whole window, so title, message and button texts all appear in one
     * list. The caller must make sure a dialog exists, or getWindow is called on null.
     */
    private static List<String> dialogTexts() {
        return AppRunner.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
    }

    /**
     * Returns null when nothing with that tag is in the screen's fragment manager. The waits
     * depend on this null.
     */
    private Fragment fragment(String tag) {
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private int rows() {
        Fragment list = fragment("Footprint_googlemap_Fragment1");
        // Returns -1 instead of failing while the list fragment is absent, not yet a
        // FootprintListFragment, or has no view, so await can poll this safely.
        if (!(list instanceof FootprintListFragment) || list.getView() == null) return -1;
        RecyclerView view = list.getView().findViewById(R.id.lv_footprint_dropdown_details);
        // Reports the adapter's item count, so rows that are not attached also count. A missing
        // adapter also gives -1.
        return view.getAdapter() == null ? -1 : view.getAdapter().getItemCount();
    }

    /** The texts of list row i, bound by the list's own adapter. */
    private List<String> rowTexts(int i) {
        // Assumes the list fragment and its adapter exist. Call it only after rows() has been seen
        // above 0.
        RecyclerView view = fragment("Footprint_googlemap_Fragment1").getView().findViewById(R.id.lv_footprint_dropdown_details);
        RecyclerView.Adapter adapter = view.getAdapter();
        // Builds and binds a fresh holder for row i of the row's own view type. The row's texts
        // can be read without laying out the RecyclerView or depending on which children are
        // attached.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return AppRunner.texts(holder.itemView);
    }

    private static CustomSwitchButton switchAt(ListView options, int position) {
        // Asks the adapter for a new row view, with no view to recycle, instead of reading a
        // visible child. The options ListView therefore needs no layout.
        View row = options.getAdapter().getView(position, null, options);
        return row.findViewById(R.id.sw_footprint);
    }
}
