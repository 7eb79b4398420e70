/*
 * Resets a forgotten password in two steps whose state lives in this activity. Tapping the code
 * button records the phone and asks AccountPresenter to send a code, which arrives later in
 * onCodeResult. Tapping reset checks the form against that recorded phone and code before asking
 * the presenter to reset. onResult toasts the server's message and closes the screen.
 */
package com.daldedex.hospital.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.VerifyCodeCallbacks;
import com.daldedex.hospital.entities.CodeEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.presenter.AccountPresenter;
import com.daldedex.hospital.ui.base.BaseActivity;

/**
 * 找回密码: a code for the registered phone, then the new password.
 */
public class RetrievePassWordAty extends BaseActivity implements VerifyCodeCallbacks.VerifyCodeCallback<Result> {

    AccountPresenter<Result> presenter;
    /**
     * Holds the code delivered to onCodeResult. It stays "-1" until a code arrives.
     */
    String verificationCode = "-1";
    /**
     * The phone the code was requested for. It is null before the first request, so reset is
     * refused until a code has been asked for.
     */
    String requestedPhone;
    EditText mPhone, mVerification, mPassWord;

    @Override
    public int getLayoutId() {
        return R.layout.aty_retrieve_pass;
    }

    @Override
    public void initData() {
        setTitleBar("找回密码", true, true).showBackButton();
        mPhone = (EditText) findViewById(R.id.et_Phone);
        mVerification = (EditText) findViewById(R.id.et_Register_Verification);
        mPassWord = (EditText) findViewById(R.id.et_PassWord);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Both presenter callbacks point back to this activity, and the presenter exists before
        // either button can be tapped.
        presenter = new AccountPresenter<>(this, this);
        findViewById(R.id.tv_Code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mPhone.getText())) {
                    Toast.makeText(RetrievePassWordAty.this, "请正确输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // The number is recorded at request time so that a later edit of the phone
                    // field can be detected on reset.
                    requestedPhone = mPhone.getText().toString();
                    presenter.sendVerifyCode("http://serv2.doctorapp.example/chief/getIdentityCode.php", requestedPhone);
                }
            }
        });
        findViewById(R.id.btn_Reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses when the password is empty or the phone field no longer matches the
                // number the code was sent to, for example after the code was sent for one number
                // and the field was then changed to another.
                if (TextUtils.isEmpty(mPassWord.getText()) || !mPhone.getText().toString().equals(requestedPhone)) {
                    Toast.makeText(RetrievePassWordAty.this, "请将数据补充完整", Toast.LENGTH_SHORT).show();
                } else if (!mVerification.getText().toString().equals(verificationCode)) {
                    Toast.makeText(RetrievePassWordAty.this, "验证码错误", Toast.LENGTH_SHORT).show();
                } else {
                    presenter.resetPassword("http://serv2.doctorapp.example/chief/resetLoginPwd.php",
                            requestedPhone, mPassWord.getText().toString(), "1");
                }
            }
        });
    }

    @Override
    public void onCodeResult(CodeEntities code) {
        // A newer code overwrites the earlier one, so only the most recent code is accepted.
        verificationCode = code.getData();
    }

    @Override
    public void onResult(Result result) {
        Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
        // The screen closes after any reset result, once the message has been toasted.
        finishWithAnim();
    }
}
