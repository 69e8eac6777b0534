/*
 * Binds each suggested author entry to a cell showing a circular-cropped avatar and the nickname.
 * No click handling is set in this class.
 */
package cn.ee.zms.business.community.adapter;

import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.DiscoveryResp;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 关注作者
 */

public class FollowUserListAdapter extends BaseQuickAdapter<DiscoveryResp.BoardsBean.BodyBean.FreshStarsBean, BaseViewHolder> {
    public FollowUserListAdapter(List<DiscoveryResp.BoardsBean.BodyBean.FreshStarsBean> data) {
        super(R.layout.item_community_follow_user_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoveryResp.BoardsBean.BodyBean.FreshStarsBean item) {
        // The avatar is reloaded on every bind, with no view-tag check like the image adapters in
        // this package use.
        GlideUtils.loadCircle(getContext(), (ImageView) helper.getView(R.id.head_pic_iv), item.getAvatarUrl());
        helper.setText(R.id.user_name_tv, item.getNickName());
    }
}
