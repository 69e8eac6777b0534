/*
 * Holds one page of system notices: the page number that was returned and the notices on that
 * page. Each notice has a sender, a send time, its text and a jump target of the home data jump
 * type.
 */
package cn.ee.zms.model.response;

import java.util.List;

/**
 * 系统通知列表（一页）
 */
public class MessageListResp {

    /**
     * The page number is a String, so a caller must parse it before doing page arithmetic, e.g.
     * "2" becomes 2.
     */
    private String page; //当前页码
    /**
     * Returned as stored, without copying. It is null until set, so a reader checks for both null
     * and an empty list before reading notices.
     */
    private List<MessagesBean> messages; //通知

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    /**
     * 一条通知
     */
    public static class MessagesBean {

        private String sendName; //发送方
        /**
         * Kept as text in whatever format it arrives in; nothing here parses the time or orders
         * notices by it.
         */
        private String sendTime; //发送时间
        private String content; //内容
        private HomeDataRes.BoardsBean.BodyBean.JumpBean jump; //点击跳转

        public String getSendName() {
            return sendName;
        }

        public void setSendName(String sendName) {
            this.sendName = sendName;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public HomeDataRes.BoardsBean.BodyBean.JumpBean getJump() {
            return jump;
        }

        public void setJump(HomeDataRes.BoardsBean.BodyBean.JumpBean jump) {
            this.jump = jump;
        }
    }
}
