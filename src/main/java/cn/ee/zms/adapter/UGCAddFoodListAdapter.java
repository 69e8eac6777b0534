/*
 * Binds a list of "name-value" strings to rows with two edit fields, splitting each string into
 * the fields and writing every edit back to the same list slot as name + "-" + value. An editing
 * flag shows or hides each row's delete icon and touch point, and changing it rebinds every row.
 * On each bind, the watchers stored in the fields' tags are first detached and new ones attached,
 * so a recycled row writes only to the position it now shows.
 */
package cn.ee.zms.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class UGCAddFoodListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Read during binding, so rows pick up a change only when rebound.
     */
    private boolean isEditing = false;
    /**
     * Holds whichever holder was bound most recently.
     */
    private RecyclerView.ViewHolder viewHolder;
    /**
     * Shared by both watchers of every row; they hold the parts of the last edited entry.
     */
    String key="";
    String value="";

    public boolean isEditing() {
        return isEditing;
    }

    public void setEditing(boolean editing) {
        isEditing = editing;
        // Rebinds all rows so the delete and touch-point views follow the new flag.
        notifyDataSetChanged();
    }

    public RecyclerView.ViewHolder getViewHolder() {
        return viewHolder;
    }

    public UGCAddFoodListAdapter(List<String> data) {
        super(R.layout.item_ugc_add_food_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        viewHolder = helper;
        // Both views are hidden when not editing and shown while editing.
        helper.setGone(R.id.item_delete_iv, !isEditing)
                .setGone(R.id.item_touch_point_tv, !isEditing);

        EditText nameEt = helper.getView(R.id.name_et);
        // The tag holds the watcher from this view's previous bind; removing it stops edits from
        // also writing to the old position.
        if (nameEt.getTag() != null) {
            nameEt.removeTextChangedListener((TextWatcher) nameEt.getTag());
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                key=s.toString();
                value=((EditText) helper.getView(R.id.value_et)).getText().toString();
                // The position is read at edit time, so typing "salt" with "5g" in the other field
                // stores "salt-5g" at the row's current slot.
                getData().set(helper.getLayoutPosition(),key+"-"+value);
            }
        };
        // The watchers are attached before the texts below are set, so those setText calls also
        // run them and store the fields' combined text at this position.
        nameEt.addTextChangedListener(textWatcher);
        nameEt.setTag(textWatcher);

        EditText valueEt = helper.getView(R.id.value_et);
        if (valueEt.getTag() != null) {
            valueEt.removeTextChangedListener((TextWatcher) valueEt.getTag());
        }
        TextWatcher textWatcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                value=s.toString();
                key=nameEt.getText().toString();
                getData().set(helper.getLayoutPosition(),key+"-"+value);
            }
        };
        valueEt.addTextChangedListener(textWatcher1);
        valueEt.setTag(textWatcher1);

        // An entry must contain a dash and be longer than one character; "", "salt" and "-" all
        // clear both fields.
        if(TextUtils.isEmpty(item) || !item.contains("-") || item.length()<=1){
            nameEt.setText("");
            valueEt.setText("");
            return;
        }
        // "-5g" gives an empty name and value "5g".
        if (item.startsWith("-")) {
            nameEt.setText("");
            valueEt.setText(item.substring(1));
        } else if (item.endsWith("-")) {
            nameEt.setText(item.substring(0, item.length() - 1));
            valueEt.setText("");
        } else {
            // Limit 2 splits only at the first dash, so "a-b-c" gives name "a" and value "b-c".
            String[] values = item.split("-", 2);
            nameEt.setText(values[0]);
            valueEt.setText(values[1]);
        }
    }
}
