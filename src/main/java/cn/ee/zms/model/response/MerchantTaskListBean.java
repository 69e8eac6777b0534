/*
 * Models one task a merchant or association offers; claiming a task returns the same type. The sts
 * field tells which stage the task is in. Once the task is claimed, t_details carries the record
 * id and the scan content for that claim. It holds data only, and no state change happens here.
 */
package cn.ee.zms.model.response;

import java.util.List;

/**
 * 商家 / 协会详情 任务列表条目（领取任务接口也返回此类型）
 */
public class MerchantTaskListBean {

    private String taskCfgId; //任务配置id（领取任务时提交）
    private String name; //任务名称
    private String img; //任务图片
    private String describe; //任务描述
    private String prizeText; //奖励说明
    /**
     * The three stages are encoded as text: empty, "0" and "1". Null is not listed among them, so
     * a check written only against empty text will miss it.
     */
    private String sts; //任务状态：空 未领取，0 进行中（去完成），1 已完成
    /**
     * The snake_case name is matched by the getter and setter names, so renaming the field also
     * means renaming its accessors.
     */
    private List<TDetailsBean> t_details; //已领取任务的明细

    public String getTaskCfgId() {
        return taskCfgId;
    }

    public void setTaskCfgId(String taskCfgId) {
        this.taskCfgId = taskCfgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPrizeText() {
        return prizeText;
    }

    public void setPrizeText(String prizeText) {
        this.prizeText = prizeText;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public List<TDetailsBean> getT_details() {
        return t_details;
    }

    public void setT_details(List<TDetailsBean> t_details) {
        this.t_details = t_details;
    }

    /**
     * 已领取任务的明细
     */
    public static class TDetailsBean {

        private String taskDeRecId; //任务明细记录id（轮询完成状态用）
        private String scanAct; //供工作人员扫描的二维码内容

        public String getTaskDeRecId() {
            return taskDeRecId;
        }

        public void setTaskDeRecId(String taskDeRecId) {
            this.taskDeRecId = taskDeRecId;
        }

        public String getScanAct() {
            return scanAct;
        }

        public void setScanAct(String scanAct) {
            this.scanAct = scanAct;
        }
    }
}
