package com.drasato.clockapp.clockmaster.base.event;

/**
 * 闹钟操作后的事件
 */
public class AfterAlarmChangeEvent {
}
