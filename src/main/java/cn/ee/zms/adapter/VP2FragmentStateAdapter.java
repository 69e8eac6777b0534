/*
 * Supplies ViewPager2 pages straight from a fragment list given at construction, handing back the
 * stored instance for each position instead of building a new one.
 */
package cn.ee.zms.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * 用于ViewPager2 Fragment回收机制
 */
public class VP2FragmentStateAdapter extends FragmentStateAdapter {
    private List < Fragment > fragmentList;

    public VP2FragmentStateAdapter(FragmentActivity fragmentActivity, List < Fragment > fragmentList) {
        super(fragmentActivity);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The list must hold a fragment at every index below the count.
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero pages.
        return fragmentList != null ? fragmentList.size() : 0;
    }
}
