package cn.ee.zms.model.local.event;

/**
 * Declares no members, so an instance carries nothing but its type.
 */
public class TimeFarmGoodsExchangeEvent {
}
