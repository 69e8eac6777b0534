/*
 * Lets the user pick up to three topics from a server list and returns them to the caller as the
 * "SelectTopicDatas" extra. The caller's earlier picks arrive under the same extra key. setData
 * merges them into each freshly loaded list and then rebuilds selectDatas from the adapter's
 * selected items, so the selection and the list stay in step. The search box filters the last
 * loaded list locally, and a newly created topic is inserted at the top already selected. The
 * first load is started by autoRefresh, which calls onRefresh.
 */
package cn.ee.zms.business.community.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.community.adapter.ChooseTopicListAdapter;
import cn.ee.zms.model.response.CreateTopicBean;
import cn.ee.zms.model.response.TopicResp;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChooseTopicActivity extends BaseToolBarActivity implements OnRefreshListener {
    private static final String TAG = "ChooseTopicActivity";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.custom_topic_lly)
    LinearLayout customTopicLly;
    Unbinder unbinder;
    /**
     * Holds the current picks. onCreate replaces this initial list with the one from the intent,
     * and setData rebuilds it after every load.
     */
    ArrayList<TopicResp.TopicsBean> selectDatas = new ArrayList<>();
    /**
     * Reused for each search, so it is cleared before every filtering pass.
     */
    List<TopicResp.TopicsBean> filterData = new ArrayList<>();

    private ChooseTopicListAdapter listAdapter;
    /**
     * The unfiltered result of the last load. An empty search restores it, and setData also
     * prepends the carried-over picks to it.
     */
    private List<TopicResp.TopicsBean> originalData;

    /**
     * The same extra key carries the topics in and out, so a caller can pass back the result it
     * last received.
     */
    public static void startForResult(Activity context, int requestCode, ArrayList<TopicResp.TopicsBean> topics) {
        Intent intent = new Intent(context, ChooseTopicActivity.class);
        intent.putExtra("SelectTopicDatas", topics);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        setOnTitleBarSearchListener("搜索话题", new OnBaseTitleBarSearchLintener() {
            @Override
            public void onSearch(String key) {
                searchLocalData(key);
            }

            @Override
            public void onTextChanged(String key) {
                searchLocalData(key);
            }

            // Only filters once a non-empty list has loaded. An empty query shows the full list
            // again instead of an empty filter result.
            private void searchLocalData(String text) {
                if (CommonUtils.listIsNotEmpty(originalData)) {
                    if (!TextUtils.isEmpty(text)) {
                        filterData.clear();
                        for (int i = 0; i < originalData.size(); i++) {
                            // The match is a plain substring test on the keyword; for example "ab"
                            // matches "cabin".
                            if (originalData.get(i).getKeyWord().contains(text)) {
                                filterData.add(originalData.get(i));
                            }
                        }
                        listAdapter.setNewInstance(filterData);
                    } else {
                        listAdapter.setNewInstance(originalData);
                    }
                }
            }
        });
        // Tapping done with no topics picked does nothing: no result is set and the screen stays
        // open.
        setAction2("完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.listIsEmpty(selectDatas)) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("SelectTopicDatas", selectDatas);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        selectDatas = (ArrayList<TopicResp.TopicsBean>) getIntent().getSerializableExtra("SelectTopicDatas");
        initRecyclerView();
        // Triggers onRefresh after a 100 ms delay, which is what performs the first request.
        refreshLayout.autoRefresh(100);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        listAdapter = new ChooseTopicListAdapter(new ArrayList<>());
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap is allowed when it would unselect an item, or when fewer than three are
                // picked. With three picked, tapping an unpicked item only shows the limit toast.
                if (listAdapter.getData().get(position).isSelected() ||
                        selectDatas.size() != 3) {
                    listAdapter.getData().get(position).setSelected(!listAdapter.getData().get(position).isSelected());
                    listAdapter.notifyDataSetChanged();
                    if (listAdapter.getData().get(position).isSelected()) {
                        selectDatas.add(listAdapter.getData().get(position));
                    } else {
                        // Removes by object, which works because the picked item and the list item
                        // are the same instance.
                        selectDatas.remove(listAdapter.getData().get(position));
                    }
                } else {
                    ToastUtil.showTextShort("最多只能选择3个话题");
                }
            }
        });
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The search text is cleared first, so the reloaded list is shown unfiltered.
        clearBaseTitleBarSearchEt();
        requestData();
    }

    @OnClick({R.id.custom_topic_lly})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_topic_lly:
                // Creating a topic selects it, so this blocks creation once three topics are
                // already picked.
                if (selectDatas.size() == 3) {
                    ToastUtil.showTextShort("最多只能选择3个话题");
                    return;
                }
                DialogUtils.showCreateTopicDialog(this, new DialogUtils.CreateTopicCallBack() {
                    @Override
                    public void onSuccess(Dialog dialog, String s) {
                        createTopic(dialog, s);
                    }
                });
                break;
        }
    }

    private void createTopic(Dialog dialog, String topicName) {
        ApiManager.getInstance().getCommunityApi()
                .createTopic(topicName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<CreateTopicBean>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CreateTopicBean>> response) {
                        if (dialog != null)
                            dialog.dismiss();
                        if (CommonUtils.listIsNotEmpty(response.getData())) {
                            TopicResp.TopicsBean topicsBean = new TopicResp.TopicsBean();
                            topicsBean.setSelected(true);
                            topicsBean.setKeyWord(response.getData().get(0).getKeyWord());
                            topicsBean.setTopicId(response.getData().get(0).getTopicId());
                            // The new topic goes to the top of both the list and the picks, and
                            // the list scrolls there so the user can see it.
                            listAdapter.addData(0, topicsBean);
                            selectDatas.add(0, topicsBean);
                            recyclerView.scrollToPosition(0);
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    private void requestData() {
        ApiManager.getInstance().getCommunityApi()
                .getTopic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<TopicResp>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<TopicResp>> response) {
                        // Only the first group's topics are used; an empty or null response falls
                        // through to the empty-state branch.
                        if (response.getData() != null && response.getData().size() > 0) {
                            List<TopicResp.TopicsBean> topicsBeans = response.getData().get(0).getTopics();
                            setData(topicsBeans);
                        } else {
                            setData(null);
                        }
                    }

                    @Override
                    public void onFinish() {
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Picks that the loaded list already contains are marked selected in place and dropped from
     * selectDatas. The remaining picks are prepended, and then selectDatas is rebuilt from the
     * adapter. Example: loaded [A,B,C] with picks [B,X] gives the list [X,A,B,C] and the picks
     * [X,B].
     */
    private void setData(List<TopicResp.TopicsBean> data) {
        if (CommonUtils.listIsNotEmpty(data)) {
            originalData = data;
            //过滤选中的数据
            if (CommonUtils.listIsNotEmpty(selectDatas)) {
                // Matches are collected first and removed afterwards, so the inner loop never
                // walks selectDatas while it shrinks.
                List<TopicResp.TopicsBean> remove = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    for (int j = 0; j < selectDatas.size(); j++) {
                        // Items without a topic id never match, so they can't absorb a pick.
                        if (!TextUtils.isEmpty(data.get(i).getTopicId())
                                && data.get(i).getTopicId().equals(selectDatas.get(j).getTopicId())) {
                            data.get(i).setSelected(true);
                            remove.add(selectDatas.get(j));
                        }
                    }
                }
                try {
                    for (int i = 0; i < remove.size(); i++) {
                        selectDatas.remove(remove.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //添加已选的数据到列表
            if (selectDatas.size() > 0) {
                for (int i = 0; i < selectDatas.size(); i++) {
                    selectDatas.get(i).setSelected(true);
                }
                data.addAll(0, selectDatas);
            }
            listAdapter.setNewInstance(data);
            // The rebuild makes the adapter the single source of truth, so each pick appears once
            // and in list order.
            selectDatas.clear();
            for (int i = 0; i < listAdapter.getData().size(); i++) {
                if (listAdapter.getData().get(i).isSelected()) {
                    selectDatas.add(listAdapter.getData().get(i));
                }
            }
        } else {
            // An empty result clears the list and shows the "no topics" placeholder.
            listAdapter.setNewInstance(null);
            listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无相关话题~"));
        }
        refreshLayout.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_topic;
    }

    @Override
    public String getBaseTitle() {
        return "";
    }
}
