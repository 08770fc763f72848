package com.zendera.rili.constant;

/**
 * Loading动画全局配置
 */
public class LoadingContant {
    /**
     * APP本地存在缓存(黄历详情)
     * 网络请求超时时(150ms出现2s消失)
     */
    public static final int TIMEOUT_CONSTANT = 150;
}
