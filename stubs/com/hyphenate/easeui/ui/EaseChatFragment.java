/*
 * Stand-in for the EaseUI kit's EaseChatFragment: a chat screen built from Android views in code.
 * Arguments "userId" (peer or group id) and "chatType" (1 single, 2 group). It shows a title, the
 * conversation's messages (name and text, own ones on the right), marks them read on opening, and
 * sends typed text through the chat manager. A long press on a message goes to the helper.
 */
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseChatFragment extends Fragment {

    public interface EaseChatFragmentHelper {
        void onMessageBubbleLongClick(EMMessage message);
    }

    protected int chatType;
    protected String toChatUsername;
    protected EMConversation conversation;
    protected EMMessage contextMenuMessage;
    protected TextView titleBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    private EaseChatFragmentHelper chatFragmentHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TextView(context);
        titleBar.setGravity(Gravity.CENTER);
        titleBar.setPadding(0, 24, 0, 24);
        root.addView(titleBar);
        messageList = new EaseChatMessageList(context);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(context);
        root.addView(inputMenu);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle fragmentArgs = getArguments();
        chatType = fragmentArgs.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString(EaseConstant.EXTRA_USER_ID);
        setUpView();
    }

    protected void setUpView() {
        titleBar.setText(toChatUsername);
        // Chat type 3 (chatroom) gets a plain Chat conversation here, and sendTextMessage leaves
        // its messages as single chat; EaseUI's fragment maps that type to ChatRoom in both
        // places.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == EaseConstant.CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
                        : EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();
        messageList.conversation = conversation;
        messageList.refresh();
        messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                contextMenuMessage = (EMMessage) parent.getItemAtPosition(position);
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(contextMenuMessage);
                }
                return true;
            }
        });
        inputMenu.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputMenu.editText.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    inputMenu.editText.setText("");
                    sendTextMessage(content);
                }
            }
        });
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    /** Puts "@username " into the input; the "@" only when it was not typed already. */
    protected void inputAtUsername(String username, boolean autoAddAtSymbol) {
        // Appends for any chat type and any user; EaseUI's own method returns without inserting
        // unless the chat is a group and the name is not the current user's.
        inputMenu.editText.append((autoAddAtSymbol ? "@" : "") + username + " ");
    }

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    /** The text field with its send button; it is its own primary menu here. */
    public static class EaseChatInputMenu extends LinearLayout {
        private final EditText editText;
        private final Button sendButton;

        EaseChatInputMenu(Context context) {
            super(context);
            editText = new EditText(context);
            addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            sendButton = new Button(context);
            sendButton.setText("发送");
            addView(sendButton);
        }

        public EaseChatInputMenu getPrimaryMenu() {
            return this;
        }

        public EditText getEditText() {
            return editText;
        }
    }

    /** The list of the conversation's messages. */
    public static class EaseChatMessageList extends ListView {
        private final ArrayAdapter<EMMessage> adapter;
        private EMConversation conversation;

        EaseChatMessageList(Context context) {
            super(context);
            adapter = new ArrayAdapter<EMMessage>(context, 0) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView row = convertView != null ? (TextView) convertView : new TextView(getContext());
                    row.setPadding(24, 12, 24, 12);
                    EMMessage message = getItem(position);
                    boolean mine = message.getFrom().equals(EMClient.getInstance().getCurrentUser());
                    row.setGravity(mine ? Gravity.END : Gravity.START);
                    row.setText(nameOf(message.getFrom()) + ": " + message.getBody().getMessage());
                    return row;
                }
            };
            setAdapter(adapter);
        }

        private static String nameOf(String username) {
            EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
            EaseUser user = provider != null ? provider.getUser(username) : null;
            return user != null ? user.getNick() : username;
        }

        public void refresh() {
            adapter.clear();
            adapter.addAll(conversation.getAllMessages());
            setSelection(adapter.getCount() - 1);
        }
    }
}
