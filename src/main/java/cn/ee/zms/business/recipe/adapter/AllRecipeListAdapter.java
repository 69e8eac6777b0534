/*
 * Binds each recipe article to one row of the all-recipes list. The cover image and the round
 * avatar are loaded from the item's URLs, and the titles, nickname, follow label and certification
 * tag are filled from the same item.
 */
package cn.ee.zms.business.recipe.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.RecipeSearchResp;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 全部食谱Adapter
 */
public class AllRecipeListAdapter extends BaseQuickAdapter<RecipeSearchResp.ArticlesBean, BaseViewHolder> {

    public AllRecipeListAdapter(List<RecipeSearchResp.ArticlesBean> data) {
        super(R.layout.item_all_recipe_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecipeSearchResp.ArticlesBean item) {

        // 加载图片
        GlideUtils.loadDefault(getContext(), (ImageView) helper.getView(R.id.pic_iv), item.getImageSrc());
        GlideUtils.loadCircle(getContext(), (ImageView) helper.getView(R.id.avatar_iv), item.getAvatarUrl());

        // The follow label shows the followed text only when the focus status is exactly the
        // string "1"; any other value, null included, shows the follow prompt. The certification
        // tag is hidden when its text is null or empty.
        helper.setText(R.id.title_tv, item.getShortTitle1())
                .setText(R.id.desc_tv, item.getShortTitle2())
                .setText(R.id.nickname_tv, item.getNickName())
                .setText(R.id.follow_tv, "1".equals(item.getFocusSts()) ? "已关注" : "+关注")
                .setGone(R.id.tag_tv, TextUtils.isEmpty(item.getCertification()))
                .setText(R.id.tag_tv, item.getCertification());
    }
}
