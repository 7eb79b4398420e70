/*
 * Tests for login, registration, the agreement page and password reset, run against the test
 * server through server.db. login() fills the form, uses the real captcha unless another is given,
 * taps login, and waits with loggingIn() while the progress dialog shows. After a good login the
 * doctor's id, auth state and chat name are read from HospitalConstants and shared preferences.
 * SMS codes come from the server's identity_code table through code().
 */
package com.daldedex.hospital.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldedex.hospital.AppTestCase;
import com.daldedex.hospital.R;
import com.daldedex.hospital.ui.activity.LoginActivity;
import com.daldedex.hospital.ui.activity.RegisterActivity;
import com.daldedex.hospital.ui.activity.RetrievePassWordAty;
import com.daldedex.hospital.ui.activity.specialist.BannerWeb;
import com.daldedex.hospital.utils.CaptchaHelper;
import com.daldedex.hospital.utils.HospitalConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Map;

public class AccountTest extends AppTestCase {

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * A null captcha means the one CaptchaHelper currently holds, upper-cased, so the captcha can
     * only be wrong when a value is given.
     */
    static LoginActivity login(String phone, String pass, String captcha) throws InterruptedException {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        type(a, R.id.et_LUserName, phone);
        type(a, R.id.et_LPassWord, pass);
        type(a, R.id.et_Verification, captcha == null ? CaptchaHelper.getInstance().getCaptchaCode().toUpperCase() : captcha);
        click(a.findViewById(R.id.btn_Login));
        loggingIn(a);
        return a;
    }

    /** The login request starts on a worker thread: waits while the "正在登陆..." spinner is up. */
    static void loggingIn(LoginActivity a) throws InterruptedException {
        // Settles at most 50 times, so a spinner that never closes ends the wait instead of
        // hanging. A null or hidden dialog ends it at once.
        for (int i = 0; i < 50 && a.progressDialog != null && a.progressDialog.isShowing(); i++) {
            settle();
        }
    }

    String code(String phone) {
        return (String) server.db.find("identity_code", "DPhone", phone).get("code");
    }

    @Test
    public void logIn() throws Exception {
        // "0000" is not the shown captcha, so login is refused with the captcha toast.
        login("13800000001", "123456", "0000");
        assertEquals("验证码错误", toast());
        login("13800000001", "", null);
        assertEquals("请输入用户名密码", toast());
        LoginActivity a = login("13800000001", "654321", null);
        assertEquals("密码错误", toast());
        // A failed login closes its progress dialog.
        assertTrue(a.progressDialog == null || !a.progressDialog.isShowing());

        // The sex is changed on the server just before login. Finding "女" in the preferences shows
        // they are filled from the login reply.
        server.db.find("doctor", "Did", "1").put("DSex", "女");
        a = login("13800000001", "123456", null);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("1", HospitalConstants.doctorId);
        assertEquals("9", HospitalConstants.authState);
        assertEquals("doctor1", a.getSharedPreferences(HospitalConstants.infoPrefsName, Context.MODE_PRIVATE)
                .getString(HospitalConstants.hxNameKey, null));
        assertEquals("女", a.getSharedPreferences(HospitalConstants.infoPrefsName, Context.MODE_PRIVATE)
                .getString(HospitalConstants.sexKey, null));
        assertEquals("13800000001", a.getSharedPreferences(HospitalConstants.rememberPrefsName, Context.MODE_PRIVATE)
                .getString(HospitalConstants.doctorPhoneKey, null));
    }

    @Test
    public void replyWithoutChatNameClosesSpinner() throws Exception {
        // Without a chat name in the reply, the login fails: a toast shows, the spinner closes and
        // the screen stays open.
        server.db.find("doctor", "DPhone", "13800000002").remove("HXname");
        LoginActivity a = login("13800000002", "123456", null);
        assertEquals("登录失败", toast());
        assertFalse(a.progressDialog != null && a.progressDialog.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void registerThenLogIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login.findViewById(R.id.tv_Register));
        Intent start = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, start).setup().get();
        // A five-digit number is refused before any code is requested.
        type(a, R.id.et_Phone, "12345");
        click(a.findViewById(R.id.tv_Code));
        assertEquals("请正确输入手机号", toast());

        type(a, R.id.et_Phone, "13912345678");
        type(a, R.id.et_PassWord, "abc123");
        click(a.findViewById(R.id.tv_Code));
        TextView codeButton = a.findViewById(R.id.tv_Code);
        // Requesting a code starts a 120-second countdown on the disabled button, and one second
        // of looper time lowers it to 119.
        assertEquals("120秒后重试", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("119秒后重试", codeButton.getText().toString());
        // The code is read from the server after the request, so it is the one just stored for
        // this phone.
        String code = code("13912345678");

        // The check box is ticked before the first register attempt.
        click(a.findViewById(R.id.checkBox));
        type(a, R.id.et_Register_Verification, "000000");
        click(a.findViewById(R.id.btn_Register));
        assertEquals("验证码错误", toast());
        type(a, R.id.et_Register_Verification, code);
        click(a.findViewById(R.id.btn_Register));
        assertEquals("注册成功，请登录", toast());
        Map<String, Object> doctor = server.db.find("doctor", "DPhone", "13912345678");
        assertEquals("abc123", doctor.get("DPwd"));

        // Handing the registration result back to the login screen makes it log in on its own,
        // which loggingIn() waits for.
        shadowOf(login).receiveResult(start, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        loggingIn(login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The id and chat name come from the doctor record that the registration created.
        assertEquals(doctor.get("Did"), HospitalConstants.doctorId);
        assertEquals(doctor.get("HXname"), HospitalConstants.hxName);
    }

    @Test
    public void readAgreement() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        click(register.findViewById(R.id.tv_agreement));
        BannerWeb a = next(register, BannerWeb.class);
        assertEquals("http://serv2.doctorapp.example/chief/register.php",
                shadowOf((WebView) a.findViewById(R.id.wb)).getLastLoadedUrl());
    }

    @Test
    public void resetPassword() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login.findViewById(R.id.RetrievePassword));
        RetrievePassWordAty a = next(login, RetrievePassWordAty.class);
        // A phone with no doctor record is refused before any code is sent.
        type(a, R.id.et_Phone, "13999999999");
        click(a.findViewById(R.id.tv_Code));
        assertEquals("该手机号未注册", toast());

        type(a, R.id.et_Phone, "13800000003");
        click(a.findViewById(R.id.tv_Code));
        String code = code("13800000003");
        type(a, R.id.et_PassWord, "newpass");
        type(a, R.id.et_Register_Verification, "000000");
        click(a.findViewById(R.id.btn_Reset));
        assertEquals("验证码错误", toast());
        type(a, R.id.et_Register_Verification, code);
        click(a.findViewById(R.id.btn_Reset));
        assertEquals("密码已重置", toast());
        assertTrue(a.isFinishing());

        // Logging in as doctor 3 with the new password shows the reset reached the server.
        login = login("13800000003", "newpass", null);
        assertEquals("3", HospitalConstants.doctorId);
    }
}
