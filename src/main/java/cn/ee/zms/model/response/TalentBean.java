/*
 * Represents one row of a talent list: the member's identity, a certification label, a follow
 * status and image items that each carry a jump target. getItemType picks the row layout from the
 * type string. When type is null or empty it falls back to counting images, so a row still gets a
 * layout key from its data alone.
 */
package cn.ee.zms.model.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class TalentBean implements MultiItemEntity {
    /**
     * 达人列表 (get_professors) 的一行
     * type : v004 图文(ViewPager), v005 多图(3张)
     * focusSts : 0 未关注, 1 已关注
     */
    private String type;
    private String memId;
    private String nickName;
    private String avatarUrl;
    private String certification; //标签/职称
    /**
     * A text flag, so a follow toggle writes "1" or "0" back as strings.
     */
    private String focusSts;
    /**
     * Also feeds getItemType's fallback, so its size can change the row layout when type is
     * missing.
     */
    private List<ObjsBean> objs;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMemId() {
        return memId;
    }

    public void setMemId(String memId) {
        this.memId = memId;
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

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getFocusSts() {
        return focusSts;
    }

    public void setFocusSts(String focusSts) {
        this.focusSts = focusSts;
    }

    public List<ObjsBean> getObjs() {
        return objs;
    }

    public void setObjs(List<ObjsBean> objs) {
        this.objs = objs;
    }

    /**
     * 4 图文布局(viewPager), 5 多图布局(3个图), -1 默认布局;
     * 没有 type 时按图片数决定
     */
    @Override
    public int getItemType() {
        // An explicit type wins over the image count: a "v004" row keeps key 4 even with five
        // images.
        if ("v004".equals(type)) {
            return 4;
        }
        if ("v005".equals(type)) {
            return 5;
        }
        // Only a null or empty type reaches the count fallback. An unrecognised non-empty type
        // such as "v006" returns -1 whatever the images.
        if (type == null || type.isEmpty()) {
            // Three or more images choose key 5 (four images give 5), exactly one or two give 4,
            // and none or a null list fall through to -1.
            if (objs != null && objs.size() >= 3) {
                return 5;
            }
            if (objs != null && objs.size() > 0) {
                return 4;
            }
        }
        return -1;
    }

    public static class ObjsBean {
        private String img;
        private HomeDataRes.BoardsBean.BodyBean.JumpBean act;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public HomeDataRes.BoardsBean.BodyBean.JumpBean getAct() {
            return act;
        }

        public void setAct(HomeDataRes.BoardsBean.BodyBean.JumpBean act) {
            this.act = act;
        }
    }
}
