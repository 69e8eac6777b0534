/*
 * List row holding an item type, an image path and a video flag. Implementing MultiItemEntity lets
 * multi-type adapters from the BaseRecyclerViewAdapterHelper library choose a layout per row.
 */
package cn.ee.zms.model.local;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PicSelectListBean implements MultiItemEntity {

    /**
     * Type codes 0 and 1 for the itemType argument. They are public and not final, so any code can
     * reassign them.
     */
    public static int itemType0 = 0;
    public static int itemType1 = 1;

    private int itemType;
    private String imgPath;
    private boolean isVideo;

    /**
     * Leaves itemType at 0 (equal to itemType0), imgPath null and isVideo false.
     */
    public PicSelectListBean() {
    }

    /**
     * isVideo keeps its default of false.
     */
    public PicSelectListBean(int itemType, String imgPath) {
        this.itemType = itemType;
        this.imgPath = imgPath;
    }


    public PicSelectListBean(int itemType, String imgPath, boolean isVideo) {
        this.itemType = itemType;
        this.imgPath = imgPath;
        this.isVideo = isVideo;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    /**
     * Required by MultiItemEntity; the library's multi-type adapters call this to pick each row's
     * view type.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
