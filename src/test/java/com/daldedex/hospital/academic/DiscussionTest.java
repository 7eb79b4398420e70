/*
 * Tests for joining and running a case discussion. tapDiscussion() taps one article row and polls
 * until a screen starts or a toast appears. The author test then builds the details screen from
 * the returned intent and works through its panel, chat, shield and end actions. Who may join is
 * set by login() and by editing the article on the server before the tap.
 */
package com.daldedex.hospital.academic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.daldedex.hospital.R;
import com.daldedex.hospital.ui.activity.LoginActivity;
import com.daldedex.hospital.ui.activity.academic.CaseDiscussionDetails;
import com.daldedex.hospital.ui.activity.mine.MineAuthAty;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.EaseChatFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Joining a case discussion from the list, its details, chat, shield and end. */
public class DiscussionTest extends AcademicTestBase {
    /**
     * Index 0 is the list header, so this is the tenth article of page 1.
     */
    static final int DISCUSSION_ROW = 10; // Aid 3, by doctor 1, room discussion3

    /** Taps the discussion row; the join runs on a thread, so this waits for what it starts. */
    Intent tapDiscussion() throws Exception {
        RecyclerView rv = (RecyclerView) open().getView().findViewById(R.id.rv);
        click(row(rv, DISCUSSION_ROW));
        // Polls at most 200 times at 20 ms, about four seconds, and idles the main looper each
        // round so callbacks posted by the join thread run. It stops as soon as a screen has
        // started or a toast has shown.
        for (int i = 0; i < 200 && shadowOf(main).peekNextStartedActivity() == null && toast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns null when the tap only showed a toast, as in the cancelled-room case.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void authorJoinsReadsChatsShieldsAndEndsTheDiscussion() throws Exception {
        login("1");
        Intent intent = tapDiscussion();
        assertEquals("discussion3", intent.getStringExtra("userId"));
        CaseDiscussionDetails details = Robolectric.buildActivity(CaseDiscussionDetails.class, intent).setup().get();
        settle();
        // Runs the main-looper tasks due within the next second, so delayed work on the details
        // screen is done before its views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, details.findViewById(R.id.slideView).getVisibility());
        assertEquals("急性心梗合并房颤一例", text(details.getWindow().getDecorView(), R.id.down_Title));
        assertEquals("张明  发表于 2018-05-04 11:00:00", text(details.getWindow().getDecorView(), R.id.down_Str));
        RecyclerView pictures = (RecyclerView) details.findViewById(R.id.down_rv);
        // Picture captions are shown with two ideographic spaces in front.
        assertEquals("\u3000\u3000入院心电图", text(row(pictures, 0), R.id.tv_content));

        click(details.findViewById(R.id.tv_Details));
        details.onBackPressed(); // the first back only hides the panel
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, details.findViewById(R.id.slideView).getVisibility());

        EaseChatFragment chat = (EaseChatFragment) details.getSupportFragmentManager().findFragmentById(R.id.container);
        // The input menu is the third child of the chat fragment's root view. Sending puts one
        // message into the conversation named after the room.
        EaseChatFragment.EaseChatInputMenu input = (EaseChatFragment.EaseChatInputMenu) ((ViewGroup) chat.getView()).getChildAt(2);
        assertEquals(View.VISIBLE, input.getVisibility());
        input.getEditText().setText("建议先行冠脉造影");
        click(input.getChildAt(1));
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("discussion3").getAllMessages().size());

        click(details.findViewById(R.id.tv_shield));
        // Shielding stores the room id under its own key in the GroupShield preferences.
        assertEquals("discussion3", details.getSharedPreferences("GroupShield", Context.MODE_PRIVATE).getString("discussion3", ""));

        assertEquals("结束讨论", text(details.getWindow().getDecorView(), R.id.tv_RightText));
        click(details.findViewById(R.id.tv_RightText));
        assertEquals("讨论已结束", toast());
        // Ending the discussion sets the article's flag to "0" on the server and closes the
        // screen.
        assertEquals("0", server.db.find("article", "Aid", "3").get("flag"));
        assertTrue(details.isFinishing());
    }

    @Test
    public void joiningNeedsLoginCertificationAndAnOpenRoom() throws Exception {
        assertEquals(LoginActivity.class.getName(), tapDiscussion().getComponent().getClassName());
        assertEquals("请先登录", toast());
        // Doctor 3 is logged in but not certified, so the tap leads to the certification screen.
        // Doctor 1 with an empty room id gets only a toast.
        login("3");
        assertEquals(MineAuthAty.class.getName(), tapDiscussion().getComponent().getClassName());
        login("1");
        server.db.find("article", "Aid", "3").put("HXRoomId", "");
        tapDiscussion();
        assertEquals("讨论已取消", toast());
    }
}
