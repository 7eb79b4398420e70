/*
 * Shows one academic discussion. When launched with an "item" extra, it fetches the article
 * through CaseDiscussionPresenter, fills a slide-down panel with title, text, author line and
 * pictures, then adds a ChatFragment into R.id.container; without an item it adds the chat
 * fragment at once. A per-group mute flag lives in the "GroupShield" preferences, keyed by the
 * "userId" extra; it is restored at start and toggled by the shield button. The author of an open
 * discussion gets a title-bar action that asks the presenter to end it, and any result delivered
 * to onResultReceived closes the screen. Back first hides the panel if it is visible.
 */
package com.daldedex.hospital.ui.activity.academic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMPushConfigs;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.DiscussionCallbacks;
import com.daldedex.hospital.adapter.CaseDiscussionAdapter;
import com.daldedex.hospital.entities.AcademicListEntities;
import com.daldedex.hospital.entities.CaseDiscussionEntities;
import com.daldedex.hospital.entities.PicEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.presenter.CaseDiscussionPresenter;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.ui.frag.ChatFragment;
import com.daldedex.hospital.utils.HospitalConstants;
import com.daldedex.hospital.widegt.SlideUp;

import java.util.ArrayList;

public class CaseDiscussionDetails extends BaseActivity implements DiscussionCallbacks.DiscussionCallback<CaseDiscussionEntities> {
    /**
     * Holds what setTitleBar(...).showBackButton() returns; onResult later uses it to reveal the
     * end-discussion text.
     */
    BaseActivity titleBar;
    @BindView(R.id.dim)
    View mDim;
    @BindView(R.id.slideView)
    View sliderView;
    @BindView(R.id.tv_shield)
    TextView mShield;
    @BindView(R.id.down_Title)
    TextView mDownTitle;
    @BindView(R.id.down_Content)
    TextView mDownContent;
    @BindView(R.id.down_Str)
    TextView mDownStr;
    @BindView(R.id.down_rv)
    RecyclerView mDownRv;
    @BindView(R.id.down_Scroll)
    NestedScrollView mDownScroll;
    CaseDiscussionPresenter<CaseDiscussionEntities> request;
    CaseDiscussionAdapter adapter;
    ArrayList<PicEntities> picList;
    /**
     * The article passed in as the "item" extra; when null the screen is chat only, and neither
     * the detail request nor the end-discussion call is ever made.
     */
    AcademicListEntities.DataBean item;
    /**
     * Mirrors the last value passed to setShielded; clickShield flips it.
     */
    boolean shielded;//是否屏蔽讨论组
    /**
     * Both the key and the stored value in shieldPrefs for this group's mute flag, read from the
     * "userId" extra.
     */
    String chatUserId;
    SharedPreferences appPrefs, shieldPrefs;
    SharedPreferences.Editor prefsEditor;
    private SlideUp slideUp;
    private EaseChatFragment chatFragment;
    private EMPushConfigs pushConfigs;

    @Override
    public int getLayoutId() {
        return R.layout.aty_case_discussion_details;
    }

    @Override
    public void initData() {
        appPrefs = getSharedPreferences(HospitalConstants.infoPrefsName, MODE_PRIVATE);
        shieldPrefs = getSharedPreferences("GroupShield", MODE_PRIVATE);
        chatUserId = getIntent().getStringExtra("userId");
        titleBar = setTitleBar("学术详情", true, true)
                .showBackButton();
        item = getIntent().getParcelableExtra("item");
        slideUp = new SlideUp.Builder(sliderView).withListeners(new SlideUp.Listener[]{new SlideUp.Listener.Events() {
            @Override
            public void onSlide(float percent) {
                // Dims the backdrop as the panel moves: percent 0 gives alpha 1, 50 gives 1 - 0.5
                // = 0.5, and 100 gives 0.
                mDim.setAlpha(1 - (percent / 100));
            }

            @Override
            public void onVisibilityChanged(int visibility) {
            }
        }}).withStartGravity(Gravity.TOP)
                .withLoggingEnabled(true)
                .withStartState(SlideUp.State.HIDDEN)
                .build();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mDownRv.setLayoutManager(manager);
        mDownRv.setHasFixedSize(true);
        mDownRv.setNestedScrollingEnabled(false);
        mDownRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mDownRv.setLayoutManager(new LinearLayoutManager(this));
        picList = new ArrayList<>();
        adapter = new CaseDiscussionAdapter(this, R.layout.apt_pic_case_discussion, picList, mDownRv);
        mDownRv.setAdapter(adapter);
        mDownTitle.setFocusableInTouchMode(true);
        mDownTitle.requestFocus();
        // The panel starts HIDDEN and opens on its own half a second after setup, only when there
        // is an article to show.
        if (item != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    slideUp.show();
                }
            }, 500);
        }
        //群推送设置
        pushConfigs = EMClient.getInstance().pushManager().getPushConfigs();
        // Runs last so shieldPrefs and chatUserId are already set when setShielded reads them.
        restoreShieldState();//恢复屏蔽群消息的状态
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Relies on item having been read in initData; if it were still null here, every launch
        // would take the chat-only branch.
        request = new CaseDiscussionPresenter<>(this, this);
        if (item != null) {
            request.loadDiscussionDetail("http://serv2.backend.example/chief/articleDetail.php", item.getAid());
        } else {
            // With no article there is nothing to wait for, so the chat is attached immediately,
            // with flag 1 added to the activity's own intent extras.
            chatFragment = new ChatFragment();
            Intent intent = getIntent();
            intent.putExtra("flag", 1);
            chatFragment.setArguments(intent.getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        }
    }

    @OnClick(R.id.tv_Details)
    public void clickDetails() {
        slideUp.show();
    }

    @OnClick(R.id.tv_shield)
    public void clickShield() {
        shielded = !shielded;
        setShielded(shielded);
    }

    @Override
    public void onResult(CaseDiscussionEntities data) {
        // Only the first entry of the response is used, so an empty data list throws here. This
        // local item shadows the field, which keeps the list entry passed in the intent.
        CaseDiscussionEntities.DataBean item = data.getData().get(0);
        picList.clear();
        mDownContent.setText(item.getAContent());
        mDownStr.setText(item.getDName() + "  发表于 " + item.getAReleaseTime());
        mDownTitle.setText(item.getATitle());
        //如果是我发的，且没结束讨论，可以结束
        if (item.getDName().equals(appPrefs.getString(HospitalConstants.doctorNameKey, "")) && item.getFlag() == 1)
            titleBar.showRightTextColor("结束讨论", R.color.white);

        // Pairs each picture path with the description at the same index, so getAPicDescribe must
        // have at least as many entries as getAPicUrl or get(i) throws. Each path is prefixed with
        // the server base path before it is stored.
        for (int i = 0; i < item.getAPicUrl().size(); i++) {
            PicEntities picItem = new PicEntities("http://serv2.backend.example/chief/" + item.getAPicUrl().get(i), item.getAPicDescribe().get(i));
            picList.add(picItem);
        }
        // picList was cleared above, so the adapter receives only this response's pictures.
        adapter.setPics(picList);
        // The chat is attached only after the details arrive and carries the article's flag as the
        // "flag" extra, in place of the 1 used by the chat-only branch. Each call to onResult adds
        // another fragment to the container.
        chatFragment = new ChatFragment();
        Intent intent = getIntent();
        intent.putExtra("flag", item.getFlag());
        chatFragment.setArguments(intent.getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    //结束讨论
    @Override
    public void onRightTextClick(TextView rightText) {
        super.onRightTextClick(rightText);
        // Uses the field item, so the request carries the list entry's id together with doctorId.
        // In chat-only mode the click does nothing beyond the base handling.
        if (item != null)
            request.endDiscussion("http://serv2.backend.example/chief/endDiscussion.php", HospitalConstants.doctorId, item.getAid());
    }

    /**
     * Persists the mute choice and restyles the button. Shielded stores chatUserId under its own
     * key and shows the correct icon on a red background; unshielded removes the key and shows the
     * mistake icon on blue. commit writes synchronously before the icons change.
     */
    private void setShielded(boolean shield) {
        shielded = shield;
        if (shield) {//本地保存某个群屏蔽
            prefsEditor = shieldPrefs.edit();
            prefsEditor.putString(chatUserId, chatUserId);
            prefsEditor.commit();

            Drawable ivTop = getResources().getDrawable(
                    R.mipmap.ic_correct);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // own minimum size.
            ivTop.setBounds(0, 0, ivTop.getMinimumWidth(), ivTop.getMinimumHeight());
            mShield.setCompoundDrawables(ivTop, null, null, null);
            Drawable bg = getResources().getDrawable(R.drawable.left_round_btn_red);
            mShield.setBackground(bg);
        } else {
            prefsEditor = shieldPrefs.edit();
            prefsEditor.remove(chatUserId);
            prefsEditor.commit();
            Drawable ivTop = getResources().getDrawable(
                    R.mipmap.ic_mistake);
            ivTop.setBounds(0, 0, ivTop.getMinimumWidth(), ivTop.getMinimumHeight());
            mShield.setCompoundDrawables(ivTop, null, null, null);
            Drawable bg = getResources().getDrawable(R.drawable.left_round_btn_blue);
            mShield.setBackground(bg);
        }
    }

    /**
     * 恢复群屏蔽状态
     */
    private void restoreShieldState() {
        Log.e("hospital", shieldPrefs.getString(chatUserId, ""));
        // A missing key maps to unshielded, and a stored value equal to chatUserId maps to
        // shielded. Any other stored value calls neither branch, so shielded stays false and the
        // button keeps its layout styling.
        if (shieldPrefs.getString(chatUserId, "").equals("")) {//本地未保存该群屏蔽
            setShielded(false);
        } else {
            if (shieldPrefs.getString(chatUserId, "").equals(chatUserId)) {//本地该群屏蔽
                setShielded(true);
            }
        }
    }

    @Override
    public void clickBack() {
        // The title-bar back control and the system back key follow the same rule: an open panel
        // is closed first, and only a second press leaves.
        if (slideUp.isVisible()) {
            slideUp.hide();
        } else {
            super.clickBack();
        }
    }

    @Override
    public void onBackPressed() {
        if (slideUp.isVisible()) {
            slideUp.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResultReceived(Result result) {
        // The result's contents are never checked; any delivery finishes the activity with its
        // exit animation.
        finishWithAnim();
    }
}
