/*
 * Nests content under recommand, whose center list reuses WeekFortuneNewEntity.RecommendEntity.
 * Its bottom list holds KitEntity items, and goback_btn holds entries of deeplink, title, desc and
 * button text.
 */
package com.zendera.rili.entity;

import java.util.List;

public class QianContentEntity {

    public QianRecommendEntity recommand;

    public static class QianRecommendEntity {
        public List<WeekFortuneNewEntity.RecommendEntity> center;
        public List<KitEntity> bottom;
        public List<GoBackEntity> goback_btn;
    }

    public static class GoBackEntity {
        public String deeplink;
        public String title;
        public String desc;
        public String btn_txt;
    }
}
