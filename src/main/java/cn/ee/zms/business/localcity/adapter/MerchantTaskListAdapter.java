/*
 * Binds each merchant task row with a rounded image, name, description and prize text, plus a
 * status button whose label and enabled state come from the task's status string.
 */
package cn.ee.zms.business.localcity.adapter;

import android.text.TextUtils;

import cn.ee.zms.R;
import cn.ee.zms.model.response.MerchantTaskListBean;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MerchantTaskListAdapter extends BaseQuickAdapter<MerchantTaskListBean, BaseViewHolder> {

    public MerchantTaskListAdapter(List<MerchantTaskListBean> data) {
        super(R.layout.item_merchant_task, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MerchantTaskListBean item) {
        GlideUtils.loadRoundCorner(getContext(), baseViewHolder.getView(R.id.pic_iv), item.getImg(), 10);
        // A null or empty status and any unknown code show "领取", "0" shows "去完成", and "1" shows
        // "已完成".
        String status = TextUtils.isEmpty(item.getSts()) ? "领取" : "0".equals(item.getSts()) ? "去完成" : "1".equals(item.getSts()) ? "已完成" : "领取";
        // Only status "1" disables the button; every other value, null included, leaves it
        // enabled.
        baseViewHolder.setText(R.id.task_name_tv, item.getName())
                .setText(R.id.task_desc_tv, item.getDescribe())
                .setText(R.id.prize_tv, item.getPrizeText())
                .setEnabled(R.id.to_finish_tv, !"1".equals(item.getSts()))
                .setText(R.id.to_finish_tv, status);
    }

}
