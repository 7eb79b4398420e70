/*
 * Binds incoming friend requests to rows with an avatar, name and verification message, plus an
 * accept button for pending requests. The presenter is supplied later through setPresenter and is
 * used only when the button is clicked.
 */
package com.daldedex.hospital.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.hospital.R;
import com.daldedex.hospital.entities.NewFriendEntities;
import com.daldedex.hospital.presenter.FriendPresenter;

import java.util.List;

public class MineNewFriendsAdapter extends BaseQuickAdapter<NewFriendEntities.DataBean, BaseViewHolder> {

    FriendPresenter<NewFriendEntities> presenter;

    /**
     * No presenter is set here, so setPresenter must be called before any accept button is
     * clicked.
     */
    public MineNewFriendsAdapter(@LayoutRes int layoutResId, @Nullable List<NewFriendEntities.DataBean> data) {
        super(layoutResId, data);
    }

    public void setPresenter(FriendPresenter<NewFriendEntities> presenter){
        this.presenter=presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewFriendEntities.DataBean item) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_avatar)
                .error(R.mipmap.ic_avatar);
        Glide.with(mContext).load(item.getDAvatar())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getDName());
        helper.setText(R.id.message, item.getVerification());
        // Status "2" is treated as pending: the accept button is shown and the agreed label
        // hidden; any other status shows the agreed label instead.
        if (item.getFStatus().equals("2")) {
            helper.getView(R.id.btn_Agreement).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_Agreed).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.btn_Agreement).setVisibility(View.GONE);
            helper.getView(R.id.tv_Agreed).setVisibility(View.VISIBLE);
        }
        helper.getView(R.id.btn_Agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the request id and the row's current layout position, so the presenter can
                // tell which row the server response belongs to.
                presenter.handleFriendRequest("http://api.clinic.example/chief/modNewFriend.php",item.getFid(),helper.getLayoutPosition());
            }
        });
    }
}
