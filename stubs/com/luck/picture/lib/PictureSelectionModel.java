// Stand-in for PictureSelector 2.0 (com.luck.picture.lib): the gallery request. forResult asks
// Android for images (ACTION_GET_CONTENT); the picker's own look (theme, grid, camera button,
// compression, zoom) has no counterpart there, so those settings only keep the chain.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelectionModel {

    private final Activity activity;
    private int maxSelectNum = 9;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /**
     * Ignored, so single or multiple picking follows maxSelectNum alone.
     */
    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel compressGrade(int compressGrade) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean isZoomAnim) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel compressMode(int compressMode) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only whether more than one picture may be picked reaches the system picker; unlike the
        // library, nothing caps the count at maxSelectNum.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
