/*
 * Binds each user who liked an item with a circular avatar and a nickname, using a single fixed
 * layout.
 */
package cn.ee.zms.adapter;

import cn.ee.zms.R;
import cn.ee.zms.model.response.LikePeopleBean;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 点赞的人列表适配器
 */
public class LikePeopleListAdapter extends BaseQuickAdapter<LikePeopleBean.LikeMemsBean, BaseViewHolder> {
    public LikePeopleListAdapter(List<LikePeopleBean.LikeMemsBean> data) {
        super(R.layout.item_like_people, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikePeopleBean.LikeMemsBean item) {
        GlideUtils.loadCircle(getContext(), helper.getView(R.id.avatar_iv), item.getAvatarUrl());
        helper.setText(R.id.nickname_tv, item.getNickName());
    }
}
