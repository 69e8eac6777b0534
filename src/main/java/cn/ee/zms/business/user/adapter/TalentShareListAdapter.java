/*
 * Binds each talent-share item into a list row. The avatar, name, date, text and counters are
 * filled first. The item's act type then picks one of two layouts: "art" items show one cover
 * image and an optional edit button, while every other type shows a picture grid, an optional
 * related-recipe bar and, for videos, a play marker. Callers may set two things before rows bind:
 * the edit-button switch and a listener for taps on grid images.
 */
package cn.ee.zms.business.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.interfaces.OnNineGrideViewItemClickListener;
import cn.ee.zms.model.response.TalentShareListResp;
import cn.ee.zms.utils.CommonUtils;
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

/**
 * Row adapter for the talent-share list; rows use the item_talent_share_list layout.
 */
public class TalentShareListAdapter extends BaseQuickAdapter<TalentShareListResp.ActivesBean, BaseViewHolder> {

    /**
     * Starts true, so the edit button stays hidden until setEditBtnHide(false) is called; it only
     * affects "art" rows.
     */
    private boolean hideEditBtn = true;

    public TalentShareListAdapter(List<TalentShareListResp.ActivesBean> data) {
        super(R.layout.item_talent_share_list, data);
    }

    /**
     * Takes effect the next time a row binds, so call it before the data loads or refresh the list
     * after changing it.
     */
    public void setEditBtnHide(boolean hideEditBtn) {
        this.hideEditBtn = hideEditBtn;
    }

    /**
     * May stay null; grid taps then only run the grid adapter's own click handling.
     */
    private OnNineGrideViewItemClickListener onNineGrideViewItemClickListener;

    public void setOnNineGrideViewItemClickListener(OnNineGrideViewItemClickListener onNineGrideViewItemClickListener) {
        this.onNineGrideViewItemClickListener = onNineGrideViewItemClickListener;
    }

    /**
     * Holders are reused across items, so both branches set the visibility of the cover, edit
     * button, grid and related bar explicitly, not relying on what a previous item left behind.
     */
    @Override
    protected void convert(BaseViewHolder holder, TalentShareListResp.ActivesBean item) {
        GlideUtils.loadCircle(getContext(), (ImageView) holder.getView(R.id.head_iv), item.getAvatarUrl());
        holder.setText(R.id.name_tv, item.getNickname())
                .setText(R.id.date_tv, DateUtils.formatDateTime(item.getUpdatetime()))
                .setGone(R.id.main_text_tv, TextUtils.isEmpty(item.getMainText()))
                .setText(R.id.main_text_tv, item.getMainText())
                .setText(R.id.comment_count_tv, item.getCommentCount())
                .setText(R.id.like_count_tv, item.getLikeCount());

        String visitCount = item.getVisitCount();
        // A count of "0" becomes empty so the label below is hidden; a count like "12" is shown as
        // "12人看过" (12 viewed).
        if ("0".equals(visitCount)) {
            visitCount = "";
        }

        holder.setGone(R.id.visit_count_tv, TextUtils.isEmpty(visitCount))
                .setText(R.id.visit_count_tv, visitCount + "人看过");
        // "art" rows show a single cover picture instead of the grid.
        if ("art".equals(item.getActType())) {
            // 制作分享，显示单张图片
            holder.setGone(R.id.recipe_cover_sly, false);
            holder.setGone(R.id.edit_tv, hideEditBtn);
            // With a null or empty URL list the cover view is left untouched and only the first
            // URL is ever used.
            if (CommonUtils.listIsNotEmpty(item.getImgUrl())) {
                ImageView image = holder.getView(R.id.recipe_cover_iv);
                GlideUtils.loadDefault(getContext(), image, item.getImgUrl().get(0));
            }
            holder.setGone(R.id.nineGridView, true);
            holder.setGone(R.id.related_recipe_tv, true);
        } else {
            // 其他分享，分享图片格式首图，图片格式大于一张，使用gridview，单张图片为大图模式，其他为宫格模式
            holder.setGone(R.id.recipe_cover_sly, true);
            // The edit button is hidden on non-"art" rows whatever hideEditBtn says.
            holder.setGone(R.id.edit_tv, true);
            holder.setGone(R.id.nineGridView, false);
            if (!TextUtils.isEmpty(item.getArtTitle())) {
                // 关联参分享
                holder.setGone(R.id.related_recipe_tv, false)
                        .setText(R.id.related_recipe_tv, item.getArtTitle());
            } else {
                holder.setGone(R.id.related_recipe_tv, true);
            }
            NineGridView nineGridView = holder.getView(R.id.nineGridView);
            // Each URL serves as both thumbnail and full image; a null list gives an empty grid.
            List<ImageInfo> imageInfo = new ArrayList<>();
            if (item.getImgUrl() != null) {
                for (String s : item.getImgUrl()) {
                    com.lzy.ninegrid.ImageInfo info = new com.lzy.ninegrid.ImageInfo();
                    info.setThumbnailUrl(s);
                    info.setBigImageUrl(s);
                    imageInfo.add(info);
                }
            }
            // The marker's visibility is set in this branch only; "art" rows do not change it.
            if ("video".equals(item.getType())) {
                holder.setGone(R.id.video_flag_iv, false);
                ImageView videoFlagImageView = holder.getView(R.id.video_flag_iv);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoFlagImageView.getLayoutParams();
                // Places the video marker near the right edge of a single image 80% of the screen
                // wide; on a 1080-pixel screen that is 864 pixels minus the dp2px(25) offset.
                params.leftMargin = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.8 - DisplayUtils.dp2px(getContext(), 25));
                videoFlagImageView.setLayoutParams(params);
            } else {
                holder.setGone(R.id.video_flag_iv, true);
            }
            // A single image is drawn at 80% of the screen width, which matches the marker offset
            // above.
            nineGridView.setSingleImageSize((int) (DisplayUtils.getScreenWidth(getContext()) * 0.8));
            // A new grid adapter is made on every bind, so the listener below captures this
            // holder.
            nineGridView.setAdapter(new NineGridViewAdapter(getContext(), imageInfo) {
                @Override
                protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                    super.onImageItemClick(context, nineGridView, index, imageInfo);
                    if (onNineGrideViewItemClickListener != null) {
                        // getLayoutPosition is read when the tap happens, not when the row was
                        // bound, so the reported row stays right after list changes.
                        onNineGrideViewItemClickListener.onItemClick(holder.getLayoutPosition(), index, imageInfo);
                    }
                }
            });
        }
    }
}
