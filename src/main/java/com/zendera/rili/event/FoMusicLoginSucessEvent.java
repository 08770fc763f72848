package com.zendera.rili.event;

/**
 * 佛乐登陆事件
 */
public class FoMusicLoginSucessEvent {
}
