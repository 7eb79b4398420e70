/*
 * Settings screen that shows the app version and sends row taps to logout, cache clearing, update
 * checking, an about web page and password change. One AppUpdatePresenter, created in initData,
 * serves the version name, cache and update actions, and it is released in onDestroy. Logout goes
 * through ChatHelper. Only when that succeeds does the screen wipe the info preferences, reset the
 * shared identity fields in HospitalConstants and finish with RESULT_OK for the caller.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import butterknife.BindView;

import com.hyphenate.EMCallBack;
import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.AppUpdateCallbacks;
import com.daldedex.hospital.entities.SettingVersionEntities;
import com.daldedex.hospital.presenter.AppUpdatePresenter;
import com.daldedex.hospital.ui.activity.specialist.BannerWeb;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.ui.chat.ChatHelper;
import com.daldedex.hospital.utils.HospitalConstants;
import com.daldedex.hospital.widegt.CustomTextView;

public class MineSettingAty extends BaseActivity implements
        AppUpdateCallbacks.AppUpdateCallback<SettingVersionEntities> {

    /**
     * Opened from HospitalConstants.infoPrefsName. ModifyHospitalAty reads the saved province and
     * city from this same file, and a successful logout clears all of it.
     */
    SharedPreferences preferences;
    /**
     * Assigned only inside the logout success handler.
     */
    SharedPreferences.Editor editor;
    AppUpdatePresenter<SettingVersionEntities> versionPresenter;


    /**
     * Filled in initData and later handed to checkUpdate. It stays null if reading the version
     * name throws.
     */
    String currentVersion;

    @BindView(R.id.ct_quit)
    CustomTextView ctQuit;
    @BindView(R.id.ct_cache)
    CustomTextView mCache;
    @BindView(R.id.ct_version)
    CustomTextView mVersion;
    @BindView(R.id.ct_about)
    CustomTextView mAbout;
    @BindView(R.id.ct_modPassWord)
    CustomTextView mPass;

    @Override
    public int getLayoutId() {
        return R.layout.aty_mine_setting;
    }

    @Override
    public void initData() {
        preferences = getSharedPreferences(HospitalConstants.infoPrefsName, Context.MODE_PRIVATE);
        setTitleBar("设置", true, true)
                .showBackButton();
        versionPresenter = new AppUpdatePresenter<>(this, this, this);
        // The catch covers any Exception from getVersionName. On failure the version row keeps its
        // layout text and currentVersion stays null.
        try {
            currentVersion = versionPresenter.getVersionName();
            mVersion.setRightTv("当前版本 " + versionPresenter.getVersionName(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ctQuit.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                logout();
            }
        });

        mCache.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                versionPresenter.clearCache(mCache);
            }
        });

        mVersion.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                // Compares against the version read once in initData, not a fresh read.
                versionPresenter.checkUpdate(currentVersion);
            }
        });

        mAbout.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                startActivityWithAnim(new Intent(MineSettingAty.this, BannerWeb.class)
                        .putExtra("url", "http://api.example/chief/about.php"));
            }
        });

        mPass.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                startActivityWithAnim(new Intent(MineSettingAty.this, ModPassWordAty.class));
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    void logout() {
        // Outside taps do not dismiss this dialog, so it stays up until one of the two logout
        // callbacks dismisses it.
        final ProgressDialog pd = new ProgressDialog(MineSettingAty.this);
        String st = getResources().getString(R.string.Are_logged_out);
        pd.setMessage(st);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        // Both outcomes switch to the UI thread with runOnUiThread before they touch the dialog,
        // the preferences or the activity.
        ChatHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                        // commit writes synchronously, so the cleared preferences are on disk
                        // before the activity finishes.
                        editor = preferences.edit();
                        editor.clear();
                        editor.commit();
                        // From here on, screens that send HospitalConstants.doctorId, such as
                        // feedback and visit times, would send "-1".
                        HospitalConstants.doctorId = "-1";
                        HospitalConstants.hxName = "-1";
                        HospitalConstants.authState = "-1";
                        // The result is set before finishing so the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        finishWithAnim();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                        // On error, the preferences and the static ids are left unchanged, so the
                        // user stays logged in and the screen stays open.
                        Toast.makeText(MineSettingAty.this, "退出失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onResult(SettingVersionEntities entities) {

    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the superclass tears down the activity.
        versionPresenter.release();
        super.onDestroy();
    }
}
