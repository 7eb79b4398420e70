/*
 * Lists the doctor's feedback history with pull-to-refresh. initData sets up the swipe layout, the
 * list and the adapter around one shared list. initListeners creates the submitter with this
 * activity as its callback and requests the history, and onRefresh repeats exactly the same
 * request. Each reply reaches onFeedbackHistoryLoaded, which replaces the list contents and stops
 * the refresh indicator.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.daldedex.hospital.R;
import com.daldedex.hospital.adapter.FeedbackHistoryAdapter;
import com.daldedex.hospital.callback.FeedbackHistoryCallbacks;
import com.daldedex.hospital.entities.FeedbackHistoryEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.presenter.FeedbackSubmitter;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.HospitalConstants;

import java.util.ArrayList;

public class FeedbackHistoryAty extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, FeedbackHistoryCallbacks.FeedbackHistoryCallback<Result> {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRv;

    FeedbackHistoryAdapter historyAdapter;
    /**
     * The adapter is handed this same instance, which is refilled in place on every load.
     */
    ArrayList<FeedbackHistoryEntities.DataBean> historyList;
    FeedbackSubmitter<Result> historyPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.aty_feedback_history;
    }

    @Override
    public void initData() {
        setTitleBar("反馈历史记录", true, true).showBackButton();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        historyList = new ArrayList<>();
        historyAdapter = new FeedbackHistoryAdapter(R.layout.apt_feedback_history, historyList);
        mRv.setAdapter(historyAdapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        historyPresenter = new FeedbackSubmitter<>(this, this);
        // HospitalConstants.doctorId is a shared static that MineAppointAty fills from
        // preferences. This request sends whatever value it holds at this moment.
        historyPresenter.loadFeedbackHistory("http://api.clinic.example/chief/getBack.php",
                HospitalConstants.doctorId, "1");
    }

    @Override
    public void onRefresh() {
        historyPresenter.loadFeedbackHistory("http://api.clinic.example/chief/getBack.php",
                HospitalConstants.doctorId, "1");
    }

    @Override
    public void onResult(Result result) {

    }

    @Override
    public void onFeedbackHistoryLoaded(FeedbackHistoryEntities entities) {
        // clear followed by addAll makes each reply replace the list rather than append to it.
        // setRefreshing(false) ends the indicator whether the load came from a pull or from
        // initListeners.
        historyList.clear();
        historyList.addAll(entities.getData());
        historyAdapter.setHistory(historyList);
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
