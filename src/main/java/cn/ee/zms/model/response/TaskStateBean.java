/*
 * Wraps the status code of a local-city task, kept as a raw string so callers compare text, not
 * numbers.
 */
package cn.ee.zms.model.response;

public class TaskStateBean {
    /**
     * 同城任务状态 (get_localCity_task_detailSts)
     * sts : 1 已完成(已扫码)
     */
    private String sts;

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }
}
