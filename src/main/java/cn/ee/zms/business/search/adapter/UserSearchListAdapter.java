/*
 * Binds user search results to item_user_search_list rows: nickname, optional brief, fan count, a
 * follow button styled by focus status, and a circular avatar.
 */
package cn.ee.zms.business.search.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.UserSearchResp;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class UserSearchListAdapter extends BaseQuickAdapter<UserSearchResp.MemDataBean, BaseViewHolder> {

    public UserSearchListAdapter(List<UserSearchResp.MemDataBean> data) {
        super(R.layout.item_user_search_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserSearchResp.MemDataBean item) {
        // A null status becomes empty so equals below is safe; only "0" counts as not followed, so
        // null, empty or any other value shows the followed label and style.
        String status = item.getFocusSts() != null ? item.getFocusSts() : "";

        helper.setText(R.id.name_tv, item.getNickName())
                .setText(R.id.brief_tv, item.getBrief())
                .setGone(R.id.brief_tv, TextUtils.isEmpty(item.getBrief()))
                .setText(R.id.fans_count_tv, "粉丝：" + item.getFansCount())
                .setText(R.id.follow_status_btn, status.equals("0") ? "+ 关注" : "已关注");

        if (status.equals("0")) {
            // Background and text colour are set in both branches so a recycled row never keeps
            // the other state's look.
            helper.getView(R.id.follow_status_btn).setBackground(getContext().getResources().getDrawable(R.drawable.shape_yellow_round_50));
            helper.setTextColor(R.id.follow_status_btn, getContext().getResources().getColor(R.color.colorWhite));
        } else {
            helper.getView(R.id.follow_status_btn).setBackground(getContext().getResources().getDrawable(R.drawable.shape_theme_stroke_white_bg_50));
            helper.setTextColor(R.id.follow_status_btn, getContext().getResources().getColor(R.color.colorTheme));
        }

        // Without a tag check, the avatar is requested on every bind.
        GlideUtils.loadCircle(getContext(), (ImageView) helper.getView(R.id.head_pic_iv), item.getAvatarUrl());
    }
}
