/*
 * Shows the add-friends screen, whose two rows lead elsewhere: search opens SearchFriendsAty, and
 * invite opens BannerWeb on an invite page with a title and a "share" type, so that BannerWeb
 * shows its share button.
 */
package com.daldedex.hospital.ui.activity.specialist;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.daldedex.hospital.R;
import com.daldedex.hospital.ui.base.BaseActivity;

public class AddFriendsAty extends BaseActivity {
    @Override public int getLayoutId() {
        return R.layout.aty_add_friends;
    }

    @Override public void initData() {
        setTitleBar("添加好友",true,true).showBackButton();
    }

    @OnClick({R.id.ll_search, R.id.ll_Share})
    public void onViewClicked(View view) {
        // AddFriendsAty_ViewBinding routes clicks on both row ids here; any other id matches no
        // case and does nothing.
        switch (view.getId()) {
            case R.id.ll_search:    // 查找好友
                startActivityWithAnim(new Intent(this,SearchFriendsAty.class));
                break;
            case R.id.ll_Share:    // 邀请好友
                startActivityWithAnim(new Intent(this, BannerWeb.class)
                        .putExtra("url", "http://api.example/chief/inviteFriend.php")
                        .putExtra("title", "邀请好友加入首席医生")
                        .putExtra("type", "share"));
                break;
        }
    }
}
