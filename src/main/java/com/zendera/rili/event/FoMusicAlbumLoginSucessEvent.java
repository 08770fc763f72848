package com.zendera.rili.event;

/**
 * 佛乐专辑登陆事件
 */
public class FoMusicAlbumLoginSucessEvent {
}
