/*
 * Maps a member search reply into a list of result rows, each with an id, name, avatar, bio, fan
 * count and follow status, all as strings; the list is null when the reply omits it.
 */
package cn.ee.zms.model.response;

import java.util.List;

/**
 * 用户搜索结果（get_memSearch）
 */
public class UserSearchResp {
    private List<MemDataBean> memData;

    public List<MemDataBean> getMemData() {
        return memData;
    }

    public void setMemData(List<MemDataBean> memData) {
        this.memData = memData;
    }

    public static class MemDataBean {
        private String memId;
        private String nickName;
        private String avatarUrl;
        private String brief; //简介
        /**
         * Count as text, shown as sent; parse it before any numeric use.
         */
        private String fansCount; //粉丝数
        /**
         * Under the rule noted here, a null from a missing key is not "0" and so reads as
         * followed; check for null first if that matters.
         */
        private String focusSts; //0 未关注，其它已关注

        public String getMemId() {
            return memId;
        }

        public void setMemId(String memId) {
            this.memId = memId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getFansCount() {
            return fansCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        public String getFocusSts() {
            return focusSts;
        }

        public void setFocusSts(String focusSts) {
            this.focusSts = focusSts;
        }
    }
}
