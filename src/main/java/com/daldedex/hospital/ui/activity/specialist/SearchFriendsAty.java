/*
 * Searches specialists by typed text and lists the matches. A tap on the search icon sends the
 * query through SpecialistSearch, and onResult replaces the whole list with the returned data; the
 * other two callbacks do nothing here. The back view finishes the screen with its animation.
 */
package com.daldedex.hospital.ui.activity.specialist;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.SpecialistCallbacks;
import com.daldedex.hospital.adapter.AddFriendAdapter;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.entities.SpecialistEntities;
import com.daldedex.hospital.presenter.SpecialistSearch;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.HospitalConstants;

import java.util.ArrayList;

public class SearchFriendsAty extends BaseActivity implements SpecialistCallbacks.SpecialistCallback<SpecialistEntities> {
    @BindView(R.id.rv) RecyclerView mRv;
    @BindView(R.id.et_Search) EditText etSearch;
    SpecialistSearch<SpecialistEntities> presenter;
    /**
     * The same list object is given to the adapter and refilled in onResult.
     */
    ArrayList<SpecialistEntities.DataBean> results;
    AddFriendAdapter adapter;

    @Override public int getLayoutId() {
        return R.layout.aty_search_friends;
    }

    @Override public void initData() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        results = new ArrayList<>();
        adapter = new AddFriendAdapter(this, R.layout.apt_add_friend, results);
        mRv.setAdapter(adapter);
    }

    @Override public void initListeners() {
        super.initListeners();
        presenter = new SpecialistSearch<>(this, this);
    }

    @Override public void onResult(final SpecialistEntities entities) {
        // Clearing before adding means each search shows only its own results, and an empty
        // response empties the list.
        results.clear();
        results.addAll(entities.getData());
        adapter.setNewData(results);
    }

    /**
     * The interface requires this callback and onSpecialistLoaded; this screen ignores both.
     */
    @Override public void onResultReceived(Result result) {
    }

    @Override public void onSpecialistLoaded(SpecialistEntities specialist) {
    }

    @OnClick({R.id.tv_LeftBack, R.id.iv_Search})
    public void onViewClicked(View view) {
        // SearchFriendsAty_ViewBinding sends both ids here through debouncing listeners.
        switch (view.getId()) {
            case R.id.tv_LeftBack:  // 返回
                finishWithAnim();
                break;
            case R.id.iv_Search:    // 搜索
                // Sends the text exactly as typed, including empty text, together with
                // doctorId.
                presenter.searchSpecialists("http://api.example/chief/searchExpFriend.php", HospitalConstants.doctorId, etSearch.getText().toString());
                break;
        }
    }
}
