/*
 * Maps a candle kind, a template id and a single-or-group flag to the Lottie images folder and
 * JSON file that play its flame. It also builds resource key strings from a store name and a
 * template id. setLottieAnimation is the entry point for the animation: it asks getAnimationFolder
 * and getAnimationJson for a matching pair, and both methods use the same branch layout so the
 * folder and the JSON belong together. The two isGroupLight overloads run the same type-string
 * test on two entity classes.
 */
package com.zendera.rili.utils;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.zendera.rili.R;
import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.entity.LightRawEntity;

public class LightUtils {

    public static boolean isGroupLight(LightInfoEntity entity){
        boolean isGroup = false;
        // A null entity or a null type gives false, and the equals test is case-sensitive.
        if(entity != null && entity.type != null && entity.type.equals("light_group_data")){
            isGroup = true;
        }
        return isGroup;

    }

    public static boolean isGroupLight(LightRawEntity entity){
        boolean isGroup = false;
        if(entity != null && entity.type != null && entity.type.equals("light_group_data")){
            isGroup = true;
        }
        return isGroup;

    }

    /**
     * 设置不同主题蜡烛动画
     */
    public static void setLottieAnimation(Context context,LottieAnimationView mAnimationView,int becandleId, int mTemplateId,boolean isGroup) {
        // Stops any running animation and rewinds to frame zero before the composition is swapped,
        // so the new flame starts from its first frame rather than from the old progress.
        mAnimationView.cancelAnimation();
        mAnimationView.setProgress(0f);
        mAnimationView.setImageAssetsFolder(getAnimationFolder(becandleId, mTemplateId, isGroup));
        // The JSON is parsed synchronously on the calling thread before playback starts.
        mAnimationView.setComposition(LottieComposition.Factory.fromFileSync(context, getAnimationJson(becandleId, mTemplateId, isGroup)));
        mAnimationView.playAnimation();
    }

    /**
     * Example: store "abc" gives "icon_light_abc"; the small and list variants append "_s" and
     * "_list".
     */
    public static String getLightKey(String store) {
        return "icon_light_" + store;
    }
    public static String getLightSmallKey(String store) {
        return "icon_light_" + store +"_s";
    }
    public static String getLightListKey(String store){
        return "icon_light_" + store + "_list";
    }

    /**
     * Example: template 3 and store "abc" give "xyd_template_3_light_bg_abc"; the label and table
     * keys differ only in the middle word.
     */
    public static String getTemplateBgKey(int templateId, String store) {
        return "xyd_template_" + templateId + "_light_bg_" + store;
    }

    public static String getTemplateLabelKey(int templateId, String store) {
        return "xyd_template_" + templateId + "_label_bg_" + store;
    }

    public static String getTemplateTableKey(int templateId, String store) {
        return "xyd_template_" + templateId + "_table_bg_" + store;
    }
    public static String getLightGroupKey(String store) {
        return "icon_light_group_" + store;
    }


    public static String getAnimationFolder(int becandleId, int mTemplateId, boolean isGroup){
        String folder = "flamegroup_double";
        // Template 1 wins over the group flag: candle 2 with template 1 gives "flame_template_1"
        // even when isGroup is true, and otherwise the group flag picks the group folder. Kinds 3
        // and 4 share one branch, and any other id yields an empty string.
        switch(becandleId){
            case 1://普通小蜡烛
                if(mTemplateId == 1){
                    folder = "flame_small_template_1";
                }else if(isGroup){
                    folder = "flamegroup_small";
                }else {
                    folder = "flameimages_small";
                }
                break;
            case 2://普通大蜡烛
                if(mTemplateId == 1){
                    folder = "flame_template_1";
                }else if(isGroup){
                    folder = "flamegroup_big";
                }else {
                    folder = "flameimages";
                }
                break;
            case 3://大蛋糕蜡烛
            case 4://小蛋糕蜡烛
                if(mTemplateId == 1){
                    folder = "flamecandle_template_1";
                }else if(isGroup){
                    folder = "flamegroup_double";
                }else {
                    folder = "flamecandle";
                }
                break;
            default:
                folder = "";
                break;
        }
        return folder;
    }
    /**
     * Mirrors getAnimationFolder branch for branch. Example: candle 1, template 2, not a group
     * gives "flame_small.json", paired with the folder "flameimages_small"; unknown ids return "".
     */
    public static String getAnimationJson(int becandleId, int mTemplateId, boolean isGroup){
        String json = "flamegroup_double.json";
        switch(becandleId){
            case 1://普通小蜡烛
                if(mTemplateId == 1){
                    json = "flame_small_template_1.json";
                }else if(isGroup){
                    json = "flamegroup_small.json";
                }else {
                    json = "flame_small.json";
                }
                break;
            case 2://普通大蜡烛
                if(mTemplateId == 1){
                    json = "flame_template_1.json";
                }else if(isGroup){
                    json = "flamegroup_big.json";
                }else {
                    json = "flame.json";
                }
                break;
            case 3://大蛋糕蜡烛
            case 4://小蛋糕蜡烛
                if(mTemplateId == 1){
                    json = "flamecandle_template_1.json";
                }else if(isGroup){
                    json = "flamegroup_double.json";
                }else {
                    json = "flamecandle.json";
                }
                break;
            default:
                json = "";
        }
        return json;
    }

    /**
     * Ignores both arguments and returns one fixed mipmap for every candle kind.
     */
    public static int getFuguangResId(Context context,int becandleId){
        return R.mipmap.fuguang_template_1;
    }

    /**
     * Returns 8000 for every candle id; the parameter does not change the result.
     */
    public static int getFuguangDuration(int becandleId){
        return 8000;
    }

}
