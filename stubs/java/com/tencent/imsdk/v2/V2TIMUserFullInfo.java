/*
 * Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMUserFullInfo): a user's profile (id,
 * nickname, avatar URL). It only holds values.
 */
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    private String userID;
    private String nickName;
    private String faceUrl;

    public V2TIMUserFullInfo() {
    }

    public String getUserID() {
        return userID;
    }

    void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    @Override
    public String toString() {
        return "V2TIMUserFullInfo{userID=" + userID + ", nickName=" + nickName + ", faceUrl=" + faceUrl + "}";
    }
}
