package com.zendera.rili.event;

/**
 * 二哈资源解压完毕
 */
public class LightResourceExtractFinishEvent {
}
