/*
 * Binds each followed-activity entry to a card: circular avatar, first attached picture if any,
 * visit count, an optional article title row, then the nickname, formatted update time, main text
 * and counts. The visit count's alignment is tied to whether the title row is shown. When there is
 * no title row the count sits at the end, and when a title shows the count moves to the start.
 */
package cn.ee.zms.business.community.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.FollowListResp;
import cn.ee.zms.utils.DateUtils;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 关注列表适配器
 */

public class FollowListAdapter extends BaseQuickAdapter<FollowListResp.ActivesBean, BaseViewHolder> {
    public FollowListAdapter(List<FollowListResp.ActivesBean> data) {
        super(R.layout.item_community_follow_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowListResp.ActivesBean item) {
        GlideUtils.loadCircle(getContext(), (ImageView) helper.getView(R.id.head_pic_iv), item.getAvatarUrl());

        // Only the first picture address is ever used; a null or empty list removes the picture
        // view from layout rather than just hiding it.
        if (item.getImgUrl() == null || item.getImgUrl().size() <= 0) {
            helper.setGone(R.id.pic_iv, true);
        } else {
            helper.setGone(R.id.pic_iv, false);
            GlideUtils.loadDefault(getContext(), (ImageView) helper.getView(R.id.pic_iv), item.getImgUrl().get(0));
        }

        TextView visitCountTv = helper.getView(R.id.visit_count_tv);

        // Visibility follows whether the count string is empty, while the text is always the count
        // followed by a fixed suffix.
        helper.setVisible(R.id.visit_count_tv, !TextUtils.isEmpty(item.getVisitCount()));
        helper.setText(R.id.visit_count_tv, item.getVisitCount() + "人看过");

        // Entries of type "art" never show the separate title row, so the count is pinned to the
        // end just as for an untitled entry.
        if ("art".equals(item.getActType())) {
            visitCountTv.setGravity(Gravity.END);
            helper.setGone(R.id.art_title_lly, true);
        } else {
            //无文章标题时visitCountTv居右，否则居左
            if (TextUtils.isEmpty(item.getArtTitle())) {
                visitCountTv.setGravity(Gravity.END);
            } else {
                visitCountTv.setGravity(Gravity.START);
            }
            helper.setGone(R.id.art_title_lly, TextUtils.isEmpty(item.getArtTitle()));
            helper.setText(R.id.art_title_tv, item.getArtTitle());
        }


        helper.setText(R.id.username_tv, item.getNickname())
                .setText(R.id.date_tv, DateUtils.formatDateTime(item.getUpdatetime()))
                .setText(R.id.title_tv, item.getMainText())
                .setText(R.id.comment_count_tv, item.getCommentCount())
                .setText(R.id.like_count_tv, item.getLikeCount())
        ;
    }
}
