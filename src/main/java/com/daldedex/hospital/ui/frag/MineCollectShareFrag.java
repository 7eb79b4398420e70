/*
 * Loads a collected list page by page through AcademicPresenter and shows it in a RecyclerView;
 * subclasses change collectType and createAdapter. page is the shared state. onRefresh resets it
 * to 1, onLoadMoreRequested increments it, and onResult uses it to decide whether to replace or
 * append the items.
 */
package com.daldedex.hospital.ui.frag;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldedex.hospital.R;
import com.daldedex.hospital.adapter.AcademicAdapter;
import com.daldedex.hospital.callback.AcademicListCallbacks;
import com.daldedex.hospital.entities.AcademicListEntities;
import com.daldedex.hospital.presenter.AcademicPresenter;
import com.daldedex.hospital.ui.base.BaseFragment;

import java.util.ArrayList;

/**
 * 我的收藏: collected academic articles (CAType "1"), paged, with pull to refresh.
 */
public class MineCollectShareFrag extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, AcademicListCallbacks.AcademicListCallback<AcademicListEntities> {

    RecyclerView mRv;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ArrayList<AcademicListEntities.DataBean> items;
    BaseQuickAdapter<AcademicListEntities.DataBean, ?> adapter;
    AcademicPresenter<AcademicListEntities> loader;
    /**
     * Sent as the collect type of every request; subclasses overwrite it in their constructor.
     */
    String collectType = "1";
    /**
     * 1-based number of the most recently requested page.
     */
    int page = 1;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = View.inflate(getContext(), R.layout.frag_mine_collect, null);
        mRv = (RecyclerView) root.findViewById(R.id.rv);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeLayout);
        return root;
    }

    @Override
    protected void initData() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // items must exist before createAdapter, since adapters are built on this list.
        items = new ArrayList<>();
        adapter = createAdapter();
        // The adapter calls onLoadMoreRequested when mRv reaches its end.
        adapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(adapter);
    }

    protected BaseQuickAdapter<AcademicListEntities.DataBean, ?> createAdapter() {
        return new AcademicAdapter(getActivity(), R.layout.apt_academic, items);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        loader = new AcademicPresenter<>(getContext(), this);
        // Loads page 1 as soon as the presenter exists, so onRefresh must not run before
        // initListeners.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // page is sent as a string, for example "1".
        loader.loadAcademicList("http://serv2.medshare.example/chief/getMyCollect.php", collectType, page + "");
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loader.loadAcademicList("http://serv2.medshare.example/chief/getMyCollect.php", collectType, page + "");
    }

    @Override
    public void onResult(AcademicListEntities result) {
        // A reply to page 1 replaces the list and stops the refresh spinner.
        if (page == 1) {
            items.clear();
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (result.getData().size() == 0) {
            page--;
            adapter.loadMoreEnd(false);
            return;
        }
        items.addAll(result.getData());
        // setNewData with the same list redraws every row, and setEnableLoadMore re-arms loading
        // after each page.
        adapter.setNewData(items);
        adapter.setEnableLoadMore(true);
    }
}
