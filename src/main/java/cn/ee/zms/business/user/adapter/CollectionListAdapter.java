/*
 * Shows each collected article as a cover image loaded through GlideUtils, with its short title.
 */
package cn.ee.zms.business.user.adapter;

import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.CollectionRes;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CollectionListAdapter extends BaseQuickAdapter<CollectionRes.ArticlesBean, BaseViewHolder> {

    public CollectionListAdapter( List<CollectionRes.ArticlesBean> data) {
        // Reuses the browsing history row layout, so that layout must keep the art_pic_iv and
        // art_title_tv ids.
        super(R.layout.item_browsing_history_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectionRes.ArticlesBean item) {
        GlideUtils.loadDefault(getContext(),(ImageView)holder.getView(R.id.art_pic_iv),item.getImageSrc());
        holder.setText(R.id.art_title_tv,item.getShortTitle1());
    }
}
