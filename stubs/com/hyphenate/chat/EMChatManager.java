/*
 * Stand-in for the Hyphenate chat SDK's EMChatManager: each user's conversations live in this
 * process. A sent message is stored in the sender's conversation and, unread, in the conversation
 * of its receiver (or of each other member of its group) here; nothing leaves the process. As
 * only one user is signed in at a time, the receiver gets it when he signs in: the message
 * listeners are told then.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<String, Map<String, EMConversation>>();
    private final Map<String, List<EMMessage>> pendingByUser = new HashMap<String, List<EMMessage>>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();

    synchronized void clear() {
        conversationsByUser.clear();
        pendingByUser.clear();
        messageListeners.clear();
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    /** Hands the messages that reached this user while he was away to the listeners. */
    void deliverPending(String user) {
        List<EMMessage> pending;
        synchronized (this) {
            pending = pendingByUser.remove(user);
        }
        if (pending != null) {
            for (EMMessageListener listener : messageListeners) {
                listener.onMessageReceived(pending);
            }
        }
    }

    /** Conversations are kept in memory: nothing to load. */
    public void loadAllConversations() {
    }

    /** The signed-in user's conversation with this peer or group, or null when there is none. */
    public synchronized EMConversation getConversation(String id) {
        return conversations(EMClient.getInstance().getCurrentUser()).get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        // The type is ignored, as conversations carry no type here; the SDK creates the
        // conversation as that type.
        return conversation(EMClient.getInstance().getCurrentUser(), id, createIfNotExists);
    }

    public synchronized void sendMessage(EMMessage message) {
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        // Stored at once on the caller's thread; the SDK sends in the background and reports the
        // result through the message's status callback, which this stub lacks.
        conversation(message.getFrom(), message.getTo(), true).appendMessage(message);
        List<String> receivers = group ? EMClient.getInstance().groupManager().members(message.getTo())
                : Collections.singletonList(message.getTo());
        for (String receiver : receivers) {
            if (!receiver.equals(message.getFrom())) {
                String id = group ? message.getTo() : message.getFrom();
                EMMessage received = message.received();
                conversation(receiver, id, true).appendMessage(received);
                List<EMMessage> pending = pendingByUser.get(receiver);
                if (pending == null) {
                    pending = new ArrayList<EMMessage>();
                    pendingByUser.put(receiver, pending);
                }
                pending.add(received);
            }
        }
    }

    private EMConversation conversation(String user, String id, boolean create) {
        Map<String, EMConversation> conversations = conversations(user);
        EMConversation conversation = conversations.get(id);
        if (conversation == null && create) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    private Map<String, EMConversation> conversations(String user) {
        Map<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = new HashMap<String, EMConversation>();
            conversationsByUser.put(user, conversations);
        }
        return conversations;
    }
}
