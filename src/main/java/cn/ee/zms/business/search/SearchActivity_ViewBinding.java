/*
 * Connects SearchActivity's annotated fields and click handler to the views in its layout. The
 * constructor finds each required view under the given root and assigns it to the matching field.
 * For the three clickable views it also keeps the view and routes its clicks to target.onClick,
 * and unbind undoes all of this.
 */
package cn.ee.zms.business.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131363049;

  private View view2131362450;

  private View view2131362352;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing or the view
    // has a different type.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onClick'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    view2131363049 = view;
    // The debouncing listener drops rapid repeat clicks until the earlier click has been handled,
    // and then passes the clicked view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_delete_iv, "field 'historyDeleteIv' and method 'onClick'");
    target.historyDeleteIv = Utils.castView(view, R.id.history_delete_iv, "field 'historyDeleteIv'", ImageView.class);
    view2131362450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.historyTfl = Utils.findRequiredViewAsType(source, R.id.history_tfl, "field 'historyTfl'", TagFlowLayout.class);
    target.hotTfl = Utils.findRequiredViewAsType(source, R.id.hot_tfl, "field 'hotTfl'", TagFlowLayout.class);
    target.classificationTfl = Utils.findRequiredViewAsType(source, R.id.classification_tfl, "field 'classificationTfl'", TagFlowLayout.class);
    // finish_iv has no field of its own, so only the view is kept, so that its listener can be
    // cleared in unbind.
    view = Utils.findRequiredView(source, R.id.finish_iv, "method 'onClick'");
    view2131362352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws. Clearing target first marks the binding as used before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchTv = null;
    target.historyDeleteIv = null;
    target.historyTfl = null;
    target.hotTfl = null;
    target.classificationTfl = null;

    // Removing the listeners drops their references to the activity along with the cleared fields.
    view2131363049.setOnClickListener(null);
    view2131363049 = null;
    view2131362450.setOnClickListener(null);
    view2131362450 = null;
    view2131362352.setOnClickListener(null);
    view2131362352 = null;
  }
}
