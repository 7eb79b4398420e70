/*
 * Checks the friend list on MainActivity's 专家圈 tab: row 0 is the new-friends entry, and friends
 * follow grouped by the initial of their name, with the letter shown only on a group's first row.
 * Unread counts come from messages put into the chat client before the screen is built. Deleting
 * and accepting go through the test server, and the tests change its rows directly to force the
 * failure toasts.
 */
package com.daldedex.hospital.specialist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldedex.hospital.R;
import com.daldedex.hospital.adapter.ContactsAdapter;
import com.daldedex.hospital.ui.activity.MainActivity;
import com.daldedex.hospital.ui.activity.specialist.MineNewFriendAty;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The 专家圈 tab: the friend list, deleting a friend, accepting a friend request. */
public class SpecialistTabTest extends SpecialistTestBase {

    @Test
    public void friendsByInitialWithUnreadCounts() throws Exception {
        login("1");
        // The message goes in before MainActivity is built, so the unread badges and the dot on
        // bottom tab 2 are there when the tab first loads.
        message("doctor2", "doctor1", "你好");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView rv = openTab(main).getView().findViewById(R.id.rv);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertTrue(shown(row(rv, 0), R.id.badge_NewFriend));
        assertTrue(dot(main, 2));
        View c = row(rv, 1);
        View w1 = row(rv, 2);
        View w2 = row(rv, 3);
        assertEquals("陈静", text(c, R.id.tv_name));
        assertEquals("C", text(c, R.id.tv_index));
        assertEquals("王磊", text(w1, R.id.tv_name));
        assertEquals("W", text(w1, R.id.tv_index));
        assertEquals("天津市第一中心医院", text(w2, R.id.tv_Hospital));
        // The row for 王芳 follows 王磊 in the same W group, so her letter is hidden and only her
        // unread badge of 1 shows.
        assertFalse(shown(w2, R.id.tv_index));
        assertEquals("1", text(w2, R.id.badge));
        assertFalse(shown(w1, R.id.badge));

        click(w2);
        // Opening the chat marks doctor2's messages read.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("doctor2").getUnreadMsgCount());
    }

    @Test
    public void contactsListAsBuilt() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new ContactsAdapter());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void deleteFriend() throws Exception {
        login("1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView rv = openTab(main).getView().findViewById(R.id.rv);
        assertTrue(row(rv, 3).performLongClick());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Long-pressing row 3 and confirming deletes friend row Fid 1 on the server and drops that
        // entry from the list.
        assertNull(server.db.find("friend", "Fid", "1"));
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("王磊", text(row(rv, 2), R.id.tv_name));

        // Fid 3 is removed behind the app's back, so the list still shows its row, and deleting it
        // gets the server's 好友不存在 toast.
        server.db.table("friend").remove(server.db.find("friend", "Fid", "3"));
        row(rv, 2).performLongClick();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("好友不存在", toast());
    }

    @Test
    public void acceptFriendRequest() throws Exception {
        login("1");
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView rv = openTab(app.get()).getView().findViewById(R.id.rv);
        click(row(rv, 0).findViewById(R.id.ll_NewFriend));
        MineNewFriendAty requests = next(app.get(), MineNewFriendAty.class);
        RecyclerView list = requests.findViewById(R.id.rv);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = row(list, 2);
        assertEquals("我是刘强", text(row, R.id.message));
        assertFalse(shown(row, R.id.tv_Agreed));

        // With FStatus "0" the server answers 好友请求不存在, and with "2" the same click succeeds.
        server.db.find("friend", "Fid", "4").put("FStatus", "0");
        click(row.findViewById(R.id.btn_Agreement));
        assertEquals("好友请求不存在", toast());
        server.db.find("friend", "Fid", "4").put("FStatus", "2");
        click(row.findViewById(R.id.btn_Agreement));
        assertEquals("已添加好友", toast());
        // The row is read again because the adapter rebinds it after the accept.
        row = row(list, 2);
        assertTrue(shown(row, R.id.tv_Agreed));
        assertFalse(shown(row, R.id.btn_Agreement));

        // Pausing and resuming reloads the tab: 刘强 joins at row 2, the new-friend badge and the
        // tab dot clear.
        app.pause().resume();
        settle();
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("刘强", text(row(rv, 2), R.id.tv_name));
        assertFalse(shown(row(rv, 0), R.id.badge_NewFriend));
        assertFalse(dot(app.get(), 2));
    }
}
