/*
 * Stand-in for Umeng Share (com.umeng.socialize.media.UMImage): an image given by URL or by local file.
 * It keeps the source only; it does not download, read or compress anything.
 */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage extends BaseMediaObject {
    private final File file;

    public UMImage(Context context, String url) {
        super(url);
        this.file = null;
    }

    public UMImage(Context context, File file) {
        super(file == null ? null : file.getAbsolutePath());
        this.file = file;
    }

    /** The image URL, or null when the image was given as a file. */
    public String asUrlImage() {
        return file == null ? mUrl : null;
    }

    /** The image file, or null when the image was given as a URL. */
    public File asFileImage() {
        return file;
    }
}
