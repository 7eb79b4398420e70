/*
 * Extends EaseUI's chat fragment and registers itself as its own helper, so bubble long clicks
 * come back here. Two child activities return through onActivityResult. The context menu copies or
 * deletes the long-pressed message held in contextMenuMessage, and the member picker inserts the
 * chosen @ name. The "flag" argument decides whether the input bar stays visible.
 */
package com.daldedex.hospital.ui.frag;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.daldedex.hospital.ui.activity.specialist.ContextMenuActivity;
import com.daldedex.hospital.ui.chat.ui.PickAtUserActivity;

/**
 * 聊天界面 (单聊和病例讨论群聊): 长按消息弹出菜单, 群聊中输入@选择成员, 已结束的讨论不能再发消息
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    private static final int REQUEST_CODE_SELECT_AT_USER = 15;

    @Override
    protected void setUpView() {
        //标题栏由宿主activity提供
        hideTitleBar();
        // The helper is registered before the base setup runs, so it is in place from the start.
        setChatFragmentHelper(this);
        super.setUpView();
        //flag 1: 讨论中, 2: 单聊, 其他: 讨论已结束
        int flag = getArguments().getInt("flag", 1);
        if (flag != 1 && flag != 2) {
            // For example, flag 3 hides inputMenu, so no new text can be typed.
            inputMenu.setVisibility(View.GONE);
        }
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            inputMenu.getPrimaryMenu().getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // count == 1 means exactly one character was inserted at start. Typing "@"
                    // opens the picker, while pasting "@abc" (count 4) or deleting does not.
                    if (count == 1 && "@".equals(String.valueOf(s.charAt(start)))) {
                        // In a group chat toChatUsername holds the group id, which the picker
                        // receives as "groupId".
                        startActivityForResult(new Intent(getActivity(), PickAtUserActivity.class)
                                .putExtra("groupId", toChatUsername), REQUEST_CODE_SELECT_AT_USER);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        // ischatroom tells the menu whether the current chat is a chat room.
        startActivityForResult(new Intent(getActivity(), ContextMenuActivity.class).putExtra("message", message)
                .putExtra("ischatroom", chatType == EaseConstant.CHATTYPE_CHATROOM), REQUEST_CODE_CONTEXT_MENU);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            switch (resultCode) {
                // Activity.RESULT_FIRST_USER is 1, so the menu returns 1 for copy and 2 for
                // delete.
                case Activity.RESULT_FIRST_USER://复制
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The body is cast to EMTextMessageBody, so reaching copy with a non-text
                    // message throws ClassCastException.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null,
                            ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
                    break;
                case 2://删除
                    // The message is removed from the local conversation, then the list is
                    // refreshed so the bubble disappears.
                    conversation.removeMessage(contextMenuMessage.getMsgId());
                    messageList.refresh();
                    break;
            }
        } else if (requestCode == REQUEST_CODE_SELECT_AT_USER && resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK reaches here, so a cancelled picker leaves the typed "@" as it is;
            // the picked name comes back as "username".
            inputAtUsername(data.getStringExtra("username"), false);
        }
    }
}
