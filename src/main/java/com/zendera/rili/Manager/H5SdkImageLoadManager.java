/*
 * Serves the web reader's image-loading hook by having Glide load the URL into the given
 * ImageView, using the application context.
 */
package com.zendera.rili.Manager;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zennora.webreader.ImageLoadInterface;

//图片加载接口
public class H5SdkImageLoadManager implements ImageLoadInterface {
    @Override
    public void load(ImageView imageView, String url) {
        Glide.with(ZendeRaApplication.getInstance()).load(url).into(imageView);
    }
}
