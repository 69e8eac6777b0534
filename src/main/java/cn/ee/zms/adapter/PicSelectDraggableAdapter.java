/*
 * Shows selected pictures in a three-column grid with a trailing "add picture" cell, and
 * implements DraggableModule so the base adapter can offer drag support. Picked pictures use
 * itemType0 and the add cell uses itemType1; both share one layout and differ only in what convert
 * fills in.
 */
package cn.ee.zms.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.local.PicSelectListBean;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.GlideUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 选择图片的Recycler
 */
public class PicSelectDraggableAdapter extends BaseMultiItemQuickAdapter<PicSelectListBean, BaseViewHolder>
        implements DraggableModule {

    /**
     * One add-button item is created lazily and reused, so the same instance is appended each
     * time.
     */
    private PicSelectListBean addBtn;

    //在列表末尾添加“添加图片”按钮（末尾还不是该按钮时）
    public void showAddButton() {
        if (addBtn == null) {
            addBtn = new PicSelectListBean(PicSelectListBean.itemType1, "");
        }
        // Appends the add button only when the list is empty or its last item is not already the
        // add button, so repeated calls do not stack buttons.
        if (getData().size() == 0 || getData().get(getData().size() - 1).getItemType() != PicSelectListBean.itemType1) {
            addData(addBtn);
        }
    }

    public PicSelectDraggableAdapter(List<PicSelectListBean> data) {
        super(data);
        this.addItemType(PicSelectListBean.itemType0, R.layout.item_pic_select_list);
        this.addItemType(PicSelectListBean.itemType1, R.layout.item_pic_select_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicSelectListBean item) {
        AppCompatImageView img = helper.getView(R.id.item_pic_iv);
        // Each cell is a square third of the usable width: screen width minus 16dp padding on both
        // sides, minus 5dp margin on both sides of three cells. At 1080px and density 3 that is
        // (1080 - 96 - 90) / 3 = 298px.
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        int padding = DisplayUtils.dp2px(getContext(), 16f) * 2;
        int margin = DisplayUtils.dp2px(getContext(), 5f) * 2 * 3;
        img.getLayoutParams().height = (screenWidth - padding - margin) / 3;

        // Picked pictures load their path and show the delete icon; the add cell hides delete and
        // shows the fixed add icon.
        if (helper.getItemViewType() == PicSelectListBean.itemType0) {
            GlideUtils.loadDefault(getContext(), img, item.getImgPath());
            helper.setGone(R.id.delete_iv, false);
        } else if (helper.getItemViewType() == PicSelectListBean.itemType1) {
            helper.setGone(R.id.delete_iv, true);
            Glide.with(getContext()).load(R.mipmap.ic_add_pic).into(img);
        }
        // The video badge shows only for items that report isVideo.
        helper.setGone(R.id.video_lly, !item.isVideo());
    }
}
