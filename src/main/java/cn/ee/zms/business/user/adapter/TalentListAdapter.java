/*
 * Lists talent entries in one of three layouts chosen by item type. Type -1 uses the default
 * layout, type 4 a paging image carousel and type 5 a row of up to three images. Both bound types
 * show the same avatar, nickname, follow label and certification tag. Images and tap targets come
 * from the entry's objs in order, and each tap hands that obj's action to Router.jump. The
 * carousel's page-change listener toggles the more_rly view as the user reaches the last page.
 */
package cn.ee.zms.business.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cn.ee.zms.R;
import cn.ee.zms.adapter.VPImagePageAdapter;
import cn.ee.zms.model.response.TalentBean;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.widget.MyPageTransformer;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TalentListAdapter extends BaseMultiItemQuickAdapter<TalentBean, BaseViewHolder> {

    public TalentListAdapter(List<TalentBean> data) {
        super(data);
        // The item type of each TalentBean picks one of these three layouts.
        addItemType(-1, R.layout.item_recommend_default);//混合布局  视频或图文
        addItemType(4, R.layout.item_recommend_v004_2);//图文布局  viewPager效果
        addItemType(5, R.layout.item_recommend_v005_2);//多图布局   3个图
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TalentBean data) {
        // Only types 4 and 5 have binding code in this switch.
        switch (getItemViewType(baseViewHolder.getLayoutPosition())) {
            case 4:
                GlideUtils.loadCircle(getContext(), baseViewHolder.getView(R.id.avatar_iv), data.getAvatarUrl());

                baseViewHolder.setText(R.id.nickname_tv, data.getNickName()) // 昵称
                        .setText(R.id.follow_tv, "0".equals(data.getFocusSts()) ? "+关注" : "已关注")
                        .setGone(R.id.tag_tv, TextUtils.isEmpty(data.getCertification())) //标签/职称
                        .setText(R.id.tag_tv, data.getCertification())

                ;

                final ViewPager viewPager = baseViewHolder.getView(R.id.viewPager);
                // Keeps up to three pages alive on each side of the current one, leaves a 20 px
                // gap between pages and lets MyPageTransformer restyle pages as they scroll.
                viewPager.setOffscreenPageLimit(3);
                viewPager.setPageMargin(20);
                viewPager.setPageTransformer(false, new MyPageTransformer());
                // Cleared first because the ViewPager is recycled with its row. Without this, each
                // rebind would add another listener tied to an earlier bind.
                viewPager.clearOnPageChangeListeners();
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // more_rly shows only on the last page: with 4 images, only page index 3
                        // reveals it, and every other selection hides it.
                        if (position == viewPager.getAdapter().getCount() - 1) {
                            baseViewHolder.setGone(R.id.more_rly, false);
                        } else {
                            baseViewHolder.setGone(R.id.more_rly, true);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                // Images are collected in objs order, so a page index equals the index of its obj.
                if (CommonUtils.listIsNotEmpty(data.getObjs())) {
                    List<Object> bannerUrlList = new ArrayList<>();
                    for (int i = 0; i < data.getObjs().size(); i++) {
                        bannerUrlList.add(data.getObjs().get(i).getImg());
                    }
                    VPImagePageAdapter pageAdapter = new VPImagePageAdapter(bannerUrlList, true);
                    viewPager.setAdapter(pageAdapter);

                    pageAdapter.setOnItemClickListener(new VPImagePageAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(int position) {
                            // The clicked page index is used directly on objs, which works because
                            // the pages were built in the same order.
                            Router.jump(getContext(), false, data.getObjs().get(position).getAct());
                        }
                    });
                    // With more than one image the pager starts on the second page, index 1. A
                    // single image stays on page 0.
                    if (bannerUrlList.size() > 1) {
                        viewPager.setCurrentItem(1);
                    }
                }

                break;

            case 5:
                GlideUtils.loadCircle(getContext(), baseViewHolder.getView(R.id.avatar_iv), data.getAvatarUrl());

                // Clears all three images and their click handlers first, so a recycled row with
                // fewer objs shows no image or action from an earlier entry.
                for (int id : new int[]{R.id.img1_iv, R.id.img2_iv, R.id.img3_iv}) {
                    ((ImageView) baseViewHolder.getView(id)).setImageDrawable(null);
                    baseViewHolder.getView(id).setOnClickListener(null);
                }
                // Each slot is filled only when objs has that many entries. Two objs, for example,
                // fill img1 and img2 and leave img3 blank and without a click handler.
                if (data.getObjs() != null) {
                    if (data.getObjs().size() > 0) {
                        GlideUtils.loadDefault(getContext(), (ImageView)baseViewHolder.getView(R.id.img1_iv),data.getObjs().get(0).getImg());
                        baseViewHolder.getView(R.id.img1_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Reads objs from the entry captured at bind time, at the moment
                                // the image is tapped.
                                Router.jump(getContext(), false, data.getObjs().get(0).getAct());
                            }
                        });
                    }
                    if (data.getObjs().size() > 1) {
                        GlideUtils.loadDefault(getContext(), (ImageView)baseViewHolder.getView(R.id.img2_iv),data.getObjs().get(1).getImg());
                        baseViewHolder.getView(R.id.img2_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Router.jump(getContext(), false, data.getObjs().get(1).getAct());
                            }
                        });
                    }
                    if (data.getObjs().size() > 2) {
                        GlideUtils.loadDefault(getContext(), (ImageView)baseViewHolder.getView(R.id.img3_iv),data.getObjs().get(2).getImg());
                        baseViewHolder.getView(R.id.img3_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Router.jump(getContext(), false, data.getObjs().get(2).getAct());
                            }
                        });
                    }
                }

                // Same header binding as type 4; here it runs after the images are set.
                baseViewHolder.setText(R.id.nickname_tv, data.getNickName()) // 昵称
                        .setText(R.id.follow_tv, "0".equals(data.getFocusSts()) ? "+关注" : "已关注")
                        .setGone(R.id.tag_tv, TextUtils.isEmpty(data.getCertification())) //标签/职称
                        .setText(R.id.tag_tv, data.getCertification())
                ;
                break;
        }

    }
}
