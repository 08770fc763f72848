/*
 * Holds the app's typefaces in static fields, loading the bundled asset fonts on the first
 * getInstance call, and keeps a light font that a zip from the server can replace.
 * checkAndDownloadFontFile fetches the description of the font zip and downloads the zip when the
 * description changed or no ready flag is stored. It then checks the zip's MD5, extracts it under
 * the files directory and reloads the light face through updateTypeface_light. A preference flag
 * marks a finished extraction, so an unchanged font is not fetched again. getInstance takes a
 * Context because its first call reads the assets.
 */
package com.zendera.rili.Manager;

import android.content.Context;
import android.graphics.Typeface;

import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.downloadlibrary.utilities.FileUtilities;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.ResourceZipEntity;
import com.zendera.rili.light.LightTheme;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.ZipExtractorTask;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Utils;

import java.io.File;

import retrofit2.Call;

public class TypefaceManager {
    private static Typeface mTypeface_num;
    private static Typeface mTypeface_num_2;
    private static Typeface mTypeface_str;
    private static Typeface mTypeface_digest;
    private static Typeface mTypeface_temp;
    private static Typeface mTypeface_light;//轻与神文字字体
    private static TypefaceManager manager;

    private TypefaceManager() {
    }

    /**
     * Lazily creates the instance and loads every face on the first call; later calls ignore the
     * Context and return the same instance.
     */
    public static TypefaceManager getInstance(Context mContext) {
        if (manager == null) {
            manager = new TypefaceManager();

            mTypeface_str = Typeface.createFromAsset(mContext.getAssets(), "fonts/songti.ttf");
            mTypeface_num = Typeface.createFromAsset(mContext.getAssets(), "fonts/avenir.ttf");
            mTypeface_num_2 = Typeface.createFromAsset(mContext.getAssets(), "fonts/avenir.otf");

            mTypeface_temp = Typeface.createFromAsset(mContext.getAssets(), "fonts/font_type_full_day_temp.otf");
            mTypeface_light = Typeface.createFromAsset(mContext.getAssets(), "fonts/jixiangrili-Regular.otf");

            // The digest face comes from a fixed path and is loaded only if that file exists, so
            // getTypeface_digest can return null.
            File mFile = new File("data/data/com.zendera.rili/yuesong.ttf");
            if (mFile.exists()) {
                mTypeface_digest = Typeface.createFromFile(mFile);
            }
            // manager is already assigned above, so these nested getInstance calls return at once.
            // The asset light face is then replaced by the extracted font if that file is on disk.
            getInstance(mContext).updateTypeface_light(getInstance(mContext).getLightFontPath(mContext));
        }
        return manager;
    }

    public Typeface getTypeface_num() {
        return mTypeface_num;
    }

    public Typeface getTypeface_num2() {
        return mTypeface_num_2;
    }

    public Typeface getTypeface_str() {
        return mTypeface_str;
    }


    public Typeface getTypeface_digest() {
        return mTypeface_digest;
    }

    public Typeface getTypeface_Temp() {
        return mTypeface_temp;
    }

    public Typeface getTypeface_light() {
        return mTypeface_light;
    }


    /**
     * 启动以后检查字体文件并动态加载，这样可以实现动态更换字体。
     */
    public void updateTypeface_light(String filePath){
        LogUtils.debug("font","更新字体文件，filePath="+filePath);
        // The current light face is kept when the file is missing, when createFromFile returns
        // null, or when it throws, since any exception is swallowed.
        try{
            File file = new File(filePath);
            if (file.exists()) {
                LogUtils.debug("font","字体文件存在");
                Typeface temp = Typeface.createFromFile(file);
                if(temp != null)
                    mTypeface_light = temp;
            }
            else{
                LogUtils.debug("font","字体文件不存在");
            }

        }
        catch (Exception e)
        {

        }
    }

    //判断字体文件是否已经下载完成。
    public boolean isFontZipDownloadReady() {
        // 1 means a zip passed the MD5 check and was extracted. Any other value, including the 0
        // written when a download starts, counts as not ready.
        int value = SharePreferenceUtils.getInstance().getConfig("font_zip_download_ok");
        return (value == 1);
    }

    //标记字体文件下载完成
    public void fontZipDownloadReady() {
        SharePreferenceUtils.getInstance().putConfig("font_zip_download_ok", 1);
    }

    //清除下载过程中的标记，防止下载过程中发生应用判断其已经下载完成。
    public void clearFontResourceDownloadReady() {
        SharePreferenceUtils.getInstance().putConfig("font_zip_download_ok", 0);
    }

    //获取light_and_god文件夹
    private String getFontDir(Context context) {
        // All font files live under <filesDir>/light_and_god/: the zip at the top level and the
        // extracted contents in fontres/, so the active font is
        // <filesDir>/light_and_god/fontres/fonts/light_and_god_font.otf.
        return context.getFilesDir().getAbsolutePath()+"/light_and_god/";
    }

    //获取light_and_god/fontres文件夹
    public String getFontResourceDir(Context context) {
        return getFontDir(context) + "fontres/";
    }

    //获取light_and_god文件夹中某个zip文件的全路径
    public String getFontZipPath(Context context,String filename) {
        return getFontDir(context) + filename;
    }

    //获取激活使用的字体文件路径(字体文件解压后的路径)
    public String getLightFontPath(Context context) {
        return getFontResourceDir(context)+"fonts/light_and_god_font.otf";
    }


    //检查字体文件是否发生了变化，并根据结果决定是否触发下载逻辑
    public void checkAndDownloadFontFile(final Context context) {
        // Asks for the resource named fontzip. A failed request does nothing and leaves the
        // current font and flag as they are.
        ConsultationManager.getResourceBg(new Ku6NetWorkCallBack<BaseEntity<ResourceZipEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<ResourceZipEntity>> call, final BaseEntity<ResourceZipEntity> data) {
                if (data != null && data.getErr() == 0 && data.getData() != null &&
                        data.getData().url != null && data.getData().url.length() > 0 && data.getData().filename != null && data.getData().filename.length() > 0) {
                    // The server description is stored as JSON, and putFontData's boolean result,
                    // together with the ready flag, decides whether to download.
                    String jsonstr = new Gson().toJson(data.getData());
                    boolean jsonChanged = SharePreferenceUtils.getInstance().putFontData(jsonstr);
                    boolean zipdownloadok = isFontZipDownloadReady();

                    LogUtils.debug("font","jsonChanged:"+jsonChanged+" zipdownloadok:"+zipdownloadok+" server file md5:"+data.getData().md5code);
                    //若字体文件md5相同且已经下载过 则不下载
                    //需要下载 zipdownlodok设置为false
                    //需要下载 删除原来的解压目录
                    final String dir = getFontDir(context);
                    LogUtils.debug("font","字体文件下载路径,dir="+dir+" url="+data.getData().url);
                    // The download is skipped only when that result is false and the flag is 1, so
                    // a changed description or any unfinished earlier attempt starts a new
                    // download.
                    if (!jsonChanged && zipdownloadok) {
                        //localzip与当前的zip一致不需要下载。
                        LogUtils.debug("font","字体未改变不用下载");
                    }
                    else
                    {
                        //开始下载,先清除下载完成的标记。
                        clearFontResourceDownloadReady();
                        // The zip is saved under its filename inside dir, which is where
                        // getFontZipPath looks for it afterwards. A failed download or an MD5
                        // mismatch leaves the flag at 0, so the next check downloads again.
                        Utils.downloadFile(context, data.getData().url,
                                data.getData().filename, new Utils.DownloadInterface() {
                                    @Override
                                    public void ready(boolean success) {
                                        LogUtils.debug("font","下载完成.success="+success);
                                        if (success) {
                                            String localzip = getFontZipPath(context,data.getData().filename);
                                            String md5code = FileUtilities.getFileMD5(localzip);
                                            LogUtils.debug("font","zippath="+localzip+" file md5="+md5code+" server md5="+data.getData().md5code);
                                            // The file's MD5 must equal the server md5code; a null
                                            // hash from getFileMD5 also counts as a mismatch.
                                            if (md5code != null && md5code.equals(data.getData().md5code)) {
                                                LogUtils.debug("font","字体文件下载正确");

                                                    //新的字体文件下载完成，先删除旧的，然后解压。
                                                    if (zipdownloadok)
                                                        LightTheme.getInstance().deleteDirectory(getFontResourceDir(context));
                                                    // The old fontres directory is deleted above only
                                                    // when an earlier extraction was marked ready.
                                                    // checkDir then runs on the parent light_and_god
                                                    // folder before the zip is extracted into fontres.
                                                    LightTheme.getInstance().checkDir(getFontDir(context));
                                                    new ZipExtractorTask(localzip,
                                                            getFontResourceDir(context),
                                                            ZendeRaApplication.getInstance(), true,false) {
                                                        @Override
                                                        protected void onPostExecute(Long result) {
                                                            // The ready flag is set only once the extraction
                                                            // succeeds. Once extraction ends, the newly
                                                            // extracted font becomes the active light face.
                                                            if (result >= 0) {
                                                                fontZipDownloadReady();
                                                            }
                                                            getInstance(context).updateTypeface_light(getLightFontPath(context));
                                                            LogUtils.debug("font"," light extract file finish");
                                                        }
                                                    }.execute();
                                            }
                                            else {
                                                LogUtils.debug("font","字体文件下载有问题");
                                            }
                                        }
                                    }
                                }, dir);
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ResourceZipEntity>> call, Object data) {
            }
        }, "fontzip");
    }

}
