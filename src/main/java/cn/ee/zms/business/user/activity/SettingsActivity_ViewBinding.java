/*
 * Binds the settings screen's views to fields of a SettingsActivity and sends their clicks to its
 * onClick method, then undoes all of that on unbind. The constructor looks up each view by id
 * under the source view, casts it into the matching activity field, keeps each clickable view in a
 * private field and attaches a debouncing listener. unbind clears the activity fields, detaches
 * those listeners and drops the stored views. The constructor must run before unbind, and unbind
 * can run only once per instance.
 */
package cn.ee.zms.business.user.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class SettingsActivity_ViewBinding  implements Unbinder {
    /**
     * The activity whose fields get filled; unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private SettingsActivity target;

    /**
     * These fields are kept only so unbind can reach the same views again; the activity fields
     * alone would miss tourist_tv, which gets a listener but no field.
     */
    private View view7f0a0622, view7f0a0627, view7f0a010c, view7f0a0217, view7f0a0310, view7f0a012d, view7f0a0556, view7f0a0380, view7f0a05dc;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content must already be
     * set; otherwise the required-view lookups find nothing and fail.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup fails at once when its id is absent under source, and the quoted
     * description names the field and method in the failure; every clickable view routes to the
     * same target.onClick, which must tell them apart by view id.
     */
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.user_agreement_lly, "field 'userAgreementLly' and method 'onClick'");
        target.userAgreementLly = Utils.castView(view, R.id.user_agreement_lly, "field 'userAgreementLly'", LinearLayout.class);
        view7f0a0622 = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a fast double tap on a row reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_privacy_lly, "field 'userPrivacyLly' and method 'onClick'");
        target.userPrivacyLly = Utils.castView(view, R.id.user_privacy_lly, "field 'userPrivacyLly'", LinearLayout.class);
        view7f0a0627 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_version_lly, "field 'checkVersionLly' and method 'onClick'");
        target.checkVersionLly = Utils.castView(view, R.id.check_version_lly, "field 'checkVersionLly'", LinearLayout.class);
        view7f0a010c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // versionTv is only displayed, so it gets a field but no listener and no stored view.
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.feedback_lly, "field 'feedbackLly' and method 'onClick'");
        target.feedbackLly = Utils.castView(view, R.id.feedback_lly, "field 'feedbackLly'", LinearLayout.class);
        view7f0a0217 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.invitation_code_lly, "field 'invitationCodeLly' and method 'onClick'");
        target.invitationCodeLly = Utils.castView(view, R.id.invitation_code_lly, "field 'invitationCodeLly'", LinearLayout.class);
        view7f0a0310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.college_ambassador_lly, "field 'collegeAmbassadorLly' and method 'onClick'");
        target.collegeAmbassadorLly = Utils.castView(view, R.id.college_ambassador_lly, "field 'collegeAmbassadorLly'", LinearLayout.class);
        view7f0a012d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_account_btn, "field 'switchAccountTv' and method 'onClick'");
        // The switch_account_btn view is cast to TextView for switchAccountTv, so binding fails if
        // the layout gives that id a view of another type.
        target.switchAccountTv = Utils.castView(view, R.id.switch_account_btn, "field 'switchAccountTv'", TextView.class);
        view7f0a0556 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.logout_tv, "field 'logoutTv' and method 'onClick'");
        target.logoutTv = Utils.castView(view, R.id.logout_tv, "field 'logoutTv'", TextView.class);
        view7f0a0380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only a listener is attached here; the activity has no field for this view, so unbind
        // clears just the stored reference and its listener.
        view = Utils.findRequiredView(source, R.id.tourist_tv, "method 'onClick'");
        view7f0a05dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local first lets the rest of the method still reach the activity after
        // this.target is cleared.
        SettingsActivity target = this.target;
        // A repeated unbind throws instead of silently doing nothing, because the stored views are
        // already null after the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the activity from holding on to views from a hierarchy it no
        // longer shows.
        target.userAgreementLly = null;
        target.userPrivacyLly = null;
        target.checkVersionLly = null;
        target.versionTv = null;
        target.feedbackLly = null;
        target.invitationCodeLly = null;
        target.collegeAmbassadorLly = null;
        target.switchAccountTv = null;
        target.logoutTv = null;

        // Clearing each listener drops the anonymous listener's reference to target, so the views
        // no longer keep the activity reachable; every stored view is non-null here once the
        // constructor has returned normally.
        view7f0a0622.setOnClickListener(null);
        view7f0a0622 = null;
        view7f0a0627.setOnClickListener(null);
        view7f0a0627 = null;
        view7f0a010c.setOnClickListener(null);
        view7f0a010c = null;
        view7f0a0217.setOnClickListener(null);
        view7f0a0217 = null;
        view7f0a0310.setOnClickListener(null);
        view7f0a0310 = null;
        view7f0a012d.setOnClickListener(null);
        view7f0a012d = null;
        view7f0a0556.setOnClickListener(null);
        view7f0a0556 = null;
        view7f0a0380.setOnClickListener(null);
        view7f0a0380 = null;
        view7f0a05dc.setOnClickListener(null);
        view7f0a05dc = null;
    }
}
