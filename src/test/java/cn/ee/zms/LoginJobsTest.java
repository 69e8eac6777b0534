/*
 * Runs the app's login flows under Robolectric against the server returned by
 * AppTestSupport.server(). It covers phone-code login, choosing among accounts that share a phone,
 * WeChat login, and binding a phone from the profile or after WeChat login. Each test types into
 * fields by id, clicks, and then waits on a toast or on isFinishing, because server replies arrive
 * asynchronously. Verification codes are read back from server.data(), so a test always types the
 * code that was actually issued. A screen started by another is fetched with nextStarted and then
 * launched, so the click, nextStarted, launch order is required; results of for-result screens are
 * passed back by hand with receiveResult.
 */
package cn.ee.zms;

import static cn.ee.zms.AppTestSupport.click;
import static cn.ee.zms.AppTestSupport.idleFor;
import static cn.ee.zms.AppTestSupport.launch;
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

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.ee.zms.business.login.ChooseAccountActivity;
import cn.ee.zms.business.login.LoginActivity;
import cn.ee.zms.business.user.activity.BindPhoneActivity;
import cn.ee.zms.business.user.activity.PersonalInfoActivity;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.local.event.LoginEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Phone-code login with account choice, WeChat login, phone binding.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Replaced before every test by setUp; logInWithCode and newMember read codes and member rows
     * through server.data(), so neither may run before setUp.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // Runs before each test, so every test starts with the server instance and data that
        // AppTestSupport.server() returns.
        server = AppTestSupport.server();
    }

    /** The main screen on its user tab, not logged in. */
    static MainActivity mainOnUserTab() {
        // setup() takes MainActivity through create, start and resume; settle lets posted work
        // finish so that the user tab click acts on a fully built screen, and the second settle
        // lets the tab switch apply.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main.findViewById(R.id.main_user_tab_fly));
        settle();
        return main;
    }

    /** Text of the last toast (ToastUtil shows its text in a custom view). */
    static String lastToast() {
        // Returns null when no toast has been shown yet, so a waitUntil that compares a literal
        // with equals simply keeps polling instead of throwing; otherwise it reads R.id.text from
        // the toast's custom view.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        return String.valueOf(((TextView) toast.getView().findViewById(R.id.text)).getText());
    }

    /**
     * Replaces the whole text of the EditText with that id, so passing "" clears the field; the
     * activity's layout must already be inflated by setup() or launch.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Member 10001 is reached through phone 13800000001, so the stored MEMID, the cleared logout
     * flag, the push alias of that id and the sticky LoginEvent together show that the whole login
     * result was applied.
     */
    @Test
    public void phoneCodeLoginFromTheUserTabStoresTheMemberAndShowsHim() {
        MainActivity main = mainOnUserTab();
        click(main.findViewById(R.id.name_tv));
        // While logged out, tapping the name on the user tab only starts LoginActivity; the intent
        // is read from main and then launched as a separate screen.
        Intent toLogin = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = launch(toLogin);
        logInWithCode(login, "13800000001");
        assertEquals("10001", Hawk.get(Config.SPKey.MEMID));
        assertEquals(Boolean.FALSE, Hawk.get(Config.SPKey.KEY_IS_CLICK_LOGOUT));
        assertEquals("10001", com.umeng.message.PushAgent.getInstance(login).getAlias(cn.ee.zms.utils.UmengPushUtils.ALIAS_TYPE));
        assertNotNull(EventBus.getDefault().getStickyEvent(LoginEvent.class));
        assertEquals("登录成功", lastToast());
        // Lets the sticky LoginEvent reach the main screen's user tab before the test looks for
        // the member's nickname.
        settle();
        assertTrue(shows(main, "小厨娘Lily"));
    }

    /** The agreement accepted, as SplashActivity does it: the SDKs (WeChat among them) are set up. */
    static void agreed() {
        // Stores the agreement flag and then initialises the SDKs in that order; the WeChat tests
        // call this before FakeWeChat.install and before building LoginActivity.
        AppUtils.setAgreedAgreement(true);
        App.initSDK();
    }

    /** Asks for a code for the phone, types the one the stand-in sent, agrees and logs in; waits for the screen to close. */
    private void logInWithCode(LoginActivity login, String phone) {
        // A code must be requested before one can be typed: the "验证码已发送" toast shows that the
        // request has completed, and only after that can verifyCode(phone) return the issued code.
        // The agreement box is ticked directly without a click, and the method returns once the
        // login screen finishes. That happens both on a direct login and when the screen hands
        // over to the account chooser.
        type(login, R.id.phone_et, phone);
        click(login.findViewById(R.id.get_code_tv));
        waitUntil(() -> "验证码已发送".equals(lastToast()));
        type(login, R.id.code_et, server.data().verifyCode(phone));
        ((CheckBox) login.findViewById(R.id.agree_cb)).setChecked(true);
        click(login.findViewById(R.id.login_btn));
        waitUntil(login::isFinishing);
    }

    /** A member of the stand-in server, added for one test (seed members stay as they are). */
    JsonObject newMember(String nick, String phone) {
        // Builds a member row whose memId comes from server.data().newId("t"); a null phone leaves
        // out cellphone entirely, which gives the binding tests a member with no phone. The tests
        // read the bound phone back from the returned object, so they rely on it being the row
        // that the server updates.
        JsonObject m = new JsonObject();
        m.addProperty("memId", server.data().newId("t"));
        m.addProperty("nickName", nick);
        m.addProperty("avatarUrl", "");
        m.addProperty("memLevel", "1");
        m.addProperty("score", "0");
        if (phone != null) m.addProperty("cellphone", phone);
        return server.data().table("members").put(m);
    }

    /**
     * Reads memId as a string, as passed in the "memId" extra and stored under MEMID.
     */
    static String id(JsonObject member) {
        return member.get("memId").getAsString();
    }

    /**
     * Phone 13800000007 has two accounts, so the code login stores no MEMID; it starts
     * ChooseAccountActivity listing both, and tapping the second row logs in 10008 and closes the
     * chooser.
     */
    @Test
    public void severalAccountsOnOnePhoneAreListedAndTheChosenOneLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logInWithCode(login, "13800000007");
        assertNull(Hawk.get(Config.SPKey.MEMID));
        Intent toChoose = nextStarted(login);
        assertEquals(ChooseAccountActivity.class.getName(), toChoose.getComponent().getClassName());
        ChooseAccountActivity choose = launch(toChoose);
        assertTrue(shows(choose, "13800000007已绑定以下2个账号"));
        assertTrue(shows(choose, "双号大厨"));
        RecyclerView list = choose.findViewById(R.id.account_rv);
        // getChildAt(1) is the second row that has been laid out, which this test expects to be
        // member 10008.
        click(list.getChildAt(1));
        assertTrue(choose.isFinishing());
        assertEquals("10008", Hawk.get(Config.SPKey.MEMID));
        assertNotNull(EventBus.getDefault().getStickyEvent(LoginEvent.class));
    }

    /**
     * With 10007 already stored, only the first row shows current_tv. Tapping that row keeps the
     * chooser open and leaves MEMID unchanged.
     */
    @Test
    public void choosingTheAccountAlreadyLoggedInDoesNothing() {
        Hawk.put(Config.SPKey.MEMID, "10007");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logInWithCode(login, "13800000007");
        ChooseAccountActivity choose = launch(nextStarted(login));
        // The chooser's rows must be laid out before getChildAt can return them.
        AppTestSupport.layout(choose);
        RecyclerView list = choose.findViewById(R.id.account_rv);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.current_tv).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.current_tv).getVisibility());
        click(list.getChildAt(0));
        assertFalse(choose.isFinishing());
        assertEquals("10007", Hawk.get(Config.SPKey.MEMID));
    }

    /**
     * The order is checked: without the agreement the logo only shows a toast and nothing
     * launches; with it, exactly one launch is recorded. An empty answer then fails and keeps the
     * screen open, and answer "10001" logs that member in directly.
     */
    @Test
    public void weChatLoginNeedsTheAgreementFailsWithoutAnAnswerAndLogsABoundMemberInAtOnce() {
        agreed();
        FakeWeChat.install();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.wechat_logo_iv));
        assertEquals("请阅读并同意《用户协议》及《隐私政策》", lastToast());
        assertTrue(FakeWeChat.launches.isEmpty());
        ((CheckBox) login.findViewById(R.id.agree_cb)).setChecked(true);
        click(login.findViewById(R.id.wechat_logo_iv));
        assertEquals(1, FakeWeChat.launches.size());
        // the mini program came back without data
        launch(FakeWeChat.answer(""));
        // Gives the reply to the empty answer time to be handled before the toast is read.
        idleFor(200);
        assertEquals("登录失败", lastToast());
        assertFalse(login.isFinishing());
        // a member who has a phone is logged in without binding
        launch(FakeWeChat.answer("10001"));
        idleFor(200);
        waitUntil(login::isFinishing);
        // No for-result start means that BindPhoneActivity was skipped, because member 10001
        // already has a phone.
        assertNull(shadowOf(login).getNextStartedActivityForResult());
        assertEquals("10001", Hawk.get(Config.SPKey.MEMID));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /**
     * Member "没手机" has no cellphone, so the profile shows phone_arrow_iv, and phone_lly starts
     * BindPhoneActivity for a result with the member's id in "memId". The form is checked in this
     * order: empty phone, a seven-digit phone when asking for a code, and no code on confirm.
     * 13800000001 already belongs to another member, so no bind code is issued for it.
     */
    @Test
    public void bindingFromTheProfileChecksItsFieldsAndRefusesAnotherAccountsPhoneOrAWrongCode() {
        JsonObject me = newMember("没手机", null);
        Hawk.put(Config.SPKey.MEMID, id(me));
        MainActivity main = mainOnUserTab();
        click(main.findViewById(R.id.head_iv));
        PersonalInfoActivity info = launch(nextStarted(main));
        waitUntil(() -> "没手机".contentEquals(((EditText) info.findViewById(R.id.name_et)).getText()));
        assertEquals(View.VISIBLE, info.findViewById(R.id.phone_arrow_iv).getVisibility());
        click(info.findViewById(R.id.phone_lly));
        ShadowActivity.IntentForResult toBind = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(BindPhoneActivity.class.getName(), toBind.intent.getComponent().getClassName());
        assertEquals(id(me), toBind.intent.getStringExtra("memId"));
        BindPhoneActivity bind = launch(toBind.intent);

        click(bind.findViewById(R.id.confirm_btn));
        assertEquals("请输入手机号", lastToast());
        type(bind, R.id.phone_et, "1390000");
        click(bind.findViewById(R.id.get_code_tv));
        assertEquals("请输入正确的手机号", lastToast());
        click(bind.findViewById(R.id.confirm_btn));
        assertEquals("请输入验证码", lastToast());
        type(bind, R.id.phone_et, "13800000001");
        click(bind.findViewById(R.id.get_code_tv));
        waitUntil(() -> "该手机号已绑定其他账号".equals(lastToast()));
        assertNull(server.data().bindVerifyCode("13800000001"));

        type(bind, R.id.phone_et, "13900000072");
        click(bind.findViewById(R.id.get_code_tv));
        waitUntil(() -> "验证码已发送".equals(lastToast()));
        String code = server.data().bindVerifyCode("13900000072");
        // Picks a code that always differs from the issued one: if the server issued "000000", it
        // types "111111", otherwise "000000".
        type(bind, R.id.code_et, code.equals("000000") ? "111111" : "000000");
        click(bind.findViewById(R.id.confirm_btn));
        waitUntil(() -> "验证码错误".equals(lastToast()));
        assertFalse(bind.isFinishing());
        // After the wrong code the member row still has no cellphone, so the server changed
        // nothing.
        assertFalse(me.has("cellphone"));
        type(bind, R.id.code_et, code);
        click(bind.findViewById(R.id.confirm_btn));
        waitUntil(bind::isFinishing);
        assertEquals("13900000072", me.get("cellphone").getAsString());

        // Passes RESULT_OK to the profile by hand with the original request intent, which makes it
        // reload and show the new phone and hide the arrow.
        shadowOf(info).receiveResult(toBind.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "13900000072".contentEquals(((TextView) info.findViewById(R.id.phone_tv)).getText()));
        assertEquals(View.GONE, info.findViewById(R.id.phone_arrow_iv).getVisibility());
        // Drains recorded starts until getNextStartedActivity returns null, so the final
        // assertNull shows that with a phone bound, tapping phone_lly starts nothing.
        while (shadowOf(info).getNextStartedActivity() != null) {
            // earlier starts are recorded app-wide
        }
        click(info.findViewById(R.id.phone_lly));
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    /**
     * Each check fails before any server call until the last: empty phone and the seven-digit
     * "1380000" on get code, then empty phone, missing code and unticked agreement on login. The
     * "000000" typed first is stopped by the agreement check. Only the real request and a code
     * that does not match reach the server, which answers "验证码错误" and stores no MEMID.
     */
    @Test
    public void loginChecksItsFieldsAndTheServerRefusesAWrongCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.get_code_tv));
        assertEquals("请输入手机号", lastToast());
        type(login, R.id.phone_et, "1380000");
        click(login.findViewById(R.id.get_code_tv));
        assertEquals("请输入正确的手机号", lastToast());
        type(login, R.id.phone_et, "");
        click(login.findViewById(R.id.login_btn));
        assertEquals("请输入手机号", lastToast());
        type(login, R.id.phone_et, "13800000003");
        click(login.findViewById(R.id.login_btn));
        assertEquals("请输入验证码", lastToast());
        type(login, R.id.code_et, "000000");
        click(login.findViewById(R.id.login_btn));
        assertEquals("请阅读并同意《用户协议》及《隐私政策》", lastToast());
        click(login.findViewById(R.id.get_code_tv));
        waitUntil(() -> "验证码已发送".equals(lastToast()));
        String code = server.data().verifyCode("13800000003");
        type(login, R.id.code_et, code.equals("000000") ? "111111" : "000000");
        ((CheckBox) login.findViewById(R.id.agree_cb)).setChecked(true);
        click(login.findViewById(R.id.login_btn));
        waitUntil(() -> "验证码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        assertNull(Hawk.get(Config.SPKey.MEMID));
    }

    /**
     * The member has no phone, so WeChat login has to go through binding. The login screen is
     * opened from the user tab so that afterwards the same main screen can show the name and the
     * profile can show the bound phone.
     */
    @Test
    public void weChatLoginWithoutAPhoneGoesThroughBindingAndShowsThePhoneOnTheProfile() {
        agreed();
        FakeWeChat.install();
        JsonObject wx = newMember("微信用户", null);
        MainActivity main = mainOnUserTab();
        click(main.findViewById(R.id.name_tv));
        // Keeps the ActivityController, not just the activity, so the test can pause, stop,
        // restart and resume the login screen around the WeChat round trip.
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class, nextStarted(main)).setup();
        LoginActivity login = loginScreen.get();
        ((CheckBox) login.findViewById(R.id.agree_cb)).setChecked(true);
        click(login.findViewById(R.id.wechat_logo_iv));
        assertEquals(1, FakeWeChat.launches.size());
        // Index 2 of the recorded launch holds the mini program path that the login screen asked
        // for.
        assertEquals("pages/auth-page/auth-page", FakeWeChat.launches.get(0).get(2));
        // WeChat comes to the front; when the mini program returns, it answers WXEntryActivity, then the login is back
        loginScreen.pause().stop();
        Activity entry = launch(FakeWeChat.answer(id(wx)));
        assertTrue(entry.isFinishing());
        loginScreen.restart().resume();
        idleFor(200);
        settle();
        ShadowActivity.IntentForResult toBind = null;
        // The for-result start of BindPhoneActivity arrives only after asynchronous work, so the
        // test settles and polls up to 200 times; if it never comes, assertNotNull fails.
        for (int i = 0; i < 200 && toBind == null; i++) {
            settle();
            toBind = shadowOf(login).getNextStartedActivityForResult();
        }
        assertNotNull(toBind);
        assertEquals(BindPhoneActivity.class.getName(), toBind.intent.getComponent().getClassName());
        assertEquals(id(wx), toBind.intent.getStringExtra("memId"));

        BindPhoneActivity bind = launch(toBind.intent);
        type(bind, R.id.phone_et, "13900000071");
        click(bind.findViewById(R.id.get_code_tv));
        waitUntil(() -> "验证码已发送".equals(lastToast()));
        type(bind, R.id.code_et, server.data().bindVerifyCode("13900000071"));
        click(bind.findViewById(R.id.confirm_btn));
        waitUntil(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("13900000071", wx.get("cellphone").getAsString());

        // Only when RESULT_OK is passed back does the login screen finish and store the WeChat
        // member's id as MEMID.
        shadowOf(login).receiveResult(toBind.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(id(wx), Hawk.get(Config.SPKey.MEMID));
        settle();
        assertTrue(shows(main, "微信用户"));
        click(main.findViewById(R.id.head_iv));
        PersonalInfoActivity info = launch(nextStarted(main));
        waitUntil(() -> "13900000071".contentEquals(((TextView) info.findViewById(R.id.phone_tv)).getText()));
    }
}
