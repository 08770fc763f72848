/*
 * Shows a saved time-picture entry full screen in a TimeCalendarLayoutView and closes it with a
 * slide-out exit animation. The entry is read from shared preferences in initView and passed to
 * the view only when present. Three paths close the screen: the back key, the view's close
 * listener, and a TimeCloseEvent from EventBus, which finishes after 200 ms. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, so events reach it only
 * between those calls.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.TimePhotoEntity;
import com.zendera.rili.event.TimeCloseEvent;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.TimeCalendarLayoutView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimePictureActivity extends BaseActivity {


    @FindViewById(R.id.time_picture_layout)
    private TimeCalendarLayoutView mTimeCalendarLayoutView;
    /**
     * Created with the activity on the main thread, so the runnables it posts run on that thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public int bindLayout() {
        return R.layout.activity_time_picture;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    public static void startActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, TimePictureActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        // swipe from the bottom edge, over the full screen height
        mSwipeBackLayout.setEdgeTrackingEnabled(8);

        mSwipeBackLayout.setEdgeSize(Tools.getScreenHeight(this));
        mTimeCalendarLayoutView.hideScrollTip();
        mTimeCalendarLayoutView.setCloseListener(mCloseListener);
        // With no saved entry, setData is skipped and the view keeps its default content.
        TimePhotoEntity mPhotoEntity = SharePreferenceUtils.getInstance().getTimePictureInfo();
        if (mPhotoEntity != null) {
            mTimeCalendarLayoutView.setData(mPhotoEntity);
        }

        GlobalConfigManager.getInstance().ShareOpen();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // overridePendingTransition follows finish so that leaving uses anim_scroll_out with no
        // enter animation. Other keys go straight to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.anim_scroll_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭
     */
    private View.OnClickListener mCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
            overridePendingTransition(0, R.anim.anim_scroll_out);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimeCloseEvent event) {
        // The event arrives on the main thread, and the close runs 200 ms later through the
        // handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, R.anim.anim_scroll_out);
            }
        }, 200);
    }
}
