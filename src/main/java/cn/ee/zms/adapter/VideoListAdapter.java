/*
 * Binds video entries to rows with a cover image, a circular author avatar, visit count, short
 * title, author nickname, level and like count, all read from the same entry. Only the visit count
 * and title views are hidden when their text is empty; nickname, level and like count are set
 * without a check.
 */
package cn.ee.zms.adapter;

import android.text.TextUtils;

import cn.ee.zms.R;
import cn.ee.zms.model.response.VideoListRes;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<VideoListRes.VideosBean, BaseViewHolder> {

    public VideoListAdapter(List<VideoListRes.VideosBean> data) {
        super(R.layout.item_video_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListRes.VideosBean item) {
        // Cover and avatar are both loaded through GlideUtils, the avatar with its circle variant.
        GlideUtils.loadDefault(getContext(), helper.getView(R.id.pic_iv), item.getImageSrc());
        GlideUtils.loadCircle(getContext(), helper.getView(R.id.head_pic_iv), item.getArtAvatarUrl());
        // Each view's text is set before its visibility, so a hidden view still holds the current
        // entry's value.
        helper.setText(R.id.visit_count_tv, item.getVisitCount())
                .setGone(R.id.visit_count_tv, TextUtils.isEmpty(item.getVisitCount()))
                .setText(R.id.main_text_tv, item.getShortTitle1())
                .setGone(R.id.main_text_tv,TextUtils.isEmpty(item.getShortTitle1()))
                .setText(R.id.name_tv, item.getArtNickName())
                .setText(R.id.level_tv, item.getArtLevelShow())
                .setText(R.id.like_count_tv, item.getLikeCount());
    }
}
