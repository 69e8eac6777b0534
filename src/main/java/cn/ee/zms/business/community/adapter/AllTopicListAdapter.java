/*
 * Binds each topic entry to a recycled cell that shows only its image, sized to a fixed square of
 * 117 dp. The image view's tag remembers which image address the cell already holds, so rebinding
 * the same address skips both resizing and reloading.
 */
package cn.ee.zms.business.community.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.TopicListBean;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 话题列表适配器
 */

public class AllTopicListAdapter extends BaseQuickAdapter<TopicListBean.BoardsBean.BodyBean.ObjsBean, BaseViewHolder> {
    public AllTopicListAdapter(List<TopicListBean.BoardsBean.BodyBean.ObjsBean> data) {
        super(R.layout.item_discovery_hot_h_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicListBean.BoardsBean.BodyBean.ObjsBean item) {
        Object oldImgUrl = helper.getView(R.id.pic_iv).getTag();
        // An untagged cell or a different address replaces the tag and triggers a fresh resize and
        // load; a matching tag leaves the current picture untouched.
        if (oldImgUrl == null || !oldImgUrl.equals(item.getImg())) {
            helper.getView(R.id.pic_iv).setTag(item.getImg());

            ImageView iv = helper.getView(R.id.pic_iv);
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            lp.width = DisplayUtils.dp2px(getContext(), 117f);
            lp.height = DisplayUtils.dp2px(getContext(), 117f);
            iv.setLayoutParams(lp);


            GlideUtils.loadDefault(getContext(), (ImageView) helper.getView(R.id.pic_iv), ((TopicListBean.BoardsBean.BodyBean.ObjsBean) item).getImg());
        }

    }
}
