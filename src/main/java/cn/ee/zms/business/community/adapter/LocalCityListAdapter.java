/*
 * Renders the same-city feed as a multi-type list. The constructor maps each item-type code to a
 * layout, and convert switches on the same code to choose how to bind. Types 1 to 3 are cards with
 * a title image and a "more" link that is shown and enabled only when the entry's more-action has
 * a non-empty location. Type 4 is a single poster image. Types 5 and 6 build a nested RecyclerView
 * from the entry's sub-objects on each bind, one horizontal with a footer and one a four-column
 * grid, whose taps go through Router.jump.
 */
package cn.ee.zms.business.community.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.R;
import cn.ee.zms.business.community.activities.TopicListActivity;
import cn.ee.zms.model.response.SameCityBean;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.widget.MultiPersonAvatarView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 广场-同城
 */

public class LocalCityListAdapter extends BaseMultiItemQuickAdapter<SameCityBean.BoardsBean.BodyBean, BaseViewHolder> {

    private static final String TAG = "SameCityListAdapter";

    /**
     * Each code registered here must also be handled in convert; a new type needs both a layout
     * mapping and a branch in the switch.
     */
    public LocalCityListAdapter(List<SameCityBean.BoardsBean.BodyBean> data) {
        super(data);
        addItemType(-1, R.layout.item_recommend_default);
        addItemType(3, R.layout.item_samecity_cstx);
        addItemType(1, R.layout.item_samecity_fxhd);
        addItemType(2, R.layout.item_samecity_sqhd);
        addItemType(5, R.layout.item_samecity_sqhd1);
        addItemType(6, R.layout.item_samecity_sqhd2);
        addItemType(4, R.layout.item_samecity_poster);
    }

    @Override
    protected void convert(BaseViewHolder helper, SameCityBean.BoardsBean.BodyBean item) {
        // The type is read back from the holder's layout position, so the branch matches the
        // layout that was inflated for this row.
        switch (getItemViewType(helper.getLayoutPosition())) {
            //分享好店
            case 1: {
                GlideUtils.loadDefault(getContext(), (ImageView) helper.getView(R.id.title_iv), item.getTitleImg());

                // All three thumbnail slots are cleared first so a recycled cell cannot keep stale
                // pictures. For example, an entry with two images fills slots one and two and
                // leaves slot three empty.
                for (int id : new int[]{R.id.img1_iv, R.id.img2_iv, R.id.img3_iv}) {
                    Glide.with(getContext()).clear((ImageView) helper.getView(id));
                }
                // Thumbnails fill in order up to three; images past index 2 are ignored, and a
                // null list leaves all three slots cleared.
                if (null != item.getImgs()) {
                    if (item.getImgs().size() > 0) {
                        GlideUtils.loadRoundCorner(getContext(), (ImageView) helper.getView(R.id.img1_iv), item.getImgs().get(0), 10);
                    }

                    if (item.getImgs().size() > 1) {
                        GlideUtils.loadRoundCorner(getContext(), (ImageView) helper.getView(R.id.img2_iv), item.getImgs().get(1), 10);
                    }

                    if (item.getImgs().size() > 2) {
                        GlideUtils.loadRoundCorner(getContext(), (ImageView) helper.getView(R.id.img3_iv), item.getImgs().get(2), 10);
                    }
                }
                // The more link is visible and clickable only when the more-action exists with a
                // non-empty location; otherwise it is invisible but still takes space. The task
                // row is removed when the task text is empty.
                helper.setText(R.id.store_name_tv, item.getText1())
                        .setText(R.id.addr_tv, item.getText2())
                        .setVisible(R.id.more_tv, item.getMoreAct() != null && !TextUtils.isEmpty(item.getMoreAct().getLoc()))
                        .setEnabled(R.id.more_tv, item.getMoreAct() != null && !TextUtils.isEmpty(item.getMoreAct().getLoc()))
                        .setGone(R.id.task_desc_lly, TextUtils.isEmpty(item.getTaskText()))
                        .setText(R.id.task_desc_tv, item.getTaskText());
                break;
            }
            //社区活动
            case 2: {
                GlideUtils.loadDefault(getContext(), (ImageView) helper.getView(R.id.title_iv), item.getTitleImg());

                // Without images the view is cleared instead of loaded, so a recycled cell does
                // not show a previous entry's picture.
                if (CommonUtils.listIsNotEmpty(item.getImgs()))
                    GlideUtils.loadRoundCorner(getContext(), (ImageView) helper.getView(R.id.img_iv), item.getImgs().get(0), 10);
                else
                    Glide.with(getContext()).clear((ImageView) helper.getView(R.id.img_iv));

                GlideUtils.loadCircle(getContext(), (ImageView) helper.getView(R.id.sq_avatar_iv), item.getAvatarUrl());

                helper.setText(R.id.title_tv, item.getText1())
                        .setText(R.id.task_desc_tv, item.getTaskText())
                        .setVisible(R.id.more_tv, item.getMoreAct() != null && !TextUtils.isEmpty(item.getMoreAct().getLoc()))
                        .setEnabled(R.id.more_tv, item.getMoreAct() != null && !TextUtils.isEmpty(item.getMoreAct().getLoc()))
                        .setGone(R.id.task_desc_lly, TextUtils.isEmpty(item.getTaskText()))
                        .setText(R.id.sq_nickname_tv, item.getNickName())
                        .setText(R.id.tag_tv, "活动");
                break;
            }
            case 3: {
                GlideUtils.loadDefault(getContext(), (ImageView) helper.getView(R.id.title_iv), item.getTitleImg());

                GlideUtils.loadDefault(getContext(), (ImageView) helper.getView(R.id.img_iv), item.getImg());

                //作者头像
                GlideUtils.loadCircle(getContext(), (ImageView) helper.getView(R.id.avatar_iv), item.getAvatarUrl());

                int likeCount;
                try {
                    // A non-numeric count, or a null string, which parseInt also rejects with
                    // NumberFormatException, falls back to zero.
                    likeCount = Integer.parseInt(item.getLikeCount());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    likeCount = 0;
                }

                // Zero likes removes both the count text and the liker avatars. Above three, a
                // leading word is added before the number, so 5 gives that word plus "5次赞", while
                // 2 gives just "2次赞".
                helper.setText(R.id.nickname_tv, item.getNickName())
                        .setText(R.id.desc_tv, item.getText1())
                        .setVisible(R.id.more_tv, item.getMoreAct() != null && !TextUtils.isEmpty(item.getMoreAct().getLoc()))
                        .setEnabled(R.id.more_tv, item.getMoreAct() != null && !TextUtils.isEmpty(item.getMoreAct().getLoc()))
                        .setGone(R.id.like_count_tv, likeCount == 0)
                        .setGone(R.id.likes_avatar_view, likeCount == 0)
                        .setText(R.id.like_count_tv, (likeCount > 3 ? "等" : "") + likeCount + "次赞");

                ImageView likeIv = helper.getView(R.id.like_iv);
                MultiPersonAvatarView likesAvatarView = helper.getView(R.id.likes_avatar_view);
                // The like icon is selected only when the status is exactly "1"; null or any other
                // value shows it unselected.
                likeIv.setSelected("1".equals(item.getLikeSts()));
                likesAvatarView.setData(item.getLikeMems());
                break;
            }
            //图片
            case 4:
                GlideUtils.loadDefault(getContext(), (ImageView) helper.getView(R.id.poster_iv), item.getImg());
                break;
            //横向列表，带查看全部话题的footer
            case 5: {
                GlideUtils.loadDefault(getContext(), (ImageView) helper.getView(R.id.title_iv), item.getTitleImg());

                // With no sub-objects the branch returns after the title image, so no nested list
                // is built for this entry.
                if (CommonUtils.listIsEmpty(item.getObjs())) {
                    return;
                }

                RecyclerView rv = helper.getView(R.id.recyclerView);
                // A new layout manager and adapter are created on every bind, replacing whatever
                // was attached to a recycled cell's RecyclerView.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                rv.setLayoutManager(linearLayoutManager);
                LocalCityListItemV02Adapter listItemV02Adapter = new LocalCityListItemV02Adapter(item.getObjs());

                listItemV02Adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // The listener captures this entry, so position indexes into the same objs
                        // list the nested adapter was built from.
                        Router.jump(LocalCityListAdapter.this.getContext(), false, item.getObjs().get(position).getAct());
                    }
                });

                // The footer is inflated without a parent, so its root layout params from XML are
                // dropped. Tapping it opens the full topic list.
                View footerView = LayoutInflater.from(getContext()).inflate(R.layout.footer_lc_list_v02, null);
                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TopicListActivity.start(LocalCityListAdapter.this.getContext());
                    }
                });

                // getFooterLayout is read only after the footer is set; the null check skips
                // resizing when no footer container is returned.
                listItemV02Adapter.setFooterView(footerView);

                rv.setAdapter(listItemV02Adapter);

                // Wrap-content params let the footer container size to its own content inside the
                // horizontal list.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout footerLayout = listItemV02Adapter.getFooterLayout();
                if (null != footerLayout)
                    footerLayout.setLayoutParams(params);
                break;
            }
            //四列网格
            case 6: {
                GlideUtils.loadDefault(getContext(), (ImageView) helper.getView(R.id.title_iv), item.getTitleImg());

                if (CommonUtils.listIsEmpty(item.getObjs())) {
                    return;
                }

                RecyclerView rv = helper.getView(R.id.recyclerView);
                // Four columns fill row by row, so six sub-objects give one full row and a second
                // row of two.
                rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
                LocalCityListItemV03Adapter listItemV03Adapter = new LocalCityListItemV03Adapter(item.getObjs());

                listItemV03Adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        Router.jump(LocalCityListAdapter.this.getContext(), false, item.getObjs().get(position).getAct());
                    }
                });

                rv.setAdapter(listItemV03Adapter);
                break;
            }
            // Type -1 and any unregistered code bind nothing, leaving the inflated layout as it
            // is.
            default:
                break;
        }
    }

}
