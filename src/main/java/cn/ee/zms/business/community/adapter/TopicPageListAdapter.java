/*
 * Renders topic-detail content cards whose badge, label and like area depend on the card's type
 * string. convert first resets every view the type switch can change: label hidden, like count and
 * icon shown, unliked icon. The switch then overrides these defaults. Cover and avatar images are
 * loaded only when their URL differs from the one remembered in the ImageView's tag.
 */
package cn.ee.zms.business.community.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.TopicDetailBean;
import cn.ee.zms.utils.GlideUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TopicPageListAdapter extends BaseQuickAdapter<TopicDetailBean.CopiesBean, BaseViewHolder> {
    public TopicPageListAdapter(List<TopicDetailBean.CopiesBean> copiesBeans) {
        super(R.layout.item_community_recommend_list, copiesBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicDetailBean.CopiesBean item) {
        // This is the default like icon. Only the act type replaces it, and it is applied to the
        // view after the switch.
        Integer integer = R.mipmap.ic_like_unselect;
        // These visibilities are reset on every bind because holders are recycled. Otherwise a
        // label or like view hidden for an item or act card would stay that way on the next card.
        helper.setGone(R.id.flag_tv, true);
        helper.setGone(R.id.like_count_tv, false);
        helper.setGone(R.id.like_iv, false);
        helper.setText(R.id.like_count_tv, item.getLikeCount());
        helper.setVisible(R.id.select_content_tag_iv, "1".equals(item.getDelicateSts()));
        Integer flagId = null;
        // Unknown types, including image and shortVideo, keep all defaults and leave flagId null,
        // which hides the type badge below.
        if (!TextUtils.isEmpty(item.getType())) {
            switch (item.getType()) {
                case "image":
                    break;
                case "cookbook":
                    flagId = R.mipmap.ic_flag_menu;
                    break;
                case "video":
                    flagId = R.mipmap.ic_flag_video;
                    break;
                case "shortVideo":
                    break;
                // Item cards show a label and hide both the like count and the like icon.
                case "item":
                    helper.setGone(R.id.flag_tv, false);
                    helper.setText(R.id.flag_tv, "商品");
                    helper.setGone(R.id.like_count_tv, true);
                    helper.setGone(R.id.like_iv, true);
                    break;
                // Act cards show a label, replace the like count with fixed text and swap in an
                // edit icon. The like views stay visible.
                case "act":
                    helper.setGone(R.id.flag_tv, false);
                    helper.setText(R.id.flag_tv, "活动");

                    helper.setText(R.id.like_count_tv, "参与");
                    integer = R.mipmap.ic_edit_theme;
                    break;
            }
        }

        ((ImageView) helper.getView(R.id.like_iv)).setImageResource(integer);
        if (flagId != null) {
            helper.setGone(R.id.type_iv, false);
            Glide.with(getContext()).load(flagId).into((ImageView) helper.getView(R.id.type_iv));
        } else {
            helper.setGone(R.id.type_iv, true);
        }

        // The tag holds the last URL loaded into this view. A new holder has a null tag and always
        // loads; rebinding the same card after a scroll finds an equal tag and skips the reload.
        Object pictureObj = helper.getView(R.id.pic_iv).getTag();
        if (null == pictureObj || !pictureObj.equals(item.getImg())) {
            helper.getView(R.id.pic_iv).setTag(item.getImg());
            GlideUtils.loadDefault(getContext(), (ImageView) helper.getView(R.id.pic_iv),
                    (String) item.getImg());
        }

        Object headPictureObj = helper.getView(R.id.head_pic_iv).getTag();
        if (null == headPictureObj || !headPictureObj.equals(item.getAvatarUrl())) {
            helper.getView(R.id.head_pic_iv).setTag(item.getAvatarUrl());
            GlideUtils.loadCircle(getContext(), (ImageView) helper.getView(R.id.head_pic_iv),
                    item.getAvatarUrl());
        }

        // The description is hidden when the title is null or empty.
        helper.setText(R.id.desc_tv, item.getTitle())
                .setGone(R.id.desc_tv, TextUtils.isEmpty(item.getTitle()))
                .setText(R.id.user_name_tv, item.getNickName());

    }
}
