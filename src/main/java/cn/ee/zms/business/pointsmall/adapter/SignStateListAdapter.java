/*
 * Renders a strip of daily check-in cells, one per reward string, each with a day label and
 * connector lines, highlighting the days already signed.
 */
package cn.ee.zms.business.pointsmall.adapter;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cn.ee.zms.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SignStateListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Number of signed days; 0 or less means no cell is highlighted.
     */
    private int currentSignDay = 0;

    public SignStateListAdapter(List<String> data) {
        super(R.layout.item_sign_state_list, data);
    }

    /**
     * Takes effect only when rows are next bound, since the setter triggers no refresh itself.
     */
    public void setCurrentSignDay(int currentSignDay) {
        this.currentSignDay = currentSignDay;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView pointTv = helper.getView(R.id.point_tv);
        // With currentSignDay 3, positions 0, 1 and 2 satisfy position + 1 <= 3 and are selected;
        // the else branch resets recycled cells.
        if (currentSignDay > 0 && helper.getLayoutPosition() + 1 <= currentSignDay){
            pointTv.setSelected(true);
        }else {
            pointTv.setSelected(false);
        }
        helper.setVisible(R.id.lineEnd, helper.getLayoutPosition() != getData().size() - 1);
        helper.setVisible(R.id.lineStart, helper.getLayoutPosition() != 0);
        helper.setText(R.id.point_tv, "+" + item)
                .setText(R.id.day_tv, (helper.getLayoutPosition() + 1) + "天");
        // After the first layout, the height is set to the measured width so the point cell is square.
        pointTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pointTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = pointTv.getWidth();
                ViewGroup.LayoutParams layoutParams = pointTv.getLayoutParams();
                layoutParams.height = width;
                pointTv.setLayoutParams(layoutParams);
            }
        });
    }
}
