/*
 * Lists share drafts in item_draft_list. Each row shows the main text and the formatted update
 * time, plus a thumbnail of the first image when the draft has any images.
 */
package cn.ee.zms.business.user.adapter;

import cn.ee.zms.R;
import cn.ee.zms.model.response.ShareDraftListBean;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DateUtils;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DraftListAdapter extends BaseQuickAdapter<ShareDraftListBean.CopiesBean, BaseViewHolder> {

    public DraftListAdapter(List<ShareDraftListBean.CopiesBean> data) {
        super(R.layout.item_draft_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShareDraftListBean.CopiesBean item) {
        holder.setText(R.id.title_tv, item.getMainText())
                .setText(R.id.time_tv, DateUtils.formatDateTime(item.getUpdatetime()))
        ;
        // Visibility is set in both branches because rows are recycled. A draft without images
        // must hide a picture view that an earlier draft left visible.
        if (CommonUtils.listIsNotEmpty(item.getImgUrl())) {
            holder.setGone(R.id.pic_iv, false);
            GlideUtils.loadDefault(getContext(), holder.getView(R.id.pic_iv), item.getImgUrl().get(0));
        } else {
            holder.setGone(R.id.pic_iv, true);
        }
    }

    /**
     * Only delegates to the base class; no per-row cleanup happens here.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
