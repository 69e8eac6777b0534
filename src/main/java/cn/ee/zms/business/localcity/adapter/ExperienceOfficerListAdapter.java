/*
 * Renders each ExperienceOfficerBean as one row of item_experience_officer_list with a circular
 * avatar, nickname, hot value, certification tag and follow label, filled in by convert.
 */
package cn.ee.zms.business.localcity.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.ExperienceOfficerBean;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ExperienceOfficerListAdapter extends BaseQuickAdapter<ExperienceOfficerBean, BaseViewHolder> {

    public ExperienceOfficerListAdapter(List<ExperienceOfficerBean> data) {
        super(R.layout.item_experience_officer_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExperienceOfficerBean item) {
        GlideUtils.loadCircle(getContext(), (ImageView) helper.getView(R.id.avatar_iv), item.getAvatarUrl());
        // The tag view is hidden when the certification text is null or empty; a focus status of
        // exactly "1" shows the followed label, and any other value, null included, shows the
        // follow prompt.
        helper.setText(R.id.nickname_tv, item.getNickName())
                .setText(R.id.hot_value_tv, item.getHot())
                .setGone(R.id.tag_tv, TextUtils.isEmpty(item.getCertification()))
                .setText(R.id.tag_tv, item.getCertification())
                .setText(R.id.follow_tv, "1".equals(item.getFocusSts()) ? "已关注" : "+关注");
    }
}
