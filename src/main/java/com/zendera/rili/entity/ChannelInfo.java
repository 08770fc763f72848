package com.zendera.rili.entity;

/**
 * One channel of the channel list that NetWorkConfig fetches and SharePreferenceUtils stores. No
 * caller reads a field of it.
 */
public class ChannelInfo {
}
