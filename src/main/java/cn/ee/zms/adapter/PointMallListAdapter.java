/*
 * Binds each points-mall product with title, points price, stock, image and an optional
 * struck-through original price. Whether an original price exists decides both the visibility of
 * that label and the prefix of the stock text.
 */
package cn.ee.zms.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.PointMallListRes;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 积分商城list
 */
public class PointMallListAdapter extends BaseQuickAdapter<PointMallListRes, BaseViewHolder> {
    public PointMallListAdapter(List<PointMallListRes> data) {
        super(R.layout.item_point_exchange_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointMallListRes item) {
        // The original-points view is hidden when that value is null or empty.
        helper.setText(R.id.item_title_tv, item.getTitle())
                .setText(R.id.item_point_tv, item.getScore())
                .setGone(R.id.item_original_point_tv, TextUtils.isEmpty(item.getOriginal_score()));

        if (TextUtils.isEmpty(item.getOriginal_score())) {
            // Without an original price the stock reads, for example, "剩余5".
            helper.setText(R.id.item_stock_tv, "剩余" + item.getNum());
        } else {
            // With an original price of "200" and 5 left, this shows "200积分" and "/剩余5", so the
            // two labels read as one line.
            helper.setText(R.id.item_original_point_tv, item.getOriginal_score() + "积分");
            helper.setText(R.id.item_stock_tv, "/剩余" + item.getNum());
            ((TextView)helper.getView(R.id.item_original_point_tv)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        GlideUtils.loadDefault(getContext(), helper.getView(R.id.item_pic_iv), item.getImg_url());
    }
}
