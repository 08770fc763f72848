package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;

import com.zendera.rili.entity.AllPeopleLook;

/**
 * 广告网页：与工具网页相同的 WebView，供资讯流里的广告条目和下载工具打开。
 */
public class WebViewADActivity extends WebViewToolActivity {

    public static void startActivity(Context context, String tag, String url) {
        context.startActivity(new Intent(context, WebViewADActivity.class).putExtra(tag, url));
    }

    public static void startActivity(Context context, AllPeopleLook allPeopleLook) {
        context.startActivity(new Intent(context, WebViewADActivity.class).putExtra("consultation_object", allPeopleLook));
    }
}
