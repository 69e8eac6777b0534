package cn.ee.zms.localcity;

import static cn.ee.zms.AppTestSupport.idleFor;
import static cn.ee.zms.AppTestSupport.layout;
import static cn.ee.zms.AppTestSupport.settle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.ee.zms.MainActivity;
import cn.ee.zms.R;
import cn.ee.zms.business.community.fragments.LocalCityFragment;
import cn.ee.zms.config.Config;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Helpers of the local-city tests: login, the 同城 page from MainActivity, waiting with timers, results. */
final class LcSupport {
    private LcSupport() {
    }

    /** The shared stand-in server, back at its seed data (these tests change merchants, coupons, clerks...). */
    static StandInServer server() {
        StandInServer server = cn.ee.zms.AppTestSupport.server();
        server.data().reset();
        return server;
    }

    /** Leaves the seed data and no device position behind for the next tests. */
    static void cleanUp(StandInServer server) {
        server.data().reset();
        AMapLocationClient.setCurrentLocation(null);
    }

    static void login(String memId) {
        Hawk.put(Config.SPKey.MEMID, memId);
    }

    /** Grants location and puts the device in the given place (AMap stand-in). */
    static void locateAt(String province, String city, double lat, double lon) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AMapLocation location = new AMapLocation("gps");
        location.setProvince(province);
        location.setCity(city);
        location.setLatitude(lat);
        location.setLongitude(lon);
        AMapLocationClient.setCurrentLocation(location);
    }

    /** Runs the main looper with its clock moving (refresh animations, timers) until the condition holds. */
    static void pump(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            idleFor(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        settle();
    }

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Opens the 同城 tab of the community page as a tap on its tab does, and waits for its list. */
    static LocalCityFragment localCity(MainActivity main) {
        Fragment community = main.getFragment(MainActivity.TAB_COMMUNITY);
        ViewPager pager = community.getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(1, false);
        settle();
        LocalCityFragment lc = null;
        for (Fragment f : community.getChildFragmentManager().getFragments()) {
            if (f instanceof LocalCityFragment) lc = (LocalCityFragment) f;
        }
        RecyclerView rv = lc.getView().findViewById(R.id.recyclerView);
        pump(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        layout(main);
        return lc;
    }

    /** The first shown view under root with this id whose (sub)tree shows the text, or null. */
    static View find(View root, int id, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id && (text == null || Texts.has(root, text))) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), id, text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static View find(Activity activity, int id, String text) {
        View v = find(layout(activity), id, text);
        if (v == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " with " + text);
        return v;
    }

    /** Hands the result the started activity set back to the activity that started it for result. */
    static void returnResult(Activity caller, Intent request, Activity callee) {
        org.robolectric.shadows.ShadowActivity sc = shadowOf(callee);
        shadowOf(caller).receiveResult(request, sc.getResultCode(), sc.getResultIntent());
        settle();
    }

    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() != null) {
            android.widget.TextView tv = t.getView().findViewById(R.id.text);
            if (tv != null) return tv.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static JsonObject row(StandInServer server, String table, String id) {
        return server.data().table(table).get(id);
    }

    static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    /** Text lookups over a view tree. */
    static final class Texts {
        static boolean has(View root, String text) {
            for (String t : cn.ee.zms.AppTestSupport.texts(root)) if (t.contains(text)) return true;
            return false;
        }
    }

    /** Taps a view found after the looper has run and the window is laid out (list rows change on replies). */
    static void tap(Activity activity, java.util.function.Supplier<View> view) {
        settle();
        layout(activity);
        View v = view.get();
        try {
            java.lang.reflect.Field field = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            field.setAccessible(true);
            field.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens a merchant (store_name_tv) or association (title_tv) from its row on the 同城 page, as a tap does. */
    static Activity openPlace(MainActivity main, LocalCityFragment lc, int nameId, String name) {
        tap(main, () -> rowOf(find(lc.getView(), nameId, name)));
        Activity merchant = cn.ee.zms.AppTestSupport.launch(cn.ee.zms.AppTestSupport.nextStarted(main));
        android.widget.TextView title = merchant.findViewById(R.id.merchant_name_tv);
        pump(() -> name.contentEquals(title.getText()));
        return merchant;
    }

    /** The first shown-or-not android.widget.TextView under root whose text is exactly this. */
    static View findText(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Scrolls the 同城 list to its first row of the given type (lc_poster, lc_sqhd1 ...) and lays it out. */
    static void scrollTo(MainActivity main, LocalCityFragment lc, String type) {
        RecyclerView rv = lc.getView().findViewById(R.id.recyclerView);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            Object item = adapter.getData().get(i);
            if (type.equals(((cn.ee.zms.model.response.SameCityBean.BoardsBean.BodyBean) item).getType())) {
                ((androidx.recyclerview.widget.LinearLayoutManager) rv.getLayoutManager())
                        .scrollToPositionWithOffset(i + adapter.getHeaderLayoutCount(), 0);
                break;
            }
        }
        settle();
        layout(main);
        settle();
        layout(main);
    }

    /** The list row (direct child of a RecyclerView) holding the view. */
    static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
