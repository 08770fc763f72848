package com.zendera.rili.Manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.ShenInfoEntity;
import com.zendera.rili.entity.TabScreenEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.JXImageView;
import com.zendera.rili.widget.dialog.EventDialog;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Builds the app's dialogs. getTableScreenDialog shows its dialog itself once an image has loaded.
 * getShenSwitchTipDialog leaves showing to the caller. The other methods show the dialog before
 * returning it.
 */
public class DialogManager {
    /**
     * Lets the caller veto showing the table-screen dialog and be told once it has been shown.
     */
    public interface UIListener {
        boolean uiVisible();

        void shownDialog();
    }

    /**
     * Drives the countdown. starttimer receives the capped ttl, and each call of func counts one
     * unit down.
     */
    public interface TimerImpl {
        void starttimer(int time, TimerFunc timerFunc);
    }

    public interface TimerFunc {
        void func();
    }

    /**
     * 插屏弹框，首张图片加载完成后显示
     */
    public Dialog getTableScreenDialog(final Context context, final TabScreenEntity entity,
                                       final DialogInterface.OnDismissListener onDismissListener,
                                       final String source, final UIListener uiListener, Handler handler,
                                       final TimerImpl timerImpl) {
        // Returns null only if building the window or its views throws.
        try {
            final Dialog dialog = new EventDialog(context, R.style.stytle_update_Dialog);
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.Dialog_table_screen);
            window.setContentView(R.layout.dialog_table_screen);
            WindowManager.LayoutParams wl = window.getAttributes();
            ((EventDialog) dialog).setEventListener(new EventDialog.EventListener() {
                @Override
                public void dismissWithOutsideClick() {
                    Uploader.onEventUnify(context, "jxrl_chaping_dialognewclose", source);
                }

                @Override
                public void dismissWithBackkey() {
                    Uploader.onEventUnify(context, "jxrl_chaping_dialognewclose", source);

                }
            });
            final JXImageView iv_btn = window.findViewById(R.id.dialog_table_screen_icon);

            // Every click dismisses the dialog. The jump and the click event happen only when url
            // parses to a target.
            iv_btn.setOnClickListener(new View.OnClickListener() {
                               @Override
                public void onClick(View view) {
                    Uri uri = Uri.parse(entity.url);
                    if (uri != null) {
                        NotifyEntity notifyEntity = NotificationManager.jumpActivity(uri);
                        notifyEntity.setTitle(notifyEntity.getTitle());
                        if (notifyEntity != null) {
                            SchemeSwitchManager.switchActivity(context, notifyEntity, source);
                            Uploader.onEventUnify(context, "jxrl_chaping_dialognewclick", source);

                        }
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            final RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide carry on with its default handling. Because the
                    // loads use preload, the drawable has to be set by hand in onResourceReady.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    iv_btn.setImageDrawable((resource.getCurrent()));
                    return false;
                }
            };
            final TextView tv_countDowm = (TextView) window.findViewById(R.id.dialog_tv_countdown);
            final TextView tv_countDowm_close = (TextView) window.findViewById(R.id.dialog_tv_countdown_close);
            LinearLayout tv_countdown_layout = (LinearLayout) window.findViewById(R.id.dialog_tv_countdown_layout);
            tv_countDowm_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                        Uploader.onEventUnify(context, "jxrl_chaping_dialognewclose", source);

                    }
                }
            });

            try {
                // A positive ttl locks the dialog, so the back key and outside touch cannot close
                // it until the countdown reaches 0.
                if (entity.ttl > 0) {
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    tv_countDowm.setText(Tools.getTimeTwoLength(entity.ttl));
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            final Timer timer = new Timer();

                            if (entity.ttl > 20) {
                                entity.ttl = 20;
                            }

                            if (timerImpl != null) {
                                timerImpl.starttimer(entity.ttl, new TimerFunc() {
                                    @Override
                                    public void func() {
                                        // Each call takes one from ttl and keeps the close button
                                        // disabled at 0.6 alpha. At 0 the button, back key and
                                        // outside touch are re-enabled and the countdown views are
                                        // hidden. Calls after that change nothing.
                                        if (entity.ttl > 0) {
                                            entity.ttl -= 1;
                                            tv_countDowm.setText(Tools.getTimeTwoLength(entity.ttl));
                                            tv_countDowm_close.setEnabled(false);
                                            tv_countDowm_close.setAlpha(0.6f);
                                            if (entity.ttl == 0) {
                                                tv_countDowm.setText(Tools.getTimeTwoLength(entity.ttl));
                                                tv_countDowm_close.setEnabled(true);
                                                tv_countDowm_close.setAlpha(1f);
                                                dialog.setCanceledOnTouchOutside(true);
                                                dialog.setCancelable(true);
                                                if (timer != null) {
                                                    timer.cancel();
                                                }
                                                tv_countDowm.setVisibility(View.GONE);
                                                window.findViewById(R.id.dialog_tv_countdown_line).setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // This source locks the dialog even without a countdown, leaving only the
                    // close button or the icon to dismiss it. A null source throws here and lands
                    // in the catch below, before the image load starts.
                    if (source.equals("祈福插屏")) {
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                    }
                    tv_countDowm.setVisibility(View.GONE);
                    window.findViewById(R.id.dialog_tv_countdown_line).setVisibility(View.GONE);
                }

                if (entity.img.size() > 1) {
                    // 多张图片时定时轮换
                    final Timer timer_siwtch_pci = new Timer();
                    // A TimerTask runs on the Timer's own thread, so the view work is posted to
                    // handler. The first switch comes after 1000 ms, then one every intervaltime
                    // ms, or every 1000 ms when intervaltime is 0 or less.
                    timer_siwtch_pci.schedule(new TimerTask() {
                        int length = entity.img.size();
                        int position = 0;

                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // position is incremented before the modulo, so the first
                                    // switch shows index 1. With 3 images the order is 1, 2, 0, 1
                                    // and so on. Each load goes through the shared listener, which
                                    // sets the drawable on the icon when it is ready.
                                    int position2 = (++position) % length;
                                    Glide.with(ZendeRaApplication.getInstance())
                                            .load(entity.img.get(position2))
                                            .listener(listener)
                                            .preload();
                                }
                            });
                        }
                    }, 1000, entity.intervaltime > 0 ? entity.intervaltime : 1000);

                    // setOnDismissListener replaces any earlier listener, so the caller's
                    // onDismissListener is only reached through these wrappers. This one also
                    // cancels the switch timer so it stops after dismissal.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            timer_siwtch_pci.cancel();
                            if (onDismissListener != null) {
                                onDismissListener.onDismiss(dialog);
                            }
                        }
                    });
                } else {
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (onDismissListener != null) {
                                onDismissListener.onDismiss(dialog);
                            }
                        }
                    });
                }

                // The dialog is shown only from this callback, after the first image has loaded,
                // and only if uiListener is null or reports the UI as visible. If the first image
                // fails to load, or img is empty so get(0) throws into the catch below, the dialog
                // is returned but this method never shows it.
                Glide.with(ZendeRaApplication.getInstance()).load(entity.img.get(0)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            iv_btn.setImageDrawable(resource.getCurrent());
                            boolean isShow = (uiListener != null) ? uiListener.uiVisible() : true;
                            if (dialog != null && isShow) {
                                Uploader.onEventUnify(context, "jxrl_chaping_dialognewshown", source);

                                dialog.show();
                                if (uiListener != null) {
                                    uiListener.shownDialog();
                                }
                            }
                        } catch (Exception e) {

                        }
                        return false;
                    }
                }).preload();
            } catch (Exception e) {
                CustomLog.e("当前显示插屏的异常==" + e.getMessage());
            }

            window.setAttributes(wl);

            return dialog;
        } catch (Exception e) {
            CustomLog.e("当前显示插屏的异常==" + e.getMessage());
        }


        return null;
    }

    public Dialog getPermissionDialog(final Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_permission_later);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 85% of the screen, e.g. 918 px on a 1080 px screen. The go button dismisses the
        // dialog before calling listener.
        params.width = (int) (Tools.getScreenWidth(context) * 0.85);
        TextView close_tv = (TextView) window.findViewById(R.id.close_dialog_tv);
        TextView goto_tv = (TextView) window.findViewById(R.id.open_permission_tv);
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        goto_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
        window.setAttributes(params);
        dialog.show();

        return dialog;
    }


    /**
     * Same layout, width and button behaviour as getPermissionDialog.
     */
    public Dialog getImpowerPermissionDialog(final Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_permission_later);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (Tools.getScreenWidth(context) * 0.85);
        TextView close_tv = (TextView) window.findViewById(R.id.close_dialog_tv);
        TextView goto_tv = (TextView) window.findViewById(R.id.open_permission_tv);
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        goto_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
        window.setAttributes(params);
        dialog.show();

        return dialog;
    }

    /**
     * 权限缺失提示弹框
     */
    public Dialog getSysPermissionSettingDialog(final Context context, boolean isStorage, boolean isCalendar, boolean isLocation, boolean isDevice, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_permission_sys_setting);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 90% of the screen here, wider than the other permission dialogs.
        params.width = (int) (Tools.getScreenWidth(context) * 0.9);
        TextView goto_tv = (TextView) window.findViewById(R.id.open_permission_tv);

        final TextView tv_tip_1 = window.findViewById(R.id.dialog_permission_tip_1);
        TextView tv_tip_2 = window.findViewById(R.id.dialog_permission_tip_2);
        TextView tv_tip_3 = window.findViewById(R.id.dialog_permission_tip_3);
        TextView tv_tip_4 = window.findViewById(R.id.dialog_permission_tip_4);
        TextView tv_tip_5 = window.findViewById(R.id.dialog_permission_tip_5);

        StringBuilder tip_1_str = new StringBuilder("");
        tip_1_str.append("未获取到您的");
        if (!isStorage) {
            tip_1_str.append("存储权限").append("、");
            tv_tip_2.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString("手动开启存储空间权限：" + "设置-应用-吉祥日历-权限-存储空间");
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            // Offsets count characters. The prefix "手动开启存储空间权限：" is 11 long and the whole string
            // is 29, so 0–11 is grey and 11–29, the settings path, is bold. Changing either string
            // means updating both offsets, or setSpan throws.
            spannableString.setSpan(styleSpan, 11, 29, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Tools.getColor(R.color.color_666666)), 0, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_tip_2.setText(spannableString);
        }
        if (!isCalendar) {
            tip_1_str.append("日历访问权限").append("、");
            SpannableString spannableString = new SpannableString("手动开启日历访问权限：" + "设置-应用-吉祥日历-权限-日历访问");
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, 11, 29, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Tools.getColor(R.color.color_666666)), 0, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_tip_3.setText(spannableString);
            tv_tip_3.setVisibility(View.VISIBLE);
        }
        if (!isLocation) {
            tip_1_str.append("定位权限").append("、");
            SpannableString spannableString = new SpannableString("手动开启定位权限：" + "设置-应用-吉祥日历-权限-定位");
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);

            // Here the prefix is 9 characters long and the whole string is 25.
            spannableString.setSpan(styleSpan, 9, 25, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Tools.getColor(R.color.color_666666)), 0, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_tip_4.setText(spannableString);
            tv_tip_4.setVisibility(View.VISIBLE);
        }

        if (!isDevice) {
            // Device info is appended last and ends with a comma instead of the list separator.
            // With every flag true, the tip holds only the fixed opening and closing text.
            tip_1_str.append("设备信息权限").append("，");
            SpannableString spannableString = new SpannableString("手动开启设备信息权限：" + "设置-应用-吉祥日历-权限-设备信息");
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, 11, 29, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Tools.getColor(R.color.color_666666)), 0, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_tip_5.setText(spannableString);
            tv_tip_5.setVisibility(View.VISIBLE);
        }

        tip_1_str.append("吉祥日历将无法启动。");
        tv_tip_1.setText(tip_1_str.toString());

        goto_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
        // Back key and outside touch are disabled, so the go button is the only way to close this
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.setAttributes(params);
        dialog.show();

        return dialog;
    }

    /**
     * Back key and outside touch are disabled, so cancel and delete are the only ways out.
     * listener runs only for delete, after the dialog is dismissed.
     */
    public Dialog getAccountDeleteDialog(final Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_delete_account);
        WindowManager.LayoutParams params = window.getAttributes();

        TextView cancel_tv = (TextView) window.findViewById(R.id.dialog_cancel);
        TextView delete_tv = (TextView) window.findViewById(R.id.delete_account_tv);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });

        params.width = (int) (Tools.getScreenWidth(context) * 0.85);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.setAttributes(params);
        dialog.show();

        return dialog;
    }

    public Dialog getGiveShenDialog(Context context, String mContent, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_shen_give_tip);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (Tools.getScreenWidth(context) * 0.85);
        TextView cancelTv = (TextView) window.findViewById(R.id.dialog_cancle);
        TextView sureTv = (TextView) window.findViewById(R.id.dialog_sure);
        TextView mTv_context = (TextView) window.findViewById(R.id.dialog_shen_tip_content);
        String tip_text = ZendeRaApplication.getInstance().getResources().getString(R.string.gong_shen_give_tip);
        // With a null mContent, the layout's own text stays in place.
        if (mContent != null) {
            mTv_context.setText(String.format(tip_text, mContent));
        }
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
        window.setAttributes(params);
        dialog.show();

        return dialog;
    }

    /**
     * The dialog is returned without being shown, so the caller must show it. Both buttons dismiss
     * only while it is showing, and sure then calls listener.
     */
    public Dialog getShenSwitchTipDialog(Context context, final ShenInfoEntity.TributeAllEntity.Tribute tribute, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_shen_reselect_tip);
        WindowManager.LayoutParams params = window.getAttributes();
        TextView mTv_content = (TextView) window.findViewById(R.id.dialog_shen_tip_content);
        // stime is expiretime minus starttime minus ttl. For example, 1000, 400 and 200 give 400
        // for stime and 200 for ltime.
        String stime = Tools.getTimeString(tribute.expiretime - tribute.starttime - tribute.ttl);
        String ltime = Tools.getTimeString(tribute.ttl);
        mTv_content.setText(String.format(ZendeRaApplication.getInstance().getString(R.string.gong_tip), tribute.name, stime, ltime));
        TextView cancelTv = (TextView) window.findViewById(R.id.dialog_cancle);
        TextView sureTv = (TextView) window.findViewById(R.id.dialog_sure);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
        params.width = (int) (Tools.getScreenWidth(context) * 0.9);
        window.setAttributes(params);

        return dialog;
    }
}
