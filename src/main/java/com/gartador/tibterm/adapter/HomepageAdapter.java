/*
 * Renders the home list from a mixed list of Word items, where each item's own getType() chooses
 * its row. Type 1 is a word row, 2 is a word-of-the-day card and 3 is a section heading, and one
 * footer row of type 4 follows the list. getItemViewType and getItemCount both treat the position
 * equal to the list size as that footer, and onCreateViewHolder inflates one layout per type.
 * onBindViewHolder fills each holder by its class: terms go in the English font, while meaning
 * previews, the Tibetan date and section headings use the Tibetan font. Index errors during
 * binding are swallowed by a try.
 */
package com.gartador.tibterm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartador.tibterm.R;
import com.gartador.tibterm.helper.GeneralHelper;
import com.gartador.tibterm.model.Word;

import java.util.List;

public class HomepageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Word> wordArrayList;
    private Context context;


    public HomepageAdapter(List<Word> wordArrayList, Context context) {
        this.wordArrayList = wordArrayList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_item_layout, parent, false);

            return new WordViewHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_of_day_item_layout, parent, false);
            return new DayWordViewHolder(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_item_layout, parent, false);
            return new SectionViewHolder(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_progress, parent, false);
            return new FooterViewHolder(view);
        } else {
            // Any getType() value outside 1 to 4 reaches this branch.
            return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        GeneralHelper generalHelper = new GeneralHelper();
        // word stays null only at the footer position, and the footer branch does not read it.
        Word word = null;
        try {
            if (position < wordArrayList.size()) {
                word = wordArrayList.get(position);
            }

            if (holders instanceof WordViewHolder) {
                WordViewHolder holder = (WordViewHolder) holders;
                holder.wordTitleTextView.setText(word.getTerm().trim());
                holder.wordTitleTextView.setTypeface(generalHelper.getEnglishTextFont(context, 1));
                holder.wordDescriptionTextView.setTypeface(generalHelper.getTibetanTextFont(context, true));
                // Only the first meaning is previewed. An empty meaning list throws
                // IndexOutOfBoundsException, which the catch below swallows, so the description is
                // cleared first and a reused row keeps no earlier item's meaning.
                holder.wordDescriptionTextView.setText("");
                // Word rows preview only the first meaning, as domain, a space and definition,
                // both trimmed.
                holder.wordDescriptionTextView.setText(word.getMeaningList().get(0).getDomain().trim() + " " + word.getMeaningList().get(0).getDefination().trim());

            } else if (holders instanceof DayWordViewHolder) {
                DayWordViewHolder holder = (DayWordViewHolder) holders;
                // Only the term comes from the item here. The date line comes from
                // GeneralHelper.getDateInTib() and is the same whichever word fills the card.
                holder.wordTitleTextView.setText(word.getTerm().trim());
                holder.wordTitleTextView.setTypeface(generalHelper.getEnglishTextFont(context, 1));
                holder.dateTitleTextView.setText(GeneralHelper.getDateInTib());
                holder.dateTitleTextView.setTypeface(generalHelper.getTibetanTextFont(context, true));

            } else if (holders instanceof SectionViewHolder) {
                SectionViewHolder holder = (SectionViewHolder) holders;
                // Section rows use the Word's term as the heading, untrimmed, in the Tibetan font,
                // and read no meanings.
                holder.sectionTitleTextView.setText(word.getTerm());
                holder.sectionTitleTextView.setTypeface(generalHelper.getTibetanTextFont(context, true));

            } else if (holders instanceof FooterViewHolder) {
                FooterViewHolder holder = (FooterViewHolder) holders;
                holder.noDataTextView.setText(context.getResources().getString(R.string.copyRight));
                holder.noDataTextView.setTypeface(generalHelper.getEnglishTextFont(context, 3));
                holder.noDataTextView.setVisibility(View.VISIBLE);
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == wordArrayList.size()) {
            return 4;
        } else {
            // Row type is read from the data item itself. For example, a list of [section (3), day
            // word (2), word (1)] yields types 3, 2 and 1, then 4 at position 3.
            return wordArrayList.get(position).getType();
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer at position size(), the only position where the list lookup
        // is skipped.
        return wordArrayList.size() + 1;
    }

    /**
     * Holds the term and the first-meaning preview views of a word_item_layout row.
     */
    protected static class WordViewHolder extends RecyclerView.ViewHolder {

        private TextView wordTitleTextView, wordDescriptionTextView;

        public WordViewHolder(View itemView) {
            super(itemView);
            wordTitleTextView = itemView.findViewById(R.id.wordTitleTextView);
            wordDescriptionTextView = itemView.findViewById(R.id.wordDescriptionTextView);
        }
    }

    /**
     * Holds the date and term views of the word_of_day_item_layout card.
     */
    public static class DayWordViewHolder extends RecyclerView.ViewHolder {

        private TextView dateTitleTextView, wordTitleTextView;

        public DayWordViewHolder(View itemView) {
            super(itemView);
            dateTitleTextView = itemView.findViewById(R.id.dateTitleTextView);
            wordTitleTextView = itemView.findViewById(R.id.wordTitleTextView);
        }
    }

    /**
     * Holds the heading view of a section row; only sectionTitleTextView is filled during binding.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {

        private TextView sectionTitleTextView, viewTitleTextView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            sectionTitleTextView = itemView.findViewById(R.id.sectionTitleTextView);
            viewTitleTextView = itemView.findViewById(R.id.viewTitleTextView);
        }
    }

    protected class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView noDataTextView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            noDataTextView = itemView.findViewById(R.id.noDataTextView);
        }
    }
}
