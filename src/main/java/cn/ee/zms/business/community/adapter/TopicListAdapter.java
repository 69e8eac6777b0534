/*
 * Binds each topic board into a row showing its title, corner text and title tag image, plus a
 * nested horizontal list of that board's topic entries. On every bind, convert creates a new
 * horizontal layout manager and a new AllTopicListAdapter, fills it with the board's objs list,
 * and sends taps to Router.jump with the tapped entry's act value.
 */
package cn.ee.zms.business.community.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.TopicListBean;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseQuickAdapter<TopicListBean.BoardsBean.BodyBean, BaseViewHolder> {

    public TopicListAdapter(List<TopicListBean.BoardsBean.BodyBean> boardsBeans) {
        super(R.layout.item_discovery_hot_topic, boardsBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicListBean.BoardsBean.BodyBean item) {
        helper.setText(R.id.hot_topic_title_tv, item.getTitle());
        helper.setText(R.id.hot_topic_more_tv, item.getCorner());

        GlideUtils.loadDefault(getContext(), (ImageView) helper.getView(R.id.hot_topic_title_tag_iv), item.getTitleTag());

        // The nested layout manager and adapter are rebuilt on every bind. A recycled row
        // therefore gets a fresh inner list, and its click listener captures this bind's item
        // rather than an earlier one.
        final RecyclerView recyclerView = helper.getView(R.id.hot_topic_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        AllTopicListAdapter listAdapter = new AllTopicListAdapter(new ArrayList<>());
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the same objs list passed to the nested adapter below, so the
                // act used for the jump belongs to the entry that was tapped.
                Router.jump(getContext(), false, item.getObjs().get(position).getAct());
            }
        });
        recyclerView.setAdapter(listAdapter);
        listAdapter.setNewInstance(item.getObjs());
    }
}
