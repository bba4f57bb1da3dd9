/*
 * Tests the home screen's single list, which stacks a word-of-the-day row, a recents heading with
 * rows, a favourites heading with rows and a footer, leaving a heading out when its list is empty.
 * Each test launches the app first so the imported terms exist, records recents and favourites
 * through GeneralHelper, then builds home with the intent the splash screen fired. Rows are read
 * as joined texts, and taps are checked by the activity each one starts.
 */
package com.gartador.tibterm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gartador.tibterm.activity.FavouriteListActivity;
import com.gartador.tibterm.activity.HomePageMainActivity;
import com.gartador.tibterm.activity.RecentListActivity;
import com.gartador.tibterm.activity.WordDetailsActivity;
import com.gartador.tibterm.helper.GeneralHelper;
import com.gartador.tibterm.helper.TibTermUtils;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageMainActivityTest {
    /**
     * Heading rows are compared by prefix only, so text after the heading can change without
     * failing the tests.
     */
    private static final String RECENT_HEADING = "\u0f56\u0f59\u0f63\u0f0b\u0f5f\u0f72\u0f53\u0f0b\u0f54\u0f0d";
    private static final String FAVOURITE_HEADING = "\u0f51\u0f42\u0f60\u0f0b\u0f58\u0f7c\u0f66\u0f0b\u0f46\u0f7a\u0f0b\u0f56\u0f0d";
    private static final String FOOTER = "© All rights reserved.";

    private final GeneralHelper helper = new GeneralHelper();
    private Intent home;

    @Before
    public void startApp() throws Exception {
        // Launching imports the terms; the intent the splash screen fired is kept to build home in
        // each test.
        home = AppStart.launch();
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private void open(String... terms) {
        for (String term : terms) {
            // Terms are recorded as recents in call order, so the last one given is the newest.
            helper.addRecentSearch(helper.getTheSelectedWord(app(), term), app());
        }
    }

    private HomePageMainActivity home() {
        return Robolectric.buildActivity(HomePageMainActivity.class, home).setup().get();
    }

    private static RecyclerView list(HomePageMainActivity activity) {
        return activity.findViewById(R.id.resultRecycleView);
    }

    /** Today's letter, as midnight's epoch milliseconds modulo 26. */
    private static String todaysLetter() {
        // Midnight is taken in the device's zone, so the letter changes at local midnight; a
        // remainder of 3, for example, picks "d".
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return TibTermUtils.alphabets[(int) (midnight % 26)];
    }

    @Test
    public void homeShowsWordOfTheDayRecentsFavouritesAndFooter() {
        // Four recents but only the newest three are shown, so with one favourite the count is 1 +
        // 1 + 3 + 1 + 1 + 1 = 8, and apple, the oldest, is left out.
        open("apple", "book", "earth", "fire");
        helper.addToFavourite(helper.getTheSelectedWord(app(), "zero"), app());
        RecyclerView list = list(home());

        assertEquals(8, list.getAdapter().getItemCount());
        // The word-of-the-day row's first text is the date, its second the day's word, which
        // starts with the day's letter.
        String[] wordOfDay = AppStart.row(list, 0).split(" \\| ");
        assertEquals(GeneralHelper.getDateInTib(), wordOfDay[0]);
        assertTrue(wordOfDay[1].startsWith(todaysLetter()));
        assertTrue(AppStart.row(list, 1).startsWith(RECENT_HEADING));
        assertEquals("fire | General མེ་", AppStart.row(list, 2));
        assertEquals("earth | General ས་གཞི་", AppStart.row(list, 3));
        assertEquals("book | General དཔེ་ཆ་", AppStart.row(list, 4));
        assertTrue(AppStart.row(list, 5).startsWith(FAVOURITE_HEADING));
        assertEquals("zero | Mathematics ཀླད་ཀོར་", AppStart.row(list, 6));
        assertEquals(FOOTER, AppStart.row(list, 7));
    }

    @Test
    public void homeWithoutRecentsOrFavouritesHasNoHeadings() {
        RecyclerView list = list(home());

        // With neither list filled, only the word-of-the-day row and the footer remain.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(FOOTER, AppStart.row(list, 1));
    }

    @Test
    public void searchShowsSortedPrefixMatchesAndEmptyTextGivesHomeBack() throws Exception {
        // artwork has no meanings, so its row's meaning text is empty.
        AppStart.importTerm("{\"term\": \"artwork\", \"meaning\": []}");
        HomePageMainActivity activity = home();
        EditText search = activity.findViewById(R.id.searchEditText);
        RecyclerView list = list(activity);

        search.setText("ar");
        // Typing replaces the home rows with prefix matches plus the footer: art, artist and
        // artwork in sorted order make 3 + 1 = 4.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("art | General སྒྱུ་རྩལ་", AppStart.row(list, 0));
        assertTrue(AppStart.row(list, 1).startsWith("artist | "));
        // Binding artwork into the holder that showed art checks that the empty meaning clears
        // art's meaning text.
        assertEquals("artwork | ", AppStart.rowAfter(list, 0, 2));
        assertEquals(FOOTER, AppStart.row(list, 3));

        search.setText("qq");
        // No term starts with qq, so only the footer remains.
        assertEquals(1, list.getAdapter().getItemCount());

        search.setText("");
        // Clearing the text brings the home rows back, starting with the date.
        assertEquals(GeneralHelper.getDateInTib(), AppStart.row(list, 0).split(" \\| ")[0]);
    }

    @Test
    public void searchActionSearchesAndHidesTheKeyboard() {
        HomePageMainActivity activity = home();
        EditText search = activity.findViewById(R.id.searchEditText);
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        search.setText("comput");
        keyboard.showSoftInput(search, 0);

        // The search action must both run the search and hide the soft keyboard shown just before.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(AppStart.row(list(activity), 0).startsWith("computation | "));
        assertTrue(AppStart.row(list(activity), 1).startsWith("computer | "));
    }

    @Test
    public void tapsOpenTheWordAndTheLists() throws Exception {
        open("moon");
        helper.addToFavourite(helper.getTheSelectedWord(app(), "sun"), app());
        HomePageMainActivity activity = home();
        RecyclerView list = list(activity);
        // With one recent and one favourite the rows are 0 word of the day, 1 recents heading, 2
        // moon and 3 favourites heading; each tap must start the matching screen.
        String[] targets = {WordDetailsActivity.class.getName(), RecentListActivity.class.getName(),
                WordDetailsActivity.class.getName(), FavouriteListActivity.class.getName()};

        for (int position = 0; position < targets.length; position++) {
            AppStart.tap(list, position);
            Intent next = AppStart.nextStarted(activity);
            assertEquals(targets[position], next.getComponent().getClassName());
            // Both word taps pass the term in the selected_word extra.
            if (position == 0) {
                assertTrue(next.getStringExtra("selected_word").startsWith(todaysLetter()));
            } else if (position == 2) {
                assertEquals("moon", next.getStringExtra("selected_word"));
            }
        }
    }

    @Test
    public void backAsksBeforeClosing() {
        HomePageMainActivity activity = home();

        // Back opens a dialog: the negative button leaves the activity open, the positive one
        // finishes it.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the click's posted work before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
