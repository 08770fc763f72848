package com.zendera.rili.Manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.SignInfo;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.SignTaskView;
import com.zendera.rili.widget.dialog.EventDialog;
import java.util.List;

/**
 * Builds the app's dialogs and the floating sign-in view. Each get*Dialog method returns an
 * unshown dialog for the caller to show.
 */
public class DialogManager {

    /**
     * Builds, but does not show, the seven-day sign-in dialog. Slot i reflects list entry i:
     * entries with active_flag == 1 get the first icon and a gray coin, the rest get the second
     * icon and a yellow coin.
     */
    public Dialog getSignDialogOld(Context context, SignInfo signInfo, String coin) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_daily_sign);
        ProgressBar progressBar = (ProgressBar) window.findViewById(R.id.task_center_sign_progress);

        TextView tx_daily_sign_title = (TextView) window.findViewById(R.id.tx_daily_sign_title);
        ImageView iv_daily_sign_close = (ImageView) window.findViewById(R.id.iv_daily_sign_close);
        ImageView task_center_sign_check0 = (ImageView) window.findViewById(R.id.task_center_sign_check_0);
        ImageView task_center_sign_check1 = (ImageView) window.findViewById(R.id.task_center_sign_check_1);
        ImageView task_center_sign_check2 = (ImageView) window.findViewById(R.id.task_center_sign_check_2);
        ImageView task_center_sign_check3 = (ImageView) window.findViewById(R.id.task_center_sign_check_3);
        ImageView task_center_sign_check4 = (ImageView) window.findViewById(R.id.task_center_sign_check_4);
        ImageView task_center_sign_check5 = (ImageView) window.findViewById(R.id.task_center_sign_check_5);
        ImageView task_center_sign_check6 = (ImageView) window.findViewById(R.id.task_center_sign_check_6);

        TextView task_center_sign_day0 = (TextView) window.findViewById(R.id.task_center_sign_day_0);
        TextView task_center_sign_day1 = (TextView) window.findViewById(R.id.task_center_sign_day_1);
        TextView task_center_sign_day2 = (TextView) window.findViewById(R.id.task_center_sign_day_2);
        TextView task_center_sign_day3 = (TextView) window.findViewById(R.id.task_center_sign_day_3);
        TextView task_center_sign_day4 = (TextView) window.findViewById(R.id.task_center_sign_day_4);
        TextView task_center_sign_day5 = (TextView) window.findViewById(R.id.task_center_sign_day_5);
        TextView task_center_sign_day6 = (TextView) window.findViewById(R.id.task_center_sign_day_6);

        TextView task_center_sign_coin0 = (TextView) window.findViewById(R.id.task_center_sign_coin_0);
        TextView task_center_sign_coin1 = (TextView) window.findViewById(R.id.task_center_sign_coin_1);
        TextView task_center_sign_coin2 = (TextView) window.findViewById(R.id.task_center_sign_coin_2);
        TextView task_center_sign_coin3 = (TextView) window.findViewById(R.id.task_center_sign_coin_3);
        TextView task_center_sign_coin4 = (TextView) window.findViewById(R.id.task_center_sign_coin_4);
        TextView task_center_sign_coin5 = (TextView) window.findViewById(R.id.task_center_sign_coin_5);
        TextView task_center_sign_coin6 = (TextView) window.findViewById(R.id.task_center_sign_coin_6);
        // Progress starts one step below zero, so the first active day lands on 0. Each active day
        // adds 10: 1 active day gives 0, 3 give 20 and 7 give 60.
        int num = -10;
        if (signInfo != null) {
            List<SignInfo.QianDao> list = signInfo.getList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    SignInfo.QianDao data = list.get(i);
                    boolean istrue = false;
                    if (data.active_flag == 1) {
                        istrue = true;
                        num += 10;
                    }
                    if (data != null) {
                        // Only the first seven entries have slots. Entries at index 7 and above
                        // still add to the progress count but are not drawn.
                        switch (i) {
                            case 0:
                                task_center_sign_check0.setImageResource(istrue ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                task_center_sign_day0.setText(data.day);
                                task_center_sign_coin0.setText(Tools.checkCoinString(data.coin,1));
                                task_center_sign_coin0.setTextColor(context.getResources().getColor(istrue ? R.color.color_666666 : R.color.color_ffb400));
                                // Today's cell is found by its day label containing "今天", not by
                                // its position in the list.
                                if (data.day.contains("今天")) {
                                    task_center_sign_day0.setTextSize(14);
                                    task_center_sign_day0.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    // This runs after the active/inactive coin color is set, so
                                    // today's coin is always red whatever its state. The same
                                    // order holds in every case below.
                                    task_center_sign_coin0.setTextColor(context.getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            case 1:
                                task_center_sign_check1.setImageResource(istrue ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                task_center_sign_day1.setText(data.day);
                                task_center_sign_coin1.setText(Tools.checkCoinString(data.coin,1));
                                task_center_sign_coin1.setTextColor(context.getResources().getColor(istrue ? R.color.color_666666 : R.color.color_ffb400));
                                if (data.day.contains("今天")) {
                                    task_center_sign_day1.setTextSize(14);
                                    task_center_sign_day1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    task_center_sign_coin1.setTextColor(context.getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            case 2:
                                task_center_sign_check2.setImageResource(istrue ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                task_center_sign_day2.setText(data.day);
                                task_center_sign_coin2.setText(Tools.checkCoinString(data.coin,1));
                                task_center_sign_coin2.setTextColor(context.getResources().getColor(istrue ? R.color.color_666666 : R.color.color_ffb400));
                                if (data.day.contains("今天")) {
                                    task_center_sign_day2.setTextSize(14);
                                    task_center_sign_day2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    task_center_sign_coin2.setTextColor(context.getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            case 3:
                                task_center_sign_check3.setImageResource(istrue ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                task_center_sign_day3.setText(data.day);
                                task_center_sign_coin3.setText(Tools.checkCoinString(data.coin,1));
                                task_center_sign_coin3.setTextColor(context.getResources().getColor(istrue ? R.color.color_666666 : R.color.color_ffb400));
                                if (data.day.contains("今天")) {
                                    task_center_sign_day3.setTextSize(14);
                                    task_center_sign_day3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    task_center_sign_coin3.setTextColor(context.getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            case 4:
                                task_center_sign_check4.setImageResource(istrue ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                task_center_sign_day4.setText(data.day);
                                task_center_sign_coin4.setText(Tools.checkCoinString(data.coin,1));
                                task_center_sign_coin4.setTextColor(context.getResources().getColor(istrue ? R.color.color_666666 : R.color.color_ffb400));
                                if (data.day.contains("今天")) {
                                    task_center_sign_day4.setTextSize(14);
                                    task_center_sign_day4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    task_center_sign_coin4.setTextColor(context.getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            case 5:
                                task_center_sign_check5.setImageResource(istrue ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                task_center_sign_day5.setText(data.day);
                                task_center_sign_coin5.setText(Tools.checkCoinString(data.coin,1));
                                task_center_sign_coin5.setTextColor(context.getResources().getColor(istrue ? R.color.color_666666 : R.color.color_ffb400));
                                if (data.day.contains("今天")) {
                                    task_center_sign_day5.setTextSize(14);
                                    task_center_sign_day5.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    task_center_sign_coin5.setTextColor(context.getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            case 6:
                                task_center_sign_check6.setImageResource(istrue ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                task_center_sign_day6.setText(data.day);
                                task_center_sign_coin6.setText(Tools.checkCoinString(data.coin,1));
                                task_center_sign_coin6.setTextColor(context.getResources().getColor(istrue ? R.color.color_666666 : R.color.color_ffb400));
                                if (data.day.contains("今天")) {
                                    task_center_sign_day6.setTextSize(14);
                                    task_center_sign_day6.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    task_center_sign_coin6.setTextColor(context.getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                        }
                    }
                }

            }
            // The title and progress are only set when signInfo is non-null; otherwise the
            // layout's defaults stay.
            tx_daily_sign_title.setText("获得" + coin + "金币");
            progressBar.setProgress(num);
        }
       
        iv_daily_sign_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * 支付金币
     * @param costCoin  消耗的金币
     */
    public Dialog getLingqianPayDialog(Context context, int costCoin, View.OnClickListener listener, EventDialog.EventListener eventListener) {
        final EventDialog dialog = new EventDialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_pay_lingqian_tip);
        WindowManager.LayoutParams lp = window.getAttributes();

        dialog.setEventListener(eventListener);

        lp.width = (int) (Tools.getScreenWidth(context));
        TextView titles = (TextView) window.findViewById(R.id.dialog_lingqian_title);
        // The title keeps its layout text unless the coin config and its use_huangdaxian entry
        // both exist. It shows the configured coin, not costCoin.
        if (SharePreferenceUtils.getInstance().getCoinConfig() != null && SharePreferenceUtils.getInstance().getCoinConfig().use_huangdaxian != null) {
            int coin = SharePreferenceUtils.getInstance().getCoinConfig().use_huangdaxian.coin;
            String titlestr = String.format(ZendeRaApplication.getInstance().getResources().getString(R.string.lingqian_tip_consume_coin), coin);
            SpannableString spannableString = new SpannableString(titlestr);
            // The colored span covers the number plus the last two characters of the formatted
            // text. This assumes the format string ends with the number followed by two
            // characters. With coin 50 and text ending in "50金币", the last 4 characters are
            // colored.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ea7f06")), titlestr.length() - ("" + coin).length() - 2, titlestr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            titles.setText(spannableString);
        }
        TextView tips = (TextView) window.findViewById(R.id.dialog_tip);
        String tip = String.format(ZendeRaApplication.getInstance().getResources().getString(R.string.lingqian_tip_coin), costCoin);
        SpannableString spannableString = new SpannableString(tip);
        // Same tail-coloring rule as the title. With costCoin 120 the span covers the last 3 + 2 =
        // 5 characters.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ea7f06")), tip.length() - ("" + costCoin).length() - 2, tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tips.setText(spannableString);
        TextView cancelBtn = (TextView) window.findViewById(R.id.dialog_cancle);
        TextView btn = (TextView) window.findViewById(R.id.dialog_login_phone);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        // Both buttons dismiss and then forward to the same listener, so the caller tells them
        // apart by the view's id. A null listener just closes the dialog.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        // lp was read before the width change and is written back last so the full-screen width
        // applies.
        window.setAttributes(lp);

        return dialog;
    }

    /**
     * 生成失败的dialog
     */
    public Dialog getLingqianPayFailDialog(Context context, final View.OnClickListener listener, int freeCoin, int freeVideoCoin,boolean isLocalSD,EventDialog.EventListener eventListener) {
        final EventDialog dialog = new EventDialog(context,R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_pay_lingqian_fail_tip);
        WindowManager.LayoutParams lp = window.getAttributes();

        dialog.setEventListener(eventListener);

        lp.width = (int) (Tools.getScreenWidth(context));
        ImageView btn = (ImageView) window.findViewById(R.id.dialog_cancle);
        TextView canelbtn = (TextView) window.findViewById(R.id.dialog_canel2);
        TextView taskbtn = (TextView) window.findViewById(R.id.dialog_task);
        TextView taskbtn2 = (TextView) window.findViewById(R.id.dialog_task2);
        TextView tv_continue2 = (TextView) window.findViewById(R.id.dialog_continue2);
        TextView tv_continue4 = (TextView) window.findViewById(R.id.dialog_continue4);
        LinearLayout ll_video = (LinearLayout) window.findViewById(R.id.view_video_ll);
        // In this branch taskbtn keeps the visibility set in the layout; only the other branch
        // hides it explicitly.
        if(isLocalSD){
            canelbtn.setVisibility(View.GONE);
            btn.setVisibility(View.VISIBLE);
            ll_video.setVisibility(View.VISIBLE);
            taskbtn2.setVisibility(View.GONE);
        }else{
            canelbtn.setVisibility(View.VISIBLE);
            btn.setVisibility(View.GONE);
            ll_video.setVisibility(View.GONE);
            taskbtn.setVisibility(View.GONE);
            taskbtn2.setVisibility(View.VISIBLE);
        }

        // Every control in this dialog dismisses first and then hands the clicked view to the one
        // listener, so the caller branches on the view id.
        ll_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        tv_continue2.setText(""+freeCoin+"金币");
        tv_continue4.setText(""+freeVideoCoin+"金币");

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        canelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        taskbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null){
                    listener.onClick(v);
                }
            }
        });
        taskbtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null){
                    listener.onClick(v);
                }
            }
        });

        window.setAttributes(lp);

        return dialog;
    }


    /**
     * 任务完成时候显示
     */
    public Dialog getTaskCompleteDialogOld(Activity context, int coin, String content, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_task_complete_old);
        TextView btn = (TextView) window.findViewById(R.id.dialog_task_copmelte_btn);
        ImageView closebtn = (ImageView) window.findViewById(R.id.dialog_task_copmelte_close);
        TextView coins = (TextView) window.findViewById(R.id.dialog_task_copmelte_coin);
        TextView contents = (TextView) window.findViewById(R.id.dialog_task_copmelte_desc);
        coins.setText("+" + coin + "金币");
        contents.setText("恭喜，已完成" + content);
        // Close only dismisses; the listener is not called.
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Touching outside does not close the dialog; only the close icon or the button does.
        dialog.setCanceledOnTouchOutside(false);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // listener is called without a null check, so callers must pass one.
                listener.onClick(v);
            }
        });
        return dialog;
    }


    public Dialog getTaskCompleteDialog(Activity context, int coin, String content, final View.OnClickListener listener) {
        // Delegates with no bottom view, which gives the compact layout.
        return getTaskCompleteDialog(context, coin, content, listener, null);
    }

    /**
     * view is optional. When given, it is added below the message and the decorative middle image
     * stays visible.
     */
    public Dialog getTaskCompleteDialog(Activity context, int coin, String content, final View.OnClickListener listener, View view) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setContentView(R.layout.dialog_task_complete);
        TextView btn = (TextView) window.findViewById(R.id.dialog_task_copmelte_btn);
        ImageView closebtn = (ImageView) window.findViewById(R.id.dialog_task_copmelte_close);
        TextView coins = (TextView) window.findViewById(R.id.dialog_task_copmelte_coin);
        TextView contents = (TextView) window.findViewById(R.id.dialog_task_copmelte_desc);
        FrameLayout bottom_fl = (FrameLayout) window.findViewById(R.id.bottom_fl);
        LinearLayout top_ll = (LinearLayout) window.findViewById(R.id.top_ll);
        ImageView middle_iv = (ImageView) window.findViewById(R.id.middle_iv);
        TextView doublecoin_tv = (TextView) window.findViewById(R.id.doublecoin_tv);
        // The double-coin button is hidden when reward-video doubling is off in the global config.
        // Its click handler is still attached below.
        if(!GlobalConfigManager.getInstance().isRewardVideoDoubleOpen()){
            doublecoin_tv.setVisibility(View.GONE);
        }
        String str = coin + "";
        String desc;
        // The wording is chosen from content. Any content containing "收藏" gets the favorite
        // wording; everything else, including null, gets the share wording.
        if (content != null && content.contains("收藏")) {
            desc = "收藏完成 获得";
        } else {
            desc = "分享完成 获得";
        }
        SpannableString spannableString = new SpannableString(desc + str + "金币");
        // Only the number is colored. With "收藏完成 获得" (7 characters) and coin 20, the span runs
        // from 7 to 9, so "金币" keeps the default color.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fb5341")), desc.length(), desc.length() + str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        coins.setText(spannableString);
        contents.setText("恭喜，已完成" + content);
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Shares the listener with the double-coin button, so the caller branches on the
                // view id; a null listener is not allowed here.
                listener.onClick(v);
            }
        });

        doublecoin_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        // A caller-supplied view fills the bottom area. Without one, the top block takes the
        // rounded white background and the middle image and bottom area are hidden.
        if (view != null) {
            bottom_fl.addView(view);
        } else {
            top_ll.setBackgroundResource(R.drawable.shape_round_rect_ffffff_10dp);
            middle_iv.setVisibility(View.GONE);
            bottom_fl.setVisibility(View.GONE);
        }

        // The dialog is 90% of the screen width, e.g. 972 px on a 1080 px screen. The change only
        // takes effect once the attributes are written back on the next line.
        wl.width = (int) (Tools.getScreenWidth(context) * 0.9);
        window.setAttributes(wl);
        return dialog;
    }

    /**
     * Holds the floating sign view last created by getSignPop. Each call replaces it, and the
     * touch handler sets it to null once removed.
     */
    public static SignTaskView mTaskView;


    /**
     * Adds the sign-in view straight to the window manager instead of returning a dialog, so it
     * shows at once and covers the whole screen.
     */
    public void getSignPop(Context mContext, SignInfo signInfo, String coin) {
        final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
       mTaskView = new SignTaskView(mContext,windowManager);
        // 设置LayoutParams相关参数
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        // TYPE_PHONE puts the view in a system-level window, which needs the overlay permission.
        // The view is attached directly to the WindowManager, not to an activity.
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE; // 悬浮窗口类型
        // FLAG_WATCH_OUTSIDE_TOUCH lets the window be told about touches that fall outside it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        wmParams.gravity = Gravity.CENTER;
        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.format = PixelFormat.TRANSLUCENT;
        // 1024 is View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, which lays the content out under the
        // status bar.
        wmParams.systemUiVisibility = 1024;
        // 设置悬浮窗口长宽数据
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Data is bound before the view is added to the window.
        mTaskView.setData(signInfo,coin);

        mTaskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CustomLog.e("点击了弹窗");
                int x = (int) event.getX();
                int y = (int) event.getY();
                Rect frame = new Rect();
                windowManager.removeView(mTaskView);
                mTaskView.getGlobalVisibleRect(frame);
                if (!frame.contains(x, y)) { // 判断触摸点是否在弹窗内，若不在，则移除弹窗
                    windowManager.removeView(mTaskView);
                    mTaskView = null;
                }
                // Returning false leaves the touch unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });

        // Nothing else in this method removes the view; it stays on screen until the touch handler
        // removes it.
        windowManager.addView(mTaskView, wmParams);

    }
}
