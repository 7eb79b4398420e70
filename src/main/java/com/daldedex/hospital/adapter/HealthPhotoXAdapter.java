/*
 * Binds health photo entries to RecyclerView rows, each showing an image, a description that folds
 * to two lines, and per-entry edit, delete or preview actions. An entry whose description is the
 * add-picture marker becomes the add button. An entry holding a Bitmap is a local photo that can
 * be deleted. Any other entry is a remote image loaded with Glide and previewed through
 * PictureSelector. refreshData rebuilds the preview list from the non-marker entries and then
 * hands all entries to the base adapter. Each row's fold state is kept in expandStates by layout
 * position, so a line count is measured once and reapplied when rows are rebound.
 */
package com.daldedex.hospital.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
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
import com.daldedex.hospital.entities.HealthPhotoEntities;
import com.matesofts.matecommon.commondialog.CommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HealthPhotoXAdapter extends BaseQuickAdapter<HealthPhotoEntities, BaseViewHolder> {
    Activity activity;
    /**
     * This is the same list instance given to the base adapter; delete and edit change it in place
     * and pass it back through setNewData.
     */
    List<HealthPhotoEntities> entities;
    /**
     * Filled only by refreshData, so it stays null until that method has run once.
     */
    List<String> imageUrls;
    /**
     * Preview list with one entry per non-marker entity, in entity order; refreshData rebuilds it.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * imageFiles and bitmaps are both removed by row layout position on delete, so their indices
     * must line up with the rows.
     */
    ArrayList<File> imageFiles;
    ArrayList<Bitmap> bitmaps;
    RecyclerView recyclerView;
    /**
     * When non-null, the description edit action is hidden (made invisible) instead of wired up.
     */
    String type;
    /**
     * Maps a layout position to one of the state codes below; no entry means the row has not been
     * measured yet.
     */
    private SparseArray<Integer> expandStates;
    /**
     * Returned as the default by expandStates.get when a position has no entry, which triggers a
     * line-count measurement in convert.
     */
    private final int stateUnknown = -0x01;
    private final int stateNoExpand = 0x01;
    private final int stateCollapsed = 0x02;
    private final int stateExpanded = 0x03;

    public HealthPhotoXAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<HealthPhotoEntities> data, RecyclerView recyclerView, ArrayList<File> imageFiles, ArrayList<Bitmap> bitmaps, String type) {
        super(layoutResId, data);
        this.activity = activity;
        this.entities = data;
        this.recyclerView = recyclerView;
        this.imageFiles = imageFiles;
        this.bitmaps = bitmaps;
        this.type = type;
        expandStates = new SparseArray<>();
    }


    /**
     * Rebuilds the preview list before replacing the data, so preview indices follow the new
     * entries. Fold states are dropped because positions may now refer to different entries.
     */
    public void refreshData(List<HealthPhotoEntities> newEntities) {
        imageUrls = new ArrayList<>();
        localMediaList.clear();
        expandStates.clear();
        for (HealthPhotoEntities entity : newEntities) {
            if (!entity.getDescribe().equals("添加图片")) {
                imageUrls.add(entity.getImgUrl());
            }
        }
        for (String imageUrl : imageUrls) {

            // Takes the text after the last dot. For example, "x/a.jpeg" gives "image/jpeg", while
            // "x/a.png" keeps the bare "png". A URL with no dot gives the whole URL, because
            // lastIndexOf returns -1 and substring starts at 0.
            String format = imageUrl.substring(imageUrl.lastIndexOf('.') + 1).equals("jpeg") ? "image/jpeg" : imageUrl.substring(imageUrl.lastIndexOf('.') + 1);
            localMediaList.add(new LocalMedia(imageUrl, 0, 0, format));
        }
        setNewData(newEntities);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthPhotoEntities item) {
        ImageView imageView = helper.getView(R.id.img);
        final TextView tvContent = helper.getView(R.id.tv_content);
        final TextView tv_expandOrCollapse = helper.getView(R.id.tv_expand_or_collapse);
        TextView modification = helper.getView(R.id.modification);
        TextView tv_delete = helper.getView(R.id.delete);
        // Captured at bind time and used later by the preview and fold listeners. The delete and
        // edit handlers instead read the current layout position when the dialog is confirmed.
        final int position = helper.getLayoutPosition();
        // The marker row hides every control, and its click listener does nothing here.
        if (item.getDescribe().equals("添加图片")) {
            imageView.setImageResource(R.mipmap.addpic);
            tv_expandOrCollapse.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            modification.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            // A Bitmap marks a local photo; the image is disabled so it takes no preview clicks,
            // and only these rows get the delete action.
            if (item.getBitmap() != null) {
                imageView.setImageBitmap(item.getBitmap());
                imageView.setEnabled(false);
                tv_delete.setVisibility(View.VISIBLE);

                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CommonDialog(activity)
                                .builder()
                                .setMessage("确定要删除图片吗？")
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The file, the bitmap and the entity are removed in this
                                        // order. The bitmap is recycled before it leaves the list
                                        // because get and remove use the same index. The entity
                                        // itself is removed by identity and the list is then
                                        // re-set on the adapter.
                                        imageFiles.remove(helper.getLayoutPosition());
                                        bitmaps.get(helper.getLayoutPosition()).recycle();
                                        bitmaps.remove(helper.getLayoutPosition());
                                        entities.remove(item);
                                        setNewData(entities);
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                })
                                .show();
                    }
                });
            } else {
                // Remote images are center-cropped, with the empty-photo placeholder shown while
                // loading.
                RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_empty_photo);
                Glide.with(activity).load(item.getImgUrl()).apply(requestOptions).into(imageView);
                tv_delete.setVisibility(View.GONE);
                imageView.setEnabled(true);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      //  图片选择器
                        PictureSelector.create(activity)
                                .externalPicturePreview(position,localMediaList);
                    }
                });
            }
            tv_expandOrCollapse.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            modification.setVisibility(View.VISIBLE);
            if (type == null) {
                modification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CommonDialog(activity)
                                .builder()
                                .setMessage("修改图片描述")
                                .showEditText()
                                .setEditText(item.getDescribe().substring(2))
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The edited text is read from CommonDialog's static
                                        // inputText field when confirm is pressed.
                                        entities.get(helper.getLayoutPosition()).setDescribe("　　" + CommonDialog.inputText);
                                        setNewData(entities);
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                })
                                .show();
                    }
                });
            } else {
                modification.setVisibility(View.INVISIBLE);
            }

            // Unmeasured rows are measured after layout; known rows reuse their stored state
            // without measuring.
            int state = expandStates.get(position, stateUnknown);
            if (state == stateUnknown) {

                // A line count exists only after layout, so it is read in the first pre-draw pass,
                // and the listener removes itself so it runs once. For example, 5 lines clamps the
                // text to 2, shows the toggle and stores collapsed; 2 lines hides the toggle and
                // stores no-expand.
                tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        tvContent.getViewTreeObserver().removeOnPreDrawListener(this);

                        final int lineCount = tvContent.getLineCount();
                        if (lineCount > 2) {
                            tvContent.setMaxLines(2);
                            tv_expandOrCollapse.setVisibility(View.VISIBLE);
                            tv_expandOrCollapse.setText("全文");
                            expandStates.put(position, stateCollapsed);
                        } else {
                            tv_expandOrCollapse.setVisibility(View.GONE);
                            expandStates.put(position, stateNoExpand);
                        }
                        // Returning true lets the current frame draw with the new settings.
                        return true;
                    }
                });
                // The line limit is lifted before the text is set, so a recycled view left at 2
                // lines still measures its full line count.
                tvContent.setMaxLines(Integer.MAX_VALUE);
                tvContent.setText(item.getDescribe());
            } else {
                switch (state) {
                    case stateNoExpand:
                        tv_expandOrCollapse.setVisibility(View.GONE);

                        break;

                    case stateCollapsed:
                        tvContent.setMaxLines(2);
                        tv_expandOrCollapse.setVisibility(View.VISIBLE);
                        tv_expandOrCollapse.setText("全文");
                        break;

                    case stateExpanded:
                        tvContent.setMaxLines(Integer.MAX_VALUE);
                        tv_expandOrCollapse.setVisibility(View.VISIBLE);
                        tv_expandOrCollapse.setText("收起");
                        break;
                }
                tvContent.setText(item.getDescribe());
            }
            // The toggle only switches between collapsed and expanded; for no-expand or unmeasured
            // rows a click does nothing.
            tv_expandOrCollapse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int state = expandStates.get(position, stateUnknown);
                    if (state == stateCollapsed) {
                        tvContent.setMaxLines(Integer.MAX_VALUE);
                        tv_expandOrCollapse.setText("收起");
                        expandStates.put(position, stateExpanded);
                    } else if (state == stateExpanded) {
                        tvContent.setMaxLines(2);
                        tv_expandOrCollapse.setText("全文");
                        expandStates.put(position, stateCollapsed);
                    }
                }
            });

        }
    }
}
