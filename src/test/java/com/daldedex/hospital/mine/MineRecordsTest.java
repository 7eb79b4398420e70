/*
 * Tests for the my-tab record screens: visit times, practice record, notifications, feedback and
 * settings. Each test logs in a doctor, opens the my tab, clicks an entry, and checks toasts,
 * finished screens and the rows left in server.db. The visit-time screen is started for a result
 * with request code 1. visitScreen() builds it from that request and keeps the request in start,
 * so the list can be answered with receiveResult() once the screen has finished.
 */
package com.daldedex.hospital.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldedex.hospital.R;
import com.daldedex.hospital.ui.activity.mine.FeedbackHistoryAty;
import com.daldedex.hospital.ui.activity.mine.MineNotify;
import com.daldedex.hospital.ui.activity.mine.MineNotifyDetailsAty;
import com.daldedex.hospital.ui.activity.mine.MinePracticeAty;
import com.daldedex.hospital.ui.activity.mine.MineProblemFeedback;
import com.daldedex.hospital.ui.activity.mine.MineSettingAty;
import com.daldedex.hospital.ui.activity.mine.MineVisitTime;
import com.daldedex.hospital.ui.activity.mine.ModPassWordAty;
import com.daldedex.hospital.ui.activity.mine.SettingVisitTime;
import com.daldedex.hospital.ui.activity.specialist.BannerWeb;
import com.daldedex.hospital.utils.HospitalConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

public class MineRecordsTest extends MineTestBase {

    /**
     * Holds the last request taken for a result. Each visitScreen() call and the settings test
     * overwrite it.
     */
    ShadowActivity.IntentForResult start;

    SettingVisitTime visitScreen(MineVisitTime list) throws Exception {
        start = shadowOf(list).getNextStartedActivityForResult();
        // Both the add button and the edit icons must ask with request code 1.
        assertEquals(1, start.requestCode);
        SettingVisitTime s = Robolectric.buildActivity(SettingVisitTime.class, start.intent).setup().get();
        settle();
        return s;
    }

    @Test
    public void visitTimesListAddEditDelete() throws Exception {
        login("1");
        openMine();
        click(main, R.id.ct_Visit);
        MineVisitTime list = next(main, MineVisitTime.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        // Each row shows the weekday, the half-day, and the start and end times.
        assertEquals("星期一 上午 08:00~11:30", text(row(rv, 0), R.id.tv_Time));

        click(list, R.id.tv_RightText);
        SettingVisitTime add = visitScreen(list);
        // Saving before every field is picked is refused with a toast.
        click(add, R.id.btn_save);
        assertEquals("请将数据补充完整", toast());
        click(add, R.id.ct_Hospital);
        // The picks below give Hid "2", TDate "2" and the afternoon. Both time dialogs are
        // confirmed at their starting value, which stores the time "01:00~01:00".
        pick(1);
        click(add, R.id.ct_Week);
        pick(2);
        click(add, R.id.ct_Fragment);
        pick(1);
        click(add, R.id.ct_Time);
        press(DialogInterface.BUTTON_POSITIVE);
        click(add, R.id.ct_TimeEnd);
        press(DialogInterface.BUTTON_POSITIVE);
        click(add, R.id.btn_save);
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        // The new row gets Tid 3, after the two rows the list started with.
        Map<String, Object> added = server.db.find("outcall", "Tid", "3");
        assertEquals("2", added.get("Hid"));
        assertEquals("2", added.get("TDate"));
        assertEquals("下午", added.get("TAmPm"));
        assertEquals("01:00~01:00", added.get("Time"));
        // Only the result code is handed back, and the list reloads to show three rows.
        shadowOf(list).receiveResult(start.intent, shadowOf(add).getResultCode(), null);
        settle();
        assertEquals(3, count(list, R.id.rv));

        click(row(rv, 0).findViewById(R.id.iv_Edit));
        SettingVisitTime edit = visitScreen(list);
        // The edit screen is filled from the row, so only the weekday needs changing before
        // saving.
        assertEquals("08:00", right(edit, R.id.ct_Time));
        click(edit, R.id.ct_Week);
        pick(5);
        click(edit, R.id.btn_save);
        assertEquals("修改成功", toast());
        assertEquals("5", server.db.find("outcall", "Tid", "1").get("TDate"));

        click(row(rv, 0).findViewById(R.id.iv_Edit));
        SettingVisitTime delete = visitScreen(list);
        // On the edit screen, the right toolbar text deletes the row, here Tid 1.
        click(delete, R.id.tv_RightText);
        assertEquals("删除成功", toast());
        assertTrue(delete.isFinishing());
        assertNull(server.db.find("outcall", "Tid", "1"));

        click(row(rv, 1).findViewById(R.id.iv_Edit));
        SettingVisitTime offline = visitScreen(list);
        // With the server stopped, the delete fails with a toast and the screen stays open.
        server.stop();
        click(offline, R.id.tv_RightText);
        assertEquals("提交错误", toast());
        assertFalse(offline.isFinishing());
    }

    @Test
    public void practiceRecordViewAndSave() throws Exception {
        login("1");
        openMine();
        click(main, R.id.ct_Practice);
        MinePracticeAty p = next(main, MinePracticeAty.class);
        assertEquals("冠心病介入治疗", text(p, R.id.et_GoodAt));
        type(p, R.id.et_GoodAt, "心力衰竭");
        click(p, R.id.tv_RightText);
        assertEquals("修改成功", toast());
        assertTrue(p.isFinishing());
        assertEquals("心力衰竭", server.db.find("record", "Did", "1").get("DBeGoodAt"));

        // Doctor 2 has no practice record, so the screen starts empty. Saving creates one and
        // shows "提交成功" rather than the "修改成功" of an update.
        HospitalConstants.doctorId = "2";
        MinePracticeAty first = Robolectric.setupActivity(MinePracticeAty.class);
        settle();
        assertEquals("", text(first, R.id.et_practice));
        type(first, R.id.et_practice, "骨科临床十年");
        click(first, R.id.tv_RightText);
        assertEquals("提交成功", toast());
        assertEquals("骨科临床十年", server.db.find("record", "Did", "2").get("Experience"));
    }

    @Test
    public void notificationsReadAllAndDetails() throws Exception {
        login("1");
        openMine();
        // The badge counts two unread notices. Opening the list adds a notice_read row for every
        // notice shown, three for reader 1.
        assertEquals("2", text(main, R.id.badge_Notify));
        click(main, R.id.ct_Notify);
        MineNotify n = next(main, MineNotify.class);
        RecyclerView rv = n.findViewById(R.id.rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(3, server.db.where("notice_read", "readid", "1").size());
        click(row(rv, 1));
        MineNotifyDetailsAty d = next(n, MineNotifyDetailsAty.class);
        assertEquals("学术会议邀请", text(d, R.id.tv_Title));
        // Notice content is indented with an ideographic space.
        assertEquals("　　诚邀您参加本月底的心血管学术年会。", text(d, R.id.tv_Content));

        // Leaving the tab and coming back reloads the badge, which is now hidden.
        click(tab(0));
        click(tab(3));
        assertEquals(View.GONE, main.findViewById(R.id.badge_Notify).getVisibility());
    }

    @Test
    public void feedbackSubmitAndHistory() throws Exception {
        login("1");
        openMine();
        click(main, R.id.ct_Feedback);
        MineProblemFeedback f = next(main, MineProblemFeedback.class);
        click(f, R.id.btn_Submit);
        assertEquals("请填写内容", toast());
        type(f, R.id.et_Content, "希望增加夜间模式");
        click(f, R.id.btn_Submit);
        assertEquals("反馈成功", toast());
        assertTrue(f.isFinishing());
        // Submitting feedback finishes the form and opens the history, newest first. A row without
        // a reply hides ll_Reply.
        FeedbackHistoryAty h = next(f, FeedbackHistoryAty.class);
        RecyclerView rv = h.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("希望增加夜间模式", text(row(rv, 0), R.id.tv_Content));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.ll_Reply).getVisibility());
        assertEquals("回复：感谢建议，已列入计划。", text(row(rv, 1), R.id.tv_Reply));
    }

    @Test
    public void settingsPasswordCacheUpdateAbout() throws Exception {
        login("1");
        openMine();
        click(main, R.id.ct_Setting);
        start = shadowOf(main).getNextStartedActivityForResult();
        MineSettingAty s = Robolectric.buildActivity(MineSettingAty.class, start.intent).setup().get();
        assertEquals("当前版本 1.0", right(s, R.id.ct_version));

        click(s, R.id.ct_modPassWord);
        ModPassWordAty m = next(s, ModPassWordAty.class);
        // A wrong original password is rejected first, then the two new passwords must match. Only
        // then is the new password stored on the server.
        type(m, R.id.et_Original, "000000");
        type(m, R.id.et_New, "abc123");
        type(m, R.id.et_Affirm, "abc123");
        click(m, R.id.tv_RightText);
        assertEquals("原密码错误", toast());
        type(m, R.id.et_Original, "123456");
        type(m, R.id.et_Affirm, "abc124");
        click(m, R.id.tv_RightText);
        assertEquals("两次输入的新密码不一致", toast());
        type(m, R.id.et_Affirm, "abc123");
        click(m, R.id.tv_RightText);
        assertEquals("密码修改成功", toast());
        assertTrue(m.isFinishing());
        assertEquals("abc123", server.db.find("doctor", "Did", "1").get("DPwd"));

        // Clearing a cache that holds a 4096-byte file in a subfolder removes the file, shows the
        // done toast and closes the progress dialog.
        File junk = new File(s.getCacheDir(), "junk/old.bin");
        junk.getParentFile().mkdirs();
        new FileOutputStream(junk).write(new byte[4096]);
        click(s, R.id.ct_cache);
        assertEquals("清理完成", awaitToast());
        assertFalse(junk.exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // In the second clean, a file is written into the cache 300 ms after the clean starts. The
        // loop then polls up to 300 times at 20 ms, about six seconds, idling the looper until the
        // dialog closes, and no toast may appear.
        click(s, R.id.ct_cache);
        Thread.sleep(300);
        new FileOutputStream(new File(s.getCacheDir(), "written.bin")).write(new byte[100]);
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(toast());

        click(s, R.id.ct_version);
        // The server lists a newer version, so a dialog asks whether to upgrade. Confirming
        // downloads the package to external storage and closes the progress dialog.
        assertEquals("是否升级到1.1.0版本？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "hospital-1.1.0.apk").length() > 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Removing the second app_version row leaves no newer version, so checking again shows
        // only the up-to-date toast.
        server.db.table("app_version").remove(1);
        click(s, R.id.ct_version);
        assertEquals("已经是最新版本", toast());

        click(s, R.id.ct_about);
        Intent about = shadowOf(s).getNextStartedActivity();
        assertEquals(BannerWeb.class.getName(), about.getComponent().getClassName());
        assertEquals("http://api.example/chief/about.php", about.getStringExtra("url"));
    }
}
