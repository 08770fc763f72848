/*
 * Models a newer fortune payload: one WeekData summary, a todaytime stamp and a list of DailyData
 * entries. Both summary types score love, money, health and work through ScoreData, and each
 * carries lucky items as value-and-description pairs. Both can also list RecommendEntity cards,
 * which callers read through getFirstRecommendEntity. Daily entries may carry a JXADEntity whose
 * isDisplay check reads its display string.
 */
package com.zendera.rili.entity;

import java.util.List;

public class WeekFortuneNewEntity {

    public WeekData week;

    public long todaytime;
    public List<DailyData> daily;

    /**
     * RecommendEntity is static, unlike the other nested types, so new
     * WeekFortuneNewEntity.RecommendEntity() works without an outer instance.
     */
    public static class RecommendEntity{
        public String title;
        public String desc;
        public String img;
        public String btn_txt;
        public String deeplink;
        public int style;  //0小图，1大图
    }


    public class DailyData {
        public ScoreData love;   // 爱情
        public ScoreData money;  //财运
        public ScoreData health; //健康
        public ScoreData work;   //事业
        public String grade;
        public String luckyFood;   //幸运食物
        public String luckyFoodDesc; //幸运食物描
        /**
         * luckyNum is an int here, so a missing value reads as 0 rather than null.
         */
        public int luckyNum;  //幸运数字
        public String luckyNumDesc; //幸运数字描述
        public String luckyColor; //幸运颜色
        public String luckyColorDesc; //幸运颜色描述
        public String luckyDirection; //幸运方位
        public String luckyDirectionDesc; //幸运方位描述

        public int score;
        public JXADEntity light;
        public List<RecommendEntity> recommand;
        /**
         * Returns the first card, or null when recommand is null or empty, so callers must
         * null-check the result; any later cards are reachable only through the list.
         */
        public RecommendEntity getFirstRecommendEntity() {
            if (recommand != null && recommand.size() > 0) {
                return recommand.get(0);
            }
            return null;

        }


        public long time;
        public long weekTimeStart;
        public long weekTimeEnd;
    }

    public class WeekData {
        public ScoreData love;
        public ScoreData money;
        public ScoreData health;
        public ScoreData work;
        public String luckyFood;
        public String luckyFoodDesc;
        public int luckyNum;
        public String luckyNumDesc;
        public String luckyColor;
        public String luckyColorDesc;
        public String luckyDirection;
        public String luckyDirectionDesc;
        public String title;
        public String grade; //吉凶
        public String analysis;
        public List<RecommendEntity> recommand;
        public RecommendEntity getFirstRecommendEntity() {
            if (recommand != null && recommand.size() > 0) {
                return recommand.get(0);
            }
            return null;

        }



        public int score;

        public long weekTimeStart;
        public long weekTimeEnd;
    }

    public class JXADEntity {

            public String img;
            public String title;
            public int style;
            public int template;
            public int num;
            public String url;
            public String display;
            public String desc;
            public String btn_text;
            public String deng_id;
            public int newImpl;

            public boolean isDisplay() {
                // Only the exact, case-sensitive value "show" yields true; null, "" and "Show" all
                // yield false.
                if (display != null && !("").equals(display) && "show".equals(display)) {
                    return true;
                }
                return false;
            }
    }


    public class ScoreData {//几个维度的数据（爱情 健康 工作 财运）
        public int score;   //数值 展示爱心个数的
        public String analysis;
        public String grade; //吉凶
    }

}
