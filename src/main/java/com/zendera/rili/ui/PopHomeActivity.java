/*
 * Shows a full-screen tip that can appear over the lock screen, built from a NotifyEntity passed
 * as the tip extra. initView sets the window flags, starts an endless bobbing animation on the
 * content panel, writes the current date and time, and loads the tip's title, image and arrow
 * style. onTouch lets the user drag the panel vertically. On release, a rise of more than 10
 * pixels closes the popup and opens the tip's URL, a drop of more than 10 closes it, and anything
 * smaller snaps back and restarts the animation. The animator is shared by the drag handling and
 * onDestroy, which cancels it.
 */
package com.zendera.rili.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;

import java.util.Calendar;

public class PopHomeActivity extends BaseActivity implements View.OnTouchListener {
    @FindViewById(R.id.pop_imge_icon)
    private ImageView mIv_icon;
    @FindViewById(R.id.tip_content)
    private TextView mTv_tip;
    @FindViewById(R.id.pop_down_arrow_tv)
    private TextView mTv_down_arrow;
    @FindViewById(R.id.pop_up_arrow_tv)
    private TextView mTv_up_arrow;
    @FindViewById(R.id.pop_content)
    private LinearLayout mPop_Content;

    @FindViewById(R.id.pop_tip_content)
    private TextView mTv_pop_content;


    private NotifyEntity tip;

    /**
     * NEW_TASK is required when the context is not an activity; the entity travels as a
     * serializable extra that initView reads back.
     */
    public static void startActivity(Context context, NotifyEntity tip) {
        CustomLog.e("启动弹窗");
        Intent intent = new Intent();
        intent.setClass(context, PopHomeActivity.class);
        intent.putExtra("tip", tip);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void initParms(Bundle bundle) {
        setAllowFullScreen(true);
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_pop_home;
    }


    @Override
    public void doBusiness(Context mContext) {
    }


    @Override
    public void initView(View view) {
        CustomLog.e("启动弹窗==");
        // The flags are distinct bits, so adding them gives the same value as OR-ing them.
        // Together they let the window show over the keyguard, wake the screen and keep it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED + WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                + WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD + WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mSwipeBackLayout.setEdgeTrackingEnabled(8);
        // Injection fills the @FindViewById fields that the animator and text setup below rely on.
        InijectUtils.inject(this);

        // The panel moves 0, then 50, then 0 pixels of translationY over one second; a repeat
        // count of -1 is ValueAnimator.INFINITE, so it runs until cancelled.
        mTransAnimator = ObjectAnimator.ofFloat(mPop_Content, "translationY", 0, 50, 0);
        mTransAnimator.setDuration(1000);
        mTransAnimator.setRepeatCount(-1);
        mTransAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mTransAnimator.start();

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;//西方人是从0开始的
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);


        // Each part is zero-padded to two digits, so 5 March at 9:07 gives 03月05日 09:07 before the
        // fixed suffix.
        String month_result = checkLength(month);
        String day_result = checkLength(day);
        String hour_result = checkLength(hour);
        String minute_result = checkLength(minute);

        mTv_pop_content.setText(month_result + "月" + day_result + "日 " + hour_result + ":" + minute_result + " 吉祥日历提醒您");

        //加载数据
        tip = (NotifyEntity) getIntent().getSerializableExtra("tip");
        if (null != tip) {
            mTv_tip.setText(tip.getTitle());
            Glide.with(this).load(tip.big_img_url).into(mIv_icon);

            // Because the comparison starts from the literal, a null arrowimg falls to the else
            // branch and gets the dark arrows.
            if ("white".equals(tip.arrowimg)) {
                mTv_down_arrow.setTextColor(Color.WHITE);
                mTv_up_arrow.setTextColor(Color.WHITE);
                Drawable drawable_end = ZendeRaApplication.getInstance().getResources().getDrawable(R.drawable.pop_arrow_write_down);
                Drawable drawable_up = ZendeRaApplication.getInstance().getResources().getDrawable(R.mipmap.lock_screen_icon_up_white);
                // Bounds must be set here because setCompoundDrawables, unlike its
                // WithIntrinsicBounds variant, draws each drawable with its current bounds.
                drawable_end.setBounds(0, 0, drawable_end.getIntrinsicWidth(), drawable_end.getIntrinsicHeight());
                drawable_up.setBounds(0, 0, drawable_up.getIntrinsicWidth(), drawable_up.getIntrinsicHeight());
                mTv_down_arrow.setCompoundDrawables(null, drawable_end, null, null);
                mTv_up_arrow.setCompoundDrawables(null, drawable_up, null, null);
            } else {
                mTv_down_arrow.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_666666));
                mTv_up_arrow.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_666666));
                Drawable drawable_end = ZendeRaApplication.getInstance().getResources().getDrawable(R.drawable.pop_arrow_down);
                Drawable drawable_up = ZendeRaApplication.getInstance().getResources().getDrawable(R.mipmap.lock_screen_icon_up_black);
                drawable_end.setBounds(0, 0, drawable_end.getIntrinsicWidth(), drawable_end.getIntrinsicHeight());
                drawable_up.setBounds(0, 0, drawable_up.getIntrinsicWidth(), drawable_up.getIntrinsicHeight());
                mTv_down_arrow.setCompoundDrawables(null, drawable_end, null, null);
                mTv_up_arrow.setCompoundDrawables(null, drawable_up, null, null);
            }
        }

        mPop_Content.setOnTouchListener(this);
    }

    /**
     * lastY is the raw screen Y of the previous touch event. The two init positions are the
     * panel's top and bottom at ACTION_DOWN, used to measure the drag and to snap back.
     */
    private float lastY;
    private int mInitPositionTop;
    private int mInitPositionBottom;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CustomLog.e("开始接收事件", event.getAction() + "");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the panel itself moves; a view-relative
                // Y would shift with it and distort the delta.
                lastY = event.getRawY();
                mInitPositionTop = mPop_Content.getTop();
                mInitPositionBottom = mPop_Content.getBottom();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = event.getRawY();
                float deltaY = currentY - lastY;
                if (Math.abs(deltaY) > 0) {
                    //为了防止滑动时动画存在，影响view滑动
                    mTransAnimator.cancel();
                }
                lastY = currentY;
                // Shifts the panel by the same delta on each move; for example, a finger going
                // from 600 to 585 moves both top and bottom up by 15 pixels.
                mPop_Content.layout(mPop_Content.getLeft(),
                        (int) (mPop_Content.getTop() + deltaY),
                        mPop_Content.getRight(),
                        (int) (mPop_Content.getBottom() + deltaY));
                break;
            case MotionEvent.ACTION_UP:
                // A negative value means the panel ended higher than it started. A start bottom of
                // 800 released at 780 gives -20, more than 10 upward, so the popup closes and the
                // link opens. A zero move counts as downward and snaps back.
                int bottomMove = mPop_Content.getBottom() - mInitPositionBottom;
                if (bottomMove < 0) {//向上移动
                    if (Math.abs(bottomMove) > 10) {//向上移动超出了距离
                        finish();
                        // The link opens only when the URL is non-empty. It is sent as an implicit
                        // intent with the URL as data and FullUrl as an extra.
                        if (null != tip && tip.getUrl() != null && !"".equals(tip.getUrl())) {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(tip.getUrl()));
                            if (tip.getFullUrl() != null) {
                                intent.putExtra("FullUrl", tip.getFullUrl());
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        try {
                            // Any exception from the upload is caught and dropped; the popup is
                            // already finishing by this point.
                            EventUploadUtils.uploadOpenApp(this, "lock_screen_festival");
                        } catch (Exception e) {

                        }
                    } else {//向上移动小于移动的距离，回弹到原始位置
                        // Restores the positions saved at ACTION_DOWN and resumes the bobbing that
                        // the move cancelled.
                        mPop_Content.layout(mPop_Content.getLeft(), mInitPositionTop,
                                mPop_Content.getRight(),
                                mInitPositionBottom);
                        mTransAnimator.start();
                    }
                } else {//向下移动
                    if (Math.abs(bottomMove) > 10) {//超出了距离
                        finish();
                    } else {//小于移动的距离，回弹到原始位置
                        mPop_Content.layout(mPop_Content.getLeft(), mInitPositionTop,
                                mPop_Content.getRight(),
                                mInitPositionBottom);
                        mTransAnimator.start();
                    }
                }

                break;
        }

        // Consuming every event, including ACTION_DOWN, keeps the following MOVE and UP events
        // coming to this listener.
        return true;
    }

    /**
     * Created in initView, cancelled while dragging and in onDestroy, and restarted after a
     * snap-back.
     */
    private ObjectAnimator mTransAnimator;

    @Override
    public void widgetClick(View view) {

    }


    /**
     * Pads to two digits: 7 becomes 07 and 12 stays 12. The Calendar fields passed in are never
     * negative.
     */
    public String checkLength(int i) {
        return i >= 10 ? "" + i : "0" + i;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the endless animator from running after the activity is gone.
        if (mTransAnimator != null) {
            mTransAnimator.cancel();
        }
        super.onDestroy();
    }
}
