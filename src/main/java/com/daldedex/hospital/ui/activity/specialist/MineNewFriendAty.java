/*
 * Loads friend requests once during setup and updates a row in place when the presenter reports a
 * result for it. initData sets the shared doctorId and builds the list and adapter. initListeners
 * then creates the FriendPresenter, starts the load and gives the presenter to the adapter, so
 * that rows can send their own requests. The results of those requests come back through
 * onResultReceived with the row position.
 */
package com.daldedex.hospital.ui.activity.specialist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.IndexedResultCallbacks;
import com.daldedex.hospital.adapter.MineNewFriendsAdapter;
import com.daldedex.hospital.entities.NewFriendEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.presenter.FriendPresenter;
import com.daldedex.hospital.ui.activity.MainActivity;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.ActivityStack;
import com.daldedex.hospital.utils.HospitalConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists friend requests for the doctor id stored in prefs. Back goes to MainActivity when it is
 * not already running.
 */
public class MineNewFriendAty extends BaseActivity implements IndexedResultCallbacks.IndexedResultCallback<NewFriendEntities> {
    @BindView(R.id.rv) RecyclerView mRv;
    /**
     * The same list object is given to the adapter and is appended to in onResult.
     */
    List<NewFriendEntities.DataBean> friends;
    FriendPresenter<NewFriendEntities> presenter;
    SharedPreferences prefs;
    MineNewFriendsAdapter adapter;

    @Override public int getLayoutId() {
        return R.layout.aty_mine_newfriend;
    }

    @Override public void initData() {
        prefs = getSharedPreferences(HospitalConstants.infoPrefsName, MODE_PRIVATE);
        // Sets the shared doctorId, falling back to "-1" when absent. Other screens send
        // this id in their requests.
        HospitalConstants.doctorId = prefs.getString(HospitalConstants.doctorIdKey, "-1");
        setTitleBar("新的好友", true, true).showBackButton();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        friends = new ArrayList<>();
        adapter = new MineNewFriendsAdapter(R.layout.apt_mine_newfriends, friends);
        mRv.setAdapter(adapter);
    }

    @Override public void initListeners() {
        super.initListeners();
        presenter = new FriendPresenter<>(this, this);
        // Depends on initData having already set doctorId and created the adapter.
        presenter.loadNewFriends("http://api.example/chief/getNewFriends.php", HospitalConstants.doctorId);
        adapter.setPresenter(presenter);
    }

    @Override public void onResult(NewFriendEntities entity) {
        // This appends to friends; the only load in this class is the one started from
        // initListeners, so the list is filled once.
        friends.addAll(entity.getData());
        adapter.setNewData(friends);
    }

    @Override public void onResultReceived(Result entity, int position) {
        // Sets the shared friendsChanged flag, which this class never resets.
        HospitalConstants.friendsChanged = true;
        // position must still index friends; the row's status is set to "1" and only that row is
        // redrawn.
        friends.get(position).setFStatus("1");
        adapter.notifyItemChanged(position);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one; the list is not
        // reloaded here.
        setIntent(intent);
    }

    /**
     * When MainActivity is not running, back starts it and finishes this screen instead of only
     * closing this screen.
     */
    @Override public void onBackPressed() {
        if (ActivityStack.getInstance().isActivityRunning("ui.activity.MainActivity")) {
            super.onBackPressed();
        } else {
            startActivityAndFinish(MainActivity.class);
        }
    }

    /**
     * Applies the same MainActivity check as onBackPressed, for clickBack.
     */
    @Override public void clickBack() {
        if (ActivityStack.getInstance().isActivityRunning("ui.activity.MainActivity")) {
            super.clickBack();
        } else {
            startActivityAndFinish(MainActivity.class);
        }
    }
}
