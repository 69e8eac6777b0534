/*
 * Binds the eight view fields of LoginActivity from a source view. Four of them are wired so that
 * a click calls the activity's onClick with the clicked view, and onClick then switches on its id.
 * The four clickable views are also kept in fields of their own, because unbind must remove their
 * listeners after the activity's fields are cleared. A lookup fails with an exception naming the
 * field and method when an id is missing from the layout.
 */
package cn.ee.zms.business.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View closeIvView;
  private View getCodeView;
  private View loginView;
  private View wechatView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // ButterKnife.bind runs after setContentView in onCreate, so the decor view already holds the
    // login layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onClick'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before they reach doClick, so a
    // quick double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_logo_iv, "field 'wechatLogoIv' and method 'onClick'");
    target.wechatLogoIv = Utils.castView(view, R.id.wechat_logo_iv, "field 'wechatLogoIv'", AppCompatImageView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.agreementTv = Utils.findRequiredViewAsType(source, R.id.agreement_tv, "field 'agreementTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIv = null;
    target.phoneEt = null;
    target.getCodeTv = null;
    target.codeEt = null;
    target.loginBtn = null;
    target.wechatLogoIv = null;
    target.agreementTv = null;
    target.checkBox = null;

    // Removing the listeners drops the activity reference that each anonymous listener holds
    // through target.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
  }
}
