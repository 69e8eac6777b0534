/*
 * Binds comment entries on an article detail page: avatar, name, level, like count and like state,
 * text, date, an optional official reply block and a nine-grid of attached images. A delete
 * control appears only on comments whose member id equals the member id cached in User. An image
 * tap runs NineGridViewAdapter's default handling first. If a listener was set through
 * setOnImageItemClicklistener, it then gets the comment's position, the tapped image index and the
 * image list.
 */
package cn.ee.zms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.User;
import cn.ee.zms.model.entity.ArtDetailCommentListEntity;
import cn.ee.zms.utils.DateUtils;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArtDetailCommentListAdapter extends BaseQuickAdapter<ArtDetailCommentListEntity.CommentsBean, BaseViewHolder> {

    /**
     * Optional callback; while it is null, image taps only get the grid's default behaviour.
     */
    private OnImageItemClicklistener onImageItemClicklistener;

    public void setOnImageItemClicklistener(OnImageItemClicklistener onImageItemClicklistener) {
        this.onImageItemClicklistener = onImageItemClicklistener;
    }

    public ArtDetailCommentListAdapter(List<ArtDetailCommentListEntity.CommentsBean> data) {
        super(R.layout.item_art_detail_comment_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ArtDetailCommentListEntity.CommentsBean commentsBean) {

        GlideUtils.loadCircle(getContext(), (ImageView) baseViewHolder.getView(R.id.headIv), commentsBean.getAvatarUrl());

        String cacheMemId = User.getCacheMemId();
        // mine stays false when memId is null or empty, even if the cached id is also empty, so
        // such a comment never shows delete_tv.
        boolean mine = false;
        String memId = commentsBean.getMemId();
        if (!TextUtils.isEmpty(memId) && memId.equals(cacheMemId)) {
            mine = true;
        }
        // Hiding contentTv when the comment text is empty lets image-only comments drop the empty
        // text row.
        baseViewHolder.setText(R.id.nameTv, commentsBean.getNickName())
                .setText(R.id.levelTv, commentsBean.getMemLevel())
                .setText(R.id.like_count_tv, commentsBean.getLikeCount())
                .setText(R.id.contentTv, commentsBean.getComment())
                .setGone(R.id.contentTv, TextUtils.isEmpty(commentsBean.getComment()))
                .setGone(R.id.delete_tv, !mine)
                .setText(R.id.dateTv, DateUtils.formatDateTime(commentsBean.getUpdateTime()));

        ImageView likeIv = baseViewHolder.getView(R.id.like_iv);
        // Calling equals on the constant "1" treats a null likeSts as not liked instead of
        // throwing.
        likeIv.setSelected("1".equals(commentsBean.getLikeSts()));
        //非空回复内容
        if (!TextUtils.isEmpty(commentsBean.getOfficalReplyNickname()) && !TextUtils.isEmpty(commentsBean.getOfficalReplyComment())) {
            baseViewHolder.setGone(R.id.official_reply_lly, false);
            String nickName = "小助理";
            String content = commentsBean.getOfficalReplyComment();
            baseViewHolder.setText(R.id.official_reply_name_tv, nickName)
                    .setText(R.id.official_reply_content_tv, content);
        } else {
            baseViewHolder.setGone(R.id.official_reply_lly, true);
        }

        NineGridView nineGridView = baseViewHolder.getView(R.id.nineGridView);
        // Rebuilt on every bind, so a null imgUrl gives the grid an empty list and replaces images
        // left from a recycled row; each URL serves as both thumbnail and large image.
        final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        if (commentsBean.getImgUrl() != null) {
            for (String url : commentsBean.getImgUrl()) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
        }
        nineGridView.setAdapter(new NineGridViewAdapter(getContext(), imageInfo) {
            @Override
            protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                super.onImageItemClick(context, nineGridView, index, imageInfo);
                if (onImageItemClicklistener != null) {
                    // getLayoutPosition is read when the tap happens, not at bind time, so the
                    // reported position matches the row's current place in the list.
                    onImageItemClicklistener.onImageItemClick(baseViewHolder.getLayoutPosition(),index,imageInfo);
                }

            }
        });
    }

    /**
     * Receives the comment's row position, the tapped image's index within that comment, and the
     * image list given to the grid.
     */
    public interface OnImageItemClicklistener {
        void onImageItemClick(int commentPosition,int imagePosition,List<ImageInfo> imageInfo);
    }
}
