/*
 * Builds a seven-day sign-in panel. The panel shows, for each day entry in a SignInfo, a check
 * icon, a day label and a coin amount, plus a coin title and a progress bar. init inflates
 * dialog_daily_sign and caches every child view. setData then walks SignInfo.getList() and writes
 * entry i into slot i, styling signed, unsigned and today's entries differently. The panel removes
 * itself from its WindowManager and clears DialogManager.mTaskView when the close icon is tapped
 * or a back or menu key arrives. This only happens when it was built with the constructor that
 * takes a WindowManager.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.SignInfo;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import java.util.List;

public class SignTaskView extends RelativeLayout {
    private Context mContext;
    ProgressBar mProgress;
    /**
     * Check icons for day slots 0 to 6; setData writes list entry i into the views whose names end
     * in _i, so the suffix is the list index.
     */
    ImageView mIv_task_center_sign_check_0, mIv_task_center_sign_check_1, mIv_task_center_sign_check_2, mIv_task_center_sign_check_3,
            mIv_task_center_sign_check_4, mIv_task_center_sign_check_5, mIv_task_center_sign_check_6;
    /**
     * mTv_coin is bound to R.id.tx_daily_sign_title and receives the coin title text; the day and
     * coin views use the same 0 to 6 slot numbering as the check icons.
     */
    TextView mTv_coin, mTv_task_center_sign_day_0, mTv_task_center_sign_day_1, mTv_task_center_sign_day_2,
            mTv_task_center_sign_day_3, mTv_task_center_sign_day_4, mTv_task_center_sign_day_5, mTv_task_center_sign_day_6,
            mTv_task_center_sign_coin_0, mTv_task_center_sign_coin_1, mTv_task_center_sign_coin_2, mTv_task_center_sign_coin_3, mTv_task_center_sign_coin_4,
            mTv_task_center_sign_coin_5, mTv_task_center_sign_coin_6;
    /**
     * Stays null unless the WindowManager constructor was used; both close paths test it and do
     * nothing while it is null.
     */
    private WindowManager mManager;

    /**
     * Constructor for showing the panel as a window; mManager is assigned after init, which is
     * harmless because the close listener reads the field only when a click happens.
     */
    public SignTaskView(Context context, WindowManager Manager) {
        super(context);
        init(context);
        this.mManager = Manager;
    }

    /**
     * The layout-inflation constructors never set mManager, so in these instances the close icon
     * and the back and menu keys do not detach the view.
     */
    public SignTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SignTaskView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the layout into this view with attachToRoot true and resolves every child view
     * once; setData dereferences these fields directly, so init must run before any setData call.
     */
    public void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.dialog_daily_sign,
                this, true);
        mProgress = findViewById(R.id.task_center_sign_progress);
        mTv_coin = findViewById(R.id.tx_daily_sign_title);
        // The close icon is kept only as a local because it is needed just to attach the listener
        // below.
        ImageView iv_close = findViewById(R.id.iv_daily_sign_close);
        mIv_task_center_sign_check_0 = findViewById(R.id.task_center_sign_check_0);
        mIv_task_center_sign_check_1 = findViewById(R.id.task_center_sign_check_1);
        mIv_task_center_sign_check_2 = findViewById(R.id.task_center_sign_check_2);
        mIv_task_center_sign_check_3 = findViewById(R.id.task_center_sign_check_3);
        mIv_task_center_sign_check_4 = findViewById(R.id.task_center_sign_check_4);
        mIv_task_center_sign_check_5 = findViewById(R.id.task_center_sign_check_5);
        mIv_task_center_sign_check_6 = findViewById(R.id.task_center_sign_check_6);
        mTv_task_center_sign_day_0 = findViewById(R.id.task_center_sign_day_0);
        mTv_task_center_sign_day_1 = findViewById(R.id.task_center_sign_day_1);
        mTv_task_center_sign_day_2 = findViewById(R.id.task_center_sign_day_2);
        mTv_task_center_sign_day_3 = findViewById(R.id.task_center_sign_day_3);
        mTv_task_center_sign_day_4 = findViewById(R.id.task_center_sign_day_4);
        mTv_task_center_sign_day_5 = findViewById(R.id.task_center_sign_day_5);
        mTv_task_center_sign_day_6 = findViewById(R.id.task_center_sign_day_6);
        mTv_task_center_sign_coin_0 = findViewById(R.id.task_center_sign_coin_0);
        mTv_task_center_sign_coin_1 = findViewById(R.id.task_center_sign_coin_1);
        mTv_task_center_sign_coin_2 = findViewById(R.id.task_center_sign_coin_2);
        mTv_task_center_sign_coin_3 = findViewById(R.id.task_center_sign_coin_3);
        mTv_task_center_sign_coin_4 = findViewById(R.id.task_center_sign_coin_4);
        mTv_task_center_sign_coin_5 = findViewById(R.id.task_center_sign_coin_5);
        mTv_task_center_sign_coin_6 = findViewById(R.id.task_center_sign_coin_6);

        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the panel from the window and drops the static reference in
                // DialogManager, so that field no longer points at a detached view.
                if (mManager != null) {
                    mManager.removeView(SignTaskView.this);
                    DialogManager.mTaskView = null;
                }
            }
        });
    }

    /**
     * Fills the day slots from data.getList() and sets the title from home_daka_coin. A null data
     * argument leaves every view untouched. A null or empty list still updates the title and
     * passes -10 to the progress bar. Entries past index 6 reach the default branch and change no
     * view, but active ones still raise progress.
     */
    public void setData(SignInfo data, String home_daka_coin) {
        if (data != null) {
            List<SignInfo.QianDao> daka_log = data.getList();
            boolean have_sign = false;
            // Starts at -10 and gains 10 for each entry with active_flag 1, so one active entry
            // gives 0 and four give 30. With none, the bar receives -10, which ProgressBar clamps
            // to its minimum.
            int progress = -10;
            if (daka_log != null && daka_log.size() > 0) {
                for (int i = 0; i < daka_log.size(); i++) {
                    // have_sign is recomputed for every entry, so one day's state never carries
                    // into the next; a null entry counts as unsigned and adds nothing to progress.
                    SignInfo.QianDao qianDao = daka_log.get(i);
                    if (qianDao != null && qianDao.active_flag == 1) {
                        have_sign = true;
                        progress+= 10;
                    } else {
                        have_sign = false;
                    }
                    // A null entry skips the switch entirely, so its slot keeps whatever it showed
                    // before this call.
                    if (qianDao != null) {
                        // The loop index picks the slot; every case performs the same steps on its
                        // own set of views.
                        switch (i) {
                            case 0:
                                // Signed days get icon_sign_1 and color_666666 coin text, unsigned
                                // days get icon_sign_2 and color_ffb400.
                                mIv_task_center_sign_check_0
                                        .setImageResource(have_sign ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                mTv_task_center_sign_day_0.setText(qianDao.day);
                                // The coin value is formatted through Tools.checkCoinString with
                                // argument 1 before display.
                                mTv_task_center_sign_coin_0.setText(Tools.checkCoinString(qianDao.coin, 1));
                                mTv_task_center_sign_coin_0.setTextColor(have_sign ? mContext
                                        .getResources().getColor(R.color.color_666666) : mContext
                                        .getResources().getColor(R.color.color_ffb400));
                                // An entry whose day label contains 今天 ("today") is today's entry.
                                // It gets a 14sp bold day label and color_ff6456 coin text. That
                                // colour overrides the one set just above, so this block must stay
                                // after the earlier setTextColor call.
                                if (qianDao.day.contains("今天")) {
                                    mTv_task_center_sign_day_0.setTextSize(14);
                                    mTv_task_center_sign_day_0.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    mTv_task_center_sign_coin_0.setTextColor(mContext
                                            .getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            case 1:
                                mIv_task_center_sign_check_1
                                        .setImageResource(have_sign ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                mTv_task_center_sign_day_1.setText(qianDao.day);
                                mTv_task_center_sign_coin_1.setText(Tools.checkCoinString(qianDao.coin, 1));
                                mTv_task_center_sign_coin_1.setTextColor(have_sign ? mContext
                                        .getResources().getColor(R.color.color_666666) : mContext
                                        .getResources().getColor(R.color.color_ffb400));
                                if (qianDao.day.contains("今天")) {
                                    mTv_task_center_sign_day_1.setTextSize(14);
                                    mTv_task_center_sign_day_1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    mTv_task_center_sign_coin_1.setTextColor(mContext
                                            .getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            case 2:
                                mIv_task_center_sign_check_2
                                        .setImageResource(have_sign ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                mTv_task_center_sign_day_2.setText(qianDao.day);
                                mTv_task_center_sign_coin_2.setText(Tools.checkCoinString(qianDao.coin, 1));
                                mTv_task_center_sign_coin_2.setTextColor(have_sign ? mContext
                                        .getResources().getColor(R.color.color_666666) : mContext
                                        .getResources().getColor(R.color.color_ffb400));
                                if (qianDao.day.contains("今天")) {
                                    mTv_task_center_sign_day_2.setTextSize(14);
                                    mTv_task_center_sign_day_2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    mTv_task_center_sign_coin_2.setTextColor(mContext
                                            .getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            case 3:
                                mIv_task_center_sign_check_3
                                        .setImageResource(have_sign ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                mTv_task_center_sign_day_3.setText(qianDao.day);
                                mTv_task_center_sign_coin_3.setText(Tools.checkCoinString(qianDao.coin, 1));
                                mTv_task_center_sign_coin_3.setTextColor(have_sign ? mContext
                                        .getResources().getColor(R.color.color_666666) : mContext
                                        .getResources().getColor(R.color.color_ffb400));
                                if (qianDao.day.contains("今天")) {
                                    mTv_task_center_sign_day_3.setTextSize(14);
                                    mTv_task_center_sign_day_3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    mTv_task_center_sign_coin_3.setTextColor(mContext
                                            .getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            case 4:
                                mIv_task_center_sign_check_4
                                        .setImageResource(have_sign ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                mTv_task_center_sign_day_4.setText(qianDao.day);
                                mTv_task_center_sign_coin_4.setText(Tools.checkCoinString(qianDao.coin, 1));
                                mTv_task_center_sign_coin_4.setTextColor(have_sign ? mContext
                                        .getResources().getColor(R.color.color_666666) : mContext
                                        .getResources().getColor(R.color.color_ffb400));
                                if (qianDao.day.contains("今天")) {
                                    mTv_task_center_sign_day_4.setTextSize(14);
                                    mTv_task_center_sign_day_4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    mTv_task_center_sign_coin_4.setTextColor(mContext
                                            .getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            case 5:
                                mIv_task_center_sign_check_5
                                        .setImageResource(have_sign ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                mTv_task_center_sign_day_5.setText(qianDao.day);
                                mTv_task_center_sign_coin_5.setText(Tools.checkCoinString(qianDao.coin, 1));
                                mTv_task_center_sign_coin_5.setTextColor(have_sign ? mContext
                                        .getResources().getColor(R.color.color_666666) : mContext
                                        .getResources().getColor(R.color.color_ffb400));
                                if (qianDao.day.contains("今天")) {
                                    mTv_task_center_sign_day_5.setTextSize(14);
                                    mTv_task_center_sign_day_5.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    mTv_task_center_sign_coin_5.setTextColor(mContext
                                            .getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            case 6:
                                mIv_task_center_sign_check_6
                                        .setImageResource(have_sign ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                mTv_task_center_sign_day_6.setText(qianDao.day);
                                mTv_task_center_sign_coin_6.setText(Tools.checkCoinString(qianDao.coin, 1));
                                mTv_task_center_sign_coin_6.setTextColor(have_sign ? mContext
                                        .getResources().getColor(R.color.color_666666) : mContext
                                        .getResources().getColor(R.color.color_ffb400));
                                if (qianDao.day.contains("今天")) {
                                    mTv_task_center_sign_day_6.setTextSize(14);
                                    mTv_task_center_sign_day_6.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    mTv_task_center_sign_coin_6.setTextColor(mContext
                                            .getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // The title uses the home_daka_coin argument wrapped in 获得…金币 ("gain … coins"), not
            // any coin value from the list, and is set even when the list is empty.
            mTv_coin.setText("获得" + home_daka_coin + "金币");
            // Applied after the loop so the bar reflects the count of all active entries,
            // including any past index 6.
            mProgress.setProgress(progress);
        }
    }

    /**
     * Sees every key event dispatched to this view. Back or menu detaches the panel when mManager
     * is set. The event then still goes through the normal dispatch, whose result is returned, so
     * the key is not consumed here.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Logs on every key event, not only on back or menu.
        CustomLog.e("拦截keyEvent时间");
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (mManager != null) {
                mManager.removeView(this);
                DialogManager.mTaskView = null;
            }
        }
        return super.dispatchKeyEvent(event);
    }

}
