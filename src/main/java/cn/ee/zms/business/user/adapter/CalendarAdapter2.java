/*
 * Serves a 6-row by 7-column month grid to an AdapterView, using day numbers copied out of a 2-D
 * array. getView inflates item_calendar only when no view is passed in and caches its children in
 * a ViewHolder. It grays cells that spill over from neighbouring months, judging by both position
 * and value. It shows the today flag only on an in-month cell matching the current day of month,
 * and only while setCurMonth has left it enabled. Taps on a cell's root view are forwarded by
 * position to the registered listener.
 */
package cn.ee.zms.business.user.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ee.zms.R;
import cn.ee.zms.utils.DateUtils;

public class CalendarAdapter2 extends BaseAdapter {
    private Context context;

    /**
     * Always 42 slots, so getCount returns 42 whatever the input holds; slots the constructor does
     * not fill stay 0.
     */
    private int[] days = new int[7 * 6];

    private int year;

    private int month;

    private OnItemClickListener onItemClickListener;

    /**
     * When false, no cell shows the today flag, even one whose value matches the current day of
     * month.
     */
    private boolean isCurMonth = true;

    public interface OnItemClickListener{

        /**
         * 点击日历item
         */
        public void OnItemClick(int position);
    }

    /**
     * 监听器
     * @param onItemClickListener
     */
    public void setOnItemClickListener (OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Flattens days row by row: with 7-entry rows, days[1][0] lands at index 7. More than 42
     * values in total throws ArrayIndexOutOfBoundsException.
     */
    public CalendarAdapter2(Context context, int[][] days, int year, int month) {
        this.context = context;

        int flag = 0;
        for (int i = 0; i < days.length; i++) {
            for (int j = 0; j < days[i].length; j++) {
                this.days[flag] = days[i][j];
                flag++;
            }
        }
        this.year = year;
        this.month = month;
    }

    public void setCurMonth(boolean isCurMonth) {
        this.isCurMonth = isCurMonth;
    }

    @Override
    public int getCount() {
        return days.length;
    }

    @Override
    public Object getItem(int position) {
        return days[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_calendar,
                    null);
            holder = new ViewHolder();
            holder.date_item_tv = (TextView) view
                    .findViewById(R.id.calendar_item_tv);
            holder.date_item_iv = (ImageView) view
                    .findViewById(R.id.calendar_item_iv);
            holder.date_item_cur = view.findViewById(R.id.calendar_item_today_flag);
            holder.rootView =  view.findViewById(R.id.rootView);
            // Captured once at inflation so in-month cells can restore the layout's own colors
            // after the view was reused for a gray cell.
            holder.defaultTextColors = holder.date_item_tv.getTextColors();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Replaced on every bind so the captured position matches the cell the reused view now
        // shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击监听
                if(onItemClickListener != null){
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        // In the first row, values above 20 belong to the previous month (position 2 holding 29,
        // for example). From position 21 on, values below 15 belong to the next month (position 36
        // holding 3, for example). Both get gray 204,204,204.
        if (position < 7 && days[position] > 20) {
            holder.date_item_tv.setTextColor(Color.rgb(204, 204, 204));
        } else if (position > 20 && days[position] < 15) {
            holder.date_item_tv.setTextColor(Color.rgb(204, 204, 204));
        } else {
            holder.date_item_tv.setTextColor(holder.defaultTextColors);
        }
        holder.date_item_tv.setText(days[position] + "");

        int curDay = DateUtils.getCurrentDayOfMonth();
        // Repeats the spill-over tests so that, when today is the 3rd, a trailing next-month cell
        // showing 3 is not flagged.
        if (isCurMonth && days[position] == curDay
                && !(position < 7 && days[position] > 20)
                && !(position > 20 && days[position] < 15)) {
            holder.date_item_cur.setVisibility(View.VISIBLE);
        } else {
            holder.date_item_cur.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        TextView date_item_tv;
        ImageView date_item_iv;
        View date_item_cur;
        FrameLayout rootView;
        ColorStateList defaultTextColors;
    }
}
