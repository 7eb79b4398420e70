// Stand-in for PictureSelector 2.0 (com.luck.picture.lib). Picking goes through Android's own
// ACTION_GET_CONTENT (PictureSelectionModel); the result intent's uris (data or clip data) become
// LocalMedia whose compress path is a local copy of the picture; a preview opens the picture in
// Android's own viewer (ACTION_VIEW).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    private static Context appContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        // The copy in obtainMultipleResult reads through this context, so create must run first;
        // the library's static reader needs no context.
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /** Only images are picked (PictureMimeType.ofImage()). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        String path = medias.get(position).getPath();
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*"));
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            LocalMedia media = new LocalMedia(uri.toString(), 0, PictureMimeType.ofImage(), "image/jpeg");
            // Every picture gets a compress path, either its file path or a cache copy, even when
            // compress was off; the library fills it only after compressing.
            media.setCompressPath(localPath(uri, i));
            result.add(media);
        }
        return result;
    }

    /** A file uri is used as it is; any other is copied into the cache folder. */
    private static String localPath(Uri uri, int index) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(appContext.getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try {
            InputStream in = appContext.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
