/*
 * Shows a web page given by the intent's "url" extra and, when a "type" extra is present, offers a
 * share button in the title bar. initData sets up the title bar, enables JavaScript, loads the
 * page, keeps link clicks inside the same WebView and copies the launcher icon to imagePath.
 * showShareDialog later passes that file as the share image, together with the "title" and "url"
 * extras. onDestroy detaches the WebView and tears it down.
 */
package com.daldedex.hospital.ui.activity.specialist;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.daldedex.hospital.R;
import com.daldedex.hospital.ui.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BannerWeb extends BaseActivity {
    @BindView(R.id.wb) WebView mWebView;
    String shareType;
    /**
     * initData writes the icon to this fixed path and showShareDialog reads it back, so both must
     * use this field.
     */
    String imagePath = "/storage/emulated/0/Android/data/com.daldedex.hospital/hospital.jpg";

    @Override public int getLayoutId() {
        return R.layout.aty_bannerweb;
    }

    @Override public void initData() {
        shareType = getIntent().getStringExtra("type");
        // Any non-null type shows the share image, not only "share".
        if (shareType != null) {
            setTitleBar("首席医生", true, true).showBackButton().showRightImage(R.mipmap.ic_share);
        } else if (shareType == null) {
            setTitleBar("首席医生", true, true).showBackButton();
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
        //设置Web视图
        mWebView.setWebViewClient(new WebViewClient() {
            // Returning true after loadUrl keeps followed links in this WebView instead of handing
            // them to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // The copy runs on every initData and overwrites any earlier file; a failed copy is only
        // printed, so the share may then point at a missing image.
        copyStreamToFile(getResources().openRawResource(R.mipmap.ic_launcher), new File(imagePath));
    }

    public static void copyStreamToFile(InputStream in, File outFile) {
        // try-with-resources closes both streams, including the caller's in, even when a read or
        // write throws.
        try (InputStream input = in; OutputStream out = new FileOutputStream(outFile)) {
            byte[] buffer = new byte[8 * 1024];
            int len;
            // len is the byte count of this read: 8192 for a full buffer, fewer for the last
            // chunk.
            while ((len = input.read(buffer, 0, buffer.length)) != -1) {
                // Only the first len bytes of the buffer are new; writing buffer.length would
                // append stale bytes left from the previous read.
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Title bar right-image handler; initData shows that image only when a type extra is set.
     */
    @Override public void onRightImageClick() {
        super.onRightImageClick();
        showShareDialog();
    }

    public void showShareDialog() {

        // The share text is title followed directly by url with no separator; a missing extra is
        // written as "null" by string concatenation.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(getIntent().getStringExtra("title"));
        // 标题链接
        oks.setTitleUrl(getIntent().getStringExtra("url"));
        // 分享文本
        oks.setText(getIntent().getStringExtra("title") + getIntent().getStringExtra("url"));
        // 图片的本地路径
        oks.setImagePath(imagePath);
        // 链接
        oks.setUrl(getIntent().getStringExtra("url"));
        // 评论
        oks.setComment("赞！");
        // 网站名称
        oks.setSite(getIntent().getStringExtra("title"));
        // 网站地址
        oks.setSiteUrl(getIntent().getStringExtra("url"));

        // 启动分享GUI
        oks.show(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before it is stopped, cleared and destroyed; any
        // Throwable from destroy is ignored so that onDestroy still completes.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable ex) {
                // 忽略销毁时的异常
            }
        }
    }
}
