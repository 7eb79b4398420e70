/*
 * Shows one category's articles as a paged list that you can pull to refresh. initData takes the
 * title and id from setTitleAndId or from the arguments, then builds the RecyclerView over the
 * items list. initListeners creates the loader and asks for page 1. onRefresh and
 * onLoadMoreRequested send the same request with a different page, and every answer lands in
 * onResult. onResult rebuilds items for page 1 and appends to it for later pages. page is the
 * state all of these share: it goes up before a load-more and goes back down when that load fails
 * or comes back empty.
 */
package com.daldedex.hospital.ui.frag;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldedex.hospital.MyApplication;
import com.daldedex.hospital.R;
import com.daldedex.hospital.adapter.DynamicChildAdapter;
import com.daldedex.hospital.callback.DynamicListCallbacks;
import com.daldedex.hospital.entities.DynamicEntities;
import com.daldedex.hospital.presenter.DynamicListLoader;
import com.daldedex.hospital.ui.base.BaseFragment;
import com.daldedex.hospital.utils.HospitalConstants;

import java.util.ArrayList;
import java.util.List;

public class DynamicChildFrag extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DynamicListCallbacks.DynamicListCallback<DynamicEntities> {

    DynamicChildAdapter adapter;
    ArrayList<DynamicEntities.DataBean> items;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    DynamicListLoader<DynamicEntities> loader;
    String title, categoryId, province, city;
    /**
     * The 1-based page last asked for, sent to the server as a string such as "2". onResult uses
     * page > 1 to tell a load-more apart from a refresh.
     */
    int page = 1;
    SharedPreferences prefs;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = View.inflate(getContext(), R.layout.frag_d_recommend, null);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initData() {
        prefs = getActivity().getSharedPreferences(HospitalConstants.infoPrefsName, Context.MODE_PRIVATE);
        province = MyApplication.province;
        city = MyApplication.city;

        // Values set through setTitleAndId win over the arguments, and an empty string counts as
        // unset.
        if (title == null || title.equals("")) {
            title = getArguments().getString("title");
        }

        if (categoryId == null || categoryId.equals("")) {
            categoryId = getArguments().getString("id");
        }

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The fragment keeps this list and hands it to the adapter again on every setNewData, so
        // items always holds what is on screen.
        items = new ArrayList<>();
        adapter = new DynamicChildAdapter(getActivity(), items);
        // The adapter watches mRv to learn when the end of the list is reached, and then calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // onRefresh and onLoadMoreRequested both call loader, so they depend on this method having
        // run first.
        loader = new DynamicListLoader<DynamicEntities>(getActivity(), this);
        page = 1;
        loader.loadDynamics("http://serv2.example/chief/getSArticleBysid.php",
                categoryId, province, city, page + "");
    }

    public void setTitleAndId(String title, String id) {
        this.title = title;
        this.categoryId = id;
    }

    @Override
    public void onRefresh() {
        page = 1;
        loader.loadDynamics("http://serv2.example/chief/getSArticleBysid.php",
                categoryId, province, city, page + "");
    }

    @Override
    public void onResult(DynamicEntities data) {
        if (data == null) {
            // The request failed: the spinner stops, and the footer offers the same page again.
            mSwipeRefreshLayout.setRefreshing(false);
            // Only a failed load-more moves page back. For example, if page 3 fails, page becomes
            // 2 and the next load-more asks for 3 again. A failed page 1 only stops the spinner.
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
                mSwipeRefreshLayout.setEnabled(true);
            }
            return;
        }
        // Page 1, from the first load or a refresh, replaces the whole list instead of adding to
        // it.
        if (page == 1) {
            if (data.getData().size() > 0) {
                items.clear();
                // All entries with SCarousel == 1 are gathered into one new bean placed at index
                // 0. For example, [A(carousel), B, C(carousel), D] gives items = [bean{A, C}, B,
                // D].
                DynamicEntities.DataBean carouselBean = new DynamicEntities.DataBean();
                List<DynamicEntities.DataBean> carousels = new ArrayList<DynamicEntities.DataBean>();
                for (DynamicEntities.DataBean dataBean : data.getData()) {
                    if (dataBean.getSCarousel() == 1) {
                        carousels.add(dataBean);
                    }
                }
                if (carousels.size() > 0) {
                    carouselBean.setData(carousels);
                    carouselBean.setSCarousel(1);
                    items.add(carouselBean);
                }

                // The non-carousel entries follow in server order. A first page with no carousel
                // entries adds no grouped bean.
                for (DynamicEntities.DataBean dataBean : data.getData()) {
                    if (dataBean.getSCarousel() != 1) {
                        items.add(dataBean);
                    }
                }
                adapter.setNewData(items);
            } else {
                // An empty first page clears whatever list was shown before.
                items.clear();
                adapter.setNewData(items);
            }
            mSwipeRefreshLayout.setRefreshing(false);
            // A refresh turns load-more back on, even after an earlier loadMoreEnd.
            adapter.setEnableLoadMore(true);

        } else {
            if (data.getData().size() > 0) {
                // Later pages are appended as they arrive, so carousel entries on them are not
                // grouped.
                items.addAll(data.getData());
                adapter.setNewData(items);
                adapter.setEnableLoadMore(true);
            } else {
                // An empty page rolls page back to the last page that had data, and
                // loadMoreEnd(false) marks the end of the list.
                page--;
                adapter.loadMoreEnd(false);
            }
            // This re-enables the swipe that onLoadMoreRequested turned off, whether the page had
            // data or not.
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Off while a later page loads, so a pull-to-refresh can't reset page; onResult turns it on.
        mSwipeRefreshLayout.setEnabled(false);
        page++;
        loader.loadDynamics("http://serv2.example/chief/getSArticleBysid.php",
                categoryId, province, city, page + "");
    }
}
