/*
 * Shows one notice taken from the intent's Parcelable extra "item": its title, its content and its
 * time. The content is indented with two full-width spaces. The title bar shows 删除 (delete) on the
 * right. A NotifyPresenter is created with this activity as callback, and onResult leaves the
 * screen unchanged.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.widget.TextView;

import butterknife.BindView;

import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.NotifyCallbacks;
import com.daldedex.hospital.entities.NotifyEntities;
import com.daldedex.hospital.presenter.NotifyPresenter;
import com.daldedex.hospital.ui.base.BaseActivity;

public class MineNotifyDetailsAty extends BaseActivity implements NotifyCallbacks.NotifyCallback<NotifyEntities> {

    @BindView(R.id.tv_Title)
    TextView mTitle;
    @BindView(R.id.tv_Content)
    TextView mContent;
    @BindView(R.id.tv_Time)
    TextView mTime;

    NotifyEntities.DataBean notifyItem;

    NotifyPresenter<NotifyEntities> presenter;

    @Override
    public int getLayoutId() {
        return R.layout.aty_mine_notify_details;
    }

    @Override
    public void initData() {
        setTitleBar("通知详情", true, true).showBackButton()
                .showRightTextColor("删除", R.color.white);

        // Read with no null check, so callers must always put "item"; without it the setText calls
        // below throw.
        notifyItem = getIntent().getParcelableExtra("item");
        mTitle.setText(notifyItem.getTokentitle());
        // The two ideographic spaces indent the first line of the content, as is common in Chinese
        // text.
        mContent.setText("　　" + notifyItem.getTokencontent());
        mTime.setText(notifyItem.getTokentime());
    }

    @Override
    public void initListeners() {
        super.initListeners();
        presenter = new NotifyPresenter<>(this, this);
    }

    @Override
    public void onResult(NotifyEntities res) {

    }
}
