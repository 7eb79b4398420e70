/*
 * Covers a one-to-one chat opened from the friend list, the long-press message menu, @-mentions in
 * a case-discussion group chat, how a mention marks the discussion on the main screen, and the
 * push broadcast. Messages live in EMClient's chat manager, so each test drives the UI and then
 * reads the conversation there directly. The chat input, send button and message list sit inside
 * the chat fragment's container without ids the test uses. They are therefore found by class with
 * a depth-first search.
 */
package com.daldedex.hospital.specialist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldedex.hospital.R;
import com.daldedex.hospital.entities.AcademicListEntities;
import com.daldedex.hospital.ui.activity.MainActivity;
import com.daldedex.hospital.ui.activity.academic.CaseDiscussionDetails;
import com.daldedex.hospital.ui.activity.specialist.ChatAty;
import com.daldedex.hospital.ui.activity.specialist.ContextMenuActivity;
import com.daldedex.hospital.ui.activity.specialist.SpecialistDetailsAty;
import com.daldedex.hospital.ui.chat.ui.PickAtUserActivity;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Chatting with a friend, the message menu, @-mentions in a group chat, the push notification. */
public class ChatTest extends SpecialistTestBase {

    /** The first view of class c in the tree of v. */
    static <T extends View> T find(View v, Class<T> c) {
        // The search is depth-first and pre-order, so a matching root is returned at once and an
        // earlier sibling's subtree wins over a later one; null means no match anywhere.
        if (c.isInstance(v)) {
            return c.cast(v);
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop without a
        // cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), c);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depends on the send button being the first Button in tree order under the container; returns
     * the same activity so a call can be chained.
     */
    static ChatAty send(ChatAty chat, String text) throws InterruptedException {
        View screen = chat.findViewById(R.id.container);
        find(screen, EditText.class).setText(text);
        click(find(screen, Button.class));
        return chat;
    }

    ChatAty chatWithWang() throws InterruptedException {
        login("1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView rv = openTab(main).getView().findViewById(R.id.rv);
        // Row 3 of the friend list is 王芳, whose chat name is doctor2, as the assertions in
        // chatAndDetails show.
        click(row(rv, 3));
        return next(main, ChatAty.class);
    }

    @Test
    public void chatAndDetails() throws Exception {
        ChatAty chat = send(chatWithWang(), "晚上好");
        assertEquals("王芳", ((TextView) chat.findViewById(R.id.toolbar_title)).getText().toString());
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("doctor2");
        // The conversation is keyed by chat name, and the message just sent is its first and only
        // one.
        assertEquals("晚上好", conversation.getAllMessages().get(0).getBody().getMessage());
        ListView messages = find(chat.findViewById(R.id.container), ListView.class);
        assertEquals(1, messages.getAdapter().getCount());

        click(chat.findViewById(R.id.tv_RightText));
        SpecialistDetailsAty details = next(chat, SpecialistDetailsAty.class);
        assertEquals(View.GONE, details.findViewById(R.id.frame_Layout).getVisibility());
    }

    @Test
    public void messageMenu() throws Exception {
        ChatAty chat = send(chatWithWang(), "请会诊");
        ListView messages = find(chat.findViewById(R.id.container), ListView.class);
        // The listener is called directly with a null view at position 0, the only message; it
        // opens the menu activity for a result.
        messages.getOnItemLongClickListener().onItemLongClick(messages, null, 0, 0);
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        ContextMenuActivity menu = Robolectric.buildActivity(ContextMenuActivity.class, request.intent).setup().get();
        View copy = menu.findViewById(android.R.id.content);
        assertEquals("复制", find(copy, TextView.class).getText().toString());
        find(copy, TextView.class).performClick();
        // Tapping 复制 answers RESULT_FIRST_USER (1), which the chat takes to mean copy.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(menu).getResultCode());

        // Robolectric does not deliver activity results by itself, so receiveResult hands the
        // result back to the chat.
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_FIRST_USER, null);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("请会诊", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        messages.getOnItemLongClickListener().onItemLongClick(messages, null, 0, 0);
        // Result code 2 deletes the message, both from the list and from the stored conversation.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, 2, null);
        assertEquals(0, messages.getAdapter().getCount());
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("doctor2").getAllMessages().size());
    }

    /** A case discussion's group chat, opened with the extras the article list gives it. */
    static CaseDiscussionDetails discussion(String aid, String room) throws InterruptedException {
        // Only Aid and HXRoomId are set from the JSON, and Gson leaves every other field at its
        // default. The room id is also passed as the chat's userId.
        AcademicListEntities.DataBean item = new Gson().fromJson("{\"Aid\":\"" + aid + "\",\"HXRoomId\":\"" + room + "\"}",
                AcademicListEntities.DataBean.class);
        CaseDiscussionDetails chat = Robolectric.buildActivity(CaseDiscussionDetails.class, new Intent().putExtra("item", item)
                .putExtra("userId", room).putExtra("chatType", 2)).setup().get();
        // settle lets the screen's loads finish before the caller reads its views.
        settle();
        return chat;
    }

    @Test
    public void mentionInGroup() throws Exception {
        login("1");
        CaseDiscussionDetails chat = discussion("3", "discussion3");
        EditText input = find(chat.findViewById(R.id.container), EditText.class);
        // Typing a lone "@" makes the chat start the member picker for a result, passing the group
        // id.
        input.setText("@");
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals("discussion3", request.intent.getStringExtra("groupId"));
        PickAtUserActivity pick = Robolectric.buildActivity(PickAtUserActivity.class, request.intent).setup().get();
        settle();
        ListView members = pick.findViewById(R.id.list);
        assertEquals(5, members.getAdapter().getCount());
        assertEquals("陈静", ((EaseUser) members.getItemAtPosition(0)).getUsername());
        assertEquals("张明", ((EaseUser) members.getItemAtPosition(4)).getUsername());
        // Position 3 is 王芳; the picker finishes with her name in its result intent, which the chat
        // turns into "@王芳 " with a trailing space.
        members.performItemClick(null, 3, 3);
        assertTrue(pick.isFinishing());
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("@王芳 ", input.getText().toString());

        // Discussion 7 opens with the input menu hidden; the test relies on the server's data for
        // that discussion.
        View ended = discussion("7", "discussion7").findViewById(R.id.container);
        assertEquals(View.GONE, find(ended, EaseChatFragment.EaseChatInputMenu.class).getVisibility());
    }

    @Test
    public void mentionMarksTheDiscussion() throws Exception {
        // Both doctors sign into the chat client in turn and join the group, so that doctor2's
        // message reaches a room that doctor1 is in.
        chatAs("doctor1");
        EMClient.getInstance().groupManager().joinGroup("discussion3");
        chatAs("doctor2");
        EMClient.getInstance().groupManager().joinGroup("discussion3");
        EMMessage mention = EMMessage.createTxtSendMessage("@张明 请看心电图", "discussion3");
        // A text message is created as a single chat by default, so the type must be set before
        // sending for it to go to the group.
        mention.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(mention);
        // Signing out first lets login("1") start a fresh session that picks up the stored
        // mention.
        EMClient.getInstance().logout(false, NONE);
        login("1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        settle();
        assertTrue(shown(row((RecyclerView) main.findViewById(R.id.rv), 10), R.id.tv_me));
    }

    @Test
    public void pushNotificationOpensApp() {
        Context app = RuntimeEnvironment.getApplication();
        // The app's package name is added as a category, and the main looper is idled so the
        // receiver runs before the notification is looked up.
        app.sendBroadcast(new Intent("com.hyphenate.sdk.push").addCategory(app.getPackageName())
                .putExtra("alert", "您有一条新消息"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The receiver posts under id 341, and its tap intent must open MainActivity.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(341);
        assertEquals("您有一条新消息", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
