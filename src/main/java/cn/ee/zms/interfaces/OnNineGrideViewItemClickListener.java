/*
 * Click callback taking an item position, image position and ImageInfo list.
 */
package cn.ee.zms.interfaces;

import com.lzy.ninegrid.ImageInfo;

import java.util.List;

public interface OnNineGrideViewItemClickListener {

    void onItemClick(int position, int imgPosition, List<ImageInfo> imageItemList);
}
