/*
 * Binds saved academic articles, each with its cover image, title, release date and like count.
 * Tapping a row opens CaseDetailsAty for that article. The extras are the article's SAid, its
 * title and the source marker "Dynamic", and the forward animation pair is applied after the
 * screen starts.
 */
package com.daldedex.hospital.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.hospital.R;
import com.daldedex.hospital.entities.AcademicListEntities;
import com.daldedex.hospital.ui.activity.academic.CaseDetailsAty;

import java.util.List;

public class CollectDynamicAdapter extends BaseQuickAdapter<AcademicListEntities.DataBean, BaseViewHolder> {
    /**
     * Used to start the detail screen and set its transition; image loading uses the base
     * adapter's mContext instead.
     */
    Activity activity;

    public CollectDynamicAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<AcademicListEntities.DataBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AcademicListEntities.DataBean item) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_empty_photo)
                .error(R.mipmap.ic_empty_photo);
        Glide.with(mContext)
                .load(item.getSACoverPicUrl()).apply(options)
                .into((ImageView) helper.getView(R.id.img));
        helper.setText(R.id.tv_Title, item.getSATitle());
        // Only the text before the first space is shown; a value with no space is shown whole.
        helper.setText(R.id.tv_Time, item.getSAReleaseTime().split(" ")[0]);
        helper.setText(R.id.tv_SALikeNumber, item.getSALikeNumber());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, CaseDetailsAty.class)
                        .putExtra("item", item.getSAid())
                        .putExtra("title", item.getSATitle())
                        .putExtra("from", "Dynamic"));
                // Called right after startActivity so the detail screen opens with the forward
                // enter and exit animations.
                activity.overridePendingTransition(R.anim.activity_forward_enter,
                        R.anim.activity_forward_exit);
            }
        });
    }
}
