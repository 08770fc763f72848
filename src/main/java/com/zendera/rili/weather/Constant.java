/*
 * Maps weather condition code strings to drawable resource ids and background names, and maps
 * short life-index keys to icon ids and Chinese labels. All maps are filled once by the static
 * initializer when the class is first used, so every getter sees complete tables. The fields stay
 * public and mutable, so any code can still add or replace entries afterwards. The two icon
 * getters fall back to the id for code "104" on a miss, and the background getter falls back to
 * "screen_cloud". The class also holds plain string constants, a base URL, a shared flag and three
 * numeric codes that nothing here reads.
 */
package com.zendera.rili.weather;

import com.zendera.rili.R;

import java.util.HashMap;

/**
 * Every member is static, so callers use the class directly without creating an instance.
 */
public class Constant {

    /**
     * KEY, KEY_KEY and KEY_LOCATION are plain string constants, and no code in this class reads
     * them.
     */
    public static final String KEY = "YOUR_HEWEATHER_KEY";
    public static final String KEY_KEY = "key";
    public static final String KEY_LOCATION="location";
    public static final String WERTHER_BASE_URL="https://free-api.heweather.com/";
    /**
     * Keys are condition code strings, and a suffixed key such as "100n" is a separate key from
     * "100". Values are R.mipmap ids, read through getWeatherIconRes.
     */
    public static HashMap<String, Integer> mWeatherIconHash = new HashMap<String, Integer>();
    /**
     * Holds the same 62 keys as mWeatherIconHash but points at the newweather_icon_ ids, read
     * through getNotifyWeatherIconRes. When adding a code, put it in both maps, or one getter
     * returns the real icon while the other falls back.
     */
    public static HashMap<String, Integer> mNotifyWeatherIconHash = new HashMap<String, Integer>();
    /**
     * Has no getter with a default. A direct get on an unknown key returns null, and unboxing that
     * null into an int throws NullPointerException.
     */
    public static HashMap<String,Integer> mWeatherLifeIconHash=new HashMap<String, Integer>();
    /**
     * Uses the same 16 keys as mWeatherLifeIconHash, so a key found in one map is also found in
     * the other.
     */
    public static HashMap<String,String> mWeatherLifeText=new HashMap<String, String>();
    /**
     * Values are background name strings, not resource ids. This map has no suffixed keys, so
     * "100n" falls back to "screen_cloud" even though "100" maps to "screen_sun".
     */
    public static HashMap<String,String> mWeatherBgText=new HashMap<String, String>();
    /**
     * Starts false and is not final, so it is one value shared by every reader. Nothing in this
     * class reads or sets it.
     */
    public static boolean WeatherView_no_init_form_location=false;
    static {
        // Java class initialization runs this block once, before any getter can return, and makes
        // these puts visible to every thread that reads afterwards. HashMap is not synchronized,
        // so any later writes from several threads would need outside locking.
        mWeatherIconHash.put("100", R.mipmap.weather_icon_100);
        mWeatherIconHash.put("100n", R.mipmap.weather_icon_100n);
        mWeatherIconHash.put("101", R.mipmap.weather_icon_101);
        mWeatherIconHash.put("101n", R.mipmap.weather_icon_101n);
        mWeatherIconHash.put("102", R.mipmap.weather_icon_102);
        mWeatherIconHash.put("102n", R.mipmap.weather_icon_102n);
        mWeatherIconHash.put("103", R.mipmap.weather_icon_103);
        mWeatherIconHash.put("103n", R.mipmap.weather_icon_103n);
        mWeatherIconHash.put("104", R.mipmap.weather_icon_104);
        mWeatherIconHash.put("104n", R.mipmap.weather_icon_104n);
        mWeatherIconHash.put("200", R.mipmap.weather_icon_200);
        mWeatherIconHash.put("201", R.mipmap.weather_icon_201);
        mWeatherIconHash.put("202", R.mipmap.weather_icon_202);
        mWeatherIconHash.put("203", R.mipmap.weather_icon_203);
        mWeatherIconHash.put("204", R.mipmap.weather_icon_204);
        mWeatherIconHash.put("205", R.mipmap.weather_icon_205);
        mWeatherIconHash.put("206", R.mipmap.weather_icon_206);
        mWeatherIconHash.put("207", R.mipmap.weather_icon_207);
        mWeatherIconHash.put("208", R.mipmap.weather_icon_208);
        mWeatherIconHash.put("209", R.mipmap.weather_icon_209);
        mWeatherIconHash.put("210", R.mipmap.weather_icon_210);
        mWeatherIconHash.put("211", R.mipmap.weather_icon_211);
        mWeatherIconHash.put("212", R.mipmap.weather_icon_212);
        mWeatherIconHash.put("213", R.mipmap.weather_icon_213);
        mWeatherIconHash.put("300", R.mipmap.weather_icon_300);
        mWeatherIconHash.put("300n", R.mipmap.weather_icon_300n);
        mWeatherIconHash.put("301", R.mipmap.weather_icon_301);
        mWeatherIconHash.put("301n", R.mipmap.weather_icon_301n);
        mWeatherIconHash.put("302", R.mipmap.weather_icon_302);
        mWeatherIconHash.put("303", R.mipmap.weather_icon_303);
        mWeatherIconHash.put("304", R.mipmap.weather_icon_304);
        mWeatherIconHash.put("305", R.mipmap.weather_icon_305);
        mWeatherIconHash.put("306", R.mipmap.weather_icon_306);
        mWeatherIconHash.put("307", R.mipmap.weather_icon_307);
        // The table skips "308", so getWeatherIconRes("308") returns weather_icon_104 while
        // getWeatherBgText("308") returns "screen_rain".
        mWeatherIconHash.put("309", R.mipmap.weather_icon_309);
        mWeatherIconHash.put("310", R.mipmap.weather_icon_310);
        mWeatherIconHash.put("311", R.mipmap.weather_icon_311);
        mWeatherIconHash.put("312", R.mipmap.weather_icon_312);
        mWeatherIconHash.put("313", R.mipmap.weather_icon_313);
        mWeatherIconHash.put("400", R.mipmap.weather_icon_400);
        mWeatherIconHash.put("401", R.mipmap.weather_icon_401);
        mWeatherIconHash.put("402", R.mipmap.weather_icon_402);
        mWeatherIconHash.put("403", R.mipmap.weather_icon_403);
        mWeatherIconHash.put("404", R.mipmap.weather_icon_404);
        mWeatherIconHash.put("405", R.mipmap.weather_icon_405);
        mWeatherIconHash.put("406", R.mipmap.weather_icon_406);
        mWeatherIconHash.put("406n", R.mipmap.weather_icon_406n);
        mWeatherIconHash.put("407", R.mipmap.weather_icon_407);
        mWeatherIconHash.put("407n", R.mipmap.weather_icon_407n);
        mWeatherIconHash.put("500", R.mipmap.weather_icon_500);
        mWeatherIconHash.put("500n", R.mipmap.weather_icon_500n);
        mWeatherIconHash.put("501", R.mipmap.weather_icon_501);
        mWeatherIconHash.put("501n", R.mipmap.weather_icon_501n);
        mWeatherIconHash.put("502", R.mipmap.weather_icon_502);
        mWeatherIconHash.put("503", R.mipmap.weather_icon_503);
        mWeatherIconHash.put("503n", R.mipmap.weather_icon_503n);
        mWeatherIconHash.put("504", R.mipmap.weather_icon_504);
        mWeatherIconHash.put("507", R.mipmap.weather_icon_507);
        mWeatherIconHash.put("508", R.mipmap.weather_icon_508);
        mWeatherIconHash.put("900", R.mipmap.weather_icon_900);
        mWeatherIconHash.put("901", R.mipmap.weather_icon_901);
        mWeatherIconHash.put("999", R.mipmap.weather_icon_999);

        // Entries are filled in the same order and with the same keys as the table above, which
        // makes the two maps easy to compare line by line.
        mNotifyWeatherIconHash.put("100", R.mipmap.newweather_icon_100);
        mNotifyWeatherIconHash.put("100n", R.mipmap.newweather_icon_100n);
        mNotifyWeatherIconHash.put("101", R.mipmap.newweather_icon_101);
        mNotifyWeatherIconHash.put("101n", R.mipmap.newweather_icon_101n);
        mNotifyWeatherIconHash.put("102", R.mipmap.newweather_icon_102);
        mNotifyWeatherIconHash.put("102n", R.mipmap.newweather_icon_102n);
        mNotifyWeatherIconHash.put("103", R.mipmap.newweather_icon_103);
        mNotifyWeatherIconHash.put("103n", R.mipmap.newweather_icon_103n);
        mNotifyWeatherIconHash.put("104", R.mipmap.newweather_icon_104);
        mNotifyWeatherIconHash.put("104n", R.mipmap.newweather_icon_104n);
        mNotifyWeatherIconHash.put("200", R.mipmap.newweather_icon_200);
        mNotifyWeatherIconHash.put("201", R.mipmap.newweather_icon_201);
        mNotifyWeatherIconHash.put("202", R.mipmap.newweather_icon_202);
        mNotifyWeatherIconHash.put("203", R.mipmap.newweather_icon_203);
        mNotifyWeatherIconHash.put("204", R.mipmap.newweather_icon_204);
        mNotifyWeatherIconHash.put("205", R.mipmap.newweather_icon_205);
        mNotifyWeatherIconHash.put("206", R.mipmap.newweather_icon_206);
        mNotifyWeatherIconHash.put("207", R.mipmap.newweather_icon_207);
        mNotifyWeatherIconHash.put("208", R.mipmap.newweather_icon_208);
        mNotifyWeatherIconHash.put("209", R.mipmap.newweather_icon_209);
        mNotifyWeatherIconHash.put("210", R.mipmap.newweather_icon_210);
        mNotifyWeatherIconHash.put("211", R.mipmap.newweather_icon_211);
        mNotifyWeatherIconHash.put("212", R.mipmap.newweather_icon_212);
        mNotifyWeatherIconHash.put("213", R.mipmap.newweather_icon_213);
        mNotifyWeatherIconHash.put("300", R.mipmap.newweather_icon_300);
        mNotifyWeatherIconHash.put("300n", R.mipmap.newweather_icon_300n);
        mNotifyWeatherIconHash.put("301", R.mipmap.newweather_icon_301);
        mNotifyWeatherIconHash.put("301n", R.mipmap.newweather_icon_301n);
        mNotifyWeatherIconHash.put("302", R.mipmap.newweather_icon_302);
        mNotifyWeatherIconHash.put("303", R.mipmap.newweather_icon_303);
        mNotifyWeatherIconHash.put("304", R.mipmap.newweather_icon_304);
        mNotifyWeatherIconHash.put("305", R.mipmap.newweather_icon_305);
        mNotifyWeatherIconHash.put("306", R.mipmap.newweather_icon_306);
        mNotifyWeatherIconHash.put("307", R.mipmap.newweather_icon_307);
        mNotifyWeatherIconHash.put("309", R.mipmap.newweather_icon_309);
        mNotifyWeatherIconHash.put("310", R.mipmap.newweather_icon_310);
        mNotifyWeatherIconHash.put("311", R.mipmap.newweather_icon_311);
        mNotifyWeatherIconHash.put("312", R.mipmap.newweather_icon_312);
        mNotifyWeatherIconHash.put("313", R.mipmap.newweather_icon_313);
        mNotifyWeatherIconHash.put("400", R.mipmap.newweather_icon_400);
        mNotifyWeatherIconHash.put("401", R.mipmap.newweather_icon_401);
        mNotifyWeatherIconHash.put("402", R.mipmap.newweather_icon_402);
        mNotifyWeatherIconHash.put("403", R.mipmap.newweather_icon_403);
        mNotifyWeatherIconHash.put("404", R.mipmap.newweather_icon_404);
        mNotifyWeatherIconHash.put("405", R.mipmap.newweather_icon_405);
        mNotifyWeatherIconHash.put("406", R.mipmap.newweather_icon_406);
        mNotifyWeatherIconHash.put("406n", R.mipmap.newweather_icon_406n);
        mNotifyWeatherIconHash.put("407", R.mipmap.newweather_icon_407);
        mNotifyWeatherIconHash.put("407n", R.mipmap.newweather_icon_407n);
        mNotifyWeatherIconHash.put("500", R.mipmap.newweather_icon_500);
        mNotifyWeatherIconHash.put("500n", R.mipmap.newweather_icon_500n);
        mNotifyWeatherIconHash.put("501", R.mipmap.newweather_icon_501);
        mNotifyWeatherIconHash.put("501n", R.mipmap.newweather_icon_501n);
        mNotifyWeatherIconHash.put("502", R.mipmap.newweather_icon_502);
        mNotifyWeatherIconHash.put("503", R.mipmap.newweather_icon_503);
        mNotifyWeatherIconHash.put("503n", R.mipmap.newweather_icon_503n);
        mNotifyWeatherIconHash.put("504", R.mipmap.newweather_icon_504);
        mNotifyWeatherIconHash.put("507", R.mipmap.newweather_icon_507);
        mNotifyWeatherIconHash.put("508", R.mipmap.newweather_icon_508);
        mNotifyWeatherIconHash.put("900", R.mipmap.newweather_icon_900);
        mNotifyWeatherIconHash.put("901", R.mipmap.newweather_icon_901);
        mNotifyWeatherIconHash.put("999", R.mipmap.newweather_icon_999);


        // The trailing comments give the labels that mWeatherLifeText stores under the same keys.
        mWeatherLifeIconHash.put("comf", R.mipmap.weather_comf);//天气
        mWeatherLifeIconHash.put("cw", R.mipmap.weather_cw);//洗车
        mWeatherLifeIconHash.put("drsg", R.mipmap.weather_drsg);//穿着
        mWeatherLifeIconHash.put("flu", R.mipmap.weather_flu);//感冒
        mWeatherLifeIconHash.put("sport", R.mipmap.weather_sport);//运动
        mWeatherLifeIconHash.put("trav", R.mipmap.weather_trav);//旅游
        mWeatherLifeIconHash.put("uv", R.mipmap.weather_uv);//紫外线
        mWeatherLifeIconHash.put("air", R.mipmap.weather_air);//空气
        mWeatherLifeIconHash.put("ac", R.mipmap.weather_ac);//空调
        mWeatherLifeIconHash.put("ag", R.mipmap.weather_ag);//过敏
        mWeatherLifeIconHash.put("gl", R.mipmap.weather_gl);//太阳镜
        mWeatherLifeIconHash.put("mu", R.mipmap.weather_mu);//化妆
        mWeatherLifeIconHash.put("airc", R.mipmap.weather_airc);//晾晒
        mWeatherLifeIconHash.put("ptfc", R.mipmap.weather_ptfc);//交通
        mWeatherLifeIconHash.put("fsh", R.mipmap.weather_fsh);//钓鱼
        mWeatherLifeIconHash.put("spi", R.mipmap.weather_spi);//防晒


        // Each key matches one at the lines above. The "air" label is stored as a longer string
        // than its trailing comment.
        mWeatherLifeText.put("comf", "天气");//天气
        mWeatherLifeText.put("cw", "洗车");//洗车
        mWeatherLifeText.put("drsg", "穿着");//穿着
        mWeatherLifeText.put("flu", "感冒");//感冒
        mWeatherLifeText.put("sport", "运动");//运动
        mWeatherLifeText.put("trav", "旅游");//旅游
        mWeatherLifeText.put("uv", "紫外线");//紫外线
        mWeatherLifeText.put("air", "空气污染");//空气
        mWeatherLifeText.put("ac", "空调");//空调
        mWeatherLifeText.put("ag", "过敏");//过敏
        mWeatherLifeText.put("gl", "太阳镜");//太阳镜
        mWeatherLifeText.put("mu", "化妆");//化妆
        mWeatherLifeText.put("airc", "晾晒");//晾晒
        mWeatherLifeText.put("ptfc", "交通");//交通
        mWeatherLifeText.put("fsh", "钓鱼");//钓鱼
        mWeatherLifeText.put("spi", "防晒");//防晒

        //天气代码对应的背景名
        mWeatherBgText.put("100","screen_sun");
        // Codes 101 to 103 share "screen_cloud", while 104 gets its own "screen_overcast".
        mWeatherBgText.put("101","screen_cloud");
        mWeatherBgText.put("102","screen_cloud");
        mWeatherBgText.put("103","screen_cloud");
        mWeatherBgText.put("104","screen_overcast");


        mWeatherBgText.put("200","screen_wind");
        // "201" maps to "screen_cloud", unlike its neighbours 200 and 202 to 213, which map to
        // "screen_wind".
        mWeatherBgText.put("201","screen_cloud");
        mWeatherBgText.put("202","screen_wind");
        mWeatherBgText.put("203","screen_wind");
        mWeatherBgText.put("204","screen_wind");
        mWeatherBgText.put("205","screen_wind");
        mWeatherBgText.put("206","screen_wind");
        mWeatherBgText.put("207","screen_wind");
        mWeatherBgText.put("208","screen_wind");
        mWeatherBgText.put("209","screen_wind");
        mWeatherBgText.put("210","screen_wind");
        mWeatherBgText.put("211","screen_wind");
        mWeatherBgText.put("212","screen_wind");
        mWeatherBgText.put("213","screen_wind");


        // This range covers 300 to 318 plus 399, wider than the icon maps, which stop at 313 and
        // lack 308. So "315" gets the rain background but the fallback icon weather_icon_104.
        mWeatherBgText.put("300","screen_rain");
        mWeatherBgText.put("301","screen_rain");
        mWeatherBgText.put("302","screen_rain");
        mWeatherBgText.put("303","screen_rain");
        mWeatherBgText.put("304","screen_rain");
        mWeatherBgText.put("305","screen_rain");
        mWeatherBgText.put("306","screen_rain");
        mWeatherBgText.put("307","screen_rain");
        mWeatherBgText.put("308","screen_rain");
        mWeatherBgText.put("309","screen_rain");
        mWeatherBgText.put("310","screen_rain");
        mWeatherBgText.put("311","screen_rain");
        mWeatherBgText.put("312","screen_rain");
        mWeatherBgText.put("313","screen_rain");
        mWeatherBgText.put("314","screen_rain");
        mWeatherBgText.put("315","screen_rain");
        mWeatherBgText.put("316","screen_rain");
        mWeatherBgText.put("317","screen_rain");
        mWeatherBgText.put("318","screen_rain");
        mWeatherBgText.put("399","screen_rain");


        // Codes 400 to 410 and 499 all map to "screen_snow". The icon maps stop at 407, so "408"
        // gets the snow background with the fallback icon.
        mWeatherBgText.put("400","screen_snow");
        mWeatherBgText.put("401","screen_snow");
        mWeatherBgText.put("402","screen_snow");
        mWeatherBgText.put("403","screen_snow");
        mWeatherBgText.put("404","screen_snow");
        mWeatherBgText.put("405","screen_snow");
        mWeatherBgText.put("406","screen_snow");
        mWeatherBgText.put("407","screen_snow");
        mWeatherBgText.put("408","screen_snow");
        mWeatherBgText.put("409","screen_snow");
        mWeatherBgText.put("410","screen_snow");
        mWeatherBgText.put("499","screen_snow");


        // Fog and sand codes interleave. 500, 501, 509, 510, 514 and 515 are fog, and the rest of
        // 502 to 513 are sand.
        mWeatherBgText.put("500","screen_fog");
        mWeatherBgText.put("501","screen_fog");
        mWeatherBgText.put("509","screen_fog");
        mWeatherBgText.put("510","screen_fog");
        mWeatherBgText.put("514","screen_fog");
        mWeatherBgText.put("515","screen_fog");


        // Codes 505, 506 and 511 to 513 exist only in this map, so they get a sand background
        // while their icons fall back to code 104.
        mWeatherBgText.put("502","screen_sand");
        mWeatherBgText.put("503","screen_sand");
        mWeatherBgText.put("504","screen_sand");
        mWeatherBgText.put("505","screen_sand");
        mWeatherBgText.put("506","screen_sand");
        mWeatherBgText.put("507","screen_sand");
        mWeatherBgText.put("508","screen_sand");
        mWeatherBgText.put("511","screen_sand");
        mWeatherBgText.put("512","screen_sand");
        mWeatherBgText.put("513","screen_sand");
        // "514" was already put as "screen_fog" above. HashMap keeps the later put, and this one
        // uses the same name, so getWeatherBgText("514") returns "screen_fog".
        mWeatherBgText.put("514","screen_fog");

        // "999" maps to "screen_cloud", the same name the getter returns on a miss, so the result
        // is identical whether or not this entry exists.
        mWeatherBgText.put("900","screen_sun");
        mWeatherBgText.put("901","screen_snow");
        mWeatherBgText.put("999","screen_cloud");
    }

    /**
     * HashMap.get returns null both for a null code and for an unknown one, so both reach the
     * fallback. The null check comes before returning, so unboxing the Integer never sees null.
     * For example, "305" returns weather_icon_305, while "308" and "100x" return weather_icon_104.
     */
    public static int getWeatherIconRes(String code) {
        Integer res = mWeatherIconHash.get(code);
        if (res != null) {
            return res;
        }

        return R.mipmap.weather_icon_104;
    }

    /**
     * Works like getWeatherIconRes but reads mNotifyWeatherIconHash, and its fallback is
     * newweather_icon_104, the notification-set counterpart of the other default.
     */
    public static int getNotifyWeatherIconRes(String code) {
        Integer res = mNotifyWeatherIconHash.get(code);
        if (res != null) {
            return res;
        }

        return R.mipmap.newweather_icon_104;
    }

     /**
      * Only a non-null, non-empty value is returned. Every value put in the initializer is
      * non-empty, so the length check matters only if other code puts "" into the public map. For
      * example, "304" returns "screen_rain", while "100n" and null both return "screen_cloud".
      */
     public static String getWeatherBgText(String code){
         String res = mWeatherBgText.get(code);
         if (res != null&&res.length()>0) {
             return res;
         }
         return "screen_cloud";
     }
    /**
     * Declares three public, non-final static ints on one line, with the values 1, 2 and 3. They
     * are distinct, so callers can tell the cases apart by comparing against them. Nothing in this
     * class reads them.
     */
    public static int WEATHER_ERROR_CODE_SERVER_ERROR=1,WEATHER_ERROR_CODE_SERVER_CODE_ERROR=2,WEATHER_ERROR_CODE_SERVER_DATA_EMPTY_ERROR=3;

}
