/*
 * Builds and shows a bottom-anchored share dialog over an Activity: a grid of share entries whose
 * id decides whether to copy a link, save an image to the gallery, or pass a link, text or image
 * to ShareManager for a social platform. The static showShareDialog overloads create an instance,
 * fill its content fields and call show(). The constructors set the image, file and mode flags
 * that initView reads when it picks which entry list fills the grid. A tap goes through
 * mItemListener, which checks the network and, on a SharePermissionActivity, permissions before
 * calling shareFunc or shareImage and then hide(); share outcomes return through mShareListenr.
 */
package com.zendera.rili.widget.ShareMore;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.CustomShareListener;
import com.zendera.rili.Manager.ShareManager;
import com.zendera.rili.R;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.constant.ShareConstant;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.utils.CustomDataUtils;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Tools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ShareOrMoreView
 * 分享和更多
 */

public class ShareOrMoreView {


    /**
     * When true, dismissing the dialog puts FLAG_FULLSCREEN back on the host window, because
     * show() calls Tools.showStatusBar while the dialog is visible.
     */
    private boolean isHideStatusBar;

    /**
     * Called from mShareListenr.onResult in place of the default success toast.
     */
    public interface OnShareListener {
        void onSucess();
    }

    /**
     * Created once in initView and reused by show() and hide(); it stays null only when initView
     * returned early for lack of an inflater, and both methods check for that.
     */
    private Dialog mWindow;
    //2是分享和更多都要
    public static int TYPE_ALL = 2;
    //分享或更多类型
    private int type = TYPE_SHATE;
    //只是分享
    public static int TYPE_SHATE;
    //只是更多
    public static int TYPE_MORE = 1;


    /**
     * Root layout of the dialog; the grid view is added into its rl_shareormore_share container.
     */
    private ViewGroup mView;

    /**
     * Inflated only when type is TYPE_SHATE or TYPE_ALL; type starts as TYPE_SHATE, which has no
     * initializer and so is 0 unless reassigned.
     */
    private View mShareView;
    private String shareUrl;//分享链接地址
    private String shareDesc;//分享信息描述
    /**
     * Built over mShare_list before the entries are added, so initView must call
     * notifyDataSetChanged for them to appear.
     */
    private ShareOrMoreAdapter mShareAdapter;
    private String TAG = "ShareOrMoreView";
    private Activity mContext;
    /**
     * The adapter is constructed over this exact list object.
     */
    private List<ShareOrMoreEntity> mShare_list;
    private RecyclerView mRecycle_Share;
    /**
     * Image path or URL sent with a link share; when non-null, shareFunc uses the
     * ShareManager.share overload that takes it.
     */
    private String picPath;
    private String title;//标题
    /**
     * Shared as an image and saved by shareImage; it takes priority over mShareFile in both
     * methods.
     */
    private Bitmap mShareImage;
    /**
     * Last-resort image source: shareFunc uses it only when neither mShareImage nor an existing
     * mShareFile is present.
     */
    private String mShareNetWorkImageUrl;
    /**
     * Set by setShareUrl; selects link sharing in shareFunc.
     */
    private boolean isShareText = false;
    /**
     * Set by setShareText; shareFunc tests it before isShareText, so text-only sharing wins when
     * both are set.
     */
    private boolean isOnlyShareText = false;
    /**
     * When true (and not code-share mode), initView shows the general entry list minus its last
     * item; the image and file constructors clear it.
     */
    private boolean isShowCopy = true;
    private boolean isShowDown = false;
    /**
     * When true, initView uses a 3-column grid with the code-share entry list, and each tap logs
     * an analytics event.
     */
    private boolean isProcessCodeShare = false;
    /**
     * Image file to share or register with the media scanner; shareFunc uses it only if the file
     * exists.
     */
    private File mShareFile;
    private OnShareListener mShareListener;
    private HashMap mShareMeta;




    /**
     * Returns without building anything when the Activity is null or finishing, so no Dialog is
     * created for a dying window.
     */
    public static void showShareDialog(final Activity activity, boolean isShowCopy, Bitmap image) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ShareOrMoreView share = new ShareOrMoreView(activity, image);
        share.show();
    }

    /**
     * setShareUrl switches the dialog to link mode; the url and title are read later by shareFunc.
     */
    public static void showShareDialog(final Activity activity, String title, final String shareUrl) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ShareOrMoreView mView = new ShareOrMoreView(activity);
        mView.setShareUrl(shareUrl);
        mView.setTitle(title);
        mView.show();
    }

    /**
     * Posting to the main looper lets this be called from any thread; the finishing check runs
     * inside the Runnable because the Activity may finish before it executes.
     */
    public static void showShareDialog(final Activity activity, final String title, final String shareUrl, final String link_img, final String desc) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                ShareOrMoreView mView = new ShareOrMoreView(activity);
                mView.setShareUrl(shareUrl);
                mView.setTitle(title);
                mView.setPicPath(link_img);
                mView.setShareDesc(desc);
                mView.show();
            }
        });

    }

    /**
     * The listener is set on the field before show(); it is read only when a share result arrives.
     */
    public static void showShareDialog(final Activity activity, final String title, final String shareUrl, final String link_img, final String desc, final OnShareListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                ShareOrMoreView mView = new ShareOrMoreView(activity);
                mView.mShareListener = listener;
                mView.setShareUrl(shareUrl);
                mView.setTitle(title);
                mView.setPicPath(link_img);
                mView.setShareDesc(desc);
                mView.show();
            }
        });

    }

    /**
     * The String constructor does not keep its argument, so setShareText is what stores the text
     * as shareDesc and turns on text-only mode.
     */
    public static void showShareDialog(Activity activity, String shareText) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ShareOrMoreView mView = new ShareOrMoreView(activity, shareText);
        mView.setShareText(shareText);
        mView.show();
    }

    public static void showShareDialog(Activity activity, boolean isShowCopy, File image) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ShareOrMoreView share = new ShareOrMoreView(activity, image);
        share.show();
    }

    public static void showShareDialog(Activity activity, boolean isShowCopy, Bitmap image, OnShareListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ShareOrMoreView share = new ShareOrMoreView(activity, image);
        share.mShareListener = listener;
        share.show();
    }

    /**
     * Like the listener overload above, but also stores meta on mShareMeta.
     */
    public static void showShareDialog(Activity activity, boolean isShowCopy, Bitmap image, OnShareListener listener, HashMap<String, String> meta) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ShareOrMoreView share = new ShareOrMoreView(activity, image);
        share.mShareListener = listener;
        share.mShareMeta = meta;
        share.show();
    }

    /**
     * The three-argument constructor with true gives the 3-column code-share grid and the
     * analytics event on each tap.
     */
    public static void showShareDialog(Activity activity, Bitmap image, OnShareListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ShareOrMoreView share = new ShareOrMoreView(activity, image, true);
        share.mShareListener = listener;
        share.show();
    }

    public static void showShareDialog(Activity activity, boolean isShowCopy, File image, OnShareListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ShareOrMoreView share = new ShareOrMoreView(activity, image);
        share.mShareListener = listener;
        share.show();
    }


    /**
     * The no-argument constructor leaves mShareImage and mShareFile null, so shareFunc falls
     * through to this network image URL.
     */
    public static void showShareDialog(Activity activity, String networkImage, OnShareListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ShareOrMoreView share = new ShareOrMoreView(activity);
        share.mShareListener = listener;
        share.mShareNetWorkImageUrl = networkImage;
        share.show();
    }


    /**
     * Replaces mShare_list only when share is non-null; a null share leaves the field unchanged.
     */
    public void setData(List<ShareOrMoreEntity> share, List<ShareOrMoreEntity> more) {
        if (share != null) {
            this.mShare_list = share;
        }
    }


    /**
     * shareText is not stored here; callers pass it again through setShareText.
     */
    public ShareOrMoreView(Activity mContext, String shareText) {
        this.mContext = mContext;
        initView();
    }

    /**
     * Clearing isShowCopy makes initView take the branch that drops the second-to-last entry
     * instead of the last.
     */
    public ShareOrMoreView(Activity mContext, Bitmap mShareImage) {
        this.mContext = mContext;
        this.mShareImage = mShareImage;
        this.isShowCopy = false;
        this.isShowDown = true;
        initView();
    }

    /**
     * process true makes initView pick the code-share list; both display flags are cleared.
     */
    public ShareOrMoreView(Activity mContext, Bitmap mShareImage, boolean process) {
        this.mContext = mContext;
        this.mShareImage = mShareImage;
        this.isShowCopy = false;
        this.isShowDown = false;
        this.isProcessCodeShare = process;
        initView();
    }

    /**
     * File mode uses the same flags as the Bitmap constructor.
     */
    public ShareOrMoreView(Activity mContext, File mShareFile) {
        this.mContext = mContext;
        this.mShareFile = mShareFile;
        this.isShowCopy = false;
        this.isShowDown = true;
        initView();
    }

    /**
     * Keeps isShowCopy true, so initView shows the general list without its last entry.
     */
    public ShareOrMoreView(Activity mContext) {
        this.mContext = mContext;
        initView();
    }

    /**
     * Must run after the constructor has set the mode fields, because the entry list is chosen
     * here from isProcessCodeShare and isShowCopy.
     */
    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        if (mInflater == null) {
            return;
        }

        mShare_list = new ArrayList<>();
        // Four columns by default; code-share mode lowers this to three below.
        GridLayoutManager mShareManager = new GridLayoutManager(mContext, 4);
        mView = (ViewGroup) mInflater.inflate(R.layout.view_share_or_more, null, false);

        if (type == TYPE_SHATE) {
            mShareView = mInflater.inflate(R.layout.view_share_or_more_item, null, false);
        } else if (type == TYPE_ALL) {
            mShareView = mInflater.inflate(R.layout.view_share_or_more_item, null, false);
        }
        if (mShareView != null) {
            mRecycle_Share = (RecyclerView) mShareView.findViewById(R.id.recycle_shar_or_more);
            ((RelativeLayout) mView.findViewById(R.id.rl_shareormore_share)).addView(mShareView);
            mRecycle_Share.setLayoutManager(mShareManager);
            mShareAdapter = new ShareOrMoreAdapter(mContext, mShare_list, 0);
            mRecycle_Share.setAdapter(mShareAdapter);
        }

        mWindow = new Dialog(mContext, R.style.araapp_share_dialog_bottom2);
        // Runs on every dismissal, whether from hide(), the back key or a touch outside, so
        // full-screen is restored in each case.
        mWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isHideStatusBar) {
                    mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

            }
        });
        mWindow.setContentView(mView);
        mWindow.setCancelable(true);
        mWindow.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams mLayoutParams = mWindow.getWindow().getAttributes();
        // Stretches the dialog to the full screen width.
        mLayoutParams.width = Tools.getScreenWidth(ZendeRaApplication.getInstance());

        mWindow.getWindow().setAttributes(mLayoutParams);
        if (mShareAdapter != null) {
            if (isProcessCodeShare) {
                mShareManager.setSpanCount(3);
                mShare_list.addAll(CustomDataUtils.getShareCodeEntityList());
            } else if (isShowCopy) {
                // subList's end index is exclusive: with 7 entries, subList(0, 6) keeps indexes 0
                // to 5 and drops the last entry.
                mShare_list.addAll(CustomDataUtils.getShareEntityList().subList(0, CustomDataUtils.getShareEntityList().size() - 1));
            } else {
                // Removes the entry at size() - 2, e.g. index 5 of 7, then adds the remaining 6 to
                // the grid.
                List<ShareOrMoreEntity> list = CustomDataUtils.getShareEntityList();
                if (list != null && list.size() > list.size() - 2) {
                    list.remove(list.size() - 2);
                }
                mShare_list.addAll(list);
            }
            mShareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The tap listener is attached here rather than in initView, so entries react only once the
     * dialog is shown.
     */
    public void show() {
        if (mShareAdapter != null) {
            mShareAdapter.setOnItemClickListener(mItemListener);
        }
        if (mContext != null && !mContext.isFinishing()) {
            if (mWindow != null) {
                CustomLog.e("iv_share===showShareDialog");
                mWindow.show();

                // Gravity is applied after show() so the dialog sits at the bottom of the screen.
                mWindow.getWindow().setGravity(Gravity.BOTTOM);
                Tools.showStatusBar(mContext);
                CustomLog.e("iv_share===showShareDialog");

            }
        }

    }

    public void hide() {
        if (mWindow != null) {
            mWindow.dismiss();
            if (isHideStatusBar) {
                mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

        }
    }


    /**
     * type is the adapter section and only 0 is handled; id 6 copies the link, id 7 saves the
     * image, and any other id is turned into a platform by checkType.
     */
    private ShareOrMoreAdapter.OnClickItemListener mItemListener = new ShareOrMoreAdapter.OnClickItemListener() {

        @Override
        public void onItemClick(final int type, final int id) {
            if (isProcessCodeShare) {
                // Analytics errors are swallowed so they cannot stop the share.
                try {
                    MobclickAgent.onEvent(mContext, "invite_share_choose_btn");
                } catch (Exception e) {
                }
                LogUtils.debug("share", "share type:" + type + " id:" + id);
            }
            if (type == 0) {
                if (id == 6) {
                    if (isShareText) {
                        ShareManager.copyLink(mContext, shareUrl);
                    } else {
                        ShareManager.copyLink(mContext, shareUrl);
                    }
                } else if (id == 7) {
                    // checkPermission2 returning false means permission is still pending: the
                    // callback saves and hides after it is granted, and the return skips the
                    // immediate save and hide.
                    if ((mContext instanceof SharePermissionActivity)) {
                        // 未授权时等待授权回调再保存
                        if (!((SharePermissionActivity) mContext).checkPermission2(
                                new SharePermissionActivity.PermissionAllowListener() {
                                    @Override
                                    public void permissionAllow() {
                                        shareImage();
                                        hide();
                                    }

                                    @Override
                                    public void permissionCancel() {
                                    }
                                }, SharePermissionActivity.REQUEST_STORAGE_CODE, ShareConstant.buildSaveMeta()))
                            return;
                    }
                    // Reached when permission is already granted or the host is not a
                    // SharePermissionActivity.
                    shareImage();
                } else {
                    //分享中网络检测
                    if (!Tools.isConnected(mContext)) {
                        // Without a connection the dialog closes with a toast and returns before
                        // any platform call.
                        hide();
                        Toasty.normal(mContext, "网络不给力，请稍候再试").show();
                        return;
                    }

                    // Ids outside 1 to 5 give null media.
                    final SHARE_MEDIA share_media = checkType(id);
                    // Only ids 3 and 4 go through the permission check; the other platforms share
                    // at once.
                    if ((id == 3 || id == 4) && (mContext instanceof SharePermissionActivity)) {
                        //相应的QQ 或 空间 需要这个权限，不需要其他的平台权限
                        if (!((SharePermissionActivity) mContext).checkPermission2(
                                new SharePermissionActivity.PermissionAllowListener() {
                                    @Override
                                    public void permissionAllow() {
                                        shareFunc(share_media);
                                        hide();
                                    }

                                    @Override
                                    public void permissionCancel() {
                                    }
                                }, SharePermissionActivity.REQUEST_SHARE_CODE, ShareConstant.buildQQMeta()))
                            return;
                    }
                    shareFunc(share_media);
                }//if id
                // Closes the dialog after a copy, an immediate save or an immediate share;
                // permission-pending paths returned earlier and hide in their callbacks.
                hide();
            }
        }
    };

    /**
     * Setters return this so calls can be chained.
     */
    public ShareOrMoreView setPicPath(String picPath) {
        this.picPath = picPath;
        return this;
    }

    public ShareOrMoreView setTitle(String title) {
        this.title = title;
        return this;
    }


    /**
     * 分享的链接地址
     */
    public ShareOrMoreView setShareUrl(String shareLink) {
        // Any call, even with null, switches shareFunc to link mode.
        this.shareUrl = shareLink;
        isShareText = true;
        return this;
    }

    /**
     * 只是分享文字，不携带链接
     */
    public ShareOrMoreView setShareText(String shareText) {
        // Writes the same field as setShareDesc, so whichever is called last decides the text.
        this.shareDesc = shareText;
        isOnlyShareText = true;
        return this;
    }

    /**
     * 分享的信息
     */
    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    /**
     * Decision order: text-only first, then link (with or without picPath), then image from the
     * Bitmap, an existing file, or the network URL; if none is available it reports through
     * mShareListenr.onError.
     */
    private void shareFunc(SHARE_MEDIA media) {
        if (isOnlyShareText) {
            ShareManager.share(mContext, shareDesc, media, mShareListenr);
        } else {
            if (isShareText) {
                //分享链接
                if (media == null) {
                    CustomLog.e(TAG, "all params is not can be null");
                    return;
                }
                if (picPath != null) {
                    // Argument order differs between the two overloads: here it is title, picPath,
                    // desc, url; below it is title, url, desc.
                    ShareManager.share(mContext, title, picPath, shareDesc, shareUrl, media, mShareListenr);
                } else {
                    ShareManager.share(mContext, title, shareUrl, shareDesc, media, mShareListenr);
                }
            } else {
                CustomLog.e(TAG, "点击了按钮" + media.name());
                if (media == null) {
                    CustomLog.e(TAG, "all params is not can be null");
                    return;
                }
                //图片分享
                if (mShareImage != null) {
                    ShareManager.share(mContext, "我要分享", media, mShareImage, mShareListenr);
                } else if ((mShareFile != null) && (mShareFile.exists())) {
                    ShareManager.share(mContext, "我要分享", media, mShareFile, mShareListenr);
                } else {//以上两种方式不存在，使用网络图片
                    // A null URL and an empty URL are both treated as absent.
                    if (!(mShareNetWorkImageUrl == null || "".equals(mShareNetWorkImageUrl))) {
                        ShareManager.share(mContext, "我要分享", media, mShareListenr, mShareNetWorkImageUrl);
                    } else {
                        if (mShareListenr != null) {
                            // Goes to the single-string onError, which shows the message as a
                            // toast.
                            mShareListenr.onError("分享失败，图片不存在");
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the Bitmap (or registers the file) in the gallery, showing a toast for success or
     * failure.
     */
    private void shareImage() {
        if (mShareImage != null) {
            if (!Constant.FILE_CACHE_LOCAL.exists()) {
                Constant.FILE_CACHE_LOCAL.mkdirs();
            }
            // The file name is a millisecond timestamp, e.g. 1700000000000.jpg; it is used only in
            // the pre-30 branch.
            File imagePathHeader = new File(Constant.FILE_CACHE_LOCAL + "/" + System.currentTimeMillis() + ".jpg");
            try {
                if (Build.VERSION.SDK_INT >= 30) {
                    // From API 30 the Bitmap goes straight into MediaStore, and the returned
                    // content URI is sent to the scanner.
                    String pathUrl = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), mShareImage, "pictureSave.jpg", null);
                    Uri uri = Uri.parse(pathUrl);
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    Toasty.normal(ZendeRaApplication.getInstance(), "图片已保存到相册").show();
                } else {
                    // Below API 30 the Bitmap is written as a JPEG at quality 100 into
                    // FILE_CACHE_LOCAL.
                    FileOutputStream fileOutputStream = new FileOutputStream(imagePathHeader);
                    try {
                        mShareImage.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    } finally {
                        fileOutputStream.close();
                    }

                    Uri uri = Uri.fromFile(imagePathHeader);
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    Toasty.normal(ZendeRaApplication.getInstance(), "图片已保存到相册").show();

                }

            } catch (IOException e) {
                e.printStackTrace();
                CustomLog.e(e.toString());
                Toasty.normal(ZendeRaApplication.getInstance(), "保存失败").show();
            }
        } else if (mShareFile != null) {
            // The file is not copied; only a media scanner broadcast is sent for its existing
            // path.
            Uri uri = Uri.fromFile(mShareFile);
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            Toasty.normal(ZendeRaApplication.getInstance(), "图片已保存到相册").show();
        } else {
            // Neither a Bitmap nor a file is present, so the save failure toast is shown.
            Toasty.normal(ZendeRaApplication.getInstance(), "保存失败").show();
        }
    }


    /**
     * Maps ids 1 to 5 to SHARE_MEDIA values; any other id returns null, which shareFunc checks in
     * link and image modes.
     */
    public SHARE_MEDIA checkType(int type) {
        SHARE_MEDIA share_media = null;
        switch (type) {
            case 1:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 2:
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case 3:
                share_media = SHARE_MEDIA.QQ;
                break;
            case 4:
                share_media = SHARE_MEDIA.QZONE;
                break;
            case 5:
                share_media = SHARE_MEDIA.SINA;
                break;
        }
        return share_media;
    }

    /**
     * Receives every platform result and turns it into the caller's callback, a toast or a log
     * line.
     */
    private CustomShareListener mShareListenr = new CustomShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            super.onStart(platform);
            Log.e(TAG, "分享开始");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e(TAG, "分享成功");
            // A caller listener replaces the default success toast.
            if (mShareListener != null) {
                mShareListener.onSucess();
            } else
                Toasty.normal(mContext, "分享成功").show();
            super.onResult(platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e(TAG, "分享失败");
            super.onError(platform, t);
            // When the error text is null or empty, the generic failure message is shown instead.
            String errorString = ShareManager.checkShareErroMsg(platform, t.getMessage());
            CustomLog.e(TAG, "Error=" + t.getMessage());
            if (errorString == null || errorString.length() == 0) {
                errorString = "分享失败";
            }
            Toasty.normal(mContext, errorString).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            super.onCancel(platform);
            Log.e(TAG, "分享取消");
        }

        // Used by shareFunc when no image source exists; an empty message is replaced by the
        // generic failure text before the toast.
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            if (errorMsg == null || errorMsg.length() == 0) {
                errorMsg = "分享失败";
            }
            Toasty.normal(mContext, errorMsg).show();
            Log.e(TAG, "分享失败=");
        }
    };

}
