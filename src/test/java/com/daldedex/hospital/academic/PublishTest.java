/*
 * Tests for publishing from the academic tab. The publish screen and the label picker are each
 * started for a result, and each reply is handed back by hand with answer(). forResult() builds
 * the requested screen from the pending request but leaves the request queued, and answer() later
 * takes it off when the result is delivered. For any one request the two must be called in that
 * order.
 */
package com.daldedex.hospital.academic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldedex.hospital.R;
import com.daldedex.hospital.ui.activity.LoginActivity;
import com.daldedex.hospital.ui.activity.academic.AcademicShareAty;
import com.daldedex.hospital.ui.activity.academic.SearchLabelAty;
import com.daldedex.hospital.ui.activity.mine.MineAuthAty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Publishing a case discussion with a label and a photo, and picking labels. */
public class PublishTest extends AcademicTestBase {

    /**
     * Peeks so the request stays queued for answer(). Fails the test if the started screen is not
     * of class c, then builds the screen from the very intent the caller sent.
     */
    static <T extends Activity> T forResult(Activity a, Class<T> c) throws InterruptedException {
        Intent intent = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals(c.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(c, intent).setup().get();
        settle();
        return screen;
    }

    /** Hands what screen finished with back to the screen that started it. */
    static void answer(Activity from, Activity to) throws InterruptedException {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        // The result code and data are whatever the finished screen set. The request's own intent
        // is passed so the receiver matches it to its request.
        shadowOf(from).receiveResult(request.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        settle();
    }

    @Test
    public void discussionWithLabelAndPhotoIsPublishedAndListed() throws Exception {
        login("1");
        View tab = open().getView();
        // tv_RightImag1 goes straight to publishing a case discussion, as the toolbar title shows.
        click(tab.findViewById(R.id.tv_RightImag1));
        AcademicShareAty share = forResult(main, AcademicShareAty.class);
        assertEquals("发表病例讨论", ((TextView) share.findViewById(R.id.toolbar_title)).getText().toString());
        ((TextView) share.findViewById(R.id.et_main)).setText("患者女，45岁，反复胸闷。");
        // With a body but no title, publishing is refused with a toast and the screen stays open.
        click(share.findViewById(R.id.tv_RightText));
        assertEquals("标题不能为空", toast());
        assertFalse(share.isFinishing());
        ((TextView) share.findViewById(R.id.et_Title)).setText("胸闷待查一例");

        click(share.findViewById(R.id.tv_addLabel));
        SearchLabelAty labels = forResult(share, SearchLabelAty.class);
        ViewGroup chips = (ViewGroup) labels.findViewById(R.id.flowLayout);
        assertEquals("房颤", ((TextView) chips.getChildAt(0)).getText().toString()); // most used tag of 心血管内科
        click(chips.getChildAt(0));
        // Handing the picked label back adds it as the first chip on the publish screen.
        answer(share, labels);
        assertEquals("房颤", ((TextView) ((ViewGroup) share.findViewById(R.id.flowLayout)).getChildAt(0)).getText().toString());

        RecyclerView photos = (RecyclerView) share.findViewById(R.id.rv);
        // Tapping the first photo slot starts a GET_CONTENT request. The four-byte file written
        // below is what that request is answered with, and only its length is checked after
        // upload.
        click(row(photos, 0).findViewById(R.id.img));
        File picture = new File(share.getCacheDir(), "ecg.png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        ShadowActivity.IntentForResult pick = shadowOf(share).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(share).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Choosing a picture opens a caption dialog, and the caption is kept with two ideographic
        // spaces in front.
        AlertDialog caption = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(caption).getView()).setText("心电图");
        click(caption.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("\u3000\u3000心电图", text(row(photos, 0), R.id.tv_DescribeText));

        click(share.findViewById(R.id.tv_RightText));
        assertEquals("发表成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        Map<String, Object> saved = server.db.find("article", "ATitle", "胸闷待查一例");
        // A case discussion is saved with AType "3". Labels, captions and picture URLs are stored
        // as lists in the order they were added.
        assertEquals("3", saved.get("AType"));
        assertEquals(Arrays.asList("房颤"), saved.get("AKeyWord"));
        assertEquals(Arrays.asList("\u3000\u3000心电图"), saved.get("APicDescribe"));
        List<?> pics = (List<?>) saved.get("APicUrl");
        // Reading the first picture back through page() gives the four bytes written above, so the
        // file was uploaded whole.
        assertEquals(4, page(String.valueOf(pics.get(0))).length());
        // Delivering the publish result to the main screen reloads the tab, and the new discussion
        // becomes the first article.
        answer(main, share);
        assertEquals("胸闷待查一例", text(row((RecyclerView) tab.findViewById(R.id.rv), 1), R.id.tv_Title));
    }

    @Test
    public void publishingNeedsLoginAndCertification() throws Exception {
        View tab = open().getView();
        click(tab.findViewById(R.id.tv_RightImag2));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("请先登录", toast());
        // Doctor 3 is not certified, so publishing leads to the certification screen, which is
        // started without asking for a result.
        login("3");
        tab = open().getView();
        click(tab.findViewById(R.id.tv_RightImag1));
        assertEquals(MineAuthAty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login("1");
        tab = open().getView();
        click(tab.findViewById(R.id.tv_RightImag2));
        // When the doctor is logged in and certified, tv_RightImag2 first opens a popup. Its first
        // entry starts the publish screen with type "1".
        click(((ViewGroup) ArticleListTest.popup()).getChildAt(0)); // 发表学术分享
        AcademicShareAty share = forResult(main, AcademicShareAty.class);
        assertEquals("1", share.getIntent().getStringExtra("type"));
        assertEquals("发表学术分享", ((TextView) share.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void labelsAreFilteredAndRemembered() throws Exception {
        login("1");
        AcademicShareAty share = Robolectric.buildActivity(AcademicShareAty.class,
                new Intent().putExtra("type", "1")).setup().get();
        click(share.findViewById(R.id.tv_addLabel));
        SearchLabelAty labels = forResult(share, SearchLabelAty.class);
        ListView list = (ListView) labels.findViewById(R.id.list_search);
        EditText search = (EditText) labels.findViewById(R.id.edt_tool_search);
        // A search with no match hides the list and shows the empty text.
        search.setText("zz");
        assertEquals("没有发现数据", ((TextView) labels.findViewById(R.id.txt_empty)).getText().toString());
        assertEquals(View.GONE, list.getVisibility());
        // "st" finds "Stent", so the match ignores letter case.
        search.setText("st");
        assertEquals("Stent", list.getAdapter().getItem(0));
        assertEquals(View.GONE, labels.findViewById(R.id.txt_empty).getVisibility());
        shadowOf(list).performItemClick(0);
        // Picking an entry returns it in the "label" extra and finishes the picker.
        assertEquals("Stent", shadowOf(labels).getResultIntent().getStringExtra("label"));
        assertTrue(labels.isFinishing());
        click(share.findViewById(R.id.tv_addLabel));
        labels = forResult(share, SearchLabelAty.class);
        // When opened again, the picker lists the last chosen label first, before anything is
        // typed.
        assertEquals("Stent", ((ListView) labels.findViewById(R.id.list_search)).getAdapter().getItem(0));
    }
}
