/*
 * Wraps a list of ticket records. Each ElecticketBean holds ids, a code, a status, a creation
 * time, an exchange time, a nickname and avatar, a name and content. Values stay in the form
 * received: strings for numbers and times, and an Object for the exchange time, whose sample value
 * is null. The outer list is null until set, and nothing here filters or sorts it.
 */
package cn.ee.zms.model.response;

import java.util.List;

public class WriteOffRecordBean {

    /**
     * Null, not empty, when never set; check it before iterating.
     */
    private List<ElecticketBean> electicket;

    public List<ElecticketBean> getElecticket() {
        return electicket;
    }

    public void setElecticket(List<ElecticketBean> electicket) {
        this.electicket = electicket;
    }

    /**
     * Static nested class, so records exist without an outer WriteOffRecordBean.
     */
    public static class ElecticketBean {
        /**
         * elecicketId : ELECTICKET-148E11B29E3-00000
         * memId : OPENID-147A7041F13F53051BB-00003
         * preferentialId : PM-148E11B0A8F-00000
         * code : 330645286477578
         * sts : 20
         * createtime : 2019-10-18 10:57
         * exchangeTime : null
         * nickName : null
         * avatarUrl : null
         * name : 测试活动
         * content : d
         */

        private String elecicketId;
        /**
         * Ids are text, so compare them with equals rather than ==.
         */
        private String memId;
        private String preferentialId;
        /**
         * A String for a run of digits. The sample code has 15 digits, beyond int's 10-digit limit
         * of 2147483647, and text also keeps any leading zeros.
         */
        private String code;
        /**
         * Status kept as text even though the sample is numeric, so compare with equals, as in
         * "20".equals(getSts()).
         */
        private String sts;
        /**
         * Plain text timestamp; it is not parsed into a date type here.
         */
        private String createtime;
        /**
         * Typed Object to match a sample whose value is null. Callers must handle null and check
         * instanceof before casting.
         */
        private Object exchangeTime;
        /**
         * Null in the sample, as is avatarUrl, so code showing either must allow for a missing
         * value.
         */
        private String nickName;
        private String avatarUrl;
        private String name;
        private String content;

        /**
         * The getter keeps the field's spelling, elecicketId, which differs from the class name
         * ElecticketBean.
         */
        public String getElecicketId() {
            return elecicketId;
        }

        public void setElecicketId(String elecicketId) {
            this.elecicketId = elecicketId;
        }

        public String getMemId() {
            return memId;
        }

        public void setMemId(String memId) {
            this.memId = memId;
        }

        public String getPreferentialId() {
            return preferentialId;
        }

        public void setPreferentialId(String preferentialId) {
            this.preferentialId = preferentialId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getSts() {
            return sts;
        }

        public void setSts(String sts) {
            this.sts = sts;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public Object getExchangeTime() {
            return exchangeTime;
        }

        public void setExchangeTime(Object exchangeTime) {
            this.exchangeTime = exchangeTime;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
