/*
 * Shows "name-value" strings read-only in two text views, splitting them the same way as the
 * editable food list: empty, dashless or single-character entries show blank, a leading or
 * trailing dash leaves that side blank, and otherwise the first dash separates name from value.
 */
package cn.ee.zms.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import cn.ee.zms.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class UGCPreviewFoodListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UGCPreviewFoodListAdapter(List<String> data) {
        super(R.layout.item_ugc_preview_food_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView nameTv = helper.getView(R.id.name_tv);
        TextView value_tv = helper.getView(R.id.specs_tv);
        if(TextUtils.isEmpty(item) || !item.contains("-") || item.length()<=1){
            nameTv.setText("");
            value_tv.setText("");
            return;
        }
        if (item.startsWith("-")) {
            nameTv.setText("");
            value_tv.setText(item.substring(1));
        } else if (item.endsWith("-")) {
            nameTv.setText(item.substring(0, item.length() - 1));
            value_tv.setText("");
        } else {
            // Limit 2 keeps later dashes in the value: "a-b-c" shows "a" and "b-c".
            String[] values = item.split("-", 2);
            nameTv.setText(values[0]);
            value_tv.setText(values[1]);
        }
    }
}
