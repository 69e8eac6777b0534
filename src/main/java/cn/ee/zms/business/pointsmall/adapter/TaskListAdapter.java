/*
 * Binds task entries to item_task_list rows: name, reward points, description, optional deadline,
 * progress, reward image and an action button whose label, enabled state and visibility depend on
 * completion and claim status.
 */
package cn.ee.zms.business.pointsmall.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ee.zms.R;
import cn.ee.zms.business.pointsmall.model.TaskBean;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TaskListAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {
    public TaskListAdapter(List<TaskBean> data) {
        super(R.layout.item_task_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean item) {
        helper.setText(R.id.task_name_tv, item.getAchName())
                .setText(R.id.task_point_tv, "+" + item.getPrizeCount())
                .setText(R.id.task_desc_tv, item.getDescribe())
                .setGone(R.id.deadline_tv, TextUtils.isEmpty(item.getExpireTime()))
                .setText(R.id.deadline_tv, "截止至" + item.getExpireTime())
        ;
        // Progress comes only from the first detail entry, so dVal 2 and dCfgVal 5 give "2/5";
        // without details the row shows "0/1".
        if (CommonUtils.listIsNotEmpty(item.getRecDetail())) {
            helper.setText(R.id.progress_tv, item.getRecDetail().get(0).getDVal() + "/" + item.getRecDetail().get(0).getDCfgVal());
        } else {
            helper.setText(R.id.progress_tv, "0/1");
        }
        ImageView imageView = helper.getView(R.id.reward_iv);
        GlideUtils.loadDefault(getContext(), imageView, item.getPrizePic());
        // The button is first hidden when the task has no link location; a completed task
        // overrides this below and always shows it.
        helper.setGone(R.id.to_finish_tv, item.getLinkAct() == null || TextUtils.isEmpty(item.getLinkAct().getLoc()));
        TextView toFinishTv = helper.getView(R.id.to_finish_tv);
        // Completed and claimed shows a disabled finished label, completed but unclaimed shows an
        // enabled claim label, and anything else keeps the link-based visibility with an enabled
        // go-finish label.
        if ("1".equals(item.getSts())) {
            //status 1已完成
            if ("1".equals(item.getGetSts())) {
                //getStatus 1已领取
                toFinishTv.setEnabled(false);
                helper.setGone(R.id.to_finish_tv, false);
                toFinishTv.setText("已完成");
            } else {
                toFinishTv.setText("领取");
                toFinishTv.setEnabled(true);
                helper.setGone(R.id.to_finish_tv, false);
            }
        } else {
            toFinishTv.setEnabled(true);
            toFinishTv.setText("去完成");
        }
        // Hides the divider under the last row only.
        helper.setGone(R.id.dividing_line, helper.getLayoutPosition() + 1 == getData().size());
    }
}
