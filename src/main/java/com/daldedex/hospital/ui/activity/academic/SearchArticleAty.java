/*
 * Searches articles and shows them in a paged list. Tapping the search icon saves the typed
 * keyword, resets page to 1 and asks ContentPresenter for the first page. Reaching the list's end
 * triggers onLoadMoreRequested, which asks for the next page with the saved keyword. onResult
 * replaces the list for page 1 and appends for later pages, while the section, banner and
 * order-notice callbacks are ignored.
 */
package com.daldedex.hospital.ui.activity.academic;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.HomeCallbacks;
import com.daldedex.hospital.adapter.AcademicAdapter;
import com.daldedex.hospital.entities.AcademicListEntities;
import com.daldedex.hospital.entities.BannerEntities;
import com.daldedex.hospital.entities.OrderNotifyEntities;
import com.daldedex.hospital.entities.SectionEntities;
import com.daldedex.hospital.presenter.ContentPresenter;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.KeyboardUtils;

import java.util.ArrayList;

public class SearchArticleAty extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, HomeCallbacks.HomeCallback<AcademicListEntities> {

    @BindView(R.id.et_Search)
    EditText mEtSearch;
    @BindView(R.id.rv_Search)
    RecyclerView mRvSearch;
    ContentPresenter<AcademicListEntities> pagedRequest;
    AcademicAdapter adapter;
    /**
     * Single list shared with the adapter; every update mutates it and hands the same instance
     * back through setNewData.
     */
    ArrayList<AcademicListEntities.DataBean> items;
    /**
     * Page number last requested, sent as a string. It goes up before a load-more request and back
     * down when that page comes back empty.
     */
    int page = 1;
    /**
     * Copy of the search box taken at the last search tap, so later pages keep the same query even
     * if the text has since been edited.
     */
    String keyword = "";

    @Override
    public int getLayoutId() {
        return R.layout.aty_search_article;
    }

    @Override
    public void initData() {
        items = new ArrayList<>();
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvSearch.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new AcademicAdapter(this, R.layout.apt_academic, items);
        adapter.setOnLoadMoreListener(this, mRvSearch);
        mRvSearch.setAdapter(adapter);
        // Any touch on the list hides the soft keyboard; returning false leaves the event to the
        // list, so scrolling still works.
        mRvSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(SearchArticleAty.this);
                return false;
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        pagedRequest = new ContentPresenter<>(this, this);
    }

    @OnClick({R.id.iv_Search, R.id.tv_LeftBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_Search:
                page = 1;
                keyword = mEtSearch.getText().toString();
                // The empty strings fill the other filter arguments of loadAcademicList, leaving
                // only the keyword and page set.
                pagedRequest.loadAcademicList("http://serv2.backend.example/chief/searchArticle.php", "", "", keyword
                        , "", "", "", page + "");
                break;
            case R.id.tv_LeftBack:
                finish();
                break;
        }
    }

    @Override
    public void onResult(AcademicListEntities data) {
        // Page 1 means a fresh search: results replace the list, and an empty reply clears it, so
        // old results never stay under a new query. Load-more is re-enabled in both cases.
        if (page == 1) {//首次加载或下拉刷新
            if (data.getData().size() > 0) {
                items.clear();
                items.addAll(data.getData());
                adapter.setNewData(items);
            } else {//刷新时没有数据的情况下
                items.clear();
                adapter.setNewData(items);
            }
            adapter.setEnableLoadMore(true);
        } else {//加载更多
            if (data.getData().size() > 0) {
                items.addAll(data.getData());
                adapter.setNewData(items);
                adapter.setEnableLoadMore(true);
            } else {//没有更多数据了
                // Example: page goes from 2 to 3 on scroll, page 3 comes back empty, page drops
                // back to 2, and loadMoreEnd(false) marks the end of the list.
                page--;//加载失败页面不增加
                adapter.loadMoreEnd(false);
            }
        }
    }

    @Override
    public void onSectionLoaded(SectionEntities data) {

    }

    @Override
    public void onBannerLoaded(BannerEntities data) {

    }

    @Override
    public void onOrderNotifyLoaded(OrderNotifyEntities data) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so the presenter asks for the next page; onResult undoes
        // it if that page is empty.
        page++;
        pagedRequest.loadAcademicList("http://serv2.backend.example/chief/searchArticle.php", "", "", keyword
                , "", "", "", page + "");
    }
}
