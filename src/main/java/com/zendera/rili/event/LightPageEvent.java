package com.zendera.rili.event;

/**
 * 从金刚专辑界面回来 重新加载专辑封面
 */
public class LightPageEvent {
}
