/*
 * Fills a ListView in which each row shows a title from titles and the image of the UnitItem at
 * the same index, all on one shared background color. The row count follows titles rather than
 * items. getView reuses recycled rows through an ItemHolder kept in the row's tag, which avoids
 * repeating the findViewById lookups.
 */
package com.draterel.keybook.english10.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draterel.keybook.english10.R;
import com.draterel.keybook.english10.data.UnitItem;

import java.util.List;

public class ListItemAdapter extends ArrayAdapter<UnitItem> {

    private Context context;
    private List<UnitItem> items = null;
    private String[] titles;
    private int color;

    public ListItemAdapter(Context context, int textViewResourceId, List<UnitItem> items, String[] titles, int color) {
        super(context, textViewResourceId, items);
        this.context = context;
        this.items = items;
        this.titles = titles;
        this.color = color;
    }

    @Override
    public int getCount() {
        // getView also reads items.get(position), so items must hold at least titles.length
        // entries.
        return titles.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        final ItemHolder holder;

        if (row == null) {
            // Inflating goes through an Activity, so the context passed in must be one, or this
            // cast throws ClassCastException.
            Activity activity = (Activity) context;
            LayoutInflater inflater = activity.getLayoutInflater();
            row = inflater.inflate(R.layout.fragment_list_view_item, parent, false);

            holder = new ItemHolder();
            holder.image = row.findViewById(R.id.unit_id);
            holder.title = row.findViewById(R.id.unit_name);

            row.setTag(holder);
        } else {
            holder = (ItemHolder) row.getTag();
        }

        UnitItem item = items.get(position);

        // The text comes from titles, not item.getTitle(), so a row can show a different label
        // from its UnitItem.
        holder.title.setText(titles[position]);

        holder.image.setImageResource(item.getImageRes());
        holder.image.setBackgroundColor(color);

        return row;
    }


    private static class ItemHolder {
        TextView title;
        ImageView image;
    }
}
