/*
 * Binds each specialist row of a friend-search list. It loads or draws the avatar, shows the name
 * and hospital, and labels the add button from the friend flag. A click on a row checks the same
 * flag, then the logged-in doctor's id. Only then does it open SendFriendVerification with the
 * row's id; an existing friend or the user's own row only gets a toast. The context passed to the
 * constructor is used for image loading, the toasts and starting that screen.
 */
package com.daldedex.hospital.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.hospital.R;
import com.daldedex.hospital.entities.SpecialistEntities;
import com.daldedex.hospital.ui.activity.specialist.SendFriendVerification;
import com.daldedex.hospital.utils.HospitalConstants;

import java.util.List;

public class AddFriendAdapter extends BaseQuickAdapter<SpecialistEntities.DataBean, BaseViewHolder> {
    /**
     * Kept for the Glide request, both toasts and the Intent that opens the verification screen.
     */
    private Context context;

    public AddFriendAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<SpecialistEntities.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SpecialistEntities.DataBean item) {
        // A non-empty avatar name is added to the image base path. Without one, a non-empty name
        // gives a text avatar. With neither, the default avatar is shown.
        if (item.getDAvatar() != null && !item.getDAvatar().equals("")) {
            // The default avatar is both the placeholder and the error image, so a slow or failed
            // load still shows an avatar.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_avatar)
                    .error(R.mipmap.ic_avatar);
            Glide.with(context)
                    .load("http://img.example/chief/" + item.getDAvatar())//图片地址
                    .apply(options)//上面创建的对象
                    .into((ImageView) helper.getView(R.id.iv_avatar));
        } else if (item.getDName() != null && !item.getDName().equals("")) {
            AvatarImageView avatarImage = helper.getView(R.id.iv_avatar);
            // Only the first character of the name is drawn, and the full name is passed as the
            // colour seed.
            avatarImage.setTextAndColorSeed(item.getDName().substring(0, 1), item.getDName());
        } else {
            ((ImageView) helper.getView(R.id.iv_avatar)).setImageResource(R.mipmap.ic_avatar);
        }
        helper.setText(R.id.tv_name, item.getDName());
        helper.setText(R.id.tv_Hospital, item.getDHospital());
        // An Fflag of "1" marks an existing friend and any other value gets the add label. Both
        // branches set the text, so a recycled row never keeps the previous row's label.
        if (item.getFflag().equals("1")) {
            helper.setText(R.id.tv_add, "已添加");
        } else {
            helper.setText(R.id.tv_add, "添加");
        }
        // A new listener is set on every bind and captures this row's item, so a recycled view
        // acts on the data it now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getFflag().equals("1")) {
                    Toast.makeText(context, "你们已经是好友了", Toast.LENGTH_SHORT).show();
                } else {
                    // HospitalConstants.doctorId holds the logged-in doctor's id, so the
                    // user's own row is refused, as the toast says.
                    if (item.getDid().equals(HospitalConstants.doctorId)) {
                        Toast.makeText(context, "不能添加自己为好友", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only the doctor's id is passed to the verification screen, under the key
                        // "id".
                        context.startActivity(new Intent(context, SendFriendVerification.class)
                                .putExtra("id", item.getDid()));
                    }
                }
            }
        });
    }
}
