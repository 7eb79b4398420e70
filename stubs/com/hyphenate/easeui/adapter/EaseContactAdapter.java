/*
 * Stand-in for the EaseUI kit's EaseContactAdapter: a list of chat users, each row with its index
 * letter (shown on the first user of a letter), avatar and nick, built from Android views in code.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

public class EaseContactAdapter extends ArrayAdapter<EaseUser> {

    public EaseContactAdapter(Context context, int resource, List<EaseUser> objects) {
        super(context, resource, objects);
    }

    /**
     * Builds a new row on every call and ignores both convertView and the resource id passed to
     * the constructor, unlike EaseUI's adapter, which inflates that layout and reuses rows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        EaseUser user = getItem(position);
        String letter = user.getInitialLetter();
        if (position == 0 || !TextUtils.equals(letter, getItem(position - 1).getInitialLetter())) {
            TextView header = new TextView(context);
            header.setPadding(24, 8, 24, 8);
            header.setText(letter);
            row.addView(header);
        }
        LinearLayout line = new LinearLayout(context);
        line.setPadding(24, 12, 24, 12);
        line.setGravity(android.view.Gravity.CENTER_VERTICAL);
        ImageView avatar = new ImageView(context);
        line.addView(avatar, new LinearLayout.LayoutParams(96, 96));
        Glide.with(context).load(user.getAvatar()).into(avatar);
        TextView name = new TextView(context);
        name.setPadding(24, 0, 0, 0);
        name.setText(user.getNick());
        line.addView(name);
        row.addView(line);
        return row;
    }
}
