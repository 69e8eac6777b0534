/*
 * Feeds a banner carousel with goods items, inflating one item_art_detail_swiper_child view per
 * page and filling it with the image, title, current price and a struck-through original price.
 */
package cn.ee.zms.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.App;
import cn.ee.zms.R;
import cn.ee.zms.model.entity.ArtDetailGoodsListEntity;
import cn.ee.zms.utils.GlideUtils;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ArtDetailSameGoodSwiperAdapter extends BannerAdapter<ArtDetailGoodsListEntity.ItemsBean, ArtDetailSameGoodSwiperAdapter.BannerViewHolder> {

    public ArtDetailSameGoodSwiperAdapter(List<ArtDetailGoodsListEntity.ItemsBean> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_art_detail_swiper_child, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, ArtDetailGoodsListEntity.ItemsBean data, int position, int size) {
        // Loads with the application context App.sContext rather than the parent view's context.
        GlideUtils.loadDefault(App.sContext,holder.picIv,data.getPic_thumb_url());
        holder.titleTv.setText(data.getTitle());
        // Price divided by 100.0, e.g. 2500 shows as ￥25.0.
        holder.priceTv.setText("￥"+data.getPrice()/100.0);

        // origin_price goes to setText without the division applied to price.
        holder.oldPriceTv.setText(data.getOrigin_price());
        // setFlags replaces the paint's whole flag set with strike-through alone, so any other
        // paint flags on this view are dropped.
        holder.oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Looks up the four child views once in the constructor so onBindView can reuse them.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView picIv;
        TextView titleTv;
        TextView priceTv;
        TextView oldPriceTv;

        public BannerViewHolder(View view) {
            super(view);
            picIv = view.findViewById(R.id.art_detail_swiper_child_iv);
            titleTv = view.findViewById(R.id.title_tv);
            priceTv = view.findViewById(R.id.price_tv);
            oldPriceTv = view.findViewById(R.id.old_price_tv);
        }
    }
}
