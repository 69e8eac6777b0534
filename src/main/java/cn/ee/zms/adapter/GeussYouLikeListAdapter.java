/*
 * Binds each recommended article row with its short title and its image loaded through GlideUtils,
 * using a single fixed layout.
 */
package cn.ee.zms.adapter;

import cn.ee.zms.R;
import cn.ee.zms.model.entity.ArtDetailEntity;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 猜你喜欢 adapter
 */
public class GeussYouLikeListAdapter extends BaseQuickAdapter<ArtDetailEntity.ComArticlesBean, BaseViewHolder> {
    public GeussYouLikeListAdapter(List<ArtDetailEntity.ComArticlesBean> data) {
        super(R.layout.item_guess_you_like_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArtDetailEntity.ComArticlesBean item) {
        // The first short title is shown as the row's title.
        helper.setText(R.id.title_tv, item.getShortTitle1());

        GlideUtils.loadDefault(getContext(), helper.getView(R.id.img_iv), item.getImageSrc());
    }
}
