/*
 * Binds each merchant review to a row: a circular avatar, nickname, formatted update time, follow
 * label and comment text, plus a nine-image grid when the review has pictures. Image taps first
 * run the grid library's own handling and are then forwarded, if a listener has been set, with the
 * row's layout position and the tapped image index.
 */
package cn.ee.zms.business.localcity.adapter;

import android.content.Context;

import cn.ee.zms.R;
import cn.ee.zms.interfaces.OnNineGridViewItemClickListener;
import cn.ee.zms.model.response.MerchantEvalutionListBean;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DateUtils;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情  评价列表
 */
public class MerchantEvalutionListAdapter extends BaseQuickAdapter<MerchantEvalutionListBean, BaseViewHolder> {

    /**
     * Optional; while null, image taps still run the grid's own handling but nothing is forwarded.
     */
    private OnNineGridViewItemClickListener onImageItemClicklistener;

    public void setOnImageItemClicklistener(OnNineGridViewItemClickListener onImageItemClicklistener) {
        this.onImageItemClicklistener = onImageItemClicklistener;
    }

    public MerchantEvalutionListAdapter(List<MerchantEvalutionListBean> data) {
        super(R.layout.item_merchant_evalution, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MerchantEvalutionListBean item) {
        GlideUtils.loadCircle(getContext(), baseViewHolder.getView(R.id.avatar_iv), item.getAvatarUrl());
        // A focus status of exactly "0" shows "+关注"; any other value, null included, shows "已关注".
        baseViewHolder.setText(R.id.nickname_tv, item.getNickname())
                .setText(R.id.date_tv, DateUtils.formatDateTime(item.getUpdateTime()))
                .setText(R.id.follow_tv, "0".equals(item.getFocusSts()) ? "+关注" : "已关注")
                .setText(R.id.content_tv, item.getComment());
        NineGridView nineGridView = baseViewHolder.getView(R.id.nineGridView);
        // The else branch hides the grid when there are no images, so a reused row does not keep
        // an earlier review's pictures visible.
        if (CommonUtils.listIsNotEmpty(item.getImgs())) {
            baseViewHolder.setGone(R.id.nineGridView, false);
            // Each URL serves as both the thumbnail and the large image.
            List<ImageInfo> imageInfo = new ArrayList<>();
            for (int i = 0; i < item.getImgs().size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(item.getImgs().get(i));
                info.setBigImageUrl(item.getImgs().get(i));
                imageInfo.add(info);
            }
            // A single picture is sized to a third of the screen width minus 50dp; on a 1080px
            // screen at density 3 that is (1080 - 150) / 3 = 310px.
            nineGridView.setSingleImageSize((DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dp2px(getContext(), 50)) / 3);
            nineGridView.setAdapter(new NineGridViewAdapter(getContext(), imageInfo) {
                @Override
                protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                    super.onImageItemClick(context, nineGridView, index, imageInfo);
                    if (MerchantEvalutionListAdapter.this.onImageItemClicklistener != null) {
                        // The layout position is read at tap time, so it is where the row is then,
                        // not where it was when bound.
                        MerchantEvalutionListAdapter.this.onImageItemClicklistener.onItemClick(baseViewHolder.getLayoutPosition(), index, imageInfo);
                    }
                }
            });
        } else {
            baseViewHolder.setGone(R.id.nineGridView, true);
        }
    }


}
