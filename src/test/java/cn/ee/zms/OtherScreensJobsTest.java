/*
 * Covers screens outside the main flow: QR scan results, the app-store redirect chosen by phone
 * brand, the full-screen picture preview, the developer and lab screens, the Flutter-era home with
 * its shop-view plugin, and the guide pager. Build.BRAND and Build.MANUFACTURER are static fields
 * that the brand tests overwrite through ReflectionHelpers, so setUp saves them and tearDown
 * writes them back. Activities are either built directly or launched from the intent an earlier
 * screen started. Results of for-result screens are passed back with receiveResult, and toasts and
 * dialogs are read through InviteAssistanceJobsTest helpers.
 */
package cn.ee.zms;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.idleFor;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.layout;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.shows;
import static cn.ee.zms.AppTestSupport.waitUntil;
import static cn.ee.zms.InviteAssistanceJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.ee.zms.activities.ApplicationMarketActivity;
import cn.ee.zms.activities.GuidePageActivity;
import cn.ee.zms.activities.ImagePreviewActivity;
import cn.ee.zms.activities.LabActivity;
import cn.ee.zms.activities.LaunchPageActivity;
import cn.ee.zms.activities.ScanActivity;
import cn.ee.zms.activities.TimeFarmWebActivity;
import cn.ee.zms.activities.WebViewActivity;
import cn.ee.zms.business.developer.DeveloperActivity;
import cn.ee.zms.business.developer.HomePreviewActivity;
import cn.ee.zms.business.localcity.activities.MerchantActivity;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.net.Host;
import cn.ee.zms.utils.MarketUtils;

import com.orhanobut.hawk.Hawk;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Scan, app store page, full-screen images, developer screens and the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensJobsTest {
    /**
     * Values read before each test, so that tearDown can write them back after phoneOf has changed
     * them.
     */
    private String brand;
    private String manufacturer;

    @Before
    public void setUp() {
        AppTestSupport.server();
        brand = Build.BRAND;
        manufacturer = Build.MANUFACTURER;
    }

    @After
    public void tearDown() {
        // Restores both static fields from the saved copies in the same way phoneOf set them.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
    }


    /** A merchant opens the drawer from the user tab and taps 扫一扫 (camera already allowed). */
    private ScanActivity scanFromDrawer() {
        // Member 10003 is stored and the camera permission is granted before MainActivity is
        // built, so the scanner opens without a permission prompt. The helper waits for
        // KEY_USER_INFO to be saved before it opens the drawer, then asserts that scan_tv is
        // visible for this member.
        Hawk.put(Config.SPKey.MEMID, "10003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main.findViewById(R.id.main_user_tab_fly));
        waitUntil(() -> Hawk.get(Config.SPKey.KEY_USER_INFO) != null);
        click(main.getFragment(MainActivity.TAB_USER).getView().findViewById(R.id.menu_iv));
        View scanTv = main.findViewById(R.id.scan_tv);
        assertEquals(View.VISIBLE, scanTv.getVisibility());
        click(scanTv);
        Intent toScan = nextStarted(main);
        assertEquals(ScanActivity.class.getName(), toScan.getComponent().getClassName());
        return launch(toScan);
    }

    /** The scanner screen reads the code and answers its caller. */
    private static void scanned(ScanActivity scan, String text) {
        // ScanActivity starts CaptureActivity as it opens. The test launches CaptureActivity with
        // the text in EXTRA_SCAN_RESULT and passes its result code and data back to ScanActivity
        // against the original request intent.
        Intent toCapture = nextStarted(scan);
        assertEquals(CaptureActivity.class.getName(), toCapture.getComponent().getClassName());
        Activity capture = launch(new Intent(toCapture).putExtra(CaptureActivity.EXTRA_SCAN_RESULT, text));
        shadowOf(scan).receiveResult(toCapture, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    @Test
    public void scanningAnAppCodeOpensWhatItNames() {
        ScanActivity scan = scanFromDrawer();
        // JSON with loc "userPage" and tarMemId "10001" must open SocialActivity for that member
        // and close the scanner.
        scanned(scan, "{\"loc\":\"userPage\",\"tarMemId\":\"10001\"}");
        Intent next = nextStarted(scan);
        assertEquals(SocialActivity.class.getName(), next.getComponent().getClassName());
        // Checks only that "10001" appears somewhere in the extras, without depending on the key
        // name.
        assertTrue(next.getExtras().toString().contains("10001"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void otherTextOrACancelledScanOnlyClosesTheScreen() {
        // Text that is not JSON gives a toast and closes the scanner without starting anything.
        // The second scanner is launched directly, and RESULT_CANCELED with null data also only
        // closes it.
        ScanActivity notJson = scanFromDrawer();
        scanned(notJson, "https://example.org/not-ours");
        assertEquals("请扫描致小时光APP中的二维码", toast());
        assertTrue(notJson.isFinishing());
        assertNull(shadowOf(notJson).getNextStartedActivity());
        ScanActivity cancelled = launch(new Intent(App.sContext, ScanActivity.class));
        Intent toCapture = nextStarted(cancelled);
        shadowOf(cancelled).receiveResult(toCapture, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
    }


    private static void installed(String packageName) {
        // Registers a package with nothing but its name on the shadow package manager, so that a
        // check for that market package finds it.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void phoneOf(String brandName) {
        // Sets BRAND and MANUFACTURER to the same name, so whichever field the app reads gives the
        // same brand.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brandName);
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", brandName);
    }

    @Test
    public void theStorePageOpensTheBrandsMarketOrTheDownloadPage() {
        // Nothing in the program starts it (the Flutter channel named it): started as that channel would
        phoneOf("HUAWEI");
        installed(MarketUtils.MarketPackageName.HUAWEI);
        Activity market = Robolectric.buildActivity(ApplicationMarketActivity.class).setup().get();
        Intent toMarket = nextStarted(market);
        assertEquals(Uri.parse("market://details?id=cn.ee.zms"), toMarket.getData());
        assertEquals(MarketUtils.MarketPackageName.HUAWEI, toMarket.getPackage());
        assertTrue(market.isFinishing());
    }

    @Test
    public void withoutTheBrandsMarketTheDownloadPageOpens() {
        // An OPPO phone with OPPO_M80 installed gets that store. OPPO_M80 is still installed when
        // the vivo case runs, yet vivo gets the download page, so the brand decides which market
        // is tried.
        phoneOf("OPPO");
        installed(MarketUtils.MarketPackageName.OPPO_M80);
        Activity oppo = Robolectric.buildActivity(ApplicationMarketActivity.class).setup().get();
        assertEquals(MarketUtils.MarketPackageName.OPPO_M80, nextStarted(oppo).getPackage());
        phoneOf("vivo");
        Activity vivo = Robolectric.buildActivity(ApplicationMarketActivity.class).setup().get();
        Intent toBrowser = nextStarted(vivo);
        // With no package set, the ACTION_VIEW on APP_DOWNLOAD_LINK is left to any app that can
        // open the link.
        assertEquals(Intent.ACTION_VIEW, toBrowser.getAction());
        assertEquals(Uri.parse(Config.Link.APP_DOWNLOAD_LINK), toBrowser.getData());
        assertNull(toBrowser.getPackage());
        // A brand with no case of its own falls back to YING_YONG_BAO once that package is
        // installed.
        phoneOf("Pixel");
        installed(MarketUtils.MarketPackageName.YING_YONG_BAO);
        Activity other = Robolectric.buildActivity(ApplicationMarketActivity.class).setup().get();
        assertEquals(MarketUtils.MarketPackageName.YING_YONG_BAO, nextStarted(other).getPackage());
    }


    @Test
    public void merchantPicturesShowFullScreenWithAPageCountAndCloseOnATap() {
        // Merchant "m1" has two pictures, so the title reads "1/2" and follows the pager to "2/2"
        // and back.
        Activity merchant = launch(new Intent(App.sContext, MerchantActivity.class).putExtra("merchantId", "m1"));
        settle();
        click(merchant.findViewById(R.id.merchant_pic_tv));
        Intent toPreview = nextStarted(merchant);
        assertEquals(ImagePreviewActivity.class.getName(), toPreview.getComponent().getClassName());
        ImagePreviewActivity preview = launch(toPreview);
        layout(preview);
        TextView title = preview.findViewById(R.id.title_tv);
        ViewPager pager = preview.findViewById(R.id.viewPager);
        assertEquals("1/2", title.getText().toString());
        pager.setCurrentItem(1);
        assertEquals("2/2", title.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/2", title.getText().toString());
        // After returning to page 0, the pager is laid out again so that getChildAt(0) returns the
        // first page's view; the test waits for its drawable to load before the tap.
        layout(preview);
        android.widget.ImageView page = (android.widget.ImageView) pager.getChildAt(0);
        waitUntil(() -> page.getDrawable() != null);
        tap(page);
        assertTrue(preview.isFinishing());
    }

    /** A finger's tap (PhotoView hears taps through its gesture detector, not performClick). */
    private static void tap(View view) {
        // Sends DOWN and then UP 50 ms apart at the view's centre. GestureDetector confirms a
        // single tap only after its double-tap timeout, which is why idleFor(500) follows.
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idleFor(500);
    }

    @Test
    public void thePreviewStartsOnTheChosenPictureAndBackCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        java.util.ArrayList<String> urls = new java.util.ArrayList<>();
        urls.add("http://127.0.0.1:1/a.png");
        urls.add("http://127.0.0.1:1/b.png");
        urls.add("http://127.0.0.1:1/c.png");
        // The current picture c.png is index 2, so the pager starts there and the title reads
        // "3/3".
        ImagePreviewActivity.start(host, urls, "http://127.0.0.1:1/c.png");
        ImagePreviewActivity preview = launch(nextStarted(host));
        assertEquals("3/3", ((TextView) preview.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.viewPager)).getCurrentItem());
        // A performClick on the pager does not close the preview, unlike the real tap in the
        // merchant test; only back_iv closes it here.
        click(preview.findViewById(R.id.viewPager));
        assertFalse(preview.isFinishing());
        click(preview.findViewById(R.id.back_iv));
        assertTrue(preview.isFinishing());
        // an unknown picture starts on the first; no list leaves the pager empty
        ImagePreviewActivity.start(host, urls, "http://127.0.0.1:1/x.png");
        ImagePreviewActivity first = launch(nextStarted(host));
        assertEquals("1/3", ((TextView) first.findViewById(R.id.title_tv)).getText().toString());
        // An intent with no picture list leaves the pager without an adapter.
        ImagePreviewActivity none = launch(new Intent(App.sContext, ImagePreviewActivity.class));
        assertNull(((ViewPager) none.findViewById(R.id.viewPager)).getAdapter());
    }


    @Test
    public void theDeveloperScreenSwitchesTheApiHostAndRestarts() {
        // Nothing in the program starts it: opened as its start() does
        DeveloperActivity dev = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        TextView wwwTv = dev.findViewById(R.id.www_tv);
        assertTrue(wwwTv.isSelected());
        assertEquals("正式环境（当前）", wwwTv.getText().toString());
        click(dev.findViewById(R.id.dev_tv));
        assertEquals(Integer.valueOf(2), Hawk.get(Config.SPKey.KEY_BASEURL));
        assertEquals(Host.HOST_DEV, Host.getBaseUrl());
        // The restart is delayed, so the test idles for a second before reading the started
        // intent; either a launcher-category intent or an explicit component is accepted.
        idleFor(1000);
        Intent restart = nextStarted(dev);
        assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER) || restart.getComponent() != null);
        assertTrue(dev.isFinishing());
        // the restarted developer screen marks the dev host; the lab switches back
        DeveloperActivity again = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        assertEquals("开发环境（当前）", ((TextView) again.findViewById(R.id.dev_tv)).getText().toString());
        // The lab screen is opened from the developer screen, and its www_tv switches the host
        // back to HOST_WWW.
        click(again.findViewById(R.id.develop_page_btn));
        LabActivity lab = launch(nextStarted(again));
        click(lab.findViewById(R.id.www_tv));
        assertEquals(Host.HOST_WWW, Host.getBaseUrl());
    }

    @Test
    public void theDeveloperScreenOpensUrlsAndJumpsAndClearsTheCache() {
        Hawk.put(Config.SPKey.MEMID, "10001");
        // The jump field is checked case by case: empty text gives a toast, an http(s) link opens
        // WebViewActivity with that url, and JSON with loc is routed, here to SocialActivity. JSON
        // without loc gives "跳转协议缺少 loc", and any other text gives "无法识别的内容".
        DeveloperActivity dev = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        EditText urlEt = dev.findViewById(R.id.url_et);
        View jump = dev.findViewById(R.id.jump_tv);
        click(jump);
        assertEquals("请输入链接或跳转协议", toast());
        urlEt.setText("https://h5.example/rules.html");
        click(jump);
        Intent web = nextStarted(dev);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/rules.html", web.getStringExtra("url"));
        urlEt.setText("{\"loc\":\"userPage\",\"tarMemId\":\"10002\"}");
        click(jump);
        assertEquals(SocialActivity.class.getName(), nextStarted(dev).getComponent().getClassName());
        urlEt.setText("{\"tarMemId\":\"10002\"}");
        click(jump);
        assertEquals("跳转协议缺少 loc", toast());
        urlEt.setText("not a link");
        click(jump);
        assertEquals("无法识别的内容", toast());
        click(dev.findViewById(R.id.timefarm_btn));
        Intent farm = nextStarted(dev);
        assertEquals(TimeFarmWebActivity.class.getName(), farm.getComponent().getClassName());
        assertEquals(Config.Link.TIME_FARM_URL, farm.getStringExtra("url"));
        // clearing asks first; cancel keeps the login, confirm drops it and restarts
        click(dev.findViewById(R.id.clear_tv));
        InviteAssistanceJobsTest.dialogTitled("清除缓存").findViewById(R.id.negative_tv).performClick();
        assertEquals("10001", Hawk.get(Config.SPKey.MEMID));
        click(dev.findViewById(R.id.clear_tv));
        InviteAssistanceJobsTest.dialogTitled("清除缓存").findViewById(R.id.positive_tv).performClick();
        assertNull(Hawk.get(Config.SPKey.MEMID));
        idleFor(1000);
        assertTrue(dev.isFinishing());
    }

    @Test
    public void theHomePreviewsLoadTheirOwnConfigs() {
        DeveloperActivity dev = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        // The buttons and the config codes are paired by index, so each button must open
        // HomePreviewActivity with the code at the same position.
        int[] buttons = {R.id.home_ui, R.id.home_ui_1, R.id.home_ui_2, R.id.home_ui_3};
        String[] codes = {"APP-homeConfig-2.0", "APP-homeConfig-2.0-1", "APP-homeConfig-2.0-2", "APP-homeConfig-2.0-3"};
        for (int i = 0; i < buttons.length; i++) {
            click(dev.findViewById(buttons[i]));
            Intent toPreview = nextStarted(dev);
            assertEquals(HomePreviewActivity.class.getName(), toPreview.getComponent().getClassName());
            assertEquals(codes[i], toPreview.getStringExtra("conCode"));
        }
        // The "-2" config is opened directly; the test waits for at least three items in the list
        // and then for "红烧肉" to appear.
        HomePreviewActivity preview = launch(new Intent(App.sContext, HomePreviewActivity.class).putExtra("conCode", "APP-homeConfig-2.0-2"));
        settle();
        layout(preview);
        RecyclerView list = preview.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        assertTrue(shows(preview, "红烧肉"));
    }


    @Test
    public void theLegacyHomeAsksFlutterBoostForItsPagesAndThePluginMakesShopViews() {
        // HomeFragment (the Flutter-era home) has no host in the program: hosted here as a tab would
        com.idlefish.flutterboost.FlutterBoost boost = com.idlefish.flutterboost.FlutterBoost.instance();
        boost.clearOpenRequests();
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        cn.ee.zms.business.main.fragments.HomeFragment home = new cn.ee.zms.business.main.fragments.HomeFragment();
        // commitNow attaches the fragment at once, so getView() is not null in the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView list = home.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 2);
        layout(host);
        click(home.getView().findViewById(R.id.home_search_bar));
        assertEquals("menuSearchPage", boost.getLastOpenRequest().pageName);
        assertEquals(Boolean.TRUE, boost.getLastOpenRequest().arguments.get("showTopBar"));
        // Scrolls to item 1 and lays out again so that homebuttonRv is attached; its children 1
        // and 3 open "questionPage" and "programPreviewPage".
        list.scrollToPosition(1);
        layout(host);
        RecyclerView buttons = home.getView().findViewById(R.id.homebuttonRv);
        layout(host);
        click(buttons.getChildAt(1));
        assertEquals("questionPage", boost.getLastOpenRequest().pageName);
        click(buttons.getChildAt(3));
        assertEquals("programPreviewPage", boost.getLastOpenRequest().pageName);
        assertEquals(3, boost.getOpenRequests().size());
        // the shop view plugin registers its factory, which makes a YouZan browser
        java.util.Map<String, io.flutter.plugin.platform.PlatformViewFactory> factories = new java.util.HashMap<>();
        // The registry lambda keeps each factory by type and returns true only when that type had
        // no factory before, because HashMap.put returns null on a new key.
        new cn.ee.zms.yzWidget.FlutterYzWebViewPlugin().onAttachedToEngine(
                new io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding(App.sContext, null,
                        (type, factory) -> factories.put(type, factory) == null));
        io.flutter.plugin.platform.PlatformViewFactory factory = factories.get("cn.ee.zms.yzWidget/FlutterYZWebView");
        // The factory registered under "cn.ee.zms.yzWidget/FlutterYZWebView" creates a view that
        // is a YouzanBrowser.
        assertTrue(factory.create(host, 1, null).getView() instanceof com.youzan.androidsdkx5.YouzanBrowser);
    }


    @Test
    public void theGuideMovesOnOnlyFromItsLastPage() {
        // Nothing in the program starts it (startGuidePage is never called)
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_page_vp);
        assertEquals(5, pager.getAdapter().getCount());
        layout(guide);
        pager.getChildAt(0).performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());
        // Jumps to index 4, the last page, without animation. The layout that follows attaches
        // that page and its neighbour, so the loop clicks more than one page.
        pager.setCurrentItem(4, false);
        layout(guide);
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        // Exactly one LaunchPageActivity start after clicking every attached page shows that only
        // the last page moves on; the guide then finishes.
        assertEquals(LaunchPageActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());
    }
}
