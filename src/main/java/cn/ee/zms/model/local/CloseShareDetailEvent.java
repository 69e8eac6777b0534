/*
 * Declares no members, so an instance carries nothing but its type.
 */
package cn.ee.zms.model.local;

public class CloseShareDetailEvent {
}
