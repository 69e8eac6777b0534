/*
 * Binds cached browsing-history articles to list rows that show each article's image, loaded
 * through GlideUtils.loadDefault, and its short title.
 */
package cn.ee.zms.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.ee.zms.R;
import cn.ee.zms.model.local.CacheArticleBean;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BrowsingHistoryListAdapter extends BaseQuickAdapter<CacheArticleBean, BaseViewHolder> {

    public BrowsingHistoryListAdapter( List<CacheArticleBean> data) {
        super(R.layout.item_browsing_history_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CacheArticleBean item) {
        // The same helper and row layout are used for every entry, so the adapter keeps no per-row
        // state or click handling.
        GlideUtils.loadDefault(getContext(),(ImageView) helper.getView(R.id.art_pic_iv),item.getImageUrl());
        helper.setText(R.id.art_title_tv,item.getShortTitle());
    }
}
