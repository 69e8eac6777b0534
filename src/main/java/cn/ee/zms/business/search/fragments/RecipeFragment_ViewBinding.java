/*
 * Connects RecipeFragment's view fields to views found by id in the given root, and routes taps on
 * the four sort and format buttons to the fragment's onClick. The constructor needs the inflated
 * layout, since every lookup is required and fails when a view is missing. The four click views
 * are kept so unbind can detach their listeners; unbind also clears the fragment's view fields and
 * may run only once.
 */
package cn.ee.zms.business.search.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ee.zms.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecipeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private RecipeFragment target;

    /**
     * Kept only so unbind can remove the click listener; the fragment's field holds the same view
     * cast to TextView.
     */
    private View mostPopularClickView;
    private View latestClickView;
    private View videoClickView;
    private View imageTextClickView;

    public RecipeFragment_ViewBinding(RecipeFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click listener; the description text appears in
        // the error raised when the id is missing.
        target.mostPopularTv = Utils.castView(view = Utils.findRequiredView(source, R.id.most_popular_tv, "field 'mostPopularTv' and method 'onClick'"), R.id.most_popular_tv, "field 'mostPopularTv'", TextView.class);
        mostPopularClickView = view;
        // The debouncing listener drops a rapid repeat click, so a double tap does not start two
        // refreshes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.latestTv = Utils.castView(view = Utils.findRequiredView(source, R.id.latest_tv, "field 'latestTv' and method 'onClick'"), R.id.latest_tv, "field 'latestTv'", TextView.class);
        latestClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.videoTv = Utils.castView(view = Utils.findRequiredView(source, R.id.video_tv, "field 'videoTv' and method 'onClick'"), R.id.video_tv, "field 'videoTv'", TextView.class);
        videoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imageTextTv = Utils.castView(view = Utils.findRequiredView(source, R.id.image_text_tv, "field 'imageTextTv' and method 'onClick'"), R.id.image_text_tv, "field 'imageTextTv'", TextView.class);
        imageTextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // These two views need only the field, so they are looked up and cast in one step and not
        // kept for unbind.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RecipeFragment target = this.target;
        // A second unbind fails at once instead of touching listeners already removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mostPopularTv = null;
        target.latestTv = null;
        target.videoTv = null;
        target.imageTextTv = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        // Removing each listener drops the reference from the view back to the fragment.
        mostPopularClickView.setOnClickListener(null);
        mostPopularClickView = null;
        latestClickView.setOnClickListener(null);
        latestClickView = null;
        videoClickView.setOnClickListener(null);
        videoClickView = null;
        imageTextClickView.setOnClickListener(null);
        imageTextClickView = null;
    }
}
