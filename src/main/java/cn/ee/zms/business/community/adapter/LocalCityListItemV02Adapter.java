/*
 * Binds each sub-item of the horizontal same-city list to a cell with one image. The view tag
 * records the last loaded address, so rebinding the same address skips a reload. Item taps and the
 * footer are attached by the parent feed adapter that creates this adapter.
 */
package cn.ee.zms.business.community.adapter;

import android.widget.ImageView;

import cn.ee.zms.R;
import cn.ee.zms.model.response.SameCityBean;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 广场： 同城 横向列表子项
 */

public class LocalCityListItemV02Adapter extends BaseQuickAdapter<SameCityBean.BoardsBean.BodyBean.ObjsBean, BaseViewHolder> {
    public LocalCityListItemV02Adapter(List<SameCityBean.BoardsBean.BodyBean.ObjsBean> data) {
        super(R.layout.item_lc_list_v02, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SameCityBean.BoardsBean.BodyBean.ObjsBean item) {
        Object oldImgUrl = helper.getView(R.id.img_iv).getTag();
        // An untagged cell or a changed address both trigger a fresh load.
        if (oldImgUrl == null || !oldImgUrl.equals(item.getImg())) {
            helper.getView(R.id.img_iv).setTag(item.getImg());
            GlideUtils.loadDefault(getContext(), (ImageView) helper.getView(R.id.img_iv), ((SameCityBean.BoardsBean.BodyBean.ObjsBean) item).getImg());
        }

    }
}
