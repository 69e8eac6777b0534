/*
 * Wires the recipe detail screen's views, including video player, web view, comment list, refresh
 * layout and banner, into fields of the activity and sends taps on fourteen of them to the
 * activity's one onClick. The constructor resolves each id under a root view and casts it to the
 * field type. Clickable views are also stored here and given a debouncing listener. unbind nulls
 * every assigned field and detaches every stored listener, and may run only once, since it uses
 * the cleared target as its guard.
 */
package cn.ee.zms.business.recipe;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.youth.banner.Banner;

public class RecipeDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the bindings; set to null by unbind, which then rejects further calls.
   */
  private RecipeDetailActivity target;

  /**
   * The ...ClickView fields hold the views that got click listeners, kept so unbind can remove
   * those listeners.
   */
  private View likeLlyClickView;

  private View shareLlyClickView;

  private View artAuthorHeadIvClickView;

  private View artAuthorTvClickView;

  private View followBtnClickView;

  private View rewardIvClickView;

  private View commentTvClickView;

  private View copyLlyClickView;

  private View cookingModeGifIvClickView;

  private View sameGoodsLlyClickView;

  private View commentLlyClickView;

  private View collectLlyClickView;

  private View lockLlyClickView;

  private View submitCommentTvClickView;

  public RecipeDetailActivity_ViewBinding(RecipeDetailActivity target) {
    // Uses the decor view as the search root, so the content layout must already be in place or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public RecipeDetailActivity_ViewBinding(final RecipeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step and is used for views that need a field
    // but no click handler; it throws if the id is missing or the type does not match.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.viewsTv = Utils.findRequiredViewAsType(source, R.id.views_tv, "field 'viewsTv'", TextView.class);
    target.collectionsIv = Utils.findRequiredViewAsType(source, R.id.collections_iv, "field 'collectionsIv'", ImageView.class);
    target.collectionsTv = Utils.findRequiredViewAsType(source, R.id.collections_tv, "field 'collectionsTv'", TextView.class);
    // For a clickable field, the view is found once, cast into the activity field, remembered for
    // unbind, and then given its listener, in that order.
    view = Utils.findRequiredView(source, R.id.like_lly, "field 'likeLly' and method 'onClick'");
    target.likeLly = Utils.castView(view, R.id.like_lly, "field 'likeLly'", LinearLayout.class);
    likeLlyClickView = view;
    // Every listener in this constructor forwards to the same onClick, which must switch on the
    // clicked view; the debouncing base class suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.likeIv = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'likeIv'", ImageView.class);
    target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'likeCountTv'", TextView.class);
    target.lockTv = Utils.findRequiredViewAsType(source, R.id.lock_tv, "field 'lockTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_lly, "field 'shareLly' and method 'onClick'");
    target.shareLly = Utils.castView(view, R.id.share_lly, "field 'shareLly'", LinearLayout.class);
    shareLlyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.art_author_head_iv, "field 'artAuthorHeadIv' and method 'onClick'");
    target.artAuthorHeadIv = Utils.castView(view, R.id.art_author_head_iv, "field 'artAuthorHeadIv'", AppCompatImageView.class);
    artAuthorHeadIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.art_author_tv, "field 'artAuthorTv' and method 'onClick'");
    target.artAuthorTv = Utils.castView(view, R.id.art_author_tv, "field 'artAuthorTv'", TextView.class);
    artAuthorTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'followBtn' and method 'onClick'");
    target.followBtn = Utils.castView(view, R.id.follow_btn, "field 'followBtn'", Button.class);
    followBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The web view and the plain view fields after it are assigned only, with no listener, so
    // unbind just nulls them.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.totalCommentCountTv = Utils.findRequiredViewAsType(source, R.id.total_comment_count_tv, "field 'totalCommentCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reward_iv, "field 'rewardIv' and method 'onClick'");
    target.rewardIv = Utils.castView(view, R.id.reward_iv, "field 'rewardIv'", ImageView.class);
    rewardIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The comment list and refresh layout are bound as separate fields; any coupling between them
    // is left to the activity.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'commentTv' and method 'onClick'");
    target.commentTv = Utils.castView(view, R.id.comment_tv, "field 'commentTv'", TextView.class);
    commentTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_lly, "field 'copyLly' and method 'onClick'");
    target.copyLly = Utils.castView(view, R.id.copy_lly, "field 'copyLly'", LinearLayout.class);
    copyLlyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.sameGoodsIv = Utils.findRequiredViewAsType(source, R.id.same_goods_iv, "field 'sameGoodsIv'", ImageView.class);
    // The clickable image view follows the same find, cast, store and listen steps, so onClick
    // receives it like the layout containers.
    view = Utils.findRequiredView(source, R.id.cooking_mode_gif_iv, "field 'cookingModeGifIv' and method 'onClick'");
    target.cookingModeGifIv = Utils.castView(view, R.id.cooking_mode_gif_iv, "field 'cookingModeGifIv'", ImageView.class);
    cookingModeGifIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.same_goods_lly, "field 'sameGoodsLly' and method 'onClick'");
    target.sameGoodsLly = Utils.castView(view, R.id.same_goods_lly, "field 'sameGoodsLly'", LinearLayout.class);
    sameGoodsLlyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.comment_count_tv, "field 'commentCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_lly, "field 'commentLly' and method 'onClick'");
    target.commentLly = Utils.castView(view, R.id.comment_lly, "field 'commentLly'", LinearLayout.class);
    commentLlyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'", EditText.class);
    target.bottomCommentView = Utils.findRequiredViewAsType(source, R.id.bottom_comment_view, "field 'bottomCommentView'", CardView.class);
    // The banner type comes from a third-party library; the cast checks only that the view found
    // under this id is a Banner.
    target.sameGoodBanner = Utils.findRequiredViewAsType(source, R.id.same_good_banner, "field 'sameGoodBanner'", Banner.class);
    target.sameGoodRly = Utils.findRequiredViewAsType(source, R.id.same_good_rly, "field 'sameGoodRly'", RelativeLayout.class);
    target.guessYouLikeRly = Utils.findRequiredViewAsType(source, R.id.guess_you_like_rly, "field 'guessYouLikeRly'", RelativeLayout.class);
    target.guessYouLikeRv = Utils.findRequiredViewAsType(source, R.id.guess_you_like_rv, "field 'guessYouLikeRv'", RecyclerView.class);
    // This view gets a click handler but is not assigned to any activity field, so unbind removes
    // its listener without nulling an activity field for it.
    view = Utils.findRequiredView(source, R.id.collect_lly, "method 'onClick'");
    collectLlyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_lly, "method 'onClick'");
    lockLlyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The last three lookups use a description that names only the method, because none of them
    // fills a field; a missing id still throws.
    view = Utils.findRequiredView(source, R.id.submit_comment_tv, "method 'onClick'");
    submitCommentTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RecipeDetailActivity target = this.target;
    // The guard makes a second unbind fail fast instead of hitting null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here, 31 in all; a field added above also
    // needs a line here, or the activity keeps holding that view after unbinding.
    target.nestedScrollView = null;
    target.videoPlayer = null;
    target.viewsTv = null;
    target.collectionsIv = null;
    target.collectionsTv = null;
    target.likeLly = null;
    target.likeIv = null;
    target.likeCountTv = null;
    target.lockTv = null;
    target.shareLly = null;
    target.artAuthorHeadIv = null;
    target.artAuthorTv = null;
    target.followBtn = null;
    target.webview = null;
    target.totalCommentCountTv = null;
    target.rewardIv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.commentTv = null;
    target.copyLly = null;
    target.sameGoodsIv = null;
    target.cookingModeGifIv = null;
    target.sameGoodsLly = null;
    target.commentCountTv = null;
    target.commentLly = null;
    target.commentEt = null;
    target.bottomCommentView = null;
    target.sameGoodBanner = null;
    target.sameGoodRly = null;
    target.guessYouLikeRly = null;
    target.guessYouLikeRv = null;

    // Detaching listeners drops the views' references to the activity captured by the anonymous
    // classes.
    likeLlyClickView.setOnClickListener(null);
    likeLlyClickView = null;
    shareLlyClickView.setOnClickListener(null);
    shareLlyClickView = null;
    artAuthorHeadIvClickView.setOnClickListener(null);
    artAuthorHeadIvClickView = null;
    artAuthorTvClickView.setOnClickListener(null);
    artAuthorTvClickView = null;
    followBtnClickView.setOnClickListener(null);
    followBtnClickView = null;
    rewardIvClickView.setOnClickListener(null);
    rewardIvClickView = null;
    commentTvClickView.setOnClickListener(null);
    commentTvClickView = null;
    copyLlyClickView.setOnClickListener(null);
    copyLlyClickView = null;
    cookingModeGifIvClickView.setOnClickListener(null);
    cookingModeGifIvClickView = null;
    sameGoodsLlyClickView.setOnClickListener(null);
    sameGoodsLlyClickView = null;
    commentLlyClickView.setOnClickListener(null);
    commentLlyClickView = null;
    // Three views carry only listeners, with no activity field, so they are cleared only in this
    // section.
    collectLlyClickView.setOnClickListener(null);
    collectLlyClickView = null;
    lockLlyClickView.setOnClickListener(null);
    lockLlyClickView = null;
    submitCommentTvClickView.setOnClickListener(null);
    submitCommentTvClickView = null;
  }
}
