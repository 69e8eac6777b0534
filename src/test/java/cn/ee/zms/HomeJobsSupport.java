package cn.ee.zms;

import static cn.ee.zms.AppTestSupport.layout;
import static cn.ee.zms.AppTestSupport.settle;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.business.main.fragments.CommunityFragment;
import cn.ee.zms.config.Config;

import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;

/**
 * Helpers of the home, discovery and search job tests: the main screen as a member sees it, and rows of lists.
 */
final class HomeJobsSupport {
    private HomeJobsSupport() {
    }

    /** The main screen of a logged-in member (memId stored as the app stores it), after its first replies. */
    static MainActivity mainAs(String memId) {
        if (memId != null) {
            Hawk.put(Config.SPKey.MEMID, memId);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** The community tab's inner page (0 推荐, 1 同城, 2 关注). */
    static Fragment communityPage(MainActivity main, int index) {
        CommunityFragment community = (CommunityFragment) main.getFragment(MainActivity.TAB_COMMUNITY);
        for (Fragment f : community.getChildFragmentManager().getFragments()) {
            if (f.getClass() == pageClass(index)) return f;
        }
        throw new AssertionError("no page " + index);
    }

    private static Class<?> pageClass(int index) {
        switch (index) {
            case 1:
                return cn.ee.zms.business.community.fragments.LocalCityFragment.class;
            case 2:
                return cn.ee.zms.business.community.fragments.FollowFragment.class;
            default:
                return cn.ee.zms.business.community.fragments.RecommendFragment.class;
        }
    }

    /** The row view of an adapter position, scrolled into the laid-out window. */
    static View row(Activity activity, RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        layout(activity);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            layout(activity);
            holder = rv.findViewHolderForAdapterPosition(position);
        }
        if (holder == null) throw new AssertionError("row " + position + " not laid out");
        return holder.itemView;
    }

    /** The text of a TextView under the view. */
    static String text(View parent, int id) {
        return String.valueOf(((android.widget.TextView) parent.findViewById(id)).getText());
    }
}
