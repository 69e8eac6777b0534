/*
 * Binds reward point options into grid cells, showing each item's point count followed by "积分" and
 * colouring the cell by the item's selected flag. Selection is stored on the RewardPointBean items
 * themselves. convert only runs on bind, so after a flag changes the adapter has to be notified
 * before the colours update.
 */
package cn.ee.zms.business.share.adapter;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.ee.zms.R;
import cn.ee.zms.model.response.RewardPointBean;
import cn.ee.zms.utils.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 打赏积分选项列表（打赏弹窗中的网格），选中项高亮
 */
public class RewardPointListAdapter extends BaseQuickAdapter<RewardPointBean, BaseViewHolder> {

    public RewardPointListAdapter(List<RewardPointBean> data) {
        super(R.layout.item_reward_point_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardPointBean item) {
        TextView pointTv = helper.getView(R.id.point_tv);
        pointTv.setText(item.getPoint() + "积分");
        // 选中：主题色底白字；未选中：浅灰底黑字
        boolean selected = item.isSelected();
        // A new rounded GradientDrawable is built on every bind, with 5dp corners converted to
        // pixels. Recycled cells therefore never share a background or keep the previous item's
        // colour.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DisplayUtils.dp2px(getContext(), 5));
        bg.setColor(ContextCompat.getColor(getContext(), selected ? R.color.colorTheme : R.color.colorBg_f2f2f2));
        pointTv.setBackground(bg);
        pointTv.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.colorWhite : R.color.colorTextBlack));
    }
}
