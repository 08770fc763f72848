package com.zendera.rili.event;

/**
 * 外观模式改变时，Act显示方式改变事件
 */
public class NavagationBarEvent {
}
