// Stand-in for the feed SDK (not served): the registered content handlers turn JSON into items and items into cells.
package com.raltarel.feed.manager;

import android.content.Context;
import android.view.View;

import com.raltarel.core.BLLog;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An item goes to the last-registered handler that lists its source (dType), and no handler means
 * no item; a cell comes from the one that lists its template, else from the first registered.
 */
public class ContentManager {

    public interface IContentHandler {
        int[] getSupportSources();

        int[] getSupportTemplates();

        ExtFeedItem createItem(String json);

        View createCell(Context context, int template, int source);

        View createPage(Context context, FeedItem item);
    }

    private final List<IContentHandler> mHandlers = new ArrayList<>();

    public void register(IContentHandler handler) {
        mHandlers.add(handler);
    }

    /** Null when no handler takes its source or the handler makes no item of it (or throws). */
    public ExtFeedItem createItem(JSONObject json) {
        IContentHandler handler = find(json.optInt("dType"), true);
        try {
            return handler == null ? null : handler.createItem(json.toString());
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }

    /** The handler's cell for the item's template, or the first handler's when it has none. */
    public View createCell(Context context, FeedItem item) {
        IContentHandler handler = find(item.getTemplate(), false);
        View cell = handler == null ? null : handler.createCell(context, item.getTemplate(), item.getDType());
        if (cell == null && !mHandlers.isEmpty() && handler != mHandlers.get(0)) {
            cell = mHandlers.get(0).createCell(context, item.getTemplate(), item.getDType());
        }
        return cell;
    }

    private IContentHandler find(int id, boolean source) {
        for (int i = mHandlers.size() - 1; i >= 0; i--) {
            IContentHandler handler = mHandlers.get(i);
            for (int supported : source ? handler.getSupportSources() : handler.getSupportTemplates()) {
                if (supported == id) {
                    return handler;
                }
            }
        }
        return source || mHandlers.isEmpty() ? null : mHandlers.get(0);
    }
}
