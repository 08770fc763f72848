package com.zendera.rili.event;

/**
 * 新闻或资讯转跳
 */
public class JumpNewsEvent {
}
