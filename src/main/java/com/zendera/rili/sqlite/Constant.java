/*
 * Maps dream category keys to drawable resource ids through a public static HashMap that the
 * static initializer fills once when the class loads.
 */
package com.zendera.rili.sqlite;

import com.zendera.rili.R;

import java.util.HashMap;

/**
 * 数据库常量
 */
public class Constant {

    /**
     * With capacity 12, HashMap rounds its table up to 16; at the default load factor that gives a
     * threshold of 12, so the twelve entries below fit without a resize. The map is mutable and
     * public, and get returns null for an unknown key.
     */
    public static HashMap<String, Integer> DREAM_CATEGORY_ICONS = new HashMap<String, Integer>(12);
    static {
        DREAM_CATEGORY_ICONS.put("renwu", R.drawable.dream_icon_category_1);
        DREAM_CATEGORY_ICONS.put("dongwu", R.drawable.dream_icon_category_4);

        DREAM_CATEGORY_ICONS.put("zhiwu", R.drawable.dream_icon_category_10);

        DREAM_CATEGORY_ICONS.put("wupin", R.drawable.dream_icon_category_16);

        DREAM_CATEGORY_ICONS.put("huodong", R.drawable.dream_icon_category_27);

        DREAM_CATEGORY_ICONS.put("shenghuo", R.drawable.dream_icon_category_56);

        DREAM_CATEGORY_ICONS.put("ziran", R.drawable.dream_icon_category_34);

        DREAM_CATEGORY_ICONS.put("guishen", R.drawable.dream_icon_category_37);

        DREAM_CATEGORY_ICONS.put("jianzhu", R.drawable.dream_icon_category_41);

        DREAM_CATEGORY_ICONS.put("qita", R.drawable.dream_icon_category_44);

        DREAM_CATEGORY_ICONS.put("yunfu", R.drawable.dream_icon_category_54);

        DREAM_CATEGORY_ICONS.put("baike", R.drawable.dream_icon_category_63);
    }

}
