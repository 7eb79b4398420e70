/*
 * Opens an article from row 1 of the academic list and checks its page against the server: the
 * WebView URL, the share text, the reply screen's saved row, the login and certification gates and
 * the collect toggle. Each test starts from seeded data, in which article 12 already has a collect
 * row.
 */
package com.daldedex.hospital.academic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldedex.hospital.R;
import com.daldedex.hospital.ui.activity.LoginActivity;
import com.daldedex.hospital.ui.activity.academic.AcademicShareAty;
import com.daldedex.hospital.ui.activity.academic.CaseDetailsAty;
import com.daldedex.hospital.ui.activity.mine.MineAuthAty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** An article's page from the list, sharing it, replying to it and collecting it. */
public class ArticleDetailTest extends AcademicTestBase {

    /**
     * Lays the list out, taps the given row and builds the CaseDetailsAty it starts.
     */
    CaseDetailsAty openArticle(int row) throws Exception {
        RecyclerView rv = (RecyclerView) open().getView().findViewById(R.id.rv);
        click(row(rv, row));
        return next(main, CaseDetailsAty.class);
    }

    @Test
    public void articlePageIsSharedAndRepliedTo() throws Exception {
        login("1");
        CaseDetailsAty details = openArticle(1); // Aid 12
        assertEquals("学术详情", ((TextView) details.findViewById(R.id.toolbar_title)).getText().toString());
        String url = shadowOf((android.webkit.WebView) details.findViewById(R.id.web_CaseDetails)).getLastLoadedUrl();
        // The page comes from the server's chief path with the article id as the id parameter.
        assertTrue(url.endsWith("/chief/artDetail.php?id=12"));
        String page = (String) server.db.find("article", "Aid", "12").get("ATitle");
        click(details.findViewById(R.id.tv_RightImag1));
        Intent chooser = shadowOf(details).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the article title immediately followed by the URL, with no separator;
        // the chooser carries the send intent in EXTRA_INTENT.
        assertEquals(page + url, send.getStringExtra(Intent.EXTRA_TEXT));

        click(details.findViewById(R.id.tv_Compile));
        ShadowActivity.IntentForResult request = shadowOf(details).getNextStartedActivityForResult();
        AcademicShareAty reply = Robolectric.buildActivity(AcademicShareAty.class, request.intent).setup().get();
        assertEquals("发表回复", ((TextView) reply.findViewById(R.id.toolbar_title)).getText().toString());
        ((TextView) reply.findViewById(R.id.et_main)).setText("术后随访很重要");
        click(reply.findViewById(R.id.tv_RightText));
        assertEquals("发表成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        Map<String, Object> saved = server.db.find("article", "AContent", "术后随访很重要");
        // A reply is stored as an article row of type 0 whose AParentId is the article replied to.
        assertEquals("0", saved.get("AType"));
        assertEquals("12", saved.get("AParentId"));
        // Handing RESULT_OK back to the details screen reloads its WebView exactly once.
        shadowOf(details).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(1, shadowOf((android.webkit.WebView) details.findViewById(R.id.web_CaseDetails)).getReloadInvocations());
    }

    @Test
    public void replyNeedsLoginAndCertification() throws Exception {
        CaseDetailsAty details = openArticle(1);
        click(details.findViewById(R.id.tv_Compile));
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", toast());
        click(details.findViewById(R.id.tv_heart));
        assertEquals("请先登录", toast()); // the server refuses a logged-out collect
        // The logged-out screen is closed before logging in as doctor 3, whose reply tap leads to
        // the certification screen instead.
        details.finish();
        login("3"); // not certified
        details = openArticle(1);
        click(details.findViewById(R.id.tv_Compile));
        assertEquals(MineAuthAty.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void articleIsCollectedAndUncollected() throws Exception {
        login("1");
        CaseDetailsAty details = openArticle(1); // Aid 12, collected in the seed
        ImageView heart = (ImageView) details.findViewById(R.id.iv_heart);
        assertEquals(R.mipmap.selected_heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // Tapping tv_heart removes the collect row and swaps the icon; tapping the icon itself
        // collects again, under Mid 1.
        click(details.findViewById(R.id.tv_heart));
        assertEquals("已取消收藏", toast());
        assertNull(server.db.find("collect", "CAid", "12"));
        assertEquals(R.mipmap.unselected_heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        click(heart);
        assertEquals("1", server.db.find("collect", "CAid", "12").get("Mid"));
        assertEquals(R.mipmap.selected_heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }
}
