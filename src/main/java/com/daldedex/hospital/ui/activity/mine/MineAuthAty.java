/*
 * Lets the doctor choose two photos, one shown in mDoctor and one in mCard, and upload them for
 * certification. On start it shows any images already stored in shared preferences under image1Key
 * and image2Key. It then shows any paths picked earlier and kept across recreation in imagePaths,
 * so a local pick replaces the stored image in the same view. Tapping an image records the slot in
 * pickTarget and opens the picker, and onActivityResult writes the compressed path into that slot.
 * Submit turns the paths into files for AuthSubmitter, whose onResult stores the returned image
 * names and closes the screen, while onAuthStatusLoaded caches the certification state.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.AuthStatusCallbacks;
import com.daldedex.hospital.entities.AuthEntities;
import com.daldedex.hospital.entities.AuthStatusEntities;
import com.daldedex.hospital.presenter.AuthSubmitter;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.HospitalConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MineAuthAty extends BaseActivity implements AuthStatusCallbacks.AuthStatusCallback<AuthEntities> {

    @BindView(R.id.iv_Doctor)
    ImageView mDoctor;
    @BindView(R.id.iv_Card)
    ImageView mCard;

    /**
     * Holds the picker's last result; only element 0 is read because the picker is limited to
     * exactly one image.
     */
    private List<LocalMedia> selectedMedia;
    /**
     * 0 means the mDoctor slot and 1 means the mCard slot; it is set before the picker opens and
     * read when the result returns.
     */
    int pickTarget;
    ArrayList<Bitmap> bitmaps;
    File[] imageFiles;
    /**
     * Two slots of local file paths, index 0 for mDoctor and index 1 for mCard; null or empty
     * means nothing has been picked for that slot.
     */
    String[] imagePaths;
    AuthSubmitter<AuthEntities> uploadPresenter;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    public MineAuthAty() {
        selectedMedia = new ArrayList<>();
    }

    @Override
    public void beforeContentView(Bundle savedInstanceState) {
        super.beforeContentView(savedInstanceState);
        // Allocated before the content view so initData can index it; when the activity is
        // recreated, the saved array replaces it, so picks made before a rotation survive.
        imagePaths = new String[2];
        if (savedInstanceState != null) {
            imagePaths = savedInstanceState.getStringArray("path");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_auth;
    }

    @Override
    public void initData() {
        setTitleBar("认证", true, true).showBackButton();

        prefs = getSharedPreferences(HospitalConstants.infoPrefsName, MODE_PRIVATE);

        bitmaps = new ArrayList<>();
        imageFiles = new File[2];

        // Stored names are appended to the server path; the empty default means no image is on
        // record, so nothing is loaded.
        if (!prefs.getString(HospitalConstants.image1Key, "").equals("")) {
            Glide.with(this)
                    .load("http://api.clinic.example/chief/" + prefs.getString(HospitalConstants.image1Key, ""))
                    .into(mDoctor);
        }
        if (!prefs.getString(HospitalConstants.image2Key, "").equals("")) {
            Glide.with(this)
                    .load("http://api.clinic.example/chief/" + prefs.getString(HospitalConstants.image2Key, ""))
                    .into(mCard);
        }

        // Runs after the stored images, so a restored local path replaces the server copy in the
        // same view.
        if (imagePaths[0] != null && !imagePaths[0].equals("")) {
            Glide.with(this)
                    .load(imagePaths[0])
                    .into(mDoctor);
        }
        if (imagePaths[1] != null && !imagePaths[1].equals("")) {
            Glide.with(this)
                    .load(imagePaths[1])
                    .into(mCard);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The presenter reports back through this activity's onResult and onAuthStatusLoaded; it
        // is created here so clickSubmit can use it later.
        uploadPresenter = new AuthSubmitter<>(this, this);
        uploadPresenter.loadAuthStatus("http://api.clinic.example/chief/getDAuthState.php", HospitalConstants.doctorId);
    }

    @OnClick(R.id.btn_submit)
    public void clickSubmit() {
        // Each non-empty path becomes a File at the same index; a slot with no pick is left as it
        // was in imageFiles.
        for (int i = 0; i < imagePaths.length; i++) {
            if (imagePaths[i] != null && !imagePaths[i].equals("")) {
                imageFiles[i] = new File(imagePaths[i]);
            }
        }
        uploadPresenter.uploadAuthImages("http://api.clinic.example/chief/accreDoctor.php", imageFiles);
    }

    @OnClick({R.id.iv_Doctor, R.id.iv_Card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_Doctor:
                // For example, tapping the card image sets 1, so the later result fills
                // imagePaths[1] and is drawn into mCard.
                pickTarget = 0;
                break;
            case R.id.iv_Card:
                pickTarget = 1;
                break;
        }

        openImagePicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // request code passed to forResult() in openImagePicker()
                case 188:
                    // Only the compressed path is kept, since compress(true) is set on the picker;
                    // the same path is stored for submission and loaded into the view.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if (pickTarget == 0) {
                        imagePaths[0] = selectedMedia.get(0).getCompressPath();
                        // centerCrop fills the image view and shows the color placeholder while
                        // loading; DiskCacheStrategy.ALL keeps both the source and the transformed
                        // copies in Glide's disk cache.
                        RequestOptions options = new RequestOptions()
                                .centerCrop().placeholder(R.color.color_f6)
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        Glide.with(this)
                                .load(selectedMedia.get(0).getCompressPath())
                                .apply(options)
                                .into(mDoctor);
                    } else if (pickTarget == 1) {
                        imagePaths[1] = selectedMedia.get(0).getCompressPath();
                        RequestOptions options = new RequestOptions()
                                .centerCrop().placeholder(R.color.color_f6)
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        Glide.with(this)
                                .load(selectedMedia.get(0).getCompressPath())
                                .apply(options)
                                .into(mCard);
                    }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles every bitmap held in the list once the activity is destroyed.
        for (int i = 0; i < bitmaps.size(); i++) {
            bitmaps.get(i).recycle();
        }
    }

    @Override
    public void onResult(AuthEntities entity) {
        // Saves the image names the server returned, so the next visit shows them from
        // preferences, then closes the screen.
        prefsEditor = prefs.edit();
        prefsEditor.putString(HospitalConstants.image1Key, entity.getDimage1());
        prefsEditor.putString(HospitalConstants.image2Key, entity.getDimage2());
        prefsEditor.commit();
        finishWithAnim();
    }

    @Override
    public void onAuthStatusLoaded(AuthStatusEntities entity) {
        prefsEditor = prefs.edit();
        String toastMsg;

        // Reads the first data entry: "1" shows 未认证 (not certified), "2" shows 待审核 (pending
        // review), and any other value is stored as "9" with 已认证 (certified). For example, a
        // server value of "3" is saved as "9". Preferences and HospitalConstants.authState always
        // receive the same code.
        if (entity.getData().get(0).getDAuthState().equals("1")) {
            toastMsg = "未认证";
            prefsEditor.putString(HospitalConstants.authStateKey, "1");
            HospitalConstants.authState = "1";
        } else if (entity.getData().get(0).getDAuthState().equals("2")) {
            toastMsg = "待审核";
            prefsEditor.putString(HospitalConstants.authStateKey, "2");
            HospitalConstants.authState = "2";
        } else {
            toastMsg = "已认证";
            prefsEditor.putString(HospitalConstants.authStateKey, "9");
            HospitalConstants.authState = "9";
        }
        prefsEditor.commit();

        Toast.makeText(this,toastMsg,Toast.LENGTH_SHORT).show();
    }

    //图片选择
    public void openImagePicker() {

        // Opens a single-select gallery with a camera button and exactly one image (min and max
        // 1), compressed; request code 188 must match the case in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 图片
                .theme(R.style.picture_QQ_style)// 主题样式
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(2)// 多选 or 单选
                .previewImage(true)// 是否可预览图片 true or false
                .compressGrade(3)// luban压缩档次
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩 true or false
                .compressMode(2)// 压缩模式
                .glideOverride(160, 160)// glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .forResult(188);//结果回调onActivityResult code

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the picked paths so beforeContentView can restore them when the activity is
        // recreated, for example after a rotation.
        outState.putStringArray("path", imagePaths);
        super.onSaveInstanceState(outState);
    }
}
