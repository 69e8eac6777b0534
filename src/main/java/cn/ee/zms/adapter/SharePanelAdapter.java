/*
 * Binds each share-panel option with its text and an icon set from a resource ID, using a single
 * fixed layout.
 */
package cn.ee.zms.adapter;

import cn.ee.zms.R;
import cn.ee.zms.model.local.SharePanelBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 分享面板列表适配器
 */
public class SharePanelAdapter extends BaseQuickAdapter<SharePanelBean, BaseViewHolder> {

    public SharePanelAdapter(List<SharePanelBean> data) {
        super(R.layout.item_share_panel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SharePanelBean item) {
        helper.setText(R.id.panel_text_tv, item.getText());
        helper.setImageResource(R.id.panel_icon_iv, item.getIconResId());
    }
}
