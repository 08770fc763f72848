/*
 * Routes share requests from an activity to QQ, QZone, WeChat, WeChat Moments or Sina Weibo,
 * mostly through the Umeng share SDK's ShareAction. Bitmaps bound for WeChat instead go straight
 * through the WeChat SDK. Each public share overload is a dispatcher: it switches on the platform,
 * asks Tools whether the matching app is installed, then hands off to a builder that packs text, a
 * link, a bitmap, a file or an image string into Umeng media. When the app is missing, the
 * listener, if given, gets onError with an install prompt instead. All members are static and keep
 * no state.
 */
package com.zendera.rili.Manager;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.utils.Tools;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 分享管理类
 */

public class ShareManager {

    /**
     * 打开分享面板
     */
    public static void share(Activity context, CustomShareListener listener)  {
        // Opens the Umeng share board offering only Sina Weibo, QQ and WeChat, with the fixed text
        // "hello"; the user picks the platform, and the result goes back through listener.
        new ShareAction(context).withText("hello")
                .setDisplayList( SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                .setCallback(listener)
                .open();
    }

    /**
     * Dispatches a bitmap share. QQ and QZONE both depend on the QQ app, WEIXIN and WEIXIN_CIRCLE
     * on WeChat, and SINA on Weibo. Any other platform matches no case, so nothing is shared and
     * the listener is never called.
     */
    public static void share(Activity context,String text,SHARE_MEDIA platform,Bitmap image,CustomShareListener listener) {
        switch (platform){
            case QQ:
                // The listener null check lets callers pass none; a missing app then ends the call
                // with no visible result.
                if (Tools.isInstallQQ()) {
                    share(context, text, image, SHARE_MEDIA.QQ, listener);
                } else if (listener != null)
                    listener.onError("未安装QQ，请先安装");
                break;

            case QZONE:
                if (Tools.isInstallQQ()) {
                    share(context, text, image, SHARE_MEDIA.QZONE, listener);
                } else if (listener != null)
                    listener.onError("未安装QQ，请先安装");
                break;


            case WEIXIN:
                if (Tools.isInstallWechat()) {
                    share(context, text, image, SHARE_MEDIA.WEIXIN, listener);
                } else if (listener != null)
                    listener.onError("未安装微信，请先安装");
                break;

            case WEIXIN_CIRCLE:
                if (Tools.isInstallWechat()) {
                    share(context, text, image, SHARE_MEDIA.WEIXIN_CIRCLE, listener);
                } else if (listener != null)
                    listener.onError("未安装微信，请先安装");
                break;

            case SINA:
                if (Tools.isInstallSina()) {
                    share(context, text, image, SHARE_MEDIA.SINA, listener);
                } else if (listener != null)
                    listener.onError("未安装新浪微博，请先安装");
                break;

        }
    }

    /**
     * Same dispatch, but the image is a string handed to shareImage. The listener comes before the
     * image here, unlike the Bitmap and File overloads, and that order picks this overload.
     */
    public static void share(Activity context,String text,SHARE_MEDIA platform,CustomShareListener listener,String image) {
        switch (platform){
            case QQ:
                if (Tools.isInstallQQ()) {
                    shareImage(context, text, SHARE_MEDIA.QQ, listener,image);
                } else if (listener != null)
                    listener.onError("未安装QQ，请先安装");
                break;

            case QZONE:
                if (Tools.isInstallQQ()) {
                    shareImage(context, text, SHARE_MEDIA.QZONE, listener,image);
                } else if (listener != null)
                    listener.onError("未安装QQ，请先安装");
                break;


            case WEIXIN:
                if (Tools.isInstallWechat()) {
                    shareImage(context, text, SHARE_MEDIA.WEIXIN, listener,image);
                } else if (listener != null)
                    listener.onError("未安装微信，请先安装");
                break;

            case WEIXIN_CIRCLE:
                if (Tools.isInstallWechat()) {
                    shareImage(context, text, SHARE_MEDIA.WEIXIN_CIRCLE, listener,image);
                } else if (listener != null)
                    listener.onError("未安装微信，请先安装");
                break;

            case SINA:
                if (Tools.isInstallSina()) {
                    shareImage(context, text, SHARE_MEDIA.SINA, listener,image);
                } else if (listener != null)
                    listener.onError("未安装新浪微博，请先安装");
                break;

        }
    }

    /**
     * Same dispatch for a local image file, handed to the private File builder below.
     */
    public static void share(Activity context,String text,SHARE_MEDIA platform,File file,CustomShareListener listener) {
        switch (platform){
            case QQ:
                if (Tools.isInstallQQ()) {
                    share(context, text, file, SHARE_MEDIA.QQ, listener);
                } else if (listener != null)
                    listener.onError("未安装QQ，请先安装");
                break;

            case QZONE:
                if (Tools.isInstallQQ()) {
                    share(context, text, file, SHARE_MEDIA.QZONE, listener);
                } else if (listener != null)
                    listener.onError("未安装QQ，请先安装");
                break;


            case WEIXIN:
                if (Tools.isInstallWechat()) {
                    share(context, text, file, SHARE_MEDIA.WEIXIN, listener);
                } else if (listener != null)
                    listener.onError("未安装微信，请先安装");
                break;

            case WEIXIN_CIRCLE:
                if (Tools.isInstallWechat()) {
                    share(context, text, file, SHARE_MEDIA.WEIXIN_CIRCLE, listener);
                } else if (listener != null)
                    listener.onError("未安装微信，请先安装");
                break;

            case SINA:
                if (Tools.isInstallSina()) {
                    share(context, text, file, SHARE_MEDIA.SINA, listener);
                } else if (listener != null)
                    listener.onError("未安装新浪微博，请先安装");
                break;

        }

    }


    /**
     * Dispatches a link share with no thumbnail to the shareLink(title, url, text) builder, which
     * swaps in a fixed title when text is empty.
     */
    public static void share(Activity context,String title, String url,String text,SHARE_MEDIA platform,final CustomShareListener listener)  {
        switch (platform){
            case QQ:
                if(Tools.isInstallQQ()) {
                    shareLink(context, title,url,text , SHARE_MEDIA.QQ,listener);
                }else if(listener!=null)
                    listener.onError("未安装QQ，请先安装");
                break;

            case QZONE:
                if(Tools.isInstallQQ()) {
                    shareLink(context, title,url,text , SHARE_MEDIA.QZONE,listener);
                }else if(listener!=null)
                    listener.onError("未安装QQ，请先安装");
                break;


            case WEIXIN:
                if(Tools.isInstallWechat()) {
                    shareLink(context, title,url,text ,SHARE_MEDIA.WEIXIN, listener);
                }else if(listener!=null)
                    listener.onError("未安装微信，请先安装");
                break;

            case WEIXIN_CIRCLE:
                if(Tools.isInstallWechat()) {
                    shareLink(context, title,url,text , SHARE_MEDIA.WEIXIN_CIRCLE,listener);
                }else if(listener!=null)
                    listener.onError("未安装微信，请先安装");
                break;

            case SINA:
                if(Tools.isInstallSina()) {
                    shareLink(context, title,url, text,SHARE_MEDIA.SINA, listener);
                }else if(listener!=null)
                    listener.onError("未安装新浪微博，请先安装");
                break;

        }

    }

    /**
     * Dispatches a link share with a thumbnail. The argument order is title, thumbUrl,
     * description, url, and it is passed unchanged to the matching shareLink builder.
     */
    public static void share(Activity context,String title, String thumbUrl,String description, String url,SHARE_MEDIA platform,final CustomShareListener listener)  {
        switch (platform){
            case QQ:
                if(Tools.isInstallQQ()) {
                    shareLink(context, title,thumbUrl, description,url , SHARE_MEDIA.QQ,listener);
                }else if(listener!=null)
                    listener.onError("未安装QQ，请先安装");
                break;

            case QZONE:
                if(Tools.isInstallQQ()) {
                    shareLink(context, title,thumbUrl, description,url , SHARE_MEDIA.QZONE,listener);
                }else if(listener!=null)
                    listener.onError("未安装QQ，请先安装");
                break;


            case WEIXIN:
                if(Tools.isInstallWechat()) {
                    shareLink(context, title,thumbUrl, description,url ,SHARE_MEDIA.WEIXIN, listener);
                }else if(listener!=null)
                    listener.onError("未安装微信，请先安装");
                break;

            case WEIXIN_CIRCLE:
                if(Tools.isInstallWechat()) {
                    shareLink(context, title,thumbUrl, description,url , SHARE_MEDIA.WEIXIN_CIRCLE,listener);
                }else if(listener!=null)
                    listener.onError("未安装微信，请先安装");
                break;

            case SINA:
                if(Tools.isInstallSina()) {
                    shareLink(context, title,thumbUrl, description,url, SHARE_MEDIA.SINA, listener);
                }else if(listener!=null)
                    listener.onError("未安装新浪微博，请先安装");
                break;

        }

    }

    /**
     * Dispatches a plain text share to shareText after the same install checks.
     */
    public static void share(Activity context,String text,SHARE_MEDIA platform,CustomShareListener listener) {
        switch (platform){
            case QQ:
                if (Tools.isInstallQQ()) {
                    shareText(context, text, SHARE_MEDIA.QQ, listener);
                } else if (listener != null)
                    listener.onError("未安装QQ，请先安装");
                break;

            case QZONE:
                if (Tools.isInstallQQ()) {
                    shareText(context, text, SHARE_MEDIA.QZONE, listener);
                } else if (listener != null)
                    listener.onError("未安装QQ，请先安装");
                break;


            case WEIXIN:
                if (Tools.isInstallWechat()) {
                    shareText(context, text, SHARE_MEDIA.WEIXIN, listener);
                } else if (listener != null)
                    listener.onError("未安装微信，请先安装");
                break;

            case WEIXIN_CIRCLE:
                if (Tools.isInstallWechat()) {
                    shareText(context, text, SHARE_MEDIA.WEIXIN_CIRCLE, listener);
                } else if (listener != null)
                    listener.onError("未安装微信，请先安装");
                break;

            case SINA:
                if (Tools.isInstallSina()) {
                    shareText(context, text, SHARE_MEDIA.SINA, listener);
                } else if (listener != null)
                    listener.onError("未安装新浪微博，请先安装");
                break;

        }
    }



    /**
     * Shares a bitmap. WEIXIN and WEIXIN_CIRCLE bypass Umeng and go to sharePicture with scene 0
     * and 1 respectively. The listener is not passed along on those two paths.
     */
    private static  void share(Activity context,String text,Bitmap bitmap,SHARE_MEDIA share_media,CustomShareListener listener){
        Log.d("aaa", "share image here");
        if (share_media == SHARE_MEDIA.WEIXIN){
            sharePicture(bitmap,0);
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE){
            sharePicture(bitmap,1);
        }else {
            // For the other platforms, the bitmap serves as both the image and its own thumbnail,
            // using the SCALE compression style.
            UMImage image = new UMImage(context, bitmap);
            image.setThumb(new UMImage(context, bitmap));
            image.compressStyle = UMImage.CompressStyle.SCALE;
            new ShareAction(context)
                    .setPlatform(share_media)//传入平台
                    .withMedia(image)
                    .setCallback(listener)
                    .share();
        }

    }

    private static  void share(Activity context,String text,File file,SHARE_MEDIA share_media,CustomShareListener listener){
        // The file serves as both the image and its thumbnail. It uses the QUALITY style with JPEG
        // output, where the bitmap and string builders use SCALE.
        UMImage image = new UMImage(context, file);
        image.setThumb(new UMImage(context, file));
        image.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩
        image.compressFormat = Bitmap.CompressFormat.JPEG;
        new ShareAction(context)
                .setPlatform(share_media)//传入平台
                .withMedia(image)
                .setCallback(listener)
                .share();
    }

    /**
     * Builds a link card: title, description and thumbnail go on the UMWeb, and the description is
     * also sent as the share text.
     */
    public static  void shareLink(Activity context,String title, String thumbUrl,String description, String url,SHARE_MEDIA share_media,CustomShareListener listener){
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        // 未提供缩略图地址时使用应用图标
        UMImage thumbImg=("".equals(thumbUrl))?new UMImage(context,R.mipmap.zendera_logo):new UMImage(context, thumbUrl);
        web.setThumb(thumbImg);
        web.setDescription(description);//描述
        new ShareAction(context)
                .setPlatform(share_media)
                .withMedia(web)
                .withText(description)
                .setCallback(listener)
                .share();
    }

    /**
     * Sends text alone, with no media, straight to the given platform, without showing the share
     * board.
     */
    public static  void shareText(Activity context,String text,SHARE_MEDIA share_media,CustomShareListener listener){
        new ShareAction(context)
                .setPlatform(share_media)//传入平台
                .withText(text)
                .share();
    }

    /**
     * Builds a link card with no thumbnail. With non-empty text, title and text become the card
     * title and description. With null or empty text, the fixed app name becomes the card title,
     * and the caller's title moves to the description. The app name is also what goes out as the
     * share text. Example: title "A" with text "" gives card title "吉祥日历", description "A" and
     * share text "吉祥日历".
     */
    public static  void shareLink(Activity context,String title, String url,String text,SHARE_MEDIA share_media,CustomShareListener listener){
        UMWeb web = new UMWeb(url);

        if(text!=null&&!"".equals(text)) {
            web.setTitle(title);
            web.setDescription(text);
        } else {
            web.setTitle("吉祥日历");
            web.setDescription(title);
            title="吉祥日历";
        }

        new ShareAction(context)
                .setPlatform(share_media)//传入平台
                .withMedia(web)
                .withText(title)
                .setCallback(listener)
                .share();
    }

    /**
     * Shows a confirmation toast and puts url on the system clipboard as plain text. context must
     * be able to return the clipboard service.
     */
    public static void copyLink(Context context,String url){
        Toast.makeText(context,"已复制到剪切板",Toast.LENGTH_LONG).show();
        ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(url);
    }

    /**
     * Turns an SDK error message into an install prompt. If errorMsg contains "2008", the result
     * names the app behind share_media; for example, WEIXIN_CIRCLE gives "尚未安装微信,请先安装". A platform
     * outside the three app families gives "尚未安装,请先安装". A null message, or one without that code,
     * returns null, so callers need their own fallback text.
     */
    public static String checkShareErroMsg(SHARE_MEDIA share_media,String errorMsg){
        if(errorMsg!=null&&errorMsg.contains("2008")){
            StringBuilder sb=new StringBuilder("尚未安装");
            if(SHARE_MEDIA.WEIXIN==share_media||SHARE_MEDIA.WEIXIN_CIRCLE==share_media)
                sb.append("微信");
            else if(SHARE_MEDIA.QQ==share_media||SHARE_MEDIA.QZONE==share_media)
                sb.append("QQ");
            else if(SHARE_MEDIA.SINA==share_media)
                sb.append("新浪微博");
            sb.append(",请先安装");
            return sb.toString();
        }
        return null;
    }

    /**
     * Shares an image given as a string, used as both the image and the thumbnail, with SCALE
     * compression, through Umeng to the chosen platform.
     */
    private static void shareImage(Activity context,String text,SHARE_MEDIA share_media,CustomShareListener listener,String imageUrl){
        UMImage image = new UMImage(context, imageUrl);
        image.setThumb(new UMImage(context, imageUrl));
        image.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(context)
                .setPlatform(share_media)//传入平台
                .withMedia(image)
                .setCallback(listener)
                .share();
    }

    /**
     * 分享到微信
     * @param bitmap
     * @param scene
     */
    private static void sharePicture(Bitmap bitmap , int scene){
        Log.d("aaa" , "w:"+bitmap.getWidth()+" h:"+ bitmap.getHeight());
        // The request is built for the full bitmap first. Its imageData, filled from the bitmap by
        // WXImageObject, then decides whether this request or a downscaled one is sent.
        WXImageObject mediaObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = mediaObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene =scene;

        // Above 500000 bytes the image is downscaled before sending; at or below, the request
        // built above goes out unchanged.
        if ((mediaObject.imageData != null) && (mediaObject.imageData.length > 500000)) {

            Log.d("aaa" , "imageData:"+mediaObject.imageData.length);
            int height = bitmap.getHeight();
            int width=bitmap.getWidth();
            // Each side is multiplied by 480000 divided by the encoded size. The math is done in
            // long so that 480000 times a side cannot overflow int. Example: a 1000x800 bitmap
            // encoding to 960000 bytes gives 500x400.
            long destHeight = (480000L * height) / mediaObject.imageData.length;
            long destWidth=(480000L*width)/mediaObject.imageData.length;
            Log.d("aaa" , "scale to:"+destHeight+" newwidth:"+destWidth);
            Bitmap newBm =  Bitmap.createScaledBitmap(bitmap, (int)destWidth,(int)destHeight, true);
            // The caller's bitmap is recycled here, so callers must not reuse it after a large
            // share. In the small-image branch it stays usable.
            bitmap.recycle();
            WXImageObject newmediaObject = new WXImageObject(newBm);
            WXMediaMessage newmsg = new WXMediaMessage();
            newmsg.mediaObject = newmediaObject;
            SendMessageToWX.Req newreq = new SendMessageToWX.Req();
            newreq.message = newmsg;
            newreq.scene =scene;

            // Both branches send through the WeChat API held statically on the application. The
            // scene is 0 or 1, as chosen by the bitmap share for WEIXIN or WEIXIN_CIRCLE.
            ZendeRaApplication.mWxApi.sendReq(newreq);
        }
        else{
            ZendeRaApplication.mWxApi.sendReq(req);
        }
    }
    /**
     * Encodes bmp as PNG at quality 100 into a byte array and recycles bmp right after encoding
     * when needRecycle is set. An exception while closing the stream is only printed, and the
     * bytes are still returned.
     */
    private static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
