// Stand-in for the feed SDK (not served): loads pictures through the loader the host registered on MsgApplication.
package com.raltarel.core.image;

import android.widget.ImageView;

import com.raltarel.core.msg.MsgApplication;

public class BLImageLoader {

    public interface CallBack {
        void onSuccess();

        void onError();
    }

    /** Does nothing when the host registered no loader. */
    public static void loadImage(String url, ImageView view) {
        IPictureLoaderV2 loader = MsgApplication.getInstance().getImageLoader();
        if (loader != null) {
            loader.loadImage(url, view);
        }
    }
}
