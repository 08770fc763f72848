package com.zendera.rili.event;

/**
 * 选择城市后:城市改变事件
 */
public class CityChangeEvent {
}
