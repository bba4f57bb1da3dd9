/*
 * Test helpers that drive the app as a device would and read what it shows. Screens are started
 * through Robolectric, the main looper is idled so posted work runs, and list rows are read or
 * tapped through the RecyclerView's adapter and touch dispatch. Other tests call launch first, so
 * Realm holds the first start's import before they add their own data.
 */
package com.gartador.tibterm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartador.tibterm.activity.SplashActivity;
import com.gartador.tibterm.model.Word;

import io.realm.Realm;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Starts the app as the launcher does, and taps rows as a finger would. */
final class AppStart {
    private AppStart() {
    }

    /** Launches SplashActivity, lets its 2 s delay run and waits for the activity it starts. */
    static Intent launch() throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // idleFor moves the looper clock forward, which releases delayed work; a plain idle would
        // leave it pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return nextStarted(splash.get());
    }

    /** Waits up to five seconds for the activity to start another; null when it starts none. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // Each round idles the main looper before checking, so a start posted there is seen; 100
        // rounds with a 50 ms sleep make up the wait.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The texts of a row as the list binds it, joined by " | ". */
    static String row(RecyclerView list, int position) {
        return rowAfter(list, position, position);
    }

    /** The texts of a row bound to the holder that showed the row at previous, as a scrolled list reuses it. */
    @SuppressWarnings("unchecked")
    static String rowAfter(RecyclerView list, int previous, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // The holder is made for the view type at previous, so both positions must hold rows of
        // the same type.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(previous));
        // Binding previous and then position reproduces recycling: any view that position's
        // binding leaves unset still shows previous's text, which is how an empty meaning is
        // checked to be cleared.
        adapter.bindViewHolder(holder, previous);
        adapter.bindViewHolder(holder, position);
        return texts(holder.itemView);
    }

    /** Stores a term as the first start's import does, from its JSON. */
    static void importTerm(String json) throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // createAllFromJson reads a JSON array, so the single object is wrapped in brackets; it
        // must run inside the open transaction.
        realm.createAllFromJson(Word.class, new ByteArrayInputStream(("[" + json + "]").getBytes(StandardCharsets.UTF_8)));
        realm.commitTransaction();
    }

    private static String texts(View view) {
        // Depth-first: a TextView gives its text, any other view is cast to ViewGroup and its
        // children's texts are joined, so a group holding "a" and "b" gives "a | b" and an empty
        // group gives an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(i > 0 ? " | " : "").append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    static void tap(RecyclerView list, int position) {
        // Idling first lets the list lay out, since findViewHolderForAdapterPosition returns null
        // for a row that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The row's edges are in the list's coordinates, so the centre point falls inside that
        // child when the list looks it up.
        float x = (row.getLeft() + row.getRight()) / 2f, y = (row.getTop() + row.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event 10 ms after the down makes a quick tap, so a GestureDetector reading the
        // pair sees a single tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
