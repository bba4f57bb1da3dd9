/*
 * Shows the recently viewed words in a vertical list and opens the word details screen for the
 * tapped entry. onCreate sets up the toolbar with an up arrow and loads the recent entries once
 * through GeneralHelper. It attaches an adapter only when that list has entries. A touch listener
 * maps the tapped position back into the same list and passes that entry's term as the
 * "selected_word" extra. The toolbar's up arrow is routed to the normal back behaviour.
 */
package com.gartador.tibterm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartador.tibterm.R;
import com.gartador.tibterm.adapter.RecentAdapter;
import com.gartador.tibterm.helper.GeneralHelper;
import com.gartador.tibterm.helper.RecyclerItemClickListener;
import com.gartador.tibterm.model.Recent;

import java.util.ArrayList;

public class RecentListActivity extends AppCompatActivity {
    private RecyclerView recentRecycleView;
    private LinearLayoutManager verticalLayoutManager;
    private RecentAdapter recentAdapter;
    /**
     * Last tapped entry; held so the click handler can read its term.
     */
    private Recent selectedRecent;
    /**
     * Loaded once in onCreate and also given to the adapter, so a tapped position is an index into
     * this same list.
     */
    private ArrayList<Recent> recentArrayList;
    private Toolbar toolbar;
    private TextView toolbarTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_list);
        toolbar = findViewById(R.id.toolbar);
        toolbarTextView = findViewById(R.id.toolbarTextView);
        setSupportActionBar(toolbar);
        // HomePageMainActivity compares a row's term against this same literal to decide when to
        // open this screen.
        toolbarTextView.setText("\u0f56\u0f59\u0f63\u0f0b\u0f5f\u0f72\u0f53\u0f0b\u0f54\u0f0d");
        // getSupportActionBar() can return null; the catch logs the message instead of crashing,
        // and the toolbar then has no up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException npe) {
            Log.i("WordDetailsActivity", npe.getMessage());
        }
        recentRecycleView = findViewById(R.id.recentRecycleView);
        verticalLayoutManager = new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false);
        recentRecycleView.setLayoutManager(verticalLayoutManager);
        GeneralHelper generalHelper = new GeneralHelper();
        recentArrayList = generalHelper.getRecentList(getApplication());
        // With a null or empty list no adapter is set, so the screen shows an empty list.
        if (recentArrayList != null && recentArrayList.size() > 0) {
            recentAdapter = new RecentAdapter(recentArrayList, getBaseContext());
            recentRecycleView.setAdapter(recentAdapter);
        }
        recentRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getBaseContext(), recentRecycleView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position outside the list, such as 5 in a list of 5, lands in the catch and
                // shows a short toast instead of opening details.
                try {
                    selectedRecent = recentArrayList.get(position);
                    Intent intent = new Intent(getBaseContext(), WordDetailsActivity.class);
                    // The home and favourite screens use the same key when they open
                    // WordDetailsActivity.
                    intent.putExtra("selected_word", selectedRecent.getTerm());
                    startActivity(intent);
                } catch (IndexOutOfBoundsException iobe) {
                    Toast.makeText(getBaseContext(), "No Content", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow reports android.R.id.home; returning true marks the event as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
