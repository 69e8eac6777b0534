/*
 * Binds followed merchants into item_follow_merchant_list, showing name, hot value and address
 * text and a circular picture.
 */
package cn.ee.zms.business.user.adapter;

import cn.ee.zms.R;
import cn.ee.zms.model.response.MyFollowMerchantBean;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FollowMerchantListAdapter extends BaseQuickAdapter<MyFollowMerchantBean, BaseViewHolder> {

    public FollowMerchantListAdapter(List<MyFollowMerchantBean> data) {
        super(R.layout.item_follow_merchant_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyFollowMerchantBean item) {
        // All three values are passed as received, with no null fallback, unlike the focus status
        // in the member lists.
        holder.setText(R.id.name_tv,item.getName())
                .setText(R.id.hot_value_tv,item.getHot())
                .setText(R.id.addr_tv,item.getAddress());
        GlideUtils.loadCircle(getContext(),holder.getView(R.id.head_pic_iv),item.getImg());
    }

}
