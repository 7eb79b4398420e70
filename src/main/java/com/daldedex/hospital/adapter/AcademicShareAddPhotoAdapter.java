/*
 * Binds the photo list of a share form. One placeholder entry, recognised by its description text,
 * shows an add tile that opens the image picker; each other entry shows its image and description
 * with delete and edit buttons. The delete and edit dialogs change photoList in place and rebind
 * it with setNewData. Since photoList and the adapter's data are the same list, those edits show
 * at once, and refresh swaps in a new list the same way. Picked images are not added to the list
 * here.
 */
package com.daldedex.hospital.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.daldedex.hospital.R;
import com.daldedex.hospital.entities.AShareAddPhotoEntities;
import com.matesofts.matecommon.commondialog.CommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AcademicShareAddPhotoAdapter extends BaseQuickAdapter<AShareAddPhotoEntities, BaseViewHolder> {
    Activity activity;
    /**
     * Kept as the same list the adapter shows, through the constructor and refresh; the dialog
     * handlers change it in place.
     */
    List<AShareAddPhotoEntities> photoList;
    ArrayList<File> photoFiles;
    ArrayList<Bitmap> photoBitmaps;

    /**
     * photoList is the same list passed to super, so removing from it and passing it back to setNewData()
     * changes the shown data.
     */
    public AcademicShareAddPhotoAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<AShareAddPhotoEntities> data, ArrayList<File> photoFiles, ArrayList<Bitmap> photoBitmaps) {
        super(layoutResId, data);
        this.photoList = data;
        this.activity = activity;
        this.photoFiles = photoFiles;
        this.photoBitmaps = photoBitmaps;
    }

    /**
     * Reassigning photoList alongside setNewData keeps the handlers and the shown data on one
     * list.
     */
    public void refresh(ArrayList<Bitmap> photoBitmaps, ArrayList<File> photoFiles, List<AShareAddPhotoEntities> photoList) {
        this.photoList = photoList;
        this.photoFiles = photoFiles;
        this.photoBitmaps = photoBitmaps;
        setNewData(photoList);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AShareAddPhotoEntities item) {
        ImageView img = helper.getView(R.id.img);
        TextView tv_PhotoDescribe = helper.getView(R.id.tv_PhotoDescribe);
        TextView tv_DescribeText = helper.getView(R.id.tv_DescribeText);
        TextView tv_Delete = helper.getView(R.id.delete);
        TextView tv_Modification = helper.getView(R.id.modification);
        // The placeholder is recognised by its description text alone, so every item needs a
        // non-null description and real photos must not use that text.
        if (item.getDescribe().equals("添加图片")) {
            img.setImageResource(R.mipmap.addpic);
            tv_PhotoDescribe.setVisibility(View.GONE);
            tv_Delete.setVisibility(View.GONE);
            tv_DescribeText.setVisibility(View.GONE);
            tv_Modification.setVisibility(View.GONE);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGallery();
                }
            });
        } else {
            // ALL caches both the source image and the center-cropped result on disk.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(activity)
                    .load(item.getPath())
                    .apply(options)
                    .into(img);
            tv_PhotoDescribe.setVisibility(View.VISIBLE);
            tv_Delete.setVisibility(View.VISIBLE);
            tv_DescribeText.setVisibility(View.VISIBLE);
            tv_Modification.setVisibility(View.VISIBLE);
            tv_DescribeText.setText(item.getDescribe());
            //点击删除按钮
            tv_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog dialog = new CommonDialog(activity);
                    dialog.builder()
                            .setMessage("确定要删除图片吗？")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // List.remove(Object) drops the first entry equal to item,
                                    // then the whole list is rebound.
                                    photoList.remove(item);
                                    AcademicShareAddPhotoAdapter.this.setNewData(photoList);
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
            //点击修改按钮
            tv_Modification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog modifiedDialog = new CommonDialog(activity);
                    // Saved descriptions carry two full-width spaces in front (see the confirm
                    // handler), so substring(2) strips them to prefill the editor; the description
                    // needs at least two characters.
                    modifiedDialog.builder()
                            .setMessage("修改图片描述").showEditText()
                            .setEditText(item.getDescribe().substring(2))
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Writes by layout position, not by item, and takes the typed
                                    // text from CommonDialog's static inputText; typing abc stores
                                    // the two-space prefix followed by abc.
                                    photoList.get(helper.getLayoutPosition()).setDescribe("　　" + CommonDialog.inputText);
                                    AcademicShareAddPhotoAdapter.this.setNewData(photoList);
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
        }
    }

    /**
     * Opens the picker for exactly one image, compressed and with a camera button; the picked file
     * reaches the activity's result handling under request code 188.
     */
    public void openGallery() {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())// 只选择图片
                .theme(R.style.picture_QQ_style)//主题样式设置
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(2)// 选择模式
                .previewImage(true)// 是否可预览图片 true or false
                .compressGrade(3)// luban压缩档次
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩 true or false
                .compressMode(2)// 压缩方式
                .glideOverride(160, 160)// glide 加载宽高
                .forResult(188);
    }
}
