/*
 * Holds one picture of a health record list: its url, a description that can be edited later, and
 * a bitmap field read through getBitmap.
 */
package com.daldedex.hospital.entities;

import android.graphics.Bitmap;

/**
 * One picture of a health record list with its description; a describe alone is the list's
 * "添加图片" placeholder.
 */
public class HealthPhotoEntities {

    private String imgUrl;
    private String describe;
    private Bitmap bitmap;

    public HealthPhotoEntities(String imgUrl, String describe) {
        this.imgUrl = imgUrl;
        this.describe = describe;
    }

    /**
     * Leaves imgUrl null, which marks the placeholder entry.
     */
    public HealthPhotoEntities(String describe) {
        this.describe = describe;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDescribe() {
        return describe;
    }

    /**
     * The description is the only field that can change after construction.
     */
    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
