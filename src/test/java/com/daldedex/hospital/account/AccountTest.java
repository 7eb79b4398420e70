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

import com.daldedex.hospital.R;
import com.daldedex.hospital.ui.activity.LoginActivity;
import com.daldedex.hospital.ui.activity.RegisterActivity;
import com.daldedex.hospital.ui.activity.RetrievePassWordAty;
import com.daldedex.hospital.ui.activity.specialist.BannerWeb;
import com.daldedex.hospital.utils.CaptchaHelper;
import com.daldedex.hospital.utils.HospitalConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import server.ChiefServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    ChiefServer server;

    @Before
    public void startServer() throws Exception {
        server = ChiefServer.start(0);
        System.setProperty("chief.server", server.address());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the server's answer to the last click has shown as a toast. */
    static String toast() throws InterruptedException {
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static void await(Activity a) throws InterruptedException {
        for (int i = 0; i < 250 && !a.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static LoginActivity login(String phone, String pass, String captcha) {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        type(a, R.id.et_LUserName, phone);
        type(a, R.id.et_LPassWord, pass);
        type(a, R.id.et_Verification, captcha == null ? CaptchaHelper.getInstance().getCaptchaCode().toUpperCase() : captcha);
        click(a, R.id.btn_Login);
        return a;
    }

    /** Idles until the code request's "请稍候..." dialog has closed, then reads what the server sent. */
    String code(String phone) throws InterruptedException {
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (String) server.db.find("identity_code", "DPhone", phone).get("code");
    }

    @Test
    public void logIn() throws Exception {
        login("13800000001", "123456", "0000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        login("13800000001", "", null);
        assertEquals("请输入用户名密码", ShadowToast.getTextOfLatestToast());
        LoginActivity a = login("13800000001", "654321", null);
        assertEquals("密码错误", toast());
        assertTrue(a.progressDialog == null || !a.progressDialog.isShowing());

        a = login("13800000001", "123456", null);
        await(a);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("1", HospitalConstants.lastSelectedId);
        assertEquals("9", HospitalConstants.lastSelectedType);
        assertEquals("doctor1", a.getSharedPreferences(HospitalConstants.infoPrefsName, Context.MODE_PRIVATE)
                .getString(HospitalConstants.hxNameKey, null));
        assertEquals("13800000001", a.getSharedPreferences(HospitalConstants.info2PrefsName, Context.MODE_PRIVATE)
                .getString(HospitalConstants.doctorPhoneKey, null));
    }

    @Test
    public void replyWithoutChatNameClosesSpinner() throws Exception {
        server.db.find("doctor", "DPhone", "13800000002").remove("HXname");
        LoginActivity a = login("13800000002", "123456", null);
        assertEquals("登录失败", toast());
        assertFalse(a.progressDialog != null && a.progressDialog.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void registerThenLogIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.tv_Register);
        Intent start = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, start).setup().get();
        type(a, R.id.et_Phone, "12345");
        click(a, R.id.tv_Code);
        assertEquals("请正确输入手机号", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_Phone, "13912345678");
        type(a, R.id.et_PassWord, "abc123");
        click(a, R.id.tv_Code);
        TextView codeButton = a.findViewById(R.id.tv_Code);
        assertEquals("120秒后重试", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("119秒后重试", codeButton.getText().toString());
        String code = code("13912345678");

        click(a, R.id.checkBox);
        type(a, R.id.et_Register_Verification, "000000");
        click(a, R.id.btn_Register);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_Register_Verification, code);
        click(a, R.id.btn_Register);
        assertEquals("注册成功，请登录", toast());
        Map<String, Object> doctor = server.db.find("doctor", "DPhone", "13912345678");
        assertEquals("abc123", doctor.get("DPwd"));

        shadowOf(login).receiveResult(start, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        await(login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(doctor.get("Did"), HospitalConstants.lastSelectedId);
        assertEquals(doctor.get("HXname"), HospitalConstants.lastSelectedStatus);
    }

    @Test
    public void readAgreement() {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        click(register, R.id.tv_agreement);
        Intent start = shadowOf(register).getNextStartedActivity();
        BannerWeb a = Robolectric.buildActivity(BannerWeb.class, start).setup().get();
        assertEquals("http://serv2.doctorapp.example/chief/register.php",
                shadowOf((WebView) a.findViewById(R.id.wb)).getLastLoadedUrl());
    }

    @Test
    public void resetPassword() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.RetrievePassword);
        RetrievePassWordAty a = Robolectric.buildActivity(RetrievePassWordAty.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(a, R.id.et_Phone, "13999999999");
        click(a, R.id.tv_Code);
        assertEquals("该手机号未注册", toast());

        type(a, R.id.et_Phone, "13800000003");
        click(a, R.id.tv_Code);
        String code = code("13800000003");
        type(a, R.id.et_PassWord, "newpass");
        type(a, R.id.et_Register_Verification, "000000");
        click(a, R.id.btn_Reset);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_Register_Verification, code);
        click(a, R.id.btn_Reset);
        assertEquals("密码已重置", toast());
        assertTrue(a.isFinishing());

        login = login("13800000003", "newpass", null);
        await(login);
        assertEquals("3", HospitalConstants.lastSelectedId);
    }
}
