/*
 * Shows a hot-task ranking screen: a toolbar page whose RecyclerView list has a full-width image
 * header above an empty-state placeholder. onCreate binds the views through ButterKnife, then init
 * wires the adapter, header, refresh layout and empty view. The header picture's URL arrives
 * asynchronously from User.getSameCityImgConfig and is loaded with Glide when the callback fires.
 * The list itself is started with no rows.
 */
package cn.ee.zms.business.localcity.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.localcity.adapter.TaskRankingListAdapter;
import cn.ee.zms.model.User;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.EmptyViewUtils;
import cn.ee.zms.utils.GlideUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class TaskRankingListActivity extends BaseToolBarActivity implements OnRefreshLoadMoreListener {
    private Unbinder unbinder;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    private TaskRankingListAdapter listAdapter;


    /**
     * Launches this screen from any Context; no extras are put on the intent, so the screen needs
     * nothing from its caller.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TaskRankingListActivity.class);
        context.startActivity(starter);

    }

    @Override
    public String getBaseTitle() {
        return "热门任务排行榜";
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the recyclerView and refresh_layout ids, since the binding looks
        // both up as required views.
        return R.layout.activity_merchant_ranking_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before init, which dereferences the bound recyclerView and refreshLayout
        // fields; the returned Unbinder is kept so the bindings can be cleared later.
        unbinder = ButterKnife.bind(this);
        init();
    }

    private void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new TaskRankingListAdapter(new ArrayList<>());
        recyclerView.setAdapter(listAdapter);
        final ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The header spans the list's width and is 187 dp tall, converted to pixels for the screen
        // density.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(this, 187f)));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        listAdapter.addHeaderView(imageView);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Pull-to-refresh stays wired to this activity's listener, while loading further pages is
        // switched off.
        refreshLayout.setEnableLoadMore(false);

        // The header image config is looked up under the key hotTaskRankImg; the callback supplies
        // an image url and a jumpUrl, and only the url is used, loaded into the header when it
        // arrives.
        User.getSameCityImgConfig(this, "hotTaskRankImg", "", new User.SameCityImgConfigRefreshListener() {
            @Override
            public void refreshComplete(String url, String jumpUrl) {
                GlideUtils.loadDefault(TaskRankingListActivity.this, imageView, url);
            }
        });
        // Letting the header show together with the empty view keeps the picture on screen;
        // setNewInstance(null) then leaves the adapter with no rows, so the placeholder set next
        // appears under the header.
        listAdapter.setHeaderWithEmptyEnable(true);
        listAdapter.setNewInstance(null);
        listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无数据~"));
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }


}
