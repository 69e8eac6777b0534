/*
 * Carries the members who liked an item, as a list of id, name and avatar entries.
 */
package cn.ee.zms.model.response;

import java.util.List;

public class LikePeopleBean {
    /**
     * 点赞的人 (get_artCopyLikeMems)
     */
    private List<LikeMemsBean> likeMems;

    public List<LikeMemsBean> getLikeMems() {
        return likeMems;
    }

    public void setLikeMems(List<LikeMemsBean> likeMems) {
        this.likeMems = likeMems;
    }

    /**
     * Same three fields as LoginRes but a separate class that is not Serializable, so it cannot be
     * put into an Intent as it is.
     */
    public static class LikeMemsBean {
        private String memId;
        private String nickName;
        private String avatarUrl;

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
    }
}
