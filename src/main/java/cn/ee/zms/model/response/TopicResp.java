/*
 * Holds the topic keyword list; each topic carries an id, a name, a jump target and a selection
 * flag set on the client rather than by the reply.
 */
package cn.ee.zms.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 话题关键词列表（get_topic_keyWords），data[0].topics
 */
public class TopicResp {
    private List<TopicsBean> topics;

    public List<TopicsBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicsBean> topics) {
        this.topics = topics;
    }

    /**
     * 选中的话题通过 Intent 传递（SelectTopicDatas），需可序列化
     */
    public static class TopicsBean implements Serializable {
        private String topicId;
        private String keyWord; //话题名
        /**
         * Java serialization also writes this field, so when act is non-null its type must be
         * serializable too, or writing the topic into an Intent throws NotSerializableException.
         */
        private HomeDataRes.BoardsBean.BodyBean.JumpBean act; //点击话题跳转
        /**
         * Defaults to false when the reply lacks the key, so every freshly loaded topic starts
         * unselected.
         */
        private boolean selected; //本地：选择话题页是否选中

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

        public HomeDataRes.BoardsBean.BodyBean.JumpBean getAct() {
            return act;
        }

        public void setAct(HomeDataRes.BoardsBean.BodyBean.JumpBean act) {
            this.act = act;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
