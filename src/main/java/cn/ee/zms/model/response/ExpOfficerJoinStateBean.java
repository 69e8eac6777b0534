package cn.ee.zms.model.response;

public class ExpOfficerJoinStateBean {
    /**
     * 体验官报名记录 (get_localCity_expOfficer_joinData)
     * 调用方只判断列表是否为空: 有记录即已报名, 不读取记录内容
     */
}
