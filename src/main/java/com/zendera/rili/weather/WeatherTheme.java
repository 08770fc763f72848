/*
 * Manages a weather background theme delivered as a zip. It fetches the zip's description from the
 * server, downloads the zip into weatherbg/ under the app's internal files directory and checks
 * its MD5. It then extracts the zip into that same directory and decodes per-condition background
 * images for ImageViews. State is shared through SharedPreferences: the stored ResourceZipEntity
 * JSON, a download-ok flag, and the last applied zip name under "key_weather_bg". A soft-reference
 * bitmap cache on the singleton is shared too. Images only exist after extractWeatherThemeBg has
 * unpacked a zip whose MD5 matched in redownloadWeatherBg.
 */
package com.zendera.rili.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.downloadlibrary.utilities.FileUtilities;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.ResourceZipEntity;
import com.zendera.rili.event.DownloadWeatherBgReadyEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.ZipExtractorTask;
import com.zendera.rili.utils.FastBlur;
import com.zendera.rili.utils.Utils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * desc : 3d zip包天气主题的处理逻辑的封装
 */
public class WeatherTheme {


    /**
     * Static switch for weatherLog only; while false those messages are dropped, but the plain
     * Log.d calls below still print.
     */
    private static boolean openLog=false;
    /**
     * Keyed by the caller's original condition code, so day and night variants are cached
     * separately; the GC may clear a soft reference under memory pressure, and a cleared entry is
     * simply decoded again.
     */
    private Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

    private static WeatherTheme sInstance;

    /**
     * Lazily creates one instance on first call; the bitmap cache lives on it, so every caller
     * shares the same cached bitmaps.
     */
    public static WeatherTheme getInstance(){
        if (sInstance==null){
            sInstance=new WeatherTheme();
        }
        return sInstance;
    }

    private WeatherTheme(){

    }

    /**
     * Trailing slash lets callers append a file name by plain concatenation; this one directory
     * holds both the downloaded zip and its extracted folders.
     */
    public String getWeatherThemeBgDir(Context context){
        return context.getFilesDir().getAbsolutePath() + "/weatherbg/";

    }

    /**
     * Plain concatenation with no check on the name; getCurrentZipPath validates with
     * isFileNameInThemeBgDir first.
     */
    public String getWeatherThemeBgZipPath(Context context,String filename){
        return getWeatherThemeBgDir(context) +filename;
    }

    /**
     * zip文件名是否直接位于weatherbg目录下
     */
    private boolean isFileNameInThemeBgDir(Context context, String filename) {
        // Null or empty names are rejected before any file system work.
        if (filename == null || filename.length() == 0) {
            return false;
        }
        try {
            // Canonical paths resolve ".." and symlinks before comparing parents: "theme.zip" has
            // weatherbg as parent and passes, "sub/theme.zip" has weatherbg/sub and fails,
            // "../theme.zip" resolves to the files directory and fails.
            File dir = new File(getWeatherThemeBgDir(context)).getCanonicalFile();
            File target = new File(dir, filename).getCanonicalFile();
            return dir.equals(target.getParentFile());
        } catch (IOException e) {
            // A failure to resolve is treated as outside the directory.
            return false;
        }
    }

    /**
     * Checks only the concatenated path, not containment; a null name is concatenated as the text
     * "null", so it normally reports false.
     */
    public boolean checkZipExist(Context context,String currentTheme) {
        //当前zip
        String pathBg = getWeatherThemeBgDir(context) + currentTheme;
        File file = new File(pathBg);
        if (file.exists()){
            Log.d("download","zip file size:"+file.length());
        }
        return file.exists();
    }

    /**
     * 天气3d资源相关的打印日志
     */
    public static void weatherLog(String log){
        // Output appears only when openLog is true.
        if (openLog){
            Log.d("weather",log);
        }
    }

    /**
     * 获取当前已下载的主题包zip的md5
     * @param currentTheme zip文件名
     * @return md5
     */
    public String getZipMd5(Context context,String currentTheme) {
        String pathBg = getWeatherThemeBgDir(context) + currentTheme;
        // redownloadWeatherBg compares this string with the server's md5code and treats a null
        // result as a mismatch.
        return FileUtilities.getFileMD5(pathBg);
    }

    /**
     * 已有主题配置但本地zip不存在时需要下载
     */
    public boolean needDownloadZip(Context context){
        // No stored entity yields false, so nothing is downloaded until a server response has been
        // saved.
        ResourceZipEntity weatherData = SharePreferenceUtils.getInstance().getWeatherBgTheme();
        return weatherData != null && !checkZipExist(context,weatherData.filename);
    }



    public boolean isThemeBgZipDownloadReady() {
        // The flag is stored as an int, and 1 means ready; this class only ever writes 1, and does
        // so after an MD5 match.
        return SharePreferenceUtils.getInstance().getConfig("weather_bg_theme_download_ok") == 1;
    }

    public void themeBgZipDownloadReady() {
        // Called from the download callback only after the MD5 check passes.
        SharePreferenceUtils.getInstance().putConfig("weather_bg_theme_download_ok", 1);

    }

    /**
     * 当前使用的zip包名称,和服务器已下载到的zip名称保存以便之后检查是否变化
     */
    public void themeBgZipNameConfigStore(){
        ResourceZipEntity weatherData = SharePreferenceUtils.getInstance().getWeatherBgTheme();
        // Skipped when there is no entity or its name is empty, so an empty value never overwrites
        // the stored name.
        if (weatherData != null && weatherData.filename != null && weatherData.filename.length() != 0) {
            themeBgZipNameConfigStore(weatherData.filename);
        }
    }

    /**
     * 当前使用的zip包名称,和服务器已下载到的zip名称保存以便之后检查是否变化
     */
    public void themeBgZipNameConfigStore(String fileName){
        // themeBgZipNameChanged reads back the same key.
        SharePreferenceUtils.getInstance().putStringConfig("key_weather_bg", fileName);

    }

    /**
     * 原来的zip名称,和服务器已下载到的zip名称对比,是否有变化
     */
    public boolean themeBgZipNameChanged(){
        ResourceZipEntity weatherData = SharePreferenceUtils.getInstance().getWeatherBgTheme();
        return themeBgZipNameChanged(weatherData);
    }

    /**
     * weatherData zip名称检查
     */
    public boolean themeBgZipNameChanged(ResourceZipEntity weatherData){
        // An unset key reads as "", so any stored entity counts as changed until a name is saved;
        // for example, stored "a.zip" against entity "b.zip" gives true. A null entity gives
        // false.
        String themeName = SharePreferenceUtils.getInstance().getStringData("key_weather_bg", "");
        return weatherData != null && !themeName.equals(weatherData.filename);
    }


    /**
     * 将本地的天气背景图模糊后设置到bg上
     */
    public  void setImageViewBitmap(Context context, ImageView bgItem, String cond_code) {
        // Only the unblurred decode is cached, so the blur is recomputed on every call.
        Bitmap resizedBitmap=getBgBitmap(context, cond_code);
        if (resizedBitmap!=null){
            // If decoding or blurring yields null, the view keeps whatever image it already had.
            resizedBitmap = FastBlur.blur(resizedBitmap, 12);
            if (resizedBitmap!=null){
                bgItem.setImageBitmap(resizedBitmap);
            }
        }
    }

    /**
     * 直接将本地的天气背景图设置到bg上
     */
    public  void setImageViewBitmapN(Context context, ImageView bgItem, String cond_code) {
        // Same lookup without the blur; a null bitmap leaves the view unchanged.
        Bitmap resizedBitmap=getBgBitmap(context, cond_code);
        if (resizedBitmap!=null){
            bgItem.setImageBitmap(resizedBitmap);
        }
    }

    /**
     * 获取本地的天气背景图的Bitmap,带软引用缓存;含"n"的code优先使用夜间图
     */
    public Bitmap getBgBitmap(Context context,String originCond_code) {
        SoftReference<Bitmap> imageRerence = imageCache.get(originCond_code);
        weatherLog("cond_code:"+originCond_code+" imageRerence:"+imageRerence+" this:"+this+" imageCache:"+imageCache);
        if (imageRerence!=null) {
            weatherLog("bitmap in soft reference:" + imageRerence.get());
        }
        // A hit needs both an entry and a referent not yet cleared by the GC; otherwise the image
        // is decoded from disk again.
        if(imageRerence != null && imageRerence.get() != null) {
            weatherLog("get bitmap from cache,cond_code:"+originCond_code);
            return imageRerence.get();
        } else {
            String cond_code=originCond_code;
            boolean isNight=false;
            // Any lowercase 'n' marks night, and replace removes every 'n'; for example "101n"
            // becomes "101" with isNight set.
            if (cond_code.contains("n")){
                isNight=true;
                cond_code=cond_code.replace("n","");
            }
            // Constant.getWeatherBgText gives the folder and image base name; a result of
            // screen_sun gives weatherbg/screen_sun/screen_sun.jpg.
            cond_code=Constant.getWeatherBgText(cond_code);
            String imagepath = context.getFilesDir().getAbsolutePath() + "/weatherbg/"+cond_code+"/"+cond_code+".jpg";
            // Night images live in a separate weatherbg_night tree with a _night suffix on the
            // file name.
            String imagenightpath = context.getFilesDir().getAbsolutePath() + "/weatherbg_night/"+cond_code+"/"+cond_code+"_night.jpg";
            Log.d("weather", "cond_code:"+originCond_code+" weather_bg_text:"+cond_code+" imagepath:"+imagepath);
            File file = new File(imagepath);
            // The night file replaces the day file only when it exists, so a missing night image
            // falls back to the day image.
            if (isNight){
                File nightFile=new File(imagenightpath);
                if (nightFile.exists()){
                    file=nightFile;
                }
            }
            Bitmap resizedBitmap=null;
            // A missing file or a failed decode returns null and caches nothing, so the next call
            // tries the disk again.
            if (file.exists()) {
                Log.d("weather", "file exist will decodeFile ");
                resizedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                Log.d("weather", "file exist decode res: "+resizedBitmap);
                if (resizedBitmap!=null) {
                    imageRerence = new SoftReference<Bitmap>(resizedBitmap);
                    // Stored under the original code, so "101n" and "101" keep separate entries
                    // even when both resolve to the day image.
                    imageCache.put(originCond_code, imageRerence);
                }
            } else {
                Log.d("weather", "file not exist ");
            }
            return resizedBitmap;
        }
    }

    public void redownloadWeatherBg(final Context context){
    // The public entry allows a single retry after an MD5 mismatch.
    redownloadWeatherBg(context,true);
    }

    public void redownloadWeatherBg(final Context context,final boolean canrecur){
        // Requests the current zip description with the tag "weatherzip"; onFail is empty, so a
        // network error does nothing.
        ConsultationManager.getResourceBg(new Ku6NetWorkCallBack<BaseEntity<ResourceZipEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<ResourceZipEntity>> call, final BaseEntity<ResourceZipEntity> data) {
                // Accepts only err 0 with a non-empty url and filename that resolves directly
                // inside weatherbg/; otherwise nothing is stored or downloaded.
                if (data != null && data.getErr() == 0 && data.getData()!=null && data.getData().url!=null && data.getData().url.length()>0 && data.getData().filename!=null && data.getData().filename.length()>0
                        && WeatherTheme.this.isFileNameInThemeBgDir(context, data.getData().filename)) {
                    //存储配置
                    String resourceZipJson = new Gson().toJson(data.getData());
                    // The entity is saved before any download, so needDownloadZip and
                    // extractWeatherThemeBg see the new filename even if the download later fails;
                    // the returned flag feeds the decision below.
                    boolean jsonChanged = SharePreferenceUtils.getInstance().putWeatherWeatherBgTheme(resourceZipJson);
                    final boolean zipdownloadok=WeatherTheme.getInstance().isThemeBgZipDownloadReady();
                    // The presence of screen_sun.jpg is used as a marker that an extracted theme
                    // already exists.
                    String weatherBgJsd = context.getFilesDir().getAbsolutePath() + "/weatherbg/screen_sun/screen_sun.jpg";
                    File weatherBgJs = new File(weatherBgJsd);
                    WeatherTheme.weatherLog("jsonChanged:"+jsonChanged+" zipdownloadok:"+zipdownloadok+" server file md5:"+data.getData().md5code);
                    WeatherTheme.weatherLog("imagepath:"+weatherBgJsd+" file exist:"+weatherBgJs.exists());
                    //zip下载完成,已经存在,不需要重复下载
                    if (jsonChanged || !zipdownloadok || !weatherBgJs.exists()) {
                        weatherLog("try to download file:"+data.getData().url);
                        // The zip is saved into weatherbg/ under the server's filename, which is
                        // the path getZipMd5 and checkZipExist read.
                        Utils.downloadFile(context,data.getData().url, data.getData().filename, new Utils.DownloadInterface() {
                            @Override
                            public void ready(boolean success) {
                                weatherLog("download finished, success:"+success);
                                // A failed download ends here, with no retry and no flag change.
                                if (success){
                                    String md5=WeatherTheme.getInstance().getZipMd5(context,data.getData().filename);
                                    weatherLog("download zip file ok,md5:"+md5);
                                    // A mismatch reports jxrl_main_tqcheckerror and repeats the
                                    // whole request with canrecur false, so a second mismatch does
                                    // not loop.
                                    if (md5 ==null || !md5.equals(data.getData().md5code)){
                                        //上传错误代码到后台
                                        Uploader.onEventUnify(context, "jxrl_main_tqcheckerror");
                                        weatherLog("md5 error need redownload,canrecur:"+canrecur);
                                        if (canrecur) {
                                            WeatherTheme.this.redownloadWeatherBg(context,false);
                                        }
                                    }else{
                                        weatherLog(" local md5 correct");
                                        // Only a matching MD5 sets the ready flag and posts the
                                        // event; extraction is not started here.
                                        WeatherTheme.getInstance().themeBgZipDownloadReady();
                                        EventBus.getDefault().post(new DownloadWeatherBgReadyEvent(data.getData()));
                                    }
                                }
                            }
                        },WeatherTheme.this.getWeatherThemeBgDir(context));
                    }
                }
            }
            @Override
            public void onFail(Call<BaseEntity<ResourceZipEntity>> call, Object data) {

            }
        },"weatherzip");
    }



    /**
     * 解压天气背景,需要的时候调用
     */
    public  void extractWeatherThemeBg(Context context,String reason,ExtractWeatherBgReadyListener weatherBgReadyListener){
        // Uses the last stored entity, so this works offline once a response has been saved.
        ResourceZipEntity weatherData = SharePreferenceUtils.getInstance().getWeatherBgTheme();
        if(weatherData!=null){

            boolean dataValid=weatherData.checkDataValid();
            boolean zipExist=getInstance().checkZipExist(context,weatherData.filename);
            weatherLog("dataValid:"+dataValid+" zipExist:"+zipExist+" filename:"+weatherData.filename);
            // If any check fails the method returns silently and the listener is never called.
            if (dataValid && zipExist && isFileNameInThemeBgDir(context, weatherData.filename)) {
                extractWeatherThemeBg(context,weatherData,reason, weatherBgReadyListener);
            }
        }
    }

    /**
     * Unlike the overload above, this skips the validity, existence and containment checks.
     */
    public  void extractWeatherThemeBg(Context context, ResourceZipEntity weatherData,String reason,final ExtractWeatherBgReadyListener extractWeatherBgReadyListener){
        weatherLog("extractWeatherThemeBg ->ZipExtractorTask ");
        // Extracts into the same weatherbg/ directory that holds the zip, which is where
        // getBgBitmap looks for day images.
        new ZipExtractorTask(getWeatherThemeBgZipPath(context,weatherData.filename), getWeatherThemeBgDir(context), ZendeRaApplication.getInstance(), true, false) {
            @Override
            protected void onPostExecute(Long result) {
                // The listener is optional, and the Long result is not examined before notifying.
                if (extractWeatherBgReadyListener!=null){
                    extractWeatherBgReadyListener.extraced();
                }
            }
        }.execute();
    }


    /**
     * 获得zip包的名称
     */
    public String getZipFileName(){
        // Returns "" only when no entity is stored; a stored entity with a null filename yields
        // null.
        ResourceZipEntity weatherData = SharePreferenceUtils.getInstance().getWeatherBgTheme();
        if(weatherData!=null){
            return weatherData.filename;
        }
        return "";
    }

    /**
     * 获得当前的zip包的本地路径
     */
    public String getCurrentZipPath(Context context){
        String fileName=getZipFileName();
        // Returns "" for a null or empty name, or one that does not resolve directly inside
        // weatherbg/.
        if (fileName==null || fileName.length()==0 || !isFileNameInThemeBgDir(context,fileName)){
            return "";
        }
        return getWeatherThemeBgZipPath(context,fileName);
    }

    /**
     * 复制当前的zip包到sd卡,以供调试使用
     */
    public  void copyZipToSdCard(Context context){
        String zipPath = getCurrentZipPath(context);
        // Reports the problem with a toast instead of throwing.
        if (zipPath==null || zipPath.length()==0){
            Toasty.normal(ZendeRaApplication.getInstance(),"没有找到zip路径").show();
            return;
        }
        File zipFile=new File(zipPath);
        if (!zipFile.exists()){
            Toasty.normal(ZendeRaApplication.getInstance(),"zip文件不存在").show();
            return;
        }
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The copy goes to the top of external storage under the stored zip name.
        String dstPath=sdDir+"/"+getZipFileName();
        boolean copyOk=FileUtilities.copyFile(zipPath,dstPath);
        if (copyOk){
            Toasty.normal(ZendeRaApplication.getInstance(),"copy成功:" + getZipFileName()).show();
        }else{
            Toasty.normal(ZendeRaApplication.getInstance(),"copy失败").show();
        }
    }

    /**
     * Notified after the extraction task finishes.
     */
    public interface ExtractWeatherBgReadyListener {
        void extraced();
    }
}
