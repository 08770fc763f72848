package com.zendera.rili.event;

/**
 * 专辑页面登陆：更多页面登陆过去
 */
public class AlbumMoreLoginEvent {
}
