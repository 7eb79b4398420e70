/*
 * A plain RecyclerView adapter that lists contacts under index headers, showing a row's index only
 * where it differs from the row above. onCreateViewHolder inflates layoutId into a
 * ContactViewHolder, and onBindViewHolder passes that holder to bindContact. bindContact fills in
 * the index and the name, and makes a click show the name in a toast.
 */
package com.daldedex.hospital.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldedex.hospital.R;
import com.daldedex.hospital.entities.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter {
    /**
     * Rows are read from this list by position. Headers are only hidden between direct neighbours,
     * so equal indexes that are not next to each other each get their own header.
     */
    private List<Contact> contacts = new ArrayList<>();// 数据集合
    private int layoutId;
    Context context;


    /**
     * Holds a row's three views, looked up once per inflated row instead of on every bind.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView indexView, nameView;
        public ImageView avatarView;

        public ContactViewHolder(View view) {
            super(view);
            indexView = (TextView) view.findViewById(R.id.tv_index);
            avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            nameView = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a ContactViewHolder.
        bindContact((ContactViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContactViewHolder(parent, viewType);
    }

    public ContactViewHolder createContactViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params on the row's root in the XML are not
        // applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
        return new ContactViewHolder(itemView);
    }

    public void bindContact(ContactViewHolder holder, int position) {
        final Contact contact = contacts.get(position);
        //与上一项索引相同时隐藏索引
        if (position != 0 && contacts.get(position - 1).getIndex().equals(contact.getIndex())) {
            holder.indexView.setVisibility(View.GONE);
        } else {
            // For indexes A, A, B, rows 0 and 2 show a header and row 1 hides it. VISIBLE is set
            // again here because a recycled view may arrive hidden.
            holder.indexView.setVisibility(View.VISIBLE);
            holder.indexView.setText(contact.getIndex());
        }
        holder.nameView.setText(contact.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the context field, not the view's context.
                Toast.makeText(context, contact.getName(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
