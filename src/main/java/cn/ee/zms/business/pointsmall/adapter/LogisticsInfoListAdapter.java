/*
 * Shows tracking steps as a vertical timeline, one item_logistics_info_list row per express entry
 * with its status, time and description.
 */
package cn.ee.zms.business.pointsmall.adapter;

import cn.ee.zms.R;
import cn.ee.zms.business.pointsmall.model.LogisticsInfoRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LogisticsInfoListAdapter extends BaseQuickAdapter<LogisticsInfoRes.ExpressInfoBean, BaseViewHolder> {
    public LogisticsInfoListAdapter(List<LogisticsInfoRes.ExpressInfoBean> data) {
        super(R.layout.item_logistics_info_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsInfoRes.ExpressInfoBean item) {
        // With three entries, row 0 hides its upper connector line while keeping its space, and
        // row 2 drops the trailing spacer, so the timeline starts and ends without dangling
        // pieces.
        helper.setVisible(R.id.line_1, helper.getLayoutPosition() != 0);
        helper.setGone(R.id.space_view, helper.getLayoutPosition() == getData().size() - 1);

        helper.setText(R.id.status_tv, item.getStatus())
                .setText(R.id.time_iv, item.getTime())
                .setText(R.id.desc_tv, item.getContext());
    }
}
