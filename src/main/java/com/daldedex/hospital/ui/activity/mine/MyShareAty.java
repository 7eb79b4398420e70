/*
 * Shows a paged, pull-to-refresh list of articles for the id passed in as the "Did" extra. Page
 * numbers start at 1: initListeners and onRefresh reset to page 1, onLoadMoreRequested advances
 * the page, and onResult uses the current page to decide whether to replace or append. Swipe
 * refresh is turned off while a load-more request is pending and turned back on when its result
 * arrives, so a refresh cannot reset page in the middle of it.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldedex.hospital.R;
import com.daldedex.hospital.adapter.AcademicAdapter;
import com.daldedex.hospital.callback.HomeCallbacks;
import com.daldedex.hospital.entities.AcademicListEntities;
import com.daldedex.hospital.entities.BannerEntities;
import com.daldedex.hospital.entities.OrderNotifyEntities;
import com.daldedex.hospital.entities.SectionEntities;
import com.daldedex.hospital.presenter.ContentPresenter;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.HospitalConstants;

import java.util.ArrayList;

public class MyShareAty extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        HomeCallbacks.HomeCallback<AcademicListEntities> {

    ContentPresenter<AcademicListEntities> articlePresenter;
    SharedPreferences preferences;

    ArrayList<AcademicListEntities.DataBean> articleList;
    AcademicAdapter articleAdapter;

    /**
     * Set before every request and read in onResult to tell a fresh load (1) from an appended
     * page. It is stepped back when a later page comes back empty.
     */
    int page = 1;

    /**
     * Read from the "Did" extra and passed on unchanged; it is null when the extra is absent.
     */
    String did;

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.frag_academic;
    }

    @Override
    public void initData() {
        // Any non-null "title" extra, whatever its text, selects the academic-share title. Only
        // when the extra is absent is the "my shares" title used.
        setTitleBar(getIntent().getStringExtra("title") != null ? "学术分享" : "我的分享", true, true)
                .showBackButton();
        did = getIntent().getStringExtra("Did");
        preferences = getSharedPreferences(HospitalConstants.infoPrefsName, Context.MODE_PRIVATE);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        articleList = new ArrayList<>();
        articleAdapter = new AcademicAdapter(this, R.layout.apt_academic, articleList);
        // Load-more is tied to mRv so the adapter requests the next page when the user scrolls to
        // the end.
        articleAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(articleAdapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        articlePresenter = new ContentPresenter<>(this, this);
        page = 1;
        // Only did and the page are filled in, and the other filter positions get empty strings.
        // The page is sent as text, for example "1".
        articlePresenter.loadAcademicList("http://api.example/chief/searchArticle.php",
                did, "", "", "", "", "", "" + page);
    }

    @Override
    public void onRefresh() {
        page = 1;
        articlePresenter.loadAcademicList("http://api.example/chief/searchArticle.php",
                did, "", "", "", "", "", "" + page);
    }

    @Override
    public void onResult(AcademicListEntities entities) {
        // Page 1 always replaces the list, even with an empty reply, so earlier results never
        // linger. It also stops the refresh spinner and turns load-more back on.
        if (page == 1) {
            if (entities.getData().size() > 0) {
                articleList.clear();
                articleList.addAll(entities.getData());
                articleAdapter.setNewData(articleList);
            } else {
                articleList.clear();
                articleAdapter.setNewData(articleList);
            }
            mSwipeRefreshLayout.setRefreshing(false);
            articleAdapter.setEnableLoadMore(true);
        } else {
            // Later pages append. For example, 20 shown rows plus 10 new ones give 30.
            if (entities.getData().size() > 0) {
                articleList.addAll(entities.getData());
                articleAdapter.setNewData(articleList);
                articleAdapter.setEnableLoadMore(true);
            } else {
                // An empty page undoes the increment. If page 3 returns nothing, page goes back to
                // 2 so a later load-more asks for 3 again, and loadMoreEnd marks the end of the
                // list.
                page--;
                articleAdapter.loadMoreEnd(false);
            }
            // Turns back on the swipe refresh that onLoadMoreRequested switched off.
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onSectionLoaded(SectionEntities entities) {

    }

    @Override
    public void onBannerLoaded(BannerEntities entities) {

    }

    @Override public void onOrderNotifyLoaded(OrderNotifyEntities entities) { }


    @Override
    public void onLoadMoreRequested() {
        // Refresh is disabled before the increment so a pull cannot reset page to 1 while this
        // page is still loading.
        mSwipeRefreshLayout.setEnabled(false);
        page++;
        articlePresenter.loadAcademicList("http://api.example/chief/searchArticle.php",
                did, "", "", "", "", "", "" + page);
    }
}
