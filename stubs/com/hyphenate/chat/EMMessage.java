/*
 * Stand-in for the Hyphenate chat SDK's EMMessage: a plain text message (no attributes) with
 * sender, receiver, chat type, id and read state. Parcelable, so a screen can hand it on.
 */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class EMMessage implements Parcelable {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE }

    public enum ChatType { Chat, GroupChat }

    private String msgId;
    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private EMTextMessageBody body;
    private boolean unread;

    private EMMessage() {
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage();
        message.msgId = UUID.randomUUID().toString();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /** The copy that lands in a receiver's conversation, unread. */
    EMMessage received() {
        EMMessage copy = new EMMessage();
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.chatType = chatType;
        copy.body = body;
        copy.unread = true;
        return copy;
    }

    /** Only text messages are made here. */
    public Type getType() {
        return Type.TXT;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        // Always the default, as no attribute is ever stored here; the SDK returns the value set
        // with setAttribute when there is one.
        return defaultValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(chatType.name());
        dest.writeString(body.getMessage());
        dest.writeInt(unread ? 1 : 0);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage message = new EMMessage();
            message.msgId = in.readString();
            message.from = in.readString();
            message.to = in.readString();
            message.chatType = ChatType.valueOf(in.readString());
            message.body = new EMTextMessageBody(in.readString());
            message.unread = in.readInt() == 1;
            return message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
