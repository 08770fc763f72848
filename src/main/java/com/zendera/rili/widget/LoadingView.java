/*
 * Wraps layout_loading, inflated into this LinearLayout, as a loading indicator that is shown and
 * hidden by toggling the whole view's visibility.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendera.rili.R;

public class LoadingView extends LinearLayout {

    private Context mContext;
    private RelativeLayout mLL_loading;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_loading, this, true);
        initView();
    }

    public void initView() {
        // Both startLoading and stopLoading act only if this lookup found the ll_loading child;
        // otherwise they do nothing.
        mLL_loading = (RelativeLayout) findViewById(R.id.ll_loading);
    }

    public void stopLoading() {
        if (null != mLL_loading) {
            // GONE rather than INVISIBLE, so the view also gives up its space in the parent
            // layout.
            setVisibility(View.GONE);
        }
    }

    public void startLoading() {
        if (null != mLL_loading) {
            setVisibility(View.VISIBLE);
        }
    }
}
