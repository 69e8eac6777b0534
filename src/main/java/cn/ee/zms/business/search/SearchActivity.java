/*
 * Lets the user search by typing a term or by tapping a history, hot or category tag. Every path
 * leads into startSearch, which saves the term to history, redraws the history tags and opens the
 * result screen with the term. Hot terms and category tags come from two requests started in
 * onCreate, and each fills its own flow layout on the main thread when it succeeds. History tags
 * are rebuilt from saved history after each change, so tag positions match the stored list.
 */
package cn.ee.zms.business.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.model.response.IndexDataExtendResp;
import cn.ee.zms.model.response.RecipeClassificationResp;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DisplayUtils;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseToolBarActivity {


    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.history_delete_iv)
    ImageView historyDeleteIv;
    @BindView(R.id.history_tfl)
    TagFlowLayout historyTfl;
    @BindView(R.id.hot_tfl)
    TagFlowLayout hotTfl;
    @BindView(R.id.classification_tfl)
    TagFlowLayout classificationTfl;

    private Unbinder unbinder;

    public static void start(Context context) {
        Intent starter = new Intent(context, SearchActivity.class);
        context.startActivity(starter);
    }

    /**
     * Takes an Activity instead of a Context because only an Activity can receive the result of
     * the started screen.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent starter = new Intent(context, SearchActivity.class);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate so the views from getLayoutId already exist when the
        // fields are looked up. The Unbinder is kept so onDestroy can release them.
        unbinder = ButterKnife.bind(this);

        hideToolbar();

        initSearchEt();

        // History is read from local storage and shown at once, while the hot and category tags
        // appear only after their requests succeed.
        initHistoryTag();

        getHotSearchData();

        getClassificationData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view fields. unbind throws if it has already run, so it must run
        // exactly once per bind.
        unbinder.unbind();
    }

    @OnClick({R.id.finish_iv, R.id.history_delete_iv, R.id.search_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish_iv:
                finish();
                break;
            case R.id.history_delete_iv:
                // 清空历史记录
                AppUtils.clearSearchHistory();

                // Rebuilds the history tags from the now-empty storage so the layout clears right
                // away.
                initHistoryTag();

                break;
            case R.id.search_tv:

                // Takes the same path as the keyboard search action, so an empty field does
                // nothing.
                startSearch(searchEt.getText().toString());

                break;
        }
    }


    private void initSearchEt() {
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Consumes only the keyboard's search action by returning true. Other actions
                // return false, so the field's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    startSearch(searchEt.getText().toString());

                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 开始搜索
     */
    private void startSearch(String key) {

        // Null or empty terms are ignored, but a term made only of spaces passes this check.
        if (!TextUtils.isEmpty(key)) {
            // Writing the term back matters for tag taps: the field shows what was searched, with
            // the cursor at its end, and it still holds the term when the result screen returns.
            searchEt.setText(key);
            searchEt.setSelection(key.length());

            // 保存搜索历史
            AppUtils.setSearchHistory(key);

            // Redraws history at once so the new entry is already visible when the user comes back
            // from the result screen.
            initHistoryTag();

            // The term travels in the "key" extra, which is the name SearchResultActivity reads in
            // onCreate.
            Intent intent = new Intent(this, SearchResultActivity.class);
            intent.putExtra("key", key);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 初始化热搜
     *
     * @param data 数据
     */
    private void setHotTagData(List<String> data) {
        // Each hot term becomes a new TextView with 14sp black text on a gray rounded background.
        // It is padded 15dp left and right and 5dp top and bottom, and these values are converted
        // to pixels for the screen density.
        hotTfl.setAdapter(new TagAdapter<String>(data) {
            @Override
            public View getView(FlowLayout parent, final int position, String item) {

                TextView tv = new TextView(SearchActivity.this);

                tv.setTextSize(14);

                tv.setTextColor(getResources().getColor(R.color.colorTextBlack));

                tv.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_f4f4f4));

                int padding15 = DisplayUtils.dp2px(SearchActivity.this, 15);
                int padding5 = DisplayUtils.dp2px(SearchActivity.this, 5);

                tv.setPadding(padding15, padding5, padding15, padding5);

                tv.setText(item);

                return tv;
            }
        });

        // A tap searches the string at the tapped position in the same list the adapter draws
        // from.
        hotTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                startSearch(data.get(position));

                return false;
            }
        });
    }

    /**
     * 初始化历史记录
     */
    private void initHistoryTag() {

        // The list is read once per call, and both the adapter and the click listener index this
        // same list, so a tapped position always maps to the text shown.
        final List<String> data = AppUtils.getSearchHistory();

        historyTfl.setAdapter(new TagAdapter<String>(data) {
            @Override
            public View getView(FlowLayout parent, final int position, String item) {

                // Inflated with historyTfl as the parent but not attached, so the item's layout
                // parameters take effect while the flow layout adds the view itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history_tag, historyTfl, false);

                TextView keyTv = view.findViewById(R.id.key_tv);

                ImageView deleteIv = view.findViewById(R.id.delete_iv);

                deleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // position is the index the tag had when it was drawn. Rebuilding right
                        // after the removal renumbers the remaining tags, so later deletes hit the
                        // right entry. Example: deleting index 1 of [a, b, c] leaves [a, c], and
                        // c's delete button then uses 1.
                        AppUtils.removeSearchHistoryAt(position);

                        initHistoryTag();
                    }
                });

                keyTv.setText(item);

                return view;
            }
        });

        historyTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                startSearch(data.get(position));

                return false;
            }
        });
    }


    /**
     * 初始化分类TAG
     *
     * @param data 数据
     */
    private void setClassificationTagData(final List<RecipeClassificationResp.BoardsBean.BodyBean.CldTagsBean> data) {
        // Uses the same styling as the hot terms but shows each tag's name, and a tap searches
        // that name.
        classificationTfl.setAdapter(new TagAdapter<RecipeClassificationResp.BoardsBean.BodyBean.CldTagsBean>(data) {
            @Override
            public View getView(FlowLayout parent, final int position, RecipeClassificationResp.BoardsBean.BodyBean.CldTagsBean item) {

                TextView tv = new TextView(SearchActivity.this);

                tv.setTextSize(14);

                tv.setTextColor(getResources().getColor(R.color.colorTextBlack));

                tv.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_f4f4f4));

                int padding15 = DisplayUtils.dp2px(SearchActivity.this, 15);
                int padding5 = DisplayUtils.dp2px(SearchActivity.this, 5);

                tv.setPadding(padding15, padding5, padding15, padding5);

                tv.setText(item.getTagName());

                return tv;
            }
        });

        classificationTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                startSearch(data.get(position).getTagName());

                return false;
            }
        });
    }

    private void getHotSearchData() {

        // Requests hot search data on the io scheduler and delivers the result on the main thread,
        // because setHotTagData changes views.
        ApiManager.getInstance()
                .getApi()
                .getIndexDataExtend()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<IndexDataExtendResp>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(IndexDataExtendResp response) {
                        // Only the hot search list of the first extend entry is used. A null
                        // response or an empty extend list leaves the hot tags unset.
                        if (response != null && CommonUtils.listIsNotEmpty(response.getExtend())) {

                            IndexDataExtendResp.ExtendBean extendBean = response.getExtend().get(0);

                            setHotTagData(extendBean.getHotSearch());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }

    private void getClassificationData() {

        // Uses the same threading as the hot search request, because setClassificationTagData also
        // changes views.
        ApiManager.getInstance()
                .getSearchApi()
                .getClassification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<RecipeClassificationResp>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(RecipeClassificationResp response) {

                        if (response != null && response.getBoards() != null && response.getBoards().size() > 0) {

                            if (response.getBoards().get(0).getBody() != null && response.getBoards().get(0).getBody().size() > 0) {

                                // Joins the child tags of every body entry of the first board into
                                // one list, in order. Example: body entries with 2 and 3 tags give
                                // 5 tags, and the first two come from the first entry. Nothing is
                                // shown when the response, its boards or the first board's body is
                                // null or empty.
                                List<RecipeClassificationResp.BoardsBean.BodyBean.CldTagsBean> data = new ArrayList<>();

                                for (int i = 0; i < response.getBoards().get(0).getBody().size(); i++) {

                                    data.addAll(response.getBoards().get(0).getBody().get(i).getCldTags());
                                }

                                setClassificationTagData(data);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }

    @Override
    public String getBaseTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout for the base activity, and every id bound above must exist in it.
        return R.layout.activity_search;
    }

}
