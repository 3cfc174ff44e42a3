package com.drasato.clockapp.clockmaster.base.event;

/**
 * 闹钟响铃结束后的事件
 */
public class AfterRingEvent {
}
