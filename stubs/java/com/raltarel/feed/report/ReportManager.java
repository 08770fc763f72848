// Stand-in for the feed SDK (not served): sends feed events to the host's analytics (MsgApplication's IData).
package com.raltarel.feed.report;

import android.app.Activity;

import com.raltarel.core.analytics.IData;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.model.FeedItem;

import java.util.HashMap;

public class ReportManager {

    private static final ReportManager sInstance = new ReportManager();

    public static ReportManager getSingleton() {
        return sInstance;
    }

    public void reportItemClick(FeedItem item, int position) {
        report("feed_item_click", "id", item.getID(), "pos", position);
    }

    public void reportItemClick(String sid, FeedItem item, int position) {
        report("feed_item_click", "id", item.getID(), "pos", position, "sid", sid);
    }

    public void reportItemShow(FeedItem item, int position) {
        report("feed_item_show", "id", item.getID(), "pos", position);
    }

    public void reportItemAttachClick(FeedItem item, int position) {
        report("feed_item_attach_click", "id", item.getID(), "pos", position);
    }

    public void reportActivityCreate(Activity activity, String scene) {
        report("feed_page_create", "page", activity.getClass().getSimpleName(), "scene", scene);
    }

    public void reportActivityResume(Activity activity, String scene) {
        report("feed_page_resume", "page", activity.getClass().getSimpleName(), "scene", scene);
    }

    public void reportActivityPause(Activity activity, String scene, long duration) {
        report("feed_page_pause", "page", activity.getClass().getSimpleName(), "scene", scene, "duration", duration);
    }

    public void reportActivityDestory(Activity activity, String scene, long duration) {
        report("feed_page_destroy", "page", activity.getClass().getSimpleName(), "scene", scene, "duration", duration);
    }

    /** keyValues: key, value, key, value... */
    private void report(String event, Object... keyValues) {
        IData data = MsgApplication.getInstance().getDataAnalytics();
        if (data == null) {
            return;
        }
        HashMap<String, String> args = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            args.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        data.onEvent(event, args);
    }
}
