/*
 * Stand-in for NineGridView (com.lzy.ninegrid.NineGridViewAdapter): holds the ImageInfo list a
 * NineGridView shows and receives taps through onImageItemClick, which subclasses override. The
 * base onImageItemClick does nothing: there is no built-in preview screen here.
 */
package com.lzy.ninegrid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NineGridViewAdapter {

    protected Context context;
    private List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo == null ? new ArrayList<ImageInfo>() : imageInfo;
    }

    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void setImageInfoList(List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo == null ? new ArrayList<ImageInfo>() : imageInfo;
    }
}
