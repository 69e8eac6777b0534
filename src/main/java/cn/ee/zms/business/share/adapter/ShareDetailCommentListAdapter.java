/*
 * Binds comment rows for a share's detail page. convert loads the round avatar, fills the name,
 * level, text and formatted time, hides the level label when it is empty, and shows the delete
 * label only on the current user's own comments. buildContent returns the plain comment text. For
 * a reply it returns "回复 ", then the replied nickname in gray, then "：", then the comment.
 */
package cn.ee.zms.business.share.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.ShareDetailCommentListResp;
import cn.ee.zms.utils.DateUtils;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 分享详情评论列表：头像、昵称、等级、内容（回复他人时前面带"回复 xx："）、时间，自己的评论显示删除
 */
public class ShareDetailCommentListAdapter extends BaseQuickAdapter<ShareDetailCommentListResp.CommentsBean, BaseViewHolder> {

    public ShareDetailCommentListAdapter(List<ShareDetailCommentListResp.CommentsBean> data) {
        super(R.layout.item_share_detail_comment_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareDetailCommentListResp.CommentsBean item) {
        GlideUtils.loadCircle(getContext(), (ImageView) helper.getView(R.id.headIv), item.getAvatarUrl());

        String cacheMemId = User.getCacheMemId();
        // A comment counts as the user's own only when its memId is non-empty and equal to
        // User.getCacheMemId(). A null cached id never matches.
        boolean mine = !TextUtils.isEmpty(item.getMemId()) && item.getMemId().equals(cacheMemId);

        helper.setText(R.id.nameTv, item.getNickName())
                .setText(R.id.levelTv, item.getMemLevel())
                .setGone(R.id.levelTv, TextUtils.isEmpty(item.getMemLevel()))
                .setText(R.id.contentTv, buildContent(item))
                .setGone(R.id.delete_tv, !mine)
                .setText(R.id.dateTv, DateUtils.formatDateTime(item.getUpdateTime()));
    }

    private CharSequence buildContent(ShareDetailCommentListResp.CommentsBean item) {
        // A null comment becomes "", so a reply with no text still shows the prefix and the name.
        String comment = item.getComment() == null ? "" : item.getComment();
        if (TextUtils.isEmpty(item.getReplyNickName())) {
            return comment;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder("回复 ");
        // start marks where the nickname begins, right after the three-character prefix, so the
        // gray span covers only the name. Replying to "Tom" with "hi" gives "回复 Tom：hi", with the
        // span over characters 3 to 6.
        int start = builder.length();
        builder.append(item.getReplyNickName());
        builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorTextGray)),
                start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colon and comment are appended after setSpan, and with SPAN_EXCLUSIVE_EXCLUSIVE the
        // span does not grow, so this text stays in the normal colour.
        builder.append("：").append(comment);
        return builder;
    }
}
