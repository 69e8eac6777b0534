/*
 * Gives a ViewPager2 a fixed list of fragments from the caller, one page per entry.
 */
package cn.ee.zms.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class MyFragmentPageAdapter extends FragmentStateAdapter {

    private List<Fragment> fragmentList;


    public MyFragmentPageAdapter(FragmentActivity fragmentActivity, List<Fragment> pages) {
        super(fragmentActivity);
        this.fragmentList = pages;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance, not a new one. position must be below getItemCount.
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero pages, so createFragment is never called.
        return fragmentList != null ? fragmentList.size() : 0;
    }

}
