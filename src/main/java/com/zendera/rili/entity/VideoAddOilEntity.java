/*
 * A public-field record of a score, an expiry timestamp and its formatted text, a title, a message
 * and a time.
 */
package com.zendera.rili.entity;

/**
 * 视频加油
 */

public class VideoAddOilEntity {
    public int gdscore; //加油气值
    public long expiretime; //过期时间戳
    public String ttlformat;//过期时间
    public String title;
    public String msg;
    public String time;
}
