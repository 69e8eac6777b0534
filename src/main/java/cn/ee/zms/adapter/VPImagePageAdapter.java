/*
 * Pages a list of image sources, inflating one ImageView per page and loading it with Glide using
 * a background-colour placeholder and error image, optionally center-cropped with rounded corners.
 * Each page reports taps, with its position, to the listener given through setOnItemClickListener.
 * The page object is the ImageView itself, so isViewFromObject compares by identity and
 * destroyItem simply removes that view.
 */
package cn.ee.zms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.ee.zms.R;
import cn.ee.zms.utils.DisplayUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class VPImagePageAdapter extends PagerAdapter {
    List < Object > imageList;
    /**
     * Stays false unless the two-argument constructor is used.
     */
    boolean roundCorner;


    // 第一步：定义接口
    private OnItemClickListener onItemClickListener;

    /**
     * Receives the index of the tapped page.
     */
    public interface OnItemClickListener{
        void OnItemClick(int position);
    }

    // 第二步：定义set方法
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public VPImagePageAdapter(List < Object > imageList) {
        this.imageList = imageList;
    }


    public VPImagePageAdapter(List < Object > imageList,boolean roundCorner) {
        this.imageList = imageList;
        this.roundCorner=roundCorner;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated without a parent and added to the container below.
        ImageView imageView = (ImageView)LayoutInflater.from(container.getContext()).inflate(R.layout.layout_imageview, null);
        if(roundCorner) {
            Glide.with(container.getContext())
                    .load(imageList.get(position))
                    .placeholder(R.color.bg_color)
                    .error(R.color.bg_color)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(container.getContext(),10))))
                    .into(imageView);
        } else {
            Glide.with(container.getContext())
                    .load(imageList.get(position))
                    .placeholder(R.color.bg_color)
                    .error(R.color.bg_color)
                    .into(imageView);
        }
        container.addView(imageView);

        // The position is captured when the page is created; the listener field is read at tap
        // time, so one set later still gets taps.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        return imageView;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return imageList != null ? imageList.size() : 0;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView returned by instantiateItem.
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


}
