/*
 * Binds recipe step models to editable rows showing a step label, an optional picture and a
 * description field, with delete and touch-point views shown only while editing. Each bind also
 * writes a two-digit order string into the model at the row's position. Typing in the description
 * marks that model as modified and stores the new text. The previous watcher kept in the field's
 * tag is removed before the saved text is loaded, so loading it does not count as an edit.
 */
package cn.ee.zms.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.R;
import cn.ee.zms.model.local.AddRecipesStepModel;
import cn.ee.zms.utils.GlideUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class UGCAddStepListAdapter extends BaseQuickAdapter<AddRecipesStepModel, BaseViewHolder> {

    private boolean isEditing = false;
    private RecyclerView.ViewHolder viewHolder;

    public boolean isEditing() {
        return isEditing;
    }

    public void setEditing(boolean editing) {
        isEditing = editing;
        notifyDataSetChanged();
    }

    public RecyclerView.ViewHolder getViewHolder() {
        return viewHolder;
    }

    public UGCAddStepListAdapter(List<AddRecipesStepModel> data) {
        super(R.layout.item_ugc_add_step_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddRecipesStepModel item) {
        viewHolder = helper;
        // The label is "第N步" with N = position + 1; the preview view shows only with an image, the
        // default text only without one.
        helper.setText(R.id.item_step_tv, "第" + (helper.getLayoutPosition() + 1) + "步")
                .setGone(R.id.preview_iv, TextUtils.isEmpty(item.getImageSrc()))
                .setGone(R.id.item_delete_iv, !isEditing)
                .setGone(R.id.default_tv, !TextUtils.isEmpty(item.getImageSrc()))
                .setGone(R.id.item_touch_point_tv, !isEditing);

        if (!TextUtils.isEmpty(item.getImageSrc())) {
            GlideUtils.loadDefault(getContext(), helper.getView(R.id.step_pic_iv), item.getImageSrc());
        } else {
            // Clearing drops any picture a recycled row still held and cancels its pending load.
            Glide.with(getContext()).clear((ImageView) helper.getView(R.id.step_pic_iv));
        }

        EditText descEt = helper.getView(R.id.item_step_desc_et);
        // Positions 0 to 8 become "01" to "09"; from position 9 the plain number is used, so
        // position 9 gives "10".
        String stepStr = helper.getLayoutPosition() < 9 ? "0" + (helper.getLayoutPosition() + 1) : (helper.getLayoutPosition() + 1) + "";
        getData().get(helper.getLayoutPosition()).setOrderStr(stepStr);
        if (descEt.getTag() != null) {
            descEt.removeTextChangedListener((TextWatcher) descEt.getTag());
        }
        // Set while no watcher is attached, so the saved text does not mark the step modified.
        descEt.setText(item.getTextBody());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The modified flag is set even when the editable is null; the text is stored only
                // when it is not.
                getData().get(helper.getLayoutPosition()).setIstextBodyModify(true);
                if (s != null){
                    getData().get(helper.getLayoutPosition()).setTextBody(s.toString());
                }
            }
        };
        descEt.addTextChangedListener(textWatcher);
        descEt.setTag(textWatcher);
    }
}
