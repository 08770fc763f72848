/*
 * A tab fragment that hosts a FeedView inside its container and forwards the fragment's lifecycle
 * to it. The view is created and themed in initView, resumed or paused as the fragment is shown,
 * hidden, paused or resumed, and destroyed in onDestroy. The fragment registers with the default
 * EventBus in onCreate and unregisters in onDestroy. In between, a LocateFeedTabEvent switches the
 * feed to a channel or, when that fails, opens the event's link. Tab clicks and page shows are
 * reported as analytics events.
 */
package com.zendera.rili.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.raltarel.feed.ui.componets.FeedView;
import com.raltarel.feed.ui.componets.OpenHelper;
import com.zendera.rili.Manager.ThemeManager;
import com.zendera.rili.R;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.event.LocateFeedTabEvent;
import com.zendera.rili.ui.base.VisibilityFragment;
import com.zendera.rili.utils.EventUploadUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeedFragment extends VisibilityFragment {
    FeedView mView;
    /**
     * Set by onHiddenChanged so that onResume does not resume the feed while the fragment is
     * hidden; it starts true.
     */
    private boolean mIsVisible = true;

    public static FeedFragment newInstance() {
        return new FeedFragment();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_feed;
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        // 在initview中初始化view
        FrameLayout feedContainerFl = (FrameLayout) root.findViewById(R.id.feed_container_fl);
        mView = new FeedView(getContext());
        mView.enableFirstPageForceRefresh();
        Bundle bundle = new Bundle();
        bundle.putString("scene", "icon");
        mView.onCreate(bundle); // 请在各自的生命周期里调用对应的方法
        mView.setImmersiveMode(false);
        mView.selectChannel();
        // The theme's status bar color must be a string Color.parseColor accepts, or this call
        // throws.
        mView.getChannelView().toggleColorMode(Color.parseColor(ThemeManager.mCurrentThemeStatusBar_color),
                0xa0ffffff, Color.WHITE, Color.WHITE);
        mView.getActionBar().setBackgroundColor(Color.parseColor(ThemeManager.mCurrentThemeStatusBar_color));
        feedContainerFl.addView(mView);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void widgetClick(View v) {
    }

    public void refreshnews() {
        if (mView != null) {
            mView.refreshCurrentChannel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 请在各自的生命周期里调用对应的方法
        mIsVisible = !hidden;
        // Showing the fragment resumes the feed, and hiding it pauses the feed.
        if (mIsVisible) {
            if (mView != null) {
                mView.onResume();
            }
        } else {
            if (mView != null) {
                mView.onPause();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // 请在各自的生命周期里调用对应的方法
        if (mView != null) {
            mView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //unregister the event receiver
        EventBus.getDefault().unregister(this);
        // 请在各自的生命周期里调用对应的方法
        if (mView != null) {
            mView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 请在各自的生命周期里调用对应的方法
        if (mView != null && mIsVisible) {
            mView.onResume();
        }
    }

    @Override
    public boolean processBackkey() {
        // Back is consumed only when the feed view handles it; before initView it always returns
        // false.
        return mView != null && mView.onBackPressed();
    }

    @Override
    public void singleClick() {
        EventUploadUtils.uploadAction(getContext(), "event_click_feed_tab");
        Uploader.onEvent("jsrl_main_clickfeedtab");
    }

    @Override
    protected void fragmentHide() {

    }

    @Override
    protected void fragmentShow() {
        Uploader.onEventUnify(getContext(), "jxrl_feed_pageshown");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //register the event receiver
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onJumpFeedTabEvent(LocateFeedTabEvent event) {
        if (mView != null) {
            // 找不到对应频道时直接打开链接
            if (!mView.toChannel(event.notifyEntity.adid)) {
                String baseUrl = String.valueOf(event.notifyEntity.getUrl());
                String url = baseUrl + (baseUrl.contains("?") ? "&" : "?") + "adid" + "=" + event.notifyEntity.novel_adid;
                OpenHelper.openUrl(getContext(), url, false);
            }
        }
    }
}
