/*
 * Holds a theme color and a list of Theme entries. Each entry has current and default image
 * addresses and colors, a type, a title and two bitmaps.
 */
package com.zendera.rili.entity;

import android.graphics.Bitmap;

import java.util.List;

public class ThemeEntity {
    public String themecolor;

    public List<Theme> list;

    public class Theme{
        public String currentimg; //冠名模式logo地址
        public String defaultimg;
        public String currentcolor;
        public String defaultcolor;
        public String type; //mode-冠名模式 days-搜索 , others , splash , dreams , user_avatar
        public String title;
        /**
         * These are transient, so serializers that honor the modifier skip both bitmaps.
         */
        public transient Bitmap currentBitmap;
        public transient Bitmap defaultBitmap;
    }
}
