/*
 * Shows and updates download-progress notifications, each keyed by an integer id. showNotification
 * builds a notification with a custom layout and stores it in map. updateProgress looks up the
 * same object by id to set its bar, and cancel removes it from both the manager and the map, so
 * updates only take effect between a show and a cancel.
 */
package com.zendera.rili.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.zendera.rili.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知栏工具类
 *
 */
public class NotificationUtil {
    private Context mContext;

    private NotificationManager manager;
    private Map<Integer, Notification> map = null;

    public NotificationUtil(Context context) {
        mContext = context;
        manager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        map = new HashMap<Integer, Notification>();
    }

    @SuppressWarnings("deprecation")
    public void showNotification(int id, String filename, String url) {
        // A repeated call with an id that is already shown does nothing, so the title and url from
        // the first call stay.
        if (!map.containsKey(id)) {
            Notification notification = new Notification();
            notification.tickerText = "开始下载文件";
            notification.when = System.currentTimeMillis();
            notification.icon = R.mipmap.zendera_logo;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.contentView = new RemoteViews(mContext.getPackageName(), R.layout.layout_notification_progress);
            notification.contentView.setTextViewText(R.id.notify_title, filename);
            notification.contentView.setTextViewText(R.id.notify_content, url);
            manager.notify(id, notification);
            map.put(id, notification);
        }
    }

    public void cancel(int id) {
        manager.cancel(id);
        map.remove(id);
    }

    public void updateProgress(int id, int process) {
        Notification notification = map.get(id);
        if (notification != null) {
            // The bar's maximum is fixed at 100, so process is a percentage; an id that is not in
            // the map is ignored.
            notification.contentView.setProgressBar(R.id.pBar, 100, process, false);
            manager.notify(id, notification);
        }
    }

}
