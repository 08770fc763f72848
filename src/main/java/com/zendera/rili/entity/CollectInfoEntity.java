/*
 * One page of saved articles: a list of CollectInfo entries and int paging fields, where
 * hasMorePage is an int rather than a boolean. Each CollectInfo keeps an article's id, url, title,
 * time, image and type, plus an isSelect flag.
 */
package com.zendera.rili.entity;

import java.util.List;

public class CollectInfoEntity {
    public List<CollectInfo> list;
    public int hasMorePage;//是否有更多数据
    public int currentPage;//当前页码
    public int nextPage;//下一页码

    @Override
    public String toString() {
        return "CollectInfoEntity{" +
                "list=" + list +
                ", hasMorePage=" + hasMorePage +
                ", currentPage=" + currentPage +
                ", nextPage=" + nextPage +
                '}';
    }

    /**
     * Non-static inner class; in plain Java a CollectInfo is built through an existing
     * CollectInfoEntity, which it then references.
     */
    public class CollectInfo {
        public String _id;
        public String article_url;//文章url
        public String article_title;//文章标题
        public String active_time;//收藏时间
        public String article_img;//文章图片
        public boolean isSelect;//是否是选中状态
        public int webviewtype;//文章类型(0.图片,1.文字)

        /**
         * Leaves out isSelect, and prints the int webviewtype in quotes like a string, for example
         * webviewtype='1'.
         */
        @Override
        public String toString() {
            return "CollectInfo{" +
                    "_id='" + _id + '\'' +
                    ", article_url='" + article_url + '\'' +
                    ", article_title='" + article_title + '\'' +
                    ", active_time='" + active_time + '\'' +
                    ", article_img='" + article_img + '\'' +
                    ", webviewtype='" + webviewtype + '\'' +
                    '}';
        }

    }
}
