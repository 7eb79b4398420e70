/*
 * Binds notices to rows showing a title, content and time. Tapping a row reports the notice as
 * read the first time and then opens the notice details.
 */
package com.daldedex.hospital.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.hospital.R;
import com.daldedex.hospital.entities.NotifyEntities;
import com.daldedex.hospital.presenter.NotifyPresenter;
import com.daldedex.hospital.ui.activity.mine.MineNotifyDetailsAty;
import com.daldedex.hospital.utils.HospitalConstants;

import java.util.List;

public class MineNotifyAdapter extends BaseQuickAdapter<NotifyEntities.DataBean, BaseViewHolder> {
    Activity activity;
    NotifyPresenter<NotifyEntities> presenter;

    public MineNotifyAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<NotifyEntities.DataBean> data, NotifyPresenter<NotifyEntities> presenter) {
        super(layoutResId, data);
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NotifyEntities.DataBean item) {
        helper.setText(R.id.tv_Title, item.getTokentitle());
        helper.setText(R.id.tv_Content, item.getTokencontent());
        helper.setText(R.id.tv_Time, item.getTokentime());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null rid marks an unread notice. After reporting it, rid is set locally to the
                // doctor id so later taps skip the server call.
                if (item.getRid() == null) {
                    presenter.markAsRead("http://api.clinic.example/chief/readNotice.php", HospitalConstants.doctorId, "1", item.getTokenid());
                    item.setRid(HospitalConstants.doctorId);
                }
                // The whole notice item is passed to the details screen as the "item" extra.
                activity.startActivity(new Intent(activity, MineNotifyDetailsAty.class)
                        .putExtra("item", item));
                activity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
            }
        });
    }
}
