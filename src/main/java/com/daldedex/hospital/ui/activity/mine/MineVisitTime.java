/*
 * Lists the logged-in doctor's visiting times in a vertical RecyclerView. initData creates an
 * empty list and its adapter. initListeners then creates the VisitPresenter and requests the times
 * for HospitalConstants.doctorId, and onResult swaps the returned rows into the list. The title
 * bar's right text opens SettingVisitTime for a new entry, and a RESULT_OK return with request
 * code 1 triggers a reload.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.daldedex.hospital.R;
import com.daldedex.hospital.adapter.VisitAdapter;
import com.daldedex.hospital.callback.VisitCallbacks;
import com.daldedex.hospital.entities.VisitEntities;
import com.daldedex.hospital.presenter.VisitPresenter;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.HospitalConstants;

import java.util.ArrayList;

public class MineVisitTime extends BaseActivity implements
        VisitCallbacks.VisitCallback<VisitEntities> {


    @BindView(R.id.rv)
    RecyclerView mRv;

    VisitAdapter visitAdapter;
    /**
     * The adapter is given this same list instance, and onResult changes it in place instead of
     * replacing it.
     */
    ArrayList<VisitEntities.DataBean> visitList;
    VisitPresenter<VisitEntities> visitPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.aty_mine_visit;
    }

    @Override
    public void initData() {
        setTitleBar("出诊时间", true, true)
                .showBackButton()
                .showRightTextColor("新增", R.color.white);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        visitList = new ArrayList<>();
        visitAdapter = new VisitAdapter(this, R.layout.apt_visit, visitList);
        mRv.setAdapter(visitAdapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        visitPresenter = new VisitPresenter<>(this, this);
        // The request is sent as soon as listeners are set up. It relies on initData having
        // already created visitList and visitAdapter, which onResult uses.
        visitPresenter.loadVisits("http://api.example/chief/getOutCallTime.php", HospitalConstants.doctorId);
    }

    @Override
    public void onRightTextClick(TextView rightTextView) {
        super.onRightTextClick(rightTextView);
        // Request code 1 must match the check in onActivityResult, or a successful save would not
        // trigger a reload.
        startActivityForResultWithAnim(new Intent(this, SettingVisitTime.class)
                .putExtra("title", "新增出诊时间"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled form or any other request code skips the reload, so backing out costs no
        // network call.
        if (resultCode != RESULT_OK || requestCode != 1) {
            return;
        }
        visitPresenter.loadVisits("http://api.example/chief/getOutCallTime.php", HospitalConstants.doctorId);
    }

    @Override
    public void onResult(VisitEntities entities) {
        // Clearing before addAll replaces the rows instead of appending. For example, 3 old rows
        // followed by a reply with 2 leaves exactly 2.
        visitList.clear();
        visitList.addAll(entities.getData());
        // The adapter is handed the same list object it already holds, which makes it show the
        // updated contents.
        visitAdapter.setNewData(visitList);
    }
}
