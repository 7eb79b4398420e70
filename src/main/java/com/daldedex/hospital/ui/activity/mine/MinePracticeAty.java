/*
 * Edits the doctor's practice record: experience, identity, achievements and specialties. On open
 * it requests the existing record, and if an entry comes back it sets hasRecord and fills the
 * fields. The 提交 (submit) text in the title bar sends the four fields to the modify endpoint when
 * a record existed and to the add endpoint otherwise. onResultReceived closes the screen after a
 * save. Tapping a row toggles the soft keyboard and moves focus and the cursor to that row's
 * field.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.PracticeCallbacks;
import com.daldedex.hospital.entities.PracticeEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.presenter.PracticePresenter;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.HospitalConstants;

public class MinePracticeAty extends BaseActivity implements PracticeCallbacks.PracticeCallback<PracticeEntities> {
    @BindView(R.id.et_GoodAt)
    EditText etGoodAt;
    @BindView(R.id.et_practice)
    EditText etPractice;
    @BindView(R.id.et_Identity)
    EditText etIdentity;
    @BindView(R.id.et_Achievement)
    EditText etAchievement;

    InputMethodManager inputMethodManager;

    PracticePresenter<PracticeEntities> presenter;

    /**
     * Decides between updating and creating on submit; it stays false until onResult sees at least
     * one entry, so submitting before then always goes to the add endpoint.
     */
    boolean hasRecord = false;

    @Override
    public int getLayoutId() {
        return R.layout.aty_mine_practice;
    }

    @Override
    public void initData() {
        setTitleBar("执业经历", true, true).showBackButton()
                .showRightTextColor("提交", R.color.white);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        presenter = new PracticePresenter<>(this, this);
        presenter.loadPractice("http://api.clinic.example/chief/getDoctorRecord.php", HospitalConstants.doctorId);
    }

    @Override
    public void onRightTextClick(TextView rightTv) {
        super.onRightTextClick(rightTv);
        // Both branches pass the doctor id and then practice, identity, achievement and good-at,
        // in that order, so the two calls differ only in the endpoint.
        if (hasRecord) {
            presenter.savePractice("http://api.clinic.example/chief/modDoctorRecord.php",
                    HospitalConstants.doctorId,
                    etPractice.getText().toString(),
                    etIdentity.getText().toString(),
                    etAchievement.getText().toString(),
                    etGoodAt.getText().toString());
        } else {
            presenter.savePractice("http://api.clinic.example/chief/addDoctorRecord.php",
                    HospitalConstants.doctorId,
                    etPractice.getText().toString(),
                    etIdentity.getText().toString(),
                    etAchievement.getText().toString(),
                    etGoodAt.getText().toString());
        }
    }

    @OnClick({R.id.ll_GoodAt, R.id.ll_practice, R.id.ll_Identity, R.id.ll_Achievement})
    public void onViewClicked(View view) {
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so
        // tapping a second row while typing can close it.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        switch (view.getId()) {
            case R.id.ll_GoodAt:
                etGoodAt.requestFocus();
                // A selection at the text length puts the cursor after the last character; for
                // example, a 5-character text gives position 5.
                etGoodAt.setSelection(etGoodAt.getText().toString().length());
                break;
            case R.id.ll_practice:
                etPractice.requestFocus();
                etPractice.setSelection(etPractice.getText().toString().length());
                break;
            case R.id.ll_Identity:
                etIdentity.requestFocus();
                etIdentity.setSelection(etIdentity.getText().toString().length());
                break;
            case R.id.ll_Achievement:
                etAchievement.requestFocus();
                etAchievement.setSelection(etAchievement.getText().toString().length());
                break;
        }
    }

    @Override
    public void onResult(PracticeEntities entity) {
        // Only the first entry is used; an empty list leaves the fields blank and hasRecord false.
        if (entity.getData().size() > 0) {
            hasRecord = true;
            etPractice.setText(entity.getData().get(0).getExperience());
            etIdentity.setText(entity.getData().get(0).getIdentity());
            etAchievement.setText(entity.getData().get(0).getAchievement());
            etGoodAt.setText(entity.getData().get(0).getDBeGoodAt());
        }
    }

    @Override
    public void onResultReceived(Result res) {
        // Closes the screen on any save response without checking its content.
        finishWithAnim();
    }
}
