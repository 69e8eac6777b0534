/*
 * Binds discovery objects into the same item_discovery_hot_h_list_item layout as the hot list, but
 * forces the picture to a 117dp square before loading it.
 */
package cn.ee.zms.business.search.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.DiscoveryResp;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DiscoveryHotTopicAdapter extends BaseQuickAdapter<DiscoveryResp.BoardsBean.BodyBean.ObjsBean, BaseViewHolder> {

    public DiscoveryHotTopicAdapter(List<DiscoveryResp.BoardsBean.BodyBean.ObjsBean> data) {
        super(R.layout.item_discovery_hot_h_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoveryResp.BoardsBean.BodyBean.ObjsBean item) {
        Object tag = helper.getView(R.id.pic_iv).getTag();
        // Resizing and loading happen only when the URL differs from the view's tag; a recycled
        // view already showing this URL keeps the size it was given earlier.
        if (tag == null || !tag.equals(item.getImg())) {
            helper.getView(R.id.pic_iv).setTag(item.getImg());

            ImageView itemIv = (ImageView) helper.getView(R.id.pic_iv);
            ViewGroup.LayoutParams layoutParams = itemIv.getLayoutParams();
            // dp2px converts 117dp to pixels for the current screen density, giving equal width
            // and height.
            layoutParams.width = DisplayUtils.dp2px(getContext(), 117);
            layoutParams.height = DisplayUtils.dp2px(getContext(), 117);
            itemIv.setLayoutParams(layoutParams);

            GlideUtils.loadDefault(getContext(), (ImageView) helper.getView(R.id.pic_iv), item.getImg());
        }
    }
}
