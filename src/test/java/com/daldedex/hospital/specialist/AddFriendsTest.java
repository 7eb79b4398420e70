/*
 * Drives the add-friend screens reached from the 专家圈 tab's right-hand image button after signing
 * in as doctor "1". The first test searches by keyword, checks each result row's button and toast,
 * then sends a friend request and reads the new row back from the test server. It also checks that
 * a second request to the same doctor is refused. The second test follows the invite entry to a
 * web page and its share button.
 */
package com.daldedex.hospital.specialist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.daldedex.hospital.R;
import com.daldedex.hospital.ui.activity.specialist.AddFriendsAty;
import com.daldedex.hospital.ui.activity.specialist.BannerWeb;
import com.daldedex.hospital.ui.activity.specialist.SearchFriendsAty;
import com.daldedex.hospital.ui.activity.specialist.SendFriendVerification;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** 添加好友: searching a specialist, sending a friend request, inviting friends. */
public class AddFriendsTest extends SpecialistTestBase {

    /**
     * Callers keep the same RecyclerView between searches, because each search refills that list
     * rather than making a new one.
     */
    void search(SearchFriendsAty s, String keyWord) throws InterruptedException {
        ((EditText) s.findViewById(R.id.et_Search)).setText(keyWord);
        click(s.findViewById(R.id.iv_Search));
    }

    @Test
    public void searchAndRequest() throws Exception {
        login("1");
        AddFriendsAty add = fromTab(R.id.tv_RightImag1, AddFriendsAty.class);
        click(add.findViewById(R.id.ll_search));
        SearchFriendsAty s = next(add, SearchFriendsAty.class);
        RecyclerView rv = s.findViewById(R.id.rv);
        // "王" gives two rows, and the first is already a friend, so tapping it only raises a
        // toast.
        search(s, "王");
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("已添加", text(row(rv, 0), R.id.tv_add));
        click(row(rv, 0));
        assertEquals("你们已经是好友了", toast());
        search(s, "刘");
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("添加", text(row(rv, 0), R.id.tv_add));
        // An empty keyword lists 5 rows, and row 0 is the signed-in doctor, so tapping it is
        // refused.
        search(s, "");
        assertEquals(5, rv.getAdapter().getItemCount());
        click(row(rv, 0));
        assertEquals("不能添加自己为好友", toast());

        click(row(rv, 2));
        // Robolectric records the started intent without launching the activity, so the test
        // builds SendFriendVerification itself from that intent.
        Intent request = shadowOf(s).getNextStartedActivity();
        assertEquals("3", request.getStringExtra("id"));
        SendFriendVerification v = Robolectric.buildActivity(SendFriendVerification.class, request).setup().get();
        ((EditText) v.findViewById(R.id.et_verification)).setText("我是张明");
        click(v.findViewById(R.id.tv_RightText));
        assertEquals("好友请求已发送", toast());
        assertTrue(v.isFinishing());
        // The new request is the second friend row whose Mid is "1", so the test relies on exactly
        // one such row being in the data before it.
        Map<String, Object> row = server.db.where("friend", "Mid", "1").get(1);
        assertEquals("3", row.get("Did"));
        assertEquals("我是张明", row.get("verification"));

        // A fresh screen built from the same intent sends again with no verification text; the
        // server already holds the request, so the screen must stay open.
        v = Robolectric.buildActivity(SendFriendVerification.class, request).setup().get();
        click(v.findViewById(R.id.tv_RightText));
        assertEquals("已发送过好友请求", toast());
        assertFalse(v.isFinishing());
    }

    @Test
    public void inviteFriends() throws Exception {
        login("1");
        AddFriendsAty add = fromTab(R.id.tv_RightImag1, AddFriendsAty.class);
        click(add.findViewById(R.id.ll_Share));
        BannerWeb web = next(add, BannerWeb.class);
        String url = "http://api.example/chief/inviteFriend.php";
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wb)).getLastLoadedUrl());

        click(web.findViewById(R.id.tv_RightImag1));
        // The share button goes through a chooser, which wraps the real ACTION_SEND intent in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(web).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text must carry the invite page's URL; the share helper appends the URL when
        // the text lacks it.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(url));
    }
}
