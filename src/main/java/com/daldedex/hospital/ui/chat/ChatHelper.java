/*
 * Process-wide singleton. init must run once before isLoggedIn, logout or any incoming message,
 * because it starts the chat client and UserProfiles and stores appContext. init registers a
 * profile provider that answers only for the signed-in account and a message listener that writes
 * to prefs. logout rebuilds the user holder only after the server confirms.
 */
package com.daldedex.hospital.ui.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.daldedex.hospital.ui.chat.profile.UserProfiles;
import com.daldedex.hospital.ui.chat.user.CurrentUserHolder;

import java.util.List;

/**
 * Starts the chat client with the app and signs it out. The chat screens show the signed-in doctor
 * under the profile kept by CurrentUserHolder; a logout drops that profile so the next doctor gets
 * his own. A group message that mentions the doctor ("@" and his name) marks its group in the
 * "GroupMe" prefs, which the discussion list shows until he enters that group.
 */
public class ChatHelper {
    private static ChatHelper instance;
    private Context appContext;
    private CurrentUserHolder userHolder;

    /**
     * The method is synchronized so that two threads cannot each create an instance.
     */
    public synchronized static ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Kept for the life of the singleton and used by resetUserHolder and the message listener.
        appContext = context;
        EMClient.getInstance().init(context);
        // UserProfiles must be ready before the listener below reads the nick.
        UserProfiles.getInstance().init(context);
        // This must come after appContext is set, because the new holder is initialised with it.
        resetUserHolder();
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                // Only the current account has a profile here; any other username gets null.
                return username.equals(EMClient.getInstance().getCurrentUser()) ? userHolder.getUser() : null;
            }
        });
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // The nick is read once per batch. It is null while nobody is signed in, which
                // skips all marking.
                String nick = UserProfiles.getInstance().getCurrentUserNick();
                SharedPreferences.Editor groupMe = appContext.getSharedPreferences("GroupMe", Context.MODE_PRIVATE).edit();
                for (EMMessage message : messages) {
                    // With nick "abc", a group message to g1 whose body contains "@abc" marks g1.
                    if (message.getChatType() == EMMessage.ChatType.GroupChat && nick != null
                            && message.getBody().getMessage().contains("@" + nick)) {
                        // Key and value are both the group id, so repeated mentions leave a single
                        // entry.
                        groupMe.putString(message.getTo(), message.getTo());
                    }
                }
                // One commit per batch, made even when nothing was put.
                groupMe.commit();
            }
        });
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The holder is rebuilt only on a successful logout, so a failed logout keeps the
                // current profile.
                resetUserHolder();
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onProgress(int progress, String status) {
                callback.onProgress(progress, status);
            }
        });
    }

    /**
     * The method is synchronized so that two rebuilds cannot interleave.
     */
    private synchronized void resetUserHolder() {
        userHolder = new CurrentUserHolder();
        userHolder.init(appContext);
    }
}
