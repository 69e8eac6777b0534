/*
 * Shows picked images in a list, plus an "add" tile. Both item types use the same layout, and
 * convert decides per view type which image and icons appear.
 */
package cn.ee.zms.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.local.PicSelectListBean;
import cn.ee.zms.utils.GlideUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PicSelectListAdapter extends BaseMultiItemQuickAdapter<PicSelectListBean, BaseViewHolder> {

    public PicSelectListAdapter(List<PicSelectListBean> data) {
        super(data);
        addItemType(PicSelectListBean.itemType0, R.layout.item_pic_select_list);
        addItemType(PicSelectListBean.itemType1, R.layout.item_pic_select_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicSelectListBean item) {
        AppCompatImageView imageView = helper.getView(R.id.item_pic_iv);
        // itemType0 is a picked image. It loads from its path with corner radius 10, and
        // setGone(false) keeps the delete icon visible.
        if (helper.getItemViewType() == PicSelectListBean.itemType0) {
            GlideUtils.loadRoundCorner(getContext(), imageView, item.getImgPath(),10);
            helper.setGone(R.id.delete_iv, false);
        } else if (helper.getItemViewType() == PicSelectListBean.itemType1) {
            // itemType1 is the add tile. Its delete icon is hidden and it shows a fixed add
            // picture instead of a path.
            helper.setGone(R.id.delete_iv, true);
            Glide.with(getContext()).load(R.mipmap.ic_add_pic).into(imageView);
        }
        // Applies to both types: the video badge shows only when isVideo is true.
        helper.setGone(R.id.video_lly, !item.isVideo());
    }


}
