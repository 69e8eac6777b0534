/*
 * Lists talent users in item_discovery_talent_list rows with a circular avatar, nickname and a
 * follow button whose state comes from focusSts.
 */
package cn.ee.zms.business.search.adapter;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.DiscoveryResp;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DiscoveryTalentListAdapter extends BaseQuickAdapter<DiscoveryResp.BoardsBean.BodyBean.FreshStarsBean, BaseViewHolder> {

    public DiscoveryTalentListAdapter(List<DiscoveryResp.BoardsBean.BodyBean.FreshStarsBean> data) {
        super(R.layout.item_discovery_talent_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoveryResp.BoardsBean.BodyBean.FreshStarsBean item) {
        // The avatar is reloaded only when its URL differs from the tag stored on the view.
        Object tag = helper.getView(R.id.talent_head_iv).getTag();
        if (tag == null || !tag.equals(item.getAvatarUrl())) {
            helper.getView(R.id.talent_head_iv).setTag(item.getAvatarUrl());
            GlideUtils.loadCircle(getContext(), (ImageView) helper.getView(R.id.talent_head_iv), item.getAvatarUrl());
        }
        helper.setText(R.id.talent_name_tv, item.getNickName());

        Button statusBtn = helper.getView(R.id.follow_status_btn);
        // sts "1" 已关注

        statusBtn.setSelected(!TextUtils.isEmpty(item.getFocusSts()) && item.getFocusSts().equals("1"));
        // The label reads the selected state just set, so this line must follow setSelected.
        statusBtn.setText(statusBtn.isSelected() ? "已关注" : "+ 关注");
    }
}
