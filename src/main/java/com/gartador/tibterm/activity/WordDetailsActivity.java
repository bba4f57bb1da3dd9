/*
 * Shows one dictionary entry, looked up from the term passed in the "selected_word" intent extra,
 * and lets the user share it, star it as a favourite and enlarge its text. onCreate resolves the
 * Word through GeneralHelper, removes it from recents if it is already there and then adds it
 * again, reads its favourite state, and wires the share button, star icon and font seek bar.
 * onResume fills the title and sets a DescriptionAdapter over the word's meanings at the current
 * extra size. The seek bar listener builds a new adapter whenever the size step changes.
 */
package com.gartador.tibterm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartador.tibterm.R;
import com.gartador.tibterm.adapter.DescriptionAdapter;
import com.gartador.tibterm.helper.GeneralHelper;
import com.gartador.tibterm.model.Meaning;
import com.gartador.tibterm.model.Word;

public class WordDetailsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView descriptionRecycleView;
    private GeneralHelper generalHelper;
    private DescriptionAdapter descriptionAdapter;
    private LinearLayoutManager verticalLayoutManager;
    private Word selectedWord;
    private TextView wordTextView, footerTextView;
    private ImageView shareImageView, favouriteImageView;
    /**
     * Mirrors whether selectedWord is stored as a favourite. It is read in onCreate and flipped on
     * each star click, together with the store call and the icon change, so the next click chooses
     * the right branch.
     */
    private boolean isFav = false;
    private SeekBar fontSeekBar;
    /**
     * Extra text size passed to DescriptionAdapter. It is the seek bar progress divided by 10
     * using integer division, so it stays 0 until the bar reaches 10.
     */
    private int increaseFont = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_details);

        generalHelper = new GeneralHelper();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() can return null. If it does, the first call throws, the catch logs
        // the message, and the screen opens without the up arrow or these title settings.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException e) {
            Log.i("WordDetailsActivity", e.getMessage());
        }

        // Callers must put the term under "selected_word". If the intent carries no extras at all,
        // getExtras() returns null and this line throws.
        String selectedTerm = getIntent().getExtras().getString("selected_word");

        selectedWord = generalHelper.getTheSelectedWord(getApplication(), selectedTerm);

        //if selectedWord is from recent then remove it first
        if (generalHelper.isRecent(getApplication(), selectedTerm)) {
            generalHelper.removeFromRecent(selectedWord, getApplication());
        }

        //then add it as recent
        generalHelper.addRecentSearch(selectedWord, getApplication());

        //set favourite icon
        isFav = generalHelper.isFavourite(getApplication(), selectedTerm);

        fontSeekBar = findViewById(R.id.fontSeekBar);
        wordTextView = findViewById(R.id.wordTitleTextView);
        footerTextView = findViewById(R.id.footerTextView);
        footerTextView.setText(getResources().getString(R.string.copyRight));
        footerTextView.setTypeface(generalHelper.getEnglishTextFont(getBaseContext(), 3));

        descriptionRecycleView = findViewById(R.id.descriptionRecycleView);
        verticalLayoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        descriptionRecycleView.setLayoutManager(verticalLayoutManager);

        wordTextView.setTypeface(generalHelper.getEnglishTextFont(getBaseContext(), 2));

        shareImageView = findViewById(R.id.shareImageView);
        favouriteImageView = findViewById(R.id.favIconImageView);

        // Sets the star's starting state from storage. The click listener below keeps it in step
        // afterwards.
        if (isFav) {
            favouriteImageView.setImageResource(R.drawable.ic_star_white);
        } else {
            favouriteImageView.setImageResource(R.drawable.ic_star_border_white);
        }

        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWordContent();
            }
        });

        favouriteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag, the stored favourite and the icon together, so the three never
                // disagree after a click.
                if (isFav) {
                    //remove from fav.
                    isFav = false;
                    generalHelper.removeFromFavourite(selectedWord, getApplication());
                    favouriteImageView.setImageResource(R.drawable.ic_star_border_white);
                } else {
                    //add to fav.
                    isFav = true;
                    generalHelper.addToFavourite(selectedWord, getApplication());
                    favouriteImageView.setImageResource(R.drawable.ic_star_white);
                }

            }
        });

        fontSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // For example, progress 37 gives 3, so every meaning text grows by 3 sp. Progress
                // values 30 through 39 all give 3, so the adapter is rebuilt only when the step
                // changes, not on every tick.
                int addFont = i / 10;
                if (addFont != increaseFont) {
                    increaseFont = addFont;
                    // A fresh adapter is set because DescriptionAdapter takes the size only
                    // through its constructor.
                    descriptionAdapter = new DescriptionAdapter(selectedWord.getMeaningList(), getBaseContext(), increaseFont);
                    descriptionRecycleView.setAdapter(descriptionAdapter);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding happens here rather than in onCreate, so returning to the screen rebuilds the
        // list with the current increaseFont. A null word or null term leaves the title and list
        // unset.
        if (selectedWord != null) {
            if (selectedWord.getTerm() != null) {
                wordTextView.setText(selectedWord.getTerm());
                descriptionAdapter = new DescriptionAdapter(selectedWord.getMeaningList(), getBaseContext(), increaseFont);
                descriptionRecycleView.setAdapter(descriptionAdapter);
            }
        }

    }

    public void shareWordContent() {
        String shareText = selectedWord.getTerm() + ": definition from TibTerm App: \n\nMeanings: \n\n ";

        // Meanings are appended in list order, each as its domain, a single space and its
        // definition, directly after the header text.
        for (int i = 0; i < selectedWord.getMeaningList().size(); i++) {
            Meaning m = selectedWord.getMeaningList().get(i);
            shareText += m.getDomain() + " " + m.getDefination();
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        // The chooser lets the user pick which app receives the plain-text share.
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives with this id and behaves like the back
            // button.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
