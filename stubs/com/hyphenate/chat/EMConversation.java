/*
 * Stand-in for the Hyphenate chat SDK's EMConversation: the messages of one chat (a peer or a
 * group) of the signed-in user, kept in memory, with their unread count.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat }

    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    public synchronized void removeMessage(String msgId) {
        for (Iterator<EMMessage> it = messages.iterator(); it.hasNext(); ) {
            if (it.next().getMsgId().equals(msgId)) {
                it.remove();
            }
        }
    }
}
