/*
 * Lists point history rows with detail text, update time and the score text, coloring each score
 * by its sign.
 */
package cn.ee.zms.business.pointsmall.adapter;

import cn.ee.zms.R;
import cn.ee.zms.business.pointsmall.model.PointRecordListRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PointRecordListAdapter extends BaseQuickAdapter<PointRecordListRes, BaseViewHolder> {
    public PointRecordListAdapter(List<PointRecordListRes> data) {
        super(R.layout.item_point_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointRecordListRes item) {
        helper.setText(R.id.point_record_title_tv, item.getDetail())
                .setText(R.id.point_record_date_tv, item.getUpdatetime())
                .setText(R.id.point_tv, item.getScore())
        ;
        // The sign is read from the text itself: "-20" turns gray as a deduction, while "15" or
        // "+15" gets the theme color; both branches set a color because recycled rows would
        // otherwise keep the previous one.
        if (item.getScore().startsWith("-")) {
            helper.setTextColor(R.id.point_tv, getContext().getResources().getColor(R.color.colorTextGray));
        } else {
            helper.setTextColor(R.id.point_tv, getContext().getResources().getColor(R.color.colorTheme));
        }
    }
}
