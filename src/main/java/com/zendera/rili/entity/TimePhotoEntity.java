/*
 * Wraps a list of Photo records. Each record describes one photo entry with its text, image,
 * author, source, like count and display date.
 */
package com.zendera.rili.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 时光相片
 */

public class TimePhotoEntity {

    public List<Photo> list;

    /**
     * Photo is Serializable, and all of its fields are strings or primitives, so Java
     * serialization writes it without extra work.
     */
    public static class Photo implements Serializable {
        public String photosid;
        public String content;
        public String img;
        public String shares;
        public String qr;
        public String author;
        public String authordescription;
        public String source; //相片来源
        public int ups; //点赞总数量
        public int is_up; //是否点赞1：0点赞 2：点赞
        public long showdate; //数据展示的日期时间戳.

        /**
         * toString leaves out qr and authordescription, so those two never show up in logged
         * output.
         */
        @Override
        public String toString() {
            return "Photo{" +
                    "photosid='" + photosid + '\'' +
                    ", content='" + content + '\'' +
                    ", img='" + img + '\'' +
                    ", shares='" + shares + '\'' +
                    ", author='" + author + '\'' +
                    ", source='" + source + '\'' +
                    ", ups=" + ups +
                    ", is_up=" + is_up +
                    ", showdate=" + showdate +
                    '}';
        }
    }
}
