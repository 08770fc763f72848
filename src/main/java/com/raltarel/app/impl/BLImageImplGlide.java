/*
 * Loads images into ImageViews through Glide from a URL string, a resource id or a file, and keeps
 * a disk cache of downloaded files in the app's external "pics_cache" directory. Each loadImage
 * overload fills its missing arguments with zeros and a null callback, then hands off to one of
 * two loadInner methods. These build a Glide request, apply an optional size and placeholder, and
 * pass Glide's outcome to the callback. The file-cache methods share mCacheFile, which is set once
 * in the constructor, and name each cached file by the URL's hash code.
 */
package com.raltarel.app.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.raltarel.core.BLHttp;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.core.image.IPictureLoaderV2;
import com.raltarel.core.msg.MsgApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class BLImageImplGlide implements IPictureLoaderV2 {
    /**
     * Directory for downloaded files. It stays null when external storage isn't mounted at
     * construction or getExternalFilesDir returns null, and then syncLoadAsFile and getFileCache
     * both return null.
     */
    private File mCacheFile;

    public BLImageImplGlide() {
        // Storage state is read only once, here, so storage mounted later does not give this
        // instance a cache directory.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            Context context = MsgApplication.getAppContext();
            mCacheFile = context.getExternalFilesDir("pics_cache");
            // mkdir creates only the last path element, and its boolean result is ignored.
            if (mCacheFile != null && !mCacheFile.exists()) {
                mCacheFile.mkdir();
            }
        }
    }
    @Override
    public void loadImage(int resourceId, ImageView view) {
        // A zero width and height mean no size override, and a zero placeholder means none, as
        // loadInner tests.
        loadInner(resourceId, 0, view, 0, 0, null);
    }

    @Override
    public void loadImage(String sourceUrl, ImageView view) {
        loadInner(sourceUrl, 0, view, 0, 0, null);
    }

    @Override
    public void loadImage(int resourceId, int placeholderId, ImageView view) {
        loadInner(resourceId, placeholderId, view, 0, 0, null);
    }

    @Override
    public void loadImage(String sourceUrl, int placeholderId, ImageView view) {
        loadInner(sourceUrl, placeholderId, view, 0, 0, null);
    }

    @Override
    public void loadImage(int resourceId, int placeholderId, ImageView view,
            BLImageLoader.CallBack callback) {
        loadInner(resourceId, placeholderId, view, 0, 0, callback);
    }

    @Override
    public void loadImage(String sourceUrl, int placeholderId, ImageView view,
            BLImageLoader.CallBack callback) {
        loadInner(sourceUrl, placeholderId, view, 0, 0, callback);
    }

    @Override
    public void loadImage(int resourceId, int placeholderId, ImageView view, int width, int height,
            BLImageLoader.CallBack callback) {
        loadInner(resourceId, placeholderId, view, width, height, callback);
    }

    @Override
    public void loadImage(String sourceUrl, int placeholderId, ImageView view,
            int width, int height, BLImageLoader.CallBack callback) {
        loadInner(sourceUrl, placeholderId, view, width, height, callback);
    }

    @Override
    public byte[] getCache(String sourceUrl) {
        return null;
    }

    @Override
    public byte[] syncLoad(String sourceUrl) {
        return null;
    }

    @Override
    public byte[] syncLoad(String sourceUrl, int width, int height) {
        return null;
    }

    /**
     * Builds and starts a Glide request that loads a URL into the view. An empty or null URL with
     * a callback reports onError and stops. With no callback, the empty URL still goes on to
     * Glide. The request is bound through the view's own context.
     */
    private void loadInner(String sourceUrl, int placeholderId, ImageView view,
            int width, int height, final BLImageLoader.CallBack callback) {
        if (TextUtils.isEmpty(sourceUrl) && callback != null) {
            callback.onError();
            return;
        }
        Context context = view.getContext();
        RequestBuilder<Drawable> builder = Glide.with(context).load(sourceUrl);
        // Both sides must be positive. For example, 200 by 0 skips the override, and Glide then
        // sizes the image to the view.
        if (width > 0 && height > 0) {
            builder.override(width, height);
        }
        if (placeholderId != 0) {
            builder.placeholder(placeholderId);
        }
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError();
                }
                // Returning false lets Glide go on and update the target itself. Returning true
                // would leave the view untouched.
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                                           Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                // Returning false lets Glide set the drawable on the view after the callback has
                // run.
                return false;
            }
        };
        builder.listener(listener).into(view);
    }

    /**
     * Works the same way as the URL version, but for an Android resource id. An id of zero or
     * below with a callback reports onError and returns. Without a callback, that id is passed to
     * Glide as is.
     */
    private void loadInner(int resourceId, int placeholderId, ImageView view,
            int width, int height, final BLImageLoader.CallBack callback) {
        if (resourceId <= 0 && callback != null) {
            callback.onError();
            return;
        }
        Context context = view.getContext();
        RequestBuilder<Drawable> builder = Glide.with(context).load(resourceId);
        if (width > 0 && height > 0) {
            builder.override(width, height);
        }
        if (placeholderId != 0) {
            builder.placeholder(placeholderId);
        }
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError();
                }
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                                           Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }
        };
        builder.listener(listener).into(view);
    }

    @Override
    public File syncLoadAsFile(String imageUrl) {
        return syncLoadAsFile(imageUrl, 0, 0);
    }

    /**
     * Returns a local copy of the URL and downloads it only when no cached file exists. The file
     * name is the URL's decimal hashCode: "abc" hashes to 96354, so its file is pics_cache/96354.
     * URLs with equal hash codes share one file, and a negative hash gives a name starting with
     * "-".
     */
    @Override
    public File syncLoadAsFile(String sourceUrl, int width, int height) {
        if (mCacheFile == null) {
            return null;
        }
        if (sourceUrl == null || sourceUrl.length() == 0) {
            return null;
        }
        File imageFile = new File(mCacheFile, "" + sourceUrl.hashCode());
        // An existing file is returned without any check of its age or completeness.
        if (imageFile.exists()) {
            return imageFile;
        }
        // The download writes straight to the cache path. The file is returned only if the call
        // reports success and the file exists afterwards; otherwise the result is null.
        boolean ret = BLHttp.downloadFile(sourceUrl, imageFile.getAbsolutePath());
        if (ret) {
            if (imageFile.exists()) {
                return imageFile;
            }
        }
        return null;
    }

    @Override
    public File getFileCache(String sourceUrl) {
        if (mCacheFile == null || sourceUrl == null || sourceUrl.length() == 0) {
            return null;
        }
        File imageFile = new File(mCacheFile, "" + sourceUrl.hashCode());
        if (imageFile.exists()) {
            return imageFile;
        } else {
            return null;
        }
    }

    @Override
    public void setImage(File file, ImageView view, final BLImageLoader.CallBack callback) {
        Context context = MsgApplication.getAppContext();
        Glide.with(context).load(file).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError();
                }
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                                           Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }
        }).into(view);
    }

    @Override
    public void setImage(String sourceUrl, ImageView view, final BLImageLoader.CallBack callback) {
        Context context = MsgApplication.getAppContext();
        Glide.with(context).load(sourceUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError();
                }
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                                           Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }
        }).into(view);
    }

    @Override
    public void setImage(int resourceId, ImageView view, final BLImageLoader.CallBack callback) {
        Context context = MsgApplication.getAppContext();
        Glide.with(context).load(resourceId).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError();
                }
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                                           Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }
        }).into(view);
    }
}
