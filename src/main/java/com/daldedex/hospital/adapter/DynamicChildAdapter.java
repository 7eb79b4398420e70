/*
 * Feeds a list of academic news that has two item types. A Banner item becomes a RollHeaderView
 * carousel built from its nested articles, and a Content item becomes a single article card. The
 * constructor registers a layout for each type before any binding, and convert switches on the
 * holder's view type. Both kinds open CaseDetailsAty with the article's SAid, its title and the
 * marker "Dynamic", then apply the forward transition.
 */
package com.daldedex.hospital.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.hospital.R;
import com.daldedex.hospital.entities.DynamicEntities;
import com.daldedex.hospital.ui.activity.academic.CaseDetailsAty;
import com.daldedex.hospital.widegt.RollHeaderView;

import java.util.ArrayList;
import java.util.List;

public class DynamicChildAdapter extends BaseMultiItemQuickAdapter<DynamicEntities.DataBean, BaseViewHolder> {

    /**
     * Used to start the detail screen and apply its transition; the Glide requests use mContext.
     */
    Activity activity;

    public DynamicChildAdapter(Activity activity, List<DynamicEntities.DataBean> data) {
        super(data);
        // Registered in the constructor because the base adapter picks each row's layout from
        // these type-to-layout pairs.
        addItemType(DynamicEntities.Banner, R.layout.header_view);
        addItemType(DynamicEntities.Content, R.layout.apt_dynamic_child);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DynamicEntities.DataBean item) {
        switch (helper.getItemViewType()) {
            case DynamicEntities.Banner:
                // A banner whose nested list is null or empty skips the carousel setup and its
                // click listener entirely.
                if (item.getData() != null && item.getData().size() > 0) {

                    // Cover URLs are collected in list order, so a carousel index equals the index
                    // into item.getData().
                    List<String> url = new ArrayList<>();
                    for (int i = 0; i < item.getData().size(); i++) {
                        url.add(item.getData().get(i).getSACoverPicUrl());

                    }
                    RollHeaderView headerView = helper.getView(R.id.headerView);
                    headerView.setImgUrlData(url);
                    headerView.setOnHeaderViewClickListener(new RollHeaderView.HeaderClickListener() {
                        @Override
                        public void onHeaderClick(int position) {
                            // The clicked position indexes the same nested list the URLs were
                            // taken from, so the right article's id and title are sent.
                            activity.startActivity(new Intent(activity, CaseDetailsAty.class)
                                    .putExtra("item", item.getData().get(position).getSAid())
                                    .putExtra("title", item.getData().get(position).getSATitle())
                                    .putExtra("from", "Dynamic"));
                            activity.overridePendingTransition(R.anim.activity_forward_enter,
                                    R.anim.activity_forward_exit);
                        }
                    });
                }
                break;
            case DynamicEntities.Content:
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_empty_photo)
                        .error(R.mipmap.ic_empty_photo);
                // Missing or failed covers fall back to the empty-photo image.
                Glide.with(mContext)
                        .load(item.getSACoverPicUrl()).apply(options)
                        .into((ImageView) helper.getView(R.id.img));
                helper.setText(R.id.tv_Title, item.getSATitle());
                // Only the text before the first space of the release time is shown.
                helper.setText(R.id.tv_Time, item.getSAReleaseTime().split(" ")[0]);
                helper.setText(R.id.tv_SALikeNumber, item.getSALikeNumber());

                // Set on every bind and capturing this item, so a recycled card opens the article
                // it currently shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, CaseDetailsAty.class)
                                .putExtra("item", item.getSAid())
                                .putExtra("title", item.getSATitle())
                                .putExtra("from", "Dynamic"));
                        activity.overridePendingTransition(R.anim.activity_forward_enter,
                                R.anim.activity_forward_exit);
                    }
                });
                break;
            // View types other than the two registered ones bind nothing.
            default:
                break;
        }


    }
}
