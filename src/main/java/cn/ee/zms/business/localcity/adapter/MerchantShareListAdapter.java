/*
 * Binds each shared post in a merchant's share list: its first image, the sharer's circular
 * avatar, comment, nickname and like count.
 */
package cn.ee.zms.business.localcity.adapter;

import cn.ee.zms.R;
import cn.ee.zms.model.response.MerchantShareListBean;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 商家详情  分享列表
 */
public class MerchantShareListAdapter extends BaseQuickAdapter<MerchantShareListBean, BaseViewHolder> {

    private static final String TAG = "MerchantShareListAdapter";
    public MerchantShareListAdapter(List<MerchantShareListBean> data) {
        super(R.layout.item_merchant_share_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MerchantShareListBean item) {
        // Only the first image URL is loaded, and only when the list has entries; otherwise no
        // load is started for the picture view.
        if (CommonUtils.listIsNotEmpty(item.getImgUrl())){
            GlideUtils.loadDefault(getContext(),baseViewHolder.getView(R.id.pic_iv),item.getImgUrl().get(0));
        }
        GlideUtils.loadCircle(getContext(), baseViewHolder.getView(R.id.avatar_iv), item.getAvatarUrl());
        baseViewHolder.setText(R.id.desc_tv, item.getComment())
                .setText(R.id.user_name_tv, item.getNickName())
                .setText(R.id.like_count_tv, item.getLikeCount());
    }

}
