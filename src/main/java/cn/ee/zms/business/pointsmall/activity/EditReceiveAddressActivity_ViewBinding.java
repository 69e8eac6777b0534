/*
 * Connects EditReceiveAddressActivity's annotated fields to views in its layout, and routes taps
 * on the region text and the save button to its onClick. The one-argument constructor looks views
 * up under the window's decor view. Each lookup requires the view to exist with the expected type.
 * unbind reverses all of this and may run only once per binding.
 */
package cn.ee.zms.business.pointsmall.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class EditReceiveAddressActivity_ViewBinding implements Unbinder {
    private EditReceiveAddressActivity target;

    /**
     * Kept so unbind can detach the region text's click listener.
     */
    private View view2131362068;

    /**
     * Kept so unbind can detach the save button's click listener.
     */
    private View view2131363021;

    public EditReceiveAddressActivity_ViewBinding(EditReceiveAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditReceiveAddressActivity_ViewBinding(final EditReceiveAddressActivity target,
            View source) {
        this.target = target;

        View view;
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
        // The same view object both fills the field and receives the listener.
        view = Utils.findRequiredView(source, R.id.choose_address_tv, "field 'chooseAddressTv' and method 'onClick'");
        target.chooseAddressTv = Utils.castView(view, R.id.choose_address_tv, "field 'chooseAddressTv'", TextView.class);
        view2131362068 = view;
        // DebouncingOnClickListener helps avoid firing onClick twice from a rapid double tap, such
        // as two quick presses on save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.detailAddrEt = Utils.findRequiredViewAsType(source, R.id.detail_addr_et, "field 'detailAddrEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onClick'");
        target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
        view2131363021 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        EditReceiveAddressActivity target = this.target;
        // A second call fails fast instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameEt = null;
        target.phoneEt = null;
        target.chooseAddressTv = null;
        target.detailAddrEt = null;
        target.saveBtn = null;

        // Clearing the listeners drops the anonymous classes' references to the activity.
        view2131362068.setOnClickListener(null);
        view2131362068 = null;
        view2131363021.setOnClickListener(null);
        view2131363021 = null;
    }
}
