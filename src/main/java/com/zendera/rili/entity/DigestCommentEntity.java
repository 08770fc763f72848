/*
 * One comment on a digest: author display fields, text, id, time, an ups count and an is_up int
 * flag.
 */
package com.zendera.rili.entity;

public class DigestCommentEntity {

    public int is_up;
    public String  nickname;
    public String headimgurl;
    public String content;
    public String commentsid;
    public int  ups;
    public String createtime;
}
