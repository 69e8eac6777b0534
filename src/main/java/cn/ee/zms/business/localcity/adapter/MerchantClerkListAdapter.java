/*
 * Lists ClerkBean managers as rows of item_clerk_list, each showing a name and phone number;
 * convert leaves the delete view as the layout defines it, since it is not touched here.
 */
package cn.ee.zms.business.localcity.adapter;

import cn.ee.zms.R;
import cn.ee.zms.model.local.ClerkBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MerchantClerkListAdapter extends BaseQuickAdapter<ClerkBean.ManagersBean, BaseViewHolder> {

    public MerchantClerkListAdapter(List<ClerkBean.ManagersBean> data) {
        super(R.layout.item_clerk_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClerkBean.ManagersBean item) {
        helper.setText(R.id.name_tv, item.getName())
                .setText(R.id.phone_tv, item.getCellphone());
    }
}
