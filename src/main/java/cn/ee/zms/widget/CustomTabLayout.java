/*
 * Shows a row of tabs as a horizontal RecyclerView inside a FrameLayout and keeps the selected tab
 * in step with a ViewPager or ViewPager2. Tab data is a list of CommunityTabItem held by the inner
 * TabAdapter, and each item's selected flag decides whether its indicator, icon and highlight
 * colour are drawn. A tab click moves the pager; the pager's page-selected callback then marks
 * that tab, scrolls to it, records it in ccurrentShowItemPos and notifies OnTabChangeListener.
 * Layout and indicator settings are plain fields read when items are bound, so they should be set
 * before the tabs are supplied.
 */
package cn.ee.zms.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import cn.ee.zms.R;
import cn.ee.zms.business.main.model.CommunityTabItem;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.ViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CustomTabLayout extends FrameLayout {

    /**
     * Receives the position of the last selected tab when the frame itself is clicked.
     */
    public interface OnBlankClickListener {
        void onBlankClick(int pos);
    }

    /**
     * Called on every page selection reported by the attached pager, even when the position has no
     * matching tab.
     */
    public interface OnTabChangeListener {
        void onTabChanged(int position);
    }


    /**
     * Receives clicks on a tab's icon view, with the adapter position of that tab.
     */
    public interface OnTabIconClickListener {
        void onTabIconClick(View view, int position);
    }

    private OnBlankClickListener blankClickListener;

    private OnTabChangeListener onTabChangeListener;
    private OnTabIconClickListener onTabIconClickListener;

    private ViewPager mViewPager;
    private ViewPager2 mViewPager2;

    private RecyclerView tabRv;
    private TabAdapter tabAdapter;

    /**
     * Position of the tab last selected through the pager or set by setTabDefaultPos; setTab2
     * resets it to 0, and addTitle does not move it.
     */
    private int ccurrentShowItemPos = 0;
    /**
     * When true, tabs share the full width in a grid with one column per tab; it only changes the
     * layout manager on the next setTabDefaultPos or setTab2 call.
     */
    private boolean average = false;
    /**
     * Text size in sp applied to every tab title at bind time.
     */
    private int tabTextSize = 14;
    /**
     * Height in dp used for the indicator bar whenever indicatorHeight is not positive.
     */
    private int DEFAULT_INDICATOR_HEIGHT = 4;
    /**
     * Gap in dp between title and indicator used whenever indicatorTextHeight is not positive.
     */
    private int DEFAULT_INDICATOR_TEXT_HEIGHT = 4;
    private int indicatorHeight = 0;
    private int indicatorWidth = 0;
    private int indicatorTextHeight = 0;
    private int tabSelectTextSize = 14;
    /**
     * Colour resource id, not a colour value, resolved through getResources().getColor for the
     * selected tab's text.
     */
    private int indicatorTextColor = R.color.colorTextBlack;

    public CustomTabLayout setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
        return this;
    }

    public CustomTabLayout setOnTabIconClickListener(OnTabIconClickListener onTabIconClickListener) {
        this.onTabIconClickListener = onTabIconClickListener;
        return this;
    }

    public CustomTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void setOnBlankClickListener(OnBlankClickListener onBlankClickListener) {
        this.blankClickListener = onBlankClickListener;
    }

    public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The RecyclerView starts as a horizontal wrap-content list centred in the frame; average mode
     * later swaps this for a full-width grid.
     */
    private void init() {
        tabRv = new RecyclerView(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRv.setLayoutManager(linearLayoutManager);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        this.addView(tabRv, layoutParams);
        tabAdapter = new TabAdapter(new ArrayList<>());
        // Registering tab_iv as a child click view routes icon taps to the child click listener
        // instead of the item click listener that drives the pager.
        tabAdapter.addChildClickViewIds(R.id.tab_iv);
        tabAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                if (onTabIconClickListener != null) {
                    onTabIconClickListener.onTabIconClick(view, i);
                }
            }
        });
        tabRv.setAdapter(tabAdapter);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (blankClickListener != null) {
                    blankClickListener.onBlankClick(ccurrentShowItemPos);
                }
            }
        });
    }


    public CustomTabLayout setTabAverage(boolean average) {
        this.average = average;
        return this;
    }

    public CustomTabLayout setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        return this;
    }

    public CustomTabLayout setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        return this;
    }

    public CustomTabLayout setIndicatorTextHeight(int indicatorTextHeight) {
        this.indicatorTextHeight = indicatorTextHeight;
        return this;
    }

    /**
     * Takes a colour resource id, such as R.color.colorTextBlack, because binding resolves it with
     * getColor.
     */
    public CustomTabLayout setIndicatorTextColor(int color) {
        this.indicatorTextColor = color;
        return this;
    }

    /**
     * Inserts an unselected tab at the given adapter index, shifting later tabs right.
     */
    public void addTitle(int position, String title) {
        if (tabAdapter != null) {
            tabAdapter.addData(position, new CommunityTabItem(title, false));
        }
    }

    /**
     * Position must be an existing tab; an empty or null message hides the badge on the next bind.
     */
    public void setMsg(int position, String msg) {
        if (tabAdapter != null) {
            tabAdapter.getData().get(position).setMsg(msg);
            tabAdapter.notifyItemChanged(position);
        }
    }


    public CustomTabLayout setTab(List<String> tabItems) {
        return setTab(tabItems, 14);
    }

    public CustomTabLayout setTab(List<String> tabItems, int tabTextSize) {
        setTabDefaultPos(tabItems, tabTextSize, 0);
        return this;
    }

    /**
     * Replaces all tabs with new unselected items, except the one at currentShowItemPos, which is
     * selected; a position outside the list leaves no tab selected. In average mode the list must
     * be non-empty, since GridLayoutManager needs a span count of at least 1.
     */
    public void setTabDefaultPos(List<String> tabItems, int tabTextSize, int currentShowItemPos) {
        this.tabTextSize = tabTextSize;
        if (tabItems != null) {
            if (average) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), tabItems.size());
                tabRv.setLayoutManager(gridLayoutManager);
                // The RecyclerView is removed and added back with match-parent width so the grid
                // columns can stretch across the frame; the new params carry no centre gravity.
                this.removeAllViews();
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.addView(tabRv, layoutParams);
            }

            ccurrentShowItemPos = currentShowItemPos;

            List<CommunityTabItem> ts = new ArrayList<>();
            for (int i = 0; i < tabItems.size(); i++) {
                if (i == currentShowItemPos) {
                    CommunityTabItem communityTabItem = new CommunityTabItem(tabItems.get(i), true);
                    ts.add(communityTabItem);
                } else {
                    ts.add(new CommunityTabItem(tabItems.get(i), false));
                }
            }
            tabAdapter.setNewInstance(ts);
        }
    }

    /**
     * Like setTabDefaultPos, but takes ready-made items, so their own selected flags, icons and
     * messages decide what is highlighted.
     */
    public CustomTabLayout setTab2(List<CommunityTabItem> tabItems, int tabTextSize) {
        this.tabTextSize = tabTextSize;
        if (tabItems != null) {
            if (average) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), tabItems.size());
                tabRv.setLayoutManager(gridLayoutManager);
                this.removeAllViews();
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.addView(tabRv, layoutParams);
            }

            ccurrentShowItemPos = 0;

            tabAdapter.setNewInstance(tabItems);
        }
        return this;
    }

    public void addTab(List<String> tabItems) {
        addTab(tabItems, 14);
    }

    /**
     * Appends tabs after the existing ones. With 3 tabs and 2 new titles, the data size becomes 5,
     * so the ViewPager2 adapter is told that range 3 to 4 changed; a plain ViewPager gets a full
     * notifyDataSetChanged instead.
     */
    public void addTab(List<String> tabItems, int tabTextSize) {
        if (tabItems != null) {
            List<CommunityTabItem> ts = new ArrayList<>();
            for (int i = 0; i < tabItems.size(); i++) {
                CommunityTabItem communityTabItem = new CommunityTabItem(tabItems.get(i), tabTextSize, false);
                ts.add(communityTabItem);
            }
            tabAdapter.addData(ts);
            if (mViewPager2 != null && mViewPager2.getAdapter() != null) {
                mViewPager2.getAdapter().notifyItemRangeChanged(tabAdapter.getData().size() - tabItems.size(), tabItems.size());
            } else if (mViewPager != null && mViewPager.getAdapter() != null) {
                mViewPager.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Tab clicks smoothly scroll the pager; the resulting onPageSelected callback does the actual
     * selection, so the tab state follows the pager rather than the click.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        this.mViewPager = viewPager;
        tabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                viewPager.setCurrentItem(position, true);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The size check keeps select from indexing past the tab list when the pager has
                // more pages than there are tabs; the listener below is still told.
                if (tabAdapter.getData().size() > position) {
                    tabAdapter.select(position);
                    // scrollToPosition brings the newly selected tab into view in a scrolling tab
                    // row.
                    tabRv.scrollToPosition(position);
                    ccurrentShowItemPos = position;
                }
                if (onTabChangeListener != null) {
                    onTabChangeListener.onTabChanged(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Same wiring as setupWithViewPager, using ViewPager2's callback instead of a page change
     * listener.
     */
    public void setupWithViewPager2(ViewPager2 viewPager2) {
        this.mViewPager2 = viewPager2;
        tabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                viewPager2.setCurrentItem(position, true);
            }
        });
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (tabAdapter.getData().size() > position) {
                    tabAdapter.select(position);
                    tabRv.scrollToPosition(position);
                    ccurrentShowItemPos = position;
                }
                if (onTabChangeListener != null) {
                    onTabChangeListener.onTabChanged(position);
                }
            }
        });
    }

    /**
     * Binds one CommunityTabItem into item_community_tab, reading the enclosing layout's size,
     * indicator and colour fields on each bind.
     */
    class TabAdapter extends BaseQuickAdapter<CommunityTabItem, BaseViewHolder> {


        public TabAdapter(List<CommunityTabItem> tabItems) {
            super(R.layout.item_community_tab, tabItems);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, CommunityTabItem tabItem) {
            holder.setText(R.id.tab_text_tv, tabItem.getTitle());

            // TextUtils.isEmpty treats null as empty, so a missing message hides the badge instead
            // of showing blank text.
            holder.setGone(R.id.msg_tv, TextUtils.isEmpty(tabItem.getMsg()));
            holder.setText(R.id.msg_tv, tabItem.getMsg());

            LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.rootView);
            // Average mode stretches each item's root across its grid cell; otherwise items wrap
            // their content.
            if (average) {
                linearLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
            } else {
                linearLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
            }

            TextView tab_text_tv = (TextView) holder.getView(R.id.tab_text_tv);
            tab_text_tv.setTextSize(tabTextSize);
            View indicator_view = holder.getView(R.id.tab_indicator);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), DEFAULT_INDICATOR_HEIGHT));
            // A positive indicatorWidth gives a fixed width in dp, while zero or below fills the
            // item width.
            layoutParams.width = indicatorWidth > 0 ? dp2px(getContext(), indicatorWidth) : LinearLayout.LayoutParams.MATCH_PARENT;
            // Any positive indicatorHeight is converted from dp; zero or below falls back to the
            // 4dp default.
            layoutParams.height = indicatorHeight > 0 && indicatorHeight != DEFAULT_INDICATOR_HEIGHT ? dp2px(getContext(), indicatorHeight) : dp2px(getContext(), DEFAULT_INDICATOR_HEIGHT);
            // Only the full-width indicator gets 5dp side margins, so it sits slightly inside the
            // tab edges.
            if (indicatorWidth <= 0) {
                layoutParams.leftMargin = dp2px(getContext(), 5);
                layoutParams.rightMargin = dp2px(getContext(), 5);
            }
            layoutParams.topMargin = indicatorTextHeight > 0 ? dp2px(getContext(), indicatorTextHeight) : dp2px(getContext(), DEFAULT_INDICATOR_TEXT_HEIGHT);
            indicator_view.setLayoutParams(layoutParams);
            tab_text_tv.setSelected(tabItem.isSelected());
            ImageView tab_iv = (ImageView) holder.getView(R.id.tab_iv);
            // Only the selected tab shows its indicator and icon. A positive icon resource id wins
            // over the URL, and with neither the image is cleared and hidden.
            if (tabItem.isSelected()) {
                ViewUtils.setViewVisible(indicator_view);
                if (tabItem.getTabIconResId() > 0) {
                    tab_iv.setImageResource(tabItem.getTabIconResId());
                    tab_iv.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(tabItem.getTabIconUrl())) {
                    // The URL is loaded through GlideUtils.loadDefault, so the icon may appear
                    // after binding has finished.
                    GlideUtils.loadDefault(getContext(), (ImageView) holder.getView(R.id.tab_iv),
                            tabItem.getTabIconUrl());
                    tab_iv.setVisibility(View.VISIBLE);
                } else {
                    tab_iv.setImageResource(0);
                    tab_iv.setVisibility(View.GONE);
                }
                tab_text_tv.setTextColor(getResources().getColor(indicatorTextColor));
            } else {
                // Unselected tabs keep their indicator's space by making it invisible rather than
                // gone, so the title does not shift when selection changes.
                ViewUtils.setViewInVisible(indicator_view);
                tab_iv.setVisibility(View.GONE);
                tab_text_tv.setTextColor(getResources().getColor(R.color.colorGray_A6A6A6));
            }
        }

        /**
         * Clears every selected flag and sets only pos, so exactly one tab stays selected; pos
         * must lie within the data. The full refresh redraws every tab's colour, icon and
         * indicator.
         */
        public void select(int pos) {
            for (int i = 0; i < getData().size(); i++) {
                getData().get(i).setSelected(false);
            }
            getData().get(pos).setSelected(true);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Rounds to the nearest pixel, so at a density of 2.75, 4dp gives 4 * 2.75 + 0.5 = 11.5, which
     * truncates to 11px.
     */
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
