/*
 * Binds picture entries to rows that show a Glide-loaded image and a description text that is cut
 * to four lines behind an expand/collapse label. setPictures rebuilds a LocalMedia list from each
 * entry's URL, clears the remembered expand states and hands the list to the base adapter. convert
 * then binds each row, and a tap on the image opens a full-screen preview at that row's position
 * in the LocalMedia list. Expand state is cached per layout position, so a row's text is measured
 * once through a pre-draw listener and later binds reuse the cached state. The constructor leaves
 * localMediaList empty, so previews only have data after setPictures runs.
 */
package com.daldedex.hospital.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.daldedex.hospital.R;
import com.daldedex.hospital.entities.PicEntities;

import java.util.ArrayList;
import java.util.List;

public class PicDetailsAdapter extends BaseQuickAdapter<PicEntities, BaseViewHolder> {

    Activity activity;
    List<PicEntities> items;
    /**
     * Descriptions with more lines than this start collapsed, and collapsed rows show exactly this
     * many lines.
     */
    private final int maxCollapsedLines = 4;
    /**
     * Maps layout position to one of the state constants, and a missing key reads as stateUnset;
     * setPictures clears it so states never carry over to a new list.
     */
    private SparseArray<Integer> expandStates;


    /**
     * stateShort means the text fits and no label is shown; stateCollapsed and stateExpanded both
     * show the label, and a tap flips between them.
     */
    private final int stateUnset = -1, stateShort = 1, stateCollapsed = 2, stateExpanded = 3;

    List<String> picUrls;
    RecyclerView recyclerView;

    /**
     * Index i matches data item i, which is why a row's layout position is passed straight to the
     * preview.
     */
    private List<LocalMedia> localMediaList = new ArrayList<LocalMedia>();

    public PicDetailsAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<PicEntities> data, RecyclerView recyclerView) {
        super(layoutResId, data);

        this.activity = activity;
        this.items = data;
        this.recyclerView = recyclerView;
        expandStates = new SparseArray<>();

    }


    public void setPictures(List<PicEntities> list) {
        // 新增本地图片
        picUrls = new ArrayList<>();
        localMediaList.clear();
        expandStates.clear();
        for (PicEntities entities : list) {
            picUrls.add(entities.getPicUrl());
        }
        for (String picUrl : picUrls) {
            // The MIME type is the suffix after the last dot, with "jpeg" mapped to "image/jpeg";
            // for example "x/a.png" gives "png". With no dot, lastIndexOf is -1 and the whole URL
            // is used.
            localMediaList.add(new LocalMedia(picUrl,
                    0,
                    0,
                    picUrl.substring(picUrl.lastIndexOf('.') + 1).equals("jpeg") ? "image/jpeg" : picUrl.substring(picUrl.lastIndexOf('.') + 1)));
        }
        // Runs last, so rows bound by this refresh see the cleared states and the new preview
        // list.
        setNewData(list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, PicEntities item) {
        final ImageView ivPicCaseDis = helper.getView(R.id.pic_case_dis);
        final TextView tvContent = helper.getView(R.id.tv_content);
        final TextView tvExpandOrCollapse = helper.getView(R.id.tv_expand_or_collapse);

        // Captured once per bind; both click listeners use it as the expandStates key and the
        // preview index.
        final int position = helper.getLayoutPosition();
        RequestOptions picHolder = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_empty_photo);
        Glide.with(activity).load(item.getPicUrl()).apply(picHolder).into(ivPicCaseDis);
        ivPicCaseDis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(activity).externalPicturePreview(position, localMediaList);
            }
        });
        int state = expandStates.get(position, stateUnset);
        if (state == stateUnset) {
            // The line count is only known after layout, so the state is decided on the first
            // pre-draw and then cached; the listener removes itself first so it runs once per
            // bind.
            tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (tvContent.getLineCount() > maxCollapsedLines) {
                        tvContent.setMaxLines(maxCollapsedLines);
                        tvExpandOrCollapse.setVisibility(View.VISIBLE);
                        tvExpandOrCollapse.setText("全文");

                        expandStates.put(position, stateCollapsed);
                    } else {
                        tvExpandOrCollapse.setVisibility(View.GONE);
                        expandStates.put(position, stateShort);
                    }
                    // Returning true lets this draw go ahead with the max-line limit just set.
                    return true;
                }
            });

            // The limit is lifted before the text is set so that the measured line count covers
            // the full description and not a limit left over from a recycled row.
            tvContent.setMaxLines(Integer.MAX_VALUE);
            tvContent.setText(item.getPicDetails());
        } else {
            // A cached state is applied straight away, with no measuring.
            switch (state) {
                case stateShort:
                    tvExpandOrCollapse.setVisibility(View.GONE);
                    break;
                case stateCollapsed:
                    tvContent.setMaxLines(maxCollapsedLines);
                    tvExpandOrCollapse.setVisibility(View.VISIBLE);
                    tvExpandOrCollapse.setText("全文");
                    break;
                case stateExpanded:
                    tvContent.setMaxLines(Integer.MAX_VALUE);
                    tvExpandOrCollapse.setVisibility(View.VISIBLE);
                    tvExpandOrCollapse.setText("收起");
                    break;

            }
            tvContent.setText(item.getPicDetails());
        }

        //展开或者关闭折叠
        tvExpandOrCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read at click time, not at bind time; stateShort or an unset state
                // does nothing.
                int state = expandStates.get(position, stateUnset);
                if (state == stateCollapsed) {
                    tvContent.setMaxLines(Integer.MAX_VALUE);
                    tvExpandOrCollapse.setText("收起");

                    expandStates.put(position, stateExpanded);
                } else if (state == stateExpanded) {
                    tvContent.setMaxLines(maxCollapsedLines);
                    tvExpandOrCollapse.setText("全文");

                    expandStates.put(position, stateCollapsed);
                }
            }
        });
    }

}
