package com.zendera.rili.event;

/**
 * 换行情变动：起卦变动、本命年变动、吉凶变动、八字用神变动等
 */
public class ConfigChangeEvent {
}
