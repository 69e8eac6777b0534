/*
 * Carries one page of a member's fans list: the page number the server returned and the fans on
 * that page, each with id, name, avatar, level and a follow flag.
 */
package cn.ee.zms.model.response;

import java.util.List;

public class FansListResp {
    /**
     * 粉丝列表 (get_mem_fansList)
     * page : 当前页码
     */
    private int page;
    private List<FansMemListBean> fansMemList;

    /**
     * An int, unlike the String page of HomeMoreRecipesRes; if it is never set the field keeps
     * Java's default of 0.
     */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<FansMemListBean> getFansMemList() {
        return fansMemList;
    }

    public void setFansMemList(List<FansMemListBean> fansMemList) {
        this.fansMemList = fansMemList;
    }

    public static class FansMemListBean {
        /**
         * focusSts : 0 未关注(显示关注), 其他已关注(显示取消关注)
         */
        private String memId;
        private String nickName;
        private String avatarUrl;
        private String memLevel;
        /**
         * The rule is the reverse of ExperienceOfficerBean's: here only "0" means not followed, so
         * a value such as "2" reads as followed here but as not followed there.
         */
        private String focusSts;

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
