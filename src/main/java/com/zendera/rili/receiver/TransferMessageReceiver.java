/*
 * Handles push broadcasts. A transfer push carries a JSON message that notification() parses into
 * a NotifyEntity and dispatches by its numeric type: a lock-screen popup, a weather popup or
 * notification, a reload of config, legal-holiday and festival data, a deep link, or a scheme
 * switch. Most types also add one to the app's notification count before dispatch. The type 18
 * reload uses the static netcount, and checkRequestRestartMain asks the main activity to restart
 * once both reloads have answered. The static helpers at the end judge whether a notification
 * layout is dark from the color of its text.
 */
package com.zendera.rili.receiver;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aigestudio.datepicker.entities.FestivalData;
import cn.aigestudio.datepicker.utils.FestivalUtils;

import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.LegalCalendarEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.StartConfigEntity;
import com.zendera.rili.event.RestartMainActivityEvent;
import com.zendera.rili.loader.LegalCalendarLoader;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.PopHomeActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.WeatherUtils;

import java.util.Calendar;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class TransferMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFY_SWITCH = "com.zendera.rili.switch_action";
    public static final String PUSH_KEY = "push";
    /**
     * Counts the reload callbacks received since the last successful type 18 config fetch reset it
     * to 0. The legal calendar loader and the holiday loader each add one, so a value of 2 means
     * both have answered.
     */
    static int netcount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only two actions are handled and any other broadcast is ignored. The custom action only
        // adds to the notification count and logs, while the transfer action goes through the full
        // dispatch in notification().
        String action = intent.getAction();
        if ("com.elbebex.push.action.TRANSFER".equals(action)) {
            String push_msg = intent.getStringExtra("push_msg");
            CustomLog.e("push=1" + push_msg);

            notification(push_msg);


        } else if ("custome_action_name".equals(action)) {
            String push_msg = intent.getStringExtra("push_msg");
            NotificationManager.addtNotifacationNum();
            CustomLog.e("push=" + push_msg);

        }
    }

    /**
     * 检测是否，状态都改变了
     */
    private static void checkRequestRestartMain() {
        // Updated and not-updated outcomes count the same, so the restart is requested after two
        // callbacks even when no data changed. The event is posted only while getActivity finds
        // the main activity by name.
        if (netcount >= 2) {
            if (ZendeRaApplication.getInstance().getActivity(ZendeRaApplication.getInstance().getmainActivityName()) != null) {
                EventBus.getDefault().post(new RestartMainActivityEvent());
            }
        }
    }

    /**
     * 显示天气窗口，需要判断，是否 今天已经弹出了
     *
     * @param ignoreData 是否忽略日期判断
     */
    private static void showWeatherPopup(boolean ignoreData) {

        //天气弹窗状态
        int config = SharePreferenceUtils.getInstance().getConfig("setting_weather_popup");

        //天气弹窗的最后日期
        long beforeTime = SharePreferenceUtils.getInstance().getAnyActivityOpenTimeTag();

        // Truncating the current time to local midnight and dividing by 1000 gives the start of
        // today in seconds, the form the stored tag is compared in. Any moment on the same day
        // gives the same value.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);//时
        calendar.set(Calendar.SECOND, 0);//秒
        calendar.set(Calendar.MINUTE, 0);//分
        calendar.set(Calendar.MILLISECOND, 0);//毫秒

        long time = calendar.getTimeInMillis() / 1000;

        //  天气开关打开或智能时，需要判断今天是否已经弹出过
        boolean showWeather = false;
        // The popup is due when the date check is skipped, or when the setting is 1 or -1 and the
        // stored tag is not today's midnight. For example, config 0 with ignoreData false always
        // counts as missed.
        if (ignoreData || ((config == 1 || config == -1) && beforeTime != time)) {
            showWeather = true;
        }

        if (showWeather) {
            // A due popup is shown only while the app is in the background. In the foreground
            // nothing is shown and no missed event is recorded.
            if (Tools.isAppIsInBackground(ZendeRaApplication.getInstance())) {

                WeatherUtils.showWeather();
            }
        } else {
            //打点 天气弹窗丢失数量 (之前天气弹窗关闭了 或者已经显示过了)
            Log.d("timetag","统计未弹出计数");
            Uploader.onEventUnify(ZendeRaApplication.getInstance(), "jxrl_main_weatherpopupmissed");
        }
    }

    public static void notification(String push) {

        Gson gson = new Gson();
        try {
            // Malformed JSON or a type mismatch throws into the outer catch, which still adds to
            // the notification count.
            NotifyEntity data = gson.fromJson(push, NotifyEntity.class);
            Intent intent = null;

            if (data != null) {
                intent = new Intent();
                intent.setAction(ACTION_NOTIFY_SWITCH);
                intent.putExtra(PUSH_KEY, data);
            }
            // A null parse result leaves intent null, so handling stops here before the count is
            // touched.
            if (intent == null)
                return;
            
            // Weather popup types 14 and 29 are never counted. Every other type, including -1, is
            // counted before dispatch.
            if (data.getType() == 14 || data.getType() == 29) {
                // 不处理消息提示的数据
            } else
                NotificationManager.addtNotifacationNum();


            // type -1 根本就是没有用到的事件，什么都不干，不用弹出信息
            if (data.getType() == -1) {
                return;
            }

            // Type 12 opens PopHomeActivity only while the screen is locked, and the message ends
            // here either way.
            if (data.getType() == 12) {
                CustomLog.e("push screen= " + ZendeRaApplication.isLockScreen);
                if (ZendeRaApplication.isLockScreen) {
                    PopHomeActivity.startActivity(ZendeRaApplication.getInstance(), data);
                }
                return;
            }

            // 显示天气窗口，忽略日期判断
            if (data.getType() == 29) {
                showWeatherPopup(true);
                return;
            }
            //显示天气窗口
            if (data.getType() == 14) {
                showWeatherPopup(false);
                return;
            }
            //15 显示天气通知
            if (data.getType() == 15) {
                WeatherUtils.showNotifyWeather();
                return;
            }

            //18修改法定假日接口
            if (data.getType() == 18) {
                // 重新拉取配置、法定假日和节日数据
                Log.d("push", " config changes");
                // Forces a config fetch. Only a reply with err 0 starts the two reloads, and a
                // failed call does nothing.
                ConsultationManager.getStartConfig(true, new Ku6NetWorkCallBack<BaseEntity<StartConfigEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<StartConfigEntity>> call, BaseEntity<StartConfigEntity> response) {
                        try {
                            if (response != null && response.getErr() == 0) {
                                Log.d("push", " LegalCalendarLoader loadData");
                                // Reset before the two loads start, so the threshold of 2 in
                                // checkRequestRestartMain is reached by their two callbacks.
                                netcount = 0;
                                LegalCalendarLoader.loadData(0, new LegalCalendarLoader.DataListener() {
                                    @Override
                                    public void DataUpdated(LegalCalendarEntity entity) {
                                        netcount++;
                                        checkRequestRestartMain();
                                    }

                                    @Override
                                    public void DataNoUpdated() {
                                        netcount++;
                                        checkRequestRestartMain();
                                    }
                                });
                                ConsultationManager.getHolidayData(ZendeRaApplication.getInstance(), new ConsultationManager.HolidayDataListener() {
                                    @Override
                                    public void dataUpdated(FestivalData entity) {
                                        netcount++;
                                        Log.d("push", " HolidayData dataUpdated");
                                        // Raised before the restart check, so the flag is already
                                        // set when the main activity restarts. The legal calendar
                                        // callbacks do not set it.
                                        FestivalUtils.needInvalidate = true;
                                        checkRequestRestartMain();
                                    }

                                    @Override
                                    public void DataNoUpdated() {
                                        netcount++;
                                        checkRequestRestartMain();
                                    }
                                });
                                // Saved after both reloads are asked for, so a reply without a
                                // config still reloads the holidays and festivals.
                                GlobalConfigManager.getInstance().saveCache(response.getData().config_data);
                            }
                        } catch (Exception e) {
                            // Any failure here is only logged, because the push has already been
                            // counted.
                            Log.e("push", " config reload failed", e);
                        }

                    }

                    @Override
                    public void onFail(Call call, Object o) {

                    }
                });
                return;
            }
            // 添加跳转消息 19
            if (data.getType() == 19) {
                String url = data.getUrl();
                try {
                    // An absent or empty URL skips both the jump and any reload.
                    if (url != null && url.length() > 0) {
                        Uri uri = Uri.parse(url);
                        // The jump always runs first, and the subType query then picks an extra
                        // reload. A URL ending in ?subType=festival also refreshes festival data,
                        // and any other value only jumps.
                        NotificationManager.jumpActivity(uri);
                        String query = uri.getQueryParameter("subType");
                        if (query != null && query.length() > 0) {
                            if (query.equals("holiday")) {
                                LegalCalendarLoader.loadData(0, new LegalCalendarLoader.DataListener() {
                                    @Override
                                    public void DataUpdated(LegalCalendarEntity entity) {
                                        // Unlike the type 18 path, a restart is requested only
                                        // when the legal calendar data actually changed.
                                        if (ZendeRaApplication.getInstance().getActivity(ZendeRaApplication.getInstance().getmainActivityName()) != null) {
                                            EventBus.getDefault().post(new RestartMainActivityEvent());
                                        }
                                    }

                                    @Override
                                    public void DataNoUpdated() {
                                    }
                                });
                            } else if (query.equals("festival")) {
                                ConsultationManager.getHolidayData(ZendeRaApplication.getInstance(), new ConsultationManager.HolidayDataListener() {
                                    @Override
                                    public void dataUpdated(FestivalData entity) {
                                        FestivalUtils.needInvalidate = true;
                                        if (ZendeRaApplication.getInstance().getActivity(ZendeRaApplication.getInstance().getmainActivityName()) != null) {
                                            EventBus.getDefault().post(new RestartMainActivityEvent());
                                        }
                                    }

                                    @Override
                                    public void DataNoUpdated() {

                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("push", " jump message handling failed", e);
                }


                return;
            }

            // 几种需要不加入登记不可以过滤
            if (data.getType() == 32) {
                // Type 32 is passed whole to SchemeSwitchManager. Types not matched above end here
                // after being counted.
                SchemeSwitchManager.switchActivity(ZendeRaApplication.getInstance(), data);
                return;
            }

        } catch (Exception e) {
            // Any failure, including malformed JSON, is logged and the message is still counted.
            CustomLog.e("当前notify 数据=4" + e.toString());

            NotificationManager.addtNotifacationNum();
            return;
        }



    }

    /**
     * 颜色相似的阈值
     */
    private static final double COLOR_PRECISION_THRESHOLD = 180;
    /**
     * Black is the reference color: a title color close to it means dark text, so the theme is
     * judged light.
     */
    private static final int DARK_THEME = Color.BLACK;

    /**
     * 检查通知的颜色是否跟黑色相似，以此来判断是否为深色
     */
    public static boolean isDarkNotificationTheme(Notification notification) {
        // Returns true when the text color is far from black. White text is about 441.7 from black
        // and gives true; gray 100,100,100 is about 173.2 away and gives false.
        return !isSimilarColor(DARK_THEME, getNotificationColor(notification));
    }

    /**
     * 获得通知栏的颜色
     */
    public static int getNotificationColor(Notification notification) {
        // Requires contentView to be set. The layout is inflated with the application context, and
        // the color of android.R.id.title is preferred when the layout has that view.
        int layoutId = notification.contentView.getLayoutId();
        ViewGroup layout = (ViewGroup) LayoutInflater.from(ZendeRaApplication.getInstance()).inflate(layoutId, null, false);
        if (null != layout.findViewById(android.R.id.title)) {
            return ((TextView) layout.findViewById(android.R.id.title)).getCurrentTextColor();
        } else {
            return findColor(layout);
        }
    }

    private static boolean isSimilarColor(int baseColor, int color) {
        // OR-ing in full alpha makes the comparison ignore transparency, so a 0 returned by
        // findColor compares as opaque black.
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;
        int baseRed = Color.red(simpleBaseColor) - Color.red(simpleColor);
        int baseGreen = Color.green(simpleBaseColor) - Color.green(simpleColor);
        int baseBlue = Color.blue(simpleBaseColor) - Color.blue(simpleColor);
        // Euclidean distance in RGB space, ranging from 0 up to about 441.7 for black against
        // white. The test against the threshold of 180 is strict.
        double value = Math.sqrt(baseRed * baseRed + baseGreen * baseGreen + baseBlue * baseBlue);
        return value < COLOR_PRECISION_THRESHOLD;
    }

    private static int findColor(ViewGroup layout) {
        int color = 0;
        // Breadth-first walk: child groups are queued at the tail, and the head is removed after
        // its children are scanned.
        LinkedList<ViewGroup> viewTree = new LinkedList<ViewGroup>();
        viewTree.add(layout);
        while (viewTree.size() > 0) {
            ViewGroup viewGroup = viewTree.getFirst();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    viewTree.add((ViewGroup) viewGroup.getChildAt(i));
                } else if (viewGroup.getChildAt(i) instanceof TextView) {
                    // White text is skipped, and each other TextView overwrites color, so the last
                    // one reached wins. If no such view is found, 0 is returned.
                    if (((TextView) viewGroup.getChildAt(i)).getCurrentTextColor() != Color.WHITE) {
                        color = ((TextView) viewGroup.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            viewTree.remove(viewGroup);
        }
        return color;
    }
}
