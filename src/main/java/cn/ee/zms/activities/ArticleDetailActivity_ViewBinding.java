/*
 * Connects the views of an ArticleDetailActivity layout to the activity's fields, sends their
 * clicks to its onClick method, and undoes both on unbind. The constructor looks up each view by
 * id under a root view and stores it in the matching field on the target. For clickable views it
 * also keeps a private reference, so unbind can detach the listener later. Every listener is a
 * debouncing listener that passes the clicked view to target.onClick, so the activity tells
 * controls apart by view id. unbind may run only once; a second call throws IllegalStateException.
 */
package cn.ee.zms.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private ArticleDetailActivity target;

  /**
   * These references exist only for views that got a click listener. They let unbind clear each
   * listener, including on collect_lly, lock_lly and submit_comment_tv, which have no field on the
   * activity.
   */
  private View shareLlyView;
  private View artAuthorHeadIvView;
  private View artAuthorTvView;
  private View followBtnView;
  private View commentTvView;
  private View copyLlyView;
  private View sameGoodsLlyView;
  private View commentLlyView;
  private View collectLlyView;
  private View lockLlyView;
  private View submitCommentTvView;

  /**
   * Uses the window's decor view as the root, so every id must exist somewhere in the activity's
   * whole view hierarchy and the content view must already be set.
   */
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is missing under source, or the view is not of the expected
   * class, the Utils call throws instead of leaving the field null. The quoted description, such
   * as "field 'viewsTv'", only feeds that error message.
   */
  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.viewsTv = Utils.findRequiredViewAsType(source, R.id.views_tv, "field 'viewsTv'", TextView.class);
    target.collectionsIv = Utils.findRequiredViewAsType(source, R.id.collections_iv, "field 'collectionsIv'", ImageView.class);
    target.collectionsTv = Utils.findRequiredViewAsType(source, R.id.collections_tv, "field 'collectionsTv'", TextView.class);
    target.lockTv = Utils.findRequiredViewAsType(source, R.id.lock_tv, "field 'lockTv'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View. It is then
    // cast for the field, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.share_lly, "field 'shareLly' and method 'onClick'");
    target.shareLly = Utils.castView(view, R.id.share_lly, "field 'shareLly'", LinearLayout.class);
    shareLlyView = view;
    // The debouncing listener ignores a click that arrives before clicks have been re-enabled on
    // the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.art_author_head_iv, "field 'artAuthorHeadIv' and method 'onClick'");
    target.artAuthorHeadIv = Utils.castView(view, R.id.art_author_head_iv, "field 'artAuthorHeadIv'", CircleImageView.class);
    artAuthorHeadIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.art_author_tv, "field 'artAuthorTv' and method 'onClick'");
    target.artAuthorTv = Utils.castView(view, R.id.art_author_tv, "field 'artAuthorTv'", TextView.class);
    artAuthorTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'followBtn' and method 'onClick'");
    target.followBtn = Utils.castView(view, R.id.follow_btn, "field 'followBtn'", Button.class);
    followBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.totalCommentCountTv = Utils.findRequiredViewAsType(source, R.id.total_comment_count_tv, "field 'totalCommentCountTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'commentTv' and method 'onClick'");
    target.commentTv = Utils.castView(view, R.id.comment_tv, "field 'commentTv'", TextView.class);
    commentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_lly, "field 'copyLly' and method 'onClick'");
    target.copyLly = Utils.castView(view, R.id.copy_lly, "field 'copyLly'", LinearLayout.class);
    copyLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sameGoodsIv = Utils.findRequiredViewAsType(source, R.id.same_goods_iv, "field 'sameGoodsIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.same_goods_lly, "field 'sameGoodsLly' and method 'onClick'");
    target.sameGoodsLly = Utils.castView(view, R.id.same_goods_lly, "field 'sameGoodsLly'", LinearLayout.class);
    sameGoodsLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.comment_count_tv, "field 'commentCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_lly, "field 'commentLly' and method 'onClick'");
    target.commentLly = Utils.castView(view, R.id.comment_lly, "field 'commentLly'", LinearLayout.class);
    commentLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'", EditText.class);
    target.bottomCommentView = Utils.findRequiredViewAsType(source, R.id.bottom_comment_view, "field 'bottomCommentView'", CardView.class);
    // collect_lly, lock_lly and submit_comment_tv are bound for clicks only, so the private
    // reference is the only thing that keeps them for unbind.
    view = Utils.findRequiredView(source, R.id.collect_lly, "method 'onClick'");
    collectLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_lly, "method 'onClick'");
    lockLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_comment_tv, "method 'onClick'");
    submitCommentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target and clearing the field first makes any later call hit the exception below.
    ArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.nestedScrollView = null;
    target.videoPlayer = null;
    target.viewsTv = null;
    target.collectionsIv = null;
    target.collectionsTv = null;
    target.lockTv = null;
    target.shareLly = null;
    target.artAuthorHeadIv = null;
    target.artAuthorTv = null;
    target.followBtn = null;
    target.webview = null;
    target.totalCommentCountTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.commentTv = null;
    target.copyLly = null;
    target.sameGoodsIv = null;
    target.sameGoodsLly = null;
    target.commentCountTv = null;
    target.commentLly = null;
    target.commentEt = null;
    target.bottomCommentView = null;

    // Each listener captured the final target, so removing it cuts the view's path back to the
    // activity. The stored reference is nulled right after.
    shareLlyView.setOnClickListener(null);
    shareLlyView = null;
    artAuthorHeadIvView.setOnClickListener(null);
    artAuthorHeadIvView = null;
    artAuthorTvView.setOnClickListener(null);
    artAuthorTvView = null;
    followBtnView.setOnClickListener(null);
    followBtnView = null;
    commentTvView.setOnClickListener(null);
    commentTvView = null;
    copyLlyView.setOnClickListener(null);
    copyLlyView = null;
    sameGoodsLlyView.setOnClickListener(null);
    sameGoodsLlyView = null;
    commentLlyView.setOnClickListener(null);
    commentLlyView = null;
    collectLlyView.setOnClickListener(null);
    collectLlyView = null;
    lockLlyView.setOnClickListener(null);
    lockLlyView = null;
    submitCommentTvView.setOnClickListener(null);
    submitCommentTvView = null;
  }
}
