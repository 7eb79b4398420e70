/*
 * Stand-in for the Hyphenate chat SDK's EMMessageListener: told of messages that reached the
 * signed-in user.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    /**
     * The only callback here; the SDK's listener also has ones for read, delivered and command
     * messages.
     */
    void onMessageReceived(List<EMMessage> messages);
}
