/*
 * Settings screen with the version label, agreement and privacy pages, feedback, invitation code,
 * a college-ambassador report, an update check, and account actions (log out, tourist login,
 * switch account). onCreate binds the views, writes the version text, and sets the visibility of
 * the account rows from the login state and of the ambassador row from User.isCollegeAmbassador.
 * All taps go through one onClick that dispatches on the view id. Only some entries first require
 * login through AppUtils.isLogin with true.
 */
package cn.ee.zms.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.activities.FillInInvitationCodeActivity;
import cn.ee.zms.activities.WebViewActivity;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.business.login.LoginActivity;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.User;
import cn.ee.zms.model.response.HomeDataRes;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.Router;
import cn.ee.zms.utils.UMUtils;
import cn.ee.zms.utils.VersionCheckManager;
import cn.ee.zms.utils.ViewUtils;

/**
 * @Description 设置界面
 */
public class SettingsActivity extends BaseToolBarActivity {

    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.user_privacy_lly)
    LinearLayout userPrivacyLly;
    @BindView(R.id.logout_tv)
    TextView logoutTv;
    /**
     * Released in onDestroy before the base class tears down.
     */
    Unbinder unbinder;

    @BindView(R.id.user_agreement_lly)
    LinearLayout userAgreementLly;
    @BindView(R.id.check_version_lly)
    LinearLayout checkVersionLly;
    @BindView(R.id.feedback_lly)
    LinearLayout feedbackLly;
    /**
     * The field name says Tv, but it is bound to switch_account_btn.
     */
    @BindView(R.id.switch_account_btn)
    TextView switchAccountTv;
    @BindView(R.id.college_ambassador_lly)
    LinearLayout collegeAmbassadorLly;
    @BindView(R.id.invitation_code_lly)
    LinearLayout invitationCodeLly;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }


    @Override
    public String getBaseTitle() {
        return "设置";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        // The version name from AppUtils is shown with a leading "V".
        versionTv.setText("V" + AppUtils.getVersionName(this));
        // Switch-account visibility is set first from isNotLogin. For signed-in users the calls
        // after it make both logout and switch-account visible, and these later calls take effect.
        ViewUtils.setViewGone(switchAccountTv,AppUtils.isNotLogin(this));
        if (AppUtils.isLogin(this, false)) {
            ViewUtils.setViewVisible(logoutTv);
            ViewUtils.setViewVisible(switchAccountTv);
        }
        // Checked once at creation; a change in ambassador status while this screen is open is not
        // reflected.
        if(User.isCollegeAmbassador()){
            collegeAmbassadorLly.setVisibility(View.VISIBLE);
        }else {
            collegeAmbassadorLly.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding happens before super.onDestroy, so the fields are cleared while the activity
        // still exists.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * tourist_tv has no bound field; it is reached only through this handler.
     */
    @OnClick({R.id.switch_account_btn, R.id.college_ambassador_lly, R.id.tourist_tv, R.id.user_privacy_lly, R.id.logout_tv, R.id.check_version_lly, R.id.feedback_lly, R.id.user_agreement_lly,R.id.invitation_code_lly})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_lly:
                // Feedback, invitation code and ambassador entries continue only when isLogin
                // returns true; agreement, privacy, logout, tourist, update and switch entries
                // don't check.
                if(AppUtils.isLogin(this, true)){
                    UMUtils.eventStatistics(this, UMUtils.EventID.feedback);
                    FeedbackActivity.start(this);
                }
                break;
            case R.id.invitation_code_lly:
                if(AppUtils.isLogin(this,true)){
                    startActivity(new Intent(this , FillInInvitationCodeActivity.class));
                }
                break;
            case R.id.college_ambassador_lly:
                if(AppUtils.isLogin(SettingsActivity.this,true)){
                    // Builds a "goUrl" jump item whose report URL carries the cached member id as
                    // its key query value, then hands it to Router.jump.
                    HomeDataRes.BoardsBean.BodyBean.JumpBean item = new HomeDataRes.BoardsBean.BodyBean.JumpBean();
                    item.setLoc("goUrl");
                    item.setUrl("https://reports.example/SystemBs/module/rpt/rpt_show.aspx?rptId=914d9488-533f-11ec-8500-b8599f4df01a&key="+ User.getCacheMemId());
                    Router.jump(this,false,item);
                }
                break;
            case R.id.user_agreement_lly:
                UMUtils.eventStatistics(this, UMUtils.EventID.user_policy);
                WebViewActivity.start(this, Config.Link.USER_AGREEMENT);
                break;
            case R.id.user_privacy_lly:
                UMUtils.eventStatistics(this, UMUtils.EventID.privacy_policy);
                WebViewActivity.start(this, Config.Link.PRIVACY_POLICY);
                break;
            case R.id.logout_tv:
                // Logout is fully delegated to AppUtils; this screen is not closed here.
                AppUtils.logout(this);
                break;
            case R.id.tourist_tv:
                String memId = AppUtils.getTouristMemId();
                // An empty tourist member id makes the tap do nothing; otherwise login completes
                // with that id and settings closes.
                if (!TextUtils.isEmpty(memId)) {
                    AppUtils.loginSuccess(this, memId);
                    finish();
                }
                break;
            case R.id.check_version_lly:
                // Update check runs from this screen, with true passed to checkAppUpdate.
                VersionCheckManager.getInstance().checkAppUpdate(this, true);
                break;
            case R.id.switch_account_btn:
                // Opens login and closes settings, so going back from login does not return here.
                LoginActivity.start(this);
                finish();
                break;
        }
    }
}
