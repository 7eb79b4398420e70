/*
 * Shows one patient's profile as a column of labelled rows. initListeners creates a
 * PatientPresenter with this activity as its callback and asks it to load the patient named by the
 * "patientId" extra. The answer comes back in onResult, which keeps the first record in patient
 * and fills the rows. initData reads the "from" extra; in "details" mode it wires the health row
 * to open PatientHealthRecordAty for that patient, and that click does nothing until onResult has
 * set patient.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.content.Intent;

import butterknife.BindView;

import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.PatientCallbacks;
import com.daldedex.hospital.entities.PatientDetails;
import com.daldedex.hospital.presenter.PatientPresenter;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.widegt.CustomTextView;

import java.util.Calendar;

public class PatientDetailsAty extends BaseActivity implements PatientCallbacks.PatientCallback<PatientDetails> {


    @BindView(R.id.ct_Phone)
    CustomTextView mPhone;
    @BindView(R.id.ct_Name)
    CustomTextView mName;
    @BindView(R.id.ct_Sex)
    CustomTextView mSex;
    @BindView(R.id.ct_Age)
    CustomTextView mAge;
    @BindView(R.id.ct_Area)
    CustomTextView mArea;
    @BindView(R.id.ct_Health)
    CustomTextView mHealth;
    @BindView(R.id.ct_HousingEstate)
    CustomTextView mHousingEstate;
    /**
     * Mode tag from the launching intent: "mine" leaves the rows as laid out, "details" wires the
     * health row and hides the right icons, and null or any other value changes nothing.
     */
    String from;
    PatientPresenter<PatientDetails> presenter;

    @Override
    public void onResult(PatientDetails data) {
        // Only the first record is shown, so the returned list must hold at least one entry.
        patient = data.getData().get(0);
        mPhone.setRightTv(patient.getPatientPhone(), null);
        mName.setRightTv(patient.getPatientName(), null);
        mSex.setRightTv(patient.getPatientSex(), null);
        mArea.setRightTv(patient.getPatientCity(), null);
        mHousingEstate.setRightTv(patient.getPatientAddress(), null);
        // Age is this calendar year minus the birth year, so month and day are ignored; a birth
        // value that is not an integer makes parseInt throw NumberFormatException.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // the birth field holds the year of birth
        if (patient.getPatientBirth() != null && !patient.getPatientBirth().equals("")) {
            mAge.setRightTv(year - Integer.parseInt(patient.getPatientBirth()) + "", null);
        }

    }

    /**
     * Stays null until onResult runs; the health-row click checks it so that a tap before loading
     * does nothing.
     */
    PatientDetails.DataBean patient;

    @Override
    public int getLayoutId() {
        return R.layout.aty_patient_details;
    }

    @Override
    public void initData() {
        setTitleBar("患者详情", true, true).showBackButton();
        from = getIntent().getStringExtra("from");
        // Preset before loading; onResult overwrites it with the patient's stored value.
        mSex.setRightTv("男", null);
        // Gives the phone row focus when the screen opens, so that focus starts on it rather than
        // on another row.
        mPhone.setFocusableInTouchMode(true);
        mPhone.requestFocus();
        if (from != null && from.equals("mine")) {

        } else if (from != null && from.equals("details")) {
            mHealth.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
                @Override
                public void onTextViewClick() {
                    super.onTextViewClick();
                    if (patient == null) {
                        return;
                    }
                    // Passing "details" as "from" opens the health record read-only, because that
                    // screen disables its inputs for this value; the id is sent under "pId", which
                    // is the key that screen reads.
                    startActivityWithAnim(new Intent(PatientDetailsAty.this, PatientHealthRecordAty.class).putExtra("pId", patient.getPatientId()).putExtra("from", "details"));
                }
            });
            // In details mode every row except phone and health loses its right icon.
            mName.hideRightIv();
            mSex.hideRightIv();
            mAge.hideRightIv();
            mArea.hideRightIv();
            mHousingEstate.hideRightIv();
        }


    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The presenter is created here, so onResult can only arrive after initListeners; the id
        // is read from the "patientId" extra.
        presenter = new PatientPresenter<>(this, this);
        presenter.loadPatientDetails("http://api.example/chief/getPatientById.php", getIntent().getStringExtra("patientId"));
    }
}
