/*
 * Binds academic list entries to rows and routes taps on them. Each bind shows the unread count of
 * the chat conversation named by HXRoomId, rebuilds keyword chips in a FlowLayout, loads the
 * author avatar with Glide, shows the me marker when the GroupMe preferences hold the room id, and
 * fills the text fields. A tap on a type other than "3" opens case details. Type "3" is checked
 * against the static login and auth values in HospitalConstants and then joins the chat group on a
 * worker thread. A successful join, or an already-joined error, clears the badge, unread messages
 * and the GroupMe entry before opening the group discussion screen.
 */
package com.daldedex.hospital.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.exceptions.HyphenateException;
import com.daldedex.hospital.R;
import com.daldedex.hospital.entities.AcademicListEntities;
import com.daldedex.hospital.ui.activity.LoginActivity;
import com.daldedex.hospital.ui.activity.academic.CaseDetailsAty;
import com.daldedex.hospital.ui.activity.academic.CaseDiscussionDetails;
import com.daldedex.hospital.ui.activity.mine.MineAuthAty;
import com.daldedex.hospital.utils.HospitalConstants;
import com.daldedex.hospital.widegt.BadgeView;
import com.daldedex.hospital.widegt.FlowLayout;

import java.util.ArrayList;

public class AcademicAdapter extends BaseQuickAdapter<AcademicListEntities.DataBean, BaseViewHolder> {
    Activity activity;
    LayoutInflater inflater;
    ViewGroup.MarginLayoutParams itemMargins;
    SharedPreferences userPrefs;
    SharedPreferences.Editor editor;
    /**
     * GroupMe entries are read in convert to show the me marker and removed after a join; a
     * matching entry is the room id stored under its own key.
     */
    SharedPreferences groupPrefs;

    public AcademicAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable ArrayList<AcademicListEntities.DataBean> data) {
        super(layoutResId, data);
        this.activity = activity;
        // One margin object is built once and passed for every keyword chip; the values are raw
        // pixels, not dp.
        itemMargins = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        itemMargins.leftMargin = 15;
        itemMargins.rightMargin = 15;
        itemMargins.topMargin = 10;
        itemMargins.bottomMargin = 10;
        inflater = LayoutInflater.from(activity);
        userPrefs = activity.getSharedPreferences(HospitalConstants.infoPrefsName, Context.MODE_PRIVATE);
        groupPrefs = activity.getSharedPreferences("GroupMe", Context.MODE_PRIVATE);
    }

    @Override
    protected void convert(BaseViewHolder helper, AcademicListEntities.DataBean item) {
        final FlowLayout flowLayout = helper.getView(R.id.flowLayout);
        // 获取会话实例
        EMConversation conversation = null;
        // Stays null when the item has no room id, and then the badge count is set to 0 below.
        if (item.getHXRoomId() != null) {
            conversation = EMClient.getInstance().chatManager().getConversation(item.getHXRoomId());
        }
        BadgeView badgeView = helper.getView(R.id.badge);
        if (conversation != null) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setBadgeCount(conversation.getUnreadMsgCount());// 获取未读消息数
        } else {
            badgeView.setBadgeCount(0);
        }
        // Rows are recycled, so the previous item's chips are removed first; otherwise keywords
        // from earlier binds would pile up.
        flowLayout.removeAllViews();
        // One chip per keyword, each tagged with its position; an empty keyword list leaves the
        // layout empty.
        for (int i = 0; i < item.getAKeyWord().size(); i++) {
            TextView textView = (TextView) inflater.inflate(R.layout.flow_layout_textview, null, false);
            textView.setText(item.getAKeyWord().get(i));
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (Integer) view.getTag();
                }
            });
            flowLayout.addView(textView, itemMargins);
        }
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_avatar)
                .error(R.mipmap.ic_avatar);
        // The avatar URL is a fixed image-server path plus DAvatar; the default avatar shows while
        // loading and on error.
        Glide.with(activity)
                .load("http://img-server.example/chief/" + item.getDAvatar())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_avatar));
        // The marker shows only if GroupMe maps this room id to itself; a null or empty room id
        // always hides it. For example, room 42 with a stored value of 42 shows it, while a
        // missing key returns "" and hides it.
        if (item.getHXRoomId() != null && !item.getHXRoomId().equals("")) {
            if (groupPrefs.getString(item.getHXRoomId(), "").equals(item.getHXRoomId()))
                helper.getView(R.id.tv_me).setVisibility(View.VISIBLE);
            else
                helper.getView(R.id.tv_me).setVisibility(View.GONE);
        } else
            helper.getView(R.id.tv_me).setVisibility(View.GONE);
        helper.setText(R.id.tv_Time, item.getAReleaseTime());
        // AType is used as an index into articleTypeLabels, so it must be a numeric string within
        // the array's bounds.
        helper.setText(R.id.tv_Type, HospitalConstants.articleTypeLabels[Integer.parseInt(item.getAType())]);
        helper.setText(R.id.tv_Title, item.getATitle());
        helper.setText(R.id.tv_Content, item.getAContent());
        helper.setText(R.id.tv_DName, item.getDName());
        helper.setText(R.id.tv_DProfessional, item.getDProfessionalTitle());
        // Only an exactly empty hospital string hides the view.
        if (!"".equals(item.getDHospital())) {
            helper.getView(R.id.tv_DHospital).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_DHospital, item.getDHospital());
        } else
            helper.getView(R.id.tv_DHospital).setVisibility(View.GONE);
        helper.setText(R.id.tv_DDepartments, item.getDLevel2Department());
        // Copied to a final local so the anonymous listener can capture it and hand it to
        // joinChatGroup.
        final EMConversation finalConversation = conversation;
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "3" is a discussion: a doctorId of "-1" sends the user to login, and an
                // authState other than "9" sends them to MineAuthAty. Only past both checks, and
                // with a non-empty room id, is the group joined.
                if (!item.getAType().equals("3")) {
                    activity.startActivity(new Intent(activity, CaseDetailsAty.class).putExtra("item", item.getAid()).putExtra("title", item.getATitle()));
                    activity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
                } else {
                    if (HospitalConstants.doctorId.equals("-1")) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        activity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
                        Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!HospitalConstants.authState.equals("9")) {
                            activity.startActivity(new Intent(activity, MineAuthAty.class));
                            activity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
                        } else {
                            if (item.getHXRoomId() != null && !item.getHXRoomId().equals("")) {
                                joinChatGroup(item, finalConversation, badgeView, helper);
                            } else {
                                Toast.makeText(activity, "讨论已取消", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows a progress dialog that ignores outside touches, calls joinGroup synchronously on a new
     * thread, and posts every UI change back with runOnUiThread. The badge, conversation and row
     * holder are passed in so the bound row can be updated once the join ends.
     */
    private void joinChatGroup(final AcademicListEntities.DataBean item, final EMConversation conversation, final BadgeView badgeView, final BaseViewHolder helper) {
        ProgressDialog joiningDialog = new ProgressDialog(activity);
        joiningDialog.setMessage("正在加入...");
        joiningDialog.setCanceledOnTouchOutside(false);
        joiningDialog.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    Log.e("hospital", item.getHXRoomId());
                    EMClient.getInstance().groupManager().joinGroup(item.getHXRoomId());
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Log.e("hospital", "add");
                            badgeView.setBadgeCount(0);
                            if (conversation != null) {
                                conversation.markAllMessagesAsRead();
                            }
                            joiningDialog.dismiss();
                            // Removing the room id from GroupMe is what keeps the me marker hidden
                            // on the next bind; commit writes synchronously.
                            editor = groupPrefs.edit();
                            editor.remove(item.getHXRoomId());
                            editor.commit();
                            helper.getView(R.id.tv_me).setVisibility(View.GONE);
                            // The room id goes as userId with the group chat type, and the whole
                            // item is passed, which needs DataBean to be Serializable or
                            // Parcelable.
                            activity.startActivity(new Intent(activity, CaseDiscussionDetails.class).putExtra("item", item).putExtra("userId", item.getHXRoomId()).putExtra("chatType", EaseConstant.CHATTYPE_GROUP));
                            activity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // The error path also posts to the UI thread, because the dialog and views can
                    // only be touched there.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            joiningDialog.dismiss();
                            // An already-joined error gets the same handling as success. Other
                            // errors close the dialog and say the join failed.
                            if (e.getErrorCode() == EMError.GROUP_ALREADY_JOINED) {
                                badgeView.setBadgeCount(0);
                                if (conversation != null) {
                                    conversation.markAllMessagesAsRead();
                                }
                                editor = groupPrefs.edit();
                                editor.remove(item.getHXRoomId());
                                editor.commit();
                                helper.getView(R.id.tv_me).setVisibility(View.GONE);
                                activity.startActivity(new Intent(activity, CaseDiscussionDetails.class).putExtra("item", item).putExtra("userId", item.getHXRoomId()).putExtra("chatType", EaseConstant.CHATTYPE_GROUP));
                                activity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
                            } else {
                                Toast.makeText(activity, "加入讨论失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
