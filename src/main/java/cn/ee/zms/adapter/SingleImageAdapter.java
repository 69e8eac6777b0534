/*
 * Pages through a list of image URLs in a ViewPager, one zoomable PhotoView per page, and reports
 * page taps to an optional listener.
 */
package cn.ee.zms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.List;

public class SingleImageAdapter extends PagerAdapter {

    /**
     * A null list gives zero pages; otherwise there is one page per URL.
     */
    private List<String> images; // 图片地址列表
    private List<String> titles;
    private OnPageClickListener onPageClickListener;

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    public SingleImageAdapter(List<String> images, List<String> titles) {
        this.images = images;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(container.getContext())
                .load(images.get(position))
                .into(photoView);
        container.addView(photoView);
        // Taps pass the page's position to the listener, if one is set.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onPageClickListener != null){
                    onPageClickListener.onPageClick(position);
                }
            }
        });
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page's view from the container when the pager drops the page.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads titles by page index, so titles must be non-null and at least as long as images
        // whenever page titles are asked for.
        return titles.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnPageClickListener{
        void onPageClick(int position);
    }
}
