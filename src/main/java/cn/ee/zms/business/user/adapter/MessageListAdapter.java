/*
 * Shows each message as a header of sender name and send time, followed by the message content.
 */
package cn.ee.zms.business.user.adapter;

import cn.ee.zms.R;
import cn.ee.zms.model.response.MessageListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageListResp.MessagesBean, BaseViewHolder> {

    public MessageListAdapter(List<MessageListResp.MessagesBean> data) {
        super(R.layout.item_message_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageListResp.MessagesBean item) {
        // Three spaces join the two parts: sender "Admin" with time "10:00" gives "Admin   10:00".
        holder.setText(R.id.msg_source_date_tv,item.getSendName()+"   "+item.getSendTime())
                .setText(R.id.msg_content_tv,item.getContent());

    }
}
