/*
 * Lists recently viewed articles cached in Hawk as a three-column grid. The launching intent's
 * "type" extra decides what a tap does: open RecipeDetailActivity for that article, or hand its
 * artId and shortTitle back to the caller and close. A missing or empty cache shows an empty view
 * instead.
 */
package cn.ee.zms.business.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.adapter.BrowsingHistoryListAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.local.CacheArticleBean;
import cn.ee.zms.utils.EmptyViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class BrowsingHistoryActivity extends BaseToolBarActivity {
    /**
     * Default value of the "type" extra; with it, taps open the detail screen.
     */
    public  static int TYPE_START = 0;
    /**
     * With this type, a tap sets RESULT_OK with artId and shortTitle extras and then finishes.
     */
    public  static int TYPE_START_FOR_RESULT = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The returned Unbinder is kept so that onDestroy can clear the bound view fields.
        unbinder = ButterKnife.bind(this);
        // Any value other than the two type constants leaves taps with no effect.
        type = getIntent().getIntExtra("type", TYPE_START);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    private void initView() {
        List<CacheArticleBean> list = Hawk.get(Config.SPKey.KEY_CACHE_ARTICLE_LIST);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        BrowsingHistoryListAdapter listAdapter = new BrowsingHistoryListAdapter(new ArrayList<>());
        recyclerView.setAdapter(listAdapter);

        // Returning here skips the click listener and leaves the adapter empty, so only the
        // empty-view text is shown.
        if (null == list || list.size() == 0) {
            listAdapter.setEmptyView(EmptyViewUtils.getEmptyView(this, "暂无浏览数据哦~"));
            return;
        }


        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (type == TYPE_START) {
                    // position indexes the adapter's data, which is the cached list set below.
                    RecipeDetailActivity.start(BrowsingHistoryActivity.this, listAdapter.getData().get(position).getArtId());
                } else if (type == TYPE_START_FOR_RESULT) {
                    Intent intent = new Intent();
                    intent.putExtra("artId", listAdapter.getData().get(position).getArtId());
                    intent.putExtra("shortTitle", listAdapter.getData().get(position).getShortTitle());
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });


        listAdapter.setNewInstance(list);
    }

    @Override
    public String getBaseTitle() {
        return "最近浏览";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browsing_history;
    }
}
