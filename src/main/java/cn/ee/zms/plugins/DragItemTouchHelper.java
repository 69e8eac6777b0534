/*
 * Reorders the rows of a BaseQuickAdapter list by drag and drop. The helper passes its
 * DragItemCallBack to ItemTouchHelper and keeps a reference to it, so long-press dragging can be
 * switched on or off later. The callback allows four drag directions on a grid and two otherwise,
 * and never allows swipes. onMove shifts the adapter's data one step at a time, and every row is
 * rebound after the drag ends. Long-press starts stay off until setLongPressDragEnabled(true) is
 * called.
 */
package cn.ee.zms.plugins;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 列表拖拽排序：长按（或调用 startDrag）上下拖动交换位置，不支持侧滑删除
 * 长按拖拽默认关闭，进入"调整顺序"状态时再 setLongPressDragEnabled(true)
 */
public class DragItemTouchHelper extends ItemTouchHelper {
    /**
     * This is the same instance handed to super, so changing its flag changes what ItemTouchHelper
     * reads from isLongPressDragEnabled.
     */
    private final DragItemCallBack callBack;

    public DragItemTouchHelper(@NonNull DragItemCallBack callBack) {
        super(callBack);
        this.callBack = callBack;
    }

    /**
     * 是否允许长按开始拖拽
     */
    public void setLongPressDragEnabled(boolean enabled) {
        callBack.setLongPressDragEnabled(enabled);
    }

    public static class DragItemCallBack extends ItemTouchHelper.Callback {
        private final BaseQuickAdapter<?, ?> adapter;
        /**
         * Starts false, so until it is enabled a drag can only begin through startDrag.
         */
        private boolean longPressDragEnabled = false;

        public DragItemCallBack(BaseQuickAdapter<?, ?> adapter) {
            this.adapter = adapter;
        }

        void setLongPressDragEnabled(boolean enabled) {
            this.longPressDragEnabled = enabled;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            int dragFlags;
            // A grid also gets LEFT and RIGHT so items can cross columns, while a linear list only
            // moves vertically.
            if (recyclerView.getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            // Swipe flags are 0, so no swipe direction is ever reported.
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            // 列表可能带头布局，换算成数据下标
            int headerCount = adapter.getHeaderLayoutCount();
            // With one header row, adapter positions 3 and 1 become data indexes 2 and 0.
            int from = viewHolder.getAdapterPosition() - headerCount;
            int to = target.getAdapterPosition() - headerCount;
            List<?> data = adapter.getData();
            // A header or footer row maps outside the data range, and returning false refuses that
            // move.
            if (from < 0 || to < 0 || from >= data.size() || to >= data.size()) {
                return false;
            }
            // Adjacent swaps act like remove-then-insert: moving index 0 to 2 in [A,B,C] gives
            // [B,C,A], whereas one direct swap would give [C,B,A].
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(data, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(data, i, i - 1);
                }
            }
            // Uses the raw adapter positions, which include headers, because notifyItemMoved
            // counts in adapter positions rather than data indexes.
            adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // 不支持侧滑
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return longPressDragEnabled;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // 拖拽结束后刷新，让每一行按新位置重新绑定（序号等）
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
