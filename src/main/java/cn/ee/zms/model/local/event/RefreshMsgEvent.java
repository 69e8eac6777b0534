package cn.ee.zms.model.local.event;

/**
 * 消息列表
 */
public class RefreshMsgEvent {
}
