/*
 * Models an assistance page: a background image, the people who sent the invitation and the
 * current user's own assistance records. Both lists can be null when the response leaves them out;
 * the assistance list being null or empty is how the page knows the user has not helped yet.
 */
package cn.ee.zms.model.response;

import java.util.List;

public class AssistanceRecordBean {
    /**
     * 助力记录 (get_memAssistanceRecord)
     * backImage : 助力页背景图
     * inviterData : [{"avatarUrl":"...","nickName":"..."}] 邀请人
     * assistanceData : [{"nickName":"..."}] 当前用户已助力的记录(为空表示还未助力)
     */
    private String backImage;
    /**
     * Null when the key is absent; check for null and emptiness before reading the first inviter.
     */
    private List<InviterDataBean> inviterData;
    /**
     * An absent key also leaves this null, so test for null before isEmpty(), and treat both cases
     * as not yet assisted.
     */
    private List<AssistanceDataBean> assistanceData;

    public String getBackImage() {
        return backImage;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public List<InviterDataBean> getInviterData() {
        return inviterData;
    }

    public void setInviterData(List<InviterDataBean> inviterData) {
        this.inviterData = inviterData;
    }

    public List<AssistanceDataBean> getAssistanceData() {
        return assistanceData;
    }

    public void setAssistanceData(List<AssistanceDataBean> assistanceData) {
        this.assistanceData = assistanceData;
    }

    /**
     * Avatar and name are enough to show one inviter.
     */
    public static class InviterDataBean {
        private String avatarUrl;
        private String nickName;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

    /**
     * Only a name is returned for each assistance entry.
     */
    public static class AssistanceDataBean {
        private String nickName;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
