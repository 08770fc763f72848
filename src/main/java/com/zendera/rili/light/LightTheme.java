/*
 * Shows lamp images and manages the lamp resource bundle. Each image is first looked up in the
 * extracted bundle at <files>/light/lightres/light_<num>/<name>.webp. When that file is missing or
 * cannot be decoded, a server URL from the lamp's light_imgs is used instead: it is downloaded
 * once with Glide into <files>/images/ and decoded on the view's thread. Decoded bitmaps are held
 * in a soft-reference map keyed by file path and shared by every caller of the singleton.
 * waitLightResourceZip queues listeners under a lock so only the first caller fetches the bundle
 * descriptor. That caller downloads the bundle, checks its MD5, extracts it, sets a preference
 * flag, reloads the lamp typeface and notifies the whole queue.
 */
package com.zendera.rili.light;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.R;
import com.zendera.rili.downloadlibrary.utilities.FileUtilities;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.entity.LightRawEntity;
import com.zendera.rili.entity.ResourceZipEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.ZipExtractorTask;
import com.zendera.rili.utils.LightUtils;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.utils.Utils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 许愿灯主题管理类
 *
 * 1, 灯图片管理
 * 2, 字体管理
 * 3, 其他资源管理
 * 4，资源下载相应接口
 * 5，可读sharepreference
 */
public class LightTheme {
    /**
     * Gates lightLog. While this is false, lightLog writes nothing, and because the field is
     * static the setting applies to every call.
     */
    private static boolean openLog = false;
    //资源图片管理
    private Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
    public String DEFAULT_BTN = "xyd_dd_btn_light_";

    //资源下载接口
    public interface LightResourceStatusListener{
        //isExist 表示资源是否已下载完成
        //needExtract: true 表示刚解压了新资源
        void reasourceReady(boolean isExist, boolean needExtract);
    }
    /**
     * Callers waiting on one bundle check. Only the caller whose add makes the size 1 starts the
     * request. reportResourceStatus later notifies every entry and empties the list.
     */
    private List<LightResourceStatusListener> listeners = new ArrayList<>();
    /**
     * Guards the add-and-size check in waitLightResourceZip and the final clear in
     * reportResourceStatus, so a new waiter cannot slip in between those steps.
     */
    Object lock = new Object();

    private static LightTheme sInstance;

    /**
     * Created on first call. The constructor is private, so every caller shares one image cache
     * and one listener queue.
     */
    public static LightTheme getInstance() {
        if (sInstance == null) {
            sInstance = new LightTheme();
        }
        return sInstance;
    }
    private LightTheme() {
    }

    /**
     * Drops all cached bitmaps at once, which forces the next lookup of each path to decode its
     * file again.
     */
    public void clearImageCache(){
        if(imageCache != null){
            imageCache.clear();
        }
    }

    /**
     * Returns the cached bitmap when its soft reference still holds one; otherwise it decodes the
     * file. BitmapFactory.decodeFile returns null for an unreadable or non-image file, and such a
     * null is not cached, so a later call tries the decode again.
     */
    private Bitmap decodeBitmap(File file){
        String imageFullPath = file.getAbsolutePath();
        SoftReference<Bitmap> ref = imageCache.get(imageFullPath);
        if(ref != null && ref.get() != null){
            return ref.get();
        }
        // The decode runs on the calling thread. Every caller in this class calls it from the
        // thread that sets the ImageView.
        Bitmap bitmap = BitmapFactory.decodeFile(imageFullPath);
        if(bitmap != null){
            SoftReference<Bitmap> refAdded = new SoftReference<>(bitmap);
            imageCache.put(imageFullPath, refAdded);
        }
        return bitmap;
    }



    /**
     * 刷新启动灯资源
     */
    public void updateLightResource(Context context, LightInfoEntity info, LightMyViewHolder holder){
        // Fills a LightMyViewHolder. Each image tries its bundle file first and loads the matching
        // URL only when setImageViewBitmap returns false; an empty URL leaves the view unchanged.
        // For example, num "12" gives <files>/light/lightres/light_12/light.webp.
        String lightPath = getLightResourceDir(context);
        String lightUrl = "";
        String temp_lableUrl = "";
        String temp_labelRightUrl = "";
        String temp_lightTableUrl = "";
        String temp_bgUrl = "";


        // Picks the old layout only when both fields differ from 1. With template 0 and
        // is_use_new_template 0 this branch runs; with template 1, or with is_use_new_template 1,
        // the else branch runs.
        if(info.template != 1 && info.is_use_new_template != 1){
            if(info != null && info.light_imgs != null && info.light_imgs.light_pic_690 != null
                    && info.light_imgs.light_pic_690.length() > 0){
                lightUrl = info.light_imgs.light_pic_690;
                LogUtils.debug("light", "lighturl="+lightUrl);
            }

            // The lamp image is always light.webp in the lamp's own folder, in both layouts.
            String lightImagePath = lightPath + "light_" + info.num + "/light."+getSuffix();
            boolean lighZipResourceOk = setImageViewBitmap(lightImagePath, holder.mIv_light);
            LogUtils.debug("image", "lightpath="+lightImagePath+" lighZipResourceOk="+lighZipResourceOk);
            // URL fallback for the lamp image. It is skipped when light_pic_690 was absent, which
            // leaves lightUrl as "".
            if(lighZipResourceOk == false){
                if(lightUrl != null && lightUrl.length() > 0){
                    loadImageViewUrlFacade(holder.mIv_light, lightUrl );
                }
            }

            LogUtils.debug("light", "模版A桌子使用内置图片");
            // In the old layout the desk always shows the bundled table_0 resource and never a
            // bundle file. The null check lets holders without a desk view pass through.
            if(holder.mIv_light_desk != null){
                holder.mIv_light_desk.setImageResource(R.mipmap.table_0);
            }

        }else{
            // Each URL stays "" unless the server sent a non-empty value; later steps read "" as
            // "nothing to load".
            if(info != null && info.light_imgs != null && info.light_imgs.light_pic_690 != null
                    && info.light_imgs.light_pic_690.length() > 0){
                lightUrl = info.light_imgs.light_pic_690;
            }
            if(info != null && info.light_imgs != null && info.light_imgs.light_left_label_pic != null
                    && info.light_imgs.light_left_label_pic.length() > 0){
                temp_lableUrl = info.light_imgs.light_left_label_pic;
            }
            if(info != null && info.light_imgs != null && info.light_imgs.light_right_label_pic != null
                    && info.light_imgs.light_right_label_pic.length() > 0){
                temp_labelRightUrl = info.light_imgs.light_right_label_pic;
            }
            if(info != null && info.light_imgs != null && info.light_imgs.light_table_pic != null
                    && info.light_imgs.light_table_pic.length() > 0){
                temp_lightTableUrl = info.light_imgs.light_table_pic;
            }
            if(info != null && info.light_imgs != null && info.light_imgs.light_bg_pic != null
                    && info.light_imgs.light_bg_pic.length() > 0){
                temp_bgUrl = info.light_imgs.light_bg_pic;
            }

            LogUtils.debug("light", "灯图片链接="+lightUrl+" label="+temp_lableUrl);

            // Despite its name, this path points at the same light.webp as the old layout, not at
            // a label.
            String labelImagePath = lightPath + "light_" + info.num + "/light."+getSuffix();
            boolean lightChange = setImageViewBitmap(labelImagePath, holder.mIv_light);
            LogUtils.debug("image", "lightpath="+labelImagePath+" lightZipResourceOk="+lightChange);
            if(lightChange == false){
                if(lightUrl != null && lightUrl.length() > 0){
                    loadImageViewUrlFacade(holder.mIv_light, lightUrl );
                }
            }


            // The desk image comes from table.webp, with light_table_pic as its fallback.
            String labelTableImagePath = lightPath + "light_" + info.num + "/table."+getSuffix();
            boolean lightTableChange = setImageViewBitmap(labelTableImagePath, holder.mIv_light_desk);
            LogUtils.debug("image", "lighttablepath="+labelTableImagePath+" lightTableZipResourceOk="+lightTableChange);
            if(lightTableChange == false){
                if(temp_lightTableUrl != null && temp_lightTableUrl.length() > 0){
                    loadImageViewUrlFacade(holder.mIv_light_desk, temp_lightTableUrl);
                }
            }



            // Inside this branch template is 1 or is_use_new_template is 1, so the background is
            // set only for the second case when template is not 1.
            if (info.template != 1) {
                String labelBgPath = lightPath + "light_" + info.num + "/bg."+getSuffix();
                boolean lightBgChange = setImageViewBitmap(labelBgPath, holder.light_template_1_bg_iv);
                LogUtils.debug("image", "lightbgpath="+labelBgPath+" lightBgZipResourceOk="+lightBgChange);
                if(lightBgChange == false){
                    if(temp_bgUrl != null && temp_bgUrl.length() > 0){
                        loadImageViewUrlFacade(holder.light_template_1_bg_iv, temp_bgUrl);
                    }
                }
            }

            // The left label is drawn only when the server supplies its URL; the bundle file
            // label_left.webp is not even checked otherwise. Visibility is set to VISIBLE first,
            // so a view hidden by an earlier call becomes visible again.
            if(temp_lableUrl != null && temp_lableUrl.length() > 0){
                String labelPath = lightPath + "light_" + info.num + "/label_left."+getSuffix();
                if(holder.light_template_1_label_iv != null){
                    holder.light_template_1_label_iv.setVisibility(View.VISIBLE);
                }
                boolean lightLabelChange = setImageViewBitmap(labelPath, holder.light_template_1_label_iv);
                LogUtils.debug("image", "lightlabelpath="+labelPath+" lightLabelZipResourceOk="+lightLabelChange);
                if(lightLabelChange == false){
                    if(holder.light_template_1_label_iv != null){
                        loadImageViewUrlFacade(holder.light_template_1_label_iv, temp_lableUrl);
                        holder.light_template_1_label_iv.setVisibility(View.VISIBLE);
                    }
                }

            }else{
                // No label URL hides the view with GONE, so it takes no layout space.
                if(holder.light_template_1_label_iv != null){
                    holder.light_template_1_label_iv.setVisibility(View.GONE);
                }
            }

            // Same rule for the right label, but the whole step, including hiding it, needs a
            // non-null right-label view.
            if(temp_labelRightUrl != null && temp_labelRightUrl.length() > 0){
                if(holder.light_template_1_label_right_iv != null){
                    String labelPath = lightPath + "light_" + info.num + "/label_right."+getSuffix();
                    holder.light_template_1_label_right_iv.setVisibility(View.VISIBLE);
                    boolean lightLabelRightChange = setImageViewBitmap(labelPath, holder.light_template_1_label_right_iv);
                    LogUtils.debug("image", "lightlabelrightpath="+labelPath+" lightLabelRightZipResourceOk="+lightLabelRightChange);
                    if(lightLabelRightChange == false){

                        loadImageViewUrlFacade(holder.light_template_1_label_right_iv, temp_labelRightUrl);
                    }
                }

            }else{
                if(holder.light_template_1_label_right_iv != null){
                    holder.light_template_1_label_right_iv.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Fills a LightViewHolder with the same file-then-URL rule as the LightMyViewHolder version,
     * but it chooses the layout differently. The new layout is used when template is 1 or when
     * template is 0 with is_use_new_template 1. For example, template 2 with is_use_new_template 1
     * gets the old layout here but the new one in the other overload.
     */
    public void updateLightResource(Context context, LightInfoEntity info, LightViewHolder holder){
        String lightPath = getLightResourceDir(context);
        String lightUrl = "";
        String temp_lableUrl = "";
        String temp_lightTableUrl = "";
        String temp_bgUrl = "";
        String groupLightUrl = "";

        if(info.template != 1 && (info.template != 0 || info.is_use_new_template != 1)){
            if(info != null && info.light_imgs != null && info.light_imgs.light_pic_690 != null
                    && info.light_imgs.light_pic_690.length() > 0){
                lightUrl = info.light_imgs.light_pic_690;
                // The group icon URL is read only when light_pic_690 is present. Without it,
                // groupLightUrl stays "" and no network fallback happens for the group icon.
                groupLightUrl = info.light_imgs.double_light_desc_pic;
                LogUtils.debug("light", "lightgroupurl="+info.light_imgs.double_light_desc_pic);
            }
            LogUtils.debug("light", "模版A灯图片链接="+lightUrl);
            String lightImagePath = lightPath + "light_" + info.num + "/light."+getSuffix();
            boolean lightZipChange = setImageViewBitmap(lightImagePath, holder.mIv_light);
            LogUtils.debug("image", "lightpath="+lightImagePath+" lightZipResourceOk="+lightZipChange);
            if(lightZipChange == false){
                if(lightUrl != null && lightUrl.length() > 0){
                    loadImageViewUrlFacade(holder.mIv_light, lightUrl);
                }
            }
            LogUtils.debug("light", "模版A桌子使用内置图片");
            if(holder.mIv_light_desk != null){
                holder.mIv_light_desk.setImageResource(R.mipmap.table_0);
            }


            // Group lamps show the group layout and an icon from light_g.webp, falling back to
            // double_light_desc_pic. Other lamps hide the layout with GONE.
            boolean isGroupLight = LightUtils.isGroupLight(info);
            if (isGroupLight) {
                holder.mLl_group_layout.setVisibility(View.VISIBLE);
                holder.mIv_group_light_icon.setVisibility(View.VISIBLE);
                String groupImgPath = lightPath + "light_" + info.num + "/light_g."+getSuffix();
                boolean lightGroupChange = setImageViewBitmap(groupImgPath, holder.mIv_group_light_icon);
                LogUtils.debug("image", "lightgrouppath="+groupImgPath+" lightGroupZipResourceOk="+lightGroupChange);
                if(lightGroupChange == false){
                    if(groupLightUrl != null && groupLightUrl.length() > 0){
                        LogUtils.debug("light", "加载 lightgroupurl="+groupLightUrl);
                        loadImageViewUrlFacade(holder.mIv_group_light_icon, groupLightUrl );
                    }
                }
            } else {
                holder.mLl_group_layout.setVisibility(View.GONE);
            }

            // The subtitle length picks the label background: 5 or more characters get
            // label_container_double, 4 or fewer get label_container. subtitle must be non-null
            // here.
            if (info.subtitle.length() > 4) {
                holder.mIv_light_tip_icon.setImageResource(R.mipmap.label_container_double);
            } else {
                holder.mIv_light_tip_icon.setImageResource(R.mipmap.label_container);
            }
        }else{
            if(info != null && info.light_imgs != null && info.light_imgs.light_pic_690 != null
                    && info.light_imgs.light_pic_690.length() > 0){
                lightUrl = info.light_imgs.light_pic_690;
            }
            if(info != null && info.light_imgs != null && info.light_imgs.light_left_label_pic != null
                    && info.light_imgs.light_left_label_pic.length() > 0){
                temp_lableUrl = info.light_imgs.light_left_label_pic;
            }
            if(info != null && info.light_imgs != null && info.light_imgs.light_table_pic != null
                    && info.light_imgs.light_table_pic.length() > 0){
                temp_lightTableUrl = info.light_imgs.light_table_pic;
            }
            if(info != null && info.light_imgs != null && info.light_imgs.light_bg_pic != null
                    && info.light_imgs.light_bg_pic.length() > 0){
                temp_bgUrl = info.light_imgs.light_bg_pic;
            }
            LogUtils.debug("light", "灯图片链接="+lightUrl+" labelurl="+temp_lableUrl);
            String labelImagePath = lightPath + "light_" + info.num + "/light."+getSuffix();
            // The new layout draws the lamp into light_template_1_detail_light instead of
            // mIv_light.
            boolean lightZipChange = setImageViewBitmap(labelImagePath, holder.light_template_1_detail_light);
            LogUtils.debug("image", "lightpath="+labelImagePath+" lightZipResourceOk="+lightZipChange);
            if(lightZipChange == false){
                if(lightUrl != null && lightUrl.length() > 0){
                    loadImageViewUrlFacade(holder.light_template_1_detail_light, lightUrl);
                }
            }

            // The table image goes to light_template_1_table_iv. The log also records the fallback
            // URL, so a failed bundle lookup can be matched to the URL tried.
            String labelTableImagePath = lightPath + "light_" + info.num + "/table."+getSuffix();
            boolean tableChanged = setImageViewBitmap(labelTableImagePath, holder.light_template_1_table_iv);
            LogUtils.debug("image", "tablepath="+labelTableImagePath+" tableZipResourceOk="+tableChanged+" tableurl="+temp_lightTableUrl);
            if(tableChanged == false){
                if(temp_lightTableUrl != null && temp_lightTableUrl.length() > 0){
                    loadImageViewUrlFacade(holder.light_template_1_table_iv, temp_lightTableUrl);
                }
            }

            // The background is loaded only when template is not 1, that is, when the template is
            // 0 and is_use_new_template is 1.
            if (info.template != 1) {
                String labelBgPath = lightPath + "light_" + info.num + "/bg."+getSuffix();
                boolean lightBgChanged = setImageViewBitmap(labelBgPath, holder.light_template_1_bg_iv);
                LogUtils.debug("image", "bgpath="+labelBgPath+" bgZipResourceOk="+lightBgChanged+" bgurl="+temp_bgUrl);
                if(lightBgChanged == false){
                    if(temp_bgUrl != null && temp_bgUrl.length() > 0){
                        loadImageViewUrlFacade(holder.light_template_1_bg_iv, temp_bgUrl);
                    }
                }
            }

            // The left label is shown only when its URL is non-empty. It is made VISIBLE before
            // the bundle file label_left.webp or the URL is applied.
            if(temp_lableUrl != null && temp_lableUrl.length() > 0){
                String labelPath = lightPath + "light_" + info.num + "/label_left."+getSuffix();
                if(holder.light_template_1_label_iv != null){
                    holder.light_template_1_label_iv.setVisibility(View.VISIBLE);
                }
                boolean lightLabelChanged = setImageViewBitmap(labelPath, holder.light_template_1_label_iv);
                LogUtils.debug("image", "labelpath="+labelPath+" labelZipResourceOk="+lightLabelChanged);
                if(lightLabelChanged == false){
                    loadImageViewUrlFacade(holder.light_template_1_label_iv, temp_lableUrl);
                }
            }else{
                LogUtils.debug("image", "灯左边lable不存在");
                if(holder.light_template_1_label_iv != null ){
                    holder.light_template_1_label_iv.setVisibility(View.GONE);
                }
            }

            // The right label reads its URL straight from info.light_imgs. When the view is null,
            // the whole step, including hiding it, is skipped.
            if(holder.light_template_1_label_right_iv != null){
                if(info != null && info.light_imgs != null && info.light_imgs.light_right_label_pic != null
                        && info.light_imgs.light_right_label_pic.length() > 0){
                    String labelRightPath = lightPath + "light_" + info.num + "/label_right."+getSuffix();
                    holder.light_template_1_label_right_iv.setVisibility(View.VISIBLE);
                    boolean lightRightLabelChanged = setImageViewBitmap(labelRightPath, holder.light_template_1_label_right_iv);
                    LogUtils.debug("image", "labelRightPath="+labelRightPath+" labelRightZipResourceOk="+lightRightLabelChanged);
                    if(lightRightLabelChanged == false){
                        loadImageViewUrlFacade(holder.light_template_1_label_right_iv, info.light_imgs.light_right_label_pic);
                    }
                }else{
                    LogUtils.debug("image", "灯右边lable不存在");
                    if(holder.light_template_1_label_right_iv != null){
                        holder.light_template_1_label_right_iv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the file exists and decodes, and only then does it set the bitmap. On
     * false the view is left as it was, which callers take as the signal to load the URL.
     */
    private boolean setImageViewBitmap(String imagePath, ImageView imageView){
        boolean show = false;
        File imagefile = new File(imagePath);
        lightLog("setImageViewBitmap:"+imagePath);
        if(imagefile.exists()) {
            Bitmap bit1 = decodeBitmap(imagefile);
            if (bit1 != null) {
                imageView.setImageBitmap(bit1);
                show = true;
            }
        }
        return  show;
    }

    /**
     * Chooses a drawable id by the lamp number through LightUtils key lookups. Template 1 lamps
     * and group lamps use the list-style key instead of the plain one.
     */
    private int getLightResId(LightRawEntity mLightInfo){
        int resId = Tools.getDrawableId(LightUtils.getLightKey(mLightInfo.num));
        boolean isGroupLight = LightUtils.isGroupLight(mLightInfo);
        if(mLightInfo.template == 1 || isGroupLight){
           resId = Tools.getDrawableId(LightUtils.getLightListKey(mLightInfo.num));
        }
        return resId;
    }

    /**
     * Shows a list image for a LightInfoEntity. light.webp is tried only when light_list.webp does
     * not exist at all; if light_list.webp exists but fails to decode, the URL fallback runs
     * directly.
     */
    public void setImageViewL(Context context, LightInfoEntity info, ImageView imageView){
        boolean show = true;
        String light_path = getLightResourceDir(context);

        String lightImagePath = light_path + "light_" + info.num + "/light_list."+getSuffix();
        String lightImagePath2 = light_path + "light_" + info.num + "/light."+getSuffix();

        File imagefile = new File(lightImagePath);
        if(imagefile.exists()) {
            Bitmap bit1 = decodeBitmap(imagefile);
            if (bit1 != null) {
                imageView.setImageBitmap(bit1);
                show = true;
            }else{
                show = false;
            }
        }else{
            File imagefile2 = new File(lightImagePath2);
            if(imagefile2.exists()) {
                Bitmap bit2 = decodeBitmap(imagefile2);
                if(bit2 != null) {
                    imageView.setImageBitmap(bit2);
                    show = true;
                }else{
                    show = false;
                }
            }else{
                show = false;
            }
        }
        // When nothing local was shown and light_imgs is null, the view is left untouched.
        if(show == false && info.light_imgs != null){
            String lightImaeUrl = "";
            if(info != null && info.light_imgs != null && info.light_imgs.light_list_cover_pic != null
                    && info.light_imgs.light_list_cover_pic.length() > 0){
                lightImaeUrl = info.light_imgs.light_list_cover_pic;
            }
            // The cover URL is preferred. For example, an empty light_list_cover_pic falls back to
            // light_pic_690, and if that is empty too nothing is loaded.
            if(lightImaeUrl == null || lightImaeUrl.length() == 0){
                lightImaeUrl = info.light_imgs.light_pic_690;
            }
            if (lightImaeUrl != null && lightImaeUrl.length() > 0) {
                if (imageView != null) {
                    // The placeholder stays until a cached or downloaded file replaces it inside
                    // loadImageViewUrl.
                    imageView.setImageResource(R.mipmap.light_list_default_pic);
                }
                loadImageViewUrlFacade(imageView, lightImaeUrl);
            }
        }
    }

    /**
     * Same lookup order and URL preference as the LightInfoEntity overload: light_list.webp, then
     * light.webp, then the cover URL, then light_pic_690. It also logs whether a bundle image was
     * shown.
     */
    public void setImageViewL(Context context, LightRawEntity info, ImageView imageView){
        boolean show = true;
        String light_path = getLightResourceDir(context);

            String lightImagePath = light_path + "light_" + info.num + "/light_list."+getSuffix();
            String lightImagePath2 = light_path + "light_" + info.num + "/light."+getSuffix();

            File imagefile = new File(lightImagePath);
            if(imagefile.exists()) {
                Bitmap bit1 = decodeBitmap(imagefile);
                if (bit1 != null) {
                    imageView.setImageBitmap(bit1);
                    show = true;
                }else{
                    show = false;
                }
            }else{
                File imagefile2 = new File(lightImagePath2);
                if(imagefile2.exists()) {
                    Bitmap bit2 = decodeBitmap(imagefile2);
                if(bit2 != null) {
                    imageView.setImageBitmap(bit2);
                    show = true;
                }else{
                        show = false;
                    }
                }else{
                    show = false;
                }
            }
        LogUtils.debug("light", "请灯阁列表图片，灯号="+info.num+" zip图片是否下载成功="+show);
        if(show == false && info.light_imgs != null){
            String lightImaeUrl = "";
            if(info != null && info.light_imgs != null && info.light_imgs.light_list_cover_pic != null
                    && info.light_imgs.light_list_cover_pic.length() > 0){
                lightImaeUrl = info.light_imgs.light_list_cover_pic;
            }
            if(lightImaeUrl == null || lightImaeUrl.length() == 0){
                lightImaeUrl = info.light_imgs.light_pic_690;
            }
            if (lightImaeUrl != null && lightImaeUrl.length() > 0) {
                if (imageView != null) {
                    imageView.setImageResource(R.mipmap.light_list_default_pic);
                }
                loadImageViewUrlFacade(imageView, lightImaeUrl);
            }
        }
    }

    /**
     * 显示小图（light_s），本地资源不存在时从网络加载
     */
    public void setImageViewS2(Context context, LightInfoEntity info, final ImageView imageView){
        // A bundle lookup happens only for a non-empty num. With null info, nothing local is tried
        // and lightUrl stays "", so nothing loads.
        boolean show = false;
        if(info != null && info.num != null && info.num.length() > 0) {
            String light_path = getLightResourceDir(context);
            String lightImagePath = light_path + "light_" + info.num + "/light_s."+getSuffix();
            File imagefile = new File(lightImagePath);
            if(imagefile.exists()) {
                Bitmap bit1 = decodeBitmap(imagefile);
                if (bit1 != null) {
                    imageView.setImageBitmap(bit1);
                    show = true;
                }
            }
        }
        if(show == false){
            String lightUrl = "";
            if(info != null && info.light_imgs != null ){
                // The small image falls back to light_pic_180. This may be null, which the length
                // check below treats as nothing to load.
                lightUrl = info.light_imgs.light_pic_180;
            }
            LogUtils.debug("light", "setImageViewN,lightUrl="+lightUrl);
            if (lightUrl != null && lightUrl.length() > 0) {
                loadImageViewUrlFacade(imageView, lightUrl);
            }
        }
    }
    /**
     * 显示灯图片，本地资源不存在时从网络加载
     */
    public void setImageViewN(Context context, LightInfoEntity info, final ImageView imageView){
        // Uses the full light.webp and falls back to light_pic_690. info must be non-null, because
        // num is read before any check.
        LogUtils.debug("light", "setImageViewN");
        boolean show = false;
        String light_path = getLightResourceDir(context);
        String lightImagePath = light_path + "light_" + info.num + "/light."+getSuffix();
        File imagefile = new File(lightImagePath);
        if(imagefile.exists()) {
            Bitmap bit1 = decodeBitmap(imagefile);
            if(bit1 != null) {
                imageView.setImageBitmap(bit1);
                show = true;
            }
        }
        if(show == false){
            String lightUrl = "";
            if(info != null && info.light_imgs != null ){
                // Both branches choose light_pic_690, so the template fields do not change the URL
                // here.
                if(info.template == 1 || info.is_use_new_template == 1){
                    lightUrl = info.light_imgs.light_pic_690;
                }else{
                    lightUrl = info.light_imgs.light_pic_690;
                }
            }

            LogUtils.debug("light", "setImageViewN,lightUrl="+lightUrl);
            if (lightUrl != null && lightUrl.length() > 0) {
                loadImageViewUrlFacade(imageView, lightUrl);
            }
        }
    }

    /**
     * Takes the lamp number and the fallback URL directly. A null or empty lightNum skips the
     * bundle and goes straight to smallLightUrl.
     */
    public void setImageViewS(Context context, String lightNum, ImageView imageView, String smallLightUrl){
        LogUtils.debug("light", "setImageViewS,smallLightUrl="+smallLightUrl);
        boolean show = false;
        if(lightNum != null && lightNum.length() > 0){
            String light_path = getLightResourceDir(context);
            String lightImagePath = light_path + "light_" + lightNum + "/light_s."+getSuffix();
            File imagefile = new File(lightImagePath);
            if(imagefile.exists()) {
                Bitmap bit1 = decodeBitmap(imagefile);
                if (bit1 != null) {
                    imageView.setImageBitmap(bit1);
                    show = true;
                }
            }
        }
        if(show == false){
            if (smallLightUrl != null && smallLightUrl.length() > 0) {
                loadImageViewUrlFacade(imageView, smallLightUrl);
            }
        }
    }

    /**
     * Uses btn.webp from the bundle, then light_btn_pic. info must be non-null once the bundle
     * lookup fails, because the fallback reads info.light_imgs.
     */
    public void setImageViewB(Context context, LightInfoEntity info, ImageView imageView){
        boolean show = false;
        if(info != null && info.num != null && info.num.length() > 0) {
            String light_path = getLightResourceDir(context);
            String labelImagePath = light_path + "light_" + info.num + "/btn."+getSuffix();
            File imagefile = new File(labelImagePath);
            if(imagefile.exists()) {
                Bitmap bit1 = decodeBitmap(imagefile);
                if (bit1 != null) {
                    imageView.setImageBitmap(bit1);
                    show = true;
                }
            }
        }
        if(show == false){
            if(info.light_imgs != null && info.light_imgs.light_btn_pic != null && info.light_imgs.light_btn_pic.length() > 0){
                LogUtils.debug("light", "从网络获取btn图片:"+info.light_imgs.light_btn_pic);
                loadImageViewUrlFacade(imageView, info.light_imgs.light_btn_pic);
            }
        }
    }

    /**
     * Base directory that holds the downloaded bundle zip. The extracted tree lives one level
     * below it in lightres/.
     */
    private String getLightDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/light/";
    }

    /**
     * Every bundle image path is built from this directory plus light_<num>/.
     */
    public String getLightResourceDir(Context context) {
        return getLightDir(context) + "lightres/";
    }

    /**
     * Font file inside the extracted bundle. It is handed to TypefaceManager after each extraction
     * attempt.
     */
    public String getLightFontPath(Context context) {
        return getLightResourceDir(context) + "font/light."+"otf";
    }
    /*   true: 资源下载完成  false: 资源未下载*/
    public boolean isLightResourceDownloadReady() {
        // Reads the preference flag. Only the value 1 means an extraction succeeded; any other
        // stored value counts as not ready.
        return SharePreferenceUtils.getInstance().getConfig("light_resource_download_ok") == 1;
    }

    /**
     * Called only after extraction reports a result of zero or more.
     */
    public void lightResourceDownloadReady(){
        SharePreferenceUtils.getInstance().putConfig("light_resource_download_ok", 1);
    }

    /**
     * Cleared before each new download, so a download, checksum or extraction that does not finish
     * leaves the bundle marked not ready.
     */
    public void clearlightResourceDownloadReady(){
        SharePreferenceUtils.getInstance().putConfig("light_resource_download_ok", 0);
    }

    /**
     * Debug-only logging under the tag "light", silent unless openLog is true.
     */
    public  static void lightLog(String string){
        if(openLog == true){
            Log.d("light", string);
        }
    }

    /**
     * The zip sits in light/ beside lightres/, so deleting the extracted tree before re-extraction
     * keeps the zip.
     */
    public  String getLightResourceZipPath(Context context, String filename){
        String path = getLightDir(context) + filename;
        return path;
    }

    /**
     * mkdirs also creates missing parents. If the path already exists, even as a plain file,
     * nothing is done.
     */
    public  static void checkDir(String folderPath){
        File file = new File(folderPath);
        if(file.exists()){
        }else{
            file.mkdirs();
        }
    }


    /**
     * Checksum of the downloaded zip, compared with the server's md5code before extraction.
     */
    public String getZipMd5(Context context, String filename){
        return FileUtilities.getFileMD5(getLightResourceZipPath(context, filename));
    }

    /**
     * Fast path: if this lamp's light.webp exists, the listener gets (true, false) at once, with
     * no network request and no queueing. Otherwise the full bundle check runs.
     */
    public void waitLightResourceZip(Context context, LightResourceStatusListener listener, String lightNum){
        String light_path = getLightResourceDir(context);
        String lightImagePath = light_path + "light_" + lightNum + "/light."+getSuffix();
        File imagefile = new File(lightImagePath);
        if(imagefile.exists()) {
            listener.reasourceReady(true, false);
        }else{
            waitLightResourceZip(context, listener);
        }
    }

    /**
     * Reads version.txt from the extracted tree and strips CR and LF, so a file holding "3\r\n"
     * gives "3". The result stays null when readText returns null.
     */
    public String getZipVersion(Context context){
        String dir = getLightResourceDir(context);
        String version = Utils.readText(dir + "version.txt");
        if(version != null){
            version = version.replace("\n", "");
            version = version.replace("\r", "");
        }
        lightLog("VERSION:"+version);
        return version;
    }

    /**
     * Removes a waiter so it is not called back. This runs outside lock.
     */
    public void clearListener(LightResourceStatusListener listener){
        listeners.remove(listener);
    }

    /**
     * Reads the flag fresh, so listeners learn whether any successful extraction, earlier or
     * current, is in place. For example, a failed descriptor request after an earlier good
     * extraction reports (true, false). A checksum failure after the flag was cleared reports
     * (false, false).
     */
    private void reportResourceStatus(LightResourceStatusListener listener,  boolean needExtract){
        boolean smallLightZipOk = isLightResourceDownloadReady();
        // 资源下载任务的唯一性保证(通过listers和syncchronized)
        if(listeners.size() > 0){
            // Calls each queued listener in order on the thread that delivered the result.
            for (int i = 0; i < listeners.size(); i++){
                listeners.get(i).reasourceReady(smallLightZipOk, needExtract);
            }
            // Each entry is nulled and then the list is cleared under lock, so the next
            // waitLightResourceZip call starts a fresh request.
            for(int i = 0; i < listeners.size(); i++){
                listeners.set(i, null);
            }
            synchronized (lock){
                listeners.clear();
            }
        }
    }

    /**
     * Full bundle check. Only one request runs per queue: later callers are added and return, and
     * they are notified together by reportResourceStatus. A null listener is not queued. The
     * descriptor is requested under the key "light_webp_pic_zip".
     */
    public void waitLightResourceZip(final Context context, final LightResourceStatusListener listener){
        //1，获取配置信息
        //2，配置信息是否改变
        //3，改变了或者没改变但是本地zip不存在，就重新请求zip包
        //4，下载zip并解压
        synchronized(lock){
            if(listener != null){
                listeners.add(listener);
            }
            lightLog("already has listeners: "+listeners.size());
            if(listeners.size() > 1){
                lightLog(" more listener exist, just return ");
                return;
            }
        }
        ConsultationManager.getResourceBg(new Ku6NetWorkCallBack<BaseEntity<ResourceZipEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<ResourceZipEntity>> call, final BaseEntity<ResourceZipEntity> data) {
                // The descriptor must have err 0, data, and a non-empty url and filename. Anything
                // else reports the current flag with needExtract false.
                if (data != null && data.getErr() == 0 && data.getData() != null && data.getData().url != null
                        && data.getData().url.length() > 0 && data.getData().filename != null && data.getData().filename.length() > 0) {
                    LogUtils.debug("light", "许愿灯zip包url="+data.getData().url);
                    // The descriptor is stored as JSON, and putLightResource's boolean is treated
                    // as "the descriptor changed".
                    String newSmallLightConfig = new Gson().toJson(data.getData());
                    boolean jsonChanged = SharePreferenceUtils.getInstance().putLightResource(newSmallLightConfig);
                    boolean zipdownloadok = isLightResourceDownloadReady();
                    lightLog("light,jsonChanged:"+jsonChanged+" zipdownloadok:"+zipdownloadok+" server file md5:"+data.getData().md5code);
                    // A download starts when the descriptor changed or no extraction has succeeded
                    // yet. When both are false, the existing bundle is kept and reported.
                    if(jsonChanged || !zipdownloadok){
                        clearlightResourceDownloadReady();
                        // The zip is saved under filename in getLightDir, the same path that
                        // getZipMd5 and the extractor read.
                        Utils.downloadFile(context, data.getData().url , data.getData().filename, new Utils.DownloadInterface() {
                            @Override
                            public void ready(boolean zipOk) {
                                if(zipOk){
                                    String md5 = getZipMd5(context, data.getData().filename);
                                    lightLog("light download zip file ok,md5:"+md5+" main:"+Tools.isOnMainThread());
                                    // A null checksum counts as a mismatch, because equals is
                                    // called on the local value only after the null check.
                                    if(md5 != null && md5.equals(data.getData().md5code)){
                                        lightLog(" light local md5 correct");
                                        // The flag is set only after extraction succeeds, in
                                        // onPostExecute, where listeners are notified.
                                        // zipdownloadok was read before the flag was cleared, so
                                        // it tells whether an earlier extraction exists. The old
                                        // lightres tree is deleted only in that case, and checkDir
                                        // then recreates it empty.
                                        if(zipdownloadok){
                                            deleteDirectory(getLightResourceDir(context));
                                        }
                                        checkDir(getLightResourceDir(context));

                                        lightLog("zip:"+getLightResourceZipPath(context, data.getData().filename));
                                        lightLog("extract path:"+getLightResourceDir(context));

                                        // Extracts the zip into lightres/. onPostExecute receives
                                        // the extraction result, and only a result of zero or more
                                        // sets the ready flag.
                                        new ZipExtractorTask(getLightResourceZipPath(context, data.getData().filename), getLightResourceDir(context), ZendeRaApplication.getInstance(), true, false){
                                            @Override
                                            protected void onPostExecute(final Long result) {
                                                if(result >= 0){
                                                    lightResourceDownloadReady();
                                                }
                                                // The typeface is reloaded and listeners are told
                                                // needExtract true even when extraction failed; in
                                                // that case they still see the ready flag as false.
                                                TypefaceManager.getInstance(context).updateTypeface_light(getLightFontPath(context));
                                                reportResourceStatus(listener, true);
                                                lightLog(" light extract file finish");
                                            }
                                        }.execute();
                                    }else{
                                        // On a checksum mismatch there is no retry: the flag stays
                                        // cleared and waiters get (false, false).
                                        lightLog("md5 error need redownload,canrecur:");
                                        reportResourceStatus(listener, false);
                                    }
                                }else{
                                    reportResourceStatus(listener, false);
                                }
                            }
                        }, getLightDir(context));
                    }else{
                        // Descriptor unchanged and bundle ready: waiters get (true, false).
                        reportResourceStatus(listener,  false);
                    }
                }else{
                    reportResourceStatus(listener,  false);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ResourceZipEntity>> baseEntityCall, Object o) {
                // A failed request reports the current flag unchanged, since it was not cleared on
                // this path.
                reportResourceStatus(listener, false);
            }
        }, "light_webp_pic_zip");
    }

    /**
     * 删除目录及目录下的文件
     * @param   filePath 要删除的目录的文件路径
     * @return  目录删除成功返回true，否则返回false
     */
    public boolean deleteDirectory(String filePath) {
        // Deletes depth-first, removing each file, then each subdirectory, then the directory
        // itself. It stops at the first failure and returns false, which can leave a partly
        // deleted tree. A missing path, or one that is not a directory, returns false.
        boolean flag = false;
        //如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            // The separator is added so the path names the directory itself, for example
            // "lightres" becomes "lightres/".
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        //遍历删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                //删除子文件
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } else {
                //删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        //删除当前空目录
        return dirFile.delete();
    }

    /**
     * 删除单个文件
     * @param   filePath    被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public boolean deleteFile(String filePath) {
        // Returns false for a missing path or a directory, without deleting anything.
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**************************************本地，网络通用图片**************************************/
    public interface ImageLoaderListener{
        /**
         * Called on the worker thread after the download has been copied to its cache file.
         */
        void resourceResultReady();
        /**
         * Called on the worker thread when the download or the copy fails.
         */
        void resourceResultFailed();
    }

    /**
     * Cache for URL images. Each file is named by Tools.StringMD5_LowerCase of its URL, with no
     * extension.
     */
    private String getImageDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/images/";
    }

    /**
     * Shared by both the pre-download and post-download attempts in loadImageViewUrl. It sets the
     * bitmap only on a successful decode and returns whether it did.
     */
    public boolean showImageViewImpl(ImageView imageView, String imageFullPath) {
        boolean show = false;
        File imagefile = new File(imageFullPath);
        if(imagefile.exists()) {
            Bitmap bit1 = decodeBitmap(imagefile);
            if (bit1 != null) {
                imageView.setImageBitmap(bit1);
                show = true;
            }
        }
        return show;
    }

    /**
     * Single entry point for every URL fallback in this class. All of them end in
     * loadImageViewUrl.
     */
    public void loadImageViewUrlFacade(ImageView imageView, final String imageUrl ){
        loadImageViewUrl(imageView, imageUrl);
    }

    /**
     * Checks only that the cache file exists, not that it decodes.
     */
    public boolean checkImageExit(final Context context, final String imageUrl){
        String imageFullPath = getImageDir(context) + Tools.StringMD5_LowerCase(imageUrl);
        File file = new File(imageFullPath);
        final boolean reasourceExist = file.exists();
        LogUtils.debug("image", "检查图片是否下载好，exist="+reasourceExist);
        return reasourceExist;
    }

    /**
     * Builds the same bundle path as the image methods. For example, lightNum "12" with imagePrix
     * "btn" gives lightres/light_12/btn.webp.
     */
    public boolean checkZipImageExist(Context context, String lightNum, String imagePrix){
        String light_path = getLightResourceDir(context);
        String resourcePath = light_path + "light_" + lightNum + "/" + imagePrix +"."+getSuffix();
        File file = new File(resourcePath);
        boolean zipResourceExist = file.exists();
        LogUtils.debug("image", "checkZipImageExist,resourcePath="+resourcePath + " exist="+zipResourceExist);
        return zipResourceExist;
    }

    /**
     * Blocks the calling thread, because Glide's downloadOnly(-1, -1).get() waits for the file. It
     * must therefore run off the main thread. Any exception, including one from get(), returns
     * false.
     */
    private boolean downloadFile(String imageUrl, String imageFullPath) {
        boolean success = false;
        try {
            LogUtils.debug("image", "Glide downloadOnly imageUrl= "+imageUrl);
            File source = Glide.with(ZendeRaApplication.getInstance())
                    .load(imageUrl)
                    .downloadOnly(-1, -1)
                    .get();
            if(source != null && source.exists()){
                // The downloaded file is copied to the cache path, and the copy result becomes the
                // return value.
                success = Tools.copyFile(source, new File(imageFullPath));
            }else{
                success = false;
            }
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * Creates the cache directory on the calling thread, then downloads on the pool. An exception
     * thrown by resourceResultReady is swallowed; one thrown by resourceResultFailed is not
     * caught.
     */
    public void loadNetworkImage(final Context context,final String imageUrl, final ImageLoaderListener listener ){
        checkDir(getImageDir(context));
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The cache path comes from the same naming rule as loadImageViewUrl, so a later
                // display finds this file.
                String imageFullPath = getImageFullPath(context, imageUrl);
                boolean downloadFile = downloadFile(imageUrl, imageFullPath);
                if (downloadFile) {
                    LogUtils.debug("image", "download image=" + imageUrl + " success");
                    try{
                        if (listener != null) {
                            listener.resourceResultReady();
                        }
                    }catch (Exception e){
                    }
                }else{
                    if(listener != null){
                        listener.resourceResultFailed();
                    }
                    LogUtils.debug("image", "download image=" + imageUrl + " failed");
                }

            }
        });
    }

    /**
     * Same naming rule as checkImageExit and loadImageViewUrl; all three must stay in step.
     */
    private String getImageFullPath(Context context,String imageUrl){
        return getImageDir(context) + Tools.StringMD5_LowerCase(imageUrl);
    }

    /**
     * Shows the cached file at once if it decodes. Otherwise it downloads on the pool and decodes
     * on the view's thread. A null or empty URL, or a null view, does nothing. Once a cache file
     * decodes it is never fetched again, so changed content at the same URL keeps the old image.
     */
    public void loadImageViewUrl(final ImageView imageView, final String imageUrl ){
        if(imageUrl != null && imageUrl.length() > 0){
            if(imageView != null){
                String imageDir = getImageDir(imageView.getContext());
                checkDir(imageDir);
                final String imageFullPath = imageDir + Tools.StringMD5_LowerCase(imageUrl);
                LogUtils.debug("image", "imageUrl="+imageUrl+" imageFullPath="+imageFullPath);
                boolean decodeBitmapSuccess = showImageViewImpl(imageView, imageFullPath);
                LogUtils.debug("image", "直接本地decode结果，decodeBitmapSuccess="+decodeBitmapSuccess);
                if(decodeBitmapSuccess == false){
                    LogUtils.debug("image", "decode bitmap failed load from net");
                    ThreadPoolManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            boolean downloadFile = downloadFile(imageUrl, imageFullPath);
                            if (downloadFile) {
                                LogUtils.debug("image", "download image=" + imageUrl + " success");
                                // View.post moves the decode and setImageBitmap onto the view's UI
                                // thread, since the download ran on a pool thread.
                                imageView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean afterdownloadFileDecodeBitmapSuccess = showImageViewImpl(imageView, imageFullPath);
                                        LogUtils.debug("image", "下载后解码结果="+afterdownloadFileDecodeBitmapSuccess);
                                    }
                                });
                            }else{
                                // On failure the view keeps whatever it showed before, such as the
                                // placeholder set by setImageViewL.
                                LogUtils.debug("image", "download image=" + imageUrl + " failed");
                            }
                        }
                    });
                }
            }
        }
    }
    /*****************************************************************************************/

    /*****************************************这里配置图片格式*********************************/
    private String getSuffix() {
        // Extension for every bundle image lookup. Changing it changes every path built from
        // light_<num>/; the font keeps its own otf extension.
        return "webp";
    }
    /******************************************************************************************/
}
