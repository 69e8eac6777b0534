/*
 * Renders fans with nickname, member level and circular avatar. Each row has a follow button whose
 * label, background and text color all follow the focus status string.
 */
package cn.ee.zms.business.user.adapter;

import cn.ee.zms.R;
import cn.ee.zms.model.response.FansListResp;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FansListAdapter extends BaseQuickAdapter<FansListResp.FansMemListBean, BaseViewHolder> {

    public FansListAdapter(List<FansListResp.FansMemListBean> data) {
        super(R.layout.item_fans_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FansListResp.FansMemListBean item) {
        // A null status falls back to an empty string, which the checks below treat like any other
        // non-"0" value.
        String focusSts = "";
        if (item.getFocusSts() != null) {
            focusSts = item.getFocusSts();
        }
        // Status "0" shows 关注; any other value, empty included, shows 取消关注.
        holder.setText(R.id.name_tv, item.getNickName())
                .setText(R.id.level_tv, item.getMemLevel())
                .setText(R.id.follow_status_btn, "0".equals(focusSts) ? "关注" : "取消关注")
        ;
        // Background and text color are set in both branches so a recycled button never keeps the
        // other state's style. Status "0" gets a yellow fill with white text; any other status
        // gets a theme outline with theme-colored text.
        if ("0".equals(focusSts)) {
            holder.getView(R.id.follow_status_btn).setBackground(getContext().getResources().getDrawable(R.drawable.shape_yellow_round_50));
            holder.setTextColor(R.id.follow_status_btn, getContext().getResources().getColor(R.color.colorWhite));
        } else {
            holder.getView(R.id.follow_status_btn).setBackground(getContext().getResources().getDrawable(R.drawable.shape_theme_stroke_white_bg_50));
            holder.setTextColor(R.id.follow_status_btn, getContext().getResources().getColor(R.color.colorTheme));
        }
        GlideUtils.loadCircle(getContext(), holder.getView(R.id.head_pic_iv), item.getAvatarUrl());
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
