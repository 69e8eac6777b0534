/*
 * Binds merchant ranking rows: an optional rank badge, the merchant image, name, address with
 * distance, hot value and a task line. The showRank flag, fixed at construction, decides whether
 * badges appear; badge text and background come from the row's layout position.
 */
package cn.ee.zms.business.localcity.adapter;

import android.text.TextUtils;

import cn.ee.zms.R;
import cn.ee.zms.model.response.MerchantRankListBean;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MerchantRankingListAdapter extends BaseQuickAdapter<MerchantRankListBean, BaseViewHolder> {

    /**
     * Set once in the constructor; false hides the rank badge on every row.
     */
    private boolean showRank ;

    public MerchantRankingListAdapter(boolean showRank, List<MerchantRankListBean> data) {
        super(R.layout.item_merchant_ranking_list, data);
        this.showRank = showRank;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MerchantRankListBean item) {
        if (showRank){
            // Positions below 4 get the theme badge background, the rest the gray one.
            if (baseViewHolder.getLayoutPosition() < 4) {
                baseViewHolder.setGone(R.id.rank_tv, false);
                baseViewHolder.setBackgroundResource(R.id.rank_tv, R.mipmap.ic_rank_theme);
                baseViewHolder.setText(R.id.rank_tv, "TOP\n0" + baseViewHolder.getLayoutPosition());
            } else {
                baseViewHolder.setGone(R.id.rank_tv, false);
                baseViewHolder.setBackgroundResource(R.id.rank_tv, R.mipmap.ic_rank_gray);
                // Single-digit positions get a leading zero: position 7 shows "TOP\n07", position
                // 12 shows "TOP\n12".
                if (baseViewHolder.getLayoutPosition() < 10) {
                    baseViewHolder.setText(R.id.rank_tv, "TOP\n0" + baseViewHolder.getLayoutPosition());
                } else {
                    baseViewHolder.setText(R.id.rank_tv, "TOP\n" + baseViewHolder.getLayoutPosition());
                }
            }
        } else {
            baseViewHolder.setGone(R.id.rank_tv, true);
        }
        // The view's tag holds the last image URL loaded into it, so binding the same URL again
        // skips a new load; a null URL leaves the tag null and so loads on every bind.
        Object tag = baseViewHolder.getView(R.id.pic_iv).getTag();
        if (tag == null || !tag.equals(item.getImg())){
            baseViewHolder.getView(R.id.pic_iv).setTag(item.getImg());
            GlideUtils.loadDefault(getContext(), baseViewHolder.getView(R.id.pic_iv), item.getImg());
        }
        // The task block is hidden when the task info is null or empty.
        baseViewHolder
                .setText(R.id.merchant_name_tv, item.getName())
                .setText(R.id.desc_tv, item.getAddress()+"  "+item.getDistance())
                .setText(R.id.hot_value_tv, item.getHot())
                .setGone(R.id.task_desc_rly, TextUtils.isEmpty(item.getTaskinfo()))
                .setText(R.id.task_tv, item.getTaskinfo());
    }

}
