/*
 * Holds one page of users the member follows, each with id, nickname, avatar, level and follow
 * state. Only the list is kept, with no page field, and the beans do no checking or conversion.
 */
package cn.ee.zms.model.response;

import java.util.List;

/**
 * 我的关注（用户）列表（一页）
 */
public class MyFollowListResp {

    private List<FocusMemListBean> focusMemList; //关注的用户

    public List<FocusMemListBean> getFocusMemList() {
        return focusMemList;
    }

    public void setFocusMemList(List<FocusMemListBean> focusMemList) {
        this.focusMemList = focusMemList;
    }

    /**
     * 一个关注的用户
     */
    public static class FocusMemListBean {

        private String focusMemId; //被关注用户id
        private String nickName; //昵称
        private String avatarUrl; //头像
        /**
         * The level is text and is used as given; no numeric range is enforced here.
         */
        private String memLevel; //等级
        /**
         * Under the note, only "0" means not followed, so null, "1" or any other value counts as
         * followed. A test written as equals("1") would classify those other values differently.
         */
        private String focusSts; //关注状态：0 未关注，其它 已关注

        public String getFocusMemId() {
            return focusMemId;
        }

        public void setFocusMemId(String focusMemId) {
            this.focusMemId = focusMemId;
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

        public String getMemLevel() {
            return memLevel;
        }

        public void setMemLevel(String memLevel) {
            this.memLevel = memLevel;
        }

        public String getFocusSts() {
            return focusSts;
        }

        public void setFocusSts(String focusSts) {
            this.focusSts = focusSts;
        }
    }
}
