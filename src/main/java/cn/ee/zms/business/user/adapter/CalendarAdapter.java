/*
 * Binds each CalendarBean of a month grid into the item_calendar layout. Each cell shows its day
 * number and a rounded thumbnail taken from the first image URL of its attached data. Its text
 * color and today marker depend on whether the cell belongs to the displayed month and whether it
 * matches the current date. isToday reads the clock through DateUtils on every call, so cells
 * bound after the date changes use the new day.
 */
package cn.ee.zms.business.user.adapter;

import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.local.CalendarBean;
import cn.ee.zms.model.response.CalendarRes;
import cn.ee.zms.utils.DateUtils;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CalendarAdapter extends BaseQuickAdapter<CalendarBean, BaseViewHolder> {

    private boolean showOtherMonth = false;

    public CalendarAdapter(List<CalendarBean> data) {
        super(R.layout.item_calendar, data);
    }

    public void setShowOtherMonth(boolean showOtherMonth) {
        this.showOtherMonth = showOtherMonth;
    }

    /**
     * True only when year, month and day all equal the current date. The month argument must use
     * the same numbering that DateUtils.getMonth returns.
     */
    public static boolean isToday(int year, int month, int day) {
        int curYear = DateUtils.getYear();
        int curMonth = DateUtils.getMonth();
        int curDay = DateUtils.getCurrentDayOfMonth();
        if (year == curYear && month == curMonth && day == curDay) {
            return true;
        }
        return false;
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarBean item) {
        helper.setText(R.id.calendar_item_tv, item.getDay() + "");

        // Stays null when the cell has no data or its URL list is null or empty; the catch covers
        // both cases. The load call below still runs with null, so every bind sets the image view.
        String imgUrl = null;
        if (item.getData() != null) {
            CalendarRes.CalendarElesBean itemData = item.getData();
            try {
                imgUrl = itemData.getImgUrl().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ImageView imageView = helper.getView(R.id.calendar_item_iv);
        GlideUtils.loadRoundCorner(getContext(), imageView, imgUrl, 4);

        // There are three cases. The in-month cell for today gets black text plus the flag, other
        // in-month days get gray A1A1A1, and cells from neighbouring months get the lighter FAFAFA
        // with no flag. Every branch sets both the color and the flag, so recycled holders keep no
        // stale state.
        if (item.getCurMonth() == item.getMonth()) {
            if (isToday(item.getYear(), item.getMonth(), item.getDay())) {
                helper.setTextColor(R.id.calendar_item_tv, getContext().getResources().getColor(R.color.colorTextBlack));
                helper.setVisible(R.id.calendar_item_today_flag, true);
            } else {
                helper.setTextColor(R.id.calendar_item_tv, getContext().getResources().getColor(R.color.colorGray_A1A1A1));
                helper.setVisible(R.id.calendar_item_today_flag, false);
            }
        } else {
            helper.setTextColor(R.id.calendar_item_tv, getContext().getResources().getColor(R.color.colorGray_FAFAFA));
            helper.setVisible(R.id.calendar_item_today_flag, false);
        }
    }

}
