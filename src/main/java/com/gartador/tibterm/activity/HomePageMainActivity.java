/*
 * Home screen with a search box above a vertical list of Word rows. Typing replaces wordArrayList
 * with search results from GeneralHelper, or with the home content when the box is empty, and sets
 * a new adapter over it. The keyboard's search action does the same and also hides the keyboard.
 * Taps are resolved against wordArrayList: types 1 and 2 open word details, and type 3 rows act as
 * links to the recent or favourite lists, matched by their term text. onResume empties the box and
 * reloads the home content, and back asks for confirmation before closing.
 */
package com.gartador.tibterm.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartador.tibterm.R;
import com.gartador.tibterm.adapter.HomepageAdapter;
import com.gartador.tibterm.helper.GeneralHelper;
import com.gartador.tibterm.helper.RecyclerItemClickListener;
import com.gartador.tibterm.model.Word;

import java.util.ArrayList;

public class HomePageMainActivity extends AppCompatActivity {
    private EditText searchEditText;
    private RecyclerView resultRecycleView;
    private GeneralHelper generalHelper;
    /**
     * Rows currently shown; the field is reassigned on each search, so the touch listener reads it
     * at click time and sees the latest list.
     */
    private ArrayList<Word> wordArrayList = new ArrayList<Word>();
    private LinearLayoutManager verticalLayoutManager;
    private HomepageAdapter homepageAdapter;
    private Word selectedWord;
    /**
     * While false, onResume reloads the home content into the list.
     */
    private boolean searchEnabled = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page_main);
        generalHelper = new GeneralHelper();
        searchEditText = findViewById(R.id.searchEditText);
        resultRecycleView = findViewById(R.id.resultRecycleView);
        verticalLayoutManager = new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false);
        resultRecycleView.setLayoutManager(verticalLayoutManager);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empties the list the current adapter holds before the field is pointed at a new
                // list.
                wordArrayList.clear();
                String searchKeyword = s.toString();
                // Any non-empty text, even one character, runs a search; an emptied box falls back
                // to the home content.
                if (searchKeyword.length() > 0) {
                    wordArrayList = generalHelper.searchWord(searchKeyword, getApplication());
                } else {
                    wordArrayList = generalHelper.getHomeContent(getApplication());
                }
                if (wordArrayList != null || wordArrayList.size() > 0) {
                    // A new adapter is built over the new list, so the adapter's rows and the list
                    // the click handler indexes stay the same object.
                    homepageAdapter = new HomepageAdapter(wordArrayList, getBaseContext());
                    resultRecycleView.setAdapter(homepageAdapter);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action is handled; returning false for other
                    // actions leaves them to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if(searchEditText.getText().toString().length() > 0) {
                            wordArrayList = generalHelper.searchWord(searchEditText.getText().toString(), getApplication());
                        }else {
                            wordArrayList = generalHelper.getHomeContent(getApplication());
                        }
                        homepageAdapter = new HomepageAdapter(wordArrayList, getBaseContext());
                        resultRecycleView.setAdapter(homepageAdapter);
                        // Clearing focus and hiding the keyboard leave the results visible after
                        // the search is submitted.
                        searchEditText.clearFocus();
                        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                        return true;
                    }
                    return false;
                }
            });

        resultRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getBaseContext(), resultRecycleView ,new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                try {
                    // The position indexes wordArrayList as it is at click time, which matches the
                    // adapter because both were set together.
                    selectedWord = wordArrayList.get(position);
                    // Types 1 and 2 open details and type 3 rows are navigation entries; a row of
                    // any other type does nothing on tap.
                    if(selectedWord.getType() == 1 || selectedWord.getType() == 2) {
                        Intent intent = new Intent(getBaseContext(), WordDetailsActivity.class);
                        intent.putExtra("selected_word",selectedWord.getTerm());
                        startActivity(intent);
                    }else if(selectedWord.getType() == 3){
                        // Navigation rows are told apart by their term text: the first literal
                        // equals the recent list's toolbar title, the second the favourites title.
                        // A type 3 row with any other term does nothing.
                        if(selectedWord.getTerm().equalsIgnoreCase("\u0f56\u0f59\u0f63\u0f0b\u0f5f\u0f72\u0f53\u0f0b\u0f54\u0f0d")){
                            Intent intent = new Intent(getBaseContext(), RecentListActivity.class);
                            startActivity(intent);
                        }else if(selectedWord.getTerm().equalsIgnoreCase("\u0f51\u0f42\u0f60\u0f0b\u0f58\u0f7c\u0f66\u0f0b\u0f46\u0f7a\u0f0b\u0f56\u0f0d")){
                            Intent intent = new Intent(getBaseContext(), FavouriteListActivity.class);
                            startActivity(intent);
                        }
                    }
                }catch (IndexOutOfBoundsException iobe){
                    // An out-of-range position shows a toast instead of crashing.
                    Toast.makeText(getBaseContext(),"No Content", Toast.LENGTH_SHORT).show();
                }
            }

            @Override public void onItemLongClick(View view, int position) {

            }
        }));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Setting empty text runs the text watcher, which loads the home content; the block below
        // then sets it again.
        searchEditText.setText("");
        if(!searchEnabled){
            // A new GeneralHelper is made here rather than reusing the field, with the same
            // home-content call.
            wordArrayList = new GeneralHelper().getHomeContent(getApplication());
            homepageAdapter = new HomepageAdapter(wordArrayList,getBaseContext());
            resultRecycleView.setAdapter(homepageAdapter);
        }
    }
    @Override
    public void onBackPressed() {
        // With no fragment back-stack entries a back press would close the activity, so a
        // confirmation dialog is shown first.
        if (getFragmentManager().getBackStackEntryCount() == 0) {

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("Are you sure, you want to close?");
            alert.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Closes only this activity.
                    finish();
                }
            });
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                // Empty handler: the dialog dismisses and the activity stays open.
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
// create alert dialog
            AlertDialog alertDialog = alert.create();

// show it
            alertDialog.show();
            // The dialog's buttons exist only after show(), so the recolouring has to follow that
            // call.
            Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setTextColor(getResources().getColor(R.color.red));
            Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

        } else {
            super.onBackPressed();

        }
    }
}
