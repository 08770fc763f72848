// Stand-in for the feed SDK (not served): a feed page: top bar, channel tabs and the list of the selected channel, fetched from FeedConfig.getFeedUrl().
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.ui.ActionTopBarView;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.ui.cells.ICell;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * A channel is fetched from feed_url?channel=ID (no parameter for the default channel), answering
 * {"channels":[{"id","title"}...],"items":[item JSON...]}. Each item becomes an entry through the
 * registered content handlers and is shown in the cell they pick; a tap opens it (OpenHelper).
 * A channel once loaded is shown again from memory, except the first channel after
 * enableFirstPageForceRefresh.
 */
public class FeedView extends LinearLayout {

    /** The place reported for a tap on a list entry. */
    private static final int PLACE_LIST = 1000;

    private final ActionTopBarView mActionBar;
    private final ChannelView mChannelView;
    private final ListView mListView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<ChannelItem> mChannels = new ArrayList<>();
    private final HashMap<String, List<ExtFeedItem>> mLoaded = new HashMap<>();
    private List<ExtFeedItem> mItems = new ArrayList<>();
    private ChannelItem mChannel;
    private String mScene = "default";
    private boolean mForceRefreshFirst;
    private boolean mDestroyed;
    private int mLoadSeq;

    public FeedView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        mActionBar = new ActionTopBarView(context);
        mActionBar.setBackButtonVisibility(GONE);
        addView(mActionBar);
        mChannelView = new ChannelView(context, this);
        addView(mChannelView);
        mListView = new ListView(context);
        mListView.setDivider(null);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> OpenHelper.open(getContext(), PLACE_LIST, mItems.get(position)));
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** args: "scene" (where the feed is shown, given to each entry). */
    public void onCreate(Bundle args) {
        if (args != null) {
            mScene = args.getString("scene", mScene);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mDestroyed = true;
    }

    /** Nothing inside the view takes Back. */
    public boolean onBackPressed() {
        return false;
    }

    public void enableFirstPageForceRefresh() {
        mForceRefreshFirst = true;
    }

    /** Immersive: the top bar reaches under the status bar. */
    public void setImmersiveMode(boolean immersive) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int top = immersive && id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        mActionBar.setPadding(0, top, 0, 0);
    }

    public ChannelView getChannelView() {
        return mChannelView;
    }

    public View getActionBar() {
        return mActionBar;
    }

    /** The first channel, or the default channel while none are known. */
    public void selectChannel() {
        selectChannel(mChannels.isEmpty() ? new ChannelItem() : mChannels.get(0));
    }

    public void selectChannel(ChannelItem channel) {
        mChannel = channel;
        mChannelView.select(channel.getID());
        mActionBar.setTitle(channel.getTitle());
        List<ExtFeedItem> loaded = mLoaded.get(String.valueOf(channel.getID()));
        boolean first = mChannels.isEmpty() || Objects.equals(mChannels.get(0).getID(), channel.getID());
        if (loaded != null && !(mForceRefreshFirst && first)) {
            show(loaded);
        } else {
            load(channel);
        }
    }

    public void refreshCurrentChannel() {
        if (mChannel != null) {
            load(mChannel);
        }
    }

    /** False when no known channel has that id. */
    public boolean toChannel(String channelId) {
        for (ChannelItem channel : mChannels) {
            if (channel.getID() != null && channel.getID().equals(channelId)) {
                selectChannel(channel);
                return true;
            }
        }
        return false;
    }

    private void load(final ChannelItem channel) {
        String base = FeedConfig.getFeedUrl();
        final String url = channel.getID() == null ? base
                : base + (base.contains("?") ? "&" : "?") + "channel=" + Uri.encode(channel.getID());
        final int seq = ++mLoadSeq;
        new Thread(() -> {
            final String body = BLHttp.get(url);
            mHandler.post(() -> {
                if (seq == mLoadSeq && !mDestroyed) {
                    onLoaded(channel, body);
                }
            });
        }).start();
    }

    private void onLoaded(ChannelItem channel, String body) {
        if (body == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            JSONArray channels = json.optJSONArray("channels");
            if (mChannels.isEmpty() && channels != null) {
                for (int i = 0; i < channels.length(); i++) {
                    mChannels.add(new ChannelItem(channels.getJSONObject(i)));
                }
                mChannelView.setChannels(mChannels);
                mChannelView.select(channel.getID());
                for (ChannelItem known : mChannels) {
                    if (Objects.equals(known.getID(), channel.getID())) {
                        mActionBar.setTitle(known.getTitle());
                    }
                }
            }
            JSONArray array = json.optJSONArray("items");
            List<ExtFeedItem> items = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                ExtFeedItem item = FeedApp.getSingleton().getContentManager().createItem(array.getJSONObject(i));
                if (item != null) {
                    item.mScene = mScene;
                    items.add(item);
                }
            }
            mLoaded.put(String.valueOf(channel.getID()), items);
            show(items);
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    private void show(List<ExtFeedItem> items) {
        mItems = items;
        mAdapter.notifyDataSetChanged();
    }

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** A recycled cell is reused only for an entry of the same template. */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ExtFeedItem item = mItems.get(position);
            View cell = convertView;
            if (cell == null || !Integer.valueOf(item.getTemplate()).equals(cell.getTag())) {
                cell = FeedApp.getSingleton().getContentManager().createCell(getContext(), item);
                if (cell == null) {
                    cell = new View(getContext());
                }
                cell.setTag(item.getTemplate());
            }
            if (cell instanceof ICell) {
                ((ICell) cell).updateItem(item);
            }
            return cell;
        }
    };
}
