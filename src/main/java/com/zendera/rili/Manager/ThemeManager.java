/*
 * Fetches the theme configuration from the server once, preloads two images for every theme
 * through Glide, and only when every entry's images have loaded stores the result, switches the
 * status-bar colour, posts a ThemeChangeEvent and tells the queued listeners. getThemeConfigInfo
 * sends the request and counts the success callbacks from loadIcon. loadIcon loads the default
 * image first and the current image only after it. Callers then read a tab's theme with
 * getThemeEntity. All state sits in one shared instance, and the isLoadStart and isLoadThemeSucess
 * flags decide whether a call starts the request, queues its listener or is answered at once.
 */
package com.zendera.rili.Manager;

import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.ThemeEntity;
import com.zendera.rili.event.ThemeChangeEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ThemeManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null, and every caller
     * shares the same flags, listener list and loaded themes.
     */
    private static ThemeManager manager = new ThemeManager();
    private String TAG = "ThemeManager";

    /**
     * Holds the default colour until a full theme set loads, then the server's themecolor.
     */
    public static String mCurrentThemeStatusBar_color = "";//当前主题的状态栏颜色
    /**
     * Private and only ever set to true, at the first getThemeConfigInfo call, so no later call
     * sends another request.
     */
    private boolean isLoadStart;
    /**
     * Listeners waiting for the first full load; the list is walked when loading completes and is
     * not emptied afterwards.
     */
    private List<OnLoadThemeListener> mLoadThemeListeners = new ArrayList<>();

    protected ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return manager;
    }

    /**
     * Assigned only after every theme's images have loaded, so getThemeEntity returns null until
     * then.
     */
    private ThemeEntity mThemeEntity;
    private boolean isLoadThemeSucess;//主题是否拉取成功了
    /**
     * The static block below comes after this declaration, and Java runs static initializers in
     * textual order, so it copies this colour rather than null.
     */
    public static String DEFAULT_THEME_STATUSBAR_COLOR = "#ffc94636";
    public static String DEFAULT_THEME_STATUSBAR_WEATHER_COLOR = "#ffc94636";

    static {
        //主题statusbar颜色
        mCurrentThemeStatusBar_color = DEFAULT_THEME_STATUSBAR_COLOR;
    }

    public boolean isLoadThemenSucess() {
        return isLoadThemeSucess;
    }


    /**
     * 从服务器获取主题相关配置信息
     *
     * @param listener
     */
    public void getThemeConfigInfo(final OnLoadThemeListener listener) {
        Log.e(TAG, "load theme start =isLoadStart：" + isLoadStart);
        // Only the first call sends a request. Listeners are queued and told when a full set
        // finishes loading; once it has loaded, later listeners are told at once.
        if (!isLoadStart) {


            isLoadStart = true;
            mLoadThemeListeners.add(listener);
            ConsultationManager.getConfigThemeInfo(new Ku6NetWorkCallBack<BaseEntity<ThemeEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<ThemeEntity>> call, BaseEntity<ThemeEntity> data) {
                    Log.e(TAG, "load theme start =data back");
                    if (data != null && data.getErr() == 0) {
                        Log.e(TAG, "load theme start =entity has");
                        final ThemeEntity themeEntity = data.getData();
                        if (themeEntity != null && themeEntity.list != null) {
                            Log.e(TAG, "load theme start =entity  list count > 0");
                            // One-element arrays give the anonymous listener below counters it can
                            // change, since captured locals must be effectively final. loadCount
                            // starts at -1 and the first success sets it to 1, so it equals the
                            // number of themes whose two images have loaded.
                            final boolean[] isLoadFail = {false};
                            final int[] loadCount = {-1};
                            for (int i = 0; i < themeEntity.list.size(); i++) {
                                final ThemeEntity.Theme theme = themeEntity.list.get(i);
                                if (theme != null) {
                                    loadIcon(theme, themeEntity.list.size(), new OnLoadIconListener() {
                                        @Override
                                        public void loadSucess(int allThemeSize) {
                                            Log.e(TAG, "load theme sucess =sucess load theme icon");
                                            if (loadCount[0] == -1) {
                                                loadCount[0] = 1;
                                            } else {
                                                loadCount[0] += 1;
                                            }
                                            // With 3 themes, the third loadSucess makes loadCount
                                            // 3 and completes the load. A null entry or a failed
                                            // image gives no success, and an empty list starts no
                                            // loads, so in those cases the listeners are not told.
                                            if (loadCount[0] == themeEntity.list.size()) {
                                                Log.e(TAG, "load theme end =sucess load theme info");

                                                // The colour, the success flag and the entity are
                                                // set before the event is posted and the listeners
                                                // are called, so handlers that read them see the new
                                                // theme.
                                                mCurrentThemeStatusBar_color = themeEntity.themecolor;

                                                isLoadThemeSucess = true;
                                                mThemeEntity = themeEntity;
                                                EventBus.getDefault().post(new ThemeChangeEvent());
                                                for (int j = 0; j < mLoadThemeListeners.size(); j++) {
                                                    OnLoadThemeListener listener = mLoadThemeListeners.get(j);
                                                    if (listener != null) {
                                                        listener.loadSucess();
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void loadFail() {
                                            Log.e(TAG, "load theme start =loadFail");

                                            isLoadFail[0] = true;


                                        }
                                    });
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<ThemeEntity>> call, Object data) {
                    Log.e(TAG, "load theme start =error");

                }
            });
        } else if (isLoadThemeSucess) {
            if (listener != null) {
                listener.loadSucess();
            }
        } else {
            mLoadThemeListeners.add(listener);
        }
    }

    /**
     * Per-theme callback from loadIcon: loadSucess receives the list size passed in, and loadFail
     * carries no detail.
     */
    public interface OnLoadIconListener {
        void loadSucess(int themeCount);

        void loadFail();
    }

    /**
     * Preloads theme.defaultimg and, only after that succeeds, theme.currentimg, then reports
     * success once for the theme. A failure at either step calls loadFail and ends the chain. A
     * null theme does nothing and never calls back.
     */
    public void loadIcon(final ThemeEntity.Theme theme, final int allThemeSize, final OnLoadIconListener loadIconListener) {
        if (theme != null) {

            Log.e(TAG, "load theme icon =loadIcon。。。。");
            Glide.with(ZendeRaApplication.getInstance())
                    .asBitmap()
                    .load(theme.defaultimg)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            if (loadIconListener != null) {
                                loadIconListener.loadFail();
                            }
                            // Returning false lets Glide go on to notify the target as it normally
                            // would.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (resource != null) {
                                // Bitmap.copy makes a separate mutable bitmap, so the theme keeps
                                // its own copy rather than the one Glide passed in. A null
                                // resource leaves defaultBitmap unset, but the chain still goes
                                // on.
                                theme.defaultBitmap = resource.copy(resource.getConfig(), true);
                            }

                            Glide.with(ZendeRaApplication.getInstance())
                                    .asBitmap()
                                    .load(theme.currentimg)
                                    .listener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            if (loadIconListener != null) {
                                                loadIconListener.loadFail();
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            if (resource != null) {
                                                theme.currentBitmap = resource.copy(resource.getConfig(), true);
                                            }
                                            if (loadIconListener != null) {
                                                // Success is reported only here, after both images,
                                                // so each theme counts once toward the total in
                                                // getThemeConfigInfo.
                                                loadIconListener.loadSucess(allThemeSize);
                                            }
                                            return false;
                                        }
                                    })
                                    .preload();
                            return false;
                        }
                    })
                    .preload();
        }
    }

    public interface OnLoadThemeListener {
        void loadSucess();
    }

    /**
     * 获取
     *
     * @param tabName
     */
    public ThemeEntity.Theme getThemeEntity(String tabName) {
        // Returns the first theme whose type equals tabName. It returns null when nothing is
        // loaded, when nothing matches, or when the match has no usable defaultcolor.
        if (mThemeEntity != null && mThemeEntity.list != null) {
            for (int i = 0; i < mThemeEntity.list.size(); i++) {
                ThemeEntity.Theme theme = mThemeEntity.list.get(i);
                CustomLog.e(" tab theme:" + theme.type);
                if (theme.type.equals(tabName)) {
                    // A colour shorter than 7 characters is rejected: "#c94636" (7 characters)
                    // passes, while "#fff" (4 characters) or a null colour returns null.
                    if (theme.defaultcolor == null || theme.defaultcolor.length() < 7) {
                        return null;
                    }
                    return theme;
                }
            }
            return null;
        }
        return null;
    }

}
