/*
 * Describes one topic attached to a post, by id and keyword. When serialized, the field names
 * become the JSON keys, so renaming either field changes the request that is sent.
 */
package cn.ee.zms.model.req;

/**
 * 发布分享时提交的话题（Gson 序列化为 topics 参数）
 */
public class TopicReq {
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
