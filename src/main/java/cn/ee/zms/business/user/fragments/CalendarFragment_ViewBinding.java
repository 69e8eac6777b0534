/*
 * Connects CalendarFragment's annotated fields and onClick handler to its layout. The constructor
 * looks up each required view, casts it into the fragment's field and attaches debouncing click
 * listeners. These send the previous arrow, next arrow and login button to the fragment's onClick.
 * unbind clears the same fields and listeners so the fragment no longer holds the views.
 */
package cn.ee.zms.business.user.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

public class CalendarFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private CalendarFragment target;

  /**
   * The three click targets are kept so unbind can detach their listeners.
   */
  private View lastIvView;
  private View nextIvView;
  private View loginBtnView;

  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when a required view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.last_iv, "field 'lastIv' and method 'onClick'");
    target.lastIv = Utils.castView(view, R.id.last_iv, "field 'lastIv'", ImageView.class);
    lastIvView = view;
    // Debouncing drops further taps that arrive until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.curDateTv = Utils.findRequiredViewAsType(source, R.id.cur_date_tv, "field 'curDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_iv, "field 'nextIv' and method 'onClick'");
    target.nextIv = Utils.castView(view, R.id.next_iv, "field 'nextIv'", ImageView.class);
    nextIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.calendarRv = Utils.findRequiredViewAsType(source, R.id.calendar_rv, "field 'calendarRv'", RecyclerView.class);
    target.loginLly = Utils.findRequiredViewAsType(source, R.id.login_lly, "field 'loginLly'", LinearLayout.class);
    // The login button has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can run only once: a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastIv = null;
    target.curDateTv = null;
    target.nextIv = null;
    target.calendarRv = null;
    target.loginLly = null;

    // Removing the listeners drops their captured reference to the fragment as well as the view
    // references.
    lastIvView.setOnClickListener(null);
    lastIvView = null;
    nextIvView.setOnClickListener(null);
    nextIvView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
