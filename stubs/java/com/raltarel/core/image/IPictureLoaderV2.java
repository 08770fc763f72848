// Stand-in for the feed SDK (not served): the host's image loader.
package com.raltarel.core.image;

import android.widget.ImageView;

import java.io.File;

public interface IPictureLoaderV2 {

    void loadImage(int resourceId, ImageView view);

    void loadImage(String sourceUrl, ImageView view);

    void loadImage(int resourceId, int placeholderId, ImageView view);

    void loadImage(String sourceUrl, int placeholderId, ImageView view);

    void loadImage(int resourceId, int placeholderId, ImageView view, BLImageLoader.CallBack callback);

    void loadImage(String sourceUrl, int placeholderId, ImageView view, BLImageLoader.CallBack callback);

    void loadImage(int resourceId, int placeholderId, ImageView view, int width, int height, BLImageLoader.CallBack callback);

    void loadImage(String sourceUrl, int placeholderId, ImageView view, int width, int height, BLImageLoader.CallBack callback);

    byte[] getCache(String sourceUrl);

    byte[] syncLoad(String sourceUrl);

    byte[] syncLoad(String sourceUrl, int width, int height);

    File syncLoadAsFile(String imageUrl);

    File syncLoadAsFile(String sourceUrl, int width, int height);

    File getFileCache(String sourceUrl);

    void setImage(File file, ImageView view, BLImageLoader.CallBack callback);

    void setImage(String sourceUrl, ImageView view, BLImageLoader.CallBack callback);

    void setImage(int resourceId, ImageView view, BLImageLoader.CallBack callback);
}
