/*
 * Connects ConfirmOrderActivity's annotated fields to views found by id under a root view, and
 * routes clicks on the edit-address icon, the confirm button and the picture icon to the
 * activity's onClick. The one-argument constructor uses the window's decor view as that root.
 * unbind reverses this by clearing the target's view fields and removing the three click
 * listeners, and a second call throws.
 */
package cn.ee.zms.business.pointsmall.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.lihang.ShadowLayout;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already released.
   */
  private ConfirmOrderActivity target;

  /**
   * Kept so unbind can remove the edit-address click listener; view7f0a013a and view7f0a0074 do
   * the same for the confirm button and picture icon.
   */
  private View view7f0a01be;

  private View view7f0a013a;

  private View view7f0a0074;

  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup rejects a missing id or a wrong view type, and the quoted text names
    // the field in the error, so the layout must contain all these ids.
    target.addAddrSly = Utils.findRequiredViewAsType(source, R.id.add_addr_sly, "field 'addAddrSly'", ShadowLayout.class);
    target.addrSly = Utils.findRequiredViewAsType(source, R.id.addr_sly, "field 'addrSly'", ShadowLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.addrTv = Utils.findRequiredViewAsType(source, R.id.addr_tv, "field 'addrTv'", TextView.class);
    // Clickable views are found once, kept in a field for unbind, then cast and assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.edit_addr_iv, "field 'editAddrIv' and method 'onClick'");
    target.editAddrIv = Utils.castView(view, R.id.edit_addr_iv, "field 'editAddrIv'", ImageView.class);
    view7f0a01be = view;
    // DebouncingOnClickListener filters rapid repeated clicks and passes the rest to the
    // activity's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commodityImgUrlIv = Utils.findRequiredViewAsType(source, R.id.commodity_img_url_iv, "field 'commodityImgUrlIv'", ImageView.class);
    target.commodityTitleTv = Utils.findRequiredViewAsType(source, R.id.commodity_title_tv, "field 'commodityTitleTv'", TextView.class);
    target.consumePointsTv = Utils.findRequiredViewAsType(source, R.id.consume_points_tv, "field 'consumePointsTv'", TextView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    view7f0a013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_pic_iv, "field 'addPicIv' and method 'onClick'");
    target.addPicIv = Utils.castView(view, R.id.add_pic_iv, "field 'addPicIv'", ImageView.class);
    view7f0a0074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.picSly = Utils.findRequiredViewAsType(source, R.id.pic_sly, "field 'picSly'", ShadowLayout.class);
  }

  @Override
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // Guards against a second unbind, which throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references once it is destroyed.
    target.addAddrSly = null;
    target.addrSly = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.addrTv = null;
    target.editAddrIv = null;
    target.commodityImgUrlIv = null;
    target.commodityTitleTv = null;
    target.consumePointsTv = null;
    target.remarkEt = null;
    target.confirmBtn = null;
    target.addPicIv = null;
    target.picSly = null;

    // Removing the listeners stops the kept views from calling back into the activity.
    view7f0a01be.setOnClickListener(null);
    view7f0a01be = null;
    view7f0a013a.setOnClickListener(null);
    view7f0a013a = null;
    view7f0a0074.setOnClickListener(null);
    view7f0a0074 = null;
  }
}
