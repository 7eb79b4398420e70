// Stand-in for PictureSelector 2.0 (com.luck.picture.lib): one picked or previewed picture.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;
    private String compressPath;

    /**
     * Keeps only path; duration, mimeType and pictureType are ignored.
     */
    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The local file that holds the picked picture. */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
