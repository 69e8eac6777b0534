/*
 * Shows each topic's keyword with a check mark that is visible only when the item is flagged
 * selected. It also copies that flag onto the name view's selected state, so selection shows on
 * the text as well as on the icon.
 */
package cn.ee.zms.business.community.adapter;

import android.widget.TextView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.TopicResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 选择话题列表
 */

public class ChooseTopicListAdapter extends BaseQuickAdapter<TopicResp.TopicsBean, BaseViewHolder> {
    public ChooseTopicListAdapter(List<TopicResp.TopicsBean> data) {
        super(R.layout.item_choose_topic_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicResp.TopicsBean item) {
        helper.setText(R.id.topic_name_tv, item.getKeyWord())
                .setVisible(R.id.select_iv, item.isSelected());
        TextView nameTv = helper.getView(R.id.topic_name_tv);
        nameTv.setSelected(item.isSelected());

    }
}
