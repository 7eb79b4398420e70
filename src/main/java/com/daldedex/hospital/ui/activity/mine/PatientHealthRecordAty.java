/*
 * Shows, and when editable collects, a patient's health record: vital-sign fields plus three
 * picture lists filled from pfType "1", "2" and "3". initData picks the mode from the "from"
 * extra, with "details" meaning read-only and anything else adding a submit text. It then sets up
 * three RecyclerViews, each sharing its photo, bitmap and file lists with its adapter.
 * initListeners creates the presenter and loads the record for "pId", and onResult fills the
 * fields and lists. Submitting hands the field texts, file lists and descriptions to
 * uploadHealthRecord, and onResultReceived then closes the screen.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldedex.hospital.R;
import com.daldedex.hospital.adapter.HealthPhotoElseAdapter;
import com.daldedex.hospital.adapter.HealthPhotoTestAdapter;
import com.daldedex.hospital.adapter.HealthPhotoXAdapter;
import com.daldedex.hospital.callback.HealthRecordCallbacks;
import com.daldedex.hospital.entities.HealthPhotoEntities;
import com.daldedex.hospital.entities.PatientHealthEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.presenter.HealthRecordPresenter;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.HospitalConstants;
import com.daldedex.hospital.utils.KeyboardUtils;
import com.matesofts.matecommon.commondialog.CommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PatientHealthRecordAty extends BaseActivity implements HealthRecordCallbacks.HealthRecordCallback<PatientHealthEntities> {
    @BindView(R.id.et_Stature)
    EditText mStature;
    @BindView(R.id.et_Weight)
    EditText mWeight;
    @BindView(R.id.tv_BloodType)
    TextView mBloodType;
    @BindView(R.id.et_HeartRate)
    EditText mHeartRate;
    @BindView(R.id.et_LowTension)
    EditText mLowTension;
    @BindView(R.id.et_HighPressure)
    EditText mHighPressure;
    @BindView(R.id.et_BloodGlucose)
    EditText mBloodGlucose;
    @BindView(R.id.et_Formerly)
    EditText mFormerly;
    @BindView(R.id.et_Family)
    EditText mFamily;
    @BindView(R.id.rv_X)
    RecyclerView mRvX;
    /**
     * The x group: xPhotos drives the adapter's rows, xFiles and xBitmaps are the same list
     * objects given to the adapter, and xFiles is also the list passed to the upload; xDescribes
     * is rebuilt on every submit.
     */
    ArrayList<HealthPhotoEntities> xPhotos;
    ArrayList<Bitmap> xBitmaps;
    ArrayList<File> xFiles;
    ArrayList<String> xDescribes;
    HealthPhotoXAdapter xAdapter;
    @BindView(R.id.rv_Test)
    RecyclerView mRvTest;
    /**
     * Same roles as the x group, for pictures whose pfType is "2".
     */
    ArrayList<HealthPhotoEntities> testPhotos;
    ArrayList<Bitmap> testBitmaps;
    ArrayList<File> testFiles;
    ArrayList<String> testDescribes;
    HealthPhotoTestAdapter testAdapter;
    @BindView(R.id.rv_Else)
    RecyclerView mRvElse;
    /**
     * Same roles as the x group, for pictures whose pfType is "3".
     */
    ArrayList<HealthPhotoEntities> elsePhotos;
    ArrayList<Bitmap> elseBitmaps;
    ArrayList<File> elseFiles;
    ArrayList<String> elseDescribes;
    HealthPhotoElseAdapter elseAdapter;
    HealthRecordPresenter<PatientHealthEntities> presenter;
    @BindView(R.id.down_Scroll)
    NestedScrollView mScroll;
    /**
     * Read in initData and used by initListeners for the load, so initData has to have run before
     * that call.
     */
    String patientId;
    /**
     * Mode tag: "details" makes the screen read-only here, in onViewClicked and in onResult; null
     * or any other value means editable.
     */
    String from;

    @Override
    public int getLayoutId() {
        return R.layout.aty_patient_health_record;
    }

    @Override
    public void initData() {
        from = getIntent().getStringExtra("from");
        // Read-only mode disables every input, including the blood-type text; the else branch is
        // the only place that shows the submit text.
        if (from != null && from.equals("details")) {
            setTitleBar("健康档案", true, true).showBackButton();
            mStature.setEnabled(false);
            mWeight.setEnabled(false);
            mHeartRate.setEnabled(false);
            mLowTension.setEnabled(false);
            mHighPressure.setEnabled(false);
            mBloodGlucose.setEnabled(false);
            mFormerly.setEnabled(false);
            mFamily.setEnabled(false);
            mBloodType.setEnabled(false);
        } else {
            setTitleBar("健康档案", true, true).showBackButton().showRightText("提交");
        }
        patientId = getIntent().getStringExtra("pId");
        // The scroll view takes focus ahead of its children and requests it on every touch, so
        // tapping outside an EditText moves focus off it.
        mScroll.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScroll.setFocusable(true);
        mScroll.setFocusableInTouchMode(true);
        mScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
                return false;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRvX.setLayoutManager(linearLayoutManager);
        mRvX.setHasFixedSize(true);
        // With nested scrolling off, the outer NestedScrollView scrolls all three lists as one
        // page.
        mRvX.setNestedScrollingEnabled(false);
        mRvX.setLayoutManager(new LinearLayoutManager(this));
        mRvX.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        xPhotos = new ArrayList<>();
        xBitmaps = new ArrayList<>();
        xFiles = new ArrayList<>();
        xDescribes = new ArrayList<>();
        // The adapter receives the same list objects held in these fields, so items added later in
        // onResult reach it through refreshData.
        xAdapter = new HealthPhotoXAdapter(this, R.layout.apt_health_x, xPhotos, mRvX, xFiles, xBitmaps, from);
        mRvX.setAdapter(xAdapter);
        mRvTest.setLayoutManager(linearLayoutManager);
        mRvTest.setHasFixedSize(true);
        mRvTest.setNestedScrollingEnabled(false);
        mRvTest.setLayoutManager(new LinearLayoutManager(this));
        mRvTest.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        testPhotos = new ArrayList<>();
        testBitmaps = new ArrayList<>();
        testFiles = new ArrayList<>();
        testDescribes = new ArrayList<>();
        // The test list uses the same row layout as the x list.
        testAdapter = new HealthPhotoTestAdapter(this, R.layout.apt_health_x, testPhotos, mRvTest, testFiles, testBitmaps, from);
        mRvTest.setAdapter(testAdapter);
        mRvElse.setLayoutManager(linearLayoutManager);
        mRvElse.setHasFixedSize(true);
        mRvElse.setNestedScrollingEnabled(false);
        mRvElse.setLayoutManager(new LinearLayoutManager(this));
        mRvElse.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        elsePhotos = new ArrayList<>();
        elseBitmaps = new ArrayList<>();
        elseDescribes = new ArrayList<>();
        elseFiles = new ArrayList<>();
        // The else list also reuses the same row layout.
        elseAdapter = new HealthPhotoElseAdapter(this, R.layout.apt_health_x, elsePhotos, mRvElse, elseFiles, elseBitmaps, from);
        mRvElse.setAdapter(elseAdapter);

    }

    @Override
    public void initListeners() {
        super.initListeners();
        presenter = new HealthRecordPresenter<>(this, this);
        presenter.loadPatientHealth("http://api.example/chief/getPatientInfo.php", patientId);
    }

    /**
     * In read-only mode these row clicks do nothing. Otherwise blood type opens the presenter's
     * picker, which writes into mBloodType, and the two history rows open the soft keyboard for
     * their field; the presenter must already exist.
     */
    @OnClick({R.id.ll_BloodType, R.id.ll_Formerly, R.id.ll_Family})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.ll_BloodType:
                if (from != null && from.equals("details")) {
                } else {
                    presenter.showBloodTypePicker(mBloodType);
                }
                break;
            case R.id.ll_Formerly:
                if (from != null && from.equals("details")) {
                } else {
                    KeyboardUtils.showSoftInput(this, mFormerly);
                }
                break;
            case R.id.ll_Family:
                if (from != null && from.equals("details")) {
                } else {
                    KeyboardUtils.showSoftInput(this, mFamily);
                }
                break;
        }
    }

    @Override
    public void onResult(final PatientHealthEntities healthEntities) {
        // A response with null data leaves the screen unchanged; when data is present, getFile()
        // must not be null.
        if (healthEntities.getData() != null) {
            mBloodType.setText(healthEntities.getData().getBloodtype());
            mBloodGlucose.setText(healthEntities.getData().getBloodglucose());
            mHighPressure.setText(healthEntities.getData().getHigh());
            mLowTension.setText(healthEntities.getData().getLow());
            mHeartRate.setText(healthEntities.getData().getHeartrate());
            mFormerly.setText(healthEntities.getData().getAnamnesis());
            mFamily.setText(healthEntities.getData().getFamilydisease());
            mStature.setText(healthEntities.getData().getHeight());
            mWeight.setText(healthEntities.getData().getWeight());
            List<PatientHealthEntities.DataBean.FileBean> fileBeen = healthEntities.getData().getFile();
            for (int i = 0; i < fileBeen.size(); i++) {
                PatientHealthEntities.DataBean.FileBean fileBean = fileBeen.get(i);
                // Each file goes into the list matching its pfType, with the server path prefixed
                // to imgurl; any pfType other than "1", "2" or "3" is dropped.
                if (fileBean.getPfType().equals("1")) {
                    xPhotos.add(new HealthPhotoEntities("http://api.example/chief/" + fileBean.getImgurl(), fileBean.getImgdescribe()));
                } else if (fileBean.getPfType().equals("2")) {
                    testPhotos.add(new HealthPhotoEntities("http://api.example/chief/" + fileBean.getImgurl(), fileBean.getImgdescribe()));
                } else if (fileBean.getPfType().equals("3")) {
                    elsePhotos.add(new HealthPhotoEntities("http://api.example/chief/" + fileBean.getImgurl(), fileBean.getImgdescribe()));
                }
            }
            // In editable mode a placeholder is appended last to each list; onRightTextClick
            // relies on it being the final entry.
            if (from == null || !from.equals("details")) {
                xPhotos.add(new HealthPhotoEntities("添加图片"));
                testPhotos.add(new HealthPhotoEntities("添加图片"));
                elsePhotos.add(new HealthPhotoEntities("添加图片"));
            }
            // Adapters are refreshed only after all entries and placeholders have been added.
            xAdapter.refreshData(xPhotos);
            testAdapter.refreshData(testPhotos);
            elseAdapter.refreshData(elsePhotos);
        }
    }

    @Override
    public void onRightTextClick(TextView rightText) {
        super.onRightTextClick(rightText);
        // the last entry of each list is the "add picture" placeholder; a second submit starts anew
        xDescribes.clear();
        testDescribes.clear();
        elseDescribes.clear();
        // The bound size()-1 skips the placeholder: two pictures plus the placeholder give size 3,
        // so i runs 0 and 1 and collects two descriptions. With an empty list the bound is -1 and
        // nothing is added.
        for (int i = 0; i < xPhotos.size() - 1; i++) {
            xDescribes.add(xPhotos.get(i).getDescribe());
        }
        for (int i = 0; i < testPhotos.size() - 1; i++) {
            testDescribes.add(testPhotos.get(i).getDescribe());
        }
        for (int i = 0; i < elsePhotos.size() - 1; i++) {
            elseDescribes.add(elsePhotos.get(i).getDescribe());
        }
        // Field values go as typed, with no conversion; doctorId comes from HospitalConstants, and
        // each file list is sent beside its description list.
        presenter.uploadHealthRecord("http://api.example/chief/addHealthInfo.php", HospitalConstants.doctorId,
                patientId, mStature.getText().toString(),
                mWeight.getText().toString(), mHeartRate.getText().toString(),
                mHighPressure.getText().toString(), mLowTension.getText().toString(),
                mFormerly.getText().toString(), mFamily.getText().toString(),
                mBloodType.getText().toString(), mBloodGlucose.getText().toString(), xFiles, xDescribes, testFiles, testDescribes, elseFiles, elseDescribes);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled, and only for request codes 100, 200, 10, 20, 1
        // and 2.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // Every recognised code opens the same picture-description dialog, which has a
                // text box and confirm and cancel buttons.
                new CommonDialog(this).builder().setTitle("图片描述").showEditText().setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
            if (requestCode == 200) {
                new CommonDialog(this).builder().setTitle("图片描述").showEditText().setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
            if (requestCode == 10) {
                new CommonDialog(this).builder().setTitle("图片描述").showEditText().setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
            if (requestCode == 20) {
                new CommonDialog(this).builder().setTitle("图片描述").showEditText().setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
            if (requestCode == 1) {
                new CommonDialog(this).builder().setTitle("图片描述").showEditText().setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
            if (requestCode == 2) {
                new CommonDialog(this).builder().setTitle("图片描述").showEditText().setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Any Result delivered here closes the screen with the exit animation; its content is not
     * examined.
     */
    @Override
    public void onResultReceived(Result result) {
        finishWithAnim();
    }
}
