/*
 * Static helpers that hand an image source to Glide for one ImageView, each applying its own
 * placeholder, error image, disk caching or shape transform before loading. Every method starts a
 * fresh request through Glide.with(context), so the request follows that context's lifecycle. The
 * only shared state is one CircleCrop instance used by both circular loaders.
 */
package cn.ee.zms.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.ee.zms.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    /**
     * One CircleCrop shared by both loadCircle overloads, so no new transform is allocated per
     * call.
     */
    private static CircleCrop circleCrop = new CircleCrop();

    /**
     * 加载gif动画
     *
     * @param context
     * @param imageView
     */
    public static void loadGif(Context context, ImageView imageView, Integer id) {
        // Resource ids of zero or below count as absent: nothing is loaded and the view keeps its
        // current content.
        if (id <= 0) {
            return;
        }
        Glide.with(context).asGif()
                .load(id)
                .into(imageView);
    }

    /**
     * 默认设置
     *
     * @param context
     * @param imageView
     * @param url
     */
    public static void loadDefault(Context context, ImageView imageView, Object url) {
        // A null source leaves the view untouched. Any other model Glide accepts, such as a URL
        // string, Uri, File or resource id, loads with a flat background colour shown while
        // loading and on failure.
        if (url == null) {
            return;
        }
        Glide.with(context).load(url)
                .error(R.color.colorBg_f2f2f2)
                .placeholder(R.color.colorBg_f2f2f2)
                .into(imageView);
    }

    /**
     * @param context
     * @param simpleDraweeView
     * @param url
     * @param placeHolderId    占位图
     */
    public static void loadDefault(Context context, ImageView simpleDraweeView, String url, int placeHolderId) {
        // Null or empty URLs return before Glide is touched, so the view keeps what it showed
        // before rather than switching to the placeholder.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .error(placeHolderId)
                .placeholder(placeHolderId)
                .fallback(placeHolderId)
                .into(simpleDraweeView);
    }

    /**
     * 加载头像
     *
     * @param context
     * @param simpleDraweeView
     * @param url
     */
    public static void loadCircle(Context context, ImageView simpleDraweeView, Object url) {
        // There is no null check here, so a null url reaches Glide, which shows the fallback
        // drawable for a null model. RESOURCE stores only the decoded, circle-cropped result on
        // disk.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.shape_circle_pic_placeholder_bg)
                .error(R.drawable.shape_circle_pic_placeholder_bg)
                .fallback(R.drawable.shape_circle_pic_placeholder_bg)
                .transform(circleCrop)
                .into(simpleDraweeView);
    }

    public static void loadCircle(Context context, ImageView simpleDraweeView, String url, int placeHolderId) {
        // Unlike the Object overload, the disk cache is neither read nor written (NONE), so a
        // memory-cache miss loads the source again. The caller chooses the placeholder.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(placeHolderId)
                .error(placeHolderId)
                .fallback(placeHolderId)
                .transform(circleCrop)
                .into(simpleDraweeView);
    }

    /**
     * 加载四角圆图
     *
     * @param context
     * @param imageView
     * @param url
     */
    public static void loadRoundCorner(Context context, ImageView imageView, Object url, int radiusDp) {
        // Only a null view is guarded. The radius arrives in dp and is converted to pixels through
        // DisplayUtils.dp2px before it reaches RoundedCorners.
        if (imageView == null) {
            return;
        }
        int radius = DisplayUtils.dp2px(context, radiusDp);
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }
}
