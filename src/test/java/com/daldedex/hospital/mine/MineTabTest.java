/*
 * Drives the doctor's "我的" tab and the screens it opens, checking both what the views show and
 * what the server's db tables hold afterwards. Each test logs in as a doctor id, builds
 * MainActivity on tab 3 through openMine, then clicks views and follows the intents they start.
 * Robolectric does not launch started activities, so each screen opened for result is built by
 * hand from the captured intent, and its result is handed back with receiveResult. The
 * detailsStart field links details, which opens an appointment, to the later receiveResult call
 * that must pass that same intent.
 */
package com.daldedex.hospital.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldedex.hospital.R;
import com.daldedex.hospital.ui.activity.mine.AppointDetailsAty;
import com.daldedex.hospital.ui.activity.mine.MineAppointAty;
import com.daldedex.hospital.ui.activity.mine.MineAuthAty;
import com.daldedex.hospital.ui.activity.mine.ModifyHospitalAty;
import com.daldedex.hospital.ui.activity.mine.PatientDetailsAty;
import com.daldedex.hospital.ui.activity.mine.PatientHealthRecordAty;
import com.daldedex.hospital.ui.activity.mine.UserInfoAty;
import com.daldedex.hospital.utils.HospitalConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every test rebuilds main through openMine, and details overwrites detailsStart each time, so no
 * screen state is carried from one test to the next.
 */
public class MineTabTest extends MineTestBase {

    /**
     * Doctor 1 starts with two unread appointments and two unread notices, so dot(main, 3) is
     * true. The four read marks below cover every counted item: after them both badges hide and
     * the dot clears.
     */
    @Test
    public void tabShowsProfileEntriesAndUnread() throws Exception {
        login("1");
        openMine();
        assertEquals("张明", text(main, R.id.tv_Name));
        assertEquals("天津医科大学总医院 主任医师", text(main, R.id.tv_Hospital));
        assertEquals("已认证", text(main, R.id.tv_Auth));
        assertEquals("2", text(main, R.id.badge_Appoint));
        assertEquals("2", text(main, R.id.badge_Notify));
        assertTrue(dot(main, 3));

        // These rows go straight into the db and not through any screen, so the badges are checked
        // only after the tab round trip below has re-opened tab 3.
        for (String poId : new String[]{"1", "3"}) {
            read("order_read", "poid", poId);
        }
        for (String tokenId : new String[]{"2", "3"}) {
            read("notice_read", "tokenid", tokenId);
        }
        // Leaving tab 3 for tab 0 and returning is the step after which the test expects the
        // counts to reflect the new read marks.
        click(tab(0));
        click(tab(3));
        assertEquals(View.GONE, main.findViewById(R.id.badge_Appoint).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.badge_Notify).getVisibility());
        assertFalse(dot(main, 3));
    }

    /**
     * Adds one read-mark row to table, with field set to id. readid is always "1", the same id
     * these tests log in with.
     */
    private void read(String table, String field, String id) {
        Map<String, Object> mark = new LinkedHashMap<>();
        mark.put("readid", "1");
        mark.put(field, id);
        server.db.insert(table, mark);
    }

    /** The details of row position of the appointment page (0 门诊, 1 手术), opened from the list. */
    Intent detailsStart;

    /**
     * Clicks row position of page and checks that the row started AppointDetailsAty for result
     * with request code 1. It stores that intent in detailsStart so the test can return the result
     * later with the same intent, then builds and sets up the details screen from it.
     */
    AppointDetailsAty details(MineAppointAty list, int page, int position) throws Exception {
        // Pages are taken in the order the fragment manager lists them, and each page's list has
        // the id rv.
        RecyclerView rv = list.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.rv);
        click(row(rv, position));
        ShadowActivity.IntentForResult start = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1, start.requestCode);
        detailsStart = start.intent;
        // A for-result start is also recorded as a plain start. Popping it keeps a later
        // getNextStartedActivity on list from returning this old start.
        shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(AppointDetailsAty.class, start.intent).setup().get();
    }

    /**
     * On the 手术 page, row 0 (order 3) is unread and row 1 is read. The test opens row 0 and agrees
     * to it, checks that the new state reaches the list through the activity result, then opens
     * the first 门诊 row.
     */
    @Test
    public void appointmentsByKindReadAndAnswered() throws Exception {
        login("1");
        openMine();
        click(main, R.id.ct_Appoint);
        MineAppointAty list = next(main, MineAppointAty.class);
        // This RecyclerView is kept in surgery and read again after the result comes back, so the
        // same view must show the updated state.
        RecyclerView surgery = list.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv);
        assertEquals(2, surgery.getAdapter().getItemCount());
        View row = row(surgery, 0);
        assertEquals("待确认", text(row, R.id.tv_State));
        assertEquals("天津市第一中心医院 2018-12-22", text(row, R.id.tv_Time));
        assertEquals("本人 赵磊 预约", text(row, R.id.tv_DName));
        assertEquals(View.VISIBLE, row.findViewById(R.id.badge).getVisibility());
        assertEquals(View.GONE, row(surgery, 1).findViewById(R.id.badge).getVisibility());

        // Opening the row hides its badge right away and writes exactly one order_read row for
        // poid 3, this row's order.
        AppointDetailsAty d = details(list, 1, 0);
        assertEquals(View.GONE, row.findViewById(R.id.badge).getVisibility());
        assertEquals(1, server.db.where("order_read", "poid", "3").size());
        settle();
        assertEquals("手术预约详情", text(d, R.id.toolbar_title));
        assertEquals("待确认", right(d, R.id.ct_Status));
        assertEquals("2018-12-22", right(d, R.id.ct_Time));
        assertEquals("张明", right(d, R.id.ct_Specialist));
        assertEquals(2, count(d, R.id.rv));
        // Agreeing sets order 3's status to "9". The button then shows 已同意 and is disabled,
        // tv_Refuse hides, and rv still has its 2 items.
        click(d, R.id.tv_Consent);
        assertEquals("已同意该预约", toast());
        assertEquals("9", server.db.find("order", "poId", "3").get("status"));
        assertEquals("已同意", text(d, R.id.tv_Consent));
        assertFalse(d.findViewById(R.id.tv_Consent).isEnabled());
        assertEquals(View.GONE, d.findViewById(R.id.tv_Refuse).getVisibility());
        assertEquals(2, count(d, R.id.rv));

        // Going back sets RESULT_OK. The test delivers it to list itself, with the intent kept in
        // detailsStart, and row 0 then shows the agreed state.
        d.findViewById(R.id.tv_LeftBack).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        shadowOf(list).receiveResult(detailsStart, shadowOf(d).getResultCode(), null);
        settle();
        assertEquals("已同意", text(row(surgery, 0), R.id.tv_State));

        // An outpatient booking shows its time with hours and minutes where the surgery one shows
        // a date only, and its details hide ll_state.
        AppointDetailsAty outpatient = details(list, 0, 0);
        settle();
        assertEquals(View.GONE, outpatient.findViewById(R.id.ll_state).getVisibility());
        assertEquals("待支付", right(outpatient, R.id.ct_Status));
        assertEquals("2018-12-20 09:30", right(outpatient, R.id.ct_Time));
    }

    /**
     * Follows appointment → patient → health record, then checks a patient id the server does not
     * know.
     */
    @Test
    public void patientDetailsAndHealthRecord() throws Exception {
        login("1");
        openMine();
        click(main, R.id.ct_Appoint);
        MineAppointAty list = next(main, MineAppointAty.class);
        click(row((RecyclerView) list.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv), 0));
        Intent start = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).getNextStartedActivity();
        // Only create() has run at this point, and a click on ct_Patient must start nothing. The
        // same click opens PatientDetailsAty only after start, resume, visible and settle().
        ActivityController<AppointDetailsAty> loading = Robolectric.buildActivity(AppointDetailsAty.class, start).create();
        AppointDetailsAty d = loading.get();
        d.findViewById(R.id.ct_Patient).performClick();
        assertNull(shadowOf(d).getNextStartedActivity());
        loading.start().resume().visible();
        settle();
        click(d, R.id.ct_Patient);
        PatientDetailsAty p = next(d, PatientDetailsAty.class);
        assertEquals("赵磊", right(p, R.id.ct_Name));
        assertEquals("13900000001", right(p, R.id.ct_Phone));
        // Expected age is the current year minus 1960, computed when the test runs so it stays
        // right in any year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1960), right(p, R.id.ct_Age));
        // The name row shows no iv_ctRight icon.
        assertEquals(View.GONE, p.findViewById(R.id.ct_Name).findViewById(R.id.iv_ctRight).getVisibility());

        click(p, R.id.ct_Health);
        PatientHealthRecordAty h = next(p, PatientHealthRecordAty.class);
        assertEquals("172", text(h, R.id.et_Stature));
        assertEquals("A型", text(h, R.id.tv_BloodType));
        assertEquals("父亲冠心病", text(h, R.id.et_Family));
        // The health record is shown read-only: et_Stature is disabled.
        assertFalse(h.findViewById(R.id.et_Stature).isEnabled());
        // This patient's record has one X entry, one test entry and no other entries. The test
        // entry's text is checked below.
        assertEquals(1, count(h, R.id.rv_X));
        assertEquals(1, count(h, R.id.rv_Test));
        assertEquals(0, count(h, R.id.rv_Else));
        assertEquals("血常规", text(row((RecyclerView) h.findViewById(R.id.rv_Test), 0), R.id.tv_content));

        // Patient "9", opened with from = "details", gives a 患者不存在 toast, and the health row then
        // starts no activity.
        PatientDetailsAty missing = Robolectric.buildActivity(PatientDetailsAty.class,
                new Intent().putExtra("patientId", "9").putExtra("from", "details")).setup().get();
        settle();
        assertEquals("患者不存在", toast());
        missing.findViewById(R.id.ct_Health).performClick();
        assertNull(shadowOf(missing).getNextStartedActivity());
    }

    /**
     * Doctor 3 is not authenticated. Submitting needs both photos, sets DAuthState to "2" and
     * copies DImage2 into the info prefs.
     */
    @Test
    public void authenticationWithTwoPhotos() throws Exception {
        login("3");
        openMine();
        assertEquals("未认证", text(main, R.id.tv_Auth));
        click(main, R.id.ct_Auth);
        MineAuthAty a = next(main, MineAuthAty.class);
        // Just opening the screen toasts the current state.
        assertEquals("未认证", toast());
        click(a, R.id.btn_submit);
        assertEquals("请上传医师照和证件照", toast());

        // Both pictures go through the gallery round trip in pickPicture before submit is pressed
        // again.
        pickPicture(a, R.id.iv_Doctor, "doctor.png");
        pickPicture(a, R.id.iv_Card, "card.png");
        click(a, R.id.btn_submit);
        assertEquals("提交成功，请等待审核", toast());
        assertTrue(a.isFinishing());
        Map<String, Object> doctor = server.db.find("doctor", "Did", "3");
        assertEquals("2", doctor.get("DAuthState"));
        assertEquals(doctor.get("DImage2"), a.getSharedPreferences(HospitalConstants.infoPrefsName, Context.MODE_PRIVATE)
                .getString(HospitalConstants.image2Key, null));

        // After the tab round trip the label shows 待审核, and the static HospitalConstants.authState
        // holds the same "2" as the db row.
        click(tab(0));
        click(tab(3));
        assertEquals("待审核", text(main, R.id.tv_Auth));
        assertEquals("2", HospitalConstants.authState);
    }

    @Test
    public void editProfile() throws Exception {
        // Sex is set to 女 before login, so choosing item 0 (男) later is a real change.
        server.db.find("doctor", "Did", "1").put("DSex", "女");
        login("1");
        openMine();
        click(main, R.id.ll_Header);
        // UserInfoAty is built from the intent main started and is only created. Clicking
        // ll_Assistant before start() has no assertion: it only must not throw.
        ActivityController<UserInfoAty> loading = Robolectric.buildActivity(UserInfoAty.class, shadowOf(main).getNextStartedActivity()).create();
        UserInfoAty u = loading.get();
        u.findViewById(R.id.ll_Assistant).performClick();
        loading.start().resume().visible();
        settle();
        assertEquals("心血管内科", text(u, R.id.tv_Section));
        assertEquals("门诊手术都出", text(u, R.id.tv_Type));
        assertEquals("女", text(u, R.id.tv_Sex));
        // find hands back the stored row itself, since the put above reaches the login. That lets
        // this map show every later server update without being fetched again.
        Map<String, Object> doctor = server.db.find("doctor", "Did", "1");

        click(u, R.id.ll_Sex);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        settle();
        assertEquals("男", text(u, R.id.tv_Sex));
        assertEquals("男", doctor.get("DSex"));
        assertEquals("男", u.getSharedPreferences(HospitalConstants.infoPrefsName, Context.MODE_PRIVATE)
                .getString(HospitalConstants.sexKey, null));

        // Section is picked in two steps: pick(1) picks the first-level department and pick(0) the
        // second. Both levels are saved to the row.
        click(u, R.id.ll_Section);
        pick(1);
        pick(0);
        assertEquals("骨科", text(u, R.id.tv_Section));
        assertEquals("外科", doctor.get("DLevel1Department"));
        assertEquals("骨科", doctor.get("DLevel2Department"));
        click(u, R.id.ll_Call);
        pick(1);
        assertEquals("副主任医师", doctor.get("DProfessionalTitle"));
        // Item 2 of the type list is stored as outtype "3". Item 1 of the assistant list stores
        // both aname and assistantId "2".
        click(u, R.id.ll_Type);
        pick(2);
        assertEquals("仅出手术", text(u, R.id.tv_Type));
        assertEquals("3", doctor.get("outtype"));
        click(u, R.id.ll_Assistant);
        pick(1);
        assertEquals("陈助理", doctor.get("aname"));
        assertEquals("2", doctor.get("assistantId"));

        // The hospital screen lists 3 entries, and searching 胸科 narrows them to 1. Clicking that
        // entry saves DHospital and finishes. The result is handed back by hand, and tv_Hospital
        // then shows the new name.
        click(u, R.id.ll_Hospital);
        ShadowActivity.IntentForResult start = shadowOf(u).getNextStartedActivityForResult();
        ModifyHospitalAty m = Robolectric.buildActivity(ModifyHospitalAty.class, start.intent).setup().get();
        settle();
        assertEquals(3, count(m, R.id.rv));
        type(m, R.id.et_Search, "胸科");
        click(m, R.id.iv_Search);
        assertEquals(1, count(m, R.id.rv));
        click(row((RecyclerView) m.findViewById(R.id.rv), 0));
        assertTrue(m.isFinishing());
        assertEquals("天津市胸科医院", doctor.get("DHospital"));
        shadowOf(u).receiveResult(start.intent, shadowOf(m).getResultCode(), null);
        assertEquals("天津市胸科医院", text(u, R.id.tv_Hospital));

        // After the picture is picked, a confirm dialog must be accepted. The upload then stores a
        // DAvatar path under "upload/" and copies that path into the prefs under avatarKey.
        pickPicture(u, R.id.iv_avatar, "avatar.png");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("头像修改成功", toast());
        assertEquals(doctor.get("DAvatar"), u.getSharedPreferences(HospitalConstants.infoPrefsName, Context.MODE_PRIVATE)
                .getString(HospitalConstants.avatarKey, null));
        assertTrue(doctor.get("DAvatar").toString().startsWith("upload/"));
    }
}
