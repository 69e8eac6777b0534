/*
 * Pages a mutable fragment list in a ViewPager, letting callers insert and remove fragments at
 * runtime. After a change, getItemPosition reports fragments no longer listed as POSITION_NONE so
 * the pager drops them. instantiateItem then adds the list's own fragment when the manager returns
 * a different one for that slot. destroyItem removes dropped fragments straight from the manager,
 * and saveState returns null, so no page state is kept.
 */
package cn.ee.zms.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 用于ViewPager Fragment回收机制
 */
public class VPFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private List < Fragment > mFragmentList;
    private FragmentManager mFragmentManager;

    public VPFragmentStatePagerAdapter(FragmentManager fm, List < Fragment > fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
        mFragmentManager = fm;
    }

    /**
     * 动态插入Fragment实现方法
     * @param position
     * @param fragment
     */
    public void insertFragment(int position, Fragment fragment) {
        if(fragment == null) {
            return;
        }
        // Clamped into 0..size, so -3 inserts at the front and 5 on a two-item list appends at
        // index 2.
        position = position < 0 ? 0 : position;
        position = position > mFragmentList.size() ? mFragmentList.size() : position;
        mFragmentList.add(position, fragment);
        notifyDataSetChanged();
    }

    /**
     * 动态移除Fragment实现方法
     * @param position
     */
    public void removeFragment(int position) {
        position = position < 0 ? 0 : position;
        // Clamped to the last index, so 7 on a three-item list removes index 2.
        position = position > mFragmentList.size()-1 ? mFragmentList.size()-1 : position;
        mFragmentList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList != null ? mFragmentList.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Listed fragments keep their current index; any other answer makes the pager destroy that
        // page and instantiate it again.
        if(((Fragment)object).isAdded() && mFragmentList.contains(object)) {
            return mFragmentList.indexOf(object);
        }
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class may return a fragment the manager already holds for this slot; if it is
        // not the list's instance, the list's fragment is added to the container at once and used
        // instead.
        Fragment fragment = (Fragment)super.instantiateItem(container, position);
        Fragment newFragment = mFragmentList.get(position);
        if(fragment == newFragment) {
            return fragment;
        }
        mFragmentManager.beginTransaction().add(container.getId(), newFragment).commitNowAllowingStateLoss();
        return newFragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment)object;
        // Listed fragments go through the base removal path; fragments already taken out of the
        // list are removed from the manager immediately.
        if(mFragmentList.contains(fragment)) {
            super.destroyItem(container, position, object);
        } else {
            mFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
