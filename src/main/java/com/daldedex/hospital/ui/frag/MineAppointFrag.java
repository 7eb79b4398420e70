/*
 * Shows one kind of the doctor's appointments as a single list with no paging. The kind comes from
 * the "title" argument. initData builds the list and the presenter, and initListeners turns the
 * kind into orderType and sends the first request. A pull-to-refresh or reloadAppoints repeats
 * that same request, and onResult replaces the whole list with each answer.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldedex.hospital.R;
import com.daldedex.hospital.adapter.MineAppointListAdapter;
import com.daldedex.hospital.callback.MineAppointCallbacks;
import com.daldedex.hospital.entities.MineAppointEntities;
import com.daldedex.hospital.presenter.AppointPresenter;
import com.daldedex.hospital.ui.base.BaseFragment;
import com.daldedex.hospital.utils.HospitalConstants;

import java.util.ArrayList;

public class MineAppointFrag extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MineAppointCallbacks.MineAppointCallback<MineAppointEntities> {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    MineAppointListAdapter adapter;
    ArrayList<MineAppointEntities.DataBean> items;
    AppointPresenter<MineAppointEntities> loader;
    String appointType;
    int orderType = 0;//1门诊，2手术，其余3

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = View.inflate(getContext(), R.layout.frag_mine_appoint, null);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initData() {
        // The "title" argument is required, because initListeners calls equals on it.
        appointType = getArguments().getString("title");

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        loader = new AppointPresenter<MineAppointEntities>(getContext(), this);

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        items = new ArrayList<>();
        // The adapter is given the same presenter that this fragment receives results from.
        adapter = new MineAppointListAdapter(getActivity(), appointType, R.layout.apt_appoint, items, loader);
        mRv.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Any text other than "门诊" or "手术" maps to 3. For example, "手术" is sent as "2", and an
        // unknown label is sent as "3".
        if (appointType.equals("门诊")) {
            orderType = 1;
        } else if (appointType.equals("手术")) {
            orderType = 2;
        } else {
            orderType = 3;
        }
        loader.loadAppointments("http://serv2.example/chief/expertGetOrder.php", HospitalConstants.doctorId, orderType + "");
    }

    /**
     * This uses the orderType set in initListeners, so it must be called after that method has
     * run.
     */
    public void reloadAppoints() {
        loader.loadAppointments("http://serv2.example/chief/expertGetOrder.php", HospitalConstants.doctorId, orderType + "");
    }

    @Override
    public void onRefresh() {
        loader.loadAppointments("http://serv2.example/chief/expertGetOrder.php", HospitalConstants.doctorId, orderType + "");
    }

    @Override
    public void onResult(MineAppointEntities data) {
        // Each answer replaces the whole list instead of adding to it.
        items.clear();
        items.addAll(data.getData());
        adapter.setNewData(items);
        // This stops the spinner after both the first load and a pull-to-refresh.
        mSwipeRefreshLayout.setRefreshing(false);
    }

}
