/*
 * Shows case-discussion pictures with their description text, opens a preview of all pictures on
 * tap, and folds long descriptions to four lines behind a toggle. setPics must be used to load
 * data, because it rebuilds the preview list localMedia in data order and clears the fold states
 * before replacing the rows. Fold state lives in expandStates, keyed by layout position. convert
 * measures a row's text once, just before its first draw, and reuses the stored state after that.
 * The toggle's click switches that state between collapsed and expanded.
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

public class CaseDiscussionAdapter extends BaseQuickAdapter<PicEntities, BaseViewHolder> {

    Activity activity;
    RecyclerView recyclerView;
    List<PicEntities> entities;
    List<String> picUrls;
    /**
     * Maps a layout position to one of the state constants below. A position with no entry reads
     * as stateUnknown, which makes convert measure the text.
     */
    private SparseArray<Integer> expandStates;
    private final int collapsedMaxLines = 4;//折叠状态下TextView的最大行数
    /**
     * Only a default for lookups; the code stores only the other three states.
     */
    private final int stateUnknown = -1;
    private final int stateNoExpand = 1;//不需要展开或折叠
    private final int stateCollapsed = 2;//折叠
    private final int stateExpanded = 3;//展开 

    public CaseDiscussionAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<PicEntities> data,
                                 RecyclerView recyclerView) {
        super(layoutResId, data);
        this.activity = activity;
        this.entities = data;
        this.recyclerView = recyclerView;
        expandStates = new SparseArray<>();
    }

    /**
     * The preview list handed to PictureSelector, in the same order as the adapter rows, so a
     * row's layout position picks its own picture.
     */
    private List<LocalMedia> localMedia = new ArrayList<>();

    /**
     * Each picture URL becomes a LocalMedia whose type comes from the file extension. localMedia
     * and the fold states are replaced, not appended to.
     */
    public void setPics(List<PicEntities> data) {
        // picUrls is a fresh list on each call, while localMedia is cleared and refilled in place.
        picUrls = new ArrayList<>();
        localMedia.clear();
        // The positions now belong to new rows, so the old fold states are dropped and each row is
        // measured again.
        expandStates.clear();
        for (PicEntities dataBean : data) {
            picUrls.add(dataBean.getPicUrl());
        }

        for (String url : picUrls) {
            // The text after the last dot is used as the type, except that "jpeg" becomes
            // "image/jpeg"; for "x/y.png" the type is "png". With no dot, lastIndexOf gives -1, so
            // substring starts at 0 and the whole URL is used.
            LocalMedia media = new LocalMedia(url, 0, 0, url.substring(url.lastIndexOf('.') + 1).equals("jpeg") ? "image/jpeg" : url.substring(url.lastIndexOf('.') + 1));
            localMedia.add(media);
        }

        // The rows are replaced only after localMedia is rebuilt, so each row and its preview
        // entry line up by index.
        setNewData(data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PicEntities dataBean) {

        final ImageView myPic = helper.getView(R.id.pic_case_dis);
        final TextView textView = helper.getView(R.id.tv_content);
        final TextView toggleView = helper.getView(R.id.tv_expand_or_collapse);

        // The position is read once at bind time and keys both the preview index and the fold
        // state. The click handlers below use this captured value.
        final int position = helper.getLayoutPosition();

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_empty_photo);
        Glide.with(activity)
                .load(dataBean.getPicUrl()).apply(options)
                .into(myPic);

        myPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previews the whole localMedia list, starting at this row's entry.
                PictureSelector.create(activity).externalPicturePreview(position, localMedia);
            }
        });

        int state = expandStates.get(position, stateUnknown);
        if (state == stateUnknown) {
            // A row with no stored state is measured in a pre-draw listener, because getLineCount
            // only reflects the full text after layout.
            ViewTreeObserver vto = textView.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so it runs once for this bind rather than before every later
                    // draw.
                    textView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int lineCount = textView.getLineCount();

                    // With collapsedMaxLines at 4, a 6-line text is cut to 4 lines and marked
                    // collapsed. A 3-line text hides the toggle and is marked as not needing one.
                    if (lineCount > collapsedMaxLines) {
                        textView.setMaxLines(collapsedMaxLines);
                        toggleView.setVisibility(View.VISIBLE);
                        toggleView.setText("全文");
                        expandStates.put(position, stateCollapsed);
                    } else {
                        toggleView.setVisibility(View.GONE);
                        expandStates.put(position, stateNoExpand);
                    }
                    // Returning true lets this draw pass go ahead with the new line limit.
                    return true;
                }
            });
            // The limit is lifted before the text is set so the measurement counts every line,
            // even on a recycled view that was left collapsed.
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.setText(dataBean.getPicDetails());
        } else {
            // A known state is applied directly with no measuring, so a row scrolled back into
            // view stays expanded or collapsed.
            switch (state) {
                case stateNoExpand:
                    toggleView.setVisibility(View.GONE);
                    break;
                case stateExpanded:
                    textView.setMaxLines(Integer.MAX_VALUE);
                    toggleView.setVisibility(View.VISIBLE);
                    toggleView.setText("收起");
                    break;
                case stateCollapsed:
                    textView.setMaxLines(collapsedMaxLines);
                    toggleView.setVisibility(View.VISIBLE);
                    toggleView.setText("全文");
                    break;
            }
            textView.setText(dataBean.getPicDetails());
        }
        // The state is read again when clicked, because earlier clicks may have changed it since
        // bind. Rows marked as not needing a toggle, or not yet measured, ignore the click.
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新ExpandStates中该position对应的展开或收起状态
                int state = expandStates.get(position, stateUnknown);
                if (state == stateCollapsed) {
                    textView.setMaxLines(Integer.MAX_VALUE);
                    toggleView.setText("收起");
                    expandStates.put(position, stateExpanded);
                } else if (state == stateExpanded) {
                    textView.setMaxLines(collapsedMaxLines);
                    toggleView.setText("全文");
                    expandStates.put(position, stateCollapsed);
                }
            }
        });


    }
}
