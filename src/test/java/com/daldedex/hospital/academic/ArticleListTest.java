/*
 * Robolectric tests for the academic tab's article list. Each test opens the tab with open(),
 * reads rows of its RecyclerView through row() and text(), edits records in server.db, and calls
 * settle() so pending replies reach the views before it asserts. Row 0 is the header, the articles
 * follow, and a load-more footer comes last, so counts are written as header plus articles plus
 * footer.
 */
package com.daldedex.hospital.academic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.daldedex.hospital.R;
import com.daldedex.hospital.ui.activity.specialist.BannerWeb;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** The article list of the 学术 tab, its filters, banners and the appointment reminder. */
public class ArticleListTest extends AcademicTestBase {

    @Test
    public void listPagesRefreshesAndEnds() throws Exception {
        // Index 1 is the first article because index 0 is the header.
        RecyclerView rv = (RecyclerView) open().getView().findViewById(R.id.rv);
        assertEquals("房颤抗凝的出血风险评估", text(row(rv, 1), R.id.tv_Title));
        assertEquals("学术文章", text(row(rv, 1), R.id.tv_Type));
        assertEquals(1 + 10 + 1, rv.getAdapter().getItemCount()); // header, page 1, load-more footer
        // Row 11 is the footer after page 1's ten articles. Asking for it starts the next page,
        // and settle() lets page 2 add its two articles, which gives 1 + 12 + 1.
        row(rv, 11);
        settle();
        assertEquals("全膝关节置换术后康复", text(row(rv, 11), R.id.tv_Title));
        assertEquals(1 + 12 + 1, rv.getAdapter().getItemCount());
        // Row 13 is now the footer. The first request fetches page 3, which is empty, and the
        // second shows that reaching the footer again loads nothing more.
        row(rv, 13);
        settle();
        row(rv, 13);
        settle();
        assertEquals(1 + 12 + 1, rv.getAdapter().getItemCount()); // the empty page 3 ends the list
        // The article with Aid 12 is changed on the server and the list is refreshed. The result
        // shows that a refresh reloads only page 1, drops page 2, and shows the new title instead
        // of a kept row.
        server.db.find("article", "Aid", "12").put("ATitle", "改过的标题");
        academic.onRefresh();
        settle();
        assertEquals(1 + 10 + 1, rv.getAdapter().getItemCount());
        assertEquals("改过的标题", text(row(rv, 1), R.id.tv_Title));
    }

    @Test
    public void filtersByDepartmentAndType() throws Exception {
        View root = open().getView();
        RecyclerView rv = (RecyclerView) root.findViewById(R.id.rv);
        // Opening the department popup also shows the dimming layer ll_Black, and picking a
        // department hides it again.
        click(root.findViewById(R.id.tv_Departments));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_Black).getVisibility());
        RecyclerView left = (RecyclerView) popup().findViewById(R.id.rv_Left);
        click(row(left, 2)); // 全部, 内科, 外科
        RecyclerView right = (RecyclerView) popup().findViewById(R.id.rv_Right);
        assertEquals("骨科", text(row(right, 0), R.id.tv_LvLeft));
        click(row(right, 0));
        assertEquals(View.GONE, root.findViewById(R.id.ll_Black).getVisibility());
        // Subtracting the header and the footer leaves the four articles of the chosen department.
        assertEquals(4, rv.getAdapter().getItemCount() - 2);
        click(root.findViewById(R.id.tv_Type));
        // The type filter applies on top of the department, so one case discussion is left:
        // header, one article, footer.
        click(((ViewGroup) popup()).getChildAt(3)); // 全部, 学术分享, 学术文章, 病例讨论
        assertEquals(1 + 1 + 1, rv.getAdapter().getItemCount());
        assertEquals("股骨颈骨折老年患者手术时机", text(row(rv, 1), R.id.tv_Title));
    }

    @Test
    public void aDepartmentPickedWhileTheNextPageLoadsShowsItsOwnList() throws Exception {
        RecyclerView rv = (RecyclerView) open().getView().findViewById(R.id.rv);
        academic.onLoadMoreRequested(); // the footer came into view
        // The loop spins until the HTTP client has no running calls. At that point page 2's reply
        // is in, but its result has not yet been shown on the main thread.
        while (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(20); // page 2 has answered and waits to be shown
        }
        // The department is picked before that late page is shown. The assertions check that it is
        // not added to the new list and that swipe-to-refresh is enabled again.
        academic.onFilterSelected("骨科");
        settle();
        assertEquals(4, rv.getAdapter().getItemCount() - 2);
        assertTrue(((SwipeRefreshLayout) rv.getParent()).isEnabled());
    }

    @Test
    public void bannersShowAndOpenTheirPage() throws Exception {
        ViewPager pager = (ViewPager) ((ViewGroup) open().getView().findViewById(R.id.headerView)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        click(pager.getChildAt(0));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(BannerWeb.class.getName(), web.getComponent().getClassName());
        assertEquals("http://serv2.medshare.example/chief/artDetail.php?id=1", web.getStringExtra("url"));
        academic.onHeaderClick(1); // contenttype 2: the content field is the page
        assertEquals("http://serv2.medshare.example/chief/artDetail.php?id=2",
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void loggedInDoctorIsRemindedOfTomorrowsSurgery() throws Exception {
        Map<String, Object> order = new LinkedHashMap<>(server.db.find("order", "expertId", "1"));
        order.put("orderType", "2");
        // The order copies one of expert 1's orders, turned into a surgery (orderType 2) dated one
        // day (86,400,000 ms) from now at 08:00. Digits and ':' are not pattern letters in
        // SimpleDateFormat, so they are written as they stand.
        order.put("orderDate", new SimpleDateFormat("yyyy-MM-dd 08:00").format(new Date(System.currentTimeMillis() + 86400000L)));
        server.db.insert("order", order);
        login("1");
        open();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("您明天有预约的手术", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    /**
     * Returns the content view of the latest PopupWindow the app showed. PublishTest uses it too.
     */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
