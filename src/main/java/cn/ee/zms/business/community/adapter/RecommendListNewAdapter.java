/*
 * Binds recommendation feed entries to RecyclerView rows through a multi-type adapter. The
 * constructor maps integer item types to layouts, and convert switches on the row's view type to
 * fill that layout from the entry, mostly from the first element of its objs list. The theme row
 * (type 0) keeps its selection state in the objs' selected flags: tile clicks rewrite those flags
 * and call notifyDataSetChanged, and the next bind redraws masks and the large cover from them.
 * The poster row (type 13) reads the shared currentPosterIndex, which outside code sets before a
 * rebind. Several rows reset views before filling them, because ViewHolders are recycled between
 * entries.
 */
package cn.ee.zms.business.community.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cn.ee.zms.R;
import cn.ee.zms.adapter.VPImagePageAdapter;
import cn.ee.zms.model.response.RecommendBean;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DateUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.widget.MultiPersonAvatarView;
import cn.ee.zms.widget.MyPageTransformer;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lihang.ShadowLayout;

import java.util.ArrayList;
import java.util.List;

public class RecommendListNewAdapter extends BaseMultiItemQuickAdapter<RecommendBean.BoardsBean.BodyBean, BaseViewHolder> {
    private static final String TAG = "RecommendListAdapter";
    /**
     * Index into objs used only by type 13 rows, shared by every such row; it must be from 0 to
     * objs.size() - 1 for each poster entry bound, since it is used without a bounds check.
     */
    public int currentPosterIndex = 0;

    public int getCurrentPosterIndex() {
        return currentPosterIndex;
    }

    /**
     * Only stores the index; the poster image changes only when the row is bound again, so callers
     * need to trigger a notify after setting it.
     */
    public void setCurrentPosterIndex(int currentPosterIndex) {
        this.currentPosterIndex = currentPosterIndex;
    }

    /**
     * Registers the layout inflated for each item type; convert then fills the views by the same
     * type numbers. Type -1 has no case in convert, so its default layout is shown exactly as
     * inflated.
     */
    public RecommendListNewAdapter(List<RecommendBean.BoardsBean.BodyBean> data) {
        super(data);
        addItemType(-1, R.layout.item_recommend_default);
        addItemType(-2, R.layout.item_home_newart_child);
        addItemType(0,R.layout.item_recommend_theme_v01);//专题
        addItemType(1, R.layout.item_recommend_v001);//综合推荐V001
        addItemType(2, R.layout.item_recommend_v002);//综合推荐V002
        addItemType(3, R.layout.item_recommend_v003);//综合推荐V003
        addItemType(4, R.layout.item_recommend_v004);//综合推荐V004
        addItemType(5, R.layout.item_recommend_v005);//综合推荐V005
        addItemType(6, R.layout.item_recommend_v006);//综合推荐V006
        addItemType(7, R.layout.item_recommend_v007);//综合推荐V007
        addItemType(8, R.layout.item_recommend_v008);//综合推荐V008
        addItemType(9, R.layout.item_recommend_v009);//综合推荐V009
        addItemType(11, R.layout.item_recommend_v011);//综合推荐V011
        addItemType(12, R.layout.item_recommend_v012);//综合推荐V012
        addItemType(13, R.layout.item_recommend_v013);//综合推荐V013
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean.BoardsBean.BodyBean data) {
        // The type is looked up from the holder's layout position, so the switch picks the same
        // layout that was registered for this row; types with no case fall through and bind
        // nothing.
        int viewType = getItemViewType(helper.getLayoutPosition());
        switch (viewType) {
            case 0:
                // With no objs the whole theme block is skipped, so no images, masks or click
                // listeners are set for this bind.
                if (CommonUtils.listIsNotEmpty(data.getObjs())) {
                    ShadowLayout topic1Layout = helper.getView(R.id.topic1_sly);
                    ShadowLayout topic2Layout = helper.getView(R.id.topic2_sly);
                    ShadowLayout topic3Layout = helper.getView(R.id.topic3_sly);
                    // The second and third tiles get an image and a click handler only when objs
                    // has enough entries for them.
                    if (data.getObjs().size() > 1) {
                        GlideUtils.loadDefault(getContext(), helper.getView(R.id.topic2_iv), data.getObjs().get(1).getImg());

                        topic2Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Marks exactly index 1 as selected and clears every other
                                    // flag, then rebinds the whole list so the masks and cover are
                                    // redrawn from the new flags; for three objs the flags become
                                    // false, true, false.
                                    for (int i = 0; i < data.getObjs().size(); i++) {
                                        data.getObjs().get(i).setSelected(i == 1);
                                    }
                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    if (data.getObjs().size() > 2) {
                        GlideUtils.loadDefault(getContext(), helper.getView(R.id.topic3_iv), data.getObjs().get(2).getImg());

                        topic3Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Same as the second tile, but for index 2; this handler is
                                    // only attached when objs holds at least three entries.
                                    for (int i = 0; i < data.getObjs().size(); i++) {
                                        data.getObjs().get(i).setSelected(i == 2);
                                    }
                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    // Safe to read index 0 here because the list was checked as non-empty above.
                    GlideUtils.loadDefault(getContext(), helper.getView(R.id.topic1_iv), data.getObjs().get(0).getImg());
                    // All masks are hidden first because a recycled holder may still show the
                    // previous row's mask; the loop below reveals only the selected one.
                    helper.setGone(R.id.topic1_mask, true);
                    helper.setGone(R.id.topic2_mask, true);
                    helper.setGone(R.id.topic3_mask, true);
                    // Every selected entry reveals a mask and rewrites the cover, title and
                    // description, so if several are selected the last one wins. Any index from 2
                    // upward maps to the third mask. If none is selected, no mask is shown and the
                    // cover and texts keep whatever the view already held.
                    for (int i = 0; i < data.getObjs().size(); i++) {
                        if (data.getObjs().get(i).isSelected()) {
                            if (i == 0) {
                                helper.setGone(R.id.topic1_mask, false);
                            } else if (i == 1) {
                                helper.setGone(R.id.topic2_mask, false);
                            } else {
                                helper.setGone(R.id.topic3_mask, false);
                            }
                            // The large cover uses the selected entry's large image, not the tile
                            // image loaded above.
                            GlideUtils.loadDefault(getContext(), helper.getView(R.id.topic_cover_iv), data.getObjs().get(i).getImgLarge());
                            helper.setText(R.id.topic_name_tv, data.getObjs().get(i).getTitle())
                                    .setText(R.id.topic_desc_tv, data.getObjs().get(i).getDescribe());
                        }
                    }

                    // Handler for the first tile: selects index 0, clears the rest and rebinds
                    // everything, like the other two tiles.
                    topic1Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                for (int i = 0; i < data.getObjs().size(); i++) {
                                    data.getObjs().get(i).setSelected(i == 0);
                                }
                                notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case 1:
                helper.setText(R.id.nickname_tv, data.getNickName());
                GlideUtils.loadCircle(getContext(), helper.getView(R.id.avatar_iv), data.getAvatarUrl());
                if (CommonUtils.listIsNotEmpty(data.getObjs())) {
                    GlideUtils.loadDefault(getContext(), helper.getView(R.id.img_iv), data.getObjs().get(0).getImg());
                    // Starts at zero so a count that fails to parse, including a null string,
                    // behaves like no likes.
                    int likeCount = 0;
                    try {
                        likeCount = Integer.parseInt(data.getObjs().get(0).getLikeCount());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // A zero count hides both the count text and the liker avatars. Counts above
                    // three get a leading "等", so 5 gives "等5次赞" while 2 gives "2次赞".
                    helper.setText(R.id.date_tv, DateUtils.formatDateTime(data.getObjs().get(0).getPublishTime()))
                            .setText(R.id.desc_tv, data.getObjs().get(0).getDescribe())
                            .setGone(R.id.like_count_tv, likeCount == 0)
                            .setGone(R.id.likes_avatar_view, likeCount == 0)
                            .setText(R.id.like_count_tv, likeCount > 3 ? "等"+likeCount+"次赞" : likeCount+"次赞" );
                    ImageView likeIv = helper.getView(R.id.like_iv);
                    ImageView collectIv = helper.getView(R.id.collect_iv);
                    MultiPersonAvatarView likeAvatarView = helper.getView(R.id.likes_avatar_view);
                    String likeSts = data.getObjs().get(0).getLikeSts();
                    String favSts = data.getObjs().get(0).getFavSts();
                    // Only the exact string "1" marks the icons as selected; null or any other
                    // value leaves them unselected.
                    likeIv.setSelected("1".equals(likeSts));
                    collectIv.setSelected("1".equals(favSts));
                    likeAvatarView.setData(data.getObjs().get(0).getLikeMems());
                }
                break;
            case 2:
                GlideUtils.loadCircle(getContext(), helper.getView(R.id.avatar_iv), data.getAvatarUrl());
                // A focus status of exactly "0" shows the follow prompt, and any other value, null
                // included, shows the followed text. The tag is hidden when certification is null
                // or empty.
                helper.setText(R.id.nickname_tv, data.getNickName())
                        .setText(R.id.follow_tv, "0".equals(data.getFocusSts()) ? "+关注": "已关注")
                        .setGone(R.id.tag_tv, TextUtils.isEmpty(data.getCertification()))
                        .setText(R.id.tag_tv, data.getCertification());
                if (CommonUtils.listIsNotEmpty(data.getObjs())) {
                    GlideUtils.loadDefault(getContext(), helper.getView(R.id.img_iv), data.getObjs().get(0).getImg());
                    helper.setText(R.id.title_tv, data.getObjs().get(0).getTitle())
                            .setText(R.id.desc_tv, data.getObjs().get(0).getDescribe());
                }
                break;
            case 3:
                if (CommonUtils.listIsNotEmpty(data.getObjs())) {
                    GlideUtils.loadDefault(getContext(), helper.getView(R.id.img_iv), data.getObjs().get(0).getImg());
                    helper.setText(R.id.short_title_tv, data.getObjs().get(0).getTitle())
                            .setText(R.id.subtitle_tv, data.getObjs().get(0).getDescribe());
                }
                break;
            case 4:
                GlideUtils.loadCircle(getContext(), helper.getView(R.id.avatar_iv), data.getAvatarUrl());
                helper.setText(R.id.nickname_tv, data.getNickName())
                        .setText(R.id.follow_tv, "0".equals(data.getFocusSts()) ? "+关注": "已关注")
                        .setGone(R.id.tag_tv, TextUtils.isEmpty(data.getCertification()))
                        .setText(R.id.tag_tv, data.getCertification());

                ViewPager viewPager = helper.getView(R.id.viewPager);
                // Keeps up to three pages on each side of the current one alive, and puts a 20
                // pixel gap between pages.
                viewPager.setOffscreenPageLimit(3);
                viewPager.setPageMargin(20);

                viewPager.setPageTransformer(false, new MyPageTransformer());

                // Show the "more" entry only when the last page is selected
                viewPager.clearOnPageChangeListeners();
                // Listeners from an earlier bind are cleared first, since a recycled pager would
                // otherwise still call a listener that captured the previous row's holder. The
                // listener is added before the adapter and the start page are set.
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The "more" entry is shown only for the last page: with 4 images it
                        // appears at position 3 and is hidden at positions 0 to 2.
                        if (position == viewPager.getAdapter().getCount() - 1) {
                            helper.setGone(R.id.more_rly, false);
                        }else {
                            helper.setGone(R.id.more_rly, true);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                if (CommonUtils.listIsNotEmpty(data.getObjs())) {
                    // Image URLs are copied in objs order, so pager position i matches objs index
                    // i, which the click handler below relies on.
                    List<Object> imgUrl = new ArrayList<>();
                    for (int i = 0; i < data.getObjs().size(); i++) {
                        imgUrl.add(data.getObjs().get(i).getImg());
                    }

                    // A fresh page adapter is built on every bind, so the pager always reflects
                    // this entry's images.
                    VPImagePageAdapter vpImagePageAdapter = new VPImagePageAdapter(imgUrl, true);
                    viewPager.setAdapter(vpImagePageAdapter);

                    vpImagePageAdapter.setOnItemClickListener(new VPImagePageAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(int position) {
                            // The clicked page position is used directly as an objs index to pick
                            // the route action.
                            Router.jump(getContext(), false, data.getObjs().get(position).getAct());
                        }
                    });

                    // With more than one image the pager opens on the second page; with exactly
                    // two that page is also the last one, so the "more" entry can show right away.
                    if (imgUrl.size() > 1) {
                        viewPager.setCurrentItem(1);
                    }
                }
                break;
            case 5:
                GlideUtils.loadCircle(getContext(), helper.getView(R.id.avatar_iv), data.getAvatarUrl());
                helper.setText(R.id.nickname_tv, data.getNickName());
                helper.setText(R.id.follow_tv, "0".equals(data.getFocusSts()) ? "+关注" : "已关注")
                        .setGone(R.id.tag_tv, TextUtils.isEmpty(data.getCertification()))
                        .setText(R.id.tag_tv, data.getCertification());

                // Clears all three images and their click handlers first, because a recycled
                // holder may carry the previous entry's pictures and routes; slots without a
                // matching obj stay blank and do nothing on click.
                for (int id : new int[]{R.id.img1_iv, R.id.img2_iv, R.id.img3_iv}) {
                    ((ImageView) helper.getView(id)).setImageDrawable(null);
                    helper.getView(id).setOnClickListener(null);
                }
                // Only null is checked here; an empty list passes but every size check below
                // fails, leaving all three slots cleared. With two objs, only the first two slots
                // are filled and clickable.
                if (data.getObjs() != null) {
                    if (data.getObjs().size() > 0) {
                        GlideUtils.loadDefault(getContext(), helper.getView(R.id.img1_iv), data.getObjs().get(0).getImg());
                        helper.getView(R.id.img1_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each click routes to the action of the obj shown in that slot,
                                // read from the list at click time.
                                Router.jump(getContext(), false, data.getObjs().get(0).getAct());
                            }
                        });
                    }

                    if (data.getObjs().size() > 1) {
                        GlideUtils.loadDefault(getContext(), helper.getView(R.id.img2_iv), data.getObjs().get(1).getImg());
                        helper.getView(R.id.img2_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Router.jump(getContext(), false, data.getObjs().get(1).getAct());
                            }
                        });
                    }

                    if (data.getObjs().size() > 2) {
                        GlideUtils.loadDefault(getContext(), helper.getView(R.id.img3_iv), data.getObjs().get(2).getImg());
                        helper.getView(R.id.img3_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Router.jump(getContext(), false, data.getObjs().get(2).getAct());
                            }
                        });
                    }
                }
                break;
            case 6:
                if (CommonUtils.listIsNotEmpty(data.getObjs())) {
                    // Same fields as type 3, but the image is loaded with rounded corners.
                    GlideUtils.loadRoundCorner(getContext(), helper.getView(R.id.img_iv), data.getObjs().get(0).getImg(), 10);
                    helper.setText(R.id.short_title_tv, data.getObjs().get(0).getTitle())
                            .setText(R.id.subtitle_tv, data.getObjs().get(0).getDescribe());
                }
                break;

            case 7:
                GlideUtils.loadCircle(getContext(), helper.getView(R.id.avatar_iv), data.getAvatarUrl());
                helper.setText(R.id.nickname_tv, data.getNickName())
                        .setText(R.id.follow_tv, "0".equals(data.getFocusSts()) ? "+关注": "已关注")
                        .setGone(R.id.tag_tv, TextUtils.isEmpty(data.getCertification()))
                        .setText(R.id.tag_tv, data.getCertification());
                if (CommonUtils.listIsNotEmpty(data.getObjs())) {
                    GlideUtils.loadDefault(getContext(), helper.getView(R.id.img_iv), data.getObjs().get(0).getImg());
                    helper.setText(R.id.title_tv, data.getObjs().get(0).getTitle())
                            .setText(R.id.desc_tv, data.getObjs().get(0).getDescribe());
                    // Like and collect icons follow the same rule as type 1: selected only when
                    // the status string is exactly "1".
                    ImageView likeIv = helper.getView(R.id.like_iv);
                    ImageView collectIv = helper.getView(R.id.collect_iv);
                    String likeSts = data.getObjs().get(0).getLikeSts();
                    String favSts = data.getObjs().get(0).getFavSts();
                    likeIv.setSelected("1".equals(likeSts));
                    collectIv.setSelected("1".equals(favSts));
                }
                break;
            case 8:
                GlideUtils.loadCircle(getContext(), helper.getView(R.id.avatar_iv), data.getAvatarUrl());
                // This layout uses certification_tv instead of tag_tv, hidden under the same
                // empty-or-null rule.
                helper.setText(R.id.nickname_tv, data.getNickName())
                    .setText(R.id.follow_tv, "0".equals(data.getFocusSts()) ? "+关注": "已关注")
                    .setGone(R.id.certification_tv, TextUtils.isEmpty(data.getCertification()))
                    .setText(R.id.certification_tv, data.getCertification());

                if (CommonUtils.listIsNotEmpty(data.getObjs())) {
                    // The content image is cropped to a circle here, like the avatar.
                    GlideUtils.loadCircle(getContext(), helper.getView(R.id.img_iv), data.getObjs().get(0).getImg());
                    // The description view is hidden when the text is null or empty, so the title
                    // sits without a blank line.
                    helper.setText(R.id.desc_tv, data.getObjs().get(0).getDescribe())
                            .setGone(R.id.desc_tv, TextUtils.isEmpty(data.getObjs().get(0).getDescribe()))
                            .setText(R.id.title_tv, data.getObjs().get(0).getTitle());
                }
                break;
            case 9:
                if (CommonUtils.listIsNotEmpty(data.getObjs())) {
                    GlideUtils.loadRoundCorner(getContext(), helper.getView(R.id.img_iv), data.getObjs().get(0).getImg(), 10);
                    // Title is shown vertically, one character per line
                    StringBuilder builder = new StringBuilder();
                    // Builds the vertical title by putting a newline after every character, so
                    // "ABC" becomes "A\nB\nC\n" with a trailing newline; a null or empty title
                    // leaves the text empty.
                    if (!TextUtils.isEmpty(data.getObjs().get(0).getTitle())) {
                        for (int i = 0; i < data.getObjs().get(0).getTitle().length(); i++) {
                            builder.append(data.getObjs().get(0).getTitle().charAt(i)).append("\n");
                        }
                    }
                    helper.setText(R.id.title_tv, builder.toString())
                            .setText(R.id.desc_tv, data.getObjs().get(0).getDescribe());
                }
                break;
            case 11:
                // Unlike the other user rows, certification here is set as text without hiding the
                // view when it is empty.
                helper.setText(R.id.username_tv, data.getNickName())
                        .setText(R.id.certification_tv, data.getCertification());
                GlideUtils.loadCircle(getContext(), helper.getView(R.id.avatar_iv), data.getAvatarUrl());
                if (CommonUtils.listIsNotEmpty(data.getObjs())) {
                    helper.setText(R.id.title_tv, data.getObjs().get(0).getTitle());
                    // If imgs is null or empty, neither the single nor the multiple image view has
                    // its visibility changed, so both keep their previous state.
                    if (CommonUtils.listIsNotEmpty(data.getObjs().get(0).getImgs())) {
                        // Exactly one image shows the single large picture. Two or more show the
                        // first two thumbnails plus a count of the rest, computed as size - 1, so
                        // four images show "+3".
                        if (data.getObjs().get(0).getImgs().size() == 1) {
                            helper.setGone(R.id.multiple_img_lly, true);
                            helper.setGone(R.id.single_pic_iv, false);
                            GlideUtils.loadRoundCorner(getContext(), helper.getView(R.id.single_pic_iv), data.getObjs().get(0).getImgs().get(0), 10);
                        } else {
                            helper.setGone(R.id.multiple_img_lly, false);
                            helper.setGone(R.id.single_pic_iv, true);
                            helper.setText(R.id.the_rest_count_tv, "+"+(data.getObjs().get(0).getImgs().size() - 1));
                            GlideUtils.loadRoundCorner(getContext(), helper.getView(R.id.img1_iv), data.getObjs().get(0).getImgs().get(0), 10);
                            GlideUtils.loadRoundCorner(getContext(), helper.getView(R.id.img2_iv), data.getObjs().get(0).getImgs().get(1), 10);
                        }
                    }
                }
                break;
            case 12:
                helper.setText(R.id.nickname_tv, data.getNickName())
                        .setText(R.id.certification_tv, data.getCertification());
                GlideUtils.loadCircle(getContext(), helper.getView(R.id.avatar_iv), data.getAvatarUrl());
                if (CommonUtils.listIsNotEmpty(data.getObjs())) {
                    GlideUtils.loadDefault(getContext(), helper.getView(R.id.pic_iv), data.getObjs().get(0).getImg());
                    // Comment and like counts are passed to the views as the raw strings from the
                    // entry, without parsing.
                    helper.setText(R.id.title_tv, data.getObjs().get(0).getTitle())
                            .setText(R.id.comment_count_tv, data.getObjs().get(0).getCommentCount())
                            .setText(R.id.likecount_tv, data.getObjs().get(0).getLikeCount());
                }
                break;
            case 13:
                if (CommonUtils.listIsNotEmpty(data.getObjs())) {
                    // The poster is picked by the shared adapter index, not by anything stored on
                    // this entry.
                    GlideUtils.loadDefault(getContext(), helper.getView(R.id.poster_iv), data.getObjs().get(currentPosterIndex).getImg());
                }
                break;
            case -2:
                // Rows of this type are filled only from the nested article; with no article the
                // views keep whatever they showed before.
                if (data.getArticle() != null) {
                    // Visit count text gets "人看过" appended, and the view is hidden when the raw
                    // count is null or empty, so an empty count never shows the suffix alone.
                    helper.setText(R.id.home_newart_name_tv, data.getArticle().getNickname())
                            .setText(R.id.home_newart_date_tv, DateUtils.formatDateTime(data.getArticle().getUpdatetime()))
                            .setText(R.id.home_newart_main_text_tv, data.getArticle().getMainText())
                            .setText(R.id.home_newart_comment_tv, data.getArticle().getCommentCount())
                            .setText(R.id.home_newart_visitcount_tv, data.getArticle().getVisitCount() + "人看过")
                            .setGone(R.id.home_newart_visitcount_tv, TextUtils.isEmpty(data.getArticle().getVisitCount()))
                            .setText(R.id.home_newart_likecount_tv, data.getArticle().getLikeCount());
                    GlideUtils.loadCircle(getContext(), helper.getView(R.id.home_newart_head_iv), data.getArticle().getAvatarUrl());
                    // The picture view is hidden when the image list is null or empty; otherwise
                    // only the first URL is loaded.
                    helper.setGone(R.id.home_newart_pic_iv, data.getArticle().getImgUrl() == null || data.getArticle().getImgUrl().isEmpty());
                    if (data.getArticle().getImgUrl() != null && data.getArticle().getImgUrl().size() > 0) {
                        GlideUtils.loadDefault(getContext(), helper.getView(R.id.home_newart_pic_iv), data.getArticle().getImgUrl().get(0));
                    }
                }
                break;
        }
    }
}
