package com.zendera.rili.event;

/**
 * 加载资讯(第一次加载完然后再切换再加载)
 */
public class LoadInformationEvent {
}
