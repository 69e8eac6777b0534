/*
 * Holds the items a user published during one month, each a CalendarElesBean tagged with its day
 * in timeId. A calendar view matches timeId against each day cell to find what to show, and
 * actType decides whether id refers to a recipe or to a share. Counts and ids are text and any of
 * them may be null.
 */
package cn.ee.zms.model.response;

import java.util.List;

public class CalendarRes {
    /**
     * 用户日历 (get_mem_calendar): 一个月内每天发布的内容
     */
    private List<CalendarElesBean> calendarEles;

    public List<CalendarElesBean> getCalendarEles() {
        return calendarEles;
    }

    public void setCalendarEles(List<CalendarElesBean> calendarEles) {
        this.calendarEles = calendarEles;
    }

    public static class CalendarElesBean {
        /**
         * timeId : 20190801 (yyyyMMdd, 与CalendarBean.getYearMonthDay()比较)
         * actType : art 为菜谱, 其他为分享
         * id : 菜谱artId 或 分享copyId
         */
        private String id;
        /**
         * Matched as text, so it must be the zero-padded form: "20190801" matches 1 August 2019,
         * while "2019081" matches nothing.
         */
        private String timeId;
        /**
         * Comparing with "art".equals(actType) sends a null value to the share branch instead of
         * throwing.
         */
        private String actType;
        /**
         * Null for items without images; treat it as empty.
         */
        private List<String> imgUrl;
        private String mainText;
        /**
         * The three counters are text and may be null; parse them before showing or comparing.
         */
        private String commentCount;
        private String likeCount;
        private String visitCount;
        private String artTitle; //关联菜谱标题
        private String artId; //关联菜谱id

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTimeId() {
            return timeId;
        }

        public void setTimeId(String timeId) {
            this.timeId = timeId;
        }

        public String getActType() {
            return actType;
        }

        public void setActType(String actType) {
            this.actType = actType;
        }

        public List<String> getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(List<String> imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getMainText() {
            return mainText;
        }

        public void setMainText(String mainText) {
            this.mainText = mainText;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public String getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(String visitCount) {
            this.visitCount = visitCount;
        }

        public String getArtTitle() {
            return artTitle;
        }

        public void setArtTitle(String artTitle) {
            this.artTitle = artTitle;
        }

        /**
         * Only a getter exists for artId, so the value is set through field access when the
         * response is read and cannot be changed through the class's own methods.
         */
        public String getArtId() {
            return artId;
        }
    }
}
