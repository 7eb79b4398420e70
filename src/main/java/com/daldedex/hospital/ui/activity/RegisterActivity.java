/*
 * Runs sign-up. clickCode checks the phone format, starts a 120-second countdown on the code
 * button and asks the presenter to send an SMS code, which comes back through onCodeResult.
 * onViewClicked registers only when the phone still equals the one the code was sent to and the
 * typed code equals the returned one. onResult hands phone and password back to LoginActivity,
 * which logs in with them.
 */
package com.daldedex.hospital.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.SmsCodeCallbacks;
import com.daldedex.hospital.entities.CodeEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.presenter.LoginPresenter;
import com.daldedex.hospital.ui.activity.specialist.BannerWeb;
import com.daldedex.hospital.ui.base.BaseActivity;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity implements SmsCodeCallbacks.SmsCodeCallback<Result> {

    LoginPresenter<Result> presenter;
    /**
     * "-1" means no code has arrived yet. onViewClicked rejects registration while it holds that
     * value.
     */
    String verificationCode = "-1";
    boolean countdownFinished;
    /**
     * Seconds left before the code button works again. It is reset to 120 when the countdown ends.
     */
    int countdownSeconds = 120;

    @BindView(R.id.et_Phone)
    EditText mPhone;
    @BindView(R.id.et_PassWord)
    EditText mPassWord;
    @BindView(R.id.btn_Register)
    Button mRegister;
    @BindView(R.id.et_Register_Verification)
    EditText mVerification;
    @BindView(R.id.tv_Code)
    TextView mCode;

    @Override
    public int getLayoutId() {
        return R.layout.aty_register;
    }

    @Override
    public void initData() {
        setTitleBar("注册", true, true).showBackButton();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        presenter = new LoginPresenter<>(this, this);
    }

    @OnClick(R.id.btn_Register)
    public void onViewClicked() {

        // Checks run in order: empty fields, no code requested, phone changed since the request,
        // then a wrong or missing code. Only when all pass is the register request sent.
        if (mPassWord.getText().toString().equals("") || mPhone.getText().toString().equals("")) {
            Toast.makeText(this, "请将数据补充完整", Toast.LENGTH_SHORT).show();
        } else if (requestedPhone == null || requestedPhone.equals("")) {
            Toast.makeText(this, "请获取验证码", Toast.LENGTH_SHORT).show();
        } else if (!requestedPhone.equals(mPhone.getText().toString())) {
            Toast.makeText(this, "手机号错误或已更改", Toast.LENGTH_SHORT).show();
        } else if (mVerification.getText().toString().equals("") ||
                !mVerification.getText().toString().equals(verificationCode) ||
                verificationCode.equals("-1")) {
            Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
        } else {
            presenter.register("http://serv2.doctorapp.example/chief/registerDoctor.php",
                    mPhone.getText().toString(),
                    mPassWord.getText().toString());
        }
    }

    /**
     * The register button follows the agreement checkbox: enabled when checked, disabled when
     * unchecked.
     */
    @OnCheckedChanged(R.id.checkBox)
    public void clickChecked(CompoundButton buttonView, boolean b) {
        if (b) {
            mRegister.setEnabled(true);
        } else {
            mRegister.setEnabled(false);
        }
    }

    /**
     * Phone the code was sent to; null until the first request. Comparing against it stops a code
     * sent to one number from registering another.
     */
    private String requestedPhone;

    @OnClick(R.id.tv_Code)
    public void clickCode() {

        if (!isValidPhone(mPhone.getText().toString())) {
            Toast.makeText(this, "请正确输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            // The button stays disabled until the countdown reaches zero, which blocks repeated
            // requests.
            mCode.setEnabled(false);
            requestedPhone = mPhone.getText().toString();
            countdownFinished = false;
            // The first tick runs at once and shows 120.
            countdownHandler.post(countdownTask);
            presenter.sendCode("http://serv2.doctorapp.example/chief/getIdentityCode.php", requestedPhone);
        }
    }

    @OnClick(R.id.tv_agreement)
    public void clickAgreement() {
        startActivityWithAnim(new Intent(this, BannerWeb.class).
                putExtra("url", "http://serv2.doctorapp.example/chief/register.php"));
    }

    /**
     * Each message shows the remaining seconds and decrements, so the text goes 120, 119, … 1 at
     * one-second steps. At 0 the button is restored, the count resets to 120 and countdownFinished
     * stops further ticks, which is about 120 seconds after the tap.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (countdownSeconds == 0) {
                mCode.setEnabled(true);
                mCode.setText("获取验证码");
                countdownSeconds = 120;
                countdownFinished = true;
            } else {
                mCode.setText(countdownSeconds-- + "秒后重试");
            }
            if (!countdownFinished) {
                countdownHandler.postDelayed(countdownTask, 1000);
            }
        }
    };

    /**
     * Used only as the Runnable posted to countdownHandler. Each run sends one empty message,
     * which drives handleMessage.
     */
    Thread countdownTask = new Thread(new Runnable() {
        @Override
        public void run() {
            countdownHandler.sendEmptyMessage(0x111);
        }
    });


    private boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) return false;
        // Exactly 11 digits, starting with 1 and then one of 3, 5, 8 or 7. For example,
        // 13812345678 matches, while 12812345678 and the ten-digit 1381234567 do not.
        String pattern = "[1][3587]\\d{9}";
        return phone.matches(pattern);
    }

    @Override
    public void onCodeResult(CodeEntities entities) {
        // The code from the server is stored as returned and compared exactly, including case, in
        // onViewClicked.
        verificationCode = entities.getData();
    }

    @Override
    public void onResult(Result result) {
        // The phone and pass extras are read by LoginActivity.onActivityResult (request 3) to log
        // in straight away.
        setResult(RESULT_OK, new Intent().putExtra("phone", mPhone.getText().toString()).
                putExtra("pass", mPassWord.getText().toString()));
        finishWithAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the flag and removing the pending task stop the countdown from ticking after the
        // activity is gone.
        countdownFinished = true;
        countdownHandler.removeCallbacks(countdownTask);
    }
}
