package com.zendera.rili.event;

/**
 * 界面销毁时:通知功德信息请求结束
 */
public class GongdeInfoLoadEndEvent {
}
