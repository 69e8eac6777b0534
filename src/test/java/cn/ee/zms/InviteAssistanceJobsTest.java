/*
 * Checks how the launch chain handles install attribution and invite links, and how the assistance
 * landing lets a member help an inviter. Link tests build SplashActivity from a view intent, then
 * read the channels table and the inviter id stored under KEY_ULINK_MEMID. Assistance tests store
 * that id and build MainActivity, which starts AssistanceActivity and clears the key. They then
 * drive the landing through its login, phone-binding, permission and location-settings paths.
 * Results are read from the server's channels and invites tables, member records, Hawk and the
 * last toast. tearDown clears the static install link, install error and fixed location so they
 * don't carry into the next test.
 */
package cn.ee.zms;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.idleFor;
import static cn.ee.zms.AppTestSupport.launch;
import static cn.ee.zms.AppTestSupport.launchPageAfter;
import static cn.ee.zms.AppTestSupport.layout;
import static cn.ee.zms.AppTestSupport.nextStarted;
import static cn.ee.zms.AppTestSupport.settle;
import static cn.ee.zms.AppTestSupport.shows;
import static cn.ee.zms.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.ee.zms.activities.SplashActivity;
import cn.ee.zms.activities.SplashGifActivity;
import cn.ee.zms.business.activities.AssistanceActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.utils.AppUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.umeng.umlink.MobclickLink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * Install attribution and invite links, and helping an inviter on the assistance landing.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteAssistanceJobsTest {
    /**
     * Shared server, fetched before each test; its data holds channels, invites, members and
     * verification codes.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // Marks the user agreement as accepted before every test, so any screen that checks it
        // sees it as agreed.
        AppUtils.setAgreedAgreement(true);
    }

    @After
    public void tearDown() {
        MobclickLink.setInstallUri(null);
        MobclickLink.setInstallError(null);
        AMapLocationClient.setCurrentLocation(null);
    }

    /** The text of the last toast (ToastUtil shows one custom-view toast). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Reads the custom view's text id rather than the toast's own text, and returns null when
        // no toast was shown.
        return t == null ? null : String.valueOf(((TextView) t.getView().findViewById(R.id.text)).getText());
    }

    /** The showing center dialog with this title (the main screen's own popups may be there too). */
    static Dialog dialogTitled(String title) {
        // Searches from the most recently shown dialog backwards, so the newest match wins. Only
        // showing dialogs whose title_tv is a TextView count, and no match fails the test.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            View t = d.findViewById(R.id.title_tv);
            if (d.isShowing() && t instanceof TextView && title.contentEquals(((TextView) t).getText())) return d;
        }
        throw new AssertionError("no dialog " + title);
    }

    /**
     * Every channel report whose chnl equals the given value, in table order.
     */
    private List<JsonObject> channels(String chnl) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : server.data().table("channels").all()) {
            if (chnl.equals(c.get("chnl").getAsString())) out.add(c);
        }
        return out;
    }

    /**
     * The invite record of memId helping inviterId, or null when there is none.
     */
    private JsonObject invite(String memId, String inviterId) {
        for (JsonObject a : server.data().table("invites").all()) {
            if (memId.equals(a.get("memId").getAsString()) && inviterId.equals(a.get("inviter_memId").getAsString())) {
                return a;
            }
        }
        return null;
    }

    private Activity splash(Uri link) {
        // A null link gives an intent with no data, so the splash starts as from a plain launch.
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void aDeepLinkReportsItsChannelAndKeepsTheInviter() {
        // Install params are marked as already fetched, so only the intent's own link is reported.
        Hawk.put(Config.SPKey.KEY_HAS_GET_INSTALLPARAMS, true);
        // the app's own link scheme reaches the splash screen
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zms://invite?s=wx_moments&inviteMemId=10001"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The link must resolve to SplashActivity through the manifest, not only when the activity
        // is built directly.
        assertEquals(SplashActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity splash = splash(link.getData());
        // The link's s value becomes a wx_moments channel report, and its inviteMemId is stored as
        // the inviter.
        waitUntil(() -> !channels("wx_moments").isEmpty());
        assertEquals("10001", Hawk.get(Config.SPKey.KEY_ULINK_MEMID));
        // After a short idle the splash has moved on to SplashGifActivity.
        idleFor(200);
        assertEquals(SplashGifActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void installParamsAreAskedForUntilReceivedThenOnlyTheIntentLinkCounts() {
        // the install fails to report: nothing kept, asked again next launch
        MobclickLink.setInstallError("network");
        // With the install lookup failing, the fetched flag stays false and no inviter is stored,
        // so the next launch asks again.
        splash(null);
        settle();
        assertFalse(Hawk.get(Config.SPKey.KEY_HAS_GET_INSTALLPARAMS, false));
        assertNull(Hawk.get(Config.SPKey.KEY_ULINK_MEMID));
        // the next launch gets the link that led to the install
        MobclickLink.setInstallError(null);
        // The install link carries s=store_a and inviteMemId=10002; once it is reported the
        // fetched flag is true.
        MobclickLink.setInstallUri(Uri.parse("https://link.example/dl?s=store_a&inviteMemId=10002"));
        splash(null);
        waitUntil(() -> !channels("store_a").isEmpty());
        assertTrue(Hawk.get(Config.SPKey.KEY_HAS_GET_INSTALLPARAMS, false));
        assertEquals("10002", Hawk.get(Config.SPKey.KEY_ULINK_MEMID));
        // later launches no longer ask for install params; a link without "s" reports nothing
        int before = server.data().table("channels").size();
        // This link has no s, so the channel count doesn't change, but its inviteMemId still
        // replaces the stored inviter. store_a stays at one report, showing the install params
        // weren't asked for again.
        splash(Uri.parse("https://link.example/p?inviteMemId=10003"));
        settle();
        assertEquals(before, server.data().table("channels").size());
        assertEquals("10003", Hawk.get(Config.SPKey.KEY_ULINK_MEMID));
        assertEquals(1, channels("store_a").size());
    }


    private static void grantPhoneAndLocation() {
        // Grants both runtime permissions the landing checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void hereInHangzhou() {
        // Fixed location the landing sends: longitude 120.16, latitude 30.25, and a position name
        // joined from province, city and district. The ANDROID_ID set below is what the record's
        // addrId must hold.
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(30.25);
        here.setLongitude(120.16);
        here.setProvince("浙江省");
        here.setCity("杭州市");
        here.setDistrict("西湖区");
        AMapLocationClient.setCurrentLocation(here);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "android-7f3a");
    }

    /** MainActivity opens the assistance landing for the inviter the link left behind. */
    private AssistanceActivity assistanceFromMain(String inviter) {
        // MainActivity reads the stored inviter, starts the landing and removes the key; the
        // landing is then launched from that intent and settled.
        Hawk.put(Config.SPKey.KEY_ULINK_MEMID, inviter);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = nextStarted(main);
        assertEquals(AssistanceActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(Hawk.get(Config.SPKey.KEY_ULINK_MEMID));
        AssistanceActivity assistance = launch(intent);
        settle();
        return assistance;
    }

    @Test
    public void aLoggedInMemberWithAPhoneHelpsTheInviterAtOnce() {
        // A member with install params already fetched: the whole chain of splash, launch page and
        // main screen runs, and the landing helps without any input.
        Hawk.put(Config.SPKey.MEMID, "10005");
        Hawk.put(Config.SPKey.KEY_HAS_GET_INSTALLPARAMS, true);
        grantPhoneAndLocation();
        hereInHangzhou();
        int scoreBefore = server.data().member("10001").get("score").getAsInt();
        // the invite link opens the app; the start chain reaches the main screen, which opens the landing
        Activity splash = splash(Uri.parse("https://link.example/invite?inviteMemId=10001"));
        settle();
        Activity launchPage = launchPageAfter(splash);
        // Waits up to 10 s in 1 s steps for the launch page to finish before taking the
        // main-screen intent it started.
        for (int i = 0; i < 10 && !launchPage.isFinishing(); i++) {
            idleFor(1000);
        }
        MainActivity main = launch(nextStarted(launchPage));
        Intent toAssistance = nextStarted(main);
        assertEquals(AssistanceActivity.class.getName(), toAssistance.getComponent().getClassName());
        assertEquals("10001", toAssistance.getStringExtra("uLinkMemId"));
        AssistanceActivity assistance = launch(toAssistance);
        // The landing finishes itself once the help succeeds; the invite record then carries the
        // fixed location, ANDROID_ID and a signature.
        waitUntil(assistance::isFinishing);
        JsonObject record = invite("10005", "10001");
        assertNotNull(record);
        assertEquals("120.16", record.get("posLon").getAsString());
        assertEquals("30.25", record.get("posLat").getAsString());
        assertEquals("浙江省杭州市西湖区", record.get("posName").getAsString());
        assertEquals("android-7f3a", record.get("addrId").getAsString());
        // The signature is the MD5 of Config.SIGN followed by the cmd and memId text shown, and
        // the inviter's score must have risen.
        assertEquals(com.tencent.qcloud.tuicore.util.MD5Utils.getMD5String(
                Config.SIGN + "cmd=op_task_suc  memId=10005"), record.get("signatureStr").getAsString());
        assertTrue(server.data().member("10001").get("score").getAsInt() > scoreBefore);
        assertEquals("助力成功", toast());
    }

    @Test
    public void aNewUserLogsInOnTheLandingAndHelps() {
        grantPhoneAndLocation();
        hereInHangzhou();
        AssistanceActivity assistance = assistanceFromMain("10001");
        assertTrue(shows(assistance, "还差一步即可为好友成功助力"));
        assertTrue(shows(assistance, "小厨娘Lily"));
        EditText phone = assistance.findViewById(R.id.phone_et);
        EditText code = assistance.findViewById(R.id.code_et);
        View action = assistance.findViewById(R.id.action_tv);
        // Layout first, so get_code_tv has been measured; a width above zero shows the code button
        // is on screen.
        layout(assistance);
        assertTrue(assistance.findViewById(R.id.get_code_tv).getWidth() > 0);
        // the fields the code checks, in its order
        click(action);
        // Each tap stops at the first unmet check: first an empty phone, then the 7-digit number
        // refused by get_code_tv, then an empty code, then the unchecked agreement box.
        assertEquals("请输入手机号", toast());
        phone.setText("1390000");
        click(assistance.findViewById(R.id.get_code_tv));
        assertEquals("请输入正确的手机号", toast());
        phone.setText("13900005501");
        click(action);
        assertEquals("请输入验证码", toast());
        click(assistance.findViewById(R.id.get_code_tv));
        Store data = server.data();
        // The code is read from the server's store once get_code_tv has asked for it.
        waitUntil(() -> data.verifyCode("13900005501") != null);
        code.setText(data.verifyCode("13900005501"));
        click(action);
        assertEquals("请阅读并同意《用户协议》及《隐私政策》", toast());
        ((CheckBox) assistance.findViewById(R.id.agree_cb)).setChecked(true);
        click(action);
        waitUntil(assistance::isFinishing);
        // A successful login stores the new memId; the member's cellphone and the invite record
        // show that the login and the help both ran.
        String memId = Hawk.get(Config.SPKey.MEMID);
        assertNotNull(memId);
        assertEquals("13900005501", data.member(memId).get("cellphone").getAsString());
        assertNotNull(invite(memId, "10001"));
    }

    @Test
    public void aMemberWithoutAPhoneBindsOneThenHelps() {
        Hawk.put(Config.SPKey.MEMID, "10021");
        grantPhoneAndLocation();
        hereInHangzhou();
        AssistanceActivity assistance = assistanceFromMain("10003");
        assertTrue(shows(assistance, "还差一步即可为好友成功助力"));
        ((EditText) assistance.findViewById(R.id.phone_et)).setText("13900005502");
        click(assistance.findViewById(R.id.get_code_tv));
        Store data = server.data();
        // This path's code comes from bindVerifyCode, and success writes the phone into member
        // 10021's record.
        waitUntil(() -> data.bindVerifyCode("13900005502") != null);
        ((EditText) assistance.findViewById(R.id.code_et)).setText(data.bindVerifyCode("13900005502"));
        ((CheckBox) assistance.findViewById(R.id.agree_cb)).setChecked(true);
        click(assistance.findViewById(R.id.action_tv));
        waitUntil(assistance::isFinishing);
        assertEquals("13900005502", data.member("10021").get("cellphone").getAsString());
        assertNotNull(invite("10021", "10003"));
    }

    @Test
    public void helpingTwiceOrHelpingYourselfIsRefusedOnTheLanding() {
        Hawk.put(Config.SPKey.MEMID, "10004");
        grantPhoneAndLocation();
        hereInHangzhou();
        AssistanceActivity first = assistanceFromMain("10005");
        waitUntil(first::isFinishing);
        // a second link from the same inviter: the record says it was done
        AssistanceActivity again = assistanceFromMain("10005");
        // The second landing for the same inviter stays open, shows the already-helped status and
        // hides action_sly.
        assertFalse(again.isFinishing());
        assertEquals("您已经为烘焙协会会长助力过了", ((TextView) again.findViewById(R.id.status_tv)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.action_sly).getVisibility());
        // one's own link: the server refuses and the reason shows (onFail)
        AssistanceActivity self = assistanceFromMain("10004");
        // Helping oneself goes to the server, which refuses; the landing stays open with the
        // reason in status_tv, and no record is made.
        waitUntil(() -> "不能为自己助力".contentEquals(((TextView) self.findViewById(R.id.status_tv)).getText()));
        assertFalse(self.isFinishing());
        assertNull(invite("10004", "10004"));
    }

    @Test
    public void withoutPermissionsOrLocationTheLandingAsksAndCanBeLeft() {
        Hawk.put(Config.SPKey.MEMID, "10007");
        // No permissions are granted yet, so each landing first shows the 授权提醒 consent dialog.
        hereInHangzhou();
        // no permissions: the consent dialog; refusing shows 助力失败, whose cancel closes the screen
        AssistanceActivity refused = assistanceFromMain("10001");
        // Refusing consent leads to 助力失败, whose negative button finishes the landing without an
        // invite.
        dialogTitled("授权提醒").findViewById(R.id.negative_tv).performClick();
        dialogTitled("助力失败").findViewById(R.id.negative_tv).performClick();
        assertTrue(refused.isFinishing());
        assertNull(invite("10007", "10001"));
        // location switched off: agreeing leads to the system's location settings; coming back asks again
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // With both providers off, agreeing to consent opens 打开系统定位开关, whose positive button
        // starts the location settings.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AssistanceActivity noLocation = assistanceFromMain("10001");
        dialogTitled("授权提醒").findViewById(R.id.positive_tv).performClick();
        dialogTitled("打开系统定位开关").findViewById(R.id.positive_tv).performClick();
        Intent settings = nextStarted(noLocation);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        grantPhoneAndLocation();
        // With GPS on and permissions granted, returning from settings even with RESULT_CANCELED
        // makes the landing check again and help.
        shadowOf(noLocation).receiveResult(settings, Activity.RESULT_CANCELED, null);
        waitUntil(noLocation::isFinishing);
        assertNotNull(invite("10007", "10001"));
    }

    /** Answers the landing's runtime permission request as the system's dialog would. */
    private static void answerPermissions(Activity activity, boolean grant) {
        settle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Fails if the landing made no permission request.
        assertNotNull(request);
        int[] results = new int[request.requestedPermissions.length];
        // When granting, the result array keeps its default zeros, which equal PERMISSION_GRANTED,
        // and the app's permissions are granted too. Otherwise every entry is PERMISSION_DENIED.
        if (grant) {
            grantPhoneAndLocation();
        } else {
            java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        // The result goes straight to the activity's callback, as the system dialog would deliver
        // it, and is then settled.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    @Test
    public void askingForPermissionsOnTheLandingGrantedHelpsDeniedForGoodCloses() {
        Hawk.put(Config.SPKey.MEMID, "10008");
        hereInHangzhou();
        AssistanceActivity granted = assistanceFromMain("10002");
        // Accepting consent triggers the runtime request; answered as granted, the landing helps
        // and finishes.
        dialogTitled("授权提醒").findViewById(R.id.positive_tv).performClick();
        answerPermissions(granted, true);
        waitUntil(granted::isFinishing);
        assertNotNull(invite("10008", "10002"));
        // denied and not to be asked again: the settings hint; cancelling it closes the landing
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // With permissions denied in the app and the request answered as denied, the landing shows
        // the 您已禁止 hint with the app's name. Cancelling it closes the landing with no invite.
        AssistanceActivity denied = assistanceFromMain("10001");
        dialogTitled("授权提醒").findViewById(R.id.positive_tv).performClick();
        answerPermissions(denied, false);
        dialogTitled("您已禁止" + AppUtils.getAppName(denied) + "使用手机权限").findViewById(R.id.negative_tv).performClick();
        assertTrue(denied.isFinishing());
        assertNull(invite("10008", "10001"));
    }
}
