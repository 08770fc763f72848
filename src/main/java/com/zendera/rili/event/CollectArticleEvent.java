package com.zendera.rili.event;

/**
 * 一次性:点击收藏事件
 */
public class CollectArticleEvent {
}
