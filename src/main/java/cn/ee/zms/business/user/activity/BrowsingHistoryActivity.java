/*
 * Shows browsing history read from Hawk storage in a three-column grid, with an empty-state view
 * when nothing is stored. The "type" extra picks the mode. In the default mode every entry is
 * listed, and a tap opens the recipe or share detail screen. In result mode only entries that have
 * an article ID are listed, and a tap returns that entry's artId and shortTitle to the caller and
 * closes the screen.
 */
package cn.ee.zms.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.adapter.BrowsingHistoryListAdapter;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.recipe.RecipeDetailActivity;
import cn.ee.zms.business.share.activities.ShareDetailActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.local.CacheArticleBean;
import cn.ee.zms.utils.EmptyViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/** 浏览历史 */
public class BrowsingHistoryActivity extends BaseToolBarActivity {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  /**
   * Values for the "type" extra; start() does not set that extra, so screens launched through it
   * fall back to TYPE_START.
   */
  public static int TYPE_START = 0;
  public static int TYPE_START_FOR_RESULT = 1;
  private int type;

  public static void start(Context context) {
    Intent intent = new Intent(context, BrowsingHistoryActivity.class);
    context.startActivity(intent);
  }

  Unbinder unbinder;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_browsing_history;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    unbinder = ButterKnife.bind(this);
    // Read before initView, which uses type both to filter the list and to handle clicks.
    type = getIntent().getIntExtra("type", TYPE_START);
    initView();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  private void initView() {
    List<CacheArticleBean> localHistoryList =
        Hawk.get(Config.SPKey.KEY_CACHE_ARTICLE_LIST);
    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    BrowsingHistoryListAdapter listAdapter = new BrowsingHistoryListAdapter(new ArrayList<>());
    recyclerView.setAdapter(listAdapter);

    // A null or an empty stored list only sets the empty view, and no click listener is attached
    // in that case.
    if (localHistoryList == null || localHistoryList.size() == 0) {
      listAdapter.setEmptyView(EmptyViewUtils.getEmptyView("暂无浏览数据哦~"));
    } else {
      // Matching entries are copied into a new list, so the stored list is left unchanged; for
      // example, three entries where one has no artId show two cells.
      if (type == TYPE_START_FOR_RESULT) {
        List<CacheArticleBean> cacheBeans = new ArrayList<>();
        for (int i = 0; i < localHistoryList.size(); i++) {
          // 只保留有文章ID的记录
          if (!TextUtils.isEmpty(localHistoryList.get(i).getArtId())) {
            cacheBeans.add(localHistoryList.get(i));
          }
        }
        listAdapter.setNewInstance(cacheBeans);
      } else {
        listAdapter.setNewInstance(localHistoryList);
      }

      listAdapter.setOnItemClickListener(
          new OnItemClickListener() {
            @Override
            public void onItemClick(
                BaseQuickAdapter<?, ?> adapter, View view, int position) {
              // Reads from the adapter's current data, so in result mode position indexes the
              // filtered list, not the stored one.
              CacheArticleBean item = (CacheArticleBean) listAdapter.getData().get(position);
              // An entry with an artId opens as a recipe; otherwise its copyId opens the share
              // detail screen.
              if (type == TYPE_START) {
                if (!TextUtils.isEmpty(item.getArtId())) {
                  RecipeDetailActivity.start(
                      BrowsingHistoryActivity.this, item.getArtId());
                } else {
                  ShareDetailActivity.start(
                      BrowsingHistoryActivity.this,
                      item.getCopyId());
                }
              } else if (type == TYPE_START_FOR_RESULT) {
                // In result mode every listed item has a non-empty artId because of the filter
                // above.
                Intent intent = new Intent();
                intent.putExtra("artId", item.getArtId());
                intent.putExtra("shortTitle",
                    item.getShortTitle());
                setResult(RESULT_OK, intent);
                finish();
              }
            }
          });
    }
  }

  @Override
  public String getBaseTitle() {
    return "最近浏览";
  }
}
