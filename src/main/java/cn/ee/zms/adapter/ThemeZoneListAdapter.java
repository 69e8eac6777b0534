/*
 * Binds each theme-zone article row with its two short titles, author name, circular avatar, main
 * image and an optional visit count.
 */
package cn.ee.zms.adapter;

import android.text.TextUtils;

import cn.ee.zms.R;
import cn.ee.zms.model.response.ThemeZoneResponse;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 主题专区列表adapter
 */
public class ThemeZoneListAdapter extends BaseQuickAdapter<ThemeZoneResponse.ArticlesBean, BaseViewHolder> {
    public ThemeZoneListAdapter(List<ThemeZoneResponse.ArticlesBean> data) {
        super(R.layout.item_theme_zone_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeZoneResponse.ArticlesBean item) {
        // The visit count gets the suffix "人看过" and is hidden when it is null or empty, so a
        // missing count never shows as "null人看过".
        helper
                .setText(R.id.title_tv, item.getShortTitle1())
                .setText(R.id.sub_title_tv, item.getShortTitle2())
                .setText(R.id.visit_count_tv, item.getVisitCount() + "人看过")
                .setGone(R.id.visit_count_tv, TextUtils.isEmpty(item.getVisitCount()))
                .setText(R.id.user_name_tv, item.getArtNickName());

        // The author avatar is loaded as a circle and the article image with the default loader.
        GlideUtils.loadCircle(getContext(), helper.getView(R.id.user_head_iv), item.getArtAvatarUrl());
        GlideUtils.loadDefault(getContext(), helper.getView(R.id.pic_iv), item.getImageSrc());
    }
}
