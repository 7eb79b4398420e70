/*
 * Shows a list of strings in the platform's one-line list item, coloured by a flag telling results
 * from history. updateList swaps the list and the flag together and redraws, and getView reuses
 * row views through a holder kept in each row's tag.
 */
package com.daldedex.hospital.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One text row per string: the search history (grey) or the tags that match the query (black).
 */
public class SearchAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private ArrayList<String> items;
    /**
     * One flag for the whole list: every row takes the same colour.
     */
    private boolean results;

    public SearchAdapter(Context context, ArrayList<String> items, boolean results) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.results = results;
    }

    public void updateList(ArrayList<String> items, boolean results) {
        this.items = items;
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with a string across updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextHolder holder;
        // A new row is inflated and its text view looked up once; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new TextHolder();
            holder.textView = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position));
        // Set on every bind because a recycled row may still carry the other mode's colour.
        holder.textView.setTextColor(results ? Color.BLACK : Color.GRAY);
        return convertView;
    }
}
