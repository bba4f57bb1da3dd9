/*
 * Tests the splash screen's start-up paths against a local HTTP server on the base_url port. The
 * first start imports the terms and records that it has run; later starts ask the server for its
 * version and clear recents and favourites and import again only when the server names a different
 * version. Servers are stopped right after each launch so the next one can bind the same port.
 */
package com.gartador.tibterm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import com.gartador.tibterm.activity.HomePageMainActivity;
import com.gartador.tibterm.activity.SplashActivity;
import com.gartador.tibterm.helper.GeneralHelper;
import com.gartador.tibterm.model.Word;
import com.sun.net.httpserver.HttpServer;

import io.realm.Realm;

import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.VersionServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /** The port of the base_url setting. */
    private static final int PORT = 8080;
    private final GeneralHelper helper = new GeneralHelper();

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private SharedPreferences preferences() {
        // The splash screen's settings file, holding is_first and version.
        return app().getSharedPreferences("TibTermApp", Context.MODE_PRIVATE);
    }

    private int storedWords() {
        return Realm.getDefaultInstance().where(Word.class).findAll().size();
    }

    private static void assertHome(Intent next) {
        assertEquals(HomePageMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A first start, then one recent and one favourite, stored as the app stores them. */
    private void installed() throws Exception {
        // After the first start the store holds the 29 imported terms, and art is then added to
        // both lists.
        AppStart.launch();
        Word art = helper.getTheSelectedWord(app(), "art");
        helper.addRecentSearch(art, app());
        helper.addToFavourite(art, app());
    }

    private void assertDataKept() {
        // The default "1.0" lets a missing version pass as well as a stored one.
        assertEquals("1.0", preferences().getString("version", "1.0"));
        assertEquals(29, storedWords());
        assertEquals(1, helper.getRecentList(app()).size());
        assertEquals(1, helper.getFavouriteList(app()).size());
    }

    @Test
    public void firstStartShowsTheLaunchImageImportsTheTermsAndOpensHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView logo = splash.findViewById(R.id.appLogo);
        // The image may be set only after some rounds of posted work, so the loop idles and sleeps
        // up to 100 × 20 ms = 2 s until it has a drawable.
        for (int i = 0; i < 100 && logo.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(logo.getDrawable());
        // Nothing starts before the 2 s delay has passed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertHome(shadowOf(splash).getNextStartedActivity());

        // The first start clears is_first, stores the 29 terms and keeps each term's meanings, as
        // computer's two show.
        assertFalse(preferences().getBoolean("is_first", true));
        assertEquals(29, storedWords());
        assertEquals(2, helper.getTheSelectedWord(app(), "computer").getMeaningList().size());
    }

    @Test
    public void anotherVersionOnTheServerClearsAndReimportsTheData() throws Exception {
        installed();
        HttpServer server = VersionServer.start(PORT, "2.0");
        // The finally block frees the port even when the launch fails, so later tests can bind it.
        try {
            assertHome(AppStart.launch());
        } finally {
            server.stop(0);
        }
        // The new version is stored, recents and favourites are emptied, and the terms are
        // imported again to 29 rather than doubled.
        assertEquals("2.0", preferences().getString("version", null));
        assertTrue(helper.getRecentList(app()).isEmpty());
        assertTrue(helper.getFavouriteList(app()).isEmpty());
        assertEquals(29, storedWords());
    }

    @Test
    public void laterStartKeepsTheDataOnTheSameVersionOnErrorsAndOffline() throws Exception {
        installed();
        HttpServer server = VersionServer.start(PORT, "1.0");
        // The same version keeps everything.
        assertHome(AppStart.launch());
        server.stop(0);
        assertDataKept();

        // A server with nothing at app/v1/version answers 404.
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.start();
        // A 404 answer also leaves the data alone and still opens home.
        assertHome(AppStart.launch());
        server.stop(0);
        assertDataKept();

        // No server at all: the call fails.
        assertHome(AppStart.launch());
        // A failed call likewise keeps the data.
        assertDataKept();

        // Offline, the server that publishes another version is never asked.
        server = VersionServer.start(PORT, "2.0");
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        // A null active network makes the device read as offline; had the server been asked, its
        // 2.0 would have cleared the data that assertDataKept checks.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            assertHome(AppStart.launch());
        } finally {
            server.stop(0);
        }
        assertDataKept();
    }
}
