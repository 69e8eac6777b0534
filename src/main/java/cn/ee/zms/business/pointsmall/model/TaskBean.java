/*
 * Carries one task entry as plain string fields: its name, record id, description, status values,
 * prize details and a list of per-requirement progress records. Its link target reuses the jump
 * type nested in the home data response. Most accessors only store or return a field. The two
 * numeric getters in RecDetailBean normalise on read and write the result back into their field,
 * so later reads return the already normalised string.
 */
package cn.ee.zms.business.pointsmall.model;

import android.text.TextUtils;

import cn.ee.zms.model.response.HomeDataRes;

import java.util.List;

public class TaskBean {

    private String achName;
    private String achRecId;
    private String describe;
    private HomeDataRes.BoardsBean.BodyBean.JumpBean linkAct;

    private String sts;
    private String getSts;
    private String expireTime;
    private String prizeType;
    private String prizePic;
    private String prizeName;
    private String prizeCount;
    private List<RecDetailBean> recDetail;
    private String prizeAddr;


    public String getAchRecId() {
        return achRecId;
    }

    public void setAchRecId(String achRecId) {
        this.achRecId = achRecId;
    }

    /**
     * 任务名称
     */
    public String getAchName() {
        return achName;
    }

    public void setAchName(String achName) {
        this.achName = achName;
    }

    /**
     * 任务描述
     */
    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * 任务跳转的接口数据
     */
    public HomeDataRes.BoardsBean.BodyBean.JumpBean getLinkAct() {
        return linkAct;
    }

    public void setLinkAct(HomeDataRes.BoardsBean.BodyBean.JumpBean linkAct) {
        this.linkAct = linkAct;
    }

    /**
     * 当前任务状态
     */
    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getGetSts() {
        return getSts;
    }

    public void setGetSts(String getSts) {
        this.getSts = getSts;
    }

    /**
     * 奖励过期时间
     */
    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * 礼品分类
     */
    public String getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }

    /**
     * 奖品图片
     */
    public String getPrizePic() {
        return prizePic;
    }

    public void setPrizePic(String prizePic) {
        this.prizePic = prizePic;
    }

    /**
     * 奖品名称
     */
    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    /**
     * 奖品数量
     */
    public String getPrizeCount() {
        return prizeCount;
    }

    public void setPrizeCount(String prizeCount) {
        this.prizeCount = prizeCount;
    }

    /**
     * 任务要求完成数额
     */
    public List<RecDetailBean> getRecDetail() {
        return recDetail;
    }

    public void setRecDetail(List<RecDetailBean> recDetail) {
        this.recDetail = recDetail;
    }

    public String getPrizeAddr() {
        return prizeAddr;
    }

    public void setPrizeAddr(String prizeAddr) {
        this.prizeAddr = prizeAddr;
    }

    /**
     * One requirement line of a task, pairing a current value (dVal) with a configured value
     * (dCfgVal), both kept as strings.
     */
    public static class RecDetailBean {
        private String dname;
        private String dVal;
        private String dCfgVal;
        private String sts;

        public String getDname() {
            return dname;
        }

        public void setDname(String dname) {
            this.dname = dname;
        }

        /**
         * 空值按"0"处理，并去掉小数部分
         */
        public String getDVal() {
            // TextUtils.isEmpty is true for both null and "", so a missing value reads as "0" and
            // the field itself is overwritten.
            if (TextUtils.isEmpty(dVal)) {
                dVal = "0";
            }
            // For "12.5", split gives ["12", "5"] and "12" is kept. For "12.", the trailing empty
            // piece is dropped and "12" is kept. For ".5", the result is "" rather than "0",
            // because the empty check has already run.
            if (dVal.contains(".")) {
                // The dot is escaped because split takes a regex. An unescaped "." matches every
                // character and leaves an empty array, so index 0 would throw.
                dVal = dVal.split("\\.")[0];
            }
            return dVal;
        }

        /**
         * Stores the raw string. Defaulting and truncation happen only on the next getDVal call.
         */
        public void setDVal(String dVal) {
            this.dVal = dVal;
        }

        /**
         * 空值按"0"处理，并去掉小数部分
         */
        public String getDCfgVal() {
            // Applies the same defaulting to "0" and the same integer truncation as getDVal, also
            // mutating the stored field.
            if (TextUtils.isEmpty(dCfgVal)) {
                dCfgVal = "0";
            }
            if (dCfgVal.contains(".")) {
                dCfgVal = dCfgVal.split("\\.")[0];
            }
            return dCfgVal;
        }

        /**
         * The raw value stays in place until getDCfgVal next normalises it.
         */
        public void setDCfgVal(String dCfgVal) {
            this.dCfgVal = dCfgVal;
        }

        public String getSts() {
            return sts;
        }

        public void setSts(String sts) {
            this.sts = sts;
        }
    }

    public static class LinkActBean {
        private String loc;
        private String switchTab;

        public String getLoc() {
            return loc;
        }

        public void setLoc(String loc) {
            this.loc = loc;
        }

        public String getSwitchTab() {
            return switchTab;
        }

        public void setSwitchTab(String switchTab) {
            this.switchTab = switchTab;
        }
    }
}
