/*
 * Shows the doctor's profile, read from the info SharedPreferences, and lets the user change each
 * field. Most rows hand a target TextView to the presenter, which shows a picker or editor and
 * fills in the result. Sex is handled here: the dialog saves to prefs and sends only that field to
 * the server. A new avatar takes this path: picture selector, onActivityResult with code 188, a
 * confirm dialog, then a local Glide preview and an upload. The hospital row opens
 * ModifyHospitalAty and rereads prefs when it returns. initData must run before initListeners,
 * because it creates prefs and the section lists.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.daldedex.hospital.MyApplication;
import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.HospitalCallbacks;
import com.daldedex.hospital.presenter.DoctorInfoPresenter;
import com.daldedex.hospital.entities.HospitalEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.entities.SectionEntities;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.HospitalConstants;
import com.matesofts.matecommon.commondialog.CommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserInfoAty extends BaseActivity implements HospitalCallbacks.HospitalCallback<Result> {

    SharedPreferences prefs;
    DoctorInfoPresenter<Result> presenter;
    List<ImageView> avatarViews;
    List<String> avatarUrls;

    private String[] sexOptions = {"男", "女"};
    AlertDialog.Builder sexDialogBuilder;
    AlertDialog sexDialog;
    /**
     * Index into sexOptions: 0 for the first option, 1 for the second. It marks which item the sex
     * dialog shows as checked.
     */
    int sexIndex = 0;

    /**
     * Filled in parallel by onSectionLoaded: entry i of sectionSubNames lists the sub-sections of
     * sectionNames entry i.
     */
    List<String> sectionNames;
    List<List<String>> sectionSubNames;

    String avatarPath;
    /**
     * Released in onDestroy; nothing in this class adds to it, so that loop only frees bitmaps
     * added from outside.
     */
    ArrayList<Bitmap> bitmaps;

    @BindView(R.id.iv_avatar) AvatarImageView mAvatar;
    @BindView(R.id.iv_avatar2) ImageView mAvatar2;
    @BindView(R.id.tv_Sex) TextView mSex;
    @BindView(R.id.tv_Area) TextView mArea;
    @BindView(R.id.tv_Section) TextView mSection;
    @BindView(R.id.tv_Phone) TextView mPhone;
    @BindView(R.id.tv_Name) TextView mName;
    @BindView(R.id.tv_Call) TextView mCall;
    @BindView(R.id.tv_Type) TextView mType;
    @BindView(R.id.tv_Hospital) TextView mHospital;
    @BindView(R.id.tv_Assistant) TextView mAssistant;

    @Override
    public int getLayoutId() {
        return R.layout.aty_userinfo;
    }

    @Override
    public void initData() {
        prefs = getSharedPreferences(HospitalConstants.infoPrefsName, MODE_PRIVATE);
        setTitleBar("详细资料", true, true).showBackButton();

        sectionNames = new ArrayList<>();
        sectionSubNames = new ArrayList<>();

        avatarViews = new ArrayList<>();
        avatarViews.add(mAvatar2);

        avatarUrls = new ArrayList<>();
        // The stored avatar value is a path relative to the server base; an empty value leaves
        // just the base.
        avatarUrls.add("http://api.clinic.example/chief/" + prefs.getString(HospitalConstants.avatarKey, ""));

        bitmaps = new ArrayList<>();

        mArea.setText(prefs.getString(HospitalConstants.cityKey, "请选择"));
        mSection.setText(prefs.getString(HospitalConstants.level2DepartmentKey, "请选择"));
        mName.setText(prefs.getString(HospitalConstants.doctorNameKey, "请输入"));
        mSex.setText(prefs.getString(HospitalConstants.sexKey, "男"));
        // Derived from the shown text rather than stored: "女" maps to 1 and anything else,
        // including the default "男", maps to 0, matching the order of sexOptions.
        sexIndex = mSex.getText().toString().equals("女") ? 1 : 0;
        mCall.setText(prefs.getString(HospitalConstants.professionalTitleKey, ""));
        mHospital.setText(prefs.getString(HospitalConstants.hospitalKey, ""));
        mAssistant.setText(prefs.getString(HospitalConstants.accountNameKey, "请选择"));
        mPhone.setText(prefs.getString(HospitalConstants.doctorPhoneKey, ""));
        // The stored type is a numeric string used as an index; the default "1" picks the second
        // label. A non-numeric or out-of-range value throws.
        mType.setText(HospitalConstants.outCallTypeLabels[Integer.parseInt(prefs.getString(HospitalConstants.outCallTypeKey, "1"))]);

        // The placeholder shows while loading, and the error image replaces a failed load such as
        // an empty avatar path.
        RequestOptions glideOptions = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_avatar).error(R.mipmap.ic_avatar);
        Glide.with(this)
                .load("http://api.clinic.example/chief/" + prefs.getString(HospitalConstants.avatarKey, ""))
                .apply(glideOptions)
                .into(mAvatar);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        presenter = new DoctorInfoPresenter<Result>(this, this);
        // The assistant and section lists load at once. Sections arrive through onSectionLoaded
        // and fill the lists the department picker uses.
        presenter.loadAssistants("http://api.clinic.example/chief/getAssistant.php");
        presenter.loadSections("http://api.clinic.example/chief/getSection.php");
        // The area hospitals are only requested once a city has been saved; a first-time user with
        // no city skips this call.
        if (!prefs.getString(HospitalConstants.cityKey, "").equals("")) {
            presenter.loadHospitals("http://api.clinic.example/chief/getAreaHospital.php",
                    prefs.getString(HospitalConstants.provinceKey, ""),
                    prefs.getString(HospitalConstants.cityKey, ""), null);
        }
    }

    @Override
    public void onResult(Result result) {

    }

    @Override
    public void onSectionLoaded(SectionEntities entities) {
        // Each call appends without clearing, so a second load would add every section again.
        for (SectionEntities.KeyBean key : entities.getKey()) {
            sectionNames.add(key.getName());
            List<String> subNames = new ArrayList<>();
            for (SectionEntities.KeyBean.SubBean sub : key.getSub()) {
                subNames.add(sub.getName());
            }
            sectionSubNames.add(subNames);
        }
    }

    @Override
    public void onHospitalLoaded(HospitalEntities entities) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            // 188: picture selector result
            if (requestCode == 188) {
                List<LocalMedia> selectedMedia = PictureSelector.obtainMultipleResult(data);
                // Safe to take index 0 because the selector asks for exactly one image. The
                // compressed path exists because compression is turned on there.
                avatarPath = selectedMedia.get(0).getCompressPath();
                uploadAvatar(avatarPath, new File(avatarPath));
            }
            // 1: hospital changed in ModifyHospitalAty
            if (requestCode == 1) {
                // ModifyHospitalAty is expected to have saved the new hospital to prefs; this only
                // rereads that value.
                mHospital.setText(prefs.getString(HospitalConstants.hospitalKey, ""));
            }
        }
    }

    /**
     * Nothing changes until the user confirms. On confirm the local file is shown at once and then
     * uploaded, so the avatar changes even if the upload later fails.
     */
    private void uploadAvatar(final String imagePath, final File imageFile) {
        new CommonDialog(this)
                .builder()
                .setMessage("确认修改头像")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The placeholder here is a plain color, not the default avatar used in
                        // initData.
                        RequestOptions glideOptions = new RequestOptions().centerCrop().placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);
                        Glide.with(UserInfoAty.this)
                                .load(imagePath)
                                .apply(glideOptions)
                                .into(mAvatar);
                        presenter.uploadAvatar("http://api.clinic.example/chief/modDoctorAvatar.php", HospitalConstants.doctorId, imageFile);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls recycle on every bitmap in the list; an empty list does nothing.
        for (int i = 0; i < bitmaps.size(); i++) {
            bitmaps.get(i).recycle();
        }
    }

    @OnClick({R.id.iv_avatar, R.id.ll_avatar, R.id.ll_Name, R.id.ll_Sex, R.id.ll_Area, R.id.ll_Hospital, R.id.ll_Section,
            R.id.ll_Call, R.id.ll_Assistant, R.id.ll_Type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The avatar image and its row both open the same selector.
            case R.id.iv_avatar:
                openPictureSelector();
                break;
            case R.id.ll_avatar:
                openPictureSelector();
                break;
            case R.id.ll_Name:
                presenter.showNameEditor(mName);
                break;
            case R.id.ll_Sex:
                // A new builder is made on each click, so the checked item always reflects the
                // latest sexIndex.
                sexDialogBuilder = new AlertDialog.Builder(this);
                sexDialogBuilder.setTitle("性别选择");
                sexDialogBuilder.setSingleChoiceItems(sexOptions, sexIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mSex.setText(sexOptions[i]);
                        sexIndex = i;
                        // commit writes synchronously, so the value is saved before the request
                        // goes out. The blank strings sent to the server leave every other field
                        // empty, and only the sex value is filled in.
                        prefs.edit().putString(HospitalConstants.sexKey, sexOptions[i]).commit();
                        presenter.modifyDoctorInfo("http://api.clinic.example/chief/modDoctorDetail.php",
                                HospitalConstants.doctorId, "", "", "", "", "", "", "", sexOptions[i]);
                        // sexDialog is set from create() before show(), so it is already assigned
                        // when a choice arrives.
                        sexDialog.dismiss();
                    }
                });
                sexDialog = sexDialogBuilder.create();
                sexDialog.show();
                break;
            case R.id.ll_Area:
                presenter.showAreaPicker(MyApplication.province,
                        MyApplication.city, mArea);
                break;
            case R.id.ll_Hospital:
                // Compares with the placeholder text: while no area has been picked, the hospital
                // screen cannot open.
                if (mArea.getText().toString().equals("请选择")) {
                    Toast.makeText(this, "请先选择地区", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, ModifyHospitalAty.class);
                    // Request code 1 matches the hospital branch in onActivityResult.
                    startActivityForResultWithAnim(intent, 1);
                }
                break;
            case R.id.ll_Section:
                // Uses whatever onSectionLoaded has added so far; before the load finishes both
                // lists are empty.
                presenter.showDepartmentPicker(sectionNames, sectionSubNames, mSection);
                break;
            case R.id.ll_Call:
                presenter.showRoleSelector(mCall);
                break;
            case R.id.ll_Assistant:
                presenter.showAssistantPicker(mAssistant);
                break;
            case R.id.ll_Type:
                presenter.showVisitTypePicker(mType);
                break;
        }
    }

    public void openPictureSelector() {
        // Exactly one image, compressed, with the camera available. Result code 188 is the one
        // onActivityResult checks.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .compressGrade(3)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .compressMode(2)
                .glideOverride(160, 160)
                .forResult(188);
    }
}
