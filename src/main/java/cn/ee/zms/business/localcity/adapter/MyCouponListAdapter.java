/*
 * Binds each coupon row: merchant avatar and name, rounded coupon image, coupon name, a status
 * label and an expiry line.
 */
package cn.ee.zms.business.localcity.adapter;

import cn.ee.zms.R;
import cn.ee.zms.model.response.MerchantDiscountBean;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 商家优惠列表 适配器
 */
public class MyCouponListAdapter extends BaseQuickAdapter<MerchantDiscountBean, BaseViewHolder> {

    public MyCouponListAdapter(List<MerchantDiscountBean> data) {
        super(R.layout.item_lc_my_coupon_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MerchantDiscountBean item) {
        GlideUtils.loadCircle(getContext(), baseViewHolder.getView(R.id.merchant_avatar_iv), item.getMerchantImg());
        GlideUtils.loadRoundCorner(getContext(), baseViewHolder.getView(R.id.image_iv), item.getImg(), 10);
        // "0", "1" and "-1" map to 待使用, 已使用 and 已过期; any other value, null included, leaves the
        // status text empty.
        String status = "0".equals(item.getSts()) ? "待使用" : "1".equals(item.getSts()) ? "已使用" : "-1".equals(item.getSts()) ? "已过期" : "";
        // The expire time goes in as is between the fixed prefix and "前", so its format is
        // whatever the bean holds.
        baseViewHolder.setText(R.id.merchant_name_tv, item.getMerchantName())
                .setText(R.id.status_tv, status)
                .setText(R.id.name_tv, item.getName())
                .setText(R.id.deadline_tv, "限用日期：" + item.getExpireTime() + "前");
    }

}
