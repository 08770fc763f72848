package com.zendera.rili.constant;

/**
 * 和代码相关的配置
 */
public class CodeConfigConstant {
    /**
     * 是否每次都先展示启动页再展示引导页（默认第一次启动）
     * true 每次都先展示启动页再展示引导页（默认第一次启动）
     */
    public static final boolean START_SPLASH_FIRST = true;
}
