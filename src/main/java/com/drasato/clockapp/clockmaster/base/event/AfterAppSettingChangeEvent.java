package com.drasato.clockapp.clockmaster.base.event;

/**
 * app设置中改变后的事件
 */
public class AfterAppSettingChangeEvent {
}
