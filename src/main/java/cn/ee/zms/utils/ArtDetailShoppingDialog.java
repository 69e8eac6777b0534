/*
 * Keeps an older package path for the "buy the same" dialog working by passing each call to the
 * singleton in cn.ee.zms.widget. All dialog state lives in that widget instance, and each builder
 * method returns this so that init, setData and show can be chained in that order.
 */
package cn.ee.zms.utils;

import android.content.Context;

import cn.ee.zms.model.entity.ArtDetailGoodsListEntity;

import java.util.List;

/**
 * 旧位置的"买同款"弹窗，功能同 {@link cn.ee.zms.widget.ArtDetailShoppingDialog}（ArticleDetailActivity 使用）
 */
public class ArtDetailShoppingDialog {
    /**
     * Created eagerly; it holds no state of its own.
     */
    private static final ArtDetailShoppingDialog INSTANCE = new ArtDetailShoppingDialog();

    private ArtDetailShoppingDialog() {
    }

    public static ArtDetailShoppingDialog getInstance() {
        return INSTANCE;
    }

    public ArtDetailShoppingDialog init(Context context) {
        cn.ee.zms.widget.ArtDetailShoppingDialog.getInstance().init(context);
        return this;
    }

    public ArtDetailShoppingDialog setData(List<ArtDetailGoodsListEntity.ItemsBean> goods) {
        cn.ee.zms.widget.ArtDetailShoppingDialog.getInstance().setData(goods);
        return this;
    }

    public void show() {
        cn.ee.zms.widget.ArtDetailShoppingDialog.getInstance().show();
    }
}
