/*
 * Queues file downloads through the system DownloadManager into the app's external Downloads
 * directory. When a finished download looks like an APK, it opens the package installer for it.
 * downloadBySystem records each queued id and its target file in static collections and registers
 * one shared broadcast receiver on first use. That receiver checks the finished task's status and
 * type, installs when it qualifies, and drops the id from the pending list. installApk builds the
 * file Uri differently by API level and uses a FileProvider from API 24 on.
 */
package com.zennora.webreader;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.zennora.webreader.utils.WebReadLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 下载管理器
 */
public class WebDownloadManager {
    /**
     * Ids of queued downloads. An id is added on enqueue and removed when its completion broadcast
     * arrives.
     */
    private static List<Long> taskId =  new ArrayList<>();
    private static boolean isRegisterReceiver = false;
    private static DownloadReceiver receiver;
    /**
     * Maps each download id to its destination File. It is read when deciding whether a download
     * is an APK and when building the FileProvider Uri.
     */
    private static HashMap<Long,File> taskFile = new HashMap<>();

    public static boolean downloadBySystem(Context context, String url, String contentDisposition, String mimetype) {
        boolean flag = false;
        //创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();// 设置可以被扫描到
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //下载过程和下载完成后通知栏有通知消息
        request.setAllowedOverMetered(true);    //设置是否允许计费网络下载
        request.setVisibleInDownloadsUi(true);  //设置是否在下载管理界面显示
        request.setAllowedOverRoaming(true); // 漫游网络是否可以下载
        // Restricted to Wi-Fi, so on mobile data the task stays queued until Wi-Fi is available,
        // despite the metered and roaming allowances above.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);   //设置可执行下载的网络类型，默认是任何网络都可以下载,NETWORK_WIFI是wifi环境

        //设置文件存放路径
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        WebReadLogUtils.e("fileName:{}", fileName);

        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        request.setDestinationUri(Uri.fromFile(file));

        //将下载请求加入下载队列
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        //加入下载队列后会给该任务返回一个long型的id，
        //通过该id可以取消任务，重启任务、获取下载的文件等等
        long downloadId = downloadManager.enqueue(request);

        WebReadLogUtils.e("downloadId:{}", "" + downloadId);
        // The receiver is registered only after a successful enqueue, so completion broadcasts are
        // heard only once at least one download has been queued.
        if (downloadId != -1) {
            taskId.add(downloadId);
            taskFile.put(downloadId,file);
            registerDownLoadReceiver(context);
            flag = true;
        }
        return flag;
    }



    /**
     * A static flag makes repeated downloads share one receiver. The flag is cleared only by
     * unregisterDownLoadReceiver.
     */
    public static void registerDownLoadReceiver(Context context) {
        if (!isRegisterReceiver) {
            receiver = new DownloadReceiver();
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED); //通知栏点击事件
            context.registerReceiver(receiver, intentFilter);
            isRegisterReceiver = true;
        }
    }


    public static class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                WebReadLogUtils.d("download task complete");
                // 接收Intent对象里面包含的下载任务的ID
               long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // The completion broadcast also fires for failed downloads, so status and type are
                // checked before installing.
                if (isSuccessfulApkDownload(context, myDwonloadID)) {
                    WebDownloadManager.installApk(context, myDwonloadID);
                }

                if (taskId != null && taskId.size() > 0) {
                    try {
                        // Removes the id by value; an id that is not in the list leaves the list
                        // unchanged.
                        taskId.remove(Long.valueOf(myDwonloadID));
                        WebReadLogUtils.d("remove download task sucess");
                    } catch (Exception e) {
                        WebReadLogUtils.d("remove download task exception");
                    }
                }

            } else if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                //查看下载任务
                Intent mIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
                WebReadLogUtils.d("download task center");
            }
        }
    }

    /**
     * Treats a download as an APK if either the reported media type matches or the recorded file
     * name ends in .apk. For example, a server type of octet-stream with the name "app.APK" still
     * qualifies after Locale.US lowercasing. A missing row or any status other than successful
     * gives false, and the finally block closes the cursor.
     */
    private static boolean isSuccessfulApkDownload(Context context, long downloadId) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cur = dm.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cur == null) {
            return false;
        }
        try {
            if (!cur.moveToFirst()
                    || cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) {
                return false;
            }
            String mediaType = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            File file = taskFile.get(downloadId);
            return "application/vnd.android.package-archive".equals(mediaType)
                    || (file != null && file.getName().toLowerCase(Locale.US).endsWith(".apk"));
        } finally {
            cur.close();
        }
    }

    /**
     * 解除下载广播
     */
    public static void unregisterDownLoadReceiver(Context context) {
        // The flag is cleared even when receiver is null, so the next download registers a new
        // receiver.
        if (isRegisterReceiver) {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
            isRegisterReceiver = false;
        }
    }


    /**
     * 安装下载完成的apk，按系统版本获取文件Uri
     */
    public static void installApk(Context context, long downloadApkId) {
        try {

            WebReadLogUtils.d("os version :"+Build.VERSION.SDK_INT );
            Uri downloadFileUri = null;
            // Below API 22 the Uri comes straight from DownloadManager. API 22 and 23 build a file
            // Uri from the row's local path; if that row is missing, the null File makes
            // Uri.fromFile throw, and the outer catch logs it. From API 24 on, file Uris cannot be
            // passed to another app, so a content Uri is built instead.
            if (Build.VERSION.SDK_INT < 22 ) {        //android 5.0及以下
                DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                downloadFileUri = dManager.getUriForDownloadedFile(downloadApkId);
                WebReadLogUtils.d("download task uri:"+downloadFileUri.toString());
            }  else if(Build.VERSION.SDK_INT < 24){
                downloadFileUri =  Uri.fromFile(queryDownloadedApk(context,downloadApkId));
            }else {
                //如果在Android7.0以上,使用FileProvider获取Uri
                File  file = taskFile.get(downloadApkId);
                String authority = "";
                PackageManager pkManager = context.getPackageManager();
                if (pkManager != null) {
                    authority = context.getPackageName();
                }
                WebReadLogUtils.d("package name :"+authority );
                WebReadLogUtils.d("download file name :"+file.getAbsolutePath() );
                WebReadLogUtils.d("download file exists:"+file.exists()  );
                // The authority is the package name plus ".fileProvider" and must match a declared
                // FileProvider. Otherwise getUriForFile throws and the catch below only logs it.
                downloadFileUri = FileProvider.getUriForFile(context, authority + ".fileProvider", file);
                WebReadLogUtils.d("uri :"+downloadFileUri.toString()  );
            }

            Intent installIntent = new Intent();
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setAction(Intent.ACTION_VIEW);

            WebReadLogUtils.d("当前安装的文件路径"+downloadFileUri.getPath());
            // Both branches set the same data and type. They differ only in the read grant, which
            // lets the installer open a content Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //安卓7.0以上部分机型的安装，【必须要添加】
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installIntent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            } else {
                installIntent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            }
            WebReadLogUtils.d("install start");
            context.startActivity(installIntent);

        } catch (Exception e) {
            // Any failure, from a missing file to no activity able to handle the intent, is only
            // logged, and the downloaded file stays where it is, uninstalled.
            WebReadLogUtils.d("install apk exception:" + e.getMessage());
        }
    }

    /**
     * 获取下载apk的file信息
     */
    public static File queryDownloadedApk(Context context, long downloadApkId) {
        // The query asks only for successful rows, so an unfinished or failed id, or -1, gives
        // null. The path is parsed from the COLUMN_LOCAL_URI string.
        File targetApkFile = null;
        DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        if (downloadApkId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadApkId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloader.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }
        return targetApkFile;
    }
}
