/*
 * Binds each recommendation card: a featured badge, a type-dependent flag, type icon and like
 * area, the main picture, the author avatar, the title and the nickname. Each bind first resets
 * the flag and like area to defaults so the type switch only overrides what differs. The picture's
 * height is clamped once into a range derived from its width. The picture and avatar use view tags
 * to skip reloading an unchanged address.
 */
package cn.ee.zms.business.community.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.response.RecommendListResp;
import cn.ee.zms.utils.GlideUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 广场-推介
 */

public class RecommendListAdapter extends BaseQuickAdapter<RecommendListResp.CommunityDataBean, BaseViewHolder> {
    private static final String TAG = "RecommendListAdapter";

    public RecommendListAdapter(List<RecommendListResp.CommunityDataBean> data) {
        super(R.layout.item_community_recommend_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendListResp.CommunityDataBean item) {
        //设置精品
        helper.setVisible(R.id.select_content_tag_iv, "1".equals(item.getDelicateSts()));

        int likeIconRes = R.mipmap.ic_like2;

        // The defaults are flag removed, and like count and like icon shown. This keeps a recycled
        // cell from an "item" card from leaving the like area hidden.
        helper.setGone(R.id.flag_tv, true);
        helper.setGone(R.id.like_count_tv, false);
        helper.setGone(R.id.like_iv, false);

        // A null or empty count shows "0"; the "act" branch then replaces this text with its own
        // label.
        helper.setText(R.id.like_count_tv, TextUtils.isEmpty(item.getLikeCount()) ? "0" : item.getLikeCount());

        Integer typeIv = null;
        // A null, empty or unlisted type keeps every default, and so do "shortVideo" and "image";
        // none of these get a type icon.
        if (!TextUtils.isEmpty(item.getType())) {
            switch (item.getType()) {
                case "shortVideo":
                    break;
                case "video":
                    typeIv = R.mipmap.ic_flag_video;
                    break;
                case "image":
                    break;
                case "cookbook":
                    typeIv = R.mipmap.ic_flag_menu;
                    break;
                case "item": //商品
                    helper.setGone(R.id.flag_tv, false).setText(R.id.flag_tv, "商品");

                    helper.setGone(R.id.like_count_tv, true).setGone(R.id.like_iv, true);
                    break;
                case "act":
                    helper.setGone(R.id.flag_tv, false).setText(R.id.flag_tv, "活动");
                    helper.setText(R.id.like_count_tv, "参与");

                    // Only "act" changes the like icon; every other type uses the default set
                    // above.
                    likeIconRes = R.mipmap.ic_edit_theme;
                    break;
            }
        }
        //点赞
        ImageView likeIv = helper.getView(R.id.like_iv);
        likeIv.setImageResource(likeIconRes);
        // The type icon is shown only for "video" and "cookbook"; every other case removes the
        // view from layout.
        if (typeIv != null) {
            helper.setGone(R.id.type_iv, false);
            Glide.with(getContext()).load(typeIv).into((ImageView) helper.getView(R.id.type_iv));
        } else {
            helper.setGone(R.id.type_iv, true);
        }

        //列表图片
        ImageView pic = helper.getView(R.id.pic_iv);

        Object oldImgUrl1 = helper.getView(R.id.pic_iv).getTag();
        // The listener is attached only while the picture is untagged, which is the cell's first
        // bind, so later binds keep the clamped height.
        if (oldImgUrl1 == null) {
            pic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    int ivHeight = pic.getHeight();
                    int ivWidth = pic.getWidth();

                    // The bounds are the width times the configured ratios, truncated to int. For
                    // example, if the ratios were 0.75 and 1.5, a width of 300 gives bounds of 225
                    // and 450. A measured height of 500 is then cut to 450, and 200 is raised to
                    // 225.
                    int minH = (int) (ivWidth * Config.RecommendList.ImgMinHWRatio);
                    int maxH = (int) (ivWidth * Config.RecommendList.ImgMaxHWRatio);

                    Logger.d(TAG + "---img------原始高度=" + ivHeight + "---iv 高度=" + ivHeight);
                    //调整显示图片高度
                    if (ivHeight < minH) {
                        ViewGroup.LayoutParams lp = pic.getLayoutParams();
                        lp.height = minH;
                        pic.setLayoutParams(lp);
                    } else if (ivHeight > maxH) {
                        ViewGroup.LayoutParams lp = pic.getLayoutParams();
                        lp.height = maxH;
                        pic.setLayoutParams(lp);
                    }
                    // The listener removes itself after the first layout pass, so the clamp runs
                    // once rather than on every later layout.
                    pic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }

        // The picture reloads only when the cell is untagged or the address has changed.
        if (oldImgUrl1 == null || !oldImgUrl1.equals(item.getImg())) {
            helper.getView(R.id.pic_iv).setTag(item.getImg());
            GlideUtils.loadDefault(getContext(), (ImageView) helper.getView(R.id.pic_iv), item.getImg());
        }

        Object oldAvatarUrl = helper.getView(R.id.head_pic_iv).getTag();
        if (oldAvatarUrl == null || !oldAvatarUrl.equals(item.getAvatarUrl())) {
            helper.getView(R.id.head_pic_iv).setTag(item.getAvatarUrl());
            GlideUtils.loadCircle(getContext(), (ImageView) helper.getView(R.id.head_pic_iv), item.getAvatarUrl());
        }
        // The description view is removed from layout when the title is empty.
        helper.setText(R.id.desc_tv, item.getTitle())
                .setGone(R.id.desc_tv, TextUtils.isEmpty(item.getTitle()))
                .setText(R.id.user_name_tv, item.getNickname());

    }
}
