/*
 * Holds only a nickname and an avatar URL, a slimmer profile than UserInfoBean that binds just
 * these two keys from a reply.
 */
package cn.ee.zms.model.response;

/**
 * 用户信息（旧版 UGCPreviewActivity 使用）
 */
public class UserInfoResponse {
    private String nickName;
    private String avatarUrl;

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
