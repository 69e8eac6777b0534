/*
 * Binds each LoginRes account to a list row with a rounded avatar (corner radius 10) and nickname,
 * and marks the row whose member id equals the member id cached in User.
 */
package cn.ee.zms.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ee.zms.R;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.LoginRes;
import cn.ee.zms.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AccountListAdapter extends BaseQuickAdapter<LoginRes, BaseViewHolder> {

    public AccountListAdapter(@Nullable List<LoginRes> data) {
        super(R.layout.item_account_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LoginRes item) {
        GlideUtils.loadRoundCorner(getContext(), (ImageView) helper.getView(R.id.head_iv), item.getAvatarUrl(), 10);
        helper.setText(R.id.name_tv, item.getNickName());

        // Both ids must be non-empty before current_tv is touched; equal ids show it, and any
        // other id hides it, e.g. a row memId "7" against a cached "9" is hidden.
        String cacheMemId = User.getCacheMemId();
        if (!TextUtils.isEmpty(item.getMemId()) && !TextUtils.isEmpty(cacheMemId)) {
            helper.setGone(R.id.current_tv, !item.getMemId().equals(cacheMemId));
        }
    }
}
