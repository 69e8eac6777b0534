/*
 * Binds goods rows in an article-detail dialog with image, title, price, stock, quantity and a
 * flow of SKU tags allowing one choice. The adapter-wide selectSkus map records which SKU each
 * item has chosen, and convert reads it to show that SKU's price and stock instead of the item's
 * own. Picking or unpicking a tag updates the SKUs' selected flags, the map and the item's
 * selected SKU id and money, then redraws every row and calls the OnTagClickListener. That
 * listener is invoked directly in both branches, so setOnTagClickListener needs to be called
 * before rows can be tapped.
 */
package cn.ee.zms.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ee.zms.R;
import cn.ee.zms.model.entity.ArtDetailGoodsListEntity;
import cn.ee.zms.model.entity.GoodsPropertiesEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ArtDetailDialogGoodsListAdapter extends BaseQuickAdapter<ArtDetailGoodsListEntity.ItemsBean, BaseViewHolder> {

    /**
     * Shared by all rows: 15 px rounded corners, and images loaded at 300 by 300.
     */
    RoundedCorners roundedCorners = new RoundedCorners(15);
    RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).override(300, 300);

    /**
     * Keyed by the ItemsBean itself, so lookups follow ItemsBean's equals and hashCode; a missing
     * key means no SKU is chosen.
     */
    private Map<ArtDetailGoodsListEntity.ItemsBean, ArtDetailGoodsListEntity.ItemsBean.SkusBean> selectSkus = new HashMap<>();
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener{
        void onTagClick();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public ArtDetailDialogGoodsListAdapter(List<ArtDetailGoodsListEntity.ItemsBean> data) {
        super(R.layout.item_art_detail_goods_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ArtDetailGoodsListEntity.ItemsBean data) {
        Glide.with(getContext()).load(data.getPic_thumb_url()).apply(options).into((ImageView) helper.getView(R.id.goods_img_iv));
        ArtDetailGoodsListEntity.ItemsBean.SkusBean selectSku = selectSkus.get(data);
        // The stored price is divided by 100.0 for display, e.g. 1990 becomes 19.9 and shows as
        // ￥19.9; a chosen SKU's price and stock take priority over the item's.
        double price = (selectSku == null ? data.getPrice() : selectSku.getPrice()) / 100.0;
        String stock = selectSku == null ? data.getQuantity() : selectSku.getQuantity();
        helper.setText(R.id.goods_title_tv, data.getTitle())
                .setText(R.id.goods_price_tv, "￥" + price)
                .setText(R.id.count_tv, data.getGoodsNumber() + "")
                .setText(R.id.goods_stock_tv, "剩余" + stock + "件");
        TagFlowLayout tagFlowLayout = helper.getView(R.id.flowlayout);
        // With a limit of one, the tags act as a single choice, so onSelected receives at most one
        // position.
        tagFlowLayout.setMaxSelectCount(1);
        ArrayList<GoodsPropertiesEntity> tagBeans = new ArrayList<>();
        // One tag per entry of data.getSkus(), and each tag view is inflated anew.
        TagAdapter tagAdapter = new TagAdapter<ArtDetailGoodsListEntity.ItemsBean.SkusBean>(data.getSkus()) {
            @Override
            public View getView(FlowLayout parent, int position, ArtDetailGoodsListEntity.ItemsBean.SkusBean bean) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_textview,
                        tagFlowLayout, false);
                // The label comes from parsing properties_name_json as a JSON array of
                // GoodsPropertiesEntity and joining each value with a trailing space, e.g. values
                // A and B give "A B "; an empty json string leaves the tag blank and unstyled.
                if (!TextUtils.isEmpty(bean.getProperties_name_json())) {
                    String properties_name_json = bean.getProperties_name_json();
                    Gson properties_name_gson = new Gson();
                    JsonArray properties_name_array = new JsonParser().parse(properties_name_json).getAsJsonArray();
                    // Cleared before each parse so the label holds only this SKU's properties.
                    tagBeans.clear();
                    for (JsonElement jsonElement : properties_name_array) {
                        GoodsPropertiesEntity properties_name_bean = properties_name_gson.fromJson(jsonElement, GoodsPropertiesEntity.class);
                        tagBeans.add(properties_name_bean);
                    }
                    StringBuilder specValue = new StringBuilder();
                    for (int i = 0; i < tagBeans.size(); i++) {
                        specValue.append(tagBeans.get(i).getV()).append(" ");
                    }
                    // Styling follows the SKU's own selected flag, which onSelected maintains, so
                    // the highlight survives the full redraw.
                    if (bean.isSelected()) {
                        tv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_light_brown_f3eee1_round_5));
                        tv.setTextColor(getContext().getResources().getColor(R.color.colorBrown_C3A769));
                    } else {
                        tv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray_f7f8fa_round_5));
                        tv.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
                    }
                    tv.setText(specValue.toString());
                }
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Clearing every flag first leaves only the newly chosen SKU flagged.
                for (ArtDetailGoodsListEntity.ItemsBean.SkusBean bean : data.getSkus()) {
                    bean.setSelected(false);
                }
                if (!selectPosSet.isEmpty()) {
                    // With the one-selection limit this loop runs once; the map then holds that
                    // SKU, whose id and price are copied onto the item.
                    for (Integer pos : selectPosSet) {
                        selectSkus.put(data, data.getSkus().get(pos));
                        data.getSkus().get(pos).setSelected(true);
                    }
                    data.setSelectSkuId(selectSkus.get(data).getSku_id());
                    data.setSelectMoney(selectSkus.get(data).getPrice());
                    // Re-runs convert for all rows so price, stock and tag styles reflect the new
                    // choice.
                    notifyDataSetChanged();
                    onTagClickListener.onTagClick();
                } else {
                    // An empty set means the tag was unpicked: the map entry and the item's
                    // selection fields are cleared, so the row falls back to the item-level price
                    // and stock.
                    selectSkus.remove(data);
                    data.setSelectSkuId(null);
                    data.setSelectMoney(null);
                    notifyDataSetChanged();
                    onTagClickListener.onTagClick();
                }
            }
        });
    }
}
