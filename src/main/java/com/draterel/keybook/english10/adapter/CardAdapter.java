/*
 * Shows unit cards in a RecyclerView, one card per UnitItem, each with a background color taken
 * from a parallel color list at the same index. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, and these forward to the public createHolder and bindHolder, which do the
 * actual inflating and binding.
 */
package com.draterel.keybook.english10.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draterel.keybook.english10.R;
import com.draterel.keybook.english10.data.UnitItem;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter {

    /**
     * This list runs parallel to colors: position n is drawn with colors.get(n), so colors needs
     * at least items.size() entries or binding throws IndexOutOfBoundsException.
     */
    private final List<UnitItem> items;
    private List<Integer> colors;
    private Context context;

    public CardAdapter(Context context, List<UnitItem> items, List<Integer> colors) {
        this.context = context;
        this.items = items;
        this.colors = colors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a holder from createHolder.
        bindHolder((CardHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public CardHolder createHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_cardview, parent, false);
        return new CardHolder(rowView);
    }

    public void bindHolder(CardHolder holder, final int position) {
        holder.unitName.setText(items.get(position).getTitle());

        holder.unitImage.setImageResource(R.drawable.layer);
        holder.unitImage.setBackgroundColor(colors.get(position));

        // Holders are recycled, so the tag is rewritten on every bind, and reading it from the
        // root view gives the index this card currently shows.
        holder.root.setTag(position);
    }

    /**
     * View Holder, which contains the views for each detail card
     */
    class CardHolder extends RecyclerView.ViewHolder {

        final View root;
        final ImageView unitImage;
        final TextView unitName;

        CardHolder(View itemView) {
            super(itemView);
            root = itemView;
            unitImage = itemView.findViewById(R.id.unit_id);
            unitName = itemView.findViewById(R.id.unit_name);
        }
    }
}
