/*
 * Binds recipe search articles into the community recommend item layout: cover picture, circular
 * avatar, title, nickname, a like area and optional type marks. convert first restores default
 * visibility and like content, then lets the article type change only what differs, and finally
 * applies the chosen like icon and type icon.
 */
package cn.ee.zms.business.search.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.RecipeSearchResp;
import cn.ee.zms.utils.GlideUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class RecipeListAdapter extends BaseQuickAdapter<RecipeSearchResp.ArticlesBean, BaseViewHolder> {

    public RecipeListAdapter(List<RecipeSearchResp.ArticlesBean> data) {
        super(R.layout.item_community_recommend_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecipeSearchResp.ArticlesBean item) {

        // Defaults: no flag label, like count and like icon visible, the unselected like icon and
        // no type icon; these undo whatever a previous item's type left on the recycled row.
        helper.setGone(R.id.flag_tv, true);
        helper.setText(R.id.like_count_tv, item.getLikeCount());

        Integer res = null;
        Integer likeRes = R.mipmap.ic_like_unselect;

        helper.setGone(R.id.like_count_tv, false);
        helper.setGone(R.id.like_iv, false);

        // shortVideo, image, a null or empty type and any unlisted type keep the defaults; video
        // and cookbook choose a type icon; item shows a flag label and hides the like area; act
        // shows a flag label and swaps the like count text and icon.
        if (!TextUtils.isEmpty(item.getType())) {
            switch (item.getType()) {
                case "shortVideo":
                    break;
                case "video":
                    res = R.mipmap.ic_flag_video;
                    break;
                case "image":
                    break;
                case "item":
                    helper.setGone(R.id.flag_tv, false);
                    helper.setText(R.id.flag_tv, "商品");
                    helper.setGone(R.id.like_count_tv, true);
                    helper.setGone(R.id.like_iv, true);
                    break;
                case "cookbook":
                    res = R.mipmap.ic_flag_menu;
                    break;
                case "act":
                    helper.setGone(R.id.flag_tv, false);
                    helper.setText(R.id.flag_tv, "活动");
                    helper.setText(R.id.like_count_tv, "参与");
                    likeRes = R.mipmap.ic_edit_theme;
                    break;
            }
        }

        ((ImageView) helper.getView(R.id.like_iv)).setImageResource(likeRes);

        // The type icon is loaded from a resource on each bind with no tag check; without the else
        // branch a recycled row would keep a stale icon.
        if (res != null) {
            helper.setGone(R.id.type_iv, false);
            Glide.with(getContext()).load(res).into((ImageView) helper.getView(R.id.type_iv));
        } else {
            helper.setGone(R.id.type_iv, true);
        }

        Object tag = helper.getView(R.id.pic_iv).getTag();
        if (tag == null || !tag.equals(item.getImageSrc())) {
            helper.getView(R.id.pic_iv).setTag(item.getImageSrc());
            GlideUtils.loadDefault(getContext(), (ImageView) helper.getView(R.id.pic_iv), item.getImageSrc());
        }

        tag = helper.getView(R.id.head_pic_iv).getTag();
        if (tag == null || !tag.equals(item.getAvatarUrl())) {
            helper.getView(R.id.head_pic_iv).setTag(item.getAvatarUrl());
            GlideUtils.loadCircle(getContext(), (ImageView) helper.getView(R.id.head_pic_iv), item.getAvatarUrl());
        }

        helper.setText(R.id.desc_tv, item.getTitle())
                .setGone(R.id.desc_tv, TextUtils.isEmpty(item.getTitle()))
                .setText(R.id.user_name_tv, item.getNickName());
    }
}
