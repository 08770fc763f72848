/*
 * Holds a default RecommendItem plus a list of further RecommendItem entries.
 */
package com.zendera.rili.entity;

import java.util.List;

public class RecommendEntity {

    public RecommendItem default_item;
    public List<RecommendItem> items;

    /**
     * A non-static inner class, so Java code must create it through an enclosing RecommendEntity
     * instance; its level is an int and every other field is a string.
     */
    public class RecommendItem {

        public String recommend_desc;
        public String recommend_value;
        public String recommend_scheme;
        public String recommend_tip;
        public String recommend_btn_text;
        public String recommend_img;
        public int recommend_level;
        public String _id;
    }


}
