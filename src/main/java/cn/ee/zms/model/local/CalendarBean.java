/*
 * Describes one calendar cell by year, month and day, plus a second month value and an optional
 * attached data record. getYearMonthDay joins the parts into a compact digit string; every other
 * member is a plain accessor.
 */
package cn.ee.zms.model.local;

import cn.ee.zms.model.response.CalendarRes;

public class CalendarBean {
    private int year;
    private int month;
    private int day;
    private int curMonth;
    /**
     * The constructor does not set this, so it stays null until setData is called.
     */
    private CalendarRes.CalendarElesBean data;


    public CalendarBean(int year, int month, int day, int curMonth) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.curMonth = curMonth;
    }


    /**
     * Pads month and day to two digits but leaves the year unpadded, then concatenates them (int
     * plus String is string concatenation). For example, year 5, month 12, day 9 gives "5" + "12"
     * + "09" = "51209". No range check is made, and any value under 10, zero included, gets a
     * leading "0".
     */
    public String getYearMonthDay() {
        String m="";
        if(month<10){
            m = "0" + month;
        }else {
            m = String.valueOf(month);
        }
        String d = "";
        if(day<10){
            d = "0" + day;
        }else {
            d = String.valueOf(day);
        }
        return year+ m +d ;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public void setCurMonth(int curMonth) {
        this.curMonth = curMonth;
    }

    public CalendarRes.CalendarElesBean getData() {
        return data;
    }

    public void setData(CalendarRes.CalendarElesBean data) {
        this.data = data;
    }
}
