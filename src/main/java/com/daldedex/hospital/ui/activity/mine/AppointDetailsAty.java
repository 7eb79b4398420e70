/*
 * Shows one appointment's details, fetched by order id, and lets the user accept or refuse it.
 * initData reads the title, type and order id from the launching Intent and prepares the picture
 * list. initListeners creates the loader and requests the details, which come back through
 * onResult and fill every row. The consent and refuse buttons send a new status, and the reply
 * arrives in onResultReceived, which flags the change and requests the details again. When the
 * screen is left, the flag becomes RESULT_OK, so the caller can tell that a status moved.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldedex.hospital.R;
import com.daldedex.hospital.adapter.PicDetailsAdapter;
import com.daldedex.hospital.callback.ResultCallbacks;
import com.daldedex.hospital.entities.AppointDetailsEntities;
import com.daldedex.hospital.entities.PicEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.presenter.AppointDetailsLoader;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.HospitalConstants;
import com.daldedex.hospital.widegt.CustomTextView;

import java.util.ArrayList;

public class AppointDetailsAty extends BaseActivity implements ResultCallbacks.ResultCallback<AppointDetailsEntities> {

    @BindView(R.id.ct_Patient)
    CustomTextView mPatient;
    @BindView(R.id.ct_Hospital)
    CustomTextView mHospital;
    @BindView(R.id.ct_Specialist)
    CustomTextView mSpecialist;
    @BindView(R.id.ct_Time)
    CustomTextView mTime;
    @BindView(R.id.ct_AppointCreat)
    CustomTextView mAppointCreat;
    @BindView(R.id.ct_AppointMan)
    CustomTextView mAppointMan;
    @BindView(R.id.ct_AppointPhone)
    CustomTextView mAppointPhone;
    @BindView(R.id.ct_Status)
    CustomTextView mStatus;
    @BindView(R.id.ct_BillId)
    CustomTextView mBillId;
    @BindView(R.id.ct_PayTime)
    CustomTextView mPayTime;
    @BindView(R.id.ct_illnessName)
    CustomTextView mIllnessName;
    @BindView(R.id.ct_illnessPlace)
    CustomTextView mIllnessPlace;
    @BindView(R.id.tv_Describe)
    TextView mIllnessDescribe;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.down_Scroll)
    NestedScrollView mScroll;
    @BindView(R.id.tv_Consent)
    TextView mConsent;
    @BindView(R.id.tv_Refuse)
    TextView mRefuse;
    @BindView(R.id.ll_state)
    LinearLayout mState;

    /**
     * Shared with picAdapter. onResult clears and refills it on every load, so repeated reloads
     * never stack duplicate pictures.
     */
    ArrayList<PicEntities> picList;
    PicDetailsAdapter picAdapter;
    AppointDetailsLoader<AppointDetailsEntities> detailsPresenter;
    /**
     * orderType comes from the "type" extra and is compared with equals, so it must not be null.
     * It decides whether the consent/refuse bar is shown and which status labels and date format
     * onResult uses.
     */
    String orderType, orderId;
    /**
     * Becomes true after any status update replies and stays true. Only the two back handlers read
     * it.
     */
    boolean statusChanged = false;
    /**
     * Null until the first onResult. The patient click handler ignores taps until then.
     */
    AppointDetailsEntities.DataBean details;

    @Override
    public int getLayoutId() {
        return R.layout.aty_mine_appoint_details;
    }

    @Override
    public void initData() {
        setTitleBar(getIntent().getStringExtra("title"), true, true).showBackButton();
        orderType = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("poId");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        mRv.setLayoutManager(layoutManager);
        mRv.setHasFixedSize(true);
        mRv.setNestedScrollingEnabled(false);
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRv.setLayoutManager(new LinearLayoutManager(this));
        picList = new ArrayList<>();

        picAdapter = new PicDetailsAdapter(this, R.layout.apt_pic_appoint_details, picList, mRv);
        mRv.setAdapter(picAdapter);

        // Puts focus on the patient row at the top of the scroll view. A scroll view brings its
        // focused child into view, so the screen starts at that row.
        mPatient.setFocusableInTouchMode(true);
        mPatient.requestFocus();
        // For "门诊" orders the consent/refuse bar is removed, so only other types can change status
        // from this screen.
        if (orderType.equals("门诊")) {
            mState.setVisibility(View.GONE);
        }
        setPatientClickListener();
    }

    private void setPatientClickListener() {
        mPatient.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                // A tap before the details have loaded does nothing, because there is no patient
                // id to pass on yet.
                if (details == null) {
                    return;
                }
                startActivityWithAnim(new Intent(AppointDetailsAty.this, PatientDetailsAty.class)
                        .putExtra("patientId", details.getPatientId()).putExtra("from", "details"));
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The loader gets this activity both as its context and as the ResultCallback that
        // receives onResult and onResultReceived.
        detailsPresenter = new AppointDetailsLoader<>(this, this);
        detailsPresenter.loadAppointDetails("http://api.clinic.example/chief/getOrderDetail.php", orderId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(AppointDetailsEntities entities) {
        // onResult relies on picList and picAdapter from initData, so initData must have run
        // before a result arrives.
        details = entities.getData();
        mPatient.setRightTv(details.getPatientName(), null);
        mSpecialist.setRightTv(details.getDName(), null);
        if (orderType.equals("门诊")) {
            // The status is parsed as an integer and used directly as an array index. "门诊" reads
            // payStatusLabels and "手术" reads confirmStatusLabels, so status "1" shows element 1 of
            // the chosen array. Any other type leaves status and time untouched.
            mStatus.setRightTv(HospitalConstants.payStatusLabels[Integer.parseInt(details.getStatus())], null);
            mPayTime.setVisibility(View.VISIBLE);
            mTime.setRightTv(details.getOrderDate(), null);
        } else if (orderType.equals("手术")) {
            mStatus.setRightTv(HospitalConstants.confirmStatusLabels[Integer.parseInt(details.getStatus())], null);
            mPayTime.setVisibility(View.GONE);
            // Only the part before the first space is shown, so a value "day time" becomes "day".
            mTime.setRightTv(details.getOrderDate().split(" ")[0], null);
        }
        mAppointCreat.setRightTv(details.getGenOrderTime(), null);
        mPayTime.setRightTv(details.getPayTime(), null);
        mAppointMan.setRightTv(details.getSubName(), null);
        mAppointPhone.setRightTv(details.getSubPhone(), null);
        mIllnessName.setRightTv(details.getSicknessName(), null);
        mIllnessPlace.setRightTv(details.getSicknessLocation(), null);
        mBillId.setRightTv(details.getOrderNum(), null);
        mHospital.setRightTv(details.getOrderHospitalName(), null);

        //如果预约状态为9，则显示已同意
        if (details.getStatus().equals("9")) {
            // On "1" neither branch runs, and both buttons stay clickable as laid out. Because
            // views are never restored here, a reload can only move the bar from active to
            // settled.
            mRefuse.setVisibility(View.GONE);
            mConsent.setText("已同意");
            mConsent.setEnabled(false);
        } else if (!details.getStatus().equals("1")) {
            //状态既不是9也不是1时，显示已拒绝
            mConsent.setVisibility(View.GONE);
            mRefuse.setText("已拒绝");
            mRefuse.setEnabled(false);
        }

        mIllnessDescribe.setText(details.getSicknessDescribe());
        picList.clear();
        for (int i = 0; i < details.getImgUrl().size(); i++) {
            picList.add(new PicEntities("http://api.clinic.example/chief/" + details.getImgUrl().get(i), details.getImgDescribe().get(i)));
        }
        picAdapter.setPictures(picList);
    }

    @Override
    public void onResultReceived(Result result) {
        // Any reply to a status update counts as a change. The reload then lets onResult redraw
        // the buttons for the new status.
        statusChanged = true;
        //刷新界面
        detailsPresenter.loadAppointDetails("http://api.clinic.example/chief/getOrderDetail.php", orderId);
    }

    @OnClick({R.id.tv_Refuse, R.id.tv_Consent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_Refuse://拒绝
                // Refuse sends status "2" and consent sends "9". Neither click touches the views
                // directly; they are redrawn after the reload.
                detailsPresenter.updateAppointStatus("http://api.clinic.example/chief/modStatus.php", orderId, "2");
                break;
            case R.id.tv_Consent://同意
                detailsPresenter.updateAppointStatus("http://api.clinic.example/chief/modStatus.php", orderId, "9");
                break;
            default:
                break;
        }
    }

    @Override
    public void clickBack() {
        // RESULT_OK is set only after a status update replied. The same check is repeated in
        // onBackPressed because clickBack and the system back are separate exits.
        if (statusChanged) {
            setResult(RESULT_OK);
        }
        super.clickBack();
    }

    @Override
    public void onBackPressed() {
        if (statusChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
