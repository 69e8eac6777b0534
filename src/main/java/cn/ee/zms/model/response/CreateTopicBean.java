/*
 * Returns the new topic's id and keyword, the same two fields as TopicReq, so a created topic can
 * be copied field by field into a request.
 */
package cn.ee.zms.model.response;

public class CreateTopicBean {
    /**
     * 新建话题 (op_topic_keyWordAdd) 返回的话题
     */
    private String topicId;
    private String keyWord;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
