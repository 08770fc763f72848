package com.zendera.rili.event;

/**
 * 添加到我的工具后和从我的工具添加到工具后，应该通知刷新
 */
public class LoadMyToolsSucessEvent {
}
