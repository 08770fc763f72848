package com.zendera.rili.Manager;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.DataUtils;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.CoinRechanngeEntity;
import com.zendera.rili.entity.FoMusicEntity;
import com.zendera.rili.entity.RemindTempEntity;
import com.zendera.rili.interf.CoinPayClickListener;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.adapter.CoinRechangeSelectedAdapter;
import com.zendera.rili.utils.Tools;
import java.util.Calendar;
import java.util.List;

public class DialogManager {

    public Dialog getCoinRechangeDialog(Context context, List<CoinRechanngeEntity> data, int userCoin, int needCoin, CoinRechangeSelectedAdapter.OnClickCoinItemListener listener) {
        Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_coin_rechange);
        window.setWindowAnimations(R.style.DialogBottom); // 添加动画
        // The gravity is written into the window's own attributes object. The later setAttributes
        // call applies it together with the full-screen width.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        RecyclerView rec_coin_rechange = (RecyclerView) window.findViewById(R.id.dialog_coin_select_recycle);
        TextView tv_userCoin = (TextView) window.findViewById(R.id.dialog_coin_count_text);
        ImageView iv_close = (ImageView) window.findViewById(R.id.dialog_close);

        TextView tv_need_coin = (TextView) window.findViewById(R.id.dialog_coin_need_text);
        // Shows the shortfall as needCoin minus userCoin. Example: need 120 and have 50 gives 70.
        // The value is not clamped, so it goes negative when userCoin exceeds needCoin.
        tv_need_coin.setText(needCoin - userCoin + "");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_userCoin.setText(userCoin + "");
        GridLayoutManager manage = new GridLayoutManager(context, 3);
        // 选中对象
        CoinRechanngeEntity[] entity = new CoinRechanngeEntity[1];
        // 默认选中
        int[] defaultPosition = {-1};
        int restNeedCoin = needCoin - userCoin;
        // The default tier is the first one whose coin count is strictly greater than the
        // shortfall, so the list is assumed to be in ascending coin order. Example: shortfall 70
        // with tiers 50, 100, 200 selects index 1 (100). A tier exactly equal to the shortfall is
        // passed over.
        for (int i = 0; i < data.size(); i++) {
            CoinRechanngeEntity entity1 = data.get(i);
            if (entity1.coin > restNeedCoin) {
                defaultPosition[0] = i;
                entity[0] = entity1;
                break;
            }
        }
        // When no tier exceeds the shortfall, the last tier is selected. With an empty list this
        // calls data.get(-1) and throws, so callers must pass at least one tier.
        if (defaultPosition[0] == -1) {
            defaultPosition[0] = data.size() - 1;
            entity[0] = data.get(defaultPosition[0]);
        }
        // Tapping an item only records the new selection here. Nothing is reported to the caller
        // until the button wired below is clicked.
        CoinRechangeSelectedAdapter coinrechangeAdapter = new CoinRechangeSelectedAdapter(context, new CoinRechangeSelectedAdapter.OnClickCoinItemListener() {
            @Override
            public void onClickItem(int position, CoinRechanngeEntity data) {
                entity[0] = data;
                defaultPosition[0] = position;
            }
        });
        coinrechangeAdapter.setDefaultSelectPosition(defaultPosition[0]);
        TextView dialog_coin_pay_tip_retry = window.findViewById(R.id.dialog_coin_pay_tip_retry);
        // This button hands the current selection, either the default or the last tapped item, to
        // the caller's listener. It does not dismiss the dialog.
        dialog_coin_pay_tip_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (defaultPosition[0] != -1) {
                    if (listener != null)
                        listener.onClickItem(defaultPosition[0], entity[0]);
                }
            }
        });
        rec_coin_rechange.setLayoutManager(manage);
        rec_coin_rechange.setAdapter(coinrechangeAdapter);
        // Data is added after the layout manager, adapter and default position are set.
        coinrechangeAdapter.addData(data);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Tools.getScreenWidth(ZendeRaApplication.getInstance());
        window.setAttributes(params);
        return dialog;
    }

    /**
     * With a null entity the dialog is returned bare, with no content view, listeners or sizing.
     */
    public Dialog getCoinPayDialog(Context context, CoinRechanngeEntity entity, CoinPayClickListener pay_listener) {
        Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        if (entity != null) {
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_coin_pay);
            window.setWindowAnimations(R.style.DialogBottom); // 添加动画
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            ImageView iv_close = (ImageView) window.findViewById(R.id.dialog_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // payMode 1 goes with the wechat layout and 2 with the alipay layout. It sits in a
            // one-element array so the click listeners can change it.
            int[] payMode = {1};
            TextView tv_price = (TextView) window.findViewById(R.id.dialog_coin_pay_money);
            TextView tv_coin = (TextView) window.findViewById(R.id.item_coin_count);
            RelativeLayout dialog_coin_pay_wechat_layout = (RelativeLayout) window.findViewById(R.id.dialog_coin_pay_wechat_layout);
            RelativeLayout dialog_coin_pay_alipay_layout = (RelativeLayout) window.findViewById(R.id.dialog_coin_pay_alipay_layout);
            ImageView iv_dialog_coin_pay_wecaht_selectiv = (ImageView) window.findViewById(R.id.dialog_coin_pay_wecaht_selectiv);
            ImageView iv_dialog_coin_pay_alipay_selectiv = (ImageView) window.findViewById(R.id.dialog_coin_pay_alipay_selectiv);
            int localPayType = SharePreferenceUtils.getInstance().getConfig("config_pay_type");
            Log.d("pay", "payType:" + localPayType);
            boolean isInstall = Tools.isInstallWechat();
            // A stored config_pay_type is honoured only while the pay-type layout switch is on.
            // Otherwise -1 forces the wechat-installed check below.
            int type = GlobalConfigManager.getInstance().isOpen_pay_type_layout() ? localPayType : -1;
            // A stored type of 1 preselects mode 2. Any other value falls back to mode 1 when
            // wechat is installed and to mode 2 when it is not.
            if (type == 1) {
                payMode[0] = 2;
                iv_dialog_coin_pay_alipay_selectiv.setImageResource(R.mipmap.icon_coin_rechange_choose);
                iv_dialog_coin_pay_wecaht_selectiv.setImageResource(R.mipmap.icon_coin_rechange_choose_nor);
            } else {
                if (isInstall) {
                    payMode[0] = 1;
                    iv_dialog_coin_pay_alipay_selectiv.setImageResource(R.mipmap.icon_coin_rechange_choose_nor);
                    iv_dialog_coin_pay_wecaht_selectiv.setImageResource(R.mipmap.icon_coin_rechange_choose);
                } else {
                    payMode[0] = 2;
                    iv_dialog_coin_pay_alipay_selectiv.setImageResource(R.mipmap.icon_coin_rechange_choose);
                    iv_dialog_coin_pay_wecaht_selectiv.setImageResource(R.mipmap.icon_coin_rechange_choose_nor);
                }
            }
            dialog_coin_pay_alipay_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payMode[0] = 2;
                    iv_dialog_coin_pay_alipay_selectiv.setImageResource(R.mipmap.icon_coin_rechange_choose);
                    iv_dialog_coin_pay_wecaht_selectiv.setImageResource(R.mipmap.icon_coin_rechange_choose_nor);
                }
            });
            dialog_coin_pay_wechat_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payMode[0] = 1;
                    iv_dialog_coin_pay_alipay_selectiv.setImageResource(R.mipmap.icon_coin_rechange_choose_nor);
                    iv_dialog_coin_pay_wecaht_selectiv.setImageResource(R.mipmap.icon_coin_rechange_choose);
                }
            });

            TextView tv_pay = (TextView) window.findViewById(R.id.dialog_coin_pay_btn);
            // The pay button does not dismiss the dialog, and does nothing at all without a pay
            // listener.
            tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 充值支付
                    if (pay_listener != null) {
                        // The chosen mode is written into the entity before the check. The entity
                        // therefore carries it even when checkPayMode rejects it and onClickPay is
                        // not called.
                        entity.payMode = payMode[0];
                        if (checkPayMode(payMode[0])) {
                            pay_listener.onClickPay(entity);
                        }
                    }
                }
            });
            tv_coin.setText(entity.coin + "");
            tv_price.setText(entity.moneydesc);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = Tools.getScreenWidth(ZendeRaApplication.getInstance());
            window.setAttributes(params);
        }
        return dialog;
    }

    public Dialog getCoinPayFailDialog(Context context, View.OnClickListener retry_listener, View.OnClickListener back_listener) {
        Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_coin_pay_fail);
        window.setWindowAnimations(R.style.DialogBottom); // 添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        ImageView iv_close = (ImageView) window.findViewById(R.id.dialog_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Each listener is set exactly as passed. The view with id ..._retry receives
        // back_listener, and the view with id ..._back receives retry_listener.
        TextView tv_pay_fail_retry = window.findViewById(R.id.dialog_coin_pay_tip_retry);
        tv_pay_fail_retry.setOnClickListener(back_listener);
        TextView tv_pay_fail_back = window.findViewById(R.id.dialog_coin_pay_tip_back);
        tv_pay_fail_back.setOnClickListener(retry_listener);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Tools.getScreenWidth(ZendeRaApplication.getInstance());
        window.setAttributes(params);
        return dialog;
    }

    /**
     * A null entity leaves the layout's default texts in place.
     */
    public Dialog getEventShareDialog_Schedule(Context context, RemindTempEntity entity) {
        Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_event_share_schedule);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Tools.getScreenWidth(ZendeRaApplication.getInstance());
        TextView event_share_time = window.findViewById(R.id.event_share_time);
        TextView event_share_days = window.findViewById(R.id.event_share_days);
        TextView event_share_title = window.findViewById(R.id.event_share_title);
        if (entity != null) {
            event_share_title.setText(entity.getName());
            // The event time is read in the device's default time zone. Calendar.MONTH is
            // zero-based, hence the +1.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(entity.event_time);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            String week = DataUtils.getDayOfWeek(year, month, day);
            // Renders as year.month.day, then the weekday, then hour:minute on a 24-hour clock.
            // Month, day, hour and minute each pass through Tools.getTimeTwoLength.
            event_share_time.setText(year + "." + Tools.getTimeTwoLength(month) + "." + Tools.getTimeTwoLength(day) + " " + week + " " + Tools.getTimeTwoLength(hour) + ":" + Tools.getTimeTwoLength(minute));
            // A past event shows the fixed expired text. Otherwise the remaining time from
            // showTimeView is shown after the "还有" prefix.
            if (EventManager.getInstance().isPast(entity)) {
                event_share_days.setText("已过期");
            } else {
                String timeDesc = EventManager.getInstance().showTimeView(4, entity.convertRemindEntity());
                event_share_days.setText("还有" + timeDesc);
            }
        }
        return dialog;
    }

    public Dialog getEventShareDialog_Birthday(Context context, RemindTempEntity entity) {
        Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_event_share_birthday);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Tools.getScreenWidth(ZendeRaApplication.getInstance());
        TextView event_share_time = window.findViewById(R.id.event_share_time);
        TextView event_share_days_tv = window.findViewById(R.id.event_share_days);
        TextView event_share_days_tip = window.findViewById(R.id.event_share_days_tip);
        TextView event_share_title = window.findViewById(R.id.event_share_title);
        if (entity != null) {
            event_share_title.setText(entity.getName());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(entity.event_time);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            event_share_time.setText(year + "." + Tools.getTimeTwoLength(month) + "." + Tools.getTimeTwoLength(day));
            long days = EventManager.getInstance().diffDays(entity);
            // For zero days only the number view is replaced, using getDaysTip. The tip view keeps
            // whatever text the layout gives it.
            if (days == 0) {
                event_share_days_tv.setText(EventManager.getInstance().getDaysTip(days));
            } else if (days > 0) {
                event_share_days_tv.setText(days + "");
                event_share_days_tip.setText("天后");
            } else {
                event_share_days_tv.setText((Math.abs(days)) + "");
                event_share_days_tip.setText("天");
            }
        }
        return dialog;
    }

    public Dialog getEventShareDialog_Memorial(Context context, RemindTempEntity entity) {
        Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_event_share_memorial);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Tools.getScreenWidth(ZendeRaApplication.getInstance());
        TextView event_share_time = window.findViewById(R.id.event_share_time);
        TextView event_share_days_tv = window.findViewById(R.id.event_share_days);
        TextView event_share_days_tip = window.findViewById(R.id.event_share_days_tip);
        TextView event_share_title = window.findViewById(R.id.event_share_title);
        if (entity != null) {
            event_share_title.setText(entity.getName());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(entity.event_time);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            event_share_time.setText(year + "." + Tools.getTimeTwoLength(month) + "." + Tools.getTimeTwoLength(day));
            long days = EventManager.getInstance().diffDays(entity);
            if (days == 0) {
                event_share_days_tv.setText(EventManager.getInstance().getDaysTip(days));
            } else if (days > 0) {
                event_share_days_tv.setText(days + "");
                event_share_days_tip.setText("天后");
            } else {
                event_share_days_tv.setText(Math.abs(days) + "");
                event_share_days_tip.setText("天");
            }
        }
        return dialog;
    }

    public Dialog getSetFoBackGroundMusicDialog(Context context, boolean has_collect, boolean isUseToFo,
                                                View.OnClickListener background_listener, View.OnClickListener collect_listener) {
        Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_shefo_background);
        window.setWindowAnimations(R.style.DialogBottom); // 添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Tools.getScreenWidth(ZendeRaApplication.getInstance());
        window.setAttributes(params);
        TextView titleTv = window.findViewById(R.id.dialog_title);
        titleTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each action dismisses the dialog first and then calls the optional listener, so
                // a listener that opens another dialog does so after this one is gone.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (background_listener != null) {
                    background_listener.onClick(v);
                }
            }
        });
        TextView cancelTv = window.findViewById(R.id.dialog_cancle);
        cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        TextView collectTv = window.findViewById(R.id.dialog_collect);
        View collectlineView = window.findViewById(R.id.dialog_collect_line);
        // The collect entry and its divider are shown or hidden together by the remote switch. Its
        // click listener is attached either way.
        boolean show = GlobalConfigManager.getInstance().fo_music_collect_switch();
        if (show) {
            collectTv.setVisibility(View.VISIBLE);
            collectlineView.setVisibility(View.VISIBLE);
        } else {
            collectTv.setVisibility(View.GONE);
            collectlineView.setVisibility(View.GONE);
        }
        collectTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (collect_listener != null) {
                    collect_listener.onClick(v);
                }
            }
        });
        // The collect entry becomes a "cancel collect" entry in a red tone when the music is
        // already collected.
        if (has_collect) {
            collectTv.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.dialog_cancle_collect_music));
            collectTv.setTextColor(Tools.getColor(R.color.color_c94636));
        } else {
            collectTv.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.dialog_collect_music));
            collectTv.setTextColor(Tools.getColor(R.color.color_343434));
        }
        // The title text and color reflect whether this music is already the default background.
        if (isUseToFo) {
            titleTv.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.set_qifu_default_background_music));
            titleTv.setTextColor(Tools.getColor(R.color.color_c94636));
        } else {
            titleTv.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.set_qifu_background_music));
            titleTv.setTextColor(Tools.getColor(R.color.color_343434));
        }

        return dialog;
    }

    public Dialog getSetDefaultFoBackGroundMusicDialog(Context context, View.OnClickListener disuser_listener, View.OnClickListener collect_listener) {
        Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_shefo_default_background);
        window.setWindowAnimations(R.style.DialogBottom); // 添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Tools.getScreenWidth(ZendeRaApplication.getInstance());
        window.setAttributes(params);
        TextView disuser = window.findViewById(R.id.dialog_title);
        // Dismisses and then calls disuser_listener. The cancel entry below only dismisses.
        disuser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (disuser_listener != null) {
                    disuser_listener.onClick(v);
                }
            }
        });
        TextView cancelTv = window.findViewById(R.id.dialog_cancle);
        cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        TextView collectTv = window.findViewById(R.id.dialog_collect);
        View collectlineView = window.findViewById(R.id.dialog_collect_line);
        boolean show = GlobalConfigManager.getInstance().fo_music_collect_switch();
        if (show) {
            collectTv.setVisibility(View.VISIBLE);
            collectlineView.setVisibility(View.VISIBLE);
        } else {
            collectTv.setVisibility(View.GONE);
            collectlineView.setVisibility(View.GONE);
        }

        collectTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (collect_listener != null) {
                    collect_listener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * The entity must be non-null because its fields are read without a check.
     */
    public Dialog getSureMusicDialog(Context context, FoMusicEntity entity, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_setmusic_sure);
        WindowManager.LayoutParams params = window.getAttributes();
        // Outside taps are ignored, so the dialog closes only through cancel, close, confirm or
        // the back key.
        dialog.setCanceledOnTouchOutside(false);
        // The width is 85% of the screen measured from the passed context. Example: 1080 px gives
        // 918 px.
        params.width = (int) (Tools.getScreenWidth(context) * 0.85);
        TextView music_tip_tv = window.findViewById(R.id.music_tip);
        TextView music_desc_tv = window.findViewById(R.id.music_desc);
        TextView tip_tv = window.findViewById(R.id.tip_tv);

        TextView cancle_tv = window.findViewById(R.id.dialog_cancel);
        TextView btn_tv = window.findViewById(R.id.sure_set_background);
        ImageView btn_close = window.findViewById(R.id.close_iv);
        // For user music (usermusic == 1) the tip block is hidden, and the description and tip
        // texts are left as the layout defines them.
        if (entity.usermusic == 1) {// 用户音乐
            music_tip_tv.setVisibility(View.GONE);
        } else {
            music_tip_tv.setVisibility(View.VISIBLE);
            music_desc_tv.setText(entity.title);
            tip_tv.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.set_qifu_background_music_sure));
        }
        cancle_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirm dismisses before calling the listener. Cancel and close only dismiss.
        btn_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return dialog;
    }

}
