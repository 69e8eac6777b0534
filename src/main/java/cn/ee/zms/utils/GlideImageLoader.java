/*
 * Supplies NineGridView with Glide-based thumbnail loading into its image views.
 */
package cn.ee.zms.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.NineGridView;

public class GlideImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        // CenterCrop runs before RoundedCorners, so the 20-pixel corner radius is cut from the
        // already cropped image.
        Glide.with(context).load(url).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into(imageView);
    }

    @Override
    public Bitmap getCacheImage(String url) {
        // Always null, so no bitmap is ever offered from cache.
        return null;
    }
}
