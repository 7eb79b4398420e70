/*
 * Password-change form. The title bar's right text sends the current doctor id and the three field
 * values to a PasswordPresenter, and a result callback closes the screen. The presenter is created
 * in initListeners, which must have run before the confirm text is tapped.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.PasswordCallbacks;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.presenter.PasswordPresenter;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.HospitalConstants;

/**
 * 修改密码
 */

public class ModPassWordAty extends BaseActivity implements PasswordCallbacks.PasswordCallback<Result> {

    PasswordPresenter<Result> passWordPresenter;

    @BindView(R.id.et_Original)
    EditText mOriginal;
    @BindView(R.id.et_New)
    EditText mNew;
    @BindView(R.id.et_Affirm)
    EditText mAffirm;

    @Override
    public int getLayoutId() {
        return R.layout.aty_mod_pass;
    }

    @Override
    public void initData() {
        setTitleBar("修改密码", true, true)
                .showBackButton()
                .showRightTextColor("确定", R.color.white);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        passWordPresenter = new PasswordPresenter<>(this, this);
    }

    @Override
    public void onRightTextClick(TextView rightTextView) {
        super.onRightTextClick(rightTextView);
        // Nothing is checked locally. Empty fields, or a confirmation that differs from the new
        // password, are passed to the presenter exactly as typed.
        passWordPresenter.changePassword("http://api.example/chief/modLoginPwd.php",
                HospitalConstants.doctorId,
                mOriginal.getText().toString(),
                mNew.getText().toString(),
                mAffirm.getText().toString());
    }

    @Override
    public void onResult(Result result) {
        // Any delivered Result closes the screen without its contents being inspected, and no
        // result code is set for the caller.
        finishWithAnim();
    }
}
