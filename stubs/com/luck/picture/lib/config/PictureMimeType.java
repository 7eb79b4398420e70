// Stand-in for PictureSelector 2.0 (com.luck.picture.lib): the media kinds a gallery may show.
package com.luck.picture.lib.config;

public class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
