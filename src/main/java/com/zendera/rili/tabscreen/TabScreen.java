/*
 * Decides whether to show a server-configured dialog for one typeKey and enforces a per-day show
 * limit kept in shared preferences. loadTabScreen fetches the configuration and, on success,
 * stores it and calls showTabScreen. That method resets the stored count on a new day, compares it
 * to the entity's showtimeoneday, and, if the host UI is visible, schedules the dialog through the
 * listener's delayFunc. DialogManager builds the dialog, calls shownDialog to raise the stored
 * count and mark the entity shown, and calls finishTabScreen on dismissal. Failed loads, a missing
 * or already shown entity, and a reached limit call finishTabScreen instead.
 */
package com.zendera.rili.tabscreen;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.aigestudio.datepicker.utils.CalendarUtils;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.TabScreenEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.utils.CustomLog;

import java.util.Calendar;

import retrofit2.Call;

public class TabScreen {

    private TabScreenEntity mTabScreenEntity;
    private boolean isShowTabScreen = false;
    /**
     * Suffix of both preference keys and the query passed to getTableScreen, so each key type
     * keeps its own daily count; it stays empty when the constructor gets null or an empty string.
     */
    private String typeKey = "";
    /**
     * The constructor always overwrites this default, even with null.
     */
    private String source = "插屏";
    /**
     * Bound to the main looper, so startTimer's ticks run on the UI thread; it is also handed to
     * DialogManager.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private TabScreenActivityListener activityListener;
    private Context context;

    /**
     * Host hooks: uiVisible gates both scheduling and the delayed show, delayFunc runs the show
     * after the entity's delay, and finishTabScreen is the exit when nothing is shown or the
     * dialog is dismissed.
     */
    public interface TabScreenActivityListener {
        boolean uiVisible();

        void delayFunc(int delay, Runnable runnable);

        void finishTabScreen();
    }

    public TabScreen(Context context, TabScreenActivityListener activityListener, String typeKey, String source) {
        this.activityListener = activityListener;
        this.context = context;
        this.source = source;
        if (typeKey != null && typeKey.length() > 0) {
            this.typeKey = typeKey;
        }
    }

    public void showTabScreen() {
        Log.d("pull", "showTabScreen");
        // isShow is set by shownDialog, so a later call on the same entity goes straight to
        // finishTabScreen.
        if (mTabScreenEntity != null && !mTabScreenEntity.isShow) {
            int showCount = SharePreferenceUtils.getInstance().getConfig("key_tabscreen_show_count" + typeKey);
            long showTime = SharePreferenceUtils.getInstance().getConfigLong("key_tabscreen_show_time" + typeKey);
            Calendar showTimeC = Calendar.getInstance();
            Calendar showTimeLastC = Calendar.getInstance();
            // First call for this typeKey: record now as the day start and keep the stored count.
            if (showTime <= 0) {
                SharePreferenceUtils.getInstance().putConfigLong("key_tabscreen_show_time" + typeKey, showTimeC.getTimeInMillis());
            } else {
                showTimeLastC.setTimeInMillis(showTime);
                // Any nonzero day difference starts a new day; for example, a count of 3 stored
                // yesterday is reset to 0 and the stored time moves to now, while a same-day call
                // keeps both.
                int diff = (int) CalendarUtils.solarDiff(showTimeC, showTimeLastC, Calendar.DATE);
                if (diff != 0) {
                    showCount = 0;
                    SharePreferenceUtils.getInstance().putConfig("key_tabscreen_show_count" + typeKey, showCount);
                    SharePreferenceUtils.getInstance().putConfigLong("key_tabscreen_show_time" + typeKey, showTimeC.getTimeInMillis());
                }
            }
            CustomLog.e("当前插屏的次数1==" + showCount);
            // With showtimeoneday of 2, counts 0 and 1 may show; at 2 the host is finished
            // instead.
            if (showCount < mTabScreenEntity.showtimeoneday) {
                CustomLog.e("当前插屏的次数5==" + showCount + activityListener.uiVisible());

                // When the UI is hidden at this point, nothing is scheduled and finishTabScreen is
                // not called.
                if (activityListener.uiVisible()) {
                    CustomLog.e("当前插屏的次数2==" + showCount);
                    if (mTabScreenEntity != null) {
                        final int delay = mTabScreenEntity.delay;
                        CustomLog.e("当前插屏的次数3==" + showCount);
                        // Captured for the callback, which stores finalCount + 1 and treats a
                        // stored -1 as nothing shown, writing 1.
                        final int finalCount = showCount;
                        activityListener.delayFunc(delay, new Runnable() {
                            @Override
                            public void run() {
                                CustomLog.e("当前插屏的次数4==" + activityListener.uiVisible() + "，" + isShowTabScreen);
                                // Visibility is checked again because the UI may have gone away
                                // during the delay; isShowTabScreen stops this instance from
                                // opening a second dialog once one has been shown.
                                if (activityListener.uiVisible() && !isShowTabScreen) {
                                    DialogManager.getInstance().getTableScreenDialog(context, mTabScreenEntity, new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            activityListener.finishTabScreen();
                                        }
                                    }, source, new DialogManager.UIListener() {
                                        @Override
                                        public boolean uiVisible() {
                                            return activityListener.uiVisible();
                                        }

                                        @Override
                                        public void shownDialog() {
                                            //显示过次数了
                                            SharePreferenceUtils.getInstance().putConfig("key_tabscreen_show_count" + typeKey, finalCount == -1 ? 1 : finalCount + 1);

                                            isShowTabScreen = true;
                                            mTabScreenEntity.isShow = true;
                                        }
                                    }, handler, new DialogManager.TimerImpl() {
                                        @Override
                                        public void starttimer(int time, DialogManager.TimerFunc timerFunc) {
                                            startTimer(time, timerFunc);
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            } else {
                activityListener.finishTabScreen();
            }
        } else {
            activityListener.finishTabScreen();
        }
    }


    /**
     * Calls timerFunc once per second, time times: with time 3 it runs after about 1, 2 and 3
     * seconds, and the follow-up call with 0 posts nothing, ending the chain; a time of 0 or less
     * never calls it.
     */
    private void startTimer(final int time, final DialogManager.TimerFunc timerFunc) {
        if (time > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (timerFunc != null) {
                        timerFunc.func();
                    }
                    startTimer(time - 1, timerFunc);
                }
            }, 1000);
        }
    }

    public void loadTabScreen() {
        ConsultationManager.getTableScreen(new Ku6NetWorkCallBack<BaseEntity<TabScreenEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<TabScreenEntity>> call, BaseEntity<TabScreenEntity> response) {
                // Only err 0 counts as success; the entity is replaced with the response data, and
                // if that is null, showTabScreen finishes the host.
                if (response != null && response.getErr()== 0) {
                    mTabScreenEntity = response.getData();
                    showTabScreen();
                } else {
                    activityListener.finishTabScreen();
                }

            }

            @Override
            public void onFail(Call<BaseEntity<TabScreenEntity>> call, Object throwable) {
                activityListener.finishTabScreen();
            }
        },typeKey);
    }


}
