/*
 * Lists the doctor's notices in a RecyclerView with pull-to-refresh. initData reads the doctor id
 * from preferences into HospitalConstants.doctorId and builds the presenter and an adapter over a
 * shared list. initListeners makes the first request, and every swipe repeats it with the same
 * arguments. onResult replaces the whole list and stops the refresh spinner. Back, by key or by
 * the title bar, returns normally only when MainActivity is reported running; otherwise it starts
 * MainActivity and finishes this screen.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.daldedex.hospital.R;
import com.daldedex.hospital.adapter.MineNotifyAdapter;
import com.daldedex.hospital.callback.NotifyCallbacks;
import com.daldedex.hospital.entities.NotifyEntities;
import com.daldedex.hospital.presenter.NotifyPresenter;
import com.daldedex.hospital.ui.activity.MainActivity;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.ActivityStack;
import com.daldedex.hospital.utils.HospitalConstants;

import java.util.ArrayList;

public class MineNotify extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        NotifyCallbacks.NotifyCallback<NotifyEntities> {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    SharedPreferences prefs;

    NotifyPresenter<NotifyEntities> presenter;
    ArrayList<NotifyEntities.DataBean> notifyList;
    MineNotifyAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.aty_mine_notify;
    }

    @Override
    public void initData() {
        prefs = getSharedPreferences(HospitalConstants.infoPrefsName, MODE_PRIVATE);
        // Falls back to "-1" when no id is stored, and that value is sent with the request as it
        // is.
        HospitalConstants.doctorId = prefs.getString(HospitalConstants.doctorIdKey, "-1");
        setTitleBar("我的通知", true, true).showBackButton();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        presenter = new NotifyPresenter<>(this, this);
        notifyList = new ArrayList<>();
        // The adapter shares notifyList and also receives the presenter, so rows have access to
        // the same request object as the screen.
        adapter = new MineNotifyAdapter(this, R.layout.apt_notify_item, notifyList, presenter);
        mRv.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The same three arguments, including "1", are sent on the first load and on every
        // refresh.
        presenter.loadNotices("http://api.clinic.example/chief/getMyNotice.php", HospitalConstants.doctorId, "1");
    }

    @Override
    public void onRefresh() {
        presenter.loadNotices("http://api.clinic.example/chief/getMyNotice.php", HospitalConstants.doctorId, "1");
    }

    @Override
    public void onResult(NotifyEntities res) {
        // Clearing before addAll replaces the list instead of appending, so repeated refreshes
        // never show duplicate notices; setRefreshing(false) then ends the swipe spinner.
        notifyList.clear();
        notifyList.addAll(res.getData());
        adapter.setNewData(notifyList);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the newest intent when an existing instance of this activity is
        // brought forward.
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // ActivityStack is asked by the name "ui.activity.MainActivity"; onBackPressed and
        // clickBack use the same test, so the key and the title bar behave alike.
        if (ActivityStack.getInstance().isActivityRunning("ui.activity.MainActivity")) {
            super.onBackPressed();
        } else {
            startActivityAndFinish(MainActivity.class);
        }
    }

    @Override
    public void clickBack() {
        if (ActivityStack.getInstance().isActivityRunning("ui.activity.MainActivity")) {
            super.clickBack();
        } else {
            startActivityAndFinish(MainActivity.class);
        }
    }
}
