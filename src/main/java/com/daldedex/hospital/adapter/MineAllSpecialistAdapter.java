/*
 * Binds contacts to a list with an alphabetical-style index header, an avatar and a friend-status
 * label, and opens the contact's details screen when a row is tapped. The header logic compares
 * each item with the previous entry of the contacts list, so that list must be sorted by index.
 */
package com.daldedex.hospital.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.hospital.R;
import com.daldedex.hospital.entities.Contact;
import com.daldedex.hospital.ui.activity.specialist.SpecialistDetailsAty;
import com.daldedex.hospital.utils.HospitalConstants;

import java.util.List;

public class MineAllSpecialistAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {
    private Activity activity;
    /**
     * The same list as the adapter data; it is read to compare neighbouring index values.
     */
    private List<Contact> contacts;

    public MineAllSpecialistAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<Contact> data) {
        super(layoutResId, data);
        this.activity = activity;
        contacts = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Contact item) {
        final int position = helper.getLayoutPosition();
        AvatarImageView avatar = helper.getView(R.id.iv_avatar);

        // A non-empty avatar path is appended to the service base path and loaded with the default
        // avatar as placeholder and error image. Otherwise the first character of the name is
        // drawn, with the full name seeding the colour.
        if (item.getAvatar() != null && !item.getAvatar().equals("")) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ic_avatar)
                    .error(R.mipmap.ic_avatar)
                    .centerCrop();
            Glide.with(mContext)
                    .load("http://api.clinic.example/chief/" + item.getAvatar())
                    .apply(options)
                    .into(avatar);
        } else {
            if (item.getName() != null && !item.getName().equals("")) {
                avatar.setTextAndColorSeed(item.getName().substring(0, 1), item.getName());
            }
        }

        // The header shows only where the index changes. For example, with indices A, A, B,
        // positions 0 and 2 show a header and position 1 hides it. Position 0 always shows one
        // because it has no predecessor.
        if (position != 0) {
            if (contacts.get(position - 1).getIndex().equals(item.getIndex())) {
                helper.getView(R.id.tv_index).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_index).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_index, item.getIndex());
            }
        } else {
            helper.getView(R.id.tv_index).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_index, item.getIndex());
        }
        helper.setText(R.id.tv_name, item.getName());

        helper.setText(R.id.tv_Hospital, item.getHospital());
        // Flag "1" means already added; otherwise a contact whose id equals the signed-in doctor's
        // id is labelled as the user themself, and any other contact gets the add-friend label.
        if (item.getFlag().equals("1")) {
            helper.setText(R.id.tv_friend, "已添加");
        } else {
            if (item.getDid().equals(HospitalConstants.doctorId)) {
                helper.setText(R.id.tv_friend, "自己");
            } else {
                helper.setText(R.id.tv_friend, "添加好友");
            }
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole Contact is passed to the details screen as the "contact" extra.
                activity.startActivity(new Intent(activity, SpecialistDetailsAty.class)
                        .putExtra("contact", item));
                activity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
            }
        });
    }
}
