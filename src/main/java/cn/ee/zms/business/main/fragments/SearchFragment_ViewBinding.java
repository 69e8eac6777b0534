/*
 * Links SearchFragment's annotated fields to views found in the given layout and sends clicks on
 * the search button and the history delete icon to the fragment's onClick. The two clickable views
 * are kept in fields so that unbind can remove their listeners after it clears the fragment's view
 * fields.
 */
package cn.ee.zms.business.main.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View searchTvView;

  private View historyDeleteIvView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view has the wrong type.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onClick'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    // The debouncing listener drops rapid repeat clicks before passing the click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_delete_iv, "field 'historyDeleteIv' and method 'onClick'");
    target.historyDeleteIv = Utils.castView(view, R.id.history_delete_iv, "field 'historyDeleteIv'", ImageView.class);
    historyDeleteIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.historyTfl = Utils.findRequiredViewAsType(source, R.id.history_tfl, "field 'historyTfl'", TagFlowLayout.class);
    target.hotTfl = Utils.findRequiredViewAsType(source, R.id.hot_tfl, "field 'hotTfl'", TagFlowLayout.class);
    target.classificationTfl = Utils.findRequiredViewAsType(source, R.id.classification_tfl, "field 'classificationTfl'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // The target is cleared first, so a second unbind call fails here instead of clearing views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchTv = null;
    target.historyDeleteIv = null;
    target.historyTfl = null;
    target.hotTfl = null;
    target.classificationTfl = null;

    // Removing the listeners stops these views from holding on to the fragment after unbind.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    historyDeleteIvView.setOnClickListener(null);
    historyDeleteIvView = null;
  }
}
