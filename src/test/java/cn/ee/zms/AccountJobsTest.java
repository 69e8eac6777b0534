/*
 * Robolectric tests that drive the account screens through real clicks against the test server
 * obtained from AppTestSupport. Each test then checks both the screens and the server's stored
 * tables. A test seeds state through Hawk keys and server rows, opens MainActivity on the user
 * tab, and follows started intents with nextStarted and launch. It waits for asynchronous work
 * with waitUntil and settle. The tests cover logout, account switching and tourist login,
 * invitation codes with location, device id and signature, profile editing, and the member QR
 * code.
 */
package cn.ee.zms;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.shows;
import static cn.ee.zms.AppTestSupport.waitUntil;
import static cn.ee.zms.LoginJobsTest.lastToast;
import static cn.ee.zms.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.ee.zms.activities.FillInInvitationCodeActivity;
import cn.ee.zms.business.login.LoginActivity;
import cn.ee.zms.business.user.activity.PersonalInfoActivity;
import cn.ee.zms.business.user.activity.SettingsActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.local.event.LoginEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.util.MD5Utils;
import com.youzan.androidsdk.YouzanSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * Log out / switch account / tourist login, invitation code, my profile and QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Fetched fresh for each test. Its data() tables hold the rows the app reads and writes.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    /**
     * Adds a member row with a fresh id, level 1, score 0 and an empty avatar. The tests later
     * read server-side changes from the returned object.
     */
    private JsonObject newMember(String nick) {
        JsonObject m = new JsonObject();
        m.addProperty("memId", server.data().newId("t"));
        m.addProperty("nickName", nick);
        m.addProperty("avatarUrl", "");
        m.addProperty("memLevel", "1");
        m.addProperty("score", "0");
        return server.data().table("members").put(m);
    }

    private static String id(JsonObject m) {
        return m.get("memId").getAsString();
    }

    /**
     * Null for a missing key or a JSON null, otherwise the value as a string.
     */
    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** Settings as the program reaches it: user tab, menu_iv opens the drawer, settings_tv. */
    private static SettingsActivity openSettings(MainActivity main) {
        click(main.findViewById(R.id.menu_iv));
        click(main.findViewById(R.id.settings_tv));
        // The drawer item only starts an intent, so the helper checks the intent's target and
        // launches the activity itself.
        Intent intent = nextStarted(main);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    /**
     * Depth-first collection of root and all its descendants that match type, with the root first.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /**
     * Returns the first TextView whose whole text equals text, and fails the test if there is
     * none.
     */
    private static TextView textView(View root, String text) {
        for (TextView tv : find(root, TextView.class)) {
            if (text.contentEquals(tv.getText())) return tv;
        }
        throw new AssertionError("no view with text " + text);
    }

    /**
     * Decor view of the newest dialog, after asserting that it exists and is showing, so the next
     * step can find views inside it.
     */
    private static View dialogRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    // ------------------------------------------------------------------ 9. log out, switch account, tourist

    @Test
    public void logoutFromSettingsClearsTheMemberAndTheUserTabAsksForLoginAgain() {
        LoginJobsTest.agreed();
        Hawk.put(Config.SPKey.MEMID, "10001");
        MainActivity main = LoginJobsTest.mainOnUserTab();
        waitUntil(() -> shows(main, "小厨娘Lily"));
        assertNotNull(Hawk.get(Config.SPKey.KEY_USER_INFO));
        // Logs the IM and shop SDKs in by hand so the test can see logout sign them out again.
        TUILogin.login("10001", "sig", (V2TIMCallback) null);
        YouzanSDK.yzlogin("10001", "", "", "小厨娘Lily", "0", null);
        settle();
        assertTrue(TUILogin.isUserLogined());
        assertEquals("10001", YouzanSDK.getLoggedInUserId());
        SettingsActivity settings = openSettings(main);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.logout_tv).getVisibility());
        click(settings.findViewById(R.id.logout_tv));
        assertTrue(settings.isFinishing());
        // Logout clears the member id and cached user info, sets the logout flag, and leaves a
        // sticky LoginEvent that says logged out.
        assertNull(Hawk.get(Config.SPKey.MEMID));
        assertNull(Hawk.get(Config.SPKey.KEY_USER_INFO));
        assertEquals(Boolean.TRUE, Hawk.get(Config.SPKey.KEY_IS_CLICK_LOGOUT));
        assertFalse(EventBus.getDefault().getStickyEvent(LoginEvent.class).isLogin());
        // settle lets the pending work run before the SDK states and the user tab are checked.
        settle();
        assertFalse(TUILogin.isUserLogined());
        assertNull(YouzanSDK.getLoggedInUserId());
        assertTrue(shows(main, "点击登录"));
        click(main.findViewById(R.id.name_tv));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void switchAccountAndTouristLoginFollowTheLoginState() {
        MainActivity main = LoginJobsTest.mainOnUserTab();
        SettingsActivity guest = openSettings(main);
        // As a guest, settings hides both logout and switch account.
        assertEquals(View.GONE, guest.findViewById(R.id.logout_tv).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.switch_account_btn).getVisibility());
        // no tourist id kept: the tap does nothing
        click(guest.findViewById(R.id.tourist_tv));
        assertFalse(guest.isFinishing());
        assertNull(Hawk.get(Config.SPKey.MEMID));
        // a kept tourist id logs in as that member
        Hawk.put(Config.SPKey.KEY_TOURIST_MEMID, "10006");
        click(guest.findViewById(R.id.tourist_tv));
        assertTrue(guest.isFinishing());
        assertEquals("10006", Hawk.get(Config.SPKey.MEMID));
        assertTrue(EventBus.getDefault().getStickyEvent(LoginEvent.class).isLogin());
        settle();
        assertTrue(shows(main, "新手小白"));
        // logged in: switch account opens the login and leaves settings
        SettingsActivity settings = openSettings(main);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.switch_account_btn).getVisibility());
        click(settings.findViewById(R.id.switch_account_btn));
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        // Switch account leaves the stored member id untouched.
        assertEquals("10006", Hawk.get(Config.SPKey.MEMID));
    }

    // ------------------------------------------------------------------ 10. invitation code

    /** The device: an Android id, phone-state and location permissions granted, a current position. */
    private static void grantPhoneAndLocation() {
        // The invite test expects these exact values (device id, coordinates and place names) in
        // the stored invite row.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocation here = new AMapLocation("gps");
        here.setLongitude(113.2644);
        here.setLatitude(23.1291);
        here.setProvince("广东省");
        here.setCity("广州市");
        here.setDistrict("越秀区");
        AMapLocationClient.setCurrentLocation(here);
    }

    @Test
    public void anInvitationCodeFromSettingsReachesTheServerWithLocationDeviceAndSign() {
        grantPhoneAndLocation();
        JsonObject invitee = newMember("受邀新人");
        Hawk.put(Config.SPKey.MEMID, id(invitee));
        JsonObject inviter = server.data().member("10001");
        // The inviter's score before the invite, with a missing score read as 0, so the test can
        // require it to rise.
        int scoreBefore = Integer.parseInt(str(inviter, "score") == null ? "0" : str(inviter, "score"));
        MainActivity main = LoginJobsTest.mainOnUserTab();
        SettingsActivity settings = openSettings(main);
        click(settings.findViewById(R.id.invitation_code_lly));
        Intent intent = nextStarted(settings);
        assertEquals(FillInInvitationCodeActivity.class.getName(), intent.getComponent().getClassName());
        FillInInvitationCodeActivity fill = launch(intent);
        type(fill, R.id.content_et, "LILY01");
        click(fill.findViewById(R.id.positive_tv));
        // The screen finishes only after the server has accepted the code.
        waitUntil(fill::isFinishing);
        JsonObject record = null;
        // If the invitee has several invite rows, the last one wins.
        for (JsonObject r : server.data().table("invites").all()) {
            if (id(invitee).equals(str(r, "memId"))) record = r;
        }
        assertNotNull(record);
        assertEquals("10001", str(record, "inviter_memId"));
        assertEquals("LILY01", str(record, "inviteCode"));
        assertEquals("113.2644", str(record, "posLon"));
        assertEquals("23.1291", str(record, "posLat"));
        assertEquals("广东省广州市越秀区", str(record, "posName"));
        assertEquals("9774d56d682e549c", str(record, "addrId"));
        // The signature is the MD5 of Config.SIGN joined with the command and member-id text
        // exactly as written, spaces included.
        assertEquals(MD5Utils.getMD5String(Config.SIGN + "cmd=op_task_suc  memId=" + id(invitee)), str(record, "signatureStr"));
        assertTrue(Integer.parseInt(str(inviter, "score")) > scoreBefore);
        assertEquals("助力成功", lastToast());
    }

    @Test
    public void invitationCodeRulesEmptyCodeNoPermissionUnknownCodeAndLogin() {
        // not logged in: settings asks for the login first
        MainActivity main = LoginJobsTest.mainOnUserTab();
        SettingsActivity guest = openSettings(main);
        click(guest.findViewById(R.id.invitation_code_lly));
        assertEquals(LoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        Hawk.put(Config.SPKey.MEMID, id(newMember("再受邀")));
        int invites = server.data().table("invites").size();
        FillInInvitationCodeActivity fill = Robolectric.buildActivity(FillInInvitationCodeActivity.class).setup().get();
        // an empty code does nothing at all
        Dialog before = ShadowDialog.getLatestDialog();
        click(fill.findViewById(R.id.positive_tv));
        settle();
        // No new dialog and no finish show that the empty code sent nothing.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(fill.isFinishing());
        // without the permissions the consent dialog comes first; agreeing with the location service off
        // asks to turn it on, declining that ends in the failure dialog, whose cancel leaves
        android.location.LocationManager lm = (android.location.LocationManager)
                fill.getSystemService(android.content.Context.LOCATION_SERVICE);
        // With both providers off, the location service counts as disabled, which triggers the
        // turn-it-on dialog.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        type(fill, R.id.content_et, "LILY01");
        click(fill.findViewById(R.id.positive_tv));
        View consent = dialogRoot();
        assertTrue(dialogShows(consent, "授权提醒"));
        click(consent.findViewById(R.id.positive_tv));
        View locationOff = dialogRoot();
        assertTrue(dialogShows(locationOff, "打开系统定位开关"));
        click(locationOff.findViewById(R.id.negative_tv));
        View failed = dialogRoot();
        assertTrue(dialogShows(failed, "助力失败"));
        click(failed.findViewById(R.id.negative_tv));
        assertTrue(fill.isFinishing());
        // The abandoned attempt wrote no invite row.
        assertEquals(invites, server.data().table("invites").size());
        // A fresh activity is needed because the previous one finished.
        fill = Robolectric.buildActivity(FillInInvitationCodeActivity.class).setup().get();
        // granted, but the code belongs to nobody: the server's message, the screen stays
        grantPhoneAndLocation();
        type(fill, R.id.content_et, "NOSUCH");
        click(fill.findViewById(R.id.positive_tv));
        // For an unknown code, the toast carries the server's message and no row is added.
        waitUntil(() -> "邀请码不存在".equals(lastToast()));
        assertFalse(fill.isFinishing());
        assertEquals(invites, server.data().table("invites").size());
    }

    /**
     * Substring match over every TextView, unlike textView's exact match.
     */
    private static boolean dialogShows(View root, String text) {
        for (TextView tv : find(root, TextView.class)) {
            if (tv.getText() != null && tv.getText().toString().contains(text)) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ 11. my profile, my QR code

    private static PersonalInfoActivity openProfile(MainActivity main, String nick) {
        click(main.findViewById(R.id.head_iv));
        Intent intent = nextStarted(main);
        assertEquals(PersonalInfoActivity.class.getName(), intent.getComponent().getClassName());
        PersonalInfoActivity info = launch(intent);
        // Waits until the name field shows nick, because the profile fills in asynchronously.
        waitUntil(() -> nick.equals(text(info, R.id.name_et)));
        return info;
    }

    /** A picture in the app's cache, as the picture selector hands it back. */
    private static LocalMedia picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        // A solid 32x32 PNG in the cache directory. Only the path and mime type are set on the
        // LocalMedia.
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffe35353);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        return media;
    }

    @Test
    public void profileEditsAreStoredOnTheServerAndShowWhenOpenedAgain() throws Exception {
        JsonObject me = newMember("旧昵称");
        Hawk.put(Config.SPKey.MEMID, id(me));
        MainActivity main = LoginJobsTest.mainOnUserTab();
        waitUntil(() -> shows(main, "旧昵称"));
        PersonalInfoActivity info = openProfile(main, "旧昵称");
        type(info, R.id.name_et, "新昵称");
        type(info, R.id.brief_et, "周末在家做饭");
        // The counter shows characters typed over the 140 limit; the brief here has six.
        assertEquals("6/140", text(info, R.id.brief_number_tv));

        click(info.findViewById(R.id.gender_lly));
        View genderPicker = dialogRoot();
        // Value 1 in the gender picker is the choice the screen then shows as 女.
        find(genderPicker, NumberPicker.class).get(0).setValue(1);
        click(textView(genderPicker, "确定"));
        assertEquals("女", text(info, R.id.gender_tv));

        Dialog genderDialog = ShadowDialog.getLatestDialog();
        // Repeats the hometown tap until a dialog other than the gender one is the newest.
        waitUntil(() -> {
            click(info.findViewById(R.id.hometown_lly));
            return ShadowDialog.getLatestDialog() != genderDialog;
        });
        click(textView(dialogRoot(), "确定"));
        String hometown = text(info, R.id.hometown_tv);
        // The default choice is accepted, so the test checks only the province prefix and reuses
        // the shown text afterwards.
        assertTrue(hometown.startsWith("北京市"));

        int uploads = server.data().uploads.size();
        click(info.findViewById(R.id.user_head_iv));
        click(dialogRoot().findViewById(R.id.action2_tv));
        // Hands the picture straight to the selector's result listener, as if the user had picked
        // it.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picture()));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the upload's loading dialog
        assertEquals(uploads + 1, server.data().uploads.size());

        click(info.findViewById(R.id.action2_tv));
        waitUntil(info::isFinishing);
        assertEquals("保存成功", lastToast());
        // After saving, the server row holds the new nickname, sex, country (the hometown text)
        // and brief, plus an avatar URL that points at an uploaded file.
        assertEquals("新昵称", str(me, "nickName"));
        assertEquals("女", str(me, "sex"));
        assertEquals(hometown, str(me, "country"));
        assertEquals("周末在家做饭", str(me, "brief"));
        assertTrue(str(me, "avatarUrl").contains("/files/"));

        settle();
        assertTrue(shows(main, "新昵称"));
        PersonalInfoActivity again = openProfile(main, "新昵称");
        assertEquals("女", text(again, R.id.gender_tv));
        assertEquals(hometown, text(again, R.id.hometown_tv));
        assertEquals("周末在家做饭", text(again, R.id.brief_et));
    }

    @Test
    public void profileSaveRulesEmptyNicknameUnsavedChangesAndAFailedSave() {
        JsonObject me = newMember("改不了");
        Hawk.put(Config.SPKey.MEMID, id(me));
        MainActivity main = LoginJobsTest.mainOnUserTab();
        PersonalInfoActivity info = openProfile(main, "改不了");
        // an empty nickname is refused before anything is sent
        type(info, R.id.name_et, "   ");
        click(info.findViewById(R.id.action2_tv));
        assertEquals("请输入昵称", lastToast());
        assertFalse(info.isFinishing());
        assertEquals("改不了", str(me, "nickName"));
        // leaving with a change asks; "否" leaves without saving
        type(info, R.id.name_et, "另一个");
        info.onBackPressed();
        View ask = dialogRoot();
        assertTrue(dialogShows(ask, "是否保存编辑？"));
        click(textView(ask, "否"));
        assertTrue(info.isFinishing());
        assertEquals("改不了", str(me, "nickName"));
        // a save the server refuses shows its message and stays
        PersonalInfoActivity second = openProfile(main, "改不了");
        type(second, R.id.name_et, "另一个");
        // Removing the member makes the server refuse the save.
        server.data().table("members").remove(id(me));
        click(second.findViewById(R.id.action2_tv));
        waitUntil(() -> "用户不存在".equals(lastToast()));
        assertFalse(second.isFinishing());
    }

    /**
     * Reads the ImageView's bitmap pixels and decodes them with ZXing, so the test checks the
     * content actually encoded in the image.
     */
    private static String decodeQr(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void myQrCodeIsARealCodeOfTheMemberFromTheDrawerAndTheProfile() throws Exception {
        MainActivity main = LoginJobsTest.mainOnUserTab();
        click(main.findViewById(R.id.menu_iv));
        click(main.findViewById(R.id.my_qrcode_tv));
        // While logged out, the QR item leads to login.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        Hawk.put(Config.SPKey.MEMID, "10001");
        click(main.findViewById(R.id.menu_iv));
        click(main.findViewById(R.id.my_qrcode_tv));
        View dialog = dialogRoot();
        assertTrue(dialogShows(dialog, "我的二维码"));
        // The exact payload, spacing included, that both entry points must encode.
        String expected = "{\"loc\":\"lc_merchant_userAdd\", \"memId\":\"10001\"}";
        assertEquals(expected, decodeQr(dialog.findViewById(R.id.qrcode_iv)));
        click(dialog.findViewById(R.id.close_iv));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // settle lets pending work finish, so the head view opens the logged-in member's profile.
        settle();
        PersonalInfoActivity info = openProfile(main, "小厨娘Lily");
        click(info.findViewById(R.id.my_qr_code_tv));
        assertEquals(expected, decodeQr(dialogRoot().findViewById(R.id.qrcode_iv)));
    }
}
