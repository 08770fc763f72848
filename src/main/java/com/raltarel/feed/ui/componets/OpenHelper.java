/*
 * Turns a tap on a feed item, an ad button, a comment or a picture list into navigation. Each path
 * either fires an external intent, adds a fragment to the current host, or launches a detail
 * activity that carries the fragment's class name in a bundle. open is the central router: it
 * picks a detail fragment by item type and creates a fresh sid that is also sent with the click
 * report. Ads with a download action are diverted into the download dialog, which drives pause,
 * resume, install or a new download through handleDownloadAction. Every method is static, and open
 * and openComment share lastClickTime to drop repeated taps.
 */
package com.raltarel.feed.ui.componets;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.raltarel.core.BLLog;
import com.raltarel.core.BLShareObject;
import com.raltarel.core.android.BLPackageManager;
import com.raltarel.core.android.BLTelephony;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.ui.AlertDialog;
import com.raltarel.core.ui.IFragmentInterface;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.ui.CommentDetailFragment;
import com.raltarel.feed.database.DatabaseHelper;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.AdVideoItem;
import com.raltarel.feed.model.AttachItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.ui.AdDetailFragment;
import com.raltarel.feed.ui.AdVideoDetailFragment;
import com.raltarel.feed.ui.ArticleDetailFragment;
import com.raltarel.feed.ui.BrowserPictureFragment;
import com.raltarel.feed.ui.DeeplinkDetailActivity;
import com.raltarel.feed.ui.DeeplinkDetailFragment;
import com.raltarel.feed.ui.DetailActivity;
import com.raltarel.feed.ui.GalleryDetailFragment;
import com.raltarel.feed.ui.H5VideoDetailFragment;
import com.raltarel.feed.ui.SmallVideoDetailFragment;
import com.raltarel.feed.ui.VideoDetailFragment;
import com.raltarel.feed.ui.WebDetailFragment;
import com.raltarel.feed.ui.WenDaDetailFragment;
import com.raltarel.feed.util.FeedDownloadHelper;

import java.util.ArrayList;
import java.util.UUID;

public class OpenHelper {

    /**
     * 有些情况下不能重复打开
     */
    private static long lastClickTime;
    private static final int FAST_CLICK_DELAY_TIME = 1000; // 快速点击间隔

    /**
     * Picks the dialog message for a download status. Any status not listed, such as -1 or 16
     * where a new download would start, keeps the generic download message.
     */
    private static int getDownloadMessageRes(int status) {
        int resId = R.string.araapp_feed_download_dlg_msg;

        // 下载状态: 1/2/100 下载中, 4 已暂停, 8 已完成
        switch (status) {
            case 4:
                resId = R.string.araapp_feed_download_dlg_msg_resume;
                break;
            case 1:
            case 2:
            case 100:
                resId = R.string.araapp_feed_download_dlg_msg_pause;
                break;
            case 8:
                resId = R.string.araapp_feed_download_dlg_msg_install;
                break;
            default:
                break;
        }

        return resId;
    }

    /**
     * Only items of type 4 with template 123 count as special. open sends them to the small-video
     * detail screen and keeps them out of the direct-download path even when their action type
     * would trigger it.
     */
    private static boolean isSpecialTemplate(FeedItem item) {
        if (item.getType() == 4) {
            return item.getTemplate() == 123;
        }

        return false;
    }

    /**
     * Performs the one action that fits the ad's current state, checked in this order: an
     * installed app is launched, status 8 is installed, status 4 is resumed, status 1, 2 or 100 is
     * paused, and status -1 or 16 starts a fresh download. Any other status does nothing.
     */
    private static void handleDownloadAction(Context context, final AdItem item) {
        if (item.isInstalled()) {
            Utils.startActivity(context, item.getPackageName());
        } else if (item.getDownloadStatus() == 8) {
            BLPackageManager.install(context, item.getDownloadPath());
        } else if (item.getDownloadStatus() == 4) {
            FeedApp.getSingleton().getDownloadManager().resume(item.getDownloadId());
        } else if (item.getDownloadStatus() == 1
                || item.getDownloadStatus() == 2
                || item.getDownloadStatus() == 100) {
            FeedApp.getSingleton().getDownloadManager().pause(item.getDownloadId());
        } else if (item.getDownloadStatus() == -1
                || item.getDownloadStatus() == 16) {
            // With no download URL there is nothing to start, so the tap is ignored without a
            // message.
            if (TextUtils.isEmpty(item.getDownloadUrl())) {
                return;
            }

            String userAgent = "native";

            // The extra data built from the user agent and the item is handed to the download
            // manager together with the URL and file name.
            final long downloadId = FeedApp.getSingleton().getDownloadManager().start(item.getDownloadUrl(), FeedDownloadHelper.getDownloadExtra(userAgent, item), item.getDownloadName(), null);
            // Only a positive id counts as a started download. The item is then registered under
            // that id with FeedDownloadHelper, so later handling of that download id can find the
            // ad.
            if (downloadId > 0) {
                BLUtils.show(context, R.string.araapp_browser_download_start);
                FeedDownloadHelper.getSingleton().putDownloadAdItem(downloadId, item);
            } else {
                BLUtils.show(context, R.string.araapp_browser_download_fail_app);
            }
        }
    }

    /**
     * Handles a tap on an ad's attached action button and routes it by button type: "3" goes to
     * the download flow, "4" to the dialer, and anything else to a URL.
     */
    public static void clickAttachButton(Context context, int position, AdItem item) {
        
        // The attach click is reported before the null check, so it is recorded even when the ad
        // has no attached item.
        ReportManager.getSingleton().reportItemAttachClick(item, position);

        if (item.getAttachItem() == null) {
           return;
        }

        // The click origin is set on the item before any action, so reports made later in the
        // download or open path carry it.
        item.setClickPos("additional");

        AttachItem attachItem = item.getAttachItem();

        if ("3".equals(attachItem.getBtnType())) {
            // 营销按钮
            OpenHelper.handleDownloadAction(context, item);
        } else if ("4".equals(attachItem.getBtnType())) {
            // 电话
            BLTelephony.dial(context, attachItem.getTel());
        } else {
            // Any other button type is treated as a link and opened without full screen.
            OpenHelper.openUrl(context, attachItem.getUrl(), false);
        }
    }

    /**
     * Handles an ad's download button. Template 111, and template 119 with attach button type "1",
     * first try the deeplink. If no intent resolves, they fall back to open when there is no
     * download URL or the template is 119, and only otherwise reach the plain download action
     * below.
     */
    public static void clickDownloadButton(Context context, int position, AdItem item) {

        item.setClickPos("downloadbtn");

        if (item.getTemplate() == 111 || (item.getTemplate() == 119 && item.getAttachItem() != null && "1".equals(item.getAttachItem().getBtnType()))) {
            String deeplinkUrl = item.getDeeplinkUrl();
            Intent intent = null;
            if (!TextUtils.isEmpty(deeplinkUrl)) {
                intent = Utils.getHandleIntent(context, deeplinkUrl);
            }
            // The click is reported inside this branch because the branch returns before the
            // report at the bottom.
            if (intent != null) {
                // deeplink优先
                ReportManager.getSingleton().reportItemClick(item, position);
                BLUtils.safeStartActivity(context, intent);
                return;
            } else {
                // open reports the click itself and applies the fast-click check, so no report is
                // made here before returning.
                if (TextUtils.isEmpty(item.getDownloadUrl()) || item.getTemplate() == 119) {
                    // 没有downloadUri，或者模版未多图锚文，使用联动（报送逻辑）
                    OpenHelper.open(context, position, item);
                    return;
                }
            }
        }

        // Reached by every other template, and by template 111 when no deeplink resolves but a
        // download URL is present.
        ReportManager.getSingleton().reportItemClick(item, position);

        handleDownloadAction(context, item);
    }


    /**
     * Handles a tap on a download ad's body. Installed apps open and status 8 installs at once;
     * every other state asks for confirmation in a dialog whose OK button runs
     * handleDownloadAction.
     */
    public static void clickDownloadCell(final Context context, final AdItem item) {
        if (item.isInstalled()) {
            // 打开
            Utils.startActivity(context, item.getPackageName());
        } else if (item.getDownloadStatus() == 8) {
            // 安装
            BLPackageManager.install(context, item.getDownloadPath());
        } else {
            // Status -1 or 16 without a download URL has nothing to start, so no dialog is shown.
            if ((item.getDownloadStatus() == -1 || item.getDownloadStatus() == 16) && TextUtils.isEmpty(item.getDownloadUrl())) {
                return;
            }

            // When FeedConfig disables pausing, taps on status 4, 1, 2 or 100 show nothing, so no
            // pause or resume can be triggered from here.
            if (!FeedConfig.isPauseEnable() && (item.getDownloadStatus() == 4 || item.getDownloadStatus() == 1
                    || item.getDownloadStatus() == 2 || item.getDownloadStatus() == 100)) {
                return;
            }
            // 下载/开始/继续
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.araapp_feed_download_dlg_title);
            String msg = context.getString(getDownloadMessageRes(item.getDownloadStatus()));

            // For status -1 or 16, the item's own download text replaces the resource message. An
            // empty text keeps the resource message.
            if ((item.getDownloadStatus() == -1
                    || item.getDownloadStatus() == 16)
                    && !TextUtils.isEmpty(item.getDownloadText())) {
                msg = item.getDownloadText();
            }

            builder.setMessage(msg);
            builder.setPositiveButton(context.getString(R.string.araapp_framework_ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The action is decided again from the item's status at the moment OK is
                    // pressed, not from the status used to pick the message.
                    handleDownloadAction(context, item);
                }
            });
            builder.setNegativeButton(context.getString(R.string.araapp_framework_cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        }
    }

    /**
     * Returns true when less than FAST_CLICK_DELAY_TIME ms have passed since the previous call.
     * The timestamp is stored even on a rejected call, so the window restarts. Calls at t, t+600
     * and t+1300 give false, true, true, since 600 < 1000 and 1300 - 600 = 700 < 1000.
     */
    public static boolean isFastClick() {
        boolean isFastClick = false;
        long time = System.currentTimeMillis();
        if (time - lastClickTime < FAST_CLICK_DELAY_TIME) {
            isFastClick = true;
        }
        lastClickTime = time;
        return isFastClick;
    }

    /**
     * Opens a feed item. It rejects null items and fast repeats, reports the click with a new
     * random sid, and diverts download ads (action type 202, not the special template) to
     * clickDownloadCell. It then records history and chooses a detail fragment by item type;
     * unmatched types fall back to a web page for the item's URL. Extras are read by position, and
     * their expected types differ per item type.
     */
    public static void open(Context context, int position, FeedItem item, Object... extras) {
        if (item == null) {
            BLLog.e("invalid item");
            return;
        }

        if (isFastClick()) {
            BLLog.e("fast click");
            return;
        }

        // The same sid goes into the click report and into the bundle or intent of whichever
        // screen opens, so the two can be matched.
        String sid = UUID.randomUUID().toString();

        ReportManager.getSingleton().reportItemClick(sid, item, position);

        if (item instanceof AdItem) {
            AdItem ad = (AdItem) item;

            // 下载广告直接走下载
            if (ad.getActionType() == 202 && !isSpecialTemplate(item)) {
                // Position 1004 marks the download button as the click origin; every other
                // position counts as the formal body click.
                ad.setClickPos(position == 1004 ? "downloadbtn" : "formal");
                clickDownloadCell(context, ad);
                return;
            }
        }

        // 插入历史记录
        if (FeedConfig.isHistoryEnable()) {
            // History is written only for ExtFeedItem objects whose type is not 4, 3 or 10 and
            // that are not already history entries, so opening from history adds no duplicate. The
            // insert runs asynchronously.
            if (item.getType() != 4 && item.getType() != 3
                    && item.getType() != 10 && item instanceof ExtFeedItem) {
                if (!((ExtFeedItem) item).isHistoryItem()) {
                    DatabaseHelper.asyncInsertHistory(item);
                }
            }
        }
        // Items that are not ExtFeedItem use "default". The "lockscreen" scene makes the fragment
        // go into the current context instead of a new activity.
        String scene = "default";
        if (item instanceof ExtFeedItem) {
            scene = ((ExtFeedItem) item).mScene;
        }
        
        // Type 3 and the special ad template go to the small-video screen. Their extras are an
        // Integer position, an Integer page number, and an object stored in BLShareObject whose
        // returned key is passed as "extra".
        if (item.getType() == 3 || isSpecialTemplate(item)) {
            Bundle bundle = new Bundle();
            bundle.putInt("place", position);
            bundle.putString("sid", sid);
            int[] anim = new int[] { R.animator.araapp_framework_fragment_slide_bottom_enter_no_alpha, R.animator.araapp_framework_fragment_no_anim
                    , R.animator.araapp_framework_fragment_no_anim, R.animator.araapp_framework_fragment_slide_bottom_exit_no_alpha };
            if (extras != null) {
                if (extras.length >= 1) {
                    bundle.putInt("pos", (Integer) extras[0]);
                }
                if (extras.length >= 2) {
                    bundle.putInt("pageno", (Integer) extras[1]);
                }
            }
            if (extras != null && extras.length >= 3) {
                bundle.putString("extra", BLShareObject.put(extras[2]));
            }
            // Outside a DetailActivity and outside the lockscreen scene, a new detail activity is
            // started. Otherwise the context is cast to IFragmentInterface, so a lockscreen
            // context must implement it.
            if (!(context instanceof DetailActivity) && !"lockscreen".equals(scene)) {
                startDetailActivity(context, SmallVideoDetailFragment.class.getName(), bundle);
            } else {
                ((IFragmentInterface) context).addFragment(SmallVideoDetailFragment.class.getName(), bundle, anim);
            }
        } else if (item.getType() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("place", position);
            bundle.putString("sid", sid);
            bundle.putString("item", item.toString());
            if (extras != null && extras.length >= 1) {
                // For type 1 the first extra must be a Long, unlike the Integer used for type 3,
                // or this cast throws. The second extra is the shared object.
                bundle.putLong("pos", (Long) extras[0]);
            }
            if (extras != null && extras.length >= 2) {
                bundle.putString("extra", BLShareObject.put(extras[1]));
            }
            if (!(context instanceof DetailActivity) && !"lockscreen".equals(scene)) {
                startDetailActivity(context, VideoDetailFragment.class.getName(), bundle);
            } else {
                ((IFragmentInterface) context).addFragment(VideoDetailFragment.class.getName(), bundle);
            }
        } else if (item.getType() == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("place", position);
            bundle.putString("sid", sid);
            bundle.putString("item", item.toString());
            int[] anim = new int[] { R.animator.araapp_framework_fragment_slide_bottom_enter_no_alpha, R.animator.araapp_framework_fragment_no_anim
                    , R.animator.araapp_framework_fragment_no_anim, R.animator.araapp_framework_fragment_slide_bottom_exit_no_alpha };
            // The gallery screen checks for IFragmentInterface directly, so any fragment host, not
            // only a DetailActivity, adds it in place with the slide-from-bottom animation.
            if (context instanceof IFragmentInterface) {
                ((IFragmentInterface) context).addFragment(GalleryDetailFragment.class.getName(), bundle, anim);
            } else {
                startDetailActivity(context, GalleryDetailFragment.class.getName(), bundle);
            }
        } else if (item.getType() == 0) {
            // A deeplink that resolves to an intent wins. Otherwise the article fragment
            // configured in FeedConfig is used, or ArticleDetailFragment when none is configured.
            String deeplinkUrl = item.getDeeplinkUrl();
            Intent intent = null;
            if (!TextUtils.isEmpty(deeplinkUrl)) {
                intent = Utils.getHandleIntent(context, deeplinkUrl);
            }

            if (intent != null) {
                intent.putExtra("sid", sid);
                BLUtils.safeStartActivity(context, intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("place", position);
                bundle.putString("sid", sid);
                bundle.putString("item", item.toString());
                String detailClass = FeedConfig.getArticleDetailFragment();
                if (TextUtils.isEmpty(detailClass)) {
                    detailClass = ArticleDetailFragment.class.getName();
                }
                if (context instanceof DetailActivity || "lockscreen".equals(scene)) {
                    ((IFragmentInterface) context).addFragment(detailClass, bundle, true);
                } else {
                    startDetailActivity(context, detailClass, bundle);
                }
            }
        } else if (item.getType() == 4) {
            // Type 4 also prefers a resolvable deeplink. Without one, an AdVideoItem gets the ad
            // video screen and an AdItem the ad detail screen; a type 4 item of neither class gets
            // no screen after the click report.
            String deeplinkUrl = item.getDeeplinkUrl();
            Intent intent = null;
            if (!TextUtils.isEmpty(deeplinkUrl)) {
                intent = Utils.getHandleIntent(context, deeplinkUrl);
            }

            if (intent != null) {
                intent.putExtra("sid", sid);
                BLUtils.safeStartActivity(context, intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("place", position);
                bundle.putString("sid", sid);
                bundle.putString("item", item.toString());

                if (item instanceof AdVideoItem) {
                    if (context instanceof DetailActivity || "lockscreen".equals(scene)) {
                        ((IFragmentInterface) context).addFragment(AdVideoDetailFragment.class.getName(), bundle, true);
                    } else {
                        startDetailActivity(context, AdVideoDetailFragment.class.getName(), bundle);
                    }
                } else {
                    if (item instanceof AdItem) {
                        if (context instanceof DetailActivity || "lockscreen".equals(scene)) {
                            ((IFragmentInterface) context).addFragment(AdDetailFragment.class.getName(), bundle, true);
                        } else {
                            startDetailActivity(context, AdDetailFragment.class.getName(), bundle);
                        }
                    }
                }
            }
        } else if (item.getType() == 5) {
            Bundle bundle = new Bundle();
            bundle.putInt("place", position);
            bundle.putString("sid", sid);
            bundle.putString("item", item.toString());
            if (context instanceof DetailActivity || "lockscreen".equals(scene)) {
                ((IFragmentInterface) context).addFragment(WenDaDetailFragment.class.getName(), bundle, true);
            } else {
                startDetailActivity(context, WenDaDetailFragment.class.getName(), bundle);
            }
        } else if (item.getType() == 9) {
            Bundle bundle = new Bundle();
            bundle.putInt("place", position);
            bundle.putString("sid", sid);
            bundle.putString("item", item.toString());
            if (context instanceof DetailActivity || "lockscreen".equals(scene)) {
                ((IFragmentInterface) context).addFragment(H5VideoDetailFragment.class.getName(), bundle, true);
            } else {
                startDetailActivity(context, H5VideoDetailFragment.class.getName(), bundle);
            }
        } else if (item.getType() == 49) {
            // Type 49 opens in WebDetailFragment and passes the item's URL as "url" instead of the
            // serialized item.
            Bundle bundle = new Bundle();
            bundle.putInt("place", position);
            bundle.putString("sid", sid);
            bundle.putString("url", item.getURL());

            if (!(context instanceof DetailActivity) && !"lockscreen".equals(scene)) {
                startDetailActivity(context, WebDetailFragment.class.getName(), bundle);
            } else {
                ((IFragmentInterface) context).addFragment(WebDetailFragment.class.getName(), bundle, true);
            }
        } else {
            // Any other type is logged and then handled exactly like type 49, showing the item's
            // URL as a web page.
            BLLog.e("Current version not support:" + item);
            Bundle bundle = new Bundle();
            bundle.putInt("place", position);
            bundle.putString("sid", sid);
            bundle.putString("url", item.getURL());

            if (!(context instanceof DetailActivity) && !"lockscreen".equals(scene)) {
                startDetailActivity(context, WebDetailFragment.class.getName(), bundle);
            } else {
                ((IFragmentInterface) context).addFragment(WebDetailFragment.class.getName(), bundle, true);
            }
        }
    }

    /**
     * Shows a list of picture URLs starting at index pos. A null list, or an index outside 0 to
     * size-1, is logged and ignored, so an empty list always returns here.
     */
    public static void openBrowserPictures(Context context, ArrayList<String> urls, int pos) {
        if (urls == null) {
            BLLog.e("urls is null");
            return;
        }
        if (pos < 0 || pos >= urls.size()) {
            BLLog.e("pos is invalid:" + pos);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("urls", urls);
        bundle.putInt("pos", pos);
        // Fade in and out, unlike the slide from the bottom used for the gallery and small-video
        // screens.
        int[] anim = new int[] { R.animator.araapp_framework_fragment_enter_alpha, R.animator.araapp_framework_fragment_no_anim
                , R.animator.araapp_framework_fragment_no_anim, R.animator.araapp_framework_fragment_exit_alpha };
        if (context instanceof IFragmentInterface) {
            ((IFragmentInterface) context).addFragment(BrowserPictureFragment.class.getName(), bundle, anim);
        } else {
            startDetailActivity(context, BrowserPictureFragment.class.getName(), bundle);
        }
    }

    /**
     * Opens a comment's detail screen. Both items must be non-null, and the call shares the
     * fast-click window with open. Both objects are passed in their toString form.
     */
    public static void openComment(Context context, int position, FeedItem item, CommentItem commentItem) {
        if (item == null || commentItem == null) {
            BLLog.e("invalid item");
            return;
        }
        if (isFastClick()) {
            BLLog.e("fast click");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("item", item.toString());
        bundle.putString("commentItem", commentItem.toString());
        if (context instanceof IFragmentInterface) {
            ((IFragmentInterface) context).addFragment(CommentDetailFragment.class.getName(), bundle, true);
        } else {
            startDetailActivity(context, CommentDetailFragment.class.getName(), bundle);
        }
    }

    /**
     * Opens an http or https URL in DeeplinkDetailActivity, always as a new activity, with the
     * fragment named in the bundle. Any other scheme, or an empty or null URL, is ignored. Unlike
     * startDetailActivity, there is no fallback if the start fails.
     */
    public static void openDeeplinkUrl(Context context, String url, String sid, String scene, String extra) {
        if (url == null || url.length() == 0 || !url.startsWith("http")) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("sid", sid);
        bundle.putString("scene", scene);
        bundle.putString("item", extra);
        bundle.putString("fragment", DeeplinkDetailFragment.class.getName());
        Intent intent = new Intent();
        intent.setClassName(context, DeeplinkDetailActivity.class.getName());
        intent.putExtras(bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * http and https URLs open in WebDetailFragment, with "screen" set to 1 for full screen. Any
     * other scheme goes to whatever intent Utils.getHandleIntent resolves, and is ignored when
     * none resolves.
     */
    public static void openUrl(Context context, String url, boolean isFullScreen) {
        if (url == null || url.length() == 0) {
            BLUtils.show(context, "Invalid URL");
            return;
        }

        if (url.startsWith("http")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            if (isFullScreen) {
                bundle.putInt("screen", 1);
            }
            if (context instanceof IFragmentInterface) {
                ((IFragmentInterface) context).addFragment(WebDetailFragment.class.getName(), bundle);
            } else {
                startDetailActivity(context, WebDetailFragment.class.getName(), bundle);
            }
        } else {
            Intent intent = Utils.getHandleIntent(context, url);
            if (intent != null) {
                BLUtils.safeStartActivity(context, intent);
            }
        }
    }

    /**
     * Writes the fragment class name into the caller's own bundle, then starts the detail activity
     * named in FeedConfig, or DetailActivity when none is set. If that start throws any exception,
     * such as ActivityNotFoundException for an undeclared class, it retries once with
     * DetailActivity. An exception from the retry propagates.
     */
    public static void startDetailActivity(Context context, String className, Bundle bundle) {
        bundle.putString("fragment", className);
        try {
            Intent it = new Intent();
            String detailActivity = FeedConfig.getDetailActivity();
            it.setClassName(context, TextUtils.isEmpty(detailActivity) ? DetailActivity.class.getName() : detailActivity);
            it.putExtras(bundle);
            if (!(context instanceof Activity)) {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(it);
        } catch (Exception e) {
            BLLog.e(e);
            Intent it = new Intent();
            it.setClassName(context, DetailActivity.class.getName());
            it.putExtras(bundle);
            if (!(context instanceof Activity)) {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(it);
        }
    }
}
