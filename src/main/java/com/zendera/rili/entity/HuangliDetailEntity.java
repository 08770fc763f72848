package com.zendera.rili.entity;

import java.util.List;

/**
 * The almanac terms shown by the explanation dialogs: a title, the tapped text and one
 * SubContent (term and its explanation) per term.
 */
public class HuangliDetailEntity {
    private String title;
    private String tip;
    public List<SubContent> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public static class SubContent {
        public String title;
        public String content;

        @Override
        public String toString() {
            return "SubContent{title='" + title + "', content='" + content + "'}";
        }
    }
}
