/*
 * Binds a list of exchange records to item_exchange_record rows, showing each record's title,
 * creation time and image.
 */
package cn.ee.zms.business.pointsmall.adapter;

import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.business.pointsmall.model.ExchangeRecordListRes;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ExchangeRecordListAdapter extends BaseQuickAdapter<ExchangeRecordListRes, BaseViewHolder> {
    public ExchangeRecordListAdapter(List<ExchangeRecordListRes> data) {
        super(R.layout.item_exchange_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeRecordListRes item) {
        helper.setText(R.id.title_tv, item.getTitle())
                .setText(R.id.time_tv, item.getCreated());
        ImageView imageView = helper.getView(R.id.img_iv);
        // Passes a corner value of 10 to GlideUtils.loadRoundCorner, so every row's image gets the
        // same rounding.
        GlideUtils.loadRoundCorner(getContext(), imageView, item.getImg_url(), 10);
    }
}
