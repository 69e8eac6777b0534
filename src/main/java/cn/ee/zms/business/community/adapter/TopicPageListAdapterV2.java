/*
 * Renders topic-page cards that show either one rounded cover or a two-image strip with a badge
 * counting the remaining images. The layout is chosen by parsing the card's image count string. As
 * in the other card adapter, each ImageView's tag stores its last loaded URL so a recycled holder
 * reloads only when the URL changes. The avatar, featured tag, title, certification and nickname
 * are set on every bind.
 */
package cn.ee.zms.business.community.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.TopicDetailBean;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.GlideUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TopicPageListAdapterV2 extends BaseQuickAdapter<TopicDetailBean.CopiesBean, BaseViewHolder> {

    public TopicPageListAdapterV2(List<TopicDetailBean.CopiesBean> recipeListCopiesBeans) {
        super(R.layout.item_topic_page_list, recipeListCopiesBeans);
    }


    @Override
    protected void convert(BaseViewHolder helper, TopicDetailBean.CopiesBean item) {
       /* 根据图片数量设置图片数量标识*/
        int count = 1;
        try {
            count = Integer.parseInt(item.getImgCount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Any value other than 1, including 0 or a negative number, takes the multi-image branch.
        if (count == 1) {
            helper.setGone(R.id.single_pic_iv, false);
            helper.setGone(R.id.multiple_img_lly, true);
            Object pictureObj = helper.getView(R.id.single_pic_iv).getTag();
            if (null == pictureObj || !pictureObj.equals(item.getImg())) {
                helper.getView(R.id.single_pic_iv).setTag(item.getImg());
                GlideUtils.loadRoundCorner(getContext(), (ImageView) helper.getView(R.id.single_pic_iv), (String) item.getImg(), 10);
            }
        } else {
            helper.setGone(R.id.single_pic_iv, true);
            // The strip is shown only when imgs has entries; the first slot always uses imgs[0].
            if (CommonUtils.listIsNotEmpty(item.getImgs())) {
                helper.setGone(R.id.multiple_img_lly, false);
                Object pictureObj = helper.getView(R.id.img1_iv).getTag();
                if (null == pictureObj || !pictureObj.equals(item.getImgs().get(0))) {
                    helper.getView(R.id.img1_iv).setTag(item.getImgs().get(0));
                    GlideUtils.loadRoundCorner(getContext(), (ImageView) helper.getView(R.id.img1_iv), (String) item.getImgs().get(0), 10);
                }
                if (item.getImgs().size() > 1) {
                    Object pictureObj1 = helper.getView(R.id.img2_iv).getTag();
                    if (null == pictureObj1 || !pictureObj1.equals(item.getImgs().get(1))) {
                        helper.getView(R.id.img2_iv).setTag(item.getImgs().get(1));
                        GlideUtils.loadRoundCorner(getContext(), (ImageView) helper.getView(R.id.img2_iv), item.getImgs().get(1), 10);
                    }
                } else {
                    helper.getView(R.id.img2_iv).setTag(null);
                    Glide.with(getContext()).clear((ImageView) helper.getView(R.id.img2_iv));
                }
                // The badge counts images beyond the first. For example, imgs of size 4 gives
                // "+3", and size 1 gives "+0".
                helper.setText(R.id.the_rest_count_tv, "+" + (item.getImgs().size() - 1));
            }
        }

        Object headPictureObj = helper.getView(R.id.avatar_iv).getTag();
        if (null == headPictureObj || !headPictureObj.equals(item.getAvatarUrl())) {
            helper.getView(R.id.avatar_iv).setTag(item.getAvatarUrl());
            GlideUtils.loadCircle(getContext(), (ImageView) helper.getView(R.id.avatar_iv), item.getAvatarUrl());
        }

        helper.setVisible(R.id.select_content_tag_iv, "1".equals(item.getDelicateSts()));

        helper.setText(R.id.title_tv, item.getTitle())
                .setText(R.id.certification_tv, item.getCertification())
                .setGone(R.id.certification_tv, TextUtils.isEmpty(item.getCertification()))
                .setText(R.id.username_tv, item.getNickName());


    }
}
