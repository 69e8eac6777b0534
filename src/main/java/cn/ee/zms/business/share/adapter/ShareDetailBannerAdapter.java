/*
 * Supplies image pages to a banner. onCreateHolder creates each page as a full-size ImageView, and
 * onBindView fills it from a URL string through GlideUtils. The scale type is fixed for each
 * adapter instance; the one-argument constructor sets it to CENTER_CROP.
 */
package cn.ee.zms.business.share.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.utils.GlideUtils;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 图片轮播 adapter（分享详情大图、发现页轮播），数据为图片地址
 */
public class ShareDetailBannerAdapter extends BannerAdapter<String, ShareDetailBannerAdapter.ImageHolder> {
    /**
     * Applied to every ImageView this adapter creates and cannot change after construction, so a
     * different crop needs a new adapter.
     */
    private final ImageView.ScaleType scaleType;

    public ShareDetailBannerAdapter(List<String> imageUrls) {
        this(imageUrls, ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * @param scaleType 图片缩放方式，分享详情用 FIT_CENTER 显示完整图片
     */
    public ShareDetailBannerAdapter(List<String> imageUrls, ImageView.ScaleType scaleType) {
        super(imageUrls);
        this.scaleType = scaleType;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // banner 要求 item 宽高都是 MATCH_PARENT
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(scaleType);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        // Glide 按 ImageView 的 scaleType 自动选择 fitCenter / centerCrop
        GlideUtils.loadDefault(holder.itemView.getContext(), holder.imageView, data);
    }

    /**
     * Holds a typed reference to the item view, which is the ImageView itself, so binding needs no
     * view lookup.
     */
    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageHolder(ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
