/*
 * Shows a list of filter keys in which at most one key is selected. select rewrites the items'
 * flags and redraws the whole list, and convert copies each item's flag onto the selected state of
 * its text view.
 */
package cn.ee.zms.business.recipe.adapter;

import android.widget.TextView;

import cn.ee.zms.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 食谱筛选Adapter
 */
public class RecipeFilterListAdapter extends BaseQuickAdapter<RecipeFilterListAdapter.FilterBean, BaseViewHolder> {


    /**
     * Clears every other item and then toggles the tapped one, so tapping the selected item leaves
     * nothing selected. Example: with A selected in [A, B], select(0) clears both, while select(1)
     * leaves only B selected. position must be a valid index into getData().
     */
    public void select(int position) {
        for (int i = 0; i < getData().size(); i++) {
            if (i != position) {
                getData().get(i).setSelected(false);
            }
        }

        getData().get(position).setSelected(!getData().get(position).isSelected());

        notifyDataSetChanged();
    }

    public RecipeFilterListAdapter(List<FilterBean> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {

        helper.setText(R.id.item_tv, item.getKey());

        TextView textView = helper.getView(R.id.item_tv);

        textView.setSelected(item.isSelected());
    }


    /**
     * Holds a mutable key and selection flag; select changes these objects in place and does not
     * replace them.
     */
    public static class FilterBean{

        private String key;

        private boolean selected;


        public FilterBean(String key, boolean selected) {
            this.key = key;
            this.selected = selected;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
