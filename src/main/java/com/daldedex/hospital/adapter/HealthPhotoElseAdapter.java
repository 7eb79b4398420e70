/*
 * Gives the pfType 3 pictures of a health record their own adapter type, with all behaviour taken
 * from HealthPhotoXAdapter.
 */
package com.daldedex.hospital.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.daldedex.hospital.entities.HealthPhotoEntities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The other (pfType 3) pictures of a health record, shown like the X-ray ones.
 */
public class HealthPhotoElseAdapter extends HealthPhotoXAdapter {

    /**
     * Every argument goes unchanged to the HealthPhotoXAdapter constructor; the class adds no
     * state of its own.
     */
    public HealthPhotoElseAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<HealthPhotoEntities> data, RecyclerView recyclerView, ArrayList<File> imageFiles, ArrayList<Bitmap> bitmaps, String type) {
        super(activity, layoutResId, data, recyclerView, imageFiles, bitmaps, type);
    }
}
