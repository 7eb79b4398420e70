/*
 * Shows a specialist's detail page in a WebView and offers four actions: sharing, adding the
 * specialist as a friend, viewing their shared items, or chatting. initData reads the Contact and
 * the optional type from the launching Intent and decides which action buttons appear. It then
 * loads the detail URL and copies the launcher icon to imagePath; showShareDialog later reuses
 * shareUrl and imagePath from that step. A successful friend request returned under request code
 * 10 closes this screen, and onDestroy detaches and destroys the WebView.
 */
package com.daldedex.hospital.ui.activity.specialist;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.daldedex.hospital.R;
import com.daldedex.hospital.entities.Contact;
import com.daldedex.hospital.ui.activity.mine.MyShareAty;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.HospitalConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SpecialistDetailsAty extends BaseActivity {

    @BindView(R.id.web_SpecialList)
    WebView mWebView;
    @BindView(R.id.tv_His_Share)
    TextView mHisShare;
    @BindView(R.id.tv_AddFriend)
    TextView mAddFriend;
    @BindView(R.id.tv_Chat)
    TextView mChat;
    @BindView(R.id.frame_Layout)
    FrameLayout mChatLayout;

    Contact contact;
    String type;
    String shareUrl;
    /**
     * File that initData writes the launcher icon to, and that the share dialog then uses as its
     * image.
     */
    String imagePath = "/storage/emulated/0/Android/data/com.daldedex.hospital/hospital.jpg";

    @Override
    public int getLayoutId() {
        return R.layout.aty_specialist_details;
    }

    @Override
    public void initData() {
        setTitleBar("专家详情", true, true).showBackButton().showRightImage(R.mipmap.ic_share);
        contact = getIntent().getParcelableExtra("contact");
        type = getIntent().getStringExtra("type");
        // A flag of "0" shows only the add-friend button. Any other flag shows the chat button
        // when no type extra was passed, and hides both the chat button and its container when one
        // was.
        if (contact.getFlag().equals("0")) {
            mAddFriend.setVisibility(View.VISIBLE);
        }else{
            if (type == null) {
                mChat.setVisibility(View.VISIBLE);
            } else {
                mChatLayout.setVisibility(View.GONE);
                mChat.setVisibility(View.GONE);
            }
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl("http://serv2.expert-portal.example/chief/expertDetail.php?Did=" + contact.getDid());
        // Same URL as the page loaded above, kept so the share dialog can use it as title link,
        // page link and site link.
        shareUrl = "http://serv2.expert-portal.example/chief/expertDetail.php?Did=" + contact.getDid();

        // The copy runs on every initData, overwriting the file each time.
        copyStream(getResources().openRawResource(R.mipmap.ic_launcher), new File(imagePath));


    }

    /**
     * Streams in to outFile in 8 KB chunks until read returns -1. Try-with-resources closes both
     * streams, and any exception is printed and swallowed, so the caller gets no signal and a
     * partly written file may remain.
     */
    public static void copyStream(InputStream in, File outFile) {

        int len = 0;
        try (InputStream input = in; OutputStream out = new FileOutputStream(outFile)) {
            byte[] buffer = new byte[8 * 1024];
            while ((len = input.read(buffer, 0, buffer.length)) != -1) {//向out中写数据
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRightImageClick() {
        super.onRightImageClick();
        showShareDialog();
    }

    /**
     * Relies on contact, shareUrl and imagePath set by initData, so it must not run before
     * initData.
     */
    public void showShareDialog() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(contact.getName() + " " + contact.getDProfessionalTitle());
        oks.setTitleUrl(shareUrl);  // 标题的超链接
        oks.setText("首席专家");
        oks.setImagePath(imagePath);
        oks.setUrl(shareUrl);
        oks.setComment("赞！");
        oks.setSite(contact.getName());
        oks.setSiteUrl(shareUrl);
        oks.show(SpecialistDetailsAty.this);
    }

    @OnClick({R.id.tv_His_Share, R.id.tv_AddFriend, R.id.tv_Chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_His_Share:
                startActivityWithAnim(new Intent(this, MyShareAty.class).putExtra("Did", contact.getDid()).putExtra("title", "学术分享"));
                break;
            case R.id.tv_AddFriend:
                // Both the friend and chat actions compare the contact's Did with the current
                // doctor's id and show a toast instead of navigating when they match.
                if (contact.getDid().equals(HospitalConstants.doctorId)) {
                    Toast.makeText(this, "不能添加自己为好友", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Request code 10 is the one onActivityResult checks for.
                startActivityForResultWithAnim(new Intent(this, SendFriendVerification.class).putExtra("id", contact.getDid()), 10);
                break;
            case R.id.tv_Chat:
                if (contact.getDid().equals(HospitalConstants.doctorId)) {
                    Toast.makeText(this, "不能和自己聊天", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivityWithAnim(new Intent(this, ChatAty.class).putExtra("contact", contact).putExtra("title", contact.getName()).putExtra("userId", contact.getHXName()).putExtra("chatType", 1));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and any other request code, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    finishWithAnim();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is removed from its parent before it is destroyed. Any Throwable thrown
            // by destroy is swallowed, so onDestroy always returns normally.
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
}
