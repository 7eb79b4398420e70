/*
 * Binds contacts to rows that show an avatar, an unread badge taken from the chat SDK conversation
 * for the contact's chat name, the name, the hospital, and an index header shown only where the
 * index changes from the previous contact. A tap clears the unread marks and opens ChatAty with
 * the contact and its chat id. A long press shows a confirm dialog whose positive button asks the
 * presenter to delete the friend by fid. The adapter's data list is also kept as contacts so that
 * each row can compare itself with the previous contact.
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
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseConstant;
import com.daldedex.hospital.R;
import com.daldedex.hospital.callback2.MarkerType;
import com.daldedex.hospital.entities.Contact;
import com.daldedex.hospital.entities.SpecialistEntities;
import com.daldedex.hospital.presenter.SpecialistPresenter;
import com.daldedex.hospital.ui.activity.specialist.ChatAty;
import com.daldedex.hospital.widegt.BadgeView;
import com.matesofts.matecommon.commondialog.CommonDialog;

import java.util.List;

public class SpecialistAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {

    /**
     * The same list that is passed to the base adapter; it is read by index for the header check.
     */
    private List<Contact> contacts;
    MarkerType listener;
    SpecialistPresenter<SpecialistEntities> requestManager;
    private Activity activity;

    public SpecialistAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<Contact> data, MarkerType listener, SpecialistPresenter<SpecialistEntities> requestManager) {
        super(layoutResId, data);
        this.listener = listener;
        this.activity = activity;
        contacts = data;
        this.requestManager = requestManager;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Contact item) {

        // One less than the layout position; the header check below treats 0 as always showing its
        // header and otherwise reads contacts at position - 1.
        int position = helper.getLayoutPosition() - 1;

        final AvatarImageView ivAvatar = helper.getView(R.id.iv_avatar);

        // 获取与此用户的会话
        final EMConversation conversation = EMClient.getInstance().chatManager().getConversation(item.getHXName());
        final BadgeView badge = helper.getView(R.id.badge);
        // With a conversation, the badge is made visible and shows the unread count; without one,
        // only the count is reset to zero and visibility is left as it is.
        if (conversation != null) {
            badge.setVisibility(View.VISIBLE);
            badge.setColor();
            badge.setBadgeCount(conversation.getUnreadMsgCount());
        } else {
            badge.setBadgeCount(0);
        }

        // Avatar fallback order: the remote image when the avatar name is non-empty, otherwise a
        // text avatar made from the first character of the name with the full name as the colour
        // seed (for example "Lee" shows "L"), otherwise the default icon.
        if (item.getAvatar() != null && !item.getAvatar().equals("")) {
            // 加载头像
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ic_avatar)
                    .error(R.mipmap.ic_avatar)
                    .centerCrop();

            // The placeholder is shown while the image loads and also if loading fails.
            Glide.with(mContext).load("http://serv2.example/chief/" + item.getAvatar()).apply(options).into(ivAvatar);
        } else if (item.getName() != null && !item.getName().equals("")) {
            ivAvatar.setTextAndColorSeed(item.getName().substring(0, 1), item.getName());
        } else {
            ivAvatar.setImageResource(R.mipmap.ic_avatar);
        }

        // Both branches set visibility because recycled rows keep their old state. For example, a
        // previous index "A" with a current "A" hides the header, while "A" followed by "B" shows
        // "B".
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

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The unread state is cleared in three places before the chat opens: the badge,
                // the SDK conversation and the item's flag.
                badge.setBadgeCount(0);
                if (conversation != null) {
                    conversation.markAllMessagesAsRead();
                }
                item.setUnread(false);
                // Extras: the contact itself, its name as the title, its chat name as userId, and
                // the single-chat type.
                activity.startActivity(new Intent(activity, ChatAty.class).putExtra("contact", item).putExtra("title", item.getName()).putExtra("userId", item.getHXName()).putExtra("chatType", EaseConstant.CHATTYPE_SINGLE));
                activity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);

            }
        });

        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new CommonDialog(activity).builder()
                        .setTitle("删除好友")
                        .setMessage("删除好友后，对方将无法给你发送消息")
                        .setPositiveButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletion goes through deleteFriend with the delete endpoint and
                                // the friend's fid.
                                requestManager.deleteFriend("http://serv2.example/chief/delGoodFriends.php", item.getFid());
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

}
