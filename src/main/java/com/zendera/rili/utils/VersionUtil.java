/*
 * Fetches the backend's update info, stores it in preferences and compares its version code with
 * the installed one. When the stored code is newer, it shows a dialog whose update button either
 * opens the app market or posts a download event. installApk is a separate last step that hands an
 * already downloaded package file to the system installer. Callers share one instance through
 * getVersionObject.
 */
package com.zendera.rili.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.UpdateInfoEntity;
import com.zendera.rili.event.DownLoadApkEvent;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import retrofit2.Call;

/**
 * App updates: asks the backend for the newest version, offers it in a dialog, and installs a
 * downloaded package.
 */
public class VersionUtil {
    /** One object for the app's life; the application drops it when its last screen closes. */
    public static VersionUtil mVersion;

    /**
     * Returns the shared instance, creating it on the first call; later calls get the same object
     * until mVersion is set back to null.
     */
    public static VersionUtil getVersionObject(Context context) {
        if (mVersion == null) {
            mVersion = new VersionUtil();
        }
        return mVersion;
    }

    /** Saves the update info the backend gives and offers it when its version code is newer. */
    public void requestIsNeedUpdate(final Activity activity) {
        ConsultationManager.getUpdateInfo(new Ku6NetWorkCallBack<BaseEntity<UpdateInfoEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<UpdateInfoEntity>> call, BaseEntity<UpdateInfoEntity> result) {
                // A missing body, a nonzero err or missing data ends the callback silently, so
                // nothing is stored and no dialog appears.
                if (result == null || result.getErr() != 0 || result.getData() == null) {
                    return;
                }
                UpdateInfoEntity info = result.getData();
                // The info is saved before the version check, so it is stored even when no update
                // is offered.
                SharePreferenceUtils.getInstance().putUpdateInfo(info);
                try {
                    // vc arrives as a string: "120" against an installed 118 shows the dialog,
                    // while "118" or lower does not. A non-numeric vc throws, and the exception is
                    // only logged.
                    if (Integer.parseInt(info.vc) > Tools.getVersionCode(activity, activity.getPackageName())) {
                        showUpdateDialog(activity, info);
                    }
                } catch (NumberFormatException e) {
                    CustomLog.e("update vc:" + info.vc);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<UpdateInfoEntity>> call, Object result) {
                CustomLog.e("update info fail:" + result);
            }
        });
    }

    /**
     * Offers the new version. Updating opens the app market when the backend says so
     * (upgrade_type not 0), otherwise the package download starts (DownLoadApkEvent).
     */
    public void showUpdateDialog(Activity activity, final UpdateInfoEntity info) {
        // No dialog is built when the info is missing or Tools.isActivityEnd reports the activity
        // as ended.
        if (info == null || Tools.isActivityEnd(activity)) {
            return;
        }
        final Context context = activity;
        // The title falls back to a fixed phrase plus vn when title is null; the negative button
        // has no listener, so it only dismisses.
        new AlertDialog.Builder(activity)
                .setTitle(info.title != null ? info.title : "发现新版本 " + info.vn)
                .setMessage(info.content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (info.upgrade_type != 0) {
                            GoodCommentUtils.startAppMarket(context);
                        } else {
                            EventBus.getDefault().post(new DownLoadApkEvent(info));
                        }
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    public static void installApk(File file) {
        Context context = ZendeRaApplication.getInstance();
        // A null or nonexistent file makes the call do nothing.
        if (file == null || !file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the installer is started from the application context rather
        // than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // This MIME type routes the intent to the system package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
