/*
 * Loads an image from a URL into an ImageView. It hands the work to a pluggable ImageLoadInterface
 * when one has been set and otherwise uses a built-in loader. The built-in path opens an
 * HttpURLConnection on a new thread and decodes the stream into a Bitmap. It then posts the bitmap
 * to the main looper, so the view is only touched on the UI thread.
 */
package com.zennora.webreader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.zennora.webreader.utils.WebReadLogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public  class ImageLoadManager  {

    /**
     * Static and shared by every caller. Once set through setImageLoadMode, it replaces the
     * built-in loader for all later loads; setting null restores the built-in loader.
     */
    private static ImageLoadInterface imageLoadInterface;

    public static void loadImage(ImageView imageView,String imageUrl){
        if(imageLoadInterface!=null){
            imageLoadInterface.load(imageView,imageUrl);
        }else{
            load(imageView,imageUrl);
        }
    }

    protected static void  setImageLoadMode(ImageLoadInterface loadInterface){
        imageLoadInterface = loadInterface;
    }
    /**
     * 从URL读取流，失败时返回null
     */
    private static InputStream getStreamFromURL(String imageURL) {
        InputStream in = null;
        try {
            URL url = new URL(imageURL);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            in = connection.getInputStream();

        } catch (Exception e) {
            e.printStackTrace();
            WebReadLogUtils.e("getStreamFromURL error:"+e.getMessage() );
        }

        return in;
    }

    /**
     * 默认加载方式：后台线程下载图片，主线程显示
     */
    private static void load(final ImageView imageView,final String imageUrl) {
        WebReadLogUtils.e("load image:"+imageUrl);
        
        // Bound to the main looper rather than the calling thread's looper, so load can be called
        // from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        //加载图片是耗时操作，放在后台线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                //1.将图片从网络读取出来，为Bitmap对象
                Bitmap decoded = null;
                // When the connection fails, getStreamFromURL returns null. Try-with-resources
                // accepts a null resource and simply skips closing it.
                try (InputStream in = getStreamFromURL(imageUrl)) {
                    decoded = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final Bitmap bitmap = decoded;


                WebReadLogUtils.e("load image bitmap:"+bitmap);
                //2.将bitmap对象放在主线程显示
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed download or undecodable data leaves bitmap null, and the view
                        // then keeps whatever image it already had.
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();


    }

}
