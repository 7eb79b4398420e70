/*
 * Runs the doctor login screen: it shows a local image captcha, checks the typed code without
 * regard to case, then passes phone and password to LoginPresenter on a worker thread. The
 * presenter answers through onResult. When the server returned a chat account name, onResult logs
 * into the Hyphenate chat client and, on success, stores the doctor's profile in two
 * SharedPreferences files and in static HospitalConstants fields, then finishes with RESULT_OK.
 * Registration is started for a result, so a new account's phone and password come back through
 * onActivityResult and are logged in directly. initData opens the preferences and reads the first
 * captcha code, and clickLogin and onResult rely on both.
 */
package com.daldedex.hospital.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.SmsCodeCallbacks;
import com.daldedex.hospital.entities.CodeEntities;
import com.daldedex.hospital.entities.LoginEntities;
import com.daldedex.hospital.presenter.LoginPresenter;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.CaptchaHelper;
import com.daldedex.hospital.utils.HospitalConstants;
import com.daldedex.hospital.widegt.SwitchButton;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity implements SmsCodeCallbacks.SmsCodeCallback<LoginEntities> {


    @BindView(R.id.et_LUserName)
    EditText mUserName;
    @BindView(R.id.et_LPassWord)
    EditText mPassWord;
    @BindView(R.id.sw_pass)
    SwitchButton mSwitch;
    @BindView(R.id.iv_code)
    ImageView mCode;
    @BindView(R.id.et_Verification)
    EditText mVerification;

    /**
     * Created in initListeners, used by login for the request, and told to cancel its requests in
     * onDestroy.
     */
    LoginPresenter<LoginEntities> presenter;
    /**
     * Holds the captcha image shown by initData so onDestroy can recycle it; images shown later by
     * clickCode are set on the view but not kept here.
     */
    Bitmap captchaBitmap;
    /**
     * Lower-cased expected answer, replaced together with the image each time, so clickLogin
     * always compares against the image on screen.
     */
    private String captchaCode;
    /**
     * infoPrefs receives the whole profile after login; rememberPrefs keeps only the last phone,
     * which is read at start to prefill the user name.
     */
    SharedPreferences infoPrefs, rememberPrefs;
    SharedPreferences.Editor infoEditor, rememberEditor;
    /**
     * Written in the chat error callback and read by the UI runnable that callback posts right
     * after.
     */
    String errorMessage;

    @Override
    public int getLayoutId() {
        return R.layout.aty_login;
    }

    @Override
    public void initData() {

        // If no phone was remembered, the default empty string leaves the user name field blank.
        infoPrefs = getSharedPreferences(HospitalConstants.infoPrefsName, MODE_PRIVATE);
        rememberPrefs = getSharedPreferences(HospitalConstants.rememberPrefsName, MODE_PRIVATE);

        //取出上次记住的手机号码
        String rememberedPhone = rememberPrefs.getString(HospitalConstants.doctorPhoneKey, "");

        //填充EditText
        mUserName.setText(rememberedPhone);

        setTitleBar("登录", true, true).showBackButton();

        // Checked shows the password as plain text; unchecked masks it again.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPassWord.setTransformationMethod(HideReturnsTransformationMethod.
                            getInstance());
                } else {
                    mPassWord.setTransformationMethod(
                            PasswordTransformationMethod.getInstance());
                }
            }
        });

        // Image and code are read back to back from the same CaptchaHelper instance. Lower-casing
        // the code means an image reading "Ab3x" accepts "ab3x" or "AB3X".
        captchaBitmap = CaptchaHelper.getInstance().getCaptchaBitmap();
        mCode.setImageBitmap(captchaBitmap);
        captchaCode = CaptchaHelper.getInstance().getCaptchaCode().toLowerCase();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The presenter is given this activity, and its results come back through onResult and
        // onCodeResult below.
        presenter = new LoginPresenter<>(this, this);
    }

    @OnClick(R.id.iv_code)
    public void clickCode() {
        // Each tap replaces both the image and the expected code, so an answer to the old image
        // stops working.
        mCode.setImageBitmap(CaptchaHelper.getInstance().getCaptchaBitmap());
        captchaCode = CaptchaHelper.getInstance().getCaptchaCode().toLowerCase();
    }

    @OnClick(R.id.tv_Register)
    public void clickRegister() {
        // Request code 3 is the one onActivityResult checks before logging in with the new
        // account.
        startActivityForResultWithAnim(new Intent(this, RegisterActivity.class), 3);
    }

    @OnClick(R.id.RetrievePassword)
    public void clickRetrieve() {
        startActivityWithAnim(RetrievePassWordAty.class);
    }


    @OnClick(R.id.btn_Login)
    public void clickLogin() {
        // The typed text is lower-cased to match captchaCode. On a mismatch nothing is sent and
        // the captcha stays the same.
        if (!mVerification.getText().toString().toLowerCase().equals(captchaCode)) {
            Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
        } else {
            login(mUserName.getText().toString(), mPassWord.getText().toString());
        }
    }


    @Override
    public void onResult(LoginEntities entities) {
        //登录结果
        final LoginEntities.DataBean data = entities.getData();

        // A null chat account name counts as a failed login. The progress dialog opened in login
        // is closed here because no chat callback will follow.
        if (data.getHXname() == null) {
            dismissProgressDialog();
            Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
        } else {
            //环信登录
            EMClient.getInstance().login(data.getHXname(), data.getHXpwd(), new EMCallBack() {
                // Only after the chat login succeeds is anything stored, so a chat failure leaves
                // the preferences and constants untouched.
                @Override
                public void onSuccess() {
                    // Loads local groups and conversations, then fetches joined groups from the
                    // server. A HyphenateException there is only printed, so the login still
                    // completes.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    try {
                        EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    // Dialog, preference writes and finish are posted with runOnUiThread because
                    // the chat callback need not run on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            dismissProgressDialog();

                            //在SharedPreferences持久化用户电话
                            rememberEditor = rememberPrefs.edit();
                            // The phone also goes to rememberPrefs so initData can prefill it next
                            // time.
                            rememberEditor.putString(HospitalConstants.doctorPhoneKey, data.getDPhone());
                            rememberEditor.commit();

                            //在常量持久化用户信息
                            HospitalConstants.doctorId = data.getDid();
                            // These static fields are the same ones MainActivity restores from
                            // infoPrefs. Once doctorId is no longer "-1", MainActivity treats the
                            // user as logged in.
                            HospitalConstants.authState = data.getDAuthState();
                            HospitalConstants.hxName = data.getHXname();

                            //在SharedPreferences持久化用户信息
                            infoEditor = infoPrefs.edit();

                            // Every key written here is later read back by its HospitalConstants
                            // key name. MainActivity reads doctorId, authState and hxName at
                            // startup.
                            infoEditor.putString(HospitalConstants.doctorIdKey, data.getDid());
                            infoEditor.putString(HospitalConstants.hxNameKey, data.getHXname());
                            infoEditor.putString(HospitalConstants.doctorNameKey, data.getDName());
                            infoEditor.putString(HospitalConstants.accountNameKey, data.getAname());
                            infoEditor.putString(HospitalConstants.doctorPhoneKey, data.getDPhone());
                            infoEditor.putString(HospitalConstants.provinceKey, data.getDProvince());
                            infoEditor.putString(HospitalConstants.cityKey, data.getDCity());
                            infoEditor.putString(HospitalConstants.areaKey, data.getDArea());
                            infoEditor.putString(HospitalConstants.hospitalKey, data.getDHospital());
                            infoEditor.putString(HospitalConstants.level1DepartmentKey, data.getDLevel1Department());
                            infoEditor.putString(HospitalConstants.level2DepartmentKey, data.getDLevel2Department());
                            infoEditor.putString(HospitalConstants.outCallTypeKey, data.getOuttype());
                            infoEditor.putString(HospitalConstants.professionalTitleKey, data.getDProfessionalTitle());
                            infoEditor.putString(HospitalConstants.beGoodAtKey, data.getDBeGoodAt());
                            infoEditor.putString(HospitalConstants.typeKey, data.getDType());
                            infoEditor.putString(HospitalConstants.image1Key, data.getDImage1());
                            infoEditor.putString(HospitalConstants.image2Key, data.getDImage2());
                            infoEditor.putString(HospitalConstants.avatarKey, data.getDAvatar());
                            infoEditor.putString(HospitalConstants.authStateKey, data.getDAuthState());
                            infoEditor.putString(HospitalConstants.createTimeKey, data.getDCreateTime());
                            // commit writes synchronously, so the profile is on disk before the
                            // activity finishes.
                            infoEditor.putString(HospitalConstants.sexKey, data.getDSex());

                            //提交信息
                            infoEditor.commit();

                            //设置结果 返回上一个界面
                            setResult(RESULT_OK);
                            // RESULT_OK tells MainActivity (request 100) to reselect its last
                            // shown tab.
                            finishWithAnim();
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {

                    // The code maps 200 to "already logged in", 202 to "password check failed" and
                    // 206 to "logged in on another device"; any other code gets the generic "login
                    // failed".
                    if (code == 200) {
                        errorMessage = "用户已登录";
                    } else if (code == 202) {
                        errorMessage = "密码验证失败";
                    } else if (code == 206) {
                        errorMessage = "当前用户在另一台设备上登录";
                    } else {
                        errorMessage = "登录失败";
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // The message is shown after the Login_failed string resource, for
                            // example that prefix followed by "密码验证失败" for code 202.
                            Toast.makeText(
                                    getApplicationContext(),
                                    getString(R.string.Login_failed) + errorMessage,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the registration result (request 3) logs in here, using the phone and pass extras
        // that RegisterActivity.onResult puts in the Intent.
        if (resultCode == RESULT_OK && requestCode == 3) {
            login(data.getStringExtra("phone"), data.getStringExtra("pass"));
        }
    }

    /**
     * Empty because this screen never asks for SMS codes.
     */
    @Override
    public void onCodeResult(CodeEntities entities) {

    }

    private void login(final String phone, final String pass) {

        // A null or empty phone or password stops here before any dialog opens, for example when
        // no phone was remembered and the field was left blank.
        if (phone == null || phone.equals("") || pass == null || pass.equals("")) {
            Toast.makeText(this, "请输入用户名密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog opens on the UI thread and the request runs on a new thread. The dialog
        // object is handed to the presenter, and onResult or the chat callbacks close it.
        showProgressDialog(this, "正在登陆...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                presenter.login("http://serv2.doctorapp.example/chief/login.php",
                        phone, pass, progressDialog);
            }
        }).start();
    }

    @Override
    public void clickBack() {
        // Both ways out report RESULT_OK, so MainActivity restores its previous tab even when the
        // user leaves without logging in.
        setResult(RESULT_OK);
        super.clickBack();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stored captcha bitmap is recycled and the presenter is told to cancel its requests.
        captchaBitmap.recycle();
        presenter.cancelRequests();
    }
}
