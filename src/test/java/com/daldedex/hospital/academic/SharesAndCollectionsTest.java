/*
 * Tests for article search and for the my-shares and collections screens. Each test opens a screen
 * with a click, takes it with next(), and reads rows of a RecyclerView that has no header and ends
 * in a load-more footer. mine() logs in doctor 2 and switches to the fourth tab so its entries can
 * be clicked. The collections test first adds rows to server.db for that doctor.
 */
package com.daldedex.hospital.academic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldedex.hospital.R;
import com.daldedex.hospital.ui.activity.academic.SearchArticleAty;
import com.daldedex.hospital.ui.activity.mine.MineCollectAty;
import com.daldedex.hospital.ui.activity.mine.MyShareAty;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

/** Searching articles, my shares and my collections (the last two from the 我的 tab). */
public class SharesAndCollectionsTest extends AcademicTestBase {

    @Test
    public void articlesAreSearchedByKeyword() throws Exception {
        click(open().getView().findViewById(R.id.ll_search));
        SearchArticleAty search = next(main, SearchArticleAty.class);
        TextView box = (TextView) search.findViewById(R.id.et_Search);
        RecyclerView rv = (RecyclerView) search.findViewById(R.id.rv_Search);
        click(search.findViewById(R.id.iv_Search)); // an empty box finds every article
        box.setText("房颤");
        // Row 10 is the footer after ten results. Reaching it loads the next page, giving twelve
        // results plus the footer.
        row(rv, 10);
        settle();
        assertEquals(12 + 1, rv.getAdapter().getItemCount()); // the next page is of the words searched
        // The list is measured and laid out at 480 by 300 so touch events can scroll it. The drag
        // goes down at y 280, moves through y 240, 200 and so on to 40 at times 40 to 240 ms, and
        // lifts at y 0, which moves the content up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 300);
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 280, 0)); // the user drags the list up
        for (int y = 240; y > 0; y -= 40) {
            rv.dispatchTouchEvent(MotionEvent.obtain(0, 280 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 280, MotionEvent.ACTION_UP, 100, 0, 0));
        assertTrue(rv.computeVerticalScrollOffset() > 0);
        // Pressing search again replaces all rows with the two keyword matches, shown from row 0.
        click(search.findViewById(R.id.iv_Search));
        assertEquals("房颤抗凝的出血风险评估", text(row(rv, 0), R.id.tv_Title));
        assertEquals("急性心梗合并房颤一例", text(row(rv, 1), R.id.tv_Title));
        assertEquals(2 + 1, rv.getAdapter().getItemCount());
    }

    View mine() throws Exception {
        login("2");
        open();
        click(((ViewGroup) main.findViewById(R.id.tab)).getChildAt(3));
        // Fragment 3 belongs to the fourth tab, and its view holds the entries clicked by the
        // callers.
        return main.getSupportFragmentManager().getFragments().get(3).getView();
    }

    @Test
    public void myShares() throws Exception {
        click(mine().findViewById(R.id.ct_Share));
        MyShareAty shares = next(main, MyShareAty.class);
        assertEquals("我的分享", text(shares.getWindow().getDecorView(), R.id.toolbar_title));
        RecyclerView rv = (RecyclerView) shares.findViewById(R.id.rv);
        assertEquals("运动损伤的早期处理", text(row(rv, 0), R.id.tv_Title));
        // Rows start at index 0, and the extra row is the footer.
        assertEquals(4 + 1, rv.getAdapter().getItemCount()); // doctor 2's four articles
        // a specialist's shares, as SpecialistDetailsAty opens them
        shares = Robolectric.buildActivity(MyShareAty.class, new Intent().putExtra("Did", "3").putExtra("title", "学术分享")).setup().get();
        settle();
        assertEquals("学术分享", text(shares.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("胃食管反流病的生活方式干预", text(row((RecyclerView) shares.findViewById(R.id.rv), 0), R.id.tv_Title));
    }

    @Test
    public void myCollectionsOfArticlesAndNews() throws Exception {
        Map<String, Object> news = server.db.table("sarticle").get(0);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("Mid", "2");
        entry.put("CAid", news.get("SAid"));
        entry.put("CAType", "2");
        server.db.insert("collect", entry);
        // The map is copied before it is changed, so the map already passed to insert stays as it
        // was. The first entry collects the news item as type 2, and the second collects article 1
        // as type 1.
        entry = new LinkedHashMap<>(entry);
        entry.put("CAid", "1");
        entry.put("CAType", "1");
        server.db.insert("collect", entry);
        click(mine().findViewById(R.id.ct_Collect));
        MineCollectAty collections = next(main, MineCollectAty.class);
        ViewPager pager = (ViewPager) collections.findViewById(R.id.viewpager);
        RecyclerView articles = (RecyclerView) collections.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
        assertEquals("冠心病二级预防新进展", text(row(articles, 0), R.id.tv_Title));
        // Switching the pager to page 1 shows the news collections in the second fragment.
        pager.setCurrentItem(1);
        RecyclerView newsList = (RecyclerView) collections.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv);
        assertEquals(news.get("SATitle"), text(row(newsList, 0), R.id.tv_Title));
    }
}
