/*
 * Runs one shared bottom dialog that lists goods and lets the user toggle each one on or off and
 * pick a spec. It keeps a running total in fen, shows it in yuan, and sends the selection to the
 * server either to add it to the cart or to create a pay order. Each use must call init, which
 * builds fresh views and a new adapter, then setData, then show. Dismissing the dialog calls
 * release, which drops all view and context references, so calls made before the next init do
 * nothing. Adding and buying both validate through buildItemList; on success they refresh the cart
 * count or open the pay page.
 */
package cn.ee.zms.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ee.zms.R;
import cn.ee.zms.activities.YouZanWebAct;
import cn.ee.zms.adapter.ArtDetailDialogGoodsListAdapter;
import cn.ee.zms.model.entity.ArtDetailGoodsListEntity;
import cn.ee.zms.model.entity.PayOrderInfoEntity;
import cn.ee.zms.model.entity.ShoppingCartGoodsCountResponse;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.CommonUtils;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

/**
 * 菜谱"买同款"弹窗（底部弹出）：列出菜谱关联的有赞商品，点击商品选择/取消（数量 1），在标签中选规格，
 * 底部显示合计金额和购物车件数；可加入购物车（op_yz_mem_addItemsToCarts）或直接下单（op_yz_mem_buyItems，成功后打开支付页）。
 * 用法：ArtDetailShoppingDialog.getInstance().init(activity).setData(goods).show()
 * 商品列表参数 itemList 为 JSON 数组：[{"item_id":"..","sku_id":"..","num":1}]，无规格商品 sku_id 为空串。
 */
public class ArtDetailShoppingDialog {
    /**
     * Shared across screens; volatile makes the double-checked locking in getInstance publish a
     * fully built object.
     */
    private static volatile ArtDetailShoppingDialog instance;

    private Context context;
    private Dialog dialog;
    private ArtDetailDialogGoodsListAdapter listAdapter;
    private TextView totalPriceTv;
    private TextView cartCountTv;
    /**
     * Last sku id seen for each item, keyed by object identity so two items with equal fields are
     * tracked separately and the bean's equals and hashCode play no part.
     */
    private final Map<ArtDetailGoodsListEntity.ItemsBean, String> lastSkuIds = new IdentityHashMap<>();

    private ArtDetailShoppingDialog() {
    }

    public static ArtDetailShoppingDialog getInstance() {
        if (instance == null) {
            synchronized (ArtDetailShoppingDialog.class) {
                if (instance == null) {
                    instance = new ArtDetailShoppingDialog();
                }
            }
        }
        return instance;
    }

    /**
     * 创建弹窗（每次打开前调用，关闭上一次未关闭的弹窗）
     */
    public ArtDetailShoppingDialog init(Context context) {
        // Only one dialog exists at a time, so reopening from another screen closes the old one
        // first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_art_detail_shopping, null);
        totalPriceTv = view.findViewById(R.id.shopping_total_price_tv);
        cartCountTv = view.findViewById(R.id.shopping_cart_count_tv);
        RecyclerView recyclerView = view.findViewById(R.id.shopping_goods_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        listAdapter = new ArtDetailDialogGoodsListAdapter(new ArrayList<ArtDetailGoodsListEntity.ItemsBean>());
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View v, int position) {
                ArtDetailGoodsListEntity.ItemsBean item = listAdapter.getData().get(position);
                // Tapping an item toggles it between unselected (0) and selected with quantity 1.
                item.setGoodsNumber(item.getGoodsNumber() > 0 ? 0 : 1);
                listAdapter.notifyItemChanged(position);
                updateTotal();
            }
        });
        listAdapter.setOnTagClickListener(new ArtDetailDialogGoodsListAdapter.OnTagClickListener() {
            @Override
            public void onTagClick() {
                // 新选了规格即视为选中该商品
                for (ArtDetailGoodsListEntity.ItemsBean item : listAdapter.getData()) {
                    // The tag callback does not say which item changed, so each item's current sku
                    // is compared with the one recorded last time. An item is auto-selected only
                    // when it is unselected and now has a non-empty sku that differs from before.
                    // For example, null to s1 selects it, while a tag tap that leaves s1 unchanged
                    // does not re-select an item the user turned off.
                    String skuId = item.getSelectSkuId();
                    if (!TextUtils.isEmpty(skuId) && !skuId.equals(lastSkuIds.get(item)) && item.getGoodsNumber() == 0) {
                        item.setGoodsNumber(1);
                    }
                    // Recorded for every item, selected or not, so the next tag click compares
                    // against this state.
                    lastSkuIds.put(item, skuId);
                }
                listAdapter.notifyDataSetChanged();
                updateTotal();
            }
        });
        recyclerView.setAdapter(listAdapter);

        view.findViewById(R.id.shopping_close_tv).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.shopping_add_cart_tv).setOnClickListener(v -> addToCart());
        view.findViewById(R.id.shopping_buy_tv).setOnClickListener(v -> buy());

        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The old dialog's dismiss callback can arrive after init has already assigned a
                // new dialog; this identity check stops it from releasing the new dialog's views.
                if (dialog == d) {
                    release();
                }
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is fixed at 60% of the screen height, for example 1200 px on a 2000 px
            // screen.
            lp.height = (int) (DisplayUtils.getScreenHeight(context) * 0.6);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogAnimationBottomInStyle);
            window.setAttributes(lp);
        }
        return this;
    }

    /**
     * 设置商品（需先 init）
     */
    public ArtDetailShoppingDialog setData(List<ArtDetailGoodsListEntity.ItemsBean> goods) {
        if (listAdapter != null) {
            // New items replace the adapter's data, and the sku map is rebuilt from them so that
            // specs already chosen are not treated as new tag choices.
            listAdapter.setNewInstance(goods);
            lastSkuIds.clear();
            for (ArtDetailGoodsListEntity.ItemsBean item : listAdapter.getData()) {
                lastSkuIds.put(item, item.getSelectSkuId());
            }
            updateTotal();
        }
        return this;
    }

    public void show() {
        if (dialog == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
        // The cart count is fetched again on every show, so it reflects changes made elsewhere.
        getCartCount();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 关闭后释放对页面的引用
     */
    private void release() {
        dialog = null;
        context = null;
        listAdapter = null;
        totalPriceTv = null;
        cartCountTv = null;
        lastSkuIds.clear();
    }

    /**
     * 已选商品（数量大于 0）
     */
    private List<ArtDetailGoodsListEntity.ItemsBean> getSelectedGoods() {
        List<ArtDetailGoodsListEntity.ItemsBean> selected = new ArrayList<>();
        if (listAdapter != null) {
            for (ArtDetailGoodsListEntity.ItemsBean item : listAdapter.getData()) {
                if (item.getGoodsNumber() > 0) {
                    selected.add(item);
                }
            }
        }
        return selected;
    }

    /**
     * 单价（分）：选了规格用规格价，否则用商品价
     */
    private static double getUnitPrice(ArtDetailGoodsListEntity.ItemsBean item) {
        // A selected spec's price takes precedence; with neither price known the item counts as 0.
        if (item.getSelectMoney() != null) {
            return item.getSelectMoney();
        }
        return item.getPrice() == null ? 0 : item.getPrice();
    }

    private void updateTotal() {
        if (totalPriceTv == null) {
            return;
        }
        double totalFen = 0;
        for (ArtDetailGoodsListEntity.ItemsBean item : getSelectedGoods()) {
            // Prices are summed in fen and then divided by 100: 1990 and 500 fen for two selected
            // items give 2490, shown as 合计：￥24.90. Locale.CHINA fixes the decimal separator as a
            // dot.
            totalFen += getUnitPrice(item) * item.getGoodsNumber();
        }
        totalPriceTv.setText(String.format(Locale.CHINA, "合计：￥%.2f", totalFen / 100.0));
    }

    /**
     * 检查已选商品并生成 itemList；未选商品或有规格未选时提示并返回 null
     */
    private String buildItemList() {
        List<ArtDetailGoodsListEntity.ItemsBean> selected = getSelectedGoods();
        if (selected.isEmpty()) {
            ToastUtil.showTextShort("请先选择商品");
            return null;
        }
        JsonArray array = new JsonArray();
        for (ArtDetailGoodsListEntity.ItemsBean item : selected) {
            // An item that has specs must have one chosen; the first such item without one stops
            // validation and is named in the toast.
            if (CommonUtils.listIsNotEmpty(item.getSkus()) && TextUtils.isEmpty(item.getSelectSkuId())) {
                ToastUtil.showTextShort("请选择“" + item.getTitle() + "”的规格");
                return null;
            }
            JsonObject obj = new JsonObject();
            obj.addProperty("item_id", item.getItem_id());
            // A null sku is sent as an empty string rather than left out, so every entry keeps all
            // three keys.
            obj.addProperty("sku_id", item.getSelectSkuId() == null ? "" : item.getSelectSkuId());
            obj.addProperty("num", item.getGoodsNumber());
            array.add(obj);
        }
        return array.toString();
    }

    private void getCartCount() {
        // Skipped for logged-out users, and after release, when context is null.
        if (context == null || AppUtils.isNotLogin(context)) {
            return;
        }
        ApiManager.getInstance().getApi().getShoppingCartGoodsCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<ShoppingCartGoodsCountResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<ShoppingCartGoodsCountResponse> response) {
                        // cartCountTv is null if the dialog closed before the response arrived,
                        // and the result is then dropped.
                        if (cartCountTv != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getCount())) {
                            cartCountTv.setText("购物车 " + response.getData().getCount() + " 件");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // 购物车件数只是提示，失败不打扰用户
                    }
                });
    }

    private void addToCart() {
        // Login is checked before validation, so a logged-out user sees no selection prompts.
        if (context == null || !AppUtils.isLogin(context, true)) {
            return;
        }
        String itemList = buildItemList();
        if (itemList == null) {
            return;
        }
        ApiManager.getInstance().getApi().addToCart(itemList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(context) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtil.showTextShort("已加入购物车");
                        // Refreshing the count after a successful add shows the new number in the
                        // open dialog.
                        getCartCount();
                    }
                });
    }

    private void buy() {
        if (context == null || !AppUtils.isLogin(context, true)) {
            return;
        }
        String itemList = buildItemList();
        if (itemList == null) {
            return;
        }
        // The context is captured locally because dismiss leads to release, which nulls the field,
        // and the pay page still needs a context to start from.
        final Context ctx = context;
        ApiManager.getInstance().getApi().createPayOrder(itemList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<PayOrderInfoEntity>(ctx) {
                    @Override
                    public void onSuccess(PayOrderInfoEntity entity) {
                        // Only code "1" with a non-empty pay URL counts as success; anything else
                        // shows the server's message, or a generic retry message when there is
                        // none.
                        if (entity != null && "1".equals(entity.getCode()) && entity.getData() != null
                                && !TextUtils.isEmpty(entity.getData().getPayUrl())) {
                            dismiss();
                            YouZanWebAct.start(ctx, entity.getData().getPayUrl());
                        } else {
                            ToastUtil.showTextShort(entity == null || TextUtils.isEmpty(entity.getMsg()) ? "下单失败，请重试" : entity.getMsg());
                        }
                    }
                });
    }
}
