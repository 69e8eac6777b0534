/*
 * Shows recipe steps read-only, each with a "步骤N/M" label, its description and, when an image
 * source is present, its picture loaded through Glide.
 */
package cn.ee.zms.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.local.AddRecipesStepModel;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class UGCPreviewStepListAdapter extends BaseQuickAdapter<AddRecipesStepModel, BaseViewHolder> {

    public UGCPreviewStepListAdapter(List<AddRecipesStepModel> data) {
        super(R.layout.item_ugc_preview_step_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddRecipesStepModel item) {
        // N is position + 1 and M the list size, so the second of three steps reads "步骤2/3".
        helper.setText(R.id.item_step_tv, "步骤" + (helper.getLayoutPosition() + 1) + "/" + getData().size())
                .setText(R.id.item_step_desc_tv,item.getTextBody());

        if(!TextUtils.isEmpty(item.getImageSrc())) {
            Glide.with(getContext())
                    .load(item.getImageSrc())
                    .into((ImageView) helper.getView(R.id.item_step_pic_iv));
        } else {
            // Clearing cancels any earlier load and removes the image a recycled row still showed.
            Glide.with(getContext()).clear((ImageView) helper.getView(R.id.item_step_pic_iv));
        }
    }
}
