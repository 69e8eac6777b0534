/*
 * Runs the search screen: the user types a keyword or taps a history, hot-search or category tag,
 * and every one of these paths ends in startSearch. startSearch puts the keyword in the box, saves
 * it to the stored history, redraws the history tags and opens the result screen. initView sets up
 * the keyboard search action and draws the stored history. getData sends two background requests
 * whose main-thread callbacks fill the hot and category tag layouts. History lives in AppUtils, so
 * each change to it is followed by initHistoryTag, which rebuilds the tags from the stored list.
 */
package cn.ee.zms.business.main.fragments;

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
import butterknife.OnClick;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseFragment;
import cn.ee.zms.business.search.SearchResultActivity;
import cn.ee.zms.model.response.IndexDataExtendResp;
import cn.ee.zms.model.response.RecipeClassificationResp;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DisplayUtils;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {
    /**
     * Page name sent with the analytics page start and end events and shown in log messages.
     */
    private static final String TAG = "SearchFragment";
    @BindView(R.id.search_et)
    EditText searchEt;//搜索框
    @BindView(R.id.search_tv)
    TextView searchTv;//搜索按钮
    @BindView(R.id.history_delete_iv)
    ImageView historyDeleteIv;//删除历史
    @BindView(R.id.history_tfl)
    TagFlowLayout historyTfl;//历史
    @BindView(R.id.hot_tfl)
    TagFlowLayout hotTfl;//热搜
    @BindView(R.id.classification_tfl)
    TagFlowLayout classificationTfl;//分类标签

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    /**
     * Starts the analytics page event, which onPause ends, so each resume and pause pair brackets
     * one visit.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        Logger.d("SearchFragment:onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * A fragment hidden by its host stays resumed, so onPause and onResume do not fire. The page
     * end and start events are sent here instead, keeping them paired.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MobclickAgent.onPageEnd(TAG);
        } else {
            MobclickAgent.onPageStart(TAG);
        }
        Logger.d("SearchFragment:onHiddenChanged hidden=" + hidden);
    }

    @Override
    protected void initView(View mView, Bundle savedInstanceState) {
        // The keyboard listener is set first, then the history tags are drawn from stored data;
        // the hot and category tags arrive later through getData.
        initSearchEt();
        initHistoryTag();
    }

    /**
     * The search button submits the box's current text. The delete icon clears all stored history
     * and redraws the history tags, which would otherwise keep showing the cleared entries.
     */
    @OnClick({R.id.search_tv, R.id.history_delete_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                startSearch(searchEt.getText().toString());
                break;
            case R.id.history_delete_iv:
                AppUtils.clearSearchHistory();
                initHistoryTag();
                break;
        }
    }

    @Override
    protected void getData() {
        getHotSearchData();//获取热搜
        getClassificationData();//获取分类数据
    }

    /**
     * Runs the search when the keyboard's search action fires and returns true to consume it; any
     * other action returns false, so default handling goes on.
     */
    private void initSearchEt() {
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch(searchEt.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Does nothing for a null or empty key. For a tapped tag such as "soup", the box is set to
     * "soup" with the cursor at index 4, "soup" is saved to history, the history tags are redrawn,
     * and the result activity starts with the key under the extra "key" and request code 100.
     */
    private void startSearch(String key) {
        if (!TextUtils.isEmpty(key)) {
            //更新搜索框文字
            searchEt.setText(key);
            searchEt.setSelection(key.length());
            //保存搜索历史
            AppUtils.setSearchHistory(key);
            initHistoryTag();
            //跳转到搜索结果界面
            Intent intent = new Intent(getContext(), SearchResultActivity.class);
            intent.putExtra("key", key);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Only calls super, so the result of request 100 is not used here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Draws each hot-search string as a 14sp text chip, with 15dp horizontal and 5dp vertical
     * padding converted to pixels. A tap searches the string at the tapped position of the same
     * list that fed the adapter.
     */
    private void setHotTagData(final List<String> tagList) {
        hotTfl.setAdapter(new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(getContext());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.colorTextBlack));
                tv.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_f4f4f4));
                int horPadding = DisplayUtils.dp2px(getContext(), 15);
                int verPadding = DisplayUtils.dp2px(getContext(), 5);
                tv.setPadding(horPadding, verPadding, horPadding, verPadding);
                tv.setText(s);
                return tv;
            }
        });
        hotTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                startSearch(tagList.get(position));
                return false;
            }
        });
    }

    /**
     * Reads the stored history again and replaces the adapter, so it must run after any change to
     * the history. Each chip has its own delete icon that removes that entry, and tapping the chip
     * itself searches the entry.
     */
    private void initHistoryTag() {
        final List<String> tagList = AppUtils.getSearchHistory();
        historyTfl.setAdapter(new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated against the flow layout for its layout params but not attached, because
                // the adapter returns the view and the layout adds it.
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history_tag, historyTfl, false);
                TextView keyTv = (TextView) v.findViewById(R.id.key_tv);
                ImageView deleteIv = v.findViewById(R.id.delete_iv);
                deleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position indexes the list read at the last rebuild; rebuilding right
                        // after the removal keeps the chip positions in step with storage.
                        AppUtils.removeSearchHistoryAt(position);
                        initHistoryTag();
                    }
                });
                keyTv.setText(s);
                return v;
            }
        });
        historyTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                startSearch(tagList.get(position));
                return false;
            }
        });
    }

    /**
     * Uses the same chip style as the hot tags, but each chip's text comes from the category tag's
     * name, and a tap searches that name.
     */
    private void setClassificationTagData(final List<RecipeClassificationResp.BoardsBean.BodyBean.CldTagsBean> body) {
        classificationTfl.setAdapter(new TagAdapter<RecipeClassificationResp.BoardsBean.BodyBean.CldTagsBean>(body) {
            @Override
            public View getView(FlowLayout parent, int position, RecipeClassificationResp.BoardsBean.BodyBean.CldTagsBean cldTagsBean) {
                TextView tv = new TextView(getContext());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.colorTextBlack));
                tv.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_f4f4f4));
                int horPadding = DisplayUtils.dp2px(getContext(), 15);
                int verPadding = DisplayUtils.dp2px(getContext(), 5);
                tv.setPadding(horPadding, verPadding, horPadding, verPadding);
                tv.setText(cldTagsBean.getTagName());
                return tv;
            }
        });
        classificationTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                startSearch(body.get(position).getTagName());
                return false;
            }
        });
    }

    /**
     * 获取热搜
     */
    private void getHotSearchData() {
        // The request runs on an IO thread and delivers on the main thread, because the callback
        // changes views.
        ApiManager.getInstance()
                .getApi()
                .getIndexDataExtend().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<IndexDataExtendResp>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only delegates to the base observer; the empty onFinish adds no work
                        // after the request ends.
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(IndexDataExtendResp response) {
                        if (null != response
                                && CommonUtils.listIsNotEmpty(response.getExtend())) {
                            // Only the first extend entry's hot-search list is used. A null
                            // response or an empty extend list leaves the hot tags unset.
                            final List<String> hotSearchData = response.getExtend().get(0).getHotSearch();
                            setHotTagData(hotSearchData);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }

    /**
     * 获取分类标签
     */
    private void getClassificationData() {
        ApiManager.getInstance()
                .getSearchApi()
                .getClassification().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<RecipeClassificationResp>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(RecipeClassificationResp response) {
                        // Requires a first board whose body list is non-null and non-empty;
                        // otherwise the category tags stay unset.
                        if (null != response
                                && null != response.getBoards()
                                && response.getBoards().size() > 0
                                && null != response.getBoards().get(0).getBody()
                                && response.getBoards().get(0).getBody().size() > 0) {
                            // Joins the category tags of every body entry of the first board into
                            // one list in body order; for example, bodies with 3 and 2 tags give 5
                            // chips.
                            final List<RecipeClassificationResp.BoardsBean.BodyBean.CldTagsBean> body = new ArrayList<>();
                            for (int i = 0; i < response.getBoards().get(0).getBody().size(); i++) {
                                body.addAll(response.getBoards().get(0).getBody().get(i).getCldTags());
                            }
                            setClassificationTagData(body);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }
}
