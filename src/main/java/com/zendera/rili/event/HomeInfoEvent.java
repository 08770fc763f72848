package com.zendera.rili.event;

/**
 * 首页轮询：个人信息、功德信息、签到信息等
 */
public class HomeInfoEvent {
}
