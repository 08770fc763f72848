package com.zendera.rili.event;

/**
 * 再来一签
 */
public class Lingqian_againEvent {
}
