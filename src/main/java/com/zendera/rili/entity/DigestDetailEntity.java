/*
 * Full detail of one digest entry, with author fields, text, counters and its comment list.
 */
package com.zendera.rili.entity;

import java.util.List;

public class DigestDetailEntity {

    public String headimgurl;
    public String content;
    public String userid;
    public int is_up;
    public String nickname;
    public int comments;
    public String qingyanid;
    public int  ups;
    public int shares;
    public String createtime;
    public List<Comment> commentslist;

    /**
     * Comment is an inner, non-static class, so each instance needs an enclosing
     * DigestDetailEntity; its id field is comments_id, unlike commentsid in DigestCommentEntity.
     */
    public class Comment {
        public String createtime;
        public String  content;
        public String comments_id;
        public int is_up;
        public String nickname;
        public int ups;
        public String headimgurl;
    }

}
