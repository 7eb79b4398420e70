/*
 * Exercises the news tab (tab 1 of MainActivity) and its channel settings: the city's channel list
 * and its copy in TitleCacheDao, paged news lists with pull-to-refresh and a footer, the news
 * details screen, and editing followed channels. openNews builds MainActivity and returns the
 * DynamicFrag. page and list switch the ViewPager and lay the window out so the pages bind rows.
 * settings keeps the for-result request in request, so a test can later return DynamicSettingAty's
 * result to main. Intents passed between screens go through parceled, so extras arrive as copies
 * as they would on a device.
 */
package com.daldedex.hospital.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.daldedex.hospital.AppTestCase;
import com.daldedex.hospital.R;
import com.daldedex.hospital.entities.DynamicTitleEntities;
import com.daldedex.hospital.titlecache.TitleCacheDao;
import com.daldedex.hospital.ui.activity.MainActivity;
import com.daldedex.hospital.ui.activity.academic.AcademicShareAty;
import com.daldedex.hospital.ui.activity.academic.CaseDetailsAty;
import com.daldedex.hospital.ui.activity.dynamic.DynamicSettingAty;
import com.daldedex.hospital.ui.frag.DynamicChildFrag;
import com.daldedex.hospital.ui.frag.DynamicFrag;
import com.daldedex.hospital.ui.frag.DynamicFragAbandon;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The 协会动态 tab, started as the app starts, against the backend stand-in. */
public class NewsTest extends AppTestCase {
    /**
     * Set by openNews and rebuilt at every call, so a second openNews in one test gets a fresh
     * activity.
     */
    MainActivity main;
    /**
     * Set by settings(); tests later pass request.intent to receiveResult, so settings must run
     * first.
     */
    ShadowActivity.IntentForResult request;

    @Test
    public void channelsOfTheCityAreCachedAndReadFromTheCacheNextTime() throws Exception {
        // The first tab is fixed and the other three come from the server. The cache holds only
        // those three, sublist 1 to 4.
        List<String> tianjin = Arrays.asList("推荐", "天津市医师协会", "天津市医学会", "天津市心血管病学会");
        assertEquals(tianjin, tabs(openNews()));
        assertEquals(tianjin.subList(1, 4), cache());
        // With the society table emptied, the second start can only get its channels from the
        // cache.
        server.db.table("society").clear();
        assertEquals(tianjin, tabs(openNews()));
    }

    @Test
    public void aFailedFirstLoadIsMadeAgainAtTheNextStart() throws Exception {
        // The chief.server property is pointed at an unreachable address, so the first start shows
        // only the fixed tab. After it is set back, the next start loads all four, so the failure
        // is not cached.
        System.setProperty("chief.server", "127.0.0.1:1");
        assertEquals(Arrays.asList("推荐"), tabs(openNews()));
        System.setProperty("chief.server", server.address());
        assertEquals(4, tabs(openNews()).size());
    }

    @Test
    public void newsOfAChannelPageToTheEndAndRefresh() throws Exception {
        DynamicFrag news = openNews();
        RecyclerView rv = list(news, 0);
        // Row 0 is the banner header; the second child group inside it holds 3 views.
        View banner = row(rv, 0).findViewById(R.id.headerView);
        assertEquals(3, ((ViewGroup) ((ViewGroup) banner).getChildAt(1)).getChildCount());
        assertEquals("医师协会年会通知", text(row(rv, 1), R.id.tv_Title));
        assertEquals("2017-09-28", text(row(rv, 1), R.id.tv_Time));
        // Binding the last row (the footer) asks for the next page. After three rounds the list
        // holds 1 header + 14 news + 1 footer = 16 rows, and the footer at index 15 says there is
        // no more data.
        for (int i = 0; i < 3; i++) {
            row(rv, rv.getAdapter().getItemCount() - 1);
            settle();
        }
        assertEquals(1 + 14 + 1, rv.getAdapter().getItemCount());
        assertEquals("没有更多数据了", ((TextView) row(rv, 15)).getText().toString());

        // Refresh goes back to the first page: 1 + 10 + 1 = 12 rows, so a page holds 10 news and
        // the second page held 4. The spinner must be off afterwards.
        pull(news, 0);
        assertEquals(1 + 10 + 1, rv.getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) rv.getParent()).isRefreshing());
    }

    @Test
    public void failedRequestsStopTheSpinnerAndTheFooter() throws Exception {
        DynamicFrag news = openNews();
        RecyclerView rv = list(news, 1);
        // The server is pointed away before the refresh, so the spinner must still stop when the
        // request fails.
        System.setProperty("chief.server", "127.0.0.1:1");
        pull(news, 1);
        assertFalse(((SwipeRefreshLayout) rv.getParent()).isRefreshing());
        // Row 11 is the footer after the header and 10 news. Binding it starts the next-page
        // request, which fails and turns the footer into a tap-to-retry row.
        row(rv, 11);
        settle();
        TextView footer = (TextView) row(rv, 11);
        assertEquals("加载失败，点击重试", footer.getText().toString());

        System.setProperty("chief.server", server.address());
        // With the server back, the click retries. Binding the footer again loads the page, so row
        // 12 is the first news of page two.
        footer.performClick();
        row(rv, 11);
        settle();
        assertEquals("医师协会表彰公告", text(row(rv, 12), R.id.tv_Title));
    }

    @Test
    public void aNewsItemOpensItsDetailsToCollectAndReply() throws Exception {
        login("1");
        DynamicFrag news = openNews();
        RecyclerView rv = list(news, 0);
        ((ViewGroup) ((ViewGroup) row(rv, 0).findViewById(R.id.headerView)).getChildAt(0)).getChildAt(0).performClick();
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals("天津市医师协会2017年会开幕", banner.getStringExtra("title"));
        row(rv, 1).performClick();
        CaseDetailsAty details = next(main, CaseDetailsAty.class);
        assertEquals("Dynamic", details.getIntent().getStringExtra("from"));
        // item carries the article's SAid. The WebView must load the details page for that id.
        String said = details.getIntent().getStringExtra("item");
        assertEquals("医师协会年会通知", server.db.find("sarticle", "SAid", said).get("SATitle"));
        assertTrue(shadowOf((android.webkit.WebView) details.findViewById(R.id.web_CaseDetails)).getLastLoadedUrl()
                .endsWith("/chief/sartDetail.php?id=" + said));
        click(details.findViewById(R.id.tv_heart));
        // Scans all of member 1's collect rows, since other rows may exist, for one with CAid
        // equal to the article id and CAType "2".
        boolean collected = false;
        for (Map<String, Object> collect : server.db.where("collect", "Mid", "1")) {
            collected |= said.equals(collect.get("CAid")) && "2".equals(collect.get("CAType"));
        }
        assertTrue(collected);

        // The reply screen returns RESULT_OK, and the sreply row it saved points back to the
        // article through AOriginalId.
        click(details.findViewById(R.id.tv_Compile));
        ShadowActivity.IntentForResult request = shadowOf(details).getNextStartedActivityForResult();
        AcademicShareAty reply = Robolectric.buildActivity(AcademicShareAty.class, request.intent).setup().get();
        ((TextView) reply.findViewById(R.id.et_main)).setText("会议很有收获");
        click(reply.findViewById(R.id.tv_RightText));
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        assertEquals(said, server.db.find("sreply", "AContent", "会议很有收获").get("AOriginalId"));
    }

    @Test
    public void followedChannelsAreEditedAndTheTabsFollow() throws Exception {
        DynamicFrag news = openNews();
        DynamicSettingAty setting = settings(news);
        RecyclerView mine = (RecyclerView) setting.findViewById(R.id.rv);
        RecyclerView city = (RecyclerView) setting.findViewById(R.id.rv_City);
        assertEquals("天津市协会", text(setting.getWindow().getDecorView(), R.id.tv_Title_Dynamic));
        // Followed channels show 不再关注 in the city list, so city row 1 starts out followed.
        assertEquals("不再关注", text(row(city, 1), R.id.tv_delete));

        // Trace: mine starts as [医师协会, 医学会, 心血管]. Unfollowing city row 1 drops 医学会, removing mine
        // row 0 drops 医师协会, and following city row 0 again appends it, giving [心血管, 医师协会].
        row(city, 1).findViewById(R.id.tv_delete).performClick();
        settle();
        row(mine, 0).findViewById(R.id.tv_delete).performClick();
        settle();
        assertEquals("关注", text(row(city, 0), R.id.tv_delete));
        row(city, 0).findViewById(R.id.tv_delete).performClick();
        settle();
        assertEquals(Arrays.asList("天津市心血管病学会", "天津市医师协会"), titles(mine));
        // Dragging row 1 onto row 0 swaps the two.
        drag(mine, 1, 0);
        assertEquals(Arrays.asList("天津市医师协会", "天津市心血管病学会"), titles(mine));

        // Back sets RESULT_OK. The parceled result intent is handed to main, whose tabs and cache
        // then follow the edited order, and page 2 loads the news of its channel.
        setting.findViewById(R.id.tv_LeftBack).performClick();
        ShadowActivity done = shadowOf(setting);
        assertEquals(Activity.RESULT_OK, done.getResultCode());
        shadowOf(main).receiveResult(request.intent, done.getResultCode(), parceled(done.getResultIntent()));
        settle();
        List<String> tabs = Arrays.asList("推荐", "天津市医师协会", "天津市心血管病学会");
        assertEquals(tabs, tabs(news));
        assertEquals(tabs.subList(1, 3), cache());
        assertEquals("心血管病学会高血压防治讲座", text(row(list(news, 2), 0), R.id.tv_Title));
    }

    /**
     * The older fragment is added after openNews, so the cache is already filled. It must show the
     * same four tabs and, after an edit, the edited ones.
     */
    @Test
    public void theOlderNewsScreenShowsTheCachedChannelsAndKeepsTheEditedOnes() throws Exception {
        openNews();
        DynamicFragAbandon news = new DynamicFragAbandon();
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, news).commitNow();
        assertEquals(Arrays.asList("推荐", "天津市医师协会", "天津市医学会", "天津市心血管病学会"), tabs(news));
        assertEquals("医师协会年会通知", text(row(list(news, 1), 1), R.id.tv_Title));

        DynamicSettingAty setting = settings(news);
        assertEquals("天津市协会", text(setting.getWindow().getDecorView(), R.id.tv_Title_Dynamic));
        // Removing the first followed channel (医师协会) leaves [推荐, 医学会, 心血管] in the tabs.
        row((RecyclerView) setting.findViewById(R.id.rv), 0).findViewById(R.id.tv_delete).performClick();
        settle();
        setting.findViewById(R.id.tv_LeftBack).performClick();
        shadowOf(main).receiveResult(request.intent, shadowOf(setting).getResultCode(), parceled(shadowOf(setting).getResultIntent()));
        List<String> tabs = Arrays.asList("推荐", "天津市医学会", "天津市心血管病学会");
        assertEquals(tabs, tabs(news));
        assertEquals(tabs.subList(1, 3), cache());
        assertEquals("心血管病学会高血压防治讲座", text(row(list(news, 2), 0), R.id.tv_Title));
    }

    @Test
    public void anotherCityListsItsAssociations() throws Exception {
        DynamicSettingAty setting = settings(openNews());
        setting.findViewById(R.id.ll_City).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = views(picker.getWindow().getDecorView(), new ArrayList<View>());
        for (View v : views) {
            // The first NumberPicker found is the province. setValue does not notify the listener,
            // so the listener is called by hand with the new value.
            if (v instanceof NumberPicker) {
                NumberPicker province = (NumberPicker) v;
                province.setValue(Arrays.asList(province.getDisplayedValues()).indexOf("河北省"));
                shadowOf(province).getOnValueChangeListener().onValueChange(province, 1, province.getValue());
                break;
            }
        }
        // Clicks every view whose text is 确定, which confirms the picker.
        for (View v : views) {
            if (v instanceof TextView && "确定".equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        settle();
        // The other city lists one association, not yet followed.
        assertEquals("石家庄市协会", text(setting.getWindow().getDecorView(), R.id.tv_Title_Dynamic));
        RecyclerView city = (RecyclerView) setting.findViewById(R.id.rv_City);
        assertEquals(Arrays.asList("石家庄市医学会"), titles(city));
        assertEquals("关注", text(row(city, 0), R.id.tv_delete));
    }

    /** Starts the app as its launcher does and opens the 协会动态 tab. */
    DynamicFrag openNews() throws InterruptedException {
        main = Robolectric.setupActivity(MainActivity.class);
        settle();
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(1).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DynamicFrag) {
                layout(main.getWindow().getDecorView(), 800);
                settle();
                return (DynamicFrag) f;
            }
        }
        throw new AssertionError("no news tab");
    }

    /** Opens the channel settings from the gear of the news tab, as the tab starts them. */
    DynamicSettingAty settings(Fragment news) throws InterruptedException {
        news.getView().findViewById(R.id.tv_RightImag1).performClick();
        request = shadowOf(main).getNextStartedActivityForResult();
        DynamicSettingAty setting = Robolectric.buildActivity(DynamicSettingAty.class, parceled(request.intent)).setup().get();
        settle();
        return setting;
    }

    /**
     * Settles first so pending channel loads reach the TabLayout before its tab texts are read.
     */
    static List<String> tabs(Fragment news) throws InterruptedException {
        settle();
        TabLayout tabs = (TabLayout) news.getView().findViewById(R.id.tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        return names;
    }

    /**
     * Channel names of every cached row, in the order queryAll returns them.
     */
    List<String> cache() {
        List<String> names = new ArrayList<>();
        for (DynamicTitleEntities.DataBean title : new TitleCacheDao(main).queryAll()) {
            names.add(title.getSCateName());
        }
        return names;
    }

    /** The page of channel index, once the pager has shown it and its first news have come. */
    DynamicChildFrag page(Fragment news, int index) throws InterruptedException {
        ViewPager pager = (ViewPager) news.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        layout(main.getWindow().getDecorView(), 800);
        settle();
        return (DynamicChildFrag) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    RecyclerView list(Fragment news, int index) throws InterruptedException {
        return (RecyclerView) page(news, index).getView().findViewById(R.id.rv);
    }

    /** Pulls the list of page index down, as the spinner's gesture does. */
    void pull(DynamicFrag news, int index) throws InterruptedException {
        DynamicChildFrag page = page(news, index);
        ((SwipeRefreshLayout) page.getView().findViewById(R.id.swipeLayout)).setRefreshing(true);
        page.onRefresh();
        settle();
    }

    /** Lays a view out at 480 px wide; a short window shows no list's footer, a tall one shows all rows. */
    static void layout(View root, int height) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, height);
    }

    static List<String> titles(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            names.add(text(row(rv, i), R.id.tv_Title));
        }
        return names;
    }

    /** Long-presses row from and drags it onto row to. */
    static void drag(RecyclerView rv, int from, int to) throws InterruptedException {
        // Touches the centre of the source row and waits 1 s, longer than the long-press timeout,
        // before moving. Four moves cover a quarter of the way each, to 2 px below the target's
        // top, then UP lands there.
        View source = row(rv, from);
        float x = source.getWidth() / 2f, y = source.getTop() + source.getHeight() / 2f;
        float toY = row(rv, to).getTop() + 2;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int step = 1; step <= 4; step++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y + (toY - y) * step / 4, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The intent as the system hands it on between screens: a copy through a parcel. */
    static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to 0 so createFromParcel reads from the start. The copy shares no objects with
        // intent.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /**
     * Collects v and all its descendants depth first, each parent before its children, into all.
     */
    static List<View> views(View v, List<View> all) {
        all.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), all);
            }
        }
        return all;
    }
}
