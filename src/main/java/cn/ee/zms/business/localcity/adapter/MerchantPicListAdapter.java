/*
 * Shows each merchant picture URL as a center-cropped image with 10dp rounded corners, using one
 * placeholder drawable while loading, when the load fails and when the URL is null.
 */
package cn.ee.zms.business.localcity.adapter;

import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.utils.DisplayUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MerchantPicListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MerchantPicListAdapter(List<String> data) {
        super(R.layout.item_merchant_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        // The transforms run in order, so the image is first cropped to fill the view and then
        // rounded, cutting the corners on the visible area rather than on the full source.
        Glide.with(getContext())
                .load(item)
                .placeholder(R.drawable.shape_pic_placeholder_bg)
                .error(R.drawable.shape_pic_placeholder_bg)//图片加载出错的设置
                .fallback(R.drawable.shape_pic_placeholder_bg) //url为空时设置
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(getContext(), 10)))
                )
                .into((ImageView)baseViewHolder.getView(R.id.item_iv));
    }

}
