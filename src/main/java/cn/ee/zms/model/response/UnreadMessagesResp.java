/*
 * Holds one unread-count string; it stays text, so callers parse it before any numeric use.
 */
package cn.ee.zms.model.response;

/**
 * 未读消息（get_memMsg_UpdateTime），用于"我的"tab消息角标
 */
public class UnreadMessagesResp {
    private String msgCount; //未读消息数，空则不显示角标

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }
}
