/*
 * Binds a word's meanings into a RecyclerView, with one row per meaning and no footer. Each row
 * shows the trimmed domain in the English font and the trimmed definition in the Tibetan font.
 * Every position reports view type 1, so each row uses description_item_layout. Both text sizes
 * come from dimension resources, converted from pixels back to scale-independent units and then
 * raised by the extra size fixed at construction.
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
import com.gartador.tibterm.model.Meaning;

import java.util.List;

public class DescriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Meaning> meaningArrayList;
    private Context context;
    /**
     * Extra sp added to both texts in every row. Changing it requires building a new adapter.
     */
    private int addFontSize;

    public DescriptionAdapter(List<Meaning> meaningArrayList, Context context, int increaseFont) {
        this.meaningArrayList = meaningArrayList;
        this.context = context;
        this.addFontSize = increaseFont;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.description_item_layout, parent, false);

            return new DescriptionViewHolder(view);
        }

        // getItemViewType only returns 1, so this branch is not reached.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        try {
            GeneralHelper generalHelper = new GeneralHelper();
            Meaning meaning;

            // getItemCount equals the list size, so RecyclerView asks only for positions in range
            // here.
            if (position < meaningArrayList.size()) {
                meaning = meaningArrayList.get(position);
            } else {
                meaning = null;
            }

            if (holders instanceof DescriptionViewHolder) {
                DescriptionViewHolder holder = (DescriptionViewHolder) holders;
                holder.domainTextView.setText(meaning.getDomain().trim());
                // getDimension returns pixels, and dividing by density turns that back into the
                // density-independent number that setTextSize applies as sp. For example, 16dp on
                // a density-3 screen is 48px; 48 / 3 = 16, and with addFontSize 2 the text is set
                // to 18.
                final float density = context.getResources().getDisplayMetrics().density;
                final float domainTextSize = context.getResources().getDimension(R.dimen.subTitleTextSize) / density;
                holder.domainTextView.setTextSize(domainTextSize + addFontSize);
                holder.domainTextView.setTypeface(generalHelper.getEnglishTextFont(context, 1));
                holder.descriptionTitleTextView.setText(meaning.getDefination().trim());
                final float definitionTextSize = context.getResources().getDimension(R.dimen.titleTextSize) / density;
                holder.descriptionTitleTextView.setTextSize(definitionTextSize + addFontSize);
                holder.descriptionTitleTextView.setTypeface(generalHelper.getTibetanTextFont(context, true));

            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    public int getItemCount() {
        // There is no footer here, unlike the other list adapters, so the count is just the number
        // of meanings.
        return meaningArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Caches the two row views once per inflated layout so binding does no lookups.
     */
    protected static class DescriptionViewHolder extends RecyclerView.ViewHolder {

        private TextView descriptionTitleTextView, domainTextView;

        public DescriptionViewHolder(View itemView) {
            super(itemView);
            domainTextView = itemView.findViewById(R.id.domainTextView);
            descriptionTitleTextView = itemView.findViewById(R.id.wordDescriptionTextView);
        }
    }
}
