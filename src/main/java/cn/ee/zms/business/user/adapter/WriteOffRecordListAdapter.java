/*
 * Shows a list of claimed electronic tickets. Each row shows the claimer's avatar, nickname and
 * ticket name. A status field of "0" shows only the claim time with an unredeemed label. Any other
 * status also lists the redemption time and code and shows a redeemed label.
 */
package cn.ee.zms.business.user.adapter;

import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.WriteOffRecordBean;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WriteOffRecordListAdapter extends BaseQuickAdapter<WriteOffRecordBean.ElecticketBean, BaseViewHolder> {

    public WriteOffRecordListAdapter(List<WriteOffRecordBean.ElecticketBean> data) {
        super(R.layout.item_write_off_record_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WriteOffRecordBean.ElecticketBean item) {
        // Only the exact string "0" counts as unredeemed; any other value, null included, takes
        // the redeemed branch.
        if ("0".equals(item.getSts())) {
            // 未核销
            helper.setText(R.id.content_tv, "领取时间：" + item.getCreatetime())
                    .setText(R.id.status_tv, "未核销");
        } else {
            // The three lines are joined with newlines, so the content view shows claim time,
            // redemption time and redemption code as separate lines.
            helper.setText(R.id.content_tv, "领取时间：" + item.getCreatetime() + "\n核销时间：" + item.getExchangeTime() + "\n核销码：" + item.getCode())
                    .setText(R.id.status_tv, "已核销");
        }
        helper.setText(R.id.name_tv, item.getNickName())
                .setText(R.id.text_tv, item.getName());
        GlideUtils.loadCircle(getContext(), (ImageView) helper.getView(R.id.avatar_iv), item.getAvatarUrl());

    }

    /**
     * Only passes the recycle call to the base adapter.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
