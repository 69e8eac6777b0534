/*
 * Shows only the image of each discovery object, in rows of item_discovery_hot_h_list_item.
 */
package cn.ee.zms.business.search.adapter;

import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.DiscoveryResp;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DiscoveryHotHListAdapter extends BaseQuickAdapter<DiscoveryResp.BoardsBean.BodyBean.ObjsBean, BaseViewHolder> {

    public DiscoveryHotHListAdapter(List<DiscoveryResp.BoardsBean.BodyBean.ObjsBean> data) {
        super(R.layout.item_discovery_hot_h_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoveryResp.BoardsBean.BodyBean.ObjsBean item) {
        // pic_iv's tag remembers the URL already loaded, so rebinding a recycled row with the same
        // image skips Glide; a null image URL leaves the tag null and reloads every time.
        Object tag = helper.getView(R.id.pic_iv).getTag();
        if (tag == null || !tag.equals(item.getImg())) {
            helper.getView(R.id.pic_iv).setTag(item.getImg());
            GlideUtils.loadDefault(getContext(), (ImageView) helper.getView(R.id.pic_iv), item.getImg());
        }
    }
}
