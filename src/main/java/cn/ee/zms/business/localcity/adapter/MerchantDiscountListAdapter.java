/*
 * Renders each MerchantDiscountBean as a row of item_merchant_discount_list, with a picture loaded
 * through Glide, the name, the remaining stock, an action label and an expiry line, all filled in
 * by convert.
 */
package cn.ee.zms.business.localcity.adapter;

import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.MerchantDiscountBean;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MerchantDiscountListAdapter extends BaseQuickAdapter<MerchantDiscountBean, BaseViewHolder> {

    public MerchantDiscountListAdapter(List<MerchantDiscountBean> data) {
        super(R.layout.item_merchant_discount_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantDiscountBean item) {
        GlideUtils.loadDefault(getContext(),(ImageView) helper.getView(R.id.pic_iv),item.getImg());
        // A get status of exactly "1" shows the use label, and anything else the claim label;
        // stock and expiry are joined into text as they come, so a null value appears as the word
        // null.
        helper.setText(R.id.title_tv,item.getName())
                .setText(R.id.stock_tv,"剩余"+item.getCountLeft())
                .setText(R.id.button_tv,"1".equals(item.getGetSts()) ? "使用" : "领取")
                .setText(R.id.deadline_tv,"限用日期："+item.getExpireTime()+"前");
    }
}
