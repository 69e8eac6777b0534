/*
 * Connects a PointsMallActivity to its layout: the constructor looks up each view by resource id
 * inside a root view and assigns it to the matching activity field. For seven clickable views it
 * also installs a debouncing listener that forwards to the activity's single onClick. Those
 * clickable views are kept in fields of this object so unbind can later detach their listeners and
 * clear every activity field. The constructor must run after the activity's content is set, and
 * unbind may run only once per instance.
 */
package cn.ee.zms.business.pointsmall.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;
import cn.ee.zms.widget.CustomTextView;

import com.lihang.ShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PointsMallActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private PointsMallActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; each is assigned once in the
   * constructor.
   */
  private View detailRuleTvView;
  private View signNowTvView;
  private View moreTaskLlyView;
  private View exchangeDetailTvView;
  private View exchangeLikeCounTvView;
  private View integralDetailTvView;
  private View timeFarmBtnView;

  /**
   * Uses the window's decor view as the lookup root, so the whole activity hierarchy is searched,
   * which needs the content view to be inflated already.
   */
  public PointsMallActivity_ViewBinding(PointsMallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it and calls its onClick.
   */
  public PointsMallActivity_ViewBinding(final PointsMallActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers fail with an exception naming the quoted field when the id is
    // absent, and the typed variants also check the view's class, so a layout change that drops or
    // retypes a view fails here rather than later.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // One reused local holds each clickable view so it can be cast into the activity field and
    // also stored for listener removal.
    view = Utils.findRequiredView(source, R.id.detail_rule_tv, "field 'detailRuleTv' and method 'onClick'");
    target.detailRuleTv = Utils.castView(view, R.id.detail_rule_tv, "field 'detailRuleTv'", TextView.class);
    detailRuleTvView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending;
    // all seven listeners pass the clicked view, so the activity's onClick must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.totalPointTv = Utils.findRequiredViewAsType(source, R.id.total_point_tv, "field 'totalPointTv'", TextView.class);
    target.exchangeRv = Utils.findRequiredViewAsType(source, R.id.exchange_rv, "field 'exchangeRv'", RecyclerView.class);
    target.signStateTv = Utils.findRequiredViewAsType(source, R.id.sign_state_tv, "field 'signStateTv'", TextView.class);
    target.signStateRv = Utils.findRequiredViewAsType(source, R.id.sign_state_rv, "field 'signStateRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sign_now_tv, "field 'signNowTv' and method 'onClick'");
    target.signNowTv = Utils.castView(view, R.id.sign_now_tv, "field 'signNowTv'", TextView.class);
    signNowTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.taskTitleTv = Utils.findRequiredViewAsType(source, R.id.task_list_title_tv, "field 'taskTitleTv'", TextView.class);
    target.taskListSly = Utils.findRequiredViewAsType(source, R.id.task_list_sly, "field 'taskListSly'", ShadowLayout.class);
    target.taskRv = Utils.findRequiredViewAsType(source, R.id.task_rv, "field 'taskRv'", RecyclerView.class);
    // moreTaskLine is bound as a plain View, so no type check applies.
    target.moreTaskLine = Utils.findRequiredView(source, R.id.more_task_line, "field 'moreTaskLine'");
    view = Utils.findRequiredView(source, R.id.more_task_lly, "field 'moreTaskLly' and method 'onClick'");
    target.moreTaskLly = Utils.castView(view, R.id.more_task_lly, "field 'moreTaskLly'", LinearLayout.class);
    moreTaskLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_detail_tv, "field 'exchangeDetailTv' and method 'onClick'");
    target.exchangeDetailTv = Utils.castView(view, R.id.exchange_detail_tv, "field 'exchangeDetailTv'", CustomTextView.class);
    exchangeDetailTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'likeCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exchange_like_count_tv, "field 'exchangeLikeCounTv' and method 'onClick'");
    target.exchangeLikeCounTv = Utils.castView(view, R.id.exchange_like_count_tv, "field 'exchangeLikeCounTv'", TextView.class);
    exchangeLikeCounTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.exchangeRatioTv = Utils.findRequiredViewAsType(source, R.id.exchange_ratio_tv, "field 'exchangeRatioTv'", TextView.class);
    // This view and the next get only a click handler and no activity field, so this object's
    // fields are their only reference here.
    view = Utils.findRequiredView(source, R.id.integral_detail_tv, "method 'onClick'");
    integralDetailTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_farm_btn, "method 'onClick'");
    timeFarmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing this.target first makes a second call throw instead of running twice; afterwards the
   * activity's view fields are null, so code running after unbind must not use them.
   */
  @Override
  public void unbind() {
    PointsMallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.detailRuleTv = null;
    target.totalPointTv = null;
    target.exchangeRv = null;
    target.signStateTv = null;
    target.signStateRv = null;
    target.signNowTv = null;
    target.taskTitleTv = null;
    target.taskListSly = null;
    target.taskRv = null;
    target.moreTaskLine = null;
    target.moreTaskLly = null;
    target.exchangeDetailTv = null;
    target.likeCountTv = null;
    target.exchangeLikeCounTv = null;
    target.exchangeRatioTv = null;

    // Removing the listeners drops the anonymous objects that capture the activity, so the views
    // no longer reach it through click handlers.
    detailRuleTvView.setOnClickListener(null);
    detailRuleTvView = null;
    signNowTvView.setOnClickListener(null);
    signNowTvView = null;
    moreTaskLlyView.setOnClickListener(null);
    moreTaskLlyView = null;
    exchangeDetailTvView.setOnClickListener(null);
    exchangeDetailTvView = null;
    exchangeLikeCounTvView.setOnClickListener(null);
    exchangeLikeCounTvView = null;
    integralDetailTvView.setOnClickListener(null);
    integralDetailTvView = null;
    timeFarmBtnView.setOnClickListener(null);
    timeFarmBtnView = null;
  }
}
