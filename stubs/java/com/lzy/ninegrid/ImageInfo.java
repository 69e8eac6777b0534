/*
 * Stand-in for NineGridView (com.lzy.ninegrid.ImageInfo): one picture of the grid, with its
 * thumbnail url (shown in the grid) and big image url (for a preview screen). Plain data holder.
 */
package com.lzy.ninegrid;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    public String thumbnailUrl;
    public String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    @Override
    public String toString() {
        return "ImageInfo{thumbnailUrl='" + thumbnailUrl + "', bigImageUrl='" + bigImageUrl + "'}";
    }
}
