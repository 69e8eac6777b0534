/*
 * Binds thirty views of the ShareDetailActivity layout to the activity's fields and routes clicks
 * from fifteen views to the activity's one onClick(View). Each clickable view follows the same
 * sequence: a required lookup, a type-checked cast into the activity field, a copy into a private
 * field here, and then a debounced listener. menu_iv is the exception, since it gets only a
 * listener and no activity field. unbind() clears every activity field and removes all fifteen
 * listeners, and it may run only once.
 */
package cn.ee.zms.business.share.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;
import cn.ee.zms.widget.CustomTopicEditText;
import cn.ee.zms.widget.MultiPersonAvatarView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.youth.banner.Banner;

public class ShareDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(); the null check in unbind() relies on this to
   * reject a second call.
   */
  private ShareDetailActivity target;

  /**
   * Fifteen View fields follow, one per click target. Each exists only so unbind() can detach that
   * view's listener. Most mirror an activity field, but menuIvView does not.
   */
  private View selectTagIvView;

  private View rewardIvView;

  private View commentTvView;

  private View commentLlyView;

  private View likeLlyView;

  private View submitCommentTvView;

  private View headPicIvView;

  private View userNameTvView;

  private View levelTvView;

  private View backView;

  private View menuNameRlyView;

  private View locationRlyView;

  private View likesAvatarWrapperView;

  private View likeCountTv2View;

  private View menuIvView;

  public ShareDetailActivity_ViewBinding(ShareDetailActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity or
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ShareDetailActivity_ViewBinding(final ShareDetailActivity target, View source) {
    this.target = target;

    // Reused for each click target in turn; the value stored in the matching private field is the
    // one unbind() later clears.
    View view;
    target.videoPlayerRly = Utils.findRequiredViewAsType(source, R.id.video_player_rly, "field 'videoPlayerRly'", RelativeLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.liveCountTv = Utils.findRequiredViewAsType(source, R.id.live_count_tv, "field 'liveCountTv'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // The id selected_content_tag_iv is bound to the field selectTagIv. Ids and field names differ
    // here, so search by id when changing the layout.
    view = Utils.findRequiredView(source, R.id.selected_content_tag_iv, "field 'selectTagIv' and method 'onClick'");
    target.selectTagIv = Utils.castView(view, R.id.selected_content_tag_iv, "field 'selectTagIv'", ImageView.class);
    selectTagIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reward_iv, "field 'rewardIv' and method 'onClick'");
    target.rewardIv = Utils.castView(view, R.id.reward_iv, "field 'rewardIv'", ImageView.class);
    rewardIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // recyclerView, nestedScrollView and refreshLayout are bound as plain fields with no listener.
    // Their class checks require exactly these widget types in the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // commentTv and commentLly are both click targets that call the same onClick, so that method
    // can only tell them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'commentTv' and method 'onClick'");
    target.commentTv = Utils.castView(view, R.id.comment_tv, "field 'commentTv'", TextView.class);
    commentTvView = view;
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
    // like_count_tv and like_count_tv2 are distinct views. Only like_count_tv2, bound further
    // down, gets a click listener.
    target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'likeCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.like_lly, "field 'likeLly' and method 'onClick'");
    target.likeLly = Utils.castView(view, R.id.like_lly, "field 'likeLly'", LinearLayout.class);
    likeLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.likeIv = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'likeIv'", ImageView.class);
    // comment_et is bound without a listener; here, only submit_comment_tv receives clicks.
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_comment_tv, "field 'submitCommentTv' and method 'onClick'");
    target.submitCommentTv = Utils.castView(view, R.id.submit_comment_tv, "field 'submitCommentTv'", TextView.class);
    submitCommentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomCommentView = Utils.findRequiredViewAsType(source, R.id.bottom_comment_view, "field 'bottomCommentView'", CardView.class);
    // The avatar, user name and level views each get their own listener, so a tap on any of the
    // three reaches onClick with that specific view.
    view = Utils.findRequiredView(source, R.id.head_pic_iv, "field 'headPicIv' and method 'onClick'");
    target.headPicIv = Utils.castView(view, R.id.head_pic_iv, "field 'headPicIv'", ImageView.class);
    headPicIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv' and method 'onClick'");
    target.userNameTv = Utils.castView(view, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    userNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.level_tv, "field 'levelTv' and method 'onClick'");
    target.levelTv = Utils.castView(view, R.id.level_tv, "field 'levelTv'", TextView.class);
    levelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    // share_desc_tv must be a CustomTopicEditText in the layout, or the class check throws when
    // binding.
    target.shareDescTv = Utils.findRequiredViewAsType(source, R.id.share_desc_tv, "field 'shareDescTv'", CustomTopicEditText.class);
    target.menuNameTv = Utils.findRequiredViewAsType(source, R.id.menu_name_tv, "field 'menuNameTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    // The id is R.id.back, while the activity field is backIv and the stored view is backView; all
    // three names refer to the same view.
    view = Utils.findRequiredView(source, R.id.back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.back, "field 'backIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_name_rly, "field 'menuNameRly' and method 'onClick'");
    target.menuNameRly = Utils.castView(view, R.id.menu_name_rly, "field 'menuNameRly'", RelativeLayout.class);
    menuNameRlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_rly, "field 'locationRly' and method 'onClick'");
    target.locationRly = Utils.castView(view, R.id.location_rly, "field 'locationRly'", RelativeLayout.class);
    locationRlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id likes_avatar_view is kept in likesAvatarWrapperView, and the cast requires
    // a MultiPersonAvatarView.
    view = Utils.findRequiredView(source, R.id.likes_avatar_view, "field 'likesAvatarView' and method 'onClick'");
    target.likesAvatarView = Utils.castView(view, R.id.likes_avatar_view, "field 'likesAvatarView'", MultiPersonAvatarView.class);
    likesAvatarWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // like_count_tv2 is clickable while like_count_tv above is not, so taps on the second count
    // reach onClick.
    view = Utils.findRequiredView(source, R.id.like_count_tv2, "field 'likeCountTv2' and method 'onClick'");
    target.likeCountTv2 = Utils.castView(view, R.id.like_count_tv2, "field 'likeCountTv2'", TextView.class);
    likeCountTv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // menu_iv is looked up only as a click target: its description mentions only the method, and
    // no activity field receives it. The activity can reach this view only through the View passed
    // to onClick.
    view = Utils.findRequiredView(source, R.id.menu_iv, "method 'onClick'");
    menuIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target before clearing fields makes any later unbind() fail at the check
    // above.
    this.target = null;

    // Clears all thirty activity fields in declaration order, so the activity must not touch these
    // views after unbind().
    target.videoPlayerRly = null;
    target.videoPlayer = null;
    target.liveCountTv = null;
    target.banner = null;
    target.selectTagIv = null;
    target.rewardIv = null;
    target.recyclerView = null;
    target.nestedScrollView = null;
    target.refreshLayout = null;
    target.commentTv = null;
    target.commentCountTv = null;
    target.commentLly = null;
    target.likeCountTv = null;
    target.likeLly = null;
    target.likeIv = null;
    target.commentEt = null;
    target.submitCommentTv = null;
    target.bottomCommentView = null;
    target.headPicIv = null;
    target.userNameTv = null;
    target.levelTv = null;
    target.dateTv = null;
    target.shareDescTv = null;
    target.menuNameTv = null;
    target.locationTv = null;
    target.backIv = null;
    target.menuNameRly = null;
    target.locationRly = null;
    target.likesAvatarView = null;
    target.likeCountTv2 = null;

    // Every stored view is non-null here, because the constructor throws before finishing if any
    // lookup fails. Listeners are detached in the order they were attached.
    selectTagIvView.setOnClickListener(null);
    selectTagIvView = null;
    rewardIvView.setOnClickListener(null);
    rewardIvView = null;
    commentTvView.setOnClickListener(null);
    commentTvView = null;
    commentLlyView.setOnClickListener(null);
    commentLlyView = null;
    likeLlyView.setOnClickListener(null);
    likeLlyView = null;
    submitCommentTvView.setOnClickListener(null);
    submitCommentTvView = null;
    headPicIvView.setOnClickListener(null);
    headPicIvView = null;
    userNameTvView.setOnClickListener(null);
    userNameTvView = null;
    levelTvView.setOnClickListener(null);
    levelTvView = null;
    backView.setOnClickListener(null);
    backView = null;
    menuNameRlyView.setOnClickListener(null);
    menuNameRlyView = null;
    locationRlyView.setOnClickListener(null);
    locationRlyView = null;
    likesAvatarWrapperView.setOnClickListener(null);
    likesAvatarWrapperView = null;
    likeCountTv2View.setOnClickListener(null);
    likeCountTv2View = null;
    // menuIvView has no activity field to clear, so this is its only cleanup; removing the
    // listener drops the last reference to target held through it.
    menuIvView.setOnClickListener(null);
    menuIvView = null;
  }
}
