/*
 * Binds liked posts into item_my_like_list with the author's avatar and name, the formatted update
 * time, an optional comment and the comment and like counts. Every image URL is shown through a
 * NineGridView, and the layout's recipe cover and visit count views are hidden on each bind. An
 * image tap first runs the grid adapter's default handling. It is then reported to the listener
 * from setOnNineGrideViewItemClickListener, with the row position and image index.
 */
package cn.ee.zms.business.user.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.ee.zms.R;
import cn.ee.zms.interfaces.OnNineGrideViewItemClickListener;
import cn.ee.zms.model.response.MyFavoritesBean;
import cn.ee.zms.utils.DateUtils;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFavoritesListAdapter extends BaseQuickAdapter<MyFavoritesBean.CopiesBean, BaseViewHolder> {

    /**
     * Optional; while it is null, image taps get only the grid's default handling.
     */
    private OnNineGrideViewItemClickListener onNineGrideViewItemClickListener;

    public void setOnNineGrideViewItemClickListener(OnNineGrideViewItemClickListener onNineGrideViewItemClickListener) {
        this.onNineGrideViewItemClickListener = onNineGrideViewItemClickListener;
    }

    public MyFavoritesListAdapter(List<MyFavoritesBean.CopiesBean> data) {
        super(R.layout.item_my_like_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyFavoritesBean.CopiesBean item) {
        GlideUtils.loadCircle(getContext(), baseViewHolder.getView(R.id.head_iv), item.getAvatarUrl());

        // setGone hides the comment view when the comment is null or empty. The text is still set,
        // so a reused view never shows an older comment.
        baseViewHolder.setText(R.id.name_tv, item.getNickName())
                .setText(R.id.date_tv, DateUtils.formatDateTime(item.getUpdateTime()))
                .setGone(R.id.main_text_tv, TextUtils.isEmpty(item.getComment()))
                .setText(R.id.main_text_tv, item.getComment())
                .setText(R.id.comment_count_tv, item.getCommentCount())
                .setText(R.id.like_count_tv, item.getLikeCount())
        ;

        // 图片展示（目前为网格）
        baseViewHolder.setGone(R.id.recipe_cover_sly, true);
        baseViewHolder.setGone(R.id.nineGridView, false);
        baseViewHolder.setGone(R.id.visit_count_tv, true);

        NineGridView nineGrideView = baseViewHolder.getView(R.id.nineGridView);

        // 9宫格样式
        List<ImageInfo> imageInfo = new ArrayList<>();

        // Each URL serves as both thumbnail and full-size image. A null list leaves the grid with
        // an empty image list.
        if (item.getImgUrl() != null) {
            ImageInfo imageInfo1 = null;
            for (String imgUrl : item.getImgUrl()) {
                imageInfo1 = new ImageInfo();
                imageInfo1.setThumbnailUrl(imgUrl);
                imageInfo1.setBigImageUrl(imgUrl);
                imageInfo.add(imageInfo1);
            }
        }

        // A single image is sized to 80% of the screen width, so a 1080 px screen gives 864 px.
        nineGrideView.setSingleImageSize((int) (DisplayUtils.getScreenWidth(getContext()) * 0.8));
        // A new adapter is built on every bind, so the grid always holds this item's images rather
        // than those of the row the view last showed.
        nineGrideView.setAdapter(new NineGridViewAdapter(getContext(), imageInfo) {
            @Override
            protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                super.onImageItemClick(context, nineGridView, index, imageInfo);
                if (onNineGrideViewItemClickListener != null) {
                    // 具体的图片位置,九宫格图片点击时可以预览
                    onNineGrideViewItemClickListener.onItemClick(baseViewHolder.getLayoutPosition(), index, imageInfo);
                }
            }
        });

    }
}
