/*
 * Binds an AssistanceActivity's layout: it looks up fifteen views into the activity's fields and
 * routes taps on three of them to the activity's single onClick handler. unbind later undoes both.
 * The constructor needs the activity's content to be in place already, because each lookup is
 * required and fails when its id is absent from the source view. The binding keeps its own
 * references to the clickable views, so unbind can still detach their listeners after it has
 * cleared the activity's fields.
 */
package cn.ee.zms.business.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.lihang.ShadowLayout;

public class AssistanceActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null is how a second unbind call is detected.
     */
    private AssistanceActivity target;

    /**
     * These clickable views are held apart from the activity fields so their listeners can be
     * removed in unbind. The back button has no activity field at all, so this is the only
     * reference to it.
     */
    private View actionTvView;
    private View getCodeTvView;
    private View backIvView;

    public AssistanceActivity_ViewBinding(AssistanceActivity target) {
        // The window's decor view is the search root, so any view anywhere in the activity's
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public AssistanceActivity_ViewBinding(final AssistanceActivity target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
        target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
        target.actionSly = Utils.findRequiredViewAsType(source, R.id.action_sly, "field 'actionSly'", ShadowLayout.class);
        // The view is fetched untyped first because it is used twice: it is cast into the field,
        // and it also gets the click listener. The description string names both uses for the
        // error message if the id is missing.
        View view = Utils.findRequiredView(source, R.id.action_tv, "field 'actionTv' and method 'onClick'");
        target.actionTv = Utils.castView(view, R.id.action_tv, "field 'actionTv'", TextView.class);
        actionTvView = view;
        // The debouncing listener drops rapid repeated taps, so a double tap does not run onClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onClick'");
        target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
        getCodeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
        target.agreementTv = Utils.findRequiredViewAsType(source, R.id.agreement_tv, "field 'agreementTv'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'checkBox'", CheckBox.class);
        target.phoneLly = Utils.findRequiredViewAsType(source, R.id.phone_lly, "field 'phoneLly'", LinearLayout.class);
        target.codeLly = Utils.findRequiredViewAsType(source, R.id.code_lly, "field 'codeLly'", LinearLayout.class);
        target.agreementLly = Utils.findRequiredViewAsType(source, R.id.agreement_lly, "field 'agreementLly'", LinearLayout.class);
        target.dataLly = Utils.findRequiredViewAsType(source, R.id.data_lly, "field 'dataLly'", LinearLayout.class);
        // Only the click handler is bound for the back button; the view is never cast or stored on
        // the activity.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AssistanceActivity target = this.target;
        // A second unbind call fails at once instead of running against a binding that has already
        // been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.avatarIv = null;
        target.nicknameTv = null;
        target.statusTv = null;
        target.actionSly = null;
        target.actionTv = null;
        target.phoneEt = null;
        target.getCodeTv = null;
        target.codeEt = null;
        target.agreementTv = null;
        target.checkBox = null;
        target.phoneLly = null;
        target.codeLly = null;
        target.agreementLly = null;
        target.dataLly = null;

        // Clearing the listeners drops the references to the activity that the anonymous listeners
        // hold through views that may outlive it.
        actionTvView.setOnClickListener(null);
        actionTvView = null;
        getCodeTvView.setOnClickListener(null);
        getCodeTvView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
    }
}
