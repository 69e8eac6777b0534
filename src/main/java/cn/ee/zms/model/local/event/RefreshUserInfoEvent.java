package cn.ee.zms.model.local.event;

/**
 * 刷新个人信息
 */
public class RefreshUserInfoEvent {
}
