/*
 * Wraps comprehensive search results in RecommendListResp.CommunityDataBean, so they can go
 * through the same item handling as the recommend list; any change to that class changes this
 * response too.
 */
package cn.ee.zms.model.response;

import java.util.List;

public class ComprehensiveSearchResp {
    /**
     * 综合搜索 (get_compSearch), 列表条目与社区推荐列表相同
     */
    private List<RecommendListResp.CommunityDataBean> communityData;

    public List<RecommendListResp.CommunityDataBean> getCommunityData() {
        return communityData;
    }

    public void setCommunityData(List<RecommendListResp.CommunityDataBean> communityData) {
        this.communityData = communityData;
    }
}
