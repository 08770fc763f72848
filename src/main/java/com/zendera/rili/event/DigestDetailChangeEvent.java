/*
 * Carries three public counts, each zero until the sender assigns it.
 */
package com.zendera.rili.event;

/**
 * 资讯详情页面发生变化
 */
public class DigestDetailChangeEvent {
    public int collects;
    public int comments;
    public int shares;
}
