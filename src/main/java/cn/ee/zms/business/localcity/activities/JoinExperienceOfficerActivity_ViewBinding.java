/*
 * Binds the sign-up activity's nine view fields and wires three of them to the activity's
 * `onClick`. The one-argument constructor searches the window's decor view. `unbind` clears all
 * the fields, detaches the three listeners and fails if called twice.
 */
package cn.ee.zms.business.localcity.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class JoinExperienceOfficerActivity_ViewBinding implements Unbinder {
    private JoinExperienceOfficerActivity target;

    /**
     * These keep the three clickable views so `unbind` can detach their listeners after the target
     * fields are cleared.
     */
    private View view7f0a0269;
    private View view7f0a0515;
    private View view7f0a011e;

    public JoinExperienceOfficerActivity_ViewBinding(JoinExperienceOfficerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public JoinExperienceOfficerActivity_ViewBinding(final JoinExperienceOfficerActivity target, View source) {
        this.target = target;

        View view;
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
        // One lookup serves both the field and the click listener, and `castView` then checks that
        // the view is a `TextView`.
        view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onClick'");
        target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
        view7f0a0269 = view;
        // All three listeners pass the clicked view to `target.onClick`, which chooses the action
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
        target.codeLly = Utils.findRequiredViewAsType(source, R.id.code_lly, "field 'codeLly'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.sing_up_now_tv, "field 'singUpNowTv' and method 'onClick'");
        target.singUpNowTv = Utils.castView(view, R.id.sing_up_now_tv, "field 'singUpNowTv'", TextView.class);
        view7f0a0515 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onClick'");
        target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
        view7f0a011e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.formLly = Utils.findRequiredViewAsType(source, R.id.form_lly, "field 'formLly'", LinearLayout.class);
        target.defaultTv = Utils.findRequiredViewAsType(source, R.id.default_tv, "field 'defaultTv'", TextView.class);
    }

    @Override
    public void unbind() {
        JoinExperienceOfficerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing `target` first makes a second `unbind` call throw instead of running again.
        this.target = null;

        target.nameEt = null;
        target.phoneEt = null;
        target.getCodeTv = null;
        target.codeEt = null;
        target.codeLly = null;
        target.singUpNowTv = null;
        target.closeIv = null;
        target.formLly = null;
        target.defaultTv = null;

        // The listeners capture `target`, so they are removed here and the views no longer reach
        // the activity.
        view7f0a0269.setOnClickListener(null);
        view7f0a0269 = null;
        view7f0a0515.setOnClickListener(null);
        view7f0a0515 = null;
        view7f0a011e.setOnClickListener(null);
        view7f0a011e = null;
    }
}
