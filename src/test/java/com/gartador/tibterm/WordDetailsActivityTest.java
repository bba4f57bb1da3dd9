/*
 * Tests the word details screen and the recent and favourite lists it feeds: opening a term
 * records it as recent, the star toggles a favourite, the seek bar scales meaning text, share
 * sends the term, and the up arrow closes each screen. Screens are opened either as a user would,
 * by searching or tapping on home, or directly with the selected_word extra that home's taps
 * carry. Stored lists are read back through GeneralHelper in the order it returns them.
 */
package com.gartador.tibterm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartador.tibterm.activity.FavouriteListActivity;
import com.gartador.tibterm.activity.HomePageMainActivity;
import com.gartador.tibterm.activity.RecentListActivity;
import com.gartador.tibterm.activity.WordDetailsActivity;
import com.gartador.tibterm.helper.GeneralHelper;
import com.gartador.tibterm.model.Favourite;
import com.gartador.tibterm.model.Recent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordDetailsActivityTest {
    /**
     * Eleven terms, one more than the ten each list keeps, so the oldest is dropped.
     */
    private static final String[] ELEVEN = {"apple", "book", "dictionary", "earth", "fire", "gold",
            "house", "ice", "journey", "moon", "night"};

    private final GeneralHelper helper = new GeneralHelper();
    private Intent home;

    @Before
    public void startApp() throws Exception {
        // Launching first imports the terms and gives the intent home is built from.
        home = AppStart.launch();
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Searches the term on home and taps its row, as a user opens it. */
    private WordDetailsActivity fromHome(String term) throws Exception {
        HomePageMainActivity homeScreen = open(HomePageMainActivity.class, home);
        ((EditText) homeScreen.findViewById(R.id.searchEditText)).setText(term);
        // After typing, position 0 is the first prefix match, since search rows replace the home
        // rows.
        AppStart.tap(homeScreen.findViewById(R.id.resultRecycleView), 0);
        return open(WordDetailsActivity.class, AppStart.nextStarted(homeScreen));
    }

    /** Opens the details with the intent that home's taps build. */
    private WordDetailsActivity details(String term) {
        // setup runs the screen's start-up, and that alone records the term as recent, as the
        // recents test relies on.
        return open(WordDetailsActivity.class, new Intent(app(), WordDetailsActivity.class).putExtra("selected_word", term));
    }

    /** Taps the home heading at the position and opens the list it starts. */
    private <T extends Activity> T listFromHome(Class<T> screen, int position) throws Exception {
        HomePageMainActivity homeScreen = open(HomePageMainActivity.class, home);
        AppStart.tap(homeScreen.findViewById(R.id.resultRecycleView), position);
        // buildActivity makes an instance of screen and takes its extras from the started intent.
        return open(screen, AppStart.nextStarted(homeScreen));
    }

    private List<String> recentTerms() {
        List<String> terms = new ArrayList<>();
        for (Recent recent : helper.getRecentList(app())) {
            terms.add(recent.getTerm());
        }
        return terms;
    }

    private List<String> favouriteTerms() {
        List<String> terms = new ArrayList<>();
        for (Favourite favourite : helper.getFavouriteList(app())) {
            terms.add(favourite.getTerm());
        }
        return terms;
    }

    private static int star(WordDetailsActivity activity) {
        ImageView star = activity.findViewById(R.id.favIconImageView);
        // The drawable's source resource tells which star is shown, filled or border.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailsShowTheMeaningsAndRecordTheTermAsRecent() throws Exception {
        WordDetailsActivity activity = fromHome("computer");
        RecyclerView meanings = activity.findViewById(R.id.descriptionRecycleView);

        assertEquals("computer", ((TextView) activity.findViewById(R.id.wordTitleTextView)).getText().toString());
        // computer has two meanings, each bound as category | meaning.
        assertEquals(2, meanings.getAdapter().getItemCount());
        assertEquals("Computer | རྩིས་འཁོར་", AppStart.row(meanings, 0));
        assertEquals("Electronics | གློག་ཀླད་", AppStart.row(meanings, 1));
        assertEquals("© All rights reserved.", ((TextView) activity.findViewById(R.id.footerTextView)).getText().toString());
        // Opening from home records exactly one recent.
        assertEquals(Arrays.asList("computer"), recentTerms());
    }

    @Test
    public void recentsKeepTheTenNewestAndAReopenedTermMovesToTheTop() {
        // Recents are newest first and capped at ten, so after eleven opens apple, the first, is
        // gone.
        for (String term : ELEVEN) {
            details(term);
        }
        assertEquals(Arrays.asList("night", "moon", "journey", "ice", "house", "gold", "fire", "earth",
                "dictionary", "book"), recentTerms());

        // Reopening fire moves it to the top instead of adding a second entry; the list stays at
        // ten.
        details("fire");
        assertEquals(Arrays.asList("fire", "night", "moon", "journey", "ice", "house", "gold", "earth",
                "dictionary", "book"), recentTerms());
    }

    @Test
    public void starTogglesTheFavouriteAndShowsTheStoredState() {
        WordDetailsActivity activity = details("moon");
        // The border star means not a favourite; a click stores the term and fills the star.
        assertEquals(R.drawable.ic_star_border_white, star(activity));

        activity.findViewById(R.id.favIconImageView).performClick();
        assertEquals(R.drawable.ic_star_white, star(activity));
        assertEquals(Arrays.asList("moon"), favouriteTerms());

        // A fresh screen reads the stored state, so moon shows filled; clicking again removes it,
        // and a later screen shows the border.
        activity = details("moon");
        assertEquals(R.drawable.ic_star_white, star(activity));
        activity.findViewById(R.id.favIconImageView).performClick();
        assertEquals(R.drawable.ic_star_border_white, star(activity));
        assertTrue(favouriteTerms().isEmpty());
        assertEquals(R.drawable.ic_star_border_white, star(details("moon")));

        details("art").findViewById(R.id.favIconImageView).performClick();
        details("artist").findViewById(R.id.favIconImageView).performClick();
        details("art").findViewById(R.id.favIconImageView).performClick();
        assertTrue(favouriteTerms().isEmpty());
    }

    @Test
    public void favouritesKeepTheTenNewestInTheOrderTheyWereAdded() {
        // Favourites are oldest first and capped at ten: eleven clicks drop apple and keep book to
        // night.
        for (String term : ELEVEN) {
            details(term).findViewById(R.id.favIconImageView).performClick();
        }
        assertEquals(Arrays.asList("book", "dictionary", "earth", "fire", "gold", "house", "ice", "journey",
                "moon", "night"), favouriteTerms());

        // Clicking moon again removes it, so river takes the tenth place at the end.
        details("moon").findViewById(R.id.favIconImageView).performClick();
        details("river").findViewById(R.id.favIconImageView).performClick();
        assertEquals(Arrays.asList("book", "dictionary", "earth", "fire", "gold", "house", "ice", "journey",
                "night", "river"), favouriteTerms());
    }

    @Test
    public void seekBarEnlargesTheMeaningTextByProgressOverTen() {
        WordDetailsActivity activity = details("water");
        RecyclerView meanings = activity.findViewById(R.id.descriptionRecycleView);
        // Measured on a freshly bound holder, so the size is what the adapter applies at bind
        // time.
        float before = textSize(meanings);

        ((SeekBar) activity.findViewById(R.id.fontSeekBar)).setProgress(35);

        float scaled = activity.getResources().getDisplayMetrics().scaledDensity;
        // Progress 35 divided by ten in integer arithmetic adds 3 sp, which is 3 × scaledDensity
        // pixels.
        assertEquals(before + 3 * scaled, textSize(meanings), 0.01);
    }

    private static float textSize(RecyclerView meanings) {
        RecyclerView.Adapter adapter = meanings.getAdapter();
        // A holder of view type 1, the type that holds wordDescriptionTextView, with row 0 bound
        // into it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(meanings, 1);
        adapter.bindViewHolder(holder, 0);
        return ((TextView) holder.itemView.findViewById(R.id.wordDescriptionTextView)).getTextSize();
    }

    @Test
    public void shareSendsTheTermAndItsMeanings() {
        WordDetailsActivity activity = details("water");

        activity.findViewById(R.id.shareImageView).performClick();

        // Share starts a chooser wrapping an ACTION_SEND intent whose text begins with the term
        // and lists each category with its meaning.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("water"));
        assertTrue(text.contains("General ཆུ་"));
        assertTrue(text.contains("Honorific ཆབ་"));
    }

    @Test
    public void upArrowLeavesDetailsAndBothLists() throws Exception {
        details("apple").findViewById(R.id.favIconImageView).performClick();
        // With apple both recent and favourite, home rows are 0 word of the day, 1 recents
        // heading, 2 apple and 3 favourites heading, which is why 1 and 3 open the lists.
        Activity[] screens = {details("apple"), listFromHome(RecentListActivity.class, 1),
                listFromHome(FavouriteListActivity.class, 3)};

        for (Activity screen : screens) {
            // The up arrow reaches the activity as a menu item with id android.R.id.home.
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void recentListIsNewestFirstAndATapOpensTheTerm() throws Exception {
        details("apple");
        details("book");
        RecentListActivity activity = listFromHome(RecentListActivity.class, 1);
        RecyclerView list = activity.findViewById(R.id.recentRecycleView);

        // book, opened last, comes first.
        assertEquals("book | General དཔེ་ཆ་", AppStart.row(list, 0));
        assertEquals("apple | General ཀུ་ཤུ་", AppStart.row(list, 1));
        // Tapping a recent row opens that term's details with selected_word set.
        AppStart.tap(list, 1);
        assertEquals("apple", AppStart.nextStarted(activity).getStringExtra("selected_word"));
    }

    @Test
    public void favouriteListShowsTheFavouritesAndATapOpensTheTerm() throws Exception {
        AppStart.importTerm("{\"term\": \"artwork\", \"meaning\": []}");
        details("gold").findViewById(R.id.favIconImageView).performClick();
        details("artwork").findViewById(R.id.favIconImageView).performClick();
        FavouriteListActivity activity = listFromHome(FavouriteListActivity.class, 3);
        RecyclerView list = activity.findViewById(R.id.recentRecycleView);

        // Favourites show in the order added: gold, then artwork.
        assertEquals("gold | General གསེར་", AppStart.row(list, 0));
        // Binding artwork into the holder that showed gold checks that its empty meaning clears
        // gold's meaning text.
        assertEquals("artwork | ", AppStart.rowAfter(list, 0, 1));
        AppStart.tap(list, 0);
        assertEquals("gold", AppStart.nextStarted(activity).getStringExtra("selected_word"));
    }

    @Test
    public void favouriteListWithoutFavouritesIsBlank() {
        FavouriteListActivity activity = open(FavouriteListActivity.class, new Intent(app(), FavouriteListActivity.class));

        // With no favourites the list gets no adapter at all, and the screen stays open.
        assertNull(((RecyclerView) activity.findViewById(R.id.recentRecycleView)).getAdapter());
        assertFalse(activity.isFinishing());
    }
}
