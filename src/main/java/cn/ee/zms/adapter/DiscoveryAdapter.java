/*
 * Renders the discovery page as a vertical list of sections, each body item getting one of five
 * layouts by its item type: banner, hot list, hot topics, talents and hot sale. Most sections
 * build a nested horizontal RecyclerView with a child adapter over the item's objs, and send taps
 * to Router.jump with the tapped obj's act. The talent section keeps its child adapter in a field.
 * Its "change" callback and follow() both read that field, so they act on the adapter made by the
 * latest bind of that section. Network calls run on the io scheduler and deliver results on the
 * main thread.
 */
package cn.ee.zms.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.R;
import cn.ee.zms.business.search.adapter.DiscoveryHotHListAdapter;
import cn.ee.zms.business.search.adapter.DiscoveryHotSaleListAdapter;
import cn.ee.zms.business.search.adapter.DiscoveryHotTopicAdapter;
import cn.ee.zms.business.search.adapter.DiscoveryTalentListAdapter;
import cn.ee.zms.business.share.adapter.ShareDetailBannerAdapter;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.model.response.DiscoveryResp;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.widget.Loading;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页面首页列表
 */
public class DiscoveryAdapter extends BaseMultiItemQuickAdapter<DiscoveryResp.BoardsBean.BodyBean, BaseViewHolder> {

    //轮播图 0
    //发现页面- 热门3条高 1
    //发现页面- 热门-话题 2
    //发现页面- 达人 3
    //发现页面- 热 销 4
    DiscoveryTalentListAdapter talentListAdapter;

    /**
     * The multi-item base class picks each row's layout from the item's own type, so every body
     * item must report a type from 0 to 4 to have a layout registered here.
     */
    public DiscoveryAdapter(List<DiscoveryResp.BoardsBean.BodyBean> data) {
        super(data);
        this.addItemType(0, R.layout.item_discovery_banner);
        this.addItemType(1, R.layout.item_discovery_hot);
        this.addItemType(2, R.layout.item_discovery_hot_topic);
        this.addItemType(3, R.layout.item_discovery_talent);
        this.addItemType(4, R.layout.item_discovery_hot_sale);
    }


    /**
     * Called for each visible section; nested adapters and listeners are rebuilt on every bind,
     * not cached per section.
     */
    @Override
    protected void convert(BaseViewHolder helper, DiscoveryResp.BoardsBean.BodyBean item) {
        switch (helper.getItemViewType()) {
            case 0: {
                //区块1--轮播图
                Banner banner = helper.getView(R.id.banner);

                // An empty or missing objs list hides the whole banner view and skips binding; the
                // else path below makes it visible again for a recycled holder.
                if (CommonUtils.listIsEmpty(item.getObjs())) {
                    helper.setGone(R.id.banner, true);
                    return;
                }
                helper.setGone(R.id.banner, false);
                // The image list is built in the same order as objs, so a banner position maps
                // straight back to the obj at that index in the click handler.
                List<String> data = new ArrayList<>();
                for (int i = 0; i < item.getObjs().size(); i++) {
                    data.add(item.getObjs().get(i).getImg());
                }
                banner.setAdapter(new ShareDetailBannerAdapter(data), false)
                        .setIndicator(new CircleIndicator(getContext()));
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The tapped position indexes item.getObjs(), which matches the banner
                        // data built above one to one.
                        Router.jump(getContext(), false, item.getObjs().get(position).getAct());
                    }
                });
                break;
            }
            case 1: {
                //区块2--发现页面- 热门3条
                helper.setText(R.id.hot_title_tv, item.getTitle());
                // The title tag is loaded as an image into the tag view before the empty check, so
                // the header still shows when objs is empty.
                GlideUtils.loadDefault(getContext(), helper.getView(R.id.hot_title_tag_tv), item.getTitleTag());
                // With no objs, the title and tag stay bound but no list adapter is set.
                if (CommonUtils.listIsEmpty(item.getObjs())) {
                    return;
                }
                RecyclerView rv = helper.getView(R.id.hot_rv);
                // Each hot, topic, talent and hot-sale list uses its own horizontal
                // LinearLayoutManager so it scrolls sideways inside the vertical page.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                rv.setLayoutManager(layoutManager);
                DiscoveryHotHListAdapter adapter = new DiscoveryHotHListAdapter(item.getObjs());
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        Router.jump(getContext(), false, item.getObjs().get(position).getAct());
                    }
                });
                rv.setAdapter(adapter);
                break;
            }
            case 2:
                //区块3--发现页面- 热门-话题
                helper.setText(R.id.hot_topic_title_tv, item.getTitle());
                // The corner text fills the "more" label next to the topic title.
                helper.setText(R.id.hot_topic_more_tv, item.getCorner());
                GlideUtils.loadDefault(getContext(), helper.getView(R.id.hot_topic_title_tag_iv), item.getTitleTag());
                // Same rule as the hot list: an empty objs list leaves only the header bound.
                if (CommonUtils.listIsEmpty(item.getObjs())) {
                    return;
                }
                RecyclerView rv = helper.getView(R.id.hot_topic_rv);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                rv.setLayoutManager(layoutManager);
                DiscoveryHotTopicAdapter adapter = new DiscoveryHotTopicAdapter(item.getObjs());
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        Router.jump(getContext(), false, item.getObjs().get(position).getAct());
                    }
                });
                rv.setAdapter(adapter);
                break;
            case 3:
                //区块4--达人
                helper.setText(R.id.talent_title_tv, item.getTitle());
                // The change button and the progress bar swap visibility while a new set of
                // recommended talents loads.
                TextView changeTv = helper.getView(R.id.change_tv);
                ProgressBar progressBar = helper.getView(R.id.progressBar);
                changeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // INVISIBLE rather than GONE keeps the button's space, so the header does
                        // not shift while the spinner shows.
                        changeTv.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        // Asks for a new talent list; the result goes into whichever adapter the
                        // talentListAdapter field holds when the response arrives.
                        ApiManager.getInstance().getCommunityApi().getRecommendTalents()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DefaultObserver<BaseResponse<List<DiscoveryResp.BoardsBean.BodyBean.FreshStarsBean>>>(getContext()) {
                                    @Override
                                    public void onSubscribe(Disposable rx) {
                                        super.onSubscribe(rx);
                                    }

                                    @Override
                                    public void onSuccess(BaseResponse<List<DiscoveryResp.BoardsBean.BodyBean.FreshStarsBean>> data) {
                                        // An empty or missing result keeps the talents already
                                        // shown instead of clearing the list.
                                        if (CommonUtils.listIsNotEmpty(data.getData())) {
                                            talentListAdapter.setNewInstance(data.getData());
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        // The finish hook puts the button back and hides the
                                        // spinner.
                                        changeTv.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });
                    }
                });
                RecyclerView talentRv = helper.getView(R.id.talent_rv);
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
                layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
                talentRv.setLayoutManager(layoutManager1);
                // Starts with an empty list; the section's fresh stars are set at the end of this
                // case, after the listeners are attached.
                talentListAdapter = new DiscoveryTalentListAdapter(new ArrayList<>());
                // Registers the follow button as a child click target so its taps go to the child
                // click listener and not to the item click listener.
                talentListAdapter.addChildClickViewIds(R.id.follow_status_btn);
                talentListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.follow_status_btn) {
                            // The follow request is sent only when AppUtils.isLogin returns true.
                            if (AppUtils.isLogin(getContext(), true)) {
                                String memId = talentListAdapter.getData().get(position).getMemId();
                                String raw_focusStatus = talentListAdapter.getData().get(position).getFocusSts();
                                // Toggles the stored status: empty, null or "0" sends "1", any
                                // other value sends "0"; for example "1" becomes "0" and "0"
                                // becomes "1".
                                String focusStatus = TextUtils.isEmpty(raw_focusStatus) || "0".equals(raw_focusStatus) ? "1" : "0";
                                follow(focusStatus, memId, position);
                            }
                        }
                    }
                });
                talentListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // A tap anywhere else on a talent opens SocialActivity for that talent's
                        // memId.
                        String memId = talentListAdapter.getData().get(position).getMemId();
                        SocialActivity.start(getContext(), memId);
                    }
                });
                talentRv.setAdapter(talentListAdapter);
                // Fills the talent list from this section's fresh stars, replacing the empty list
                // used at construction.
                talentListAdapter.setNewInstance(item.getFreshStars());
                break;
            case 4:
                //区块5--热销
                helper.setText(R.id.hot_sale_title_tv, item.getTitle());
                // Only the title is bound when there are no hot-sale objs.
                if (CommonUtils.listIsEmpty(item.getObjs())) {
                    return;
                }
                RecyclerView hsRv = helper.getView(R.id.hot_sale_rv);
                LinearLayoutManager hsLayoutManager = new LinearLayoutManager(getContext());
                hsLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                hsRv.setLayoutManager(hsLayoutManager);
                DiscoveryHotSaleListAdapter hotSaleListAdapter = new DiscoveryHotSaleListAdapter(item.getObjs());
                hotSaleListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        Router.jump(getContext(), false, item.getObjs().get(position).getAct());
                    }
                });
                hsRv.setAdapter(hotSaleListAdapter);
                break;
        }
    }


    /**
     * Sends the follow or unfollow request for memId and, on success, writes focusStatus into the
     * talent at position so the button redraws.
     */
    private void follow(String focusStatus, String memId, int position) {
        ApiManager.getInstance().getApi().follow(memId, focusStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable rx) {
                        super.onSubscribe(rx);
                        // The loading dialog is shown when the request subscribes and dismissed in
                        // onFinish.
                        Loading.get().show(getContext());
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        // The position was captured at click time and is used as an index into the
                        // adapter's current data, so the list must still have the same order when
                        // the response arrives.
                        talentListAdapter.getData().get(position).setFocusSts(focusStatus);
                        // Rebinds only that row so the follow button shows the new status.
                        talentListAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onFinish() {
                        Loading.get().dismiss();
                    }
                });
    }
}
