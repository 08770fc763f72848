// Stand-in for the feed SDK (not served): the SDK's own content: entries of source 0 and the picture cells.
package com.raltarel.feed.ui;

import android.content.Context;
import android.view.View;

import com.raltarel.core.BLLog;
import com.raltarel.feed.manager.ContentManager;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.cells.OneBigPicCell;
import com.raltarel.feed.ui.cells.OneBigPicVideoCell;
import com.raltarel.feed.ui.cells.OnePicCell;
import com.raltarel.feed.ui.cells.ThreePicCell;

import org.json.JSONObject;

/** Templates: 102 three pictures, 103 one wide picture, 104 video; others one small picture (or none). */
public class DefaultContentHandler implements ContentManager.IContentHandler {

    public DefaultContentHandler(Context context) {
    }

    @Override
    public int[] getSupportSources() {
        return new int[] {0};
    }

    @Override
    public int[] getSupportTemplates() {
        return new int[] {101, 102, 103, 104};
    }

    /** Type 4 entries are ads. */
    @Override
    public ExtFeedItem createItem(String json) {
        try {
            return new JSONObject(json).optInt("type") == 4 ? new AdItem(json) : new ExtFeedItem(json);
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }

    @Override
    public View createCell(Context context, int template, int source) {
        if (template == 102) {
            return new ThreePicCell(context);
        }
        if (template == 103) {
            return new OneBigPicCell(context);
        }
        if (template == 104) {
            return new OneBigPicVideoCell(context);
        }
        return new OnePicCell(context);
    }

    @Override
    public View createPage(Context context, FeedItem item) {
        return null;
    }
}
