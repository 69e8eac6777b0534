/*
 * Binds commodity search results to rows of item_comodity_search_list: image, title, a price
 * converted from cents, and an optional struck-through original price. BaseQuickAdapter calls
 * convert for each bound row, and decimalFormat turns the converted price into text.
 */
package cn.ee.zms.business.search.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.CommoditySearchResp;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class CommodityListAdapter extends BaseQuickAdapter<CommoditySearchResp, BaseViewHolder> {

    /**
     * Pattern 0.## keeps at most two decimals and drops trailing zeros: 1999 cents gives 19.99,
     * 150 gives 1.5 and 2000 gives 20.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.##");

    public CommodityListAdapter(List<CommoditySearchResp> data) {
        super(R.layout.item_comodity_search_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommoditySearchResp item) {
        // The tag holds the URL last loaded into this recycled view, so an unchanged URL skips the
        // reload.
        Object tag = helper.getView(R.id.commodity_img_iv).getTag();
        if (tag == null || !tag.equals(item.getImage())) {
            helper.getView(R.id.commodity_img_iv).setTag(item.getImage());
            GlideUtils.loadDefault(getContext(), (ImageView) helper.getView(R.id.commodity_img_iv), item.getImage());
        }

        // price is delivered in cents; keep the raw value if it can't be parsed
        String price = item.getPrice();
        if (!TextUtils.isEmpty(price)) {
            try {
                float priceF = Float.parseFloat(price) / 100;
                price = decimalFormat.format(priceF);
            } catch (Exception e) {
            }
        }

        // The original price is shown as received, without the cents conversion.
        if (!TextUtils.isEmpty(item.getOrigin())) {
            TextView originTv = helper.getView(R.id.commodity_original_price_tv);
            originTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originTv.setText("￥" + item.getOrigin());
        }

        // Hiding by the same empty test resets recycled rows whose previous item had an original
        // price.
        helper.setText(R.id.commodity_title_tv, item.getTitle())
                .setText(R.id.commodity_price_tv, "￥" + price)
                .setGone(R.id.commodity_original_price_tv, TextUtils.isEmpty(item.getOrigin()));
    }
}
