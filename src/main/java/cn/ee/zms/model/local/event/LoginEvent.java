/*
 * Event announcing a login state change; receivers branch on isLogin(), which returns the single
 * value given when the event was built.
 */
package cn.ee.zms.model.local.event;

/**
 * 登录状态变化：true 登录成功，false 退出登录
 */
public class LoginEvent {

    private boolean isLogin;

    public LoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
}
