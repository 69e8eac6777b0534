/*
 * Pairs a point amount, kept as text, with a selected flag that starts false, so an option list
 * can track which entry is picked.
 */
package cn.ee.zms.model.response;

/**
 * 打赏积分选项（本地模型，由 score_rewardCfg 配置生成，供打赏弹窗列表使用）
 */
public class RewardPointBean {

    private String point; //积分数
    private boolean selected; //是否选中

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
