/*
 * Binds a home recipe card per article: author name, avatar, date, text, comment and like counts,
 * an optional visit count and an optional picture. The visit label is hidden when the count is
 * empty. The picture view is hidden when the article has no image URLs, and only the first URL is
 * ever loaded.
 */
package cn.ee.zms.adapter;

import android.text.TextUtils;

import cn.ee.zms.R;
import cn.ee.zms.model.response.HomeDataRes;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 首页更多-----菜谱case
 */
public class HomeMoreRecipesAdapter extends BaseQuickAdapter<HomeDataRes.BoardsBean.BodyBean.ArticlesBean, BaseViewHolder> {
    public HomeMoreRecipesAdapter(List<HomeDataRes.BoardsBean.BodyBean.ArticlesBean> data) {
        super(R.layout.item_home_newart_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataRes.BoardsBean.BodyBean.ArticlesBean item) {
        // The visit count gets the suffix "人看过", so "12" shows as "12人看过". The label is hidden
        // when the count is null or empty, which covers the text "null人看过".
        helper
                .setText(R.id.home_newart_name_tv, item.getNickname())
                .setText(R.id.home_newart_date_tv, item.getUpdatetime())
                .setText(R.id.home_newart_main_text_tv, item.getMainText())
                .setText(R.id.home_newart_comment_tv, item.getCommentCount())
                .setText(R.id.home_newart_visitcount_tv, item.getVisitCount() + "人看过")

                .setGone(R.id.home_newart_visitcount_tv, TextUtils.isEmpty(item.getVisitCount()))
                .setText(R.id.home_newart_likecount_tv, item.getLikeCount());

        GlideUtils.loadCircle(getContext(), helper.getView(R.id.home_newart_head_iv), item.getAvatarUrl());

        // The picture is hidden for a null or empty URL list; with three URLs only index 0 is
        // loaded.
        helper.setGone(R.id.home_newart_pic_iv, item.getImgUrl() == null || item.getImgUrl().isEmpty());
        if (item.getImgUrl() != null && item.getImgUrl().size() > 0) {
            GlideUtils.loadDefault(getContext(), helper.getView(R.id.home_newart_pic_iv), item.getImgUrl().get(0));
        }
    }
}
