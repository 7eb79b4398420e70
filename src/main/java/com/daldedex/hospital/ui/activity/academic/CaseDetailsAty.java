/*
 * Shows an article page in a WebView and lets the user favorite it, share it and reply to it. An
 * empty "from" extra selects one detail page and favorite type "1"; any other value selects the
 * other page and type "2". Reply entry points, both the page's JavaScript bridge "mate" and the
 * compile button, first require doctorId other than "-1" and authState "9", then open
 * AcademicShareAty with type "0" on request 1; a RESULT_OK from that screen reloads the page.
 * isCollected starts from the loadCollectStatus answer in onResult and flips in onResultReceived
 * after each add or cancel.
 */
package com.daldedex.hospital.ui.activity.academic;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.CollectCallbacks;
import com.daldedex.hospital.entities.CollectStatusEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.presenter.CollectManager;
import com.daldedex.hospital.ui.activity.LoginActivity;
import com.daldedex.hospital.ui.activity.mine.MineAuthAty;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.HospitalConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class CaseDetailsAty extends BaseActivity implements CollectCallbacks.CollectCallback<CollectStatusEntities> {

    @BindView(R.id.web_CaseDetails)
    WebView mWebView;
    @BindView(R.id.iv_heart)
    ImageView mHeart;
    @BindView(R.id.click_Img)
    ImageView mImage;

    /**
     * imagePath is where the launcher icon is copied for use as the share image; detailUrl is both
     * loaded and shared.
     */
    String articleId, fromType, imagePath = "/storage/emulated/0/Android/data/com.daldedex.hospital/hospital.jpg", collectType, detailUrl;
    boolean isCollected;
    CollectManager<CollectStatusEntities> collectPresenter;
    List<String> imageUrls;
    List<ImageView> imageViews;
    private List<LocalMedia> previewMedia = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.aty_casedetails;
    }

    @Override
    public void initData() {
        fromType = getIntent().getStringExtra("from");
        // A missing extra is normalized to "", so later equals calls on fromType cannot see null.
        fromType = fromType == null ? "" : fromType;

        if (fromType.equals("")) {
            setTitleBar("学术详情", true, true).showBackButton().showRightImage(R.mipmap.ic_share);
        } else {
            setTitleBar("文章详情", true, true).showBackButton().showRightImage(R.mipmap.ic_share);
        }

        articleId = getIntent().getStringExtra("item");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Every navigation from the page is treated as an image link: the image is loaded into
        // mImage and opened in a one-item preview instead of navigating.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && !url.equals("")) {
                    RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_empty_photo);
                    Glide.with(CaseDetailsAty.this).load(url).apply(options).into(mImage);
                    imageUrls = new ArrayList<>();
                    imageViews = new ArrayList<>();
                    imageViews.add(mImage);
                    imageUrls.add(url);
                    previewMedia.clear();
                    for (String item : imageUrls) {
                        // The MIME value is the text after the last dot. For ".../a.jpeg" it
                        // becomes "image/jpeg"; for ".../b.png" it stays "png". With no dot, the
                        // index is -1 + 1 = 0, so the whole URL is used.
                        String extension = item.substring(item.lastIndexOf('.') + 1);
                        LocalMedia media = new LocalMedia(item, 0L, 0, extension.equals("jpeg") ? "image/jpeg" : extension);
                        previewMedia.add(media);

                    }
                    PictureSelector.create(CaseDetailsAty.this)
                            .externalPicturePreview(0, previewMedia);
                    return true; //不想让浏览器加载网页，返回true：
                } else {
                    Toast.makeText(CaseDetailsAty.this, "未获取到图片信息", Toast.LENGTH_SHORT).show();
                    return true; //不想让浏览器加载网页，返回true：
                }
            }
        });
        if (fromType.equals("")) {
            mWebView.loadUrl("http://serv2.medshare.example/chief/artDetail.php?id=" + articleId);
            detailUrl ="http://serv2.medshare.example/chief/artDetail.php?id=" + articleId;
        } else {
            mWebView.loadUrl("http://serv2.medshare.example/chief/sartDetail.php?id=" + articleId);
            detailUrl ="http://serv2.medshare.example/chief/sartDetail.php?id=" + articleId;
        }
        // Exposes this activity to page script under the name "mate"; only the methods annotated
        // with @JavascriptInterface can be called from the page.
        mWebView.addJavascriptInterface(this, "mate");
        mWebView.scrollTo(0, 0);
        //把应用图标写入本地文件，作为分享图片
        copyStreamToFile(getResources().openRawResource(R.mipmap.ic_launcher),new File(imagePath));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        if (fromType.equals("")) {
            collectType = "1";
        } else {
            collectType = "2";
        }
        collectPresenter = new CollectManager<CollectStatusEntities>(this, this);
        // Requests the initial favorite state, which arrives in onResult and sets the heart icon.
        collectPresenter.loadCollectStatus("http://serv2.medshare.example/chief/getMyCollect.php", HospitalConstants.doctorId, articleId, collectType);
    }

    @Override
    public void onRightImageClick() {
        super.onRightImageClick();
        showShareDialog();
    }

    /**
     * Builds the share sheet from the "title" extra, detailUrl and the icon copied to imagePath in
     * initData.
     */
    public void showShareDialog() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //分享标题
        oks.setTitle(getIntent().getStringExtra("title"));
        oks.setTitleUrl(detailUrl);
        //分享文本
        oks.setText(getIntent().getStringExtra("title") + detailUrl);
        //图片的本地路径
        oks.setImagePath(imagePath);

        oks.setUrl(detailUrl);
        oks.setComment("赞！");
        oks.setSite(getIntent().getStringExtra("title"));
        oks.setSiteUrl(detailUrl);

        //启动分享GUI
        oks.show(this);
    }

    /**
     * Chooses add or cancel from the current isCollected value. The icon changes only when
     * onResultReceived is called.
     */
    @OnClick({R.id.iv_heart, R.id.tv_heart})
    public void clickHeart() {
        if (fromType.equals("")) {
            collectType = "1";
        } else {
            collectType = "2";
        }
        if (!isCollected) {
            collectPresenter.addCollect("http://serv2.medshare.example/chief/collectArticle.php", HospitalConstants.doctorId, articleId, collectType);
        } else {
            collectPresenter.cancelCollect("http://serv2.medshare.example/chief/deleteArticle.php", HospitalConstants.doctorId, articleId, collectType);
        }
    }

    @JavascriptInterface
    public void jsOnClick(final String parentId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (HospitalConstants.doctorId.equals("-1")) {
                    Intent intent = new Intent(CaseDetailsAty.this, LoginActivity.class);
                    CaseDetailsAty.this.startActivityForResultWithAnim(intent, 100);
                    Toast.makeText(CaseDetailsAty.this, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!HospitalConstants.authState.equals("9")) {
                    Intent intent = new Intent(CaseDetailsAty.this, MineAuthAty.class);
                    // This path starts the auth screen without a request code, whereas the other
                    // entry points use request 100.
                    CaseDetailsAty.this.startActivityWithAnim(intent);
                } else {
                    Intent intent = new Intent(CaseDetailsAty.this, AcademicShareAty.class).putExtra("type", "0").putExtra("AReleasePeopleId", HospitalConstants.doctorId).
                            putExtra("AOriginalId", articleId).putExtra("AParentId", parentId).putExtra("from", fromType);
                    CaseDetailsAty.this.startActivityForResultWithAnim(intent, 1);
                }
            }
        });
    }

    @JavascriptInterface
    public void jsOnClick() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (HospitalConstants.doctorId.equals("-1")) {
                    Intent intent = new Intent(CaseDetailsAty.this, LoginActivity.class);
                    CaseDetailsAty.this.startActivityForResultWithAnim(intent, 100);
                    Toast.makeText(CaseDetailsAty.this, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!HospitalConstants.authState.equals("9")) {
                    Intent intent = new Intent(CaseDetailsAty.this, MineAuthAty.class);
                    CaseDetailsAty.this.startActivityForResultWithAnim(intent, 100);
                } else {
                    Intent intent = new Intent(CaseDetailsAty.this, AcademicShareAty.class).putExtra("type", "0").putExtra("AReleasePeopleId", HospitalConstants.doctorId).
                            putExtra("AOriginalId", articleId).putExtra("AParentId", articleId).putExtra("from", fromType);
                    CaseDetailsAty.this.startActivityForResultWithAnim(intent, 1);
                }
            }
        });
    }

    @OnClick(R.id.tv_Compile)
    public void clickCompile() {
        if (HospitalConstants.doctorId.equals("-1")) {
            Intent intent = new Intent(this, LoginActivity.class);
            CaseDetailsAty.this.startActivityForResultWithAnim(intent, 100);
            Toast.makeText(CaseDetailsAty.this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!HospitalConstants.authState.equals("9")) {
            Intent intent = new Intent(CaseDetailsAty.this, MineAuthAty.class);
            CaseDetailsAty.this.startActivityForResultWithAnim(intent, 100);
        } else {
            Intent intent = new Intent(this, AcademicShareAty.class).putExtra("type", "0").putExtra("AReleasePeopleId", HospitalConstants.doctorId).
                    putExtra("AOriginalId", articleId).putExtra("AParentId", articleId).putExtra("from", fromType);
            CaseDetailsAty.this.startActivityForResultWithAnim(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                mWebView.reload();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Both back paths step through the WebView's history before closing the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finishWithAnim();
        }
    }

    @Override
    public void clickBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finishWithAnim();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Detaches the WebView from its parent and stops it before destroy; any error thrown
            // by destroy is swallowed.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    @Override
    public void onResult(CollectStatusEntities status) {
        // A flag of "1" means already collected; any other value means not collected.
        if (status.getFlag().equals("1")) {
            mHeart.setImageResource(R.mipmap.selected_heart);
            isCollected = true;
        } else {
            mHeart.setImageResource(R.mipmap.unselected_heart);
            isCollected = false;
        }
    }

    @Override
    public void onResultReceived(Result obj) {
        // Flips the state without reading the Result, so every reply to add or cancel is treated
        // as success.
        if (!isCollected) {
            mHeart.setImageResource(R.mipmap.selected_heart);
            isCollected = true;
        } else {
            mHeart.setImageResource(R.mipmap.unselected_heart);
            isCollected = false;
        }
    }

    /**
     * Copies through an 8 KiB buffer until read returns -1. Try-with-resources closes both
     * streams, and failures are only printed.
     */
    public static void copyStreamToFile(InputStream inputStream, File outputFile) {
        try (InputStream input = inputStream; OutputStream out = new FileOutputStream(outputFile)) {
            byte buf[] = new byte[1024 * 8];
            int len;
            while ((len = input.read(buf, 0, buf.length)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
