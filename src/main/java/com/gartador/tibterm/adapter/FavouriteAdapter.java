package com.gartador.tibterm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartador.tibterm.R;
import com.gartador.tibterm.helper.GeneralHelper;
import com.gartador.tibterm.model.Favourite;

import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Favourite> favouriteArrayList;
    private Context context;


    public FavouriteAdapter(List<Favourite> favouriteArrayList, Context context) {
        this.favouriteArrayList = favouriteArrayList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_item_layout, parent, false);

            return new WordViewHolder(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_progress, parent, false);
            return new FooterViewHolder(view);
        } else {
            // getItemViewType only returns 1 or 4, so this branch is not reached.
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        try {
            GeneralHelper generalHelper = new GeneralHelper();
            Favourite favourite;
            // Only the footer position equals the list size, so favourite is null only for the
            // footer, and the footer branch never reads it.
            if (position < favouriteArrayList.size()) {
                favourite = favouriteArrayList.get(position);
            } else {
                favourite = null;
            }


            if (holders instanceof WordViewHolder) {
                WordViewHolder holder = (WordViewHolder) holders;
                holder.wordTitleTextView.setText(favourite.getTerm().trim());
                holder.wordTitleTextView.setTypeface(generalHelper.getEnglishTextFont(context, 1));
                holder.wordDescriptionTextView.setTypeface(generalHelper.getTibetanTextFont(context, true));
                // Only the first meaning is previewed. An empty meaning list throws
                // IndexOutOfBoundsException, which the catch below swallows, so the description is
                // cleared first and a reused row keeps no earlier item's meaning.
                holder.wordDescriptionTextView.setText("");
                holder.wordDescriptionTextView.setText(favourite.getMeaningList().get(0).getDomain().trim() + " " + favourite.getMeaningList().get(0).getDefination().trim());

            } else if (holders instanceof FooterViewHolder) {
                FooterViewHolder holder = (FooterViewHolder) holders;
                holder.noDataTextView.setText(context.getResources().getString(R.string.copyRight));
                holder.noDataTextView.setTypeface(generalHelper.getEnglishTextFont(context, 3));
                // Visibility is set on every bind rather than relying on the layout's default.
                holder.noDataTextView.setVisibility(View.VISIBLE);
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 favourites, positions 0 to 2 are word rows and position 3 is the
        // footer. With an empty list, the footer is the only row.
        if (position == favouriteArrayList.size()) {
            return 4;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer at position size().
        return favouriteArrayList.size() + 1;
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

    protected class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView noDataTextView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            noDataTextView = itemView.findViewById(R.id.noDataTextView);
        }
    }
}
