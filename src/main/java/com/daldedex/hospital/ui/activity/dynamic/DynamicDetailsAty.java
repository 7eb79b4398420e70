/*
 * Shows an article detail page in a WebView with JavaScript enabled, loading a server page whose
 * id parameter comes from the 'id' intent extra.
 */
package com.daldedex.hospital.ui.activity.dynamic;

import android.net.Uri;
import android.webkit.WebView;

import butterknife.BindView;

import com.daldedex.hospital.R;
import com.daldedex.hospital.ui.base.BaseActivity;

public class DynamicDetailsAty extends BaseActivity {
    @BindView(R.id.web)
    WebView mWebView;
    @Override
    public int getLayoutId() {
        return R.layout.aty_dynamic_details;
    }

    @Override
    public void initData() {
        setTitleBar("文章详情", true,true).showBackButton().showRightTextColor("分享",R.color.white);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Uri.encode escapes characters such as spaces or & in the id so that it stays a single
        // query value.
        mWebView.loadUrl("http://server.example/chief/sartDetail.php?id="+Uri.encode(getIntent().getStringExtra("id")));
    }
}
