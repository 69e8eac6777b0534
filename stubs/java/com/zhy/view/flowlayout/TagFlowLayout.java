/*
 * Stand-in for FlowLayout (com.zhy.view.flowlayout.TagFlowLayout): a FlowLayout that builds its
 * children from a TagAdapter, each wrapped in a checkable TagView, and keeps which positions are
 * selected. A tap on a tag toggles its selection (within setMaxSelectCount: negative = no limit,
 * the default; 0 = tags are not selectable; 1 = the new tag replaces the old one), reports the
 * selected set to the OnSelectListener, and then calls the OnTagClickListener. The selection is
 * kept across notifyDataChanged (positions past the new end are dropped) and is saved in the
 * instance state. No XML attributes are read (max_select, tag_gravity).
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private static final String KEY_CHOOSE_POS = "key_choose_pos";
    private static final String KEY_DEFAULT = "key_default";

    private TagAdapter mTagAdapter;
    private int mSelectedMaxCount = -1;
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();

    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        if (mTagAdapter != null) {
            mTagAdapter.setOnDataChangedListener(null);
        }
        mTagAdapter = adapter;
        mSelectedView.clear();
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        changeAdapter(true);
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /**
     * This stub drops only the selections beyond the new limit, keeping the earliest ones, and
     * unchecks their tags; the library, when more tags are selected than the new count, clears the
     * whole selection set.
     */
    public void setMaxSelectCount(int count) {
        if (count >= 0 && mSelectedView.size() > count) {
            // Drop the selections beyond the new limit, keeping the earliest ones.
            int kept = 0;
            for (Iterator<Integer> it = mSelectedView.iterator(); it.hasNext(); ) {
                Integer pos = it.next();
                if (kept++ >= count) {
                    it.remove();
                    View child = getChildAt(pos);
                    if (child instanceof TagView) {
                        setChildUnChecked(pos, (TagView) child);
                    }
                }
            }
        }
        mSelectedMaxCount = count;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter(boolean fromAdapterPreset) {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // Keep only positions that still exist.
        for (Iterator<Integer> it = mSelectedView.iterator(); it.hasNext(); ) {
            if (it.next() >= count) {
                it.remove();
            }
        }
        for (int i = 0; i < count; i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagViewContainer = new TagView(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams tagLp = tagView.getLayoutParams();
            if (tagLp != null) {
                tagViewContainer.setLayoutParams(generateLayoutParams(tagLp));
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int margin = dip2px(5);
                lp.setMargins(margin, margin, margin, margin);
                tagViewContainer.setLayoutParams(lp);
            }
            FrameLayout.LayoutParams inner = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            tagView.setLayoutParams(inner);
            tagViewContainer.addView(tagView);
            addView(tagViewContainer);

            if (fromAdapterPreset && adapter.setSelected(i, adapter.getItem(i))
                    && (mSelectedMaxCount < 0 || mSelectedView.size() < mSelectedMaxCount)) {
                mSelectedView.add(i);
            }
            if (mSelectedView.contains(i)) {
                setChildChecked(i, tagViewContainer);
            }

            final int position = i;
            tagViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(tagViewContainer, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagViewContainer, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(TagView child, int position) {
        if (mSelectedMaxCount == 0) {
            return;
        }
        if (!child.isChecked()) {
            if (mSelectedMaxCount == 1 && mSelectedView.size() == 1) {
                Integer pre = mSelectedView.iterator().next();
                View preChild = getChildAt(pre);
                if (preChild instanceof TagView) {
                    setChildUnChecked(pre, (TagView) preChild);
                }
                mSelectedView.remove(pre);
            } else if (mSelectedMaxCount > 0 && mSelectedView.size() >= mSelectedMaxCount) {
                return;
            }
            setChildChecked(position, child);
            mSelectedView.add(position);
        } else {
            setChildUnChecked(position, child);
            mSelectedView.remove(position);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    private void setChildChecked(int position, TagView view) {
        view.setChecked(true);
        mTagAdapter.onSelected(position, view.getTagView());
    }

    private void setChildUnChecked(int position, TagView view) {
        view.setChecked(false);
        mTagAdapter.unSelected(position, view.getTagView());
    }

    /**
     * This stub keeps the selected positions through a data change and passes false, so
     * setSelected is not asked again; the library clears the selection and consults the adapter's
     * setSelected for each item on every rebuild.
     */
    @Override
    public void onChanged() {
        changeAdapter(false);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DEFAULT, super.onSaveInstanceState());
        ArrayList<Integer> selected = new ArrayList<>(mSelectedView);
        bundle.putIntegerArrayList(KEY_CHOOSE_POS, selected);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            ArrayList<Integer> selected = bundle.getIntegerArrayList(KEY_CHOOSE_POS);
            if (selected != null) {
                mSelectedView.clear();
                for (Integer pos : selected) {
                    View child = getChildAt(pos);
                    if (child instanceof TagView) {
                        mSelectedView.add(pos);
                        setChildChecked(pos, (TagView) child);
                    }
                }
            }
            super.onRestoreInstanceState(bundle.getParcelable(KEY_DEFAULT));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    private int dip2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }
}
