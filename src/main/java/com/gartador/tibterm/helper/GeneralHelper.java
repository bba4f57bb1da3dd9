/*
 * Gathers static Tibetan date formatting and instance helpers over the Realm store that
 * RealmController supplies on each call. The date path formats today as comma-separated day, month
 * and year, then rebuilds it in Tibetan numerals with fixed labels. Word search, the home list and
 * lookups query Word by term prefix. Recents and favourites are rows ordered by id and capped at
 * ten: once ten or more exist, the smallest id is evicted before an insert, and the new id is one
 * above the highest remaining. The home list combines a daily header word with up to three recents
 * and three favourites.
 */
package com.gartador.tibterm.helper;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.gartador.tibterm.application.RealmController;
import com.gartador.tibterm.model.DupWord;
import com.gartador.tibterm.model.Favourite;
import com.gartador.tibterm.model.Meaning;
import com.gartador.tibterm.model.Recent;
import com.gartador.tibterm.model.Word;
import com.gartador.tibterm.model.WordList;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class GeneralHelper {


    /**
     * The pattern uses commas so that getTibetanDate can split the string into day, month and
     * year, and then rebuild it in year, month, day order.
     */
    public static String getDateInTib(){
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("dd,MM,yyyy");
        return getTibetanDate(formatter.format(currentTime));


    }


    /**
     * Expects three comma-separated fields in day, month, year order, as getDateInTib produces;
     * fewer fields throw ArrayIndexOutOfBoundsException. Each number follows its own fixed Tibetan
     * label.
     */
    public static String getTibetanDate(String dateStr){
     String[] arrayStr = dateStr.split(",");
     return "\u0f55\u0fb1\u0f72\u0f0b\u0f63\u0f7c\u0f0b " +getTibetanYear(arrayStr[2])+" \u0f5f\u0fb3\u0f0b " +getTibetanNumber(arrayStr[1])+" \u0f5a\u0f7a\u0f66\u0f0b "+getTibetanNumber(arrayStr[0]);


    }

    /**
     * Looks up a table of Tibetan numerals padded to two digits for 1 to 9, so both "05" and "5"
     * parse to 5 and give entry 5, a Tibetan zero followed by five.
     */
    public static String getTibetanNumber(String num){

            int value = Integer.valueOf(num);
            // Negative values give an empty string, and values above 60 fall outside the 61-entry
            // table and throw ArrayIndexOutOfBoundsException. Non-numeric text throws
            // NumberFormatException at the parse.
            if (value >= 0) {
                return new String[]{"༠", "༠༡", "༠༢", "༠༣", "༠༤", "༠༥", "༠༦", "༠༧", "༠༨", "༠༩",
                        "༡༠", "༡༡", "༡༢", "༡༣", "༡༤", "༡༥", "༡༦", "༡༧", "༡༨", "༡༩",
                        "༢༠", "༢༡", "༢༢", "༢༣", "༢༤", "༢༥", "༢༦", "༢༧", "༢༨", "༢༩",
                        "༣༠", "༣༡", "༣༢", "༣༣", "༣༤", "༣༥", "༣༦", "༣༧", "༣༨", "༣༩",
                        "༤༠", "༤༡", "༤༢", "༤༣", "༤༤", "༤༥", "༤༦", "༤༧", "༤༨", "༤༩",
                        "༥༠", "༥༡", "༥༢", "༥༣", "༥༤", "༥༥", "༥༦", "༥༧", "༥༨", "༥༩",
                        "༦༠"}[value];
            }
            return "";

    }
    /**
     * Years without a case are written digit by digit in Tibetan numerals.
     */
    public static String getTibetanYear(String year){
        switch (Integer.valueOf(year)) {

            case 2018:
                return "༢༠༡༨";

            case 2019:
                return "༢༠༡༩";

            case 2020:
                return "༢༠༢༠";

            case 2021:
                return "༢༠༢༡";

            case 2022:
                return "༢༠༢༢";

            case 2023:
                return "༢༠༢༣";

            case 2024:
                return "༢༠༢༤";



        }
        StringBuilder tibetanYear = new StringBuilder();
        // Each ASCII digit is offset from Tibetan digit zero, U+0F20, so "2031" becomes U+0F22,
        // U+0F20, U+0F23, U+0F21.
        for (char digit : year.toCharArray()) {
            tibetanYear.append((char) ('\u0f20' + digit - '0'));
        }
        return tibetanYear.toString();

    }

    //words whose term begins with the query text, sorted by term
    public ArrayList<Word> searchWord(String queryText, Application applicationContext) {
        ArrayList<Word> list=new ArrayList<>();
        Realm realm = RealmController.with(applicationContext).getRealm();
        RealmQuery<Word> query = realm.where(Word.class);
     // A prefix match, so a partly typed term lists every word that starts with it.
     query.beginsWith("term", queryText);
        list.addAll(query.findAll().sort("term"));

        return list;
    }
    public String getTodaysDate(){
        // Uses the default locale for the month abbreviation; getHomeContent parses this string
        // back with the same pattern.
        SimpleDateFormat dfDate = new SimpleDateFormat("MMM dd,yyyy");
        return dfDate.format(new Date());

    }

    public ArrayList<Word> getHomeContent(Application applicationContext) {
        Realm realm = RealmController.with(applicationContext).getRealm();
        ArrayList<Word> homeList= new ArrayList<>();


        SimpleDateFormat dfDate = new SimpleDateFormat("MMM dd,yyyy");
        long todayMillis ;

        //today's date picks one of the letters for the header word
        int letterIndex = 0;
        // Formatting today without a time and parsing it back yields local midnight, so the letter
        // index stays fixed for the whole day and moves on the next.
        try {
            todayMillis = dfDate.parse(getTodaysDate()).getTime();
            // The modulo keeps the index in 0 to 25 before the cast, e.g. todayMillis 1000 gives 12.
            // If parsing fails, the index stays 0.
            letterIndex = (int) (todayMillis % TibTermUtils.alphabets.length);

        } catch (ParseException e) {
            e.printStackTrace();
        }
            RealmQuery<Word> query = realm.where(Word.class);
            query.beginsWith("term", TibTermUtils.alphabets[letterIndex]);
            // findFirst returns null when no word begins with that letter, and then no header row
            // is added.
            Word word = query.findFirst();
        if (word != null) {
            // The header word gets type 2, while the heading rows below get type 3.
            word.setType(2);
                homeList.add(word);
        }

     // getRecentList returns newest first, so the loop below takes the three most recent searches.
     ArrayList<Recent> recentList= getRecentList(applicationContext);
        // The heading row is added only when at least one recent exists, and likewise for
        // favourites below.
        if(recentList.size()>0){
            Word recentHeading=new Word();
            recentHeading.setTerm("\u0f56\u0f59\u0f63\u0f0b\u0f5f\u0f72\u0f53\u0f0b\u0f54\u0f0d");
            recentHeading.setType(3);
            homeList.add(recentHeading);
        }
        for (int i=0; i<recentList.size(); i++) {

                if(i<3){
                    Recent recent=recentList.get(i);
                    // A new Word copies only the term and meaning list; its type is not set here,
                    // unlike the header and heading rows.
                    Word recentWord=new Word();
                    recentWord.setTerm(recent.getTerm());
                    recentWord.setMeaningList(recent.getMeaningList());
                    homeList.add(recentWord);
                }else break;

        }
        // getFavouriteList is in ascending id order, so the loop below takes the three favourites
        // with the smallest ids.
        ArrayList<Favourite> favouriteList= getFavouriteList(applicationContext);
        if(favouriteList.size()>0){
            Word favouriteHeading=new Word();
            favouriteHeading.setTerm("\u0f51\u0f42\u0f60\u0f0b\u0f58\u0f7c\u0f66\u0f0b\u0f46\u0f7a\u0f0b\u0f56\u0f0d");
            favouriteHeading.setType(3);
            homeList.add(favouriteHeading);
        }
        for (int i=0; i<favouriteList.size(); i++) {

            if(i<3){
                Favourite favourite=favouriteList.get(i);
                Word favouriteWord=new Word();
                favouriteWord.setTerm(favourite.getTerm());
                favouriteWord.setMeaningList(favourite.getMeaningList());
                homeList.add(favouriteWord);
            }else break;

        }

        return homeList;

    }

    /**
     * Copies every favourite into a list sorted by ascending id; an empty store gives an empty
     * list.
     */
    public ArrayList<Favourite>getFavouriteList(Application applicationContext){
        ArrayList<Favourite> favouriteList=new ArrayList<>();
        Realm realm = RealmController.with(applicationContext).getRealm();
        RealmResults<Favourite> query = realm.where(Favourite.class).findAll();

        favouriteList.addAll(query.sort("id"));
        return favouriteList;
    }

    /**
     * Unlike getRecentList, this returns the Realm results themselves in ascending id order, which
     * addRecentSearch reads again after its eviction.
     */
    public RealmResults<Recent> getRecentListResult(Application applicationContext) {
        Realm realm = RealmController.with(applicationContext).getRealm();
        RealmResults<Recent> query = realm.where(Recent.class).findAll();
        return query.sort("id");
    }

    /**
     * Index 0 of the ascending sort is the smallest id, so this removes the oldest recent;
     * deleteFromRealm needs the open write transaction.
     */
    public void deleteLastFromRecent(Application applicationContext) {

        Realm realm = RealmController.with(applicationContext).getRealm();
        realm.beginTransaction();
        RealmResults<Recent> query = realm.where(Recent.class).findAll();
        RealmResults<Recent> recents=query.sort("id");
        recents.deleteFromRealm(0);
        realm.commitTransaction();
        // Refreshing lets results held by the caller, such as those in addRecentSearch, reflect
        // the delete before the next id is read.
        realm.refresh();

    }

    /**
     * Index 0 of the ascending sort is the smallest id, so this removes the oldest favourite
     * inside its own transaction.
     */
    public void deleteLastFromFavourite(Application applicationContext) {

        Realm realm = RealmController.with(applicationContext).getRealm();
        realm.beginTransaction();

        RealmResults<Favourite> query = realm.where(Favourite.class).findAll();
        RealmResults<Favourite> favourites=query.sort("id");
        favourites.deleteFromRealm(0);
        realm.commitTransaction();
        realm.refresh();

    }
    /**
     * Sorts by ascending id and then reverses, so the newest recent comes first.
     */
    public ArrayList<Recent>getRecentList(Application applicationContext){
        ArrayList<Recent>recentList= new ArrayList<>();
        Realm realm = RealmController.with(applicationContext).getRealm();
        RealmResults<Recent> query = realm.where(Recent.class).findAll();
        recentList.addAll(query.sort("id"));
        Collections.reverse(recentList);
        return recentList;
    }

    public void addRecentSearch(final Word currentWord, Application applicationContext) {
        final RealmResults<Recent> recentsList = getRecentListResult(applicationContext);
        Realm realm = RealmController.with(applicationContext).getRealm();

        // An IllegalStateException from the eviction is ignored, and the insert below still runs.
        try {
            // Evicts the oldest first to hold the history at ten. Example: ids 3 to 12 give size
            // 10, id 3 is deleted, the results then hold 4 to 12, and the new recent gets id 13.
            if (recentsList.size() >= 10) {
                deleteLastFromRecent(applicationContext);

            }
        }catch (IllegalStateException ex){

        }

        // One more than the newest recent's id, so the new recent sorts as the newest even when
        // earlier deletes left gaps in the ids.
        final int newId = recentsList.size() == 0 ? 1 : recentsList.get(recentsList.size() - 1).getId() + 1;
        // Fields are set inside the transaction because Realm objects can only be changed during a
        // write; executeTransaction commits, or cancels if execute throws.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm2) {
                Recent recent = realm2.createObject(Recent.class);
                recent.setId(newId);
                recent.setTerm(currentWord.getTerm());
                recent.setMeaningList(currentWord.getMeaningList());
            }
        });

    }

     public  void addToFavourite(final Word currentWord, Application applicationContext) {
        // This is a snapshot copy sorted by id, so its last entry stays the newest favourite after
        // the eviction below.
        final ArrayList<Favourite> favourites = getFavouriteList(applicationContext);
         Realm realm = RealmController.with(applicationContext).getRealm();

         try {
             // Example: favourites with ids 1 to 10 cause id 1 to be deleted, the snapshot still
             // ends with 10, and the new favourite gets id 11.
             if (favourites.size() >= 10) {
               deleteLastFromFavourite(applicationContext);

             }
         }catch (IllegalStateException ex){

         }
         // No existing row with the same term is looked up, so adding one word twice stores two
         // favourites.
         realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm2) {
                Favourite favourite = realm2.createObject(Favourite.class);

                // An empty snapshot starts the ids at 1.
                if (favourites == null || favourites.size() == 0) {
                    favourite.setId(1);
                } else {
                    favourite.setId(favourites.get(favourites.size() - 1).getId() + 1);
                }
                favourite.setTerm(currentWord.getTerm());
                favourite.setMeaningList(currentWord.getMeaningList());
            }
        });



    }
     public void removeFromFavourite(Word currentWord, Application applicationContext) {
        Realm realm = RealmController.with(applicationContext).getRealm();
        final RealmQuery<Favourite> query = realm.where(Favourite.class);
        // Matching is by prefix, so every favourite whose term begins with this word's term is
        // deleted, not only an exact match.
        query.beginsWith("term", currentWord.getTerm());
         try {
             realm.executeTransaction(new Realm.Transaction() {
                 @Override
                 public void execute(Realm realm) {
                     // The query built above is run here, inside the write transaction, so the
                     // deletes act on current data.
                     RealmResults<Favourite> list = query.findAll();
                     if (null != list && list.size() > 0) {
                         // From the end, as the live results shrink with each delete.
                         for (int i = list.size() - 1; i >= 0; i--) {
                             list.deleteFromRealm(i);
                         }
                     }
                 }
             });
         }catch (IllegalStateException ex){

         }

    }
    public boolean removeFromRecent(Word currentWord, Application applicationContext) {
            Realm realm = RealmController.with(applicationContext).getRealm();
            final RealmQuery<Recent> query = realm.where(Recent.class);
            query.beginsWith("term", currentWord.getTerm());
            try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<Recent> list = query.findAll();
                    // Only the first matching recent is deleted, even when several begin with the
                    // term.
                    if (list.size() > 0) {
                        list.deleteFromRealm(0);
                    }
                }
            });
                   // True is returned whether or not a row was deleted; false comes only from a
                   // NullPointerException, and an IllegalStateException is not caught here.
                   return true;
            }catch (NullPointerException ex){
                return false;
            }

    }
    /**
     * True when any favourite's term begins with mWord, so a shorter prefix of a saved term also
     * counts.
     */
    public boolean isFavourite(Application applicationContext, String mWord) {
        Realm realm = RealmController.with(applicationContext).getRealm();

        RealmQuery<Favourite> query = realm.where(Favourite.class);
        query.beginsWith("term", mWord);

        return query.findAll().size()>0;

    }
    /**
     * The same prefix test, run against the recents.
     */
    public boolean isRecent(Application applicationContext, String mWord) {
        Realm realm = RealmController.with(applicationContext).getRealm();

        RealmQuery<Recent> query = realm.where(Recent.class);
        query.beginsWith("term", mWord);

        return query.findAll().size()>0;

    }
    /**
     * Returns the first word whose term begins with term, or null when none does; with several
     * matches the result follows the unsorted query order, so it may not be an exact match.
     */
    public Word getTheSelectedWord(Application applicationContext,String term){
        Realm realm = RealmController.with(applicationContext).getRealm();
        RealmQuery<Word> query = realm.where(Word.class);
        query.beginsWith("term", term);

        return query.findFirst();
    }

    /**
     * Each call creates a new Typeface from the asset, and either value of isHeader loads the same
     * font file.
     */
    public Typeface getTibetanTextFont(Context context, boolean isHeader){
        Typeface typeface = null;
        if (isHeader){
             typeface = Typeface.createFromAsset(context.getAssets(), "fonts/sam_yutso.ttf");
        }else{
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/sam_yutso.ttf");
        }
        return typeface;
    }

    /**
     * Values 1, 2 and 3 choose regular, medium and light; any other value returns null.
     */
    public Typeface getEnglishTextFont(Context context, int typeFont){
        Typeface typeface = null;
        if (typeFont == 1){
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        }else if (typeFont == 2){
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        }else if (typeFont == 3){
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        }
        return typeface;
    }
    /**
     * Builds one DupWord per stored Word with its term and a one-element list holding a new
     * Meaning rather than the word's own meanings. It then wraps them in a WordList and logs the
     * Gson JSON at error level under the tag terms; nothing is returned.
     */
    public void getJSONString(Application applicationContext){
        ArrayList<DupWord>list=new ArrayList<>();
        Realm realm = RealmController.with(applicationContext).getRealm();
        RealmResults<Word> words = realm.where(Word.class).findAll();
        for(int i=0; i<words.size();i++){
            Word word=words.get(i);
            Meaning meaning=new Meaning();
             DupWord dupWord=new  DupWord();
             dupWord.setTerm(word.getTerm());
             ArrayList<Meaning>meaningList=new ArrayList<Meaning>();
             meaningList.add(meaning);
             dupWord.setMeaning(meaningList);
             list.add(dupWord);

        }
        WordList wordList=new WordList();
        wordList.setWordRealmResults(list);
        Log.e("terms",new Gson().toJson(wordList));

    }

}
