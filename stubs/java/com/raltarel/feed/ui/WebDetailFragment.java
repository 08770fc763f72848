// Stand-in for the feed SDK (not served): a detail page: top bar with the entry's title over a WebView of its page.
package com.raltarel.feed.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.ui.Fragment;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.model.ExtFeedItem;

import java.util.ArrayList;

/**
 * Arguments: "url", else "item" (an entry's JSON; its url), else "urls" and "pos" (a picture).
 */
public class WebDetailFragment extends Fragment {

    protected ExtFeedItem mItem;
    protected WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String item = getArguments() == null ? null : getArguments().getString("item");
        if (item != null) {
            mItem = new ExtFeedItem(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setClickable(true);
        root.addView(getActionTopBarView());
        if (mItem != null) {
            getActionTopBarView().setTitle(mItem.getTitle());
        }
        mWebView = new WebView(mContext);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        for (Class<?> api : FeedApp.getSingleton().getJsApiManager().getApis()) {
            try {
                mWebView.addJavascriptInterface(api.newInstance(), api.getSimpleName());
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
        root.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        String url = getUrl();
        if (url != null) {
            mWebView.loadUrl(url);
        }
        return root;
    }

    private String getUrl() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (args.getString("url") != null) {
            return args.getString("url");
        }
        if (mItem != null) {
            return mItem.getURL();
        }
        ArrayList<String> urls = args.getStringArrayList("urls");
        int pos = args.getInt("pos");
        return urls != null && pos >= 0 && pos < urls.size() ? urls.get(pos) : null;
    }

    @Override
    public void onDestroyView() {
        mWebView.destroy();
        super.onDestroyView();
    }
}
