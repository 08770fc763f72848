package com.zendera.rili.Manager;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.aigestudio.datepicker.utils.DataUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalnovel.library.LoopView.LoopView;
import com.raltarel.app.impl.content.toutiao.TTAdManagerHolder;
import com.zendera.rili.R;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.constant.GongType;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.AddCoinEntity;
import com.zendera.rili.entity.AddGongPinEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinRechanngeEntity;
import com.zendera.rili.entity.DelGodWishEntity;
import com.zendera.rili.entity.FoMusicEntity;
import com.zendera.rili.entity.GongPinEntity;
import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.entity.LightRawEntity;
import com.zendera.rili.entity.LightTimeEntity;
import com.zendera.rili.entity.MyGodWishEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.QianContentEntity;
import com.zendera.rili.entity.RemindRepeatEntity;
import com.zendera.rili.entity.RemindTempEntity;
import com.zendera.rili.entity.ShenInfoEntity;
import com.zendera.rili.entity.SignInfo;
import com.zendera.rili.entity.StartAdSspConfigEntity;
import com.zendera.rili.entity.TabScreenEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.entity.VipPriceEntity;
import com.zendera.rili.entity.WeatherLifeStyleEntity;
import com.zendera.rili.entity.WeekFortuneEntity;
import com.zendera.rili.entity.WeekFortuneNewEntity;
import com.zendera.rili.entity.XuyaundeConfigEntity;
import com.zendera.rili.event.DelectGodWishSucessEvent;
import com.zendera.rili.interf.CoinPayClickListener;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.FoMusicActivity;
import com.zendera.rili.ui.LightNewMainActivity;
import com.zendera.rili.ui.LightPayActivity;
import com.zendera.rili.ui.LoginActivity;
import com.zendera.rili.ui.MUsicAlbumMoreActivity;
import com.zendera.rili.ui.ShenMainActivity;
import com.zendera.rili.ui.VipCenterActivity;
import com.zendera.rili.ui.WebViewActivity;
import com.zendera.rili.ui.adapter.CoinRechangeSelectedAdapter;
import com.zendera.rili.ui.adapter.GongPinAdapter;
import com.zendera.rili.ui.adapter.HuanYuanPriceAdapter;
import com.zendera.rili.ui.adapter.LightDialogTimeSelectAdapter;
import com.zendera.rili.ui.adapter.VipConfigSelectedAdapter;
import com.zendera.rili.ui.dialog.PolicyAndPrivacyDialog;
import com.zendera.rili.ui.dialog.UserPrivacyDialog;
import com.zendera.rili.ui.qifu.MakeWishActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.DocUrlUtils;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.utils.VipUtils;
import com.zendera.rili.widget.CircleProgressBar;
import com.zendera.rili.widget.CustomGridView;
import com.zendera.rili.widget.JXImageView;
import com.zendera.rili.widget.RoundImageView;
import com.zendera.rili.widget.SignTaskView;
import com.zendera.rili.widget.TextView.EllipsisTextView;
import com.zendera.rili.widget.dialog.EventDialog;
import com.zendera.rili.widget.recycleview.ToolSpaceItemDecoration;
import es.dmoral.toasty.Toasty;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;
import pub.devrel.easypermissions.EasyPermissions;
import retrofit2.Call;

/**
 * Each method builds a new, unshown Dialog on the given context. The caller must call show(), and
 * the caller owns dismissal beyond the buttons wired here.
 */
public class DialogManager {

    public static SignTaskView mTaskView;
    /**
     * This is an eager singleton, so every caller shares the instance fields below.
     */
    private static DialogManager manager = new DialogManager();

    private DialogManager() {
    }

    long lastRequestTime = 0;
    boolean requestingAd = false;
    boolean popupAdShown = false;

    /**
     * This always returns the single instance created at class load.
     */
    public static DialogManager getInstance() {
        return manager;
    }

    public Dialog getLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.a_login_loading);
        return dialog;
    }

    public Dialog getLoginDialog(Context context, View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_login);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog takes 70% of the screen width, e.g. 756 px on a 1080 px screen. The value
        // only takes effect when setAttributes runs below.
        lp.width = (int)(Tools.getScreenWidth(context) * 0.7);
        TextView cancle = window.findViewById(R.id.dialog_cancle);
        TextView ok = window.findViewById(R.id.dialog_login_phone);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
            }
        });
        // The caller's listener is attached directly, so this button does not dismiss the dialog.
        // The caller must dismiss it.
        ok.setOnClickListener(listener);
        window.setAttributes(lp);
        return dialog;
    }

    public Dialog getRemindTipDialog(Context context, View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_remind_tip);
        WindowManager.LayoutParams lp = window.getAttributes();
        // This tip is wider than the login dialog, at 85% of the screen width: 918 px on a 1080 px
        // screen.
        lp.width = (int)(Tools.getScreenWidth(context) * 0.85);
        TextView cancle = window.findViewById(R.id.dialog_cancle);
        TextView ok = window.findViewById(R.id.dialog_login_phone);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, and a null listener makes this
                // button only dismiss.
                dialog.dismiss();
                if(listener != null) {
                    listener.onClick(v);
                }
            }
        });
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * The single-choice pickers call only the entity overload, and the reminder-offset pickers
     * call only the List overload. An implementer must handle both.
     */
    public interface OnRemindRepeatSelectListener {
        void onSelect(RemindRepeatEntity entity);
        void onSelect(List<RemindRepeatEntity> entitys);
    }

    public Dialog getRepeatDialog(Context context, OnRemindRepeatSelectListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_grid_picker);
        // The bottom gravity and the DialogBottom animation make the picker appear as a sheet
        // attached to the bottom edge.
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.BOTTOM);
        TextView cancle = window.findViewById(R.id.grid_picker_button_cancel);
        TextView confirm = window.findViewById(R.id.grid_picker_button_confirm);
        
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                
            }
        });
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the sheet spans the full width and is
        // only as tall as its content. The change applies once setAttributes is called.
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        List<RemindRepeatEntity> list = new ArrayList<>(5);
        // Only the first entry is constructed as selected, so "no repeat" is the default when the
        // dialog opens.
        list.add(new RemindRepeatEntity("不重复", 0, true));
        list.add(new RemindRepeatEntity("每年", 365, false));
        list.add(new RemindRepeatEntity("每月", 30, false));
        list.add(new RemindRepeatEntity("每周", 7, false));
        list.add(new RemindRepeatEntity("每日", 1, false));
        final RemindRepeatAdapter adapter = new RemindRepeatAdapter(context, list, false);
        CustomGridView grid = window.findViewById(R.id.grid_picker_grid_view);
        // The column count equals the number of options, so all choices sit in a single row.
        // Adding an option adds a column.
        grid.setNumColumns(list.size());
        grid.setAdapter(adapter);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the adapter's current single selection is
                // handed to the listener. A null listener just closes the picker.
                dialog.dismiss();
                if(listener != null) {
                    listener.onSelect(adapter.getSelect());
                }
            }
        });
        return dialog;
    }


    public Dialog getRepeatJiNianDialog(Context context, OnRemindRepeatSelectListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_grid_picker);
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.BOTTOM);
        TextView cancle = window.findViewById(R.id.grid_picker_button_cancel);
        TextView confirm = window.findViewById(R.id.grid_picker_button_confirm);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        List<RemindRepeatEntity> list = new ArrayList<>(3);
        list.add(new RemindRepeatEntity("不重复", 0, true));
        list.add(new RemindRepeatEntity("每年", 365, false));
        list.add(new RemindRepeatEntity("每月", 30, false));
        final RemindRepeatAdapter adapter = new RemindRepeatAdapter(context, list, false);
        CustomGridView grid = window.findViewById(R.id.grid_picker_grid_view);
        grid.setNumColumns(list.size());
        grid.setAdapter(adapter);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener != null) {
                    listener.onSelect(adapter.getSelect());
                }
            }
        });
        return dialog;
    }

    public Dialog getRepeatBirthdayDialog(Context context, OnRemindRepeatSelectListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_grid_picker);
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.BOTTOM);
        TextView cancle = window.findViewById(R.id.grid_picker_button_cancel);
        TextView confirm = window.findViewById(R.id.grid_picker_button_confirm);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        List<RemindRepeatEntity> list = new ArrayList<>(2);
        list.add(new RemindRepeatEntity("不重复", 0, true));
        list.add(new RemindRepeatEntity("每年", 365, false));
        final RemindRepeatAdapter adapter = new RemindRepeatAdapter(context, list, false);
        CustomGridView grid = window.findViewById(R.id.grid_picker_grid_view);
        grid.setNumColumns(list.size());
        grid.setAdapter(adapter);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener != null) {
                    listener.onSelect(adapter.getSelect());
                }
            }
        });
        return dialog;
    }

    /**
     * This overload preselects the option whose day count matches selectValue. It otherwise
     * behaves like the two-argument getRepeatDialog.
     */
    public Dialog getRepeatDialog(String selectValue, Context context, OnRemindRepeatSelectListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_grid_picker);
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.BOTTOM);
        TextView cancle = window.findViewById(R.id.grid_picker_button_cancel);
        TextView confirm = window.findViewById(R.id.grid_picker_button_confirm);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        String[] strs = {"不重复", "每年", "每月", "每周", "每日"};
        // Day counts line up with the labels in strs: 0 is no repeat, 365 yearly, 30 monthly, 7
        // weekly and 1 daily.
        int[] repeats = {0,365,30,7,1};
        List<RemindRepeatEntity> list = new ArrayList<>(5);
        list.add(new RemindRepeatEntity(strs[0], repeats[0], true));
        list.add(new RemindRepeatEntity(strs[1], repeats[1], false));
        list.add(new RemindRepeatEntity(strs[2], repeats[2], false));
        list.add(new RemindRepeatEntity(strs[3], repeats[3], false));
        list.add(new RemindRepeatEntity(strs[4], repeats[4], false));
        final RemindRepeatAdapter adapter = new RemindRepeatAdapter(context, list, false);
        // The preselection is set before the adapter is attached to the grid, so the first layout
        // already shows it.
        if(selectValue != null) {
            // The loop runs over strs.length but indexes repeats, so the two arrays must keep the
            // same length and pair up position by position.
            for(int i = 0; i<strs.length; i++) {
                // The saved value is compared as the decimal text of the day count, so "365"
                // selects yearly, while forms like "0365" or " 365" match nothing. With no match,
                // the first option keeps the default selection from its constructor.
                if(selectValue.equals(repeats[i]+"")) {
                    adapter.setSelectPositon(i);
                    break;
                }
            }
        }
        CustomGridView grid = window.findViewById(R.id.grid_picker_grid_view);
        grid.setNumColumns(list.size());
        grid.setAdapter(adapter);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener != null) {
                    listener.onSelect(adapter.getSelect());
                }
            }
        });
        return dialog;
    }


    public Dialog getRepeatJiNianDialog(String selectValue, Context context, OnRemindRepeatSelectListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_grid_picker);
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.BOTTOM);
        TextView cancle = window.findViewById(R.id.grid_picker_button_cancel);
        TextView confirm = window.findViewById(R.id.grid_picker_button_confirm);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        String[] strs = {"不重复", "每年", "每月"};
        int[] repeats = {0,365,30};
        List<RemindRepeatEntity> list = new ArrayList<>(3);
        list.add(new RemindRepeatEntity(strs[0], repeats[0], true));
        list.add(new RemindRepeatEntity(strs[1], repeats[1], false));
        list.add(new RemindRepeatEntity(strs[2], repeats[2], false));
        final RemindRepeatAdapter adapter = new RemindRepeatAdapter(context, list, false);
        if(selectValue != null) {
            for(int i = 0; i<strs.length; i++) {
                if(selectValue.equals(repeats[i]+"")) {
                    adapter.setSelectPositon(i);
                    break;
                }
            }
        }
        CustomGridView grid = window.findViewById(R.id.grid_picker_grid_view);
        grid.setNumColumns(list.size());
        grid.setAdapter(adapter);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener != null) {
                    listener.onSelect(adapter.getSelect());
                }
            }
        });
        return dialog;
    }

    public Dialog getRepeatBirthdayDialog(String selectValue, Context context, OnRemindRepeatSelectListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_grid_picker);
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.BOTTOM);
        TextView cancle = window.findViewById(R.id.grid_picker_button_cancel);
        TextView confirm = window.findViewById(R.id.grid_picker_button_confirm);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        String[] strs = {"不重复", "每年"};
        int[] repeats = {0,365};
        List<RemindRepeatEntity> list = new ArrayList<>(2);
        list.add(new RemindRepeatEntity(strs[0], repeats[0], true));
        list.add(new RemindRepeatEntity(strs[1], repeats[1], false));
        final RemindRepeatAdapter adapter = new RemindRepeatAdapter(context, list, false);
        if(selectValue != null) {
            for(int i = 0; i<strs.length; i++) {
                if(selectValue.equals(repeats[i]+"")) {
                    adapter.setSelectPositon(i);
                    break;
                }
            }
        }
        CustomGridView grid = window.findViewById(R.id.grid_picker_grid_view);
        grid.setNumColumns(list.size());
        grid.setAdapter(adapter);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener != null) {
                    listener.onSelect(adapter.getSelect());
                }
            }
        });
        return dialog;
    }



    /**
     * The repeat argument goes to the adapter unchanged, and no option is marked selected here.
     */
    public Dialog getRepeatCountDialog(Context context, int repeat,  OnRemindRepeatSelectListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_grid_picker);
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.BOTTOM);
        TextView cancle = window.findViewById(R.id.grid_picker_button_cancel);
        TextView confirm = window.findViewById(R.id.grid_picker_button_confirm);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        String[] strs = {"正点提醒", "提前1天", "提前3天", "提前7天"};
        // Offsets are in days relative to the event, paired with the labels above: 0 is on time,
        // and -1, -3 and -7 are that many days before.
        int[] repeats = {0,-1, -3, -7};
        List<RemindRepeatEntity> list = new ArrayList<>(5);
        list.add(new RemindRepeatEntity(strs[0], repeats[0], false));
        list.add(new RemindRepeatEntity(strs[1], repeats[1], false));
        list.add(new RemindRepeatEntity(strs[2], repeats[2], false));
        list.add(new RemindRepeatEntity(strs[3], repeats[3], false));
        // Constructed with true, unlike the single-choice pickers, and with the caller's repeat
        // value. Confirm reports through the List overload of onSelect.
        final RemindRepeatAdapter adapter = new RemindRepeatAdapter(context, list, true, repeat);
        CustomGridView grid = window.findViewById(R.id.grid_picker_grid_view);
        // The column count is fixed at 4 rather than taken from the list, so it must be changed
        // together with the number of offsets. The ArrayList capacity of 5 is only a sizing hint.
        grid.setNumColumns(4);
        grid.setAdapter(adapter);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener != null) {
                    listener.onSelect(adapter.getSelects());
                }
            }
        });
        return dialog;
    }

    /**
     * Reminder offsets can be chosen together. selectValue holds the offsets to preselect, joined
     * by underscores.
     */
    public Dialog getRepeatCountDialog(String selectValue, Context context, OnRemindRepeatSelectListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_grid_picker);
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.BOTTOM);
        TextView cancle = window.findViewById(R.id.grid_picker_button_cancel);
        TextView confirm = window.findViewById(R.id.grid_picker_button_confirm);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        String[] strs = {"正点提醒", "提前1天", "提前3天", "提前7天"};
        int[] repeats = {0,-1, -3, -7};
        List<RemindRepeatEntity> list = new ArrayList<>(5);
        list.add(new RemindRepeatEntity(strs[0], repeats[0], false));
        list.add(new RemindRepeatEntity(strs[1], repeats[1], false));
        list.add(new RemindRepeatEntity(strs[2], repeats[2], false));
        list.add(new RemindRepeatEntity(strs[3], repeats[3], false));
        final RemindRepeatAdapter adapter = new RemindRepeatAdapter(context, list, true);

        if(selectValue != null) {
            // The saved value is split on underscores, so "0_-3" preselects positions 0 and 2.
            // Tokens that match no offset are skipped, and an empty or null value leaves every
            // option unselected.
            String[] strArry = selectValue.split("[_]");
            for(int i = 0; i<strArry.length; i++) {
                String str = strArry[i];
                for(int j = 0; j<strs.length; j++) {
                    // Each matching token calls addSelectPositon, so a value that repeats a token
                    // calls it again for the same position.
                    if(str.equals(repeats[j]+"")) {
                        adapter.addSelectPositon(j);
                    }
                }
            }
        }

        CustomGridView grid = window.findViewById(R.id.grid_picker_grid_view);
        grid.setNumColumns(4);
        grid.setAdapter(adapter);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener != null) {
                    listener.onSelect(adapter.getSelects());
                }
            }
        });
        return dialog;
    }

    /**
     * The tip text is shown as given, and the single button closes the dialog.
     */
    public Dialog getExchangeFailDialog(Context context, String tip, View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_exchange_fail);
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.BOTTOM);
        TextView textView = window.findViewById(R.id.exchange_tip);
        TextView sureView = window.findViewById(R.id.exchange_sure);
        textView.setText(tip);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Unlike the other dialogs, the listener is called without a null check, so
                // callers must pass a non-null one. The dialog is dismissed before it runs.
                listener.onClick(v);
            }
        });
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        return dialog;
    }

    public Dialog getExchangeFailDialog(Context context, String tip) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_exchange_fail);
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.BOTTOM);
        TextView textView = window.findViewById(R.id.exchange_tip);
        TextView sureView = window.findViewById(R.id.exchange_sure);
        textView.setText(tip);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        return dialog;
    }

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

        lp.width = Tools.getScreenWidth(context);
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

        lp.width = Tools.getScreenWidth(context);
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

    public Dialog getDianLightDialog(Context context, int lingqianCoin, int consumeCoin, View.OnClickListener onSubmitListener, EventDialog.EventListener listener) {
        final EventDialog dialog = new EventDialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_light_dian);
        WindowManager.LayoutParams wl = window.getAttributes();
        dialog.setEventListener(listener);
        // Full screen width. The new width applies once setAttributes runs at the end.
        wl.width = Tools.getScreenWidth(context);
        // 设置弹窗标题
        TextView lingqianTitle = (TextView) window.findViewById(R.id.dialog_lingqian_title);
        String title = String.format(ZendeRaApplication.getInstance().getResources().getString(R.string.light_tip_consume_coin), consumeCoin);
        SpannableString ss = new SpannableString(title);
        // Colours the last (digit count + 2) characters, so the light_tip_consume_coin text must
        // end with the number and then exactly two more characters. For example, consumeCoin 120
        // in a 20-character title gives a span from 15 to 20. A shorter template gives a negative
        // start, and setSpan throws.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#c94636")), title.length() - ("" + consumeCoin).length() - 2, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        lingqianTitle.setText(ss);
        // 设置弹窗提示
        TextView cancleBtn = (TextView) window.findViewById(R.id.dialog_tip);
        String tip = String.format(ZendeRaApplication.getInstance().getResources().getString(R.string.lingqian_tip_coin), lingqianCoin);
        SpannableString tipss = new SpannableString(tip);
        // Same rule for lingqian_tip_coin: the coin number plus the two characters after it must
        // be the end of the text. For example, lingqianCoin 5 colours the last 3 characters.
        tipss.setSpan(new ForegroundColorSpan(Color.parseColor("#c94636")), tip.length() - ("" + lingqianCoin).length() - 2, tip.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        cancleBtn.setText(tipss);
        // 设置弹窗按钮
        TextView cancle = (TextView) window.findViewById(R.id.dialog_cancle);
        TextView sure = (TextView) window.findViewById(R.id.dialog_sure);
        // Cancel and sure both dismiss and then call the same onSubmitListener. The callback can
        // only tell them apart by the clicked view.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onSubmitListener != null) {
                    onSubmitListener.onClick(v);
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onSubmitListener != null) {
                    onSubmitListener.onClick(v);
                }
            }
        });
        window.setAttributes(wl);
        return dialog;
    }

    /**
     * 退出点灯弹窗
     */
    public Dialog getExitLightDialog(Context context, View.OnClickListener onSubmitListener, String cancleBtnStr, String sureBtnStr, int resImg) {
        // Built and shown here, with the width at three quarters of the screen.
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_light_exit);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (Tools.getScreenWidth(context) * 0.75);
        // 设置弹窗按钮
        TextView cancle = (TextView) window.findViewById(R.id.dialog_cancle);
        TextView sure = (TextView) window.findViewById(R.id.dialog_sure);
        ImageView confirmImage = (ImageView) window.findViewById(R.id.confirmimage_iv);
        cancle.setText(cancleBtnStr);
        sure.setText(sureBtnStr);
        confirmImage.setImageResource(resImg);
        // In this dialog, the sure button only closes it. The cancel button is the one that calls
        // onSubmitListener.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onSubmitListener != null) {
                    onSubmitListener.onClick(v);
                }
            }
        });
        window.setAttributes(wl);
        // Unlike the login, copy, picker and photo dialogs, this dialog is already shown when it
        // is returned.
        dialog.show();
        return dialog;
    }

    /**
     * 是否是小米渠道包
     */
    private boolean isXiaomiChannel() {
        String channel = ZendeRaApplication.getInstance().getChannel();
        // Exact, case-sensitive match on "xiaomi". A null channel counts as not Xiaomi.
        if (channel != null && channel.equals("xiaomi")) {
            return true;
        }
        return false;
    }

    /**
     * Reports the user's choice in the privacy dialog. Declining passes false and leaves any
     * checkbox state untouched.
     */
    interface ShowUserPrivacyDialogListener {
        void onChoosed(boolean isAgree);
    }


    /**
     * 顯示小米渠道用戶隱私政策彈窗
     */
    private void showUserPrivacyDialog(Context context, ShowUserPrivacyDialogListener showUserPrivacyDialogListener) {
        // The height is 296dp converted to pixels for this device.
        new UserPrivacyDialog(context, R.string.personal_information_protect, Tools.dip2px(context, 296.0F), R.string.user_privacy_contiue, R.string.user_privacy_quit).
                dialogListener(new UserPrivacyDialog.DialogClickListener() {
                    @Override
                    public void onOKButtonClick(UserPrivacyDialog dialog, String sub) {
                        dialog.dismiss();
                        if (showUserPrivacyDialogListener != null) {
                            showUserPrivacyDialogListener.onChoosed(true);
                        }
                    }

                    @Override
                    public void onCancelButtonClick(UserPrivacyDialog dialog, String subCancel) {
                        dialog.dismiss();
                        if (showUserPrivacyDialogListener != null) {
                            showUserPrivacyDialogListener.onChoosed(false);
                        }
                    }

                    @Override
                    public void onTabClick(int tabIndex) {
                    }
                }).show();
    }

    /**
     * 微信登录选择
     */
    private void wechatLoginChoose(Context context, View v, View.OnClickListener listener) {
        // 如果没有网络的情况提示用户
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            // No network shows the tip and ends here, so the login listener is not called and no
            // event is uploaded.
            Tools.showNetWorkTip();
        } else if (!ZendeRaApplication.mWxApi.isWXAppInstalled()) {
            // Without WeChat installed, only a toast is shown. This path sets no tag on v, so the
            // listener sees whatever tag the view already has.
            Toasty.normal(ZendeRaApplication.getInstance(), ZendeRaApplication.getInstance().getResources().getString(R.string.login_tip_error_6)).show();
        } else if (listener != null) {
            EventUploadUtils.uploadAction(context, "event_click_all_login_num");
            listener.onClick(v);
        }
    }

    /**
     * QQ、新浪登录选择
     */
    private void qqSinaLoginChoose(Context context, View v, View.OnClickListener listener, int loginType) {
        // 如果没有网络的情况提示用户
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            Tools.showNetWorkTip();
        } else if (listener != null) {
            // The tag tells the listener which login was chosen: 3 for QQ, 4 for Sina. The phone
            // path uses 1 and the Wi-Fi path uses 2.
            v.setTag(loginType);
            EventUploadUtils.uploadAction(context, "event_click_all_login_num");
            listener.onClick(v);
        }
    }

    /**
     * 手机号登录选择
     */
    private void phoneLoginChoose(Context context, View v, View.OnClickListener listener) {
        // The phone path has no network check, unlike the other login paths.
        if (listener != null) {
            v.setTag(1);
            EventUploadUtils.uploadAction(context, "event_click_all_login_num");
            listener.onClick(v);
        }
        // LoginActivity is started even when listener is null, and after the listener has run.
        LoginActivity.startActivity(context);

    }

    /**
     * 用户登录选择
     */
    public Dialog getLoginSelectDialog(Context context, View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_login_select);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Three quarters of the screen width, for example 810px on a 1080px screen.
        wl.width = (int) (Tools.getScreenWidth(context) * 0.75);
        LinearLayout phone = (LinearLayout) window.findViewById(R.id.dialog_login_phone);
        LinearLayout wechat = (LinearLayout) window.findViewById(R.id.dialog_login_wechat);
        TextView wifiTv = window.findViewById(R.id.wifi_login_btn);

        LinearLayout qq = (LinearLayout) window.findViewById(R.id.dialog_login_qq);
        LinearLayout sina = (LinearLayout) window.findViewById(R.id.dialog_login_sina);
        ImageView close = (ImageView) window.findViewById(R.id.dialog_login_close);
        TextView userAgreetv = window.findViewById(R.id.useragree_tv);
        userAgreetv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreetv.getPaint().setAntiAlias(true);
        TextView userPrivacytv = window.findViewById(R.id.userprivacy_tv);
        userPrivacytv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userPrivacytv.getPaint().setAntiAlias(true);

        //初始化隐私协议是否已经勾选
        final ImageView protocol_agree_cb = window.findViewById(R.id.protocol_agree_cb);
        LinearLayout protocol_agree_ll = window.findViewById(R.id.protocol_agree_ll);
        // A stored config value of 1 means the protocol was agreed earlier, so the box starts
        // ticked. Toggling it here does not write the config back.
        if (SharePreferenceUtils.getInstance().getConfig("has_agree_protocol") == 1) {
            protocol_agree_cb.setSelected(true);
        }

        protocol_agree_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticking needs no confirmation. On the Xiaomi channel, ticking only happens
                // after the privacy dialog is accepted, and declining leaves the box unticked.
                if (protocol_agree_cb.isSelected()) {
                    protocol_agree_cb.setSelected(false);
                } else {
                    // 如果是小米渠道的话需要弹出对话框
                    if (isXiaomiChannel()) {
                        //  判断用户是否同意隐私政策
                        showUserPrivacyDialog(context, new ShowUserPrivacyDialogListener() {
                            @Override
                            public void onChoosed(boolean isAgree) {
                                if (isAgree) {
                                    protocol_agree_cb.setSelected(true);
                                }
                            }
                        });
                    } else {
                        protocol_agree_cb.setSelected(true);
                    }
                }
            }
        });

        userAgreetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(context, "agreement",
                        DocUrlUtils.buildDisclaimerUrl());
            }
        });

        userPrivacytv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(context, "privacy",
                        DocUrlUtils.buildPrivacyUrl());
            }
        });

        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Without agreement, the click stops here and the login dialog stays open. Only
                // the Xiaomi channel offers the privacy dialog. Accepting it ticks the box, closes
                // this dialog and continues the same WeChat login with the original view.
                if (!checkAgreeProtocol(context, protocol_agree_cb)) {
                    // 如果是小米渠道的话需要弹出对话框
                    if (isXiaomiChannel()) {
                        //  判断用户是否同意隐私政策
                        showUserPrivacyDialog(context, new ShowUserPrivacyDialogListener() {
                            @Override
                            public void onChoosed(boolean isAgree) {
                                if (isAgree) {
                                    protocol_agree_cb.setSelected(true);
                                    dialog.dismiss();
                                    wechatLoginChoose(context, v, listener);
                                }
                            }
                        });
                    }
                    return;
                }

                // The login dialog is dismissed before the network and WeChat checks. A failed
                // check therefore still closes it.
                dialog.dismiss();
                wechatLoginChoose(context, v, listener);
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!checkAgreeProtocol(context, protocol_agree_cb)) {
                    // 如果是小米渠道的话需要弹出对话框
                    if (isXiaomiChannel()) {
                        //  判断用户是否同意隐私政策
                        showUserPrivacyDialog(context, new ShowUserPrivacyDialogListener() {
                            @Override
                            public void onChoosed(boolean isAgree) {
                                if (isAgree) {
                                    protocol_agree_cb.setSelected(true);
                                    dialog.dismiss();
                                    phoneLoginChoose(context, v, listener);
                                }
                            }
                        });
                    }
                    return;
                }

                dialog.dismiss();
                phoneLoginChoose(context, v, listener);
            }
        });
        wifiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Wi-Fi login has no Xiaomi privacy dialog. Without agreement, it only
                // returns.
                if (!checkAgreeProtocol(context, protocol_agree_cb)) {
                    return;
                }

                // Dismissed before the network check, so an offline click still closes the dialog.
                dialog.dismiss();
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Tools.showNetWorkTip();
                } else if (listener != null) {
                    v.setTag(2);
                    EventUploadUtils.uploadAction(context, "event_click_all_login_num");
                    listener.onClick(v);
                }
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Same flow as WeChat, but the login continues with type 3.
                if (!checkAgreeProtocol(context, protocol_agree_cb)) {
                    // 如果是小米渠道的话需要弹出对话框
                    if (isXiaomiChannel()) {
                        //  判断用户是否同意隐私政策
                        showUserPrivacyDialog(context, new ShowUserPrivacyDialogListener() {
                            @Override
                            public void onChoosed(boolean isAgree) {
                                if (isAgree) {
                                    protocol_agree_cb.setSelected(true);
                                    dialog.dismiss();
                                    qqSinaLoginChoose(context, v, listener, 3);
                                }
                            }
                        });
                    }
                    return;
                }

                dialog.dismiss();
                qqSinaLoginChoose(context, v, listener, 3);
            }
        });
        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Same flow as WeChat, but the login continues with type 4.
                if (!checkAgreeProtocol(context, protocol_agree_cb)) {
                    // 如果是小米渠道的话需要弹出对话框
                    if (isXiaomiChannel()) {
                        //  判断用户是否同意隐私政策
                        showUserPrivacyDialog(context, new ShowUserPrivacyDialogListener() {
                            @Override
                            public void onChoosed(boolean isAgree) {
                                if (isAgree) {
                                    protocol_agree_cb.setSelected(true);
                                    dialog.dismiss();
                                    qqSinaLoginChoose(context, v, listener, 4);
                                }
                            }
                        });
                    }
                    return;
                }

                dialog.dismiss();
                qqSinaLoginChoose(context, v, listener, 4);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The width set on wl only takes effect once the attributes are written back here.
        window.setAttributes(wl);
        return dialog;
    }

    /**
     * 复制文本弹窗
     */
    public Dialog getDigestCopyDialog(String shareText, Context context) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_digest_copy);
        // Bottom-anchored, full-width sheet with the DialogBottom animation.
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.BOTTOM);
        TextView cancle = (TextView) window.findViewById(R.id.dialog_cancle);
        TextView shareCopy = (TextView) window.findViewById(R.id.dialog_copy);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        shareCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies shareText as plain text under the label "desc". This replaces the current
                // primary clip.
                ClipData mClipData = ClipData.newPlainText("desc", shareText);
                cmb.setPrimaryClip(mClipData);
                Toasty.normal(context, "复制成功").show();
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 工作选择
     */
    public Dialog getWorkSelectDialog(String currentData, boolean isProfessions, Context context, View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_work_select);
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.BOTTOM);
        TextView title = (TextView) window.findViewById(R.id.pickerview_Lunar);
        if (isProfessions) {
            title.setText(R.string.uesr_work);
        } else {
            title.setText(R.string.user_huny);
        }
        final LoopView pickerView = (LoopView) window.findViewById(R.id.data);
        List<String> dataset = getSelectData(isProfessions);
        // Defaults to the first item when currentData is null or not in the list.
        int index = 0;
        for (int i = 0; i < dataset.size(); i++) {
            if (dataset.get(i).equals(currentData)) {
                index = i;
                break;
            }
        }
        // The item list must be set before looping is enabled.
        pickerView.setItems(dataset, index);
        pickerView.setIsLoop(true);
        TextView cancle = (TextView) window.findViewById(R.id.btnCancel);
        TextView shareCopy = (TextView) window.findViewById(R.id.btnSubmit);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        shareCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The selection goes to the listener through the submit button's tag. The
                    // dialog closes after the listener returns, which is the reverse of the order
                    // in the other dialogs.
                    v.setTag(pickerView.getSelectedItem());
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Returns a new ArrayList on each call, so callers can change it freely. The list from
     * Arrays.asList is fixed-size, and this copy removes that limit.
     */
    public List<String> getSelectData(boolean isWork) {
        List<String> list = new ArrayList<>();
        if (isWork) {
            // true selects the professions array, false the marriage-state array. The picker title
            // follows the same flag.
            list.addAll(Arrays.asList(ZendeRaApplication.getInstance().getResources().getStringArray(R.array.user_professions)));
        } else {
            list.addAll(Arrays.asList(ZendeRaApplication.getInstance().getResources().getStringArray(R.array.user_marriage_states)));
        }
        return list;
    }

    public Dialog getPhotoSelectDialog(Context context, View.OnClickListener takeListenLister, View.OnClickListener selectListenLister) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_photo_select);
        window.setWindowAnimations(R.style.DialogBottom);
        // Uses the bottom slide animation but sits in the centre of the screen, unlike the copy
        // and picker dialogs.
        window.setGravity(Gravity.CENTER);
        TextView cancleBtn = (TextView) window.findViewById(R.id.dialog_cancle);
        TextView selectBtn = (TextView) window.findViewById(R.id.dialog_select);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then calls selectListenLister. There is no button here that
                // calls takeListenLister.
                dialog.dismiss();
                if (selectListenLister != null) {
                    selectListenLister.onClick(v);
                }
            }
        });
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (Tools.getScreenWidth(context) * 0.75);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        return dialog;
    }

    /**
     * 清理内存弹框
     */
    public Dialog getCleanMemeryDialog(Context context, View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_clear_memery);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Three quarters of the screen width. The dialog is shown before it is returned.
        wl.width = (int) (Tools.getScreenWidth(context) * 0.75);
        TextView unCheckBtn = (TextView) window.findViewById(R.id.dialog_cancle);
        TextView checkBtn = (TextView) window.findViewById(R.id.dialog_sure);
        unCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes before the listener, so the listener may open another dialog
                // without this one in the way.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        window.setAttributes(wl);
        dialog.show();
        return dialog;
    }

    /**
     * 删除收藏 弹窗
     */

    public Dialog getDelectCollectDialog(Context context, View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_delect_collect);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Same sizing and shown-on-return behaviour as the clean-memory dialog.
        wl.width = (int) (Tools.getScreenWidth(context) * 0.75);

        TextView unCheckBtn = (TextView) window.findViewById(R.id.dialog_cancle);
        TextView checkBtn = (TextView) window.findViewById(R.id.dialog_sure);
        unCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button runs the delete listener only after the dialog has closed.
                // The cancel button only closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        window.setAttributes(wl);
        dialog.show();
        return dialog;
    }

    /**
     * 删除收藏夹内容确认窗口
     */
    public Dialog getDelectDialog(Context context,String msg,  final View.OnClickListener listener){
        //dialog默认设置
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_delect_collect);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is a fraction of the screen width, for example 1080px * 0.75 = 810px. It takes
        // effect only through setAttributes below.
        attributes.width = (int) (Tools.getScreenWidth(context) * 0.75);

        TextView dia_cancle = window.findViewById(R.id.dialog_cancle);
        TextView dia_sure = window.findViewById(R.id.dialog_sure);
        TextView dia_tv= window.findViewById(R.id.dialog_continue);
        dia_tv.setText(msg);
        dia_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
        });
        dia_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. A null listener makes confirm
                // behave like cancel.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Applies the width set on attributes above; assigning the field alone does not resize the
        // window.
        window.setAttributes(attributes);
        // Unlike the other builders here, this one shows the dialog itself before returning it.
        dialog.show();
        return dialog;
    }


    /**
     * 选择登录方式
     */
    public Dialog getLoginSelectNewDialog(final Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_login_select);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (Tools.getScreenWidth(context) * 0.75);
        LinearLayout phoneLayout = (LinearLayout) window.findViewById(R.id.dialog_login_phone);
        LinearLayout wechatLayout = (LinearLayout) window.findViewById(R.id.dialog_login_wechat);
        TextView wifiBtn = (TextView) window.findViewById(R.id.wifi_login_btn);
        LinearLayout qqLayout = (LinearLayout) window.findViewById(R.id.dialog_login_qq);
        LinearLayout sinaLayout = (LinearLayout) window.findViewById(R.id.dialog_login_sina);
        ImageView iv_close = (ImageView) window.findViewById(R.id.dialog_login_close);
        TextView useragree = (TextView) window.findViewById(R.id.useragree_tv);
        useragree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        useragree.getPaint().setAntiAlias(true);

        TextView userprivacy = (TextView) window.findViewById(R.id.userprivacy_tv);
        userprivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userprivacy.getPaint().setAntiAlias(true);

        final ImageView protocol_agree_cb = (ImageView) window.findViewById(R.id.protocol_agree_cb);
        LinearLayout protocol_agree_ll = (LinearLayout) window.findViewById(R.id.protocol_agree_ll);
        // A stored value of 1 starts the agreement box checked; any other value leaves it
        // unchecked.
        int hasAgreeProtocol = SharePreferenceUtils.getInstance().getConfig("has_agree_protocol");
        if (hasAgreeProtocol == 1) {
            protocol_agree_cb.setSelected(true);
        }
        protocol_agree_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking always takes effect at once. Checking on the channel path waits for
                // consent in the privacy dialog, and the box stays unchecked if the user declines.
                if (protocol_agree_cb.isSelected()) {
                    protocol_agree_cb.setSelected(false);
                } else {
                    if (isXiaomiChannel()) {
                        showUserPrivacyDialog(context, new ShowUserPrivacyDialogListener() {
                            @Override
                            public void onChoosed(boolean isUserAgree) {
                                if (isUserAgree) {
                                    protocol_agree_cb.setSelected(true);
                                }
                            }
                        });
                    } else {
                        protocol_agree_cb.setSelected(true);
                    }
                }
            }
        });

        useragree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(context, "agreement", DocUrlUtils.buildDisclaimerUrl());
            }
        });

        userprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(context, "privacy",  DocUrlUtils.buildPrivacyUrl());
            }
        });

        //微信登录
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // When the box is unchecked, the channel path asks for consent in a separate
                // dialog and continues this same WeChat login only if the user agrees. On other
                // channels, checkAgreeProtocol has already shown its hint popup. Either way the
                // click itself stops here.
                if (!checkAgreeProtocol(context, protocol_agree_cb)) {
                    if (isXiaomiChannel()) {
                        showUserPrivacyDialog(context, new ShowUserPrivacyDialogListener() {
                            @Override
                            public void onChoosed(boolean isUserAgree) {

                                if (isUserAgree) {
                                    protocol_agree_cb.setSelected(true);
                                    dialog.dismiss();
                                    wechatLoginChoose(context, v, listener);
                                }
                            }
                        });
                    }
                    return;
                }
                dialog.dismiss();
                wechatLoginChoose(context, v, listener);
            }
        });
        //手机号登录
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!checkAgreeProtocol(context, protocol_agree_cb)) {
                    if (isXiaomiChannel()) {
                        showUserPrivacyDialog(context, new ShowUserPrivacyDialogListener() {
                            @Override
                            public void onChoosed(boolean isUserAgree) {

                                if (isUserAgree) {
                                    protocol_agree_cb.setSelected(true);
                                    dialog.dismiss();
                                    phoneLoginChoose(context, v, listener);
                                }
                            }
                        });
                    }
                    return;
                }
                dialog.dismiss();
                phoneLoginChoose(context, v, listener);

            }
        });
        wifiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Unlike the other login buttons, this one never offers the privacy dialog. On the
                // channel path where checkAgreeProtocol shows no popup, an unchecked box makes the
                // tap do nothing visible.
                if (!checkAgreeProtocol(context, protocol_agree_cb)) {
                    return;
                }
                // The dialog is dismissed before the network check, so when offline the dialog
                // closes and only the network tip remains.
                dialog.dismiss();
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Tools.showNetWorkTip();
                    return;
                }
                if (listener != null) {
                    // The tag tells the shared listener which login button was used. This button
                    // uses 2; QQ and Sina pass 3 and 4 to qqSinaLoginChoose. With a null listener,
                    // nothing is tagged and no click event is uploaded.
                    v.setTag(2);
                    EventUploadUtils.uploadAction(context,"event_click_all_login_num");
                    listener.onClick(v);
                }
            }
        });
        //qq登录
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!checkAgreeProtocol(context, protocol_agree_cb)) {
                    if (isXiaomiChannel()) {
                        showUserPrivacyDialog(context, new ShowUserPrivacyDialogListener() {
                            @Override
                            public void onChoosed(boolean isUserAgree) {

                                if (isUserAgree) {
                                    protocol_agree_cb.setSelected(true);
                                    dialog.dismiss();
                                    qqSinaLoginChoose(context,v,listener,3);
                                }
                            }
                        });
                    }
                    return;
                }
                dialog.dismiss();
                qqSinaLoginChoose(context,v,listener,3);
            }
        });
        //新浪登录
        sinaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!checkAgreeProtocol(context, protocol_agree_cb)) {
                    if (isXiaomiChannel()) {
                        showUserPrivacyDialog(context, new ShowUserPrivacyDialogListener() {
                            @Override
                            public void onChoosed(boolean isUserAgree) {

                                if (isUserAgree) {
                                    protocol_agree_cb.setSelected(true);
                                    dialog.dismiss();
                                    qqSinaLoginChoose(context,v,listener,4);
                                }
                            }
                        });
                    }
                    return;
                }
                dialog.dismiss();
                qqSinaLoginChoose(context,v,listener,4);
            }
        });
        //close
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        window.setAttributes(attributes);
        // This dialog is returned without being shown, so the caller must call show().
        return dialog;
    }

    /**
     * Returns true only when the agreement box is selected. Otherwise it returns false, and off
     * the channel path it also shows a hint popup under the box. A new popup is created on every
     * failed check.
     */
    private boolean checkAgreeProtocol(Context context, ImageView anchorView) {
        if (anchorView.isSelected()) return true;

        if (!isXiaomiChannel()) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));

            textView.setText("请先阅读并同意协议哦！");

            textView.setPadding(Tools.dp2px(context, 0), Tools.dp2px(context, 3), Tools.dp2px(context, 0), Tools.dp2px(context, 3));

            PopupWindow popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Outside touches can dismiss the popup because it also has a background drawable.
            popupWindow.setOutsideTouchable(true);

            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.login_info_toast));
            // The popup sits 12dp left of the box's left edge and 5dp below it.
            popupWindow.showAsDropDown(anchorView, -Tools.dp2px(context, 12), Tools.dp2px(context, 5));
        }
        return false;
    }

    public Dialog getFortuneDialog( WeekFortuneEntity.Fortune fortune, Context context,final View.OnClickListener listener){
        String loveTitle = "爱情运";
        String workTitle = "事业运";
        String moneyTitle = "财富运";
        String healthTitle = "健康运";
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_day_fortune);
        WindowManager.LayoutParams attributes = window.getAttributes();
        CircleProgressBar circleProgressBar = window.findViewById(R.id.fortune_total_progress);
        TextView tv_total_score2 = window.findViewById(R.id.fortune_total_score);
        circleProgressBar.setProgress(fortune.totalIndex);
        // Concatenating with "" passes a String; TextView.setText(int) would treat the number as a
        // resource id.
        tv_total_score2.setText(""+fortune.totalIndex);
        final TextView user_nametv = window.findViewById(R.id.fortune_detail_user_name_view);
        final TextView user_birthdaytv = window.findViewById(R.id.fortune_detail_user_birthday_view);
        UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
        if(userInfo!=null){
            String nameSu = userInfo.getRealname();
            String birthday = userInfo.getBirthday();
            if (birthday!=null&&!"".equals(birthday)){
                // The birthday must start with year-month-day separated by '-', optionally
                // followed by a space and more text. Fewer than three parts throws
                // ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
                String bir = birthday.split("[ ]")[0];
                String[] split = bir.split("[-]");
                String year = split[0];
                String month = split[1];
                String day = split[2];
                // Integer.valueOf drops leading zeros, so "1990-03-07 00:00:00" becomes "1990年3月7日
                // ".
                user_birthdaytv.setText(Integer.valueOf(year)+"年"+Integer.valueOf(month)+"月"+Integer.valueOf(day)+"日 ");
            }
            // The name is set even when the birthday is empty, and may be null.
            user_nametv.setText(nameSu);
        }
        //幸运号码 幸运色 财神方位
        TextView tv_luck_number = window.findViewById(R.id.fortune_luck_number);
        TextView tv_luck_color = window.findViewById(R.id.fortune_luck_color);
        TextView tv_luck_shen = window.findViewById(R.id.fortune_luck_shen);
        // Only the first lucky number is shown, and the list must not be empty.
        tv_luck_number.setText(""+String.valueOf(fortune.number.get(0)));
        tv_luck_color.setText(fortune.color);
        tv_luck_shen.setText(fortune.moneyDirection);
        //love
        TextView love_title = window.findViewById(R.id.fortune_love_title);
        TextView love_score = window.findViewById(R.id.fortune_tv_love);
        TextView love_grade = window.findViewById(R.id.fortune_love_grade);
        TextView love_des = window.findViewById(R.id.fortune_love_description);
        ProgressBar love_pb = window.findViewById(R.id.fortune_love_progress);

        love_title.setText(loveTitle);
        // The score label and the progress bar both use the same index value.
        love_score.setText(fortune.love.index + "分");
        love_grade.setText(fortune.love.grade);
        love_pb.setProgress(fortune.love.index);
        love_des.setText(Tools.ToDBC(fortune.love.analysis));
        //职业
        TextView work_title = window.findViewById(R.id.fortune_work_title);
        TextView work_score = window.findViewById(R.id.fortune_tv_work);
        TextView work_grade = window.findViewById(R.id.fortune_work_grade);
        TextView work_des = window.findViewById(R.id.fortune_work_description);
        ProgressBar work_pb = window.findViewById(R.id.fortune_work_progress);

        work_title.setText(workTitle);
        work_score.setText(fortune.work.index + "分");
        work_grade.setText(fortune.work.grade);
        work_pb.setProgress(fortune.work.index);
        work_des.setText(Tools.ToDBC(fortune.work.analysis));
        //财富
        TextView money_title = window.findViewById(R.id.fortune_separated_title);
        TextView money_score = window.findViewById(R.id.fortune_tv_score);
        TextView money_grade = window.findViewById(R.id.fortune_separated_score);
        TextView money_des = window.findViewById(R.id.fortune_separated_description);
        ProgressBar money_pb = window.findViewById(R.id.fortune_separated_progress);

        money_title.setText(moneyTitle);
        money_score.setText(fortune.money.index + "分");
        money_grade.setText(fortune.money.grade);
        money_pb.setProgress(fortune.money.index);
        money_des.setText(Tools.ToDBC(fortune.money.analysis));

        View.OnClickListener ll_detail_listner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards only while the dialog is still showing, so a second tap after dismissal
                // does not call the listener again.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            }
        };

        // The close button reuses the dialog_login_close id inside this layout.
        int close = R.id.dialog_login_close;
        ImageView iv_close = (ImageView) window.findViewById(close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Tapping the name or the birthday dismisses the dialog and hands the tap to the caller's
        // listener.
        user_birthdaytv.setOnClickListener(ll_detail_listner);
        user_nametv.setOnClickListener(ll_detail_listner);
        // Width is 85% of the screen, for example 1080px * 0.85 = 918px. This dialog is also
        // returned unshown.
        attributes.width = (int) (Tools.getScreenWidth(context) * 0.85);
        window.setAttributes(attributes);
        return dialog;
    }

    public Dialog getFortuneDialogNew(WeekFortuneNewEntity.DailyData data, Context context,final View.OnClickListener listener){
        // Index order is money 0, health 1, work 2, love 3, and the sections below pick their
        // titles by these indices.
        String[] titleArray = {"财富","健康","事业","婚恋"};

        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_day_fortune);
        WindowManager.LayoutParams attributes = window.getAttributes();
        CircleProgressBar circleProgressBar = window.findViewById(R.id.fortune_total_progress);
        TextView tv_total_score2 = window.findViewById(R.id.fortune_total_score);
        circleProgressBar.setProgress(data.score);
        tv_total_score2.setText(""+data.score);
        final TextView user_nametv = window.findViewById(R.id.fortune_detail_user_name_view);
        final TextView user_birthdaytv = window.findViewById(R.id.fortune_detail_user_birthday_view);
        UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
        if(userInfo!=null){
            String nameSu = userInfo.getRealname();
            String birthday = userInfo.getBirthday();
            // Same birthday format rule as in getFortuneDialog: year-month-day with '-' separators
            // before any space.
            if (birthday!=null&&!"".equals(birthday)){
                String bir = birthday.split("[ ]")[0];
                String[] split = bir.split("[-]");
                String year = split[0];
                String month = split[1];
                String day = split[2];
                user_birthdaytv.setText(Integer.valueOf(year)+"年"+Integer.valueOf(month)+"月"+Integer.valueOf(day)+"日 ");
            }
            user_nametv.setText(nameSu);
        }


        //幸运号码 幸运色 财神方位
        TextView tv_luck_number = window.findViewById(R.id.fortune_luck_number);
        TextView tv_luck_color = window.findViewById(R.id.fortune_luck_color);
        TextView tv_luck_shen = window.findViewById(R.id.fortune_luck_shen);
        tv_luck_number.setText(""+data.luckyNum);
        tv_luck_color.setText(data.luckyColor);
        tv_luck_shen.setText(data.luckyDirection);
        //love
        TextView love_title = window.findViewById(R.id.fortune_love_title);
        TextView love_score = window.findViewById(R.id.fortune_tv_love);
        TextView love_grade = window.findViewById(R.id.fortune_love_grade);
        TextView love_des = window.findViewById(R.id.fortune_love_description);
        ProgressBar love_pb = window.findViewById(R.id.fortune_love_progress);

        love_title.setText(titleArray[3]);
        love_score.setText(data.love.score + "分");
        love_grade.setText(data.love.grade);
        love_pb.setProgress(data.love.score);
        love_des.setText(Tools.ToDBC(data.love.analysis));

        //职业
        TextView work_title = window.findViewById(R.id.fortune_work_title);
        TextView work_score = window.findViewById(R.id.fortune_tv_work);
        TextView work_grade = window.findViewById(R.id.fortune_work_grade);
        TextView work_des = window.findViewById(R.id.fortune_work_description);
        ProgressBar work_pb = window.findViewById(R.id.fortune_work_progress);

        work_title.setText(titleArray[2]);
        work_score.setText(data.work.score + "分");
        work_grade.setText(data.work.grade);
        work_pb.setProgress(data.work.score);
        work_des.setText(Tools.ToDBC(data.work.analysis));
        //财富
        TextView money_title = window.findViewById(R.id.fortune_separated_title);
        TextView money_score = window.findViewById(R.id.fortune_tv_score);
        TextView money_grade = window.findViewById(R.id.fortune_separated_score);
        TextView money_des = window.findViewById(R.id.fortune_separated_description);
        ProgressBar money_pb = window.findViewById(R.id.fortune_separated_progress);

        money_title.setText(titleArray[0]);
        money_score.setText(data.money.score + "分");
        money_grade.setText(data.money.grade);
        money_pb.setProgress(data.money.score);
        money_des.setText(Tools.ToDBC(data.money.analysis));

        //健康
        TextView health_title = window.findViewById(R.id.fortune_health_title);
        // The score goes into fortune_health_score1 and the grade into fortune_health_score.
        TextView health_score = window.findViewById(R.id.fortune_health_score1);
        TextView health_grade = window.findViewById(R.id.fortune_health_score);
        TextView health_des = window.findViewById(R.id.fortune_health_description);
        ProgressBar health_pb = window.findViewById(R.id.fortune_health_progress);

        health_title.setText(titleArray[1]);
        health_score.setText(data.health.score+"分");
        health_grade.setText(data.health.grade);
        health_pb.setProgress(data.health.score);
        health_des.setText(Tools.ToDBC(data.health.analysis));


        View.OnClickListener ll_detail_listner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            }
        };


        int close = R.id.dialog_login_close;
        ImageView iv_close = (ImageView) window.findViewById(close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        user_birthdaytv.setOnClickListener(ll_detail_listner);
        user_nametv.setOnClickListener(ll_detail_listner);
        attributes.width = (int) (Tools.getScreenWidth(context) * 0.85);
        window.setAttributes(attributes);
        return dialog;
    }


    /**
     * 生活指数
     *
     * @param lifeStyle 生活指数实体类
     */
    public Dialog getLifeStyleDialog(Context context, WeatherLifeStyleEntity.LifeStyle lifeStyle) {
        // Width is 88% of the screen, truncated to an int: a 1080 px wide screen gives 950 px.
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_weather_lifestyle);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (Tools.getScreenWidth(context) * 0.88);

        TextView mTvStyle = (TextView) window.findViewById(R.id.dialog_life_style);
        TextView mTvContent = (TextView) window.findViewById(R.id.dialog_life_content);
        TextView mTvDesc = (TextView) window.findViewById(R.id.dialog_life_desc);
        ImageView mIvClose = (ImageView) window.findViewById(R.id.dialog_life_close);

        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        mTvStyle.setText(lifeStyle.title);
        mTvContent.setText(lifeStyle.brf);
        mTvDesc.setText(lifeStyle.txt);

        // The params were changed after getAttributes(), so they must be set back on the window to
        // take effect. This happens before show() so the first layout already uses the new width.
        window.setAttributes(params);
        dialog.show();
        return dialog;
    }

    /**
     * 磁力线校准
     */
    public Dialog getCompassCorrentDialog(Context context) {
        // The caller must show this dialog. The "i know" button is its only listener, and it just
        // dismisses.
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.activity_guide);
        WindowManager.LayoutParams params = window.getAttributes();
        // 75% of screen width, truncated: 1080 px gives 810 px. The same ratio is used by the
        // other centred dialogs below.
        params.width = (int) (Tools.getScreenWidth(context) * 0.75);

        LottieAnimationView lottieAnimationView = window.findViewById(R.id.check_animation);
        TextView mTvSure = (TextView) window.findViewById(R.id.check_btn);
        TextView title_tv = window.findViewById(R.id.guide_title);
        TextView tip_tv = window.findViewById(R.id.guide_tip);
        mTvSure.setText(ZendeRaApplication.getInstance().getString(R.string.i_know));
        tip_tv.setText(ZendeRaApplication.getInstance().getString(R.string.guide_tip_str));
        // The animation is loaded by file name from the app's assets, so renaming that file breaks
        // this call.
        lottieAnimationView.setAnimation("loading.json");
        lottieAnimationView.playAnimation();
        mTvSure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        window.setAttributes(params);
        return dialog;
    }


    /**
     * 选择节日类型的弹窗
     */
    public Dialog getFestivalChooseDialog(String title, final Context context, final View.OnClickListener onClickListener
            , String text1, String text2) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_work_select);
        // A bottom sheet: it slides in with the DialogBottom animation, sits at the bottom and
        // spans the full width (set below).
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.BOTTOM);

        TextView mHeadTitle = window.findViewById(R.id.pickerview_Lunar);
        mHeadTitle.setText(R.string.choose_festival);
        final LoopView weekPicker = (LoopView) window.findViewById(R.id.data);
        // The picker offers exactly the two given labels, non-looping, with the first one
        // preselected.
        List<String> items = new ArrayList<>();
        items.add(text1);
        items.add(text2);
        weekPicker.setItems(items,0);
        weekPicker.setIsLoop(false);
        TextView cancel = (TextView) window.findViewById(R.id.btnCancel);
        TextView submit = (TextView) window.findViewById(R.id.btnSubmit);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams params = window.getAttributes();
        //set the pop window width
        params.width = ViewGroup.LayoutParams.FILL_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(onClickListener!=null){
                    // The picker's selection travels to the caller as the clicked view's tag. It
                    // is read before dismiss, and the tag is set only when a listener exists.
                    v.setTag(weekPicker.getSelectedItem());
                    onClickListener.onClick(v);
                }
                // Submit dismisses whether or not a listener was given.
                dialog.dismiss();
            }
        });
        return dialog;
    }


    /**
     * 选择日历一周开始的位置(周日还是周一)
     */
    public Dialog getWeekBeginDialog(String title, final Context context, final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_work_select);
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.BOTTOM);

        TextView mHeadTitle = window.findViewById(R.id.pickerview_Lunar);
        // The header text is fixed, and the title argument is used only to choose the preselected
        // row.
        mHeadTitle.setText(R.string.setting_week_begin);
        final LoopView weekPicker = (LoopView) window.findViewById(R.id.data);
        List<String> items = new ArrayList<>();
        items.add("周日");
        items.add("周一");
        // If title matches neither label (null included), the picker starts on the first row, 周日.
        int position = 0;
        for(int i=0;i<items.size();i++){
            if(items.get(i).equals(title)){
                position = i;
                break;
            }
        }
        weekPicker.setItems(items, position);
        weekPicker.setIsLoop(false);
        TextView cancel = (TextView) window.findViewById(R.id.btnCancel);
        TextView submit = (TextView) window.findViewById(R.id.btnSubmit);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams params = window.getAttributes();
        //set the pop window width
        params.width = ViewGroup.LayoutParams.FILL_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(onClickListener!=null){
                    // The selected item is handed to the caller as the view tag, the same way as
                    // in the festival picker.
                    v.setTag(weekPicker.getSelectedItem());
                    onClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }


    /**
     * 选择日程不在一天的节日的节目
     */
    public Dialog getChooseFestivalDialog(Context context, View.OnClickListener onClickListener,
                                          String jieri1, String jieqi1,
                                          String jieri2, String jieqi2,
                                          String jieri3, String jieqi3) {
        // This dialog has up to three festival rows. Rows 1 and 2 always show, and row 3 with its
        // separator shows only when jieri3 is non-empty.
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_choose_festival);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (Tools.getScreenWidth(context) * 0.75);

        LinearLayout jrll1 = (LinearLayout) window.findViewById(R.id.jieri_ll1);
        TextView jieriTv1 = (TextView) window.findViewById(R.id.jieri_tv1);
        FrameLayout jqfl1 = (FrameLayout) window.findViewById(R.id.jieqi_fl1);
        TextView jieqi_tv1 = (TextView) window.findViewById(R.id.jieqi_tv1);

        LinearLayout jrll2 = (LinearLayout) window.findViewById(R.id.jieri_ll2);
        TextView jieriTv2 = (TextView) window.findViewById(R.id.jieri_tv2);
        FrameLayout jqfl2 = (FrameLayout) window.findViewById(R.id.jieqi_fl2);
        TextView jieqi_tv2 = (TextView) window.findViewById(R.id.jieqi_tv2);

        View vv3 = window.findViewById(R.id.seperator_vv3);
        LinearLayout jrll3 = (LinearLayout) window.findViewById(R.id.jieri_ll3);
        TextView jieriTv3 = (TextView) window.findViewById(R.id.jieri_tv3);
        FrameLayout jqfl3 = (FrameLayout) window.findViewById(R.id.jieqi_fl3);
        TextView jieqi_tv3 = (TextView) window.findViewById(R.id.jieqi_tv3);
        jieriTv1.setText(jieri1);
        // A row's solar-term frame is hidden when its text is null or empty, leaving only the
        // festival name.
        if(jieqi1!=null&&jieqi1.length()>0){
            jieqi_tv1.setText(jieqi1);
        }else{
            jqfl1.setVisibility(View.GONE);
        }
        jieriTv2.setText(jieri2);
        if(jieqi2!=null&&jieqi2.length()>0){
            jieqi_tv2.setText(jieqi2);
        }else{
            jqfl2.setVisibility(View.GONE);
        }
        // An empty or null jieri3 hides the whole third row, so jieqi3 is then ignored.
        if(jieri3!=null&&jieri3.length()>0){
            vv3.setVisibility(View.VISIBLE);
            jrll3.setVisibility(View.VISIBLE);
            jieriTv3.setText(jieri3);
            if(jieqi3!=null&&jieqi3.length()>0){
                jieqi_tv3.setText(jieqi3);
            }else{
                jqfl3.setVisibility(View.GONE);
            }
        }else{
            vv3.setVisibility(View.GONE);
            jrll3.setVisibility(View.GONE);
        }


        // The row layout itself is passed to the listener, so the caller tells the rows apart by
        // view id. The dialog is dismissed before the callback runs.
        jrll1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        jrll2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        jrll3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });

        window.setAttributes(params);
        dialog.show();
        return dialog;
    }

    public Dialog getPrivacyDialog(Context context, View.OnClickListener onClickListener) {
        PolicyAndPrivacyDialog dialog = new PolicyAndPrivacyDialog(context);
        // The onClickListener argument is not passed to this dialog.
        dialog.setJumpLogin(false);
        dialog.show();
        return dialog;
    }

    /**
     * 申请权限引导
     */
    public Dialog getPermisionDialog(Context context, View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.request_permission);

        WindowManager.LayoutParams params = window.getAttributes();
        // Back and outside touches cannot close this dialog, so the next button is the only way
        // out. It always dismisses and then forwards the click.
        dialog.setCancelable(false);

        dialog.setCanceledOnTouchOutside(false);
        params.width = (int) (Tools.getScreenWidth(context) * 0.75);

        RelativeLayout phone_rl, storage_rl;

        TextView next = (TextView) window.findViewById(R.id.dialog_permission_next);
        next.setText(ZendeRaApplication.getInstance().getString(R.string.next_step));

        storage_rl = (RelativeLayout) window.findViewById(R.id.storage_rl);
        phone_rl = (RelativeLayout) window.findViewById(R.id.device_rl);
        // The phone-state row appears only while READ_PHONE_STATE is not granted, and the storage
        // row is always hidden.
        boolean hasPermission = EasyPermissions.hasPermissions(context, Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            phone_rl.setVisibility(View.GONE);
        } else {
            phone_rl.setVisibility(View.VISIBLE);
        }

        storage_rl.setVisibility(View.GONE);

        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });

        window.setAttributes(params);
        return dialog;
    }

    /**
     * 权限引导弹窗
     */
    public Dialog getSinglePermisionDialog(Context context, int iconId, int iconId2, String text, View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dynaminc_permission);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (Tools.getScreenWidth(context) * 0.75);

        TextView closeTv = (TextView) window.findViewById(R.id.close_dialog_tv);
        TextView tv = (TextView) window.findViewById(R.id.permission_tv);
        ImageView iconIv = (ImageView) window.findViewById(R.id.permission_iv);
        ImageView iconIv2 = (ImageView) window.findViewById(R.id.permission_iv2);
        View vv = window.findViewById(R.id.right_vv);

        // iconId2 == 0 means there is no second icon. The icon and its divider are then hidden.
        iconIv.setImageResource(iconId);
        if (iconId2 != 0) {
            iconIv2.setImageResource(iconId2);
            vv.setVisibility(View.VISIBLE);
        } else {
            iconIv2.setVisibility(View.GONE);
            vv.setVisibility(View.GONE);
        }

        tv.setText(text);
        TextView open = (TextView) window.findViewById(R.id.open_permission_tv);

        // Both open and close dismiss and then call the same listener, so the caller must check
        // v's id to know which was tapped.
        open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });

        closeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });

        window.setAttributes(params);
        return dialog;
    }

    /**
     * 时间组件login select
     */
    public Dialog getEventLoginSelectDialog(Context context, View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_event_login_select);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (Tools.getScreenWidth(context) * 0.75);

        LinearLayout phoneLl = (LinearLayout) window.findViewById(R.id.dialog_login_phone);
        LinearLayout wechatLl = (LinearLayout) window.findViewById(R.id.dialog_login_wechat);
        LinearLayout qqLl = (LinearLayout) window.findViewById(R.id.dialog_login_qq);
        ImageView qqClose = window.findViewById(R.id.dialog_login_close);

        // Each login option dismisses the dialog first, so it also closes when a network or app
        // check stops the login.
        wechatLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // WeChat login needs a network connection and the WeChat app installed. Either
                // failure shows a tip and skips the callback.
                if(!Tools.isConnected(ZendeRaApplication.getInstance())){
                    Tools.showNetWorkTip();
                    return;
                }


                if(!ZendeRaApplication.mWxApi.isWXAppInstalled()){
                    Toasty.normal(ZendeRaApplication.getInstance(),ZendeRaApplication.getInstance().getResources().getString(R.string.login_tip_error_6)).show();
                    return;
                }

                // The WeChat click reaches the listener without setting a tag, unlike phone (1)
                // and QQ (3).
                if (onClickListener != null) {
                    EventUploadUtils.uploadAction(context,"event_click_all_login_num");
                    onClickListener.onClick(v);
                }
            }
        });
        phoneLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener != null) {
                    // Tag 1 marks phone login for the caller. The login event is uploaded only
                    // when a listener exists.
                    v.setTag(1);
                    EventUploadUtils.uploadAction(context,"event_click_all_login_num");
                    onClickListener.onClick(v);
                }
                // The phone login screen opens even when no listener is given.
                LoginActivity.startActivity(context);
            }
        });
        qqLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // QQ login checks only the network, not whether the QQ app is installed.
                if(!Tools.isConnected(ZendeRaApplication.getInstance())){
                    Tools.showNetWorkTip();
                    return;
                }
                if (onClickListener != null) {
                    v.setTag(3);
                    EventUploadUtils.uploadAction(context,"event_click_all_login_num");
                    onClickListener.onClick(v);
                }
            }
        });
        qqClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        window.setAttributes(params);
        return dialog;
    }

    /**
     * 日历视图
     */
    public Dialog getCalendarStyleDialog(Context context, View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_calendar_select);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (Tools.getScreenWidth(context) * 0.75);

        ImageView qqClose = window.findViewById(R.id.dialog_login_close);
        TextView sure = window.findViewById(R.id.dialog_calendar_sure);
        RelativeLayout week_layout = window.findViewById(R.id.dialog_calendar_week_layout);
        RelativeLayout month_layout = window.findViewById(R.id.dialog_calendar_month_layout);
        ImageView iv_week_select = window.findViewById(R.id.dialog_iv_week_select);
        ImageView iv_month_select = window.findViewById(R.id.dialog_iv_month_select);
        ImageView iv_week = window.findViewById(R.id.dialog_calendar_week);
        ImageView iv_month = window.findViewById(R.id.dialog_calendar_month);
        // One-element array so the anonymous click listeners can change the pending choice. Java
        // lets them capture only effectively-final locals. 1 means week view, and any other stored
        // value is shown as month view.
        int[] mInt ={0};
        mInt[0]= SharePreferenceUtils.getInstance().getConfig("default_week");
        TextView tv_complete = window.findViewById(R.id.tv_complete);
        // Initial highlight follows the stored value: the chosen style is at full opacity with the
        // selected marker, and the other is at 0.5.
        if(mInt[0]==1){
            iv_month.setAlpha((float) 0.5);
            iv_month_select.setImageResource(R.mipmap.icon_calendar_type_noselect);
            iv_week.setAlpha((float) 1);
            iv_week_select.setImageResource(R.mipmap.icon_calendar_type_select);
            tv_complete.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.dialog_calendar_tip_2));
        }else {
            iv_month.setAlpha((float) 1);
            iv_month_select.setImageResource(R.mipmap.icon_calendar_type_select);
            iv_week.setAlpha((float) 0.5);
            iv_week_select.setImageResource(R.mipmap.icon_calendar_type_noselect);
            tv_complete.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.dialog_calendar_tip_1));
        }

        // Tapping a style only changes the pending choice and its highlight. Nothing is saved
        // until sure is pressed.
        week_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_month.setAlpha((float) 0.5);
                iv_month_select.setImageResource(R.mipmap.icon_calendar_type_noselect);
                iv_week.setAlpha((float) 1);
                iv_week_select.setImageResource(R.mipmap.icon_calendar_type_select);
                mInt[0]=1;
                tv_complete.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.dialog_calendar_tip_2));
            }
        });
        month_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_month.setAlpha((float) 1);
                iv_month_select.setImageResource(R.mipmap.icon_calendar_type_select);
                iv_week.setAlpha((float) 0.5);
                iv_week_select.setImageResource(R.mipmap.icon_calendar_type_noselect);
                mInt[0]=0;
                tv_complete.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.dialog_calendar_tip_1));
            }
        });

        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onClickListener != null) {
                    // Saves the same value under both default_week and week_open, so the two keys
                    // stay equal after this dialog.
                    SharePreferenceUtils.getInstance().putConfig("default_week",mInt[0]);
                    SharePreferenceUtils.getInstance().putConfig("week_open",mInt[0]);
                    onClickListener.onClick(v);
                    dialog.dismiss();
                }
            }
        });
        qqClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        window.setAttributes(params);
        return dialog;
    }

    //选择计算
    public Dialog getComputeSelectDialog(boolean selectLast, Context mContext, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(mContext, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_select_compute);
        // The dialog slides in from the bottom and spans the full width (set below) with its
        // height wrapping the content.
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.BOTTOM);
        final TextView tv_last = (TextView) window.findViewById(R.id.dialog_last);
        final TextView tv_qian = (TextView) window.findViewById(R.id.dialog_qian);
        final ImageView iv_last = (ImageView) window.findViewById(R.id.dialog_last_arrow);
        final ImageView iv_qian = (ImageView) window.findViewById(R.id.dialog_qian_arrow);
        LinearLayout layout = (LinearLayout) window.findViewById(R.id.dialog_last_layout);
        LinearLayout layout1 = (LinearLayout) window.findViewById(R.id.dialog_qian_layout);
        if (selectLast) {
            tv_last.setTextColor(Tools.getColor(R.color.color_c94636));
            iv_last.setVisibility(View.VISIBLE);
            tv_qian.setTextColor(Tools.getColor(R.color.color_343434));
            iv_qian.setVisibility(View.INVISIBLE);
        } else {
            iv_last.setVisibility(View.INVISIBLE);
            tv_last.setTextColor(Tools.getColor(R.color.color_343434));
            tv_qian.setTextColor(Tools.getColor(R.color.color_c94636));
            iv_qian.setVisibility(View.VISIBLE);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The restyle is only briefly visible, because the dialog is dismissed right after
                // the listener returns.
                tv_last.setTextColor(Tools.getColor(R.color.color_c94636));
                iv_last.setVisibility(View.VISIBLE);
                tv_qian.setTextColor(Tools.getColor(R.color.color_343434));
                iv_qian.setVisibility(View.INVISIBLE);
                // The tag tells the listener which option was picked, true for the last entry and
                // false for the other. It is set before the listener runs, and the listener must
                // not be null.
                v.setTag(true);
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_last.setTextColor(Tools.getColor(R.color.color_343434));
                iv_last.setVisibility(View.INVISIBLE);
                tv_qian.setTextColor(Tools.getColor(R.color.color_c94636));
                iv_qian.setVisibility(View.VISIBLE);
                v.setTag(false);
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        return dialog;
    }

    //功德碑规则解释
    public Dialog getGongDeDialog(Context mContext) {
        final Dialog dialog = new Dialog(mContext, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_gongde_desc);
        WindowManager.LayoutParams attr = window.getAttributes();
        // The width is three quarters of the screen, e.g. 810 px on a 1080 px wide screen. It
        // takes effect only once setAttributes runs below.
        attr.width = (int) (Tools.getScreenWidth(mContext) * 0.75);
        TextView tv_comfirm = (TextView) window.findViewById(R.id.dialog_cancle);
        tv_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        window.setAttributes(attr);
        return dialog;
    }

    //许愿成功
    public Dialog getMakeWishSucessDialog(Context mContext, final LightInfoEntity lightInfoEntity, LightTimeEntity mLightTimeEntity, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(mContext, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_make_wish_sucess);
        WindowManager.LayoutParams attr = window.getAttributes();
        // Touching outside does nothing, so the user has to close the dialog with one of its
        // buttons (or back).
        dialog.setCanceledOnTouchOutside(false);
        attr.width = (int) (Tools.getScreenWidth(mContext) * 0.75);
        TextView tv_no = (TextView) window.findViewById(R.id.dialog_cancle);

        TextView tv_score = (TextView) window.findViewById(R.id.dialog_gongde_score);
        // The gained merit score is shown with a leading plus, e.g. gdscore 30 gives "+30功德值".
        tv_score.setText("+" + mLightTimeEntity.gdscore + "功德值");

        TextView tv_makeWishSucess = (TextView) window.findViewById(R.id.dialog_make_wish_sucess);
        String format = ZendeRaApplication.getInstance().getResources().getString(R.string.make_wish_sucess_tip);
        String sucessMsg = String.format(format, lightInfoEntity.title, mLightTimeEntity.timedesc);
        SpannableString sp = new SpannableString(sucessMsg);
        // The colored range starts 12 characters plus the title length into the formatted text, so
        // it covers exactly the time description only while the resource puts a 12-character
        // prefix and then the title ahead of it. Changing that string's wording before the time
        // description shifts the highlight.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#c94636")), 12 + lightInfoEntity.title.length(), 12 + lightInfoEntity.title.length() + mLightTimeEntity.timedesc.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_makeWishSucess.setText(sp);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        TextView tv_ok = (TextView) window.findViewById(R.id.dialog_sure);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes before the callback, so a listener that opens another dialog
                // does not stack it on this one.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        window.setAttributes(attr);
        return dialog;
    }

    //未登录,选择金币支付或者视频广告免费点灯
    public Dialog getCoinPayFailLightDialog2(Context mContext, final View.OnClickListener listener, boolean notLogin, int mCoin, int mRnb, boolean mMoneyPay, final EventDialog.EventListener eventListener) {
        final EventDialog dialog = new EventDialog(mContext, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();

        window.setContentView(R.layout.dialog_coin_fail_tip2);

        WindowManager.LayoutParams attr = window.getAttributes();
        // EventDialog forwards its events to this listener, separately from the click listener.
        dialog.setEventListener(eventListener);
        attr.width = Tools.getScreenWidth(mContext);


        final TextView tv_login_phone = (TextView) window.findViewById(R.id.dialog_cancle);
        final TextView tv_getCoinAdvert = (TextView) window.findViewById(R.id.dialog_task2);
        final TextView tv_pay_coin = (TextView) window.findViewById(R.id.dialog_continue2);
        final TextView tv_pay_money = (TextView) window.findViewById(R.id.dialog_continue4);
        if (mMoneyPay) {
            tv_login_phone.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.money_pay));
        } else {
            tv_login_phone.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.coin_rechange_text));
        }
        final TextView tv_getCoinAdvert2 = (TextView) window.findViewById(R.id.dialog_task);
        final LinearLayout ll_coin_advert = (LinearLayout) window.findViewById(R.id.view_video_ll);

        tv_pay_coin.setText(mCoin + "金币");
        tv_pay_money.setText(mRnb + "金币");
        // A logged-out user sees the video row and the top ad button but no pay/login button. A
        // logged-in user sees the pay/login button and the second ad button instead.
        if (notLogin) {
            tv_login_phone.setVisibility(View.GONE);
            tv_getCoinAdvert2.setVisibility(View.GONE);
        } else {
            tv_getCoinAdvert.setVisibility(View.GONE);
            ll_coin_advert.setVisibility(View.GONE);
        }

        // Every button here dismisses first and then hands the clicked view to the same listener.
        // The listener tells the actions apart by view id.
        ll_coin_advert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        tv_login_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        tv_getCoinAdvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        tv_getCoinAdvert2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Closing also reaches the listener, so the caller can tell a close from a choice by the
        // clicked view's id.
        window.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Attributes read earlier, including the width, are written back only here, so changes
        // made to attr before this line apply together.
        window.setAttributes(attr);
        return dialog;
    }

    //未登录,选择金币支付
    public Dialog getCoinPayFailLightDialog(Context mContext, final View.OnClickListener moneypayListener, boolean mMoneyPay, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(mContext, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();

        window.setContentView(R.layout.dialog_coin_faill_tip);

        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = Tools.getScreenWidth(mContext);


        final TextView tv_login_phone = (TextView) window.findViewById(R.id.dialog_cancle);
        if (mMoneyPay) {
            tv_login_phone.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.money_pay));
        } else {
            tv_login_phone.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.coin_rechange_text));
        }
        final TextView tv_get_rnb_phone = (TextView) window.findViewById(R.id.dialog_login_phone);

        tv_login_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // There is no null check before this call, so moneypayListener must be non-null.
                // Only the other listener may be null.
                moneypayListener.onClick(v);
            }
        });
        tv_get_rnb_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Closing this dialog only dismisses it and notifies no listener.
        window.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        window.setAttributes(attr);
        return dialog;
    }

    //选择支付弹框
    public Dialog getMoneyPayDialog(Context mContext, List<LightTimeEntity> mTimes, String mPayTag, boolean reverseEffect, final View.OnClickListener listener, String lightId, final int template, final String smallLightUrl) {
        final Dialog dialog = new Dialog(mContext, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_money_pay);
        WindowManager.LayoutParams attr = window.getAttributes();
        // The width is 80% of the screen width, e.g. 864 px on a 1080 px wide screen.
        attr.width = (int) (Tools.getScreenWidth(mContext) * 0.8);
        TextView tv_pay = (TextView) window.findViewById(R.id.dialog_pay);
        final View view_pay = window.findViewById(R.id.dialog_pay_bottom_line);
        final TextView tv_group_score = (TextView) window.findViewById(R.id.dialog_money_group_score);
        final TextView tv_group_money = (TextView) window.findViewById(R.id.dialog_money_group_money);
        final ImageView iv_group_money_icon = (ImageView) window.findViewById(R.id.dialog_money_group_money_icon);
        LinearLayout ll_group_layout = (LinearLayout) window.findViewById(R.id.dialog_money_group_layout);
        // The score/price summary row and its divider are shown only when reverseEffect is set.
        // Otherwise they keep their layout visibility.
        if (reverseEffect) {
            ll_group_layout.setVisibility(View.VISIBLE);
            view_pay.setVisibility(View.VISIBLE);
        }
        RecyclerView mRecycleView = (RecyclerView) window.findViewById(R.id.dialog_money_recycleView);
        window.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        final List<LightTimeEntity> list = new ArrayList<>();
        for (LightTimeEntity mEntity : mTimes) {
            // Coin-priced times are left out, so this dialog only offers paid options.
            if (!mEntity.paytype.equals("coin")) {
                list.add(mEntity);
            }
        }
        // Fewer than three options get wider spacing (dp_11) so a short row still spreads out.
        // Three or more use dp_5.
        if (list.size() < 3) {
            mRecycleView.addItemDecoration(new ToolSpaceItemDecoration(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_11)));
        } else {
            mRecycleView.addItemDecoration(new ToolSpaceItemDecoration(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5)));
        }
        // The span count equals the number of paid options, so every option sits in one row.
        mRecycleView.setLayoutManager(new GridLayoutManager(mContext, list.size(), GridLayoutManager.VERTICAL, false));
        // A one-element array lets the anonymous select listener replace the chosen entry, since a
        // captured local must be final. The pay button reads whatever was stored last.
        final LightTimeEntity[] selectTimeEntits = new LightTimeEntity[1];
        final LightDialogTimeSelectAdapter mLightTimeSelectAdapter = new LightDialogTimeSelectAdapter(mContext, new LightDialogTimeSelectAdapter.OnSelectTimeListener() {
            @Override
            public void onSelect(LightTimeEntity entity) {
                selectTimeEntits[0] = entity;
                tv_group_score.setText("+" + selectTimeEntits[0].gdscore);
                if (selectTimeEntits[0].paytype.equals("coin")) {
                    iv_group_money_icon.setImageResource(R.drawable.xyd_dd_icon_gold);
                    tv_group_money.setText(selectTimeEntits[0].paynum + "金币");
                } else {
                    iv_group_money_icon.setImageResource(R.drawable.xyd_dd_icon_rnb);
                    // paynum is shown divided by ten as a float, e.g. paynum 25 shows "2.5元" and
                    // paynum 10 shows "1.0元".
                    tv_group_money.setText(selectTimeEntits[0].paynum / 10.f + "元");
                }
            }
        }, true);
        mLightTimeSelectAdapter.setTemplate(template);
        mLightTimeSelectAdapter.setSmallLightUrl(smallLightUrl);
        // The first non-coin entry is preselected so the summary row and the pay tag have a value
        // before any tap. This reads index 0 of the filtered list, so at least one non-coin time
        // is expected.
        selectTimeEntits[0] = list.get(0);
        if (selectTimeEntits[0] != null) {
            tv_group_score.setText("+" + selectTimeEntits[0].gdscore);
            if (selectTimeEntits[0].paytype.equals("coin")) {
                iv_group_money_icon.setImageResource(R.drawable.xyd_dd_icon_gold);
                tv_group_money.setText(selectTimeEntits[0].paynum + "金币");
            } else {
                iv_group_money_icon.setImageResource(R.drawable.xyd_dd_icon_rnb);
                tv_group_money.setText(selectTimeEntits[0].paynum / 10.f + "元");
            }
        }
        mLightTimeSelectAdapter.setData(list, lightId, reverseEffect);
        mRecycleView.setAdapter(mLightTimeSelectAdapter);
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    if (mLightTimeSelectAdapter != null) {
                        // The clicked view carries the selected time entry as its tag. The
                        // listener reads the choice from there, so the tag is set before the
                        // listener is called.
                        v.setTag(selectTimeEntits[0]);
                    }
                    listener.onClick(v);
                }
            }
        });
        window.setAttributes(attr);
        return dialog;
    }

    //功德值兑换
    public Dialog getHuanyuanDialog(final Context mContext, final List<XuyaundeConfigEntity.Huanyuan> huanyuanList, final LightInfoEntity mLightInfo) {
        final Dialog dialog = new Dialog(mContext, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_huanyuan);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = (int) (Tools.getScreenWidth(mContext) * 0.8);
        TextView tv_btn = (TextView) window.findViewById(R.id.dialog_huanyuan_btn);

        TextView tv_tip = (TextView) window.findViewById(R.id.dialog_huanyuan_tip);
        String format = ZendeRaApplication.getInstance().getResources().getString(R.string.wish_tip);
        // An empty title counts as missing, the same as null.
        if (mLightInfo != null && (mLightInfo.title != null && !"".equals(mLightInfo.title))) {
            tv_tip.setText(String.format(format, mLightInfo.title));
        } else {
            // With no title on the light itself, the title is looked up in the saved light list by
            // deng_id. The first match wins, and with no match the tip keeps its layout text.
            List<LightRawEntity> needLightInfo = SharePreferenceUtils.getInstance().getLightInfo();
            if (mLightInfo != null && needLightInfo != null && needLightInfo.size() > 0) {
                for (LightRawEntity entity : needLightInfo) {
                    if (entity.deng_id.equals(mLightInfo.deng_id)) {
                        tv_tip.setText(String.format(format, entity.title));
                        break;
                    }
                }
            }
        }
        final TextView mTv_gongdescore = (TextView) window.findViewById(R.id.huanyuan_gongde_score);
        RecyclerView recycleView = (RecyclerView) window.findViewById(R.id.huanyuan_recycleview);
        LinearLayoutManager mLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(mLayoutManager);
        recycleView.addItemDecoration(new ToolSpaceItemDecoration(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5)));

        if (huanyuanList != null && huanyuanList.size() > 0) {
            // Before any tap, the score shows the first entry's value. An empty or null list
            // leaves the layout text in place.
            mTv_gongdescore.setText("+" + huanyuanList.get(0).gdscore + "功德值");
        }
        final HuanYuanPriceAdapter finalHuanYuanPriceAdapter = new HuanYuanPriceAdapter(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter tags each price item with its index in huanyuanList. The score label
                // follows the tapped item.
                int i = (int) v.getTag();
                final XuyaundeConfigEntity.Huanyuan data = huanyuanList.get(i);
                mTv_gongdescore.setText("+" + data.gdscore + "功德值");
            }
        });
        finalHuanYuanPriceAdapter.setData(huanyuanList);
        recycleView.setAdapter(finalHuanYuanPriceAdapter);

        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The confirmed choice comes from the adapter's selectPosition, not from the last
                // tag read above, so both must index the same list.
                final XuyaundeConfigEntity.Huanyuan data = huanyuanList.get(finalHuanYuanPriceAdapter.selectPosition);
                LightPayActivity.startActivity(mContext, mLightInfo, data);
            }
        });
        window.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        window.setAttributes(attr);
        return dialog;
    }

    //兑换成功
    public Dialog getHuanYuanSucessDialog(Context mContext, int gongdescore, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(mContext, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_huanyuan_sucess);
        WindowManager.LayoutParams attr = window.getAttributes();
        dialog.setCanceledOnTouchOutside(false);
        attr.width = (int) (Tools.getScreenWidth(mContext) * 0.75);
        TextView tv_no = (TextView) window.findViewById(R.id.dialog_cancle);

        TextView tv_huanyuan_success = (TextView) window.findViewById(R.id.dialog_huanyuan_sucess);
        TextView tv_score = (TextView) window.findViewById(R.id.dialog_gongde_score);

        String format = ZendeRaApplication.getInstance().getResources().getString(R.string.huanyuan_sucess_tip);
        // The score is passed as a string, so the resource's placeholder has to accept a string
        // argument.
        tv_huanyuan_success.setText(String.format(format, gongdescore + ""));
        tv_score.setText("+" + gongdescore + "功德值");

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        window.setAttributes(attr);
        return dialog;
    }

    public Dialog getPayFailDialog(Context context) {
        Dialog dialog;
        dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_pay_fail);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Touching outside does nothing. Back still cancels, because setCancelable is left at its
        // default.
        dialog.setCanceledOnTouchOutside(false);

        // Width is three quarters of the screen. It takes effect only once setAttributes writes lp
        // back below.
        lp.width = (int) (Tools.getScreenWidth(context) * 0.75);

        ((TextView) window.findViewById(R.id.dialog_cancle)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        window.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // LayoutParams changes apply only after they are written back to the window.
        window.setAttributes(lp);
        return dialog;
    }

    public static Dialog getAddOilSucessDialog(Context context, LightInfoEntity lightInfoEntity, int gongdeScore, String timedesc, View.OnClickListener l) {
        Dialog dialog;
        dialog = new Dialog(context, R.style.stytle_update_Dialog);
        // Any failure while filling the views is only logged. A dialog that may be partly filled
        // is still returned to the caller.
        try {
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_make_wish_sucess);
            WindowManager.LayoutParams lp = window.getAttributes();
            dialog.setCanceledOnTouchOutside(false);

            lp.width = (int) (Tools.getScreenWidth(context) * 0.75); // 宽度

            ((TextView) window.findViewById(R.id.dialog_title)).setText(ZendeRaApplication.getInstance().getResources().getString(R.string.add_oil_sucess));
            final TextView tv_cancle = (TextView) window.findViewById(R.id.dialog_cancle);
            ((TextView) window.findViewById(R.id.dialog_gongde_score)).setText("+" + gongdeScore + "功德值");
            final TextView tv_make_wish_sucess = (TextView) window.findViewById(R.id.dialog_make_wish_sucess);
            String string = ZendeRaApplication.getInstance().getResources().getString(R.string.make_wish_sucess_tip);
            try {
                SpannableString spannableString = new SpannableString(String.format(string, lightInfoEntity.title, timedesc));
                // The red span assumes the formatted template has exactly 12 characters before the
                // title, with timedesc right after it. For a 3-character title the span starts at 15
                // and runs for timedesc.length(). Rewording the string resource shifts the colouring.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#c94636")), 12 + lightInfoEntity.title.length(), 12 + lightInfoEntity.title.length() + (timedesc).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_make_wish_sucess.setText(spannableString);
            } catch (Exception e) {
                CustomLog.e("当前等的信息4==" + e.getMessage());
            }
            tv_cancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            ((TextView) window.findViewById(R.id.dialog_sure)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (l != null) {
                        l.onClick(v);
                    }
                }
            });

            window.setAttributes(lp);
        } catch (Exception e) {
            CustomLog.e("当前等的信息4==" + e.getMessage());
        }
        CustomLog.e("当前等的信息3==");
        return dialog;
    }

    /**
     * Takes score and text from the chosen time option and extends the text when the light is
     * still running.
     */
    public Dialog getAddOilSucessDialog(Context context, LightInfoEntity lightInfoEntity, LightTimeEntity lightTimeEntity, View.OnClickListener l) {
        int gongdeScore = 0;
        String timedesc;
        gongdeScore = lightTimeEntity.gdscore;
        timedesc = lightTimeEntity.timedesc;
        CustomLog.e("当前等的信息==" + lightInfoEntity.toString());
        CustomLog.e("当前等的信息1==" + lightTimeEntity.toString());
        // Only while the light is unexpired. Otherwise the entity's own timedesc is shown
        // unchanged.
        if (lightInfoEntity.expiretime > lightInfoEntity.server_time) {
            // Minutes are converted to seconds and the remaining lifetime is added on top. Then
            // ×1000 goes to Tools.computeAllTime. For example, time=30 with 600 left gives 2400,
            // which becomes 2,400,000.
            long time = 60 * lightTimeEntity.time + (lightInfoEntity.expiretime - lightInfoEntity.server_time);
            timedesc = Tools.computeAllTime(time * 1000);
        }

        CustomLog.e("当前等的信息2==");
        return getAddOilSucessDialog(context, lightInfoEntity, gongdeScore, timedesc, l);
    }

    /**
     * Both coin and score texts get their trailing amount coloured. Confirm dismisses first and
     * then forwards the click to l.
     */
    public Dialog getAddoilCoinLightDialog(Context context, int coinpay, int gdscore, View.OnClickListener l) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_add_oil_coin);
        WindowManager.LayoutParams lp = window.getAttributes();

        // Full screen width, unlike the fractional widths of the other dialogs.
        lp.width = Tools.getScreenWidth(context); // 宽度

        TextView tv_lingqian_title = (TextView) (window.findViewById(R.id.dialog_lingqian_title));
        String lingqian_tip = String.format(ZendeRaApplication.getInstance().getResources().getString(R.string.add_oil_coin_tip), gdscore);
        SpannableString coin_title = new SpannableString(lingqian_tip);
        // Colours the score digits plus the last two characters, so the template must end with the
        // number followed by exactly two characters. For gdscore=50 the span starts at length-4. A
        // negative value's minus sign is counted as a digit.
        coin_title.setSpan(new ForegroundColorSpan(Color.parseColor("#c94636")), lingqian_tip.length() - (gdscore + "").length() - 2, lingqian_tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_lingqian_title.setText(coin_title);

        TextView tv_tip = (TextView) (window.findViewById(R.id.dialog_tip));
        String tip = String.format(ZendeRaApplication.getInstance().getResources().getString(R.string.lingqian_tip_coin), coinpay);
        SpannableString tip_coin = new SpannableString(tip);
        // Same tail rule as the title above, applied to coinpay.
        tip_coin.setSpan(new ForegroundColorSpan(Color.parseColor("#c94636")), tip.length() - (coinpay + "").length() - 2, tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_tip.setText(tip_coin);

        final TextView tv_cancle = (TextView) (window.findViewById(R.id.dialog_cancle));
        final TextView tv_sure = (TextView) (window.findViewById(R.id.dialog_sure));

        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (l != null) {
                    l.onClick(v);
                }
            }
        });
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * Both the "choose other" text and the video row dismiss and forward to l. The caller tells
     * them apart by the clicked view.
     */
    public Dialog getAddOilOptViewoDialog(Context context, View.OnClickListener l,String lightDesc) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_add_oil_opt_video);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = Tools.getScreenWidth(context); // 宽度

        final TextView tv_chooseder = (TextView) (window.findViewById(R.id.dialog_choose_other));
        TextView tv_coin = (TextView) (window.findViewById(R.id.light_timedesc_tv));
        tv_coin.setText(lightDesc);
        final ImageView tv_cancle = (ImageView) (window.findViewById(R.id.dialog_cancle));
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout view_ll = (LinearLayout) (window.findViewById(R.id.view_video_ll));
        tv_chooseder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (l != null) {
                    l.onClick(v);
                }
            }
        });
        view_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (l != null) {
                    l.onClick(v);
                }
            }
        });
        // This call replaces the listener set on the same view above, so tapping the close icon
        // also invokes l.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (l != null) {
                    l.onClick(v);
                }
            }
        });
        window.setAttributes(lp);
        return dialog;
    }

    public Dialog getAddOilPayDialog(Context context, final List<LightTimeEntity> dialogAddOilList, final String lightDesc, boolean isshareGroup, int total_time,View.OnClickListener l,String gudou_small_icon) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_money_pay);
        WindowManager.LayoutParams lp = window.getAttributes();

        // Four fifths of the screen width, wider than the confirm dialogs, to fit the option grid.
        lp.width = (int) (Tools.getScreenWidth(context) * 0.8); // 宽度

        final TextView tv_sure = (TextView) (window.findViewById(R.id.dialog_pay));
        final View pay_line =  (window.findViewById(R.id.dialog_pay_bottom_line));
        final TextView tv_group_score = (TextView) (window.findViewById(R.id.dialog_money_group_score));
        final TextView tv_group_money = (TextView) (window.findViewById(R.id.dialog_money_group_money));
        final ImageView iv_group_money_icon = (ImageView) (window.findViewById(R.id.dialog_money_group_money_icon));
        LinearLayout ll_group = (LinearLayout) (window.findViewById(R.id.dialog_money_group_layout));

        // The group summary row and its divider appear only when sharing to a group. Otherwise
        // they keep the visibility set in the layout.
        if (isshareGroup) {
            ll_group.setVisibility(View.VISIBLE);
            pay_line.setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = (RecyclerView) (window.findViewById(R.id.dialog_money_recycleView));
        window.findViewById((R.id.dialog_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        List<LightTimeEntity> mdatas;
        // Up to three options are shown as given. With more, the first entry is dropped, so four
        // entries show the last three. An empty list fails at get(0) and at the span count below.
        if(dialogAddOilList.size()<=3){
             mdatas = dialogAddOilList;
        }else {
             mdatas = dialogAddOilList.subList(1, dialogAddOilList.size());
        }
        // Fewer than three columns get wider spacing so a short row still spreads out.
        if (mdatas.size() < 3) {
            recyclerView.addItemDecoration(new ToolSpaceItemDecoration(context.getResources().getDimensionPixelOffset(R.dimen.dp_11)));
        } else {
            recyclerView.addItemDecoration(new ToolSpaceItemDecoration(context.getResources().getDimensionPixelOffset(R.dimen.dp_5)));
        }
        // The span count equals the item count, so all options sit in a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, mdatas.size(), LinearLayoutManager.VERTICAL, false));
        // A one-element array lets the anonymous listeners replace the current selection from
        // inside the callback.
        final LightTimeEntity[] tag = new LightTimeEntity[1];
        final LightDialogTimeSelectAdapter mLightTimeSelectAdapter = new LightDialogTimeSelectAdapter(context, new LightDialogTimeSelectAdapter.OnSelectTimeListener() {
            @Override
            public void onSelect(LightTimeEntity entity) {
                tag[0] = entity;
                tv_group_score.setText("+" + tag[0].gdscore);
                if (tag[0].paytype.equals("coin")) {
                    iv_group_money_icon.setImageResource(R.drawable.xyd_dd_icon_gold);
                    tv_group_money.setText(tag[0].paynum + "金币");
                } else {
                    iv_group_money_icon.setImageResource(R.drawable.xyd_dd_icon_rnb);
                    // Non-coin amounts are divided by ten for display, so paynum=15 shows "1.5元".
                    // A paytype of null throws on equals().
                    tv_group_money.setText(tag[0].paynum / 10F + "元");
                }
            }
        }, true);
        mLightTimeSelectAdapter.setTemplate(total_time);
        // Preselects the first shown option so the pay button's tag is set even if the user never
        // taps an item. This mirrors onSelect above, so keep both branches in step.
        tag[0] = mdatas.get(0);
        if (tag[0] != null) {
            tv_group_score.setText("+" + tag[0].gdscore);
            if (tag[0].paytype.equals("coin")) {
                iv_group_money_icon.setImageResource(R.drawable.xyd_dd_icon_gold);
                tv_group_money.setText(tag[0].paynum + "金币");
            } else {
                iv_group_money_icon.setImageResource(R.drawable.xyd_dd_icon_rnb);
                tv_group_money.setText(tag[0].paynum / 10F + "元");
            }
        }
        mLightTimeSelectAdapter.setSmallLightUrl(gudou_small_icon);
        mLightTimeSelectAdapter.setData(mdatas, lightDesc, isshareGroup);
        recyclerView.setAdapter(mLightTimeSelectAdapter);
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses before the callback runs, so the listener sees a closed dialog.
                dialog.dismiss();
                if (l != null) {
                    if (mLightTimeSelectAdapter != null) {
                        // Hands the chosen LightTimeEntity to the caller, which reads it back
                        // through v.getTag().
                        v.setTag(tag[0]);
                    }
                    l.onClick(v);
                }
            }
        });
        window.setAttributes(lp);
        return dialog;
    }

    public  Dialog getLightGuideDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_light_guide);
        WindowManager.LayoutParams lp = window.getAttributes();


        final ImageView iv_btn = (ImageView) (window.findViewById(R.id.dialog_light_tip_btn));
        final ImageView iv_light_tip_icon = (ImageView) (window.findViewById(R.id.dialog_light_tip_icon));
        final TextView tv_light_tip_title = (TextView) (window.findViewById(R.id.dialog_light_tip_title));
        final TextView tv_light_tip_content = (TextView) (window.findViewById(R.id.dialog_light_tip_content));
        iv_btn.setOnClickListener(new View.OnClickListener() {
            // The counter lives in the listener, so it advances once per click for this dialog.
            // The first two clicks swap to pages 2 and 3, and the third dismisses. Any later click
            // falls through to default and does nothing.
            int position = 0;

            @Override
            public void onClick(View v) {
                position++;
                switch (position) {
                    case 1:
                        iv_light_tip_icon.setImageResource(R.drawable.xyd_popup_p2);
                        tv_light_tip_title.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.light_desc_tip_2));
                        tv_light_tip_content.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.light_desc_tip_5));
                        break;
                    case 2:
                        iv_light_tip_icon.setImageResource(R.drawable.xyd_popup_p3);
                        tv_light_tip_title.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.light_desc_tip_3));
                        tv_light_tip_content.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.light_desc_tip_6));
                        // The button image changes only on the last page, before the click that
                        // closes the dialog.
                        iv_btn.setImageResource(R.drawable.xyd_popup_btn_wylj);
                        break;
                    case 3:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                    default:;
                }
            }
        });
        window.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        window.setAttributes(lp);
        return dialog;
    }

    public Dialog getDelectLightDialog(Context context, View.OnClickListener l) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_light_delect);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = (int) (Tools.getScreenWidth(context) * 0.75); // 宽度

        final TextView tv_cancle = (TextView) (window.findViewById(R.id.dialog_cancle));
        final TextView tv_sure = (TextView) (window.findViewById(R.id.dialog_sure));

        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (l != null) {
                    l.onClick(v);
                }
            }
        });
        window.setAttributes(lp);
        // Unlike the other builders, this one shows the dialog itself, so it is already visible
        // when returned.
        dialog.show();
        return dialog;
    }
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
                        if (notifyEntity != null) {
                            notifyEntity.setTitle(notifyEntity.getTitle());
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
                final Timer[] countDownTimer = new Timer[1];
                final Timer[] switchTimer = new Timer[1];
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
                            countDownTimer[0] = timer;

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
                    switchTimer[0] = timer_siwtch_pci;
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
                            if (countDownTimer[0] != null) {
                                countDownTimer[0].cancel();
                            }
                            if (onDismissListener != null) {
                                onDismissListener.onDismiss(dialog);
                            }
                        }
                    });
                } else {
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (countDownTimer[0] != null) {
                                countDownTimer[0].cancel();
                            }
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
                        if (switchTimer[0] != null) {
                            switchTimer[0].cancel();
                        }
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
                            } else if (switchTimer[0] != null) {
                                switchTimer[0].cancel();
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

    public Dialog getShenCountDownDialog(Context context, ShenInfoEntity.TributeAllEntity items, final View.OnClickListener listener){
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_shen_count_down);
        WindowManager.LayoutParams lp = window.getAttributes();
        TextView shen_down_xiang_time = (TextView) window.findViewById(R.id.shen_down_xiang_time);
        TextView shen_down_shui_time = (TextView) window.findViewById(R.id.shen_down_shui_time);
        TextView shen_down_hua_time = (TextView) window.findViewById(R.id.shen_down_hua_time);
        TextView shen_down_guo_time = (TextView) window.findViewById(R.id.shen_down_guo_time);
        TextView shen_down_lazhu_time = (TextView) window.findViewById(R.id.shen_down_lazhu_time);
        TextView shen_down_xiang_add = (TextView) window.findViewById(R.id.shen_down_xiang_add);
        TextView shen_down_shui_add = (TextView) window.findViewById(R.id.shen_down_shui_add);
        TextView shen_down_hua_add = (TextView) window.findViewById(R.id.shen_down_hua_add);
        TextView shen_down_guo_add = (TextView) window.findViewById(R.id.shen_down_guo_add);
        TextView shen_down_lazhu_add = (TextView) window.findViewById(R.id.shen_down_lazhu_add);
        shen_down_xiang_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The same listener serves all five buttons, so the GongType tag is set on the
                    // view before the call; that is how the listener tells which tribute was
                    // tapped. The dialog is dismissed after the callback whether or not a listener
                    // was given.
                    v.setTag(GongType.XIANG);
                    listener.onClick(v);
                }
                if(dialog != null)
                    dialog.dismiss();
            }
        });
        shen_down_shui_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    v.setTag(GongType.SHUI);
                    listener.onClick(v);
                }
                if(dialog != null)
                    dialog.dismiss();
            }
        });
        shen_down_hua_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    v.setTag(GongType.HUA);
                    listener.onClick(v);
                }
                if(dialog != null)
                    dialog.dismiss();
            }
        });
        shen_down_guo_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    v.setTag(GongType.GUO);
                    listener.onClick(v);
                }
                if(dialog != null)
                    dialog.dismiss();
            }
        });
        shen_down_lazhu_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    v.setTag(GongType.LAZHU);
                    listener.onClick(v);
                }
                if(dialog != null)
                    dialog.dismiss();
            }
        });
        if(items != null){
            final ShenInfoEntity.TributeAllEntity.Tribute xiang = items.xiang;
            final ShenInfoEntity.TributeAllEntity.Tribute shui = items.shui;
            final ShenInfoEntity.TributeAllEntity.Tribute hua = items.hua;
            final ShenInfoEntity.TributeAllEntity.Tribute guo = items.guo;
            final ShenInfoEntity.TributeAllEntity.Tribute lazhu = items.lazhu;
            // Handler() binds to the looper of the calling thread, so this method must be called
            // on the main thread for the posted updates to reach the views.
            final Handler handler = new Handler();
            final Timer countDownTimer = new Timer();
            // Refresh the tribute countdowns every second on the main thread
            countDownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Each tick re-reads ttl and nothing here lowers it. The displayed
                            // time changes only if the entity's ttl is changed elsewhere. A
                            // starttime of 0 means the slot was never offered, so the button reads
                            // "供奉" instead of "续期".
                            if(xiang != null && xiang.starttime != 0){
                                shen_down_xiang_time.setText(Tools.getTimeString(xiang.ttl));
                                shen_down_xiang_add.setText("续期");
                            }else{
                                shen_down_xiang_time.setText("未供奉");
                                shen_down_xiang_add.setText("供奉");
                            }
                            if(shui != null && shui.starttime != 0){
                                shen_down_shui_time.setText(Tools.getTimeString(shui.ttl));
                                shen_down_shui_add.setText("续期");
                            }else{
                                shen_down_shui_time.setText("未供奉");
                                shen_down_shui_add.setText("供奉");
                            }
                            if(hua != null && hua.starttime != 0){
                                shen_down_hua_time.setText(Tools.getTimeString(hua.ttl));
                                shen_down_hua_add.setText("续期");
                            }else{
                                shen_down_hua_time.setText("未供奉");
                                shen_down_hua_add.setText("供奉");
                            }
                            if(guo != null && guo.starttime != 0){
                                shen_down_guo_time.setText(Tools.getTimeString(guo.ttl));
                                shen_down_guo_add.setText("续期");
                            }else{
                                shen_down_guo_time.setText("未供奉");
                                shen_down_guo_add.setText("供奉");
                            }
                            if(lazhu != null && lazhu.starttime != 0){
                                shen_down_lazhu_time.setText(Tools.getTimeString(lazhu.ttl));
                                shen_down_lazhu_add.setText("续期");
                            }else{
                                shen_down_lazhu_time.setText("未供奉");
                                shen_down_lazhu_add.setText("供奉");
                            }
                        }
                    });
                }
            }, 0, 1000);
            // Cancelling on dismiss stops the repeating task. The timer and this listener exist
            // only when items is non-null, so without items the dialog never starts a timer.
            DialogInterface.OnDismissListener cancleListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(countDownTimer != null){
                        countDownTimer.cancel();
                    }
                }
            };
            dialog.setOnDismissListener(cancleListener);
        }
        // lp was read from the window earlier. Width changes take effect only when setAttributes
        // is called below, so that call must stay after every lp change.
        int width = (int) (Tools.getScreenWidth(context) * 0.9);
        lp.width = width;
        final Dialog finalDialog = dialog;
        ImageView close = (ImageView) window.findViewById(R.id.shen_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
            }
        });
        window.setAttributes(lp);
        // Unlike the other builders here, this method shows the dialog itself. Callers must not
        // show it again.
        dialog.show();
        return dialog;
    }
    public Dialog getShenGongSelectDialog(Context context, ShenInfoEntity.ShenItemEntity shenEntity, GongType gongType, List<GongPinEntity.Detail> datas, View.OnClickListener listener){
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_gongpin);
        window.setWindowAnimations(R.style.DialogBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity with full screen width (set below) makes this a bottom sheet. The dialog
        // is returned unshown.
        lp.gravity = Gravity.BOTTOM;
        RecyclerView delegateView = (RecyclerView) window.findViewById(R.id.dialog_shen_gong_recycle);
        TextView title = (TextView) window.findViewById(R.id.dialog_shen_gong_title);
        StringBuffer gongtuTitel = new StringBuffer(ZendeRaApplication.getInstance().getString(R.string.please_select));
        // The detail passes the current tributeid and ttl of the chosen slot to the adapter. If
        // shenEntity, its tributeItems or the slot is null, it stays default-constructed.
        GongPinEntity.Detail detail = new GongPinEntity.Detail();
        ShenInfoEntity.TributeAllEntity tributeEntiy = null;
        if(shenEntity != null){
            tributeEntiy = shenEntity.tributeItems;
        }
        // A switch on an enum throws NullPointerException for a null value, so gongType must not
        // be null.
        switch (gongType){
            case XIANG:
                if(tributeEntiy != null){
                    ShenInfoEntity.TributeAllEntity.Tribute tribute = tributeEntiy.xiang;
                    if(tribute != null){
                        detail.tributeid = tribute.tributeid;
                        detail.ttl = tribute.ttl;
                    }
                }
                gongtuTitel.append(ZendeRaApplication.getInstance().getString(R.string.gong_xiang));
                break;
            case SHUI:
                if(tributeEntiy != null){
                    ShenInfoEntity.TributeAllEntity.Tribute tribute = tributeEntiy.shui;
                    if(tribute != null){
                        detail.tributeid = tribute.tributeid;
                        detail.ttl = tribute.ttl;
                    }
                }
                gongtuTitel.append(ZendeRaApplication.getInstance().getString(R.string.gong_shui));
                break;
            case HUA:
                if(tributeEntiy != null){
                    ShenInfoEntity.TributeAllEntity.Tribute tribute = tributeEntiy.hua;
                    if(tribute != null){
                        detail.tributeid = tribute.tributeid;
                        Log.d("shen", "tribute.ttl:" + tribute.ttl + " ");
                        detail.ttl = tribute.ttl;
                    }
                }
                gongtuTitel.append(ZendeRaApplication.getInstance().getString(R.string.gong_hua));
                break;
            case GUO:
                if(tributeEntiy != null){
                    ShenInfoEntity.TributeAllEntity.Tribute tribute = tributeEntiy.guo;
                    if(tribute != null){
                        detail.tributeid = tribute.tributeid;
                        detail.ttl = tribute.ttl;
                    }
                }
                gongtuTitel.append(ZendeRaApplication.getInstance().getString(R.string.gong_guo));
                break;
            case LAZHU:
                if(tributeEntiy != null){
                    ShenInfoEntity.TributeAllEntity.Tribute tribute = tributeEntiy.lazhu;
                    if(tribute != null){
                        detail.tributeid = tribute.tributeid;
                        detail.ttl = tribute.ttl;
                    }
                }
                gongtuTitel.append(ZendeRaApplication.getInstance().getString(R.string.gong_zhu));
                break;
        }
        title.setText(gongtuTitel.toString());
        // A grid of four columns. The item listener forwards the click and then always dismisses
        // the dialog.
        delegateView.setLayoutManager(new GridLayoutManager(context,4));
        GongPinAdapter adapter = new GongPinAdapter(context,datas,detail,gongType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClick(v);
                }
                if(dialog != null)
                    dialog.dismiss();
            }
        });
        delegateView.setAdapter(adapter);
        int width = Tools.getScreenWidth(ZendeRaApplication.getInstance());
        lp.width = width;
        window.setAttributes(lp);
        return dialog;
    }
    public Dialog getShenGongTipDialog(Context context,String content,final View.OnClickListener cancleListenner, final View.OnClickListener listener){
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_shen_gong_tip);
        TextView contentView = (TextView) window.findViewById(R.id.dialog_shen_tip_content);
        TextView cancle = (TextView) window.findViewById(R.id.dialog_cancle);
        TextView sure = (TextView) window.findViewById(R.id.dialog_sure);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and isShowing avoids a second
                // dismiss. Either button closes the dialog even when its listener is null.
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                if(cancleListenner != null){
                    cancleListenner.onClick(v);
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                if(listener != null){
                    listener.onClick(v);
                }
            }
        });
        contentView.setText(content);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = (int) (Tools.getScreenWidth(context) * 0.9);
        lp.width = width;
        window.setAttributes(lp);
        return dialog;
    }
    public Dialog getAddShenWishDialog(Context context,ShenInfoEntity.ShenItemEntity entity, final View.OnClickListener listenner){
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_add_wish_sucess);
        WindowManager.LayoutParams lp = window.getAttributes();
        // This blocks only outside touches. Back can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        int width = (int) (Tools.getScreenWidth(context) * 0.75);
        lp.width = width;
        TextView iknow = (TextView) window.findViewById(R.id.iknow_tv);
        TextView zhanshi = (TextView) window.findViewById(R.id.addxiang_tv);
        TextView content = (TextView) window.findViewById(R.id.dialog_addwish_sucess);
        String format = ZendeRaApplication.getInstance().getResources().getString(R.string.add_wish_sucess_tip);
        // Entity must be non-null, because its name fills the format string.
        format = String.format(format,entity.name);
        content.setText(format);
        iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null){
                    dialog.dismiss();
                }
            }
        });
        // The second button is hidden while incense is still running (xiang.ttl > 0). A missing
        // tributeItems or xiang counts as no incense, so the button shows.
        if(entity.tributeItems != null && entity.tributeItems.xiang != null && entity.tributeItems.xiang.ttl > 0){
            zhanshi.setVisibility(View.GONE);
        }else{
            zhanshi.setVisibility(View.VISIBLE);
        }

        zhanshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null){
                    dialog.dismiss();
                }
                if(listenner != null){
                    listenner.onClick(v);
                }
            }
        });
        window.setAttributes(lp);
        return dialog;
    }
    public Dialog getShenWidhDelete(Context context,final MyGodWishEntity myGodWishEntity, int position, final ShenInfoEntity.ShenItemEntity itemEntity){
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_delete_god_wish);
        WindowManager.LayoutParams lp = window.getAttributes();
        dialog.setCanceledOnTouchOutside(false);
        int width = (int) (Tools.getScreenWidth(context) * 0.85);
        lp.width = width;
        TextView wishView = (TextView) window.findViewById(R.id.wish_tv);
        TextView cancleTv = (TextView) window.findViewById(R.id.dialog_cancel);
        TextView deTv = (TextView) window.findViewById(R.id.delete_wish_tv);
        ImageView close = (ImageView) window.findViewById(R.id.close_iv);
        String wishName = "";
        // Position is zero-based and only 0–2 get a label. The span below ends at a fixed index 4,
        // which is a three-character label such as "心愿一" plus the full-width colon (3 + 1 = 4). A
        // position outside 0–2 leaves the label empty, so the span no longer lines up with a
        // label.
        switch (position+1){
            case 1:
                wishName = "心愿一";
                break;
            case 2:
                wishName = "心愿二";
                break;
            case 3:
                wishName = "心愿三";
                break;
        }
        SpannableString spannableString = new SpannableString(wishName + "：" + myGodWishEntity.wish);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Tools.getColor(R.color.color_89623B));
        // Colors the wish label together with the following colon
        spannableString.setSpan(foregroundColorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        wishView.setText(spannableString);
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        deTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request, so the callbacks below use the application
                // context for toasts rather than the dialog's.
                dialog.dismiss();
                ConsultationManager.deleteGodWish(myGodWishEntity.wishid, new Ku6NetWorkCallBack<BaseEntity<DelGodWishEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<DelGodWishEntity>> call, BaseEntity<DelGodWishEntity> response) {
                        // Only err == 0 counts as success. Then the event carries itemEntity so
                        // subscribers can refresh that item. Other errors show the server message
                        // only when it is non-null; otherwise nothing is shown.
                        if (response != null && response.getErr() == 0) {
                            Toasty.normal(ZendeRaApplication.getInstance(), "删除成功").show();
                            EventBus.getDefault().post(new DelectGodWishSucessEvent(itemEntity));
                        }else{
                            if(response != null && response.getMsg() != null){
                                Toasty.normal(ZendeRaApplication.getInstance(), response.getMsg()).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<DelGodWishEntity>> call, Object response) {
                        // Any transport failure shows the same generic network message, whatever
                        // the response object holds.
                        Toasty.normal(ZendeRaApplication.getInstance(), "网络不给力，请稍候再试").show();
                    }
                });
            }
        });
        return dialog;
    }


    /**
     * 获取心愿列表
     */
    public Dialog getShenWishList(final Context context, final ShenInfoEntity.ShenItemEntity shenInfoEntity, List<MyGodWishEntity> itemEntityList) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.shen_wish_list);

        WindowManager.LayoutParams lp = window.getAttributes();
        dialog.setCanceledOnTouchOutside(false);
        // 90% of the screen width, so a 1080 px screen gives 972 px.
        lp.width = (int) ((Tools.getScreenWidth(context)) * 0.9);
        final TextView title_tv = (TextView) window.findViewById(R.id.qifo_title_tv);
        final TextView editwish_tv = (TextView) window.findViewById(R.id.editwish_tv);
        final TextView addwish_tv = (TextView) window.findViewById(R.id.addwish_tv);
        ImageView close_iv = (ImageView) window.findViewById(R.id.close_iv);
        View addwish_line = window.findViewById(R.id.addwish_line);
        // shenInfoEntity must be non-null; its name goes into the title and it is passed on when
        // adding a wish.
        title_tv.setText("向" + shenInfoEntity.name + "祈愿");
        final LinearLayout wish_content_ll = (LinearLayout) window.findViewById(R.id.wish_content_ll);
        if (itemEntityList != null && itemEntityList.size() > 0) {
            for (int i = 0; i < itemEntityList.size(); i++) {
                final View shen_wishLayout = LayoutInflater.from(context).inflate(R.layout.shen_wish_item, null, false);
                final MyGodWishEntity myGodWishEntity = itemEntityList.get(i);
                final EllipsisTextView wish_tv = shen_wishLayout.findViewById(R.id.wish_tv);
                final TextView wishindex_tv = (TextView) shen_wishLayout.findViewById(R.id.wishindex_tv);
                final ImageView expand_iv = (ImageView) shen_wishLayout.findViewById(R.id.expand_iv);
                // Only the first wish opens unfolded. Later ones start cut to one line with a
                // trailing ellipsis, and their arrow appears once the listener reports truncation.
                if (i > 0) {
                    wish_tv.setSingleLine(true);
                    wish_tv.setEllipsize(TextUtils.TruncateAt.END);//关键
                }
                final int index = i;
                wish_tv.setOnEllipsisListener(new EllipsisTextView.OnEllipsisListener() {

                    @Override
                    public void onEllipsis(boolean isEllipsized, int sublineCount) {
                        if (isEllipsized) {
                            expand_iv.setVisibility(View.VISIBLE);
                            // The tag drives the expand handler. "ellipse" means the single-line
                            // text is cut, "notellipse" means it fits, "temp" means a single-line
                            // result is pending, and no tag means never measured.
                            wish_tv.setTag("ellipse");
                        } else {
                            // Rows after the first are single-line from the start, so a "not
                            // ellipsized" report for them is final. Item 0 starts multi-line, so
                            // its report counts only after the expand handler has forced it to one
                            // line and tagged it "temp".
                            if (index != 0) {
                                wish_tv.setTag("notellipse");
                            } else {
                                String tag = (String) wish_tv.getTag();
                                if (tag != null && tag.equals("temp")) {
                                    wish_tv.setTag("notellipse");
                                }
                            }
                            expand_iv.setVisibility(View.GONE);
                        }
                    }
                });
                final ImageView delete_iv = (ImageView) shen_wishLayout.findViewById(R.id.delete_iv);
                wish_tv.setText(myGodWishEntity.wish);
                // Labels exist only for the first three wishes. A fourth or later row keeps the
                // label text from the layout.
                switch (i + 1) {
                    case 1:
                        wishindex_tv.setText("心愿一");
                        break;
                    case 2:
                        wishindex_tv.setText("心愿二");
                        break;
                    case 3:
                        wishindex_tv.setText("心愿三");
                        break;
                }
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); //创建LayoutParams对象
                linearParams.topMargin = Tools.dip2px(context, 15);
                // INVISIBLE rather than GONE keeps the icon's space, so rows do not reflow when
                // edit mode reveals it.
                delete_iv.setVisibility(View.INVISIBLE);
                wish_content_ll.addView(shen_wishLayout, linearParams);
                // Same value as index. It is passed to the delete dialog as the wish's position in
                // the list.
                final int finalI = i;
                delete_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This list is dismissed before the delete dialog is shown, so only one
                        // dialog is on screen. The list is not reopened from here.
                        dialog.dismiss();
                        getShenWidhDelete(context, myGodWishEntity, finalI, shenInfoEntity).show();
                    }
                });
                shen_wishLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //展开
                        if (expand_iv.getVisibility() == View.VISIBLE) {
                            wish_tv.setSingleLine(false);
                            expand_iv.setVisibility(View.GONE);
                            int childCount = wish_content_ll.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                View childView = wish_content_ll.getChildAt(i);
                                EllipsisTextView child_wish_tv = childView.findViewById(R.id.wish_tv);
                                ImageView child_expand_iv = (ImageView) childView.findViewById(R.id.expand_iv);
                                // Rows are matched by text view instance, because the loop
                                // variable here shadows the outer index.
                                if (wish_tv == child_wish_tv) {
                                    continue;
                                }
                                child_wish_tv.setSingleLine(true);
                                String tag = (String) child_wish_tv.getTag();
                                if (tag != null && tag.equals("ellipse")) {
                                    child_expand_iv.setVisibility(View.VISIBLE);
                                } else {
                                    // A row with no tag has not reported in single-line mode yet.
                                    // It is tagged "temp", its listener is armed again and its
                                    // arrow is shown in the meantime. The listener above hides the
                                    // arrow and sets "notellipse" if the text turns out to fit.
                                    if (tag == null || tag.length() == 0) {
                                        child_wish_tv.setTag("temp");
                                        child_wish_tv.openListner();
                                        child_expand_iv.setVisibility(View.VISIBLE);
                                    } else {
                                        child_expand_iv.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                });
            }
            // One or two wishes leave room to add another, so both buttons show. Three or more
            // hide the add button and its divider. A null or empty list adds no rows and leaves
            // all three views as the layout sets them.
            if (itemEntityList.size() == 1) {
                addwish_tv.setVisibility(View.VISIBLE);
                editwish_tv.setVisibility(View.VISIBLE);
            } else if (itemEntityList.size() == 2) {
                addwish_tv.setVisibility(View.VISIBLE);
                editwish_tv.setVisibility(View.VISIBLE);
            } else {
                addwish_tv.setVisibility(View.GONE);
                editwish_tv.setVisibility(View.VISIBLE);
                addwish_line.setVisibility(View.GONE);
            }
        }
        //编辑
        editwish_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode shows the delete icon on every row and hides both the add and edit
                // buttons. Nothing in this dialog switches it back.
                int childCount = wish_content_ll.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childView = wish_content_ll.getChildAt(i);
                    ImageView delete_iv = (ImageView) childView.findViewById(R.id.delete_iv);
                    delete_iv.setVisibility(View.VISIBLE);
                }
                addwish_tv.setVisibility(View.GONE);
                editwish_tv.setVisibility(View.GONE);
            }
        });
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        addwish_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is closed before the wish screen for this god is opened.
                dialog.dismiss();
                MakeWishActivity.startActivity(context, shenInfoEntity);
            }
        });
        return dialog;
    }


    /**
     * 添加贡品消耗金币的提示
     */
    public Dialog getAddGongPinDialog(Context context, int lingqian, int canshu, final View.OnClickListener clickListener, EventDialog.EventListener eventListener) {
        final EventDialog dialog = new EventDialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_addgongpin_coin);
        WindowManager.LayoutParams lp = window.getAttributes();
        dialog.setEventListener(eventListener);
        // Full screen width. It takes effect when the attributes are written back before
        // returning.
        lp.width = Tools.getScreenWidth(context);
        TextView dialog_lingqian_title = (TextView) window.findViewById(R.id.dialog_lingqian_title);
        String coinStr = String.format(ZendeRaApplication.getInstance().getResources().getString(R.string.addgongpin_tip_consume_coin), canshu);
        SpannableString spannableStringConsume = new SpannableString(coinStr);
        // The colored span covers the number plus the two characters after it, so the format
        // string must end with the number followed by exactly two characters. With canshu = 50 the
        // digits are "50", so the last four characters are colored. If the text were shorter than
        // that, setSpan would throw.
        spannableStringConsume.setSpan(new ForegroundColorSpan(Color.parseColor("#c94636")), coinStr.length() - (canshu + "").length() - 2, coinStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        dialog_lingqian_title.setText(spannableStringConsume);
        TextView dialog_tip = (TextView) window.findViewById(R.id.dialog_tip);
        String tipConis = String.format(ZendeRaApplication.getInstance().getResources().getString(R.string.lingqian_tip_coin), lingqian);
        SpannableString spannableString = new SpannableString(tipConis);
        // Same coloring rule as above, applied to lingqian.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#c94636")), tipConis.length() - (lingqian + "").length() - 2, tipConis.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        dialog_tip.setText(spannableString);
        TextView dialog_cancle = (TextView) window.findViewById(R.id.dialog_cancle);
        TextView dialog_sure = (TextView) window.findViewById(R.id.dialog_sure);
        // Both buttons dismiss the dialog first and then pass the tapped view to the same
        // listener. Its id is the only thing that tells cancel from confirm.
        dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        // Writing the attributes back applies the width set above.
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * 添加贡品金币不足的提示
     */
    public Dialog getAddGongPinFailCoinDialog(Context context, final View.OnClickListener clickListener, int continueCoin, int continueCoin2, GongPinEntity.Detail detail, boolean canTask, EventDialog.EventListener eventListener) {
        CustomLog.e("当前添加的贡品==" + detail);
        final EventDialog dialog = new EventDialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_addgongpinfail_coin);
        WindowManager.LayoutParams lp = window.getAttributes();
        dialog.setEventListener(eventListener);
        lp.width = Tools.getScreenWidth(context);
        TextView dialog_task2 = (TextView) window.findViewById(R.id.dialog_task2);
        TextView dialog_continue2 = (TextView) window.findViewById(R.id.dialog_continue2);
        TextView dialog_continue4 = (TextView) window.findViewById(R.id.dialog_continue4);
        LinearLayout view_video_ll = (LinearLayout) window.findViewById(R.id.view_video_ll);
        dialog_continue2.setText("" + continueCoin + "金币");
        dialog_continue4.setText("" + continueCoin2 + "金币");
        LinearLayout view_other_paystype_ll = (LinearLayout) window.findViewById(R.id.view_other_paystype_ll);
        TextView dialog_text_2 = (TextView) window.findViewById(R.id.dialog_text_2);
        // Without task access, the two texts switch to the recharge wording.
        if (!canTask) {
            dialog_text_2.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.make_task_get_coin));
            dialog_task2.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.coin_rechange_text));
        }
        TextView dialog_left_text = (TextView) window.findViewById(R.id.dialog_left_text);
        // With no detail, the video row, the payment row and the free-item label all keep their
        // layout state.
        if (detail != null) {
            if (detail.isCanVideo()) {
                view_video_ll.setVisibility(View.VISIBLE);
                view_other_paystype_ll.setVisibility(View.GONE);
            } else {
                view_video_ll.setVisibility(View.GONE);
                view_other_paystype_ll.setVisibility(View.VISIBLE);
            }
            // The offering type is mapped to an index, then the index to its display name. An
            // unknown type stays at -1, so the label reads "免费" with no name after it.
            int removePositon = -1;
            switch (detail.type) {
                case "guo":
                    removePositon = 0;
                    break;
                case "hua":
                    removePositon = 1;
                    break;
                case "shui":
                    removePositon = 2;
                    break;
                case "lazhu":
                    removePositon = 3;
                    break;
                case "xiang":
                    removePositon = 4;
                    break;
            }
            String gongPinName = "";
            switch (removePositon) {
                case 0:
                    gongPinName = ZendeRaApplication.getInstance().getString(R.string.gong_guo);
                    break;
                case 1:
                    gongPinName = ZendeRaApplication.getInstance().getString(R.string.gong_hua);
                    break;
                case 2:
                    gongPinName = ZendeRaApplication.getInstance().getString(R.string.gong_shui);
                    break;
                case 3:
                    gongPinName = ZendeRaApplication.getInstance().getString(R.string.gong_zhu);
                    break;
                case 4:
                    gongPinName = ZendeRaApplication.getInstance().getString(R.string.gong_xiang);
                    break;
            }
            dialog_left_text.setText("免费" + gongPinName);
        }
        view_video_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        dialog_task2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        view_other_paystype_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        window.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * 添加贡品金币不足的提示
     */
    public Dialog getAddGongPinFailCoinDialog2(Context context, final View.OnClickListener clickListener, int continueCoin, int continueCoin2, GongPinEntity.Detail detail, boolean canTask, EventDialog.EventListener eventListener) {
        CustomLog.e("当前添加的贡品==" + detail);
        final EventDialog dialog = new EventDialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_addgongpinfail_coin);
        WindowManager.LayoutParams lp = window.getAttributes();
        dialog.setEventListener(eventListener);
        lp.width = Tools.getScreenWidth(context);
        TextView dialog_task2 = (TextView) window.findViewById(R.id.dialog_task2);
        TextView dialog_continue2 = (TextView) window.findViewById(R.id.dialog_continue2);
        TextView dialog_continue4 = (TextView) window.findViewById(R.id.dialog_continue4);
        LinearLayout view_video_ll = (LinearLayout) window.findViewById(R.id.view_video_ll);
        dialog_continue2.setText("" + continueCoin + "金币");
        dialog_continue4.setText("" + continueCoin2 + "金币");
        LinearLayout view_other_paystype_ll = (LinearLayout) window.findViewById(R.id.view_other_paystype_ll);
        TextView dialog_left_text = (TextView) window.findViewById(R.id.dialog_left_text);
        // Same layout and behavior as getAddGongPinFailCoinDialog, except that the task texts are
        // always left as the layout sets them.
        if (detail != null) {
            if (detail.isCanVideo()) {
                view_video_ll.setVisibility(View.VISIBLE);
                view_other_paystype_ll.setVisibility(View.GONE);
            } else {
                view_video_ll.setVisibility(View.GONE);
                view_other_paystype_ll.setVisibility(View.VISIBLE);
            }
            // As above, an unknown type leaves the free-item label with no name.
            int removePositon = -1;
            switch (detail.type) {
                case "guo":
                    removePositon = 0;
                    break;
                case "hua":
                    removePositon = 1;
                    break;
                case "shui":
                    removePositon = 2;
                    break;
                case "lazhu":
                    removePositon = 3;
                    break;
                case "xiang":
                    removePositon = 4;
                    break;
            }
            String gongPinName = "";
            switch (removePositon) {
                case 0:
                    gongPinName = ZendeRaApplication.getInstance().getString(R.string.gong_guo);
                    break;
                case 1:
                    gongPinName = ZendeRaApplication.getInstance().getString(R.string.gong_hua);
                    break;
                case 2:
                    gongPinName = ZendeRaApplication.getInstance().getString(R.string.gong_shui);
                    break;
                case 3:
                    gongPinName = ZendeRaApplication.getInstance().getString(R.string.gong_zhu);
                    break;
                case 4:
                    gongPinName = ZendeRaApplication.getInstance().getString(R.string.gong_xiang);
                    break;
            }
            dialog_left_text.setText("免费" + gongPinName);
        }
        view_video_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        dialog_task2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        view_other_paystype_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        window.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
        window.setAttributes(lp);
        return dialog;
    }


    /**
     * 添加贡品成功
     */
    public Dialog getAddGongPinSucessDialog(Context context, AddGongPinEntity detail, GongPinEntity.Detail gongPinEntity, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_add_gongpin_sucess);
        WindowManager.LayoutParams lp = window.getAttributes();
        dialog.setCanceledOnTouchOutside(false);
        // 75% of the screen width, so a 1080 px screen gives 810 px.
        lp.width = (int) ((Tools.getScreenWidth(context)) * 0.75);
        TextView dialog_cancle = (TextView) window.findViewById(R.id.dialog_cancle);
        TextView addgongde_tv = (TextView) window.findViewById(R.id.dialog_gongde_score);
        // detail must be non-null; its score and god name are read directly.
        addgongde_tv.setText("+" + detail.gdscore + "功德值");
        TextView dialog_addwish_sucess = (TextView) window.findViewById(R.id.dialog_addwish_sucess);
        String describle = ZendeRaApplication.getInstance().getResources().getString(R.string.add_gongpin_sucess_tip);
        String GongPingName = "";
        // gongPinEntity and its type must be non-null, because a switch on a null String throws
        // NullPointerException. An unknown type leaves the name empty, so the title reads only
        // "成功".
        switch (gongPinEntity.type) {
            case "guo":
                GongPingName = ZendeRaApplication.getInstance().getString(R.string.gong_guo);
                break;
            case "hua":
                GongPingName = ZendeRaApplication.getInstance().getString(R.string.gong_hua);
                break;
            case "shui":
                GongPingName = ZendeRaApplication.getInstance().getString(R.string.gong_shui);
                break;
            case "lazhu":
                GongPingName = ZendeRaApplication.getInstance().getString(R.string.gong_zhu);
                break;
            case "xiang":
                GongPingName = ZendeRaApplication.getInstance().getString(R.string.gong_xiang);
                break;
        }
        // The format string takes the god's name first and the offering name second.
        dialog_addwish_sucess.setText(String.format(describle, detail.godname, GongPingName));
        TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
        dialog_title.setText(GongPingName + "成功");
        dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialog is a final local that is already assigned, so this check never fails; the
                // listener still runs after the dismiss.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
        window.setAttributes(lp);
        return dialog;
    }


    /**
     * 获取心愿列表
     */
    public Dialog getShenWishList(Context context) {
        // A bare list shell at 0.75 screen width. Unlike the overload above, it sets no title,
        // rows or click handlers.
        Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.shen_wish_list);
        WindowManager.LayoutParams lp = window.getAttributes();
        dialog.setCanceledOnTouchOutside(false);
        lp.width = (int) ((Tools.getScreenWidth(context)) * 0.75);
        TextView dialog_cancle = (TextView) window.findViewById(R.id.dialog_cancle);
        window.setAttributes(lp);
        return dialog;
    }

    public Dialog getCanBaiDialog(Context context,String shenString,final View.OnClickListener clickListener){
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_canbai_tip);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 85% of the screen, truncated. For example, 1080 px gives 918. It only takes
        // effect once the params are written back by setAttributes.
        params.width = (int) (Tools.getScreenWidth(context) * 0.85);
        TextView tvSure = (TextView) window.findViewById(R.id.dialog_sure);
        TextView tvShenContent = (TextView) window.findViewById(R.id.dialog_shen_tip_content);
        String tipContent = ZendeRaApplication.getInstance().getResources().getString(R.string.shen_canbai_tip);
        // The format string takes the same name three times. When shenString is null, the layout's
        // own text stays.
        if (shenString != null) {
            tvShenContent.setText(String.format(tipContent, shenString, shenString, shenString));
        }
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        window.setAttributes(params);
        dialog.show();
        return dialog;
    }

    public Dialog getCoinSuccessDialog2(Context context, AddCoinEntity addCoinEntity, View view) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_get_coin_success);
        TextView tv_tips = window.findViewById(R.id.add_coin_sucess_title_tv);
        ImageView close_iv = window.findViewById(R.id.close_dialog_iv);
        FrameLayout bottomLayout = window.findViewById(R.id.bottom_fl);
        LinearLayout top_ll = window.findViewById(R.id.top_ll);
        ImageView middle_iv = window.findViewById(R.id.middle_iv);
        // addCoinEntity must be non-null, because it is read with no check.
        String coinstr = addCoinEntity.recharge_coin + "";
        SpannableString ss = new SpannableString("恭喜获得" + coinstr + "金币");
        // The span starts at 4, the length of "恭喜获得", and ends after the coin digits. For example,
        // recharge_coin 50 gives "恭喜获得50金币" with chars 4 to 6 (end exclusive) colored.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fb5341")), 4, 4 + coinstr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_tips.setText(ss);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A supplied view fills the bottom area. Without one, the bottom area and the middle image
        // are hidden and the top block takes the fully rounded background, so the dialog still
        // looks closed off. addView throws if the view already has a parent.
        if (view != null) {
            bottomLayout.addView(view);
        } else {
            top_ll.setBackgroundResource(R.drawable.shape_round_rect_ffffff_10dp);
            middle_iv.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 90% of the screen width. For example, 1080 px gives 972.
        layoutParams.width = (int) (Tools.getScreenWidth(context) * 0.9);
        window.setAttributes(layoutParams);
        dialog.show();
        return dialog;
    }

    public Dialog getSignDialog(Context context, SignInfo signInfo, String pureCoin, final View.OnClickListener clickListener, View view) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_daily_sign_new);
        FrameLayout bottomLayout = window.findViewById(R.id.bottom_fl);
        ProgressBar pb = (ProgressBar) window.findViewById(R.id.task_center_sign_progress);
        TextView tv_dialog_tips = (TextView) window.findViewById(R.id.tx_daily_sign_title);
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_daily_sign_close);
        TextView double_coin_tv = (TextView) window.findViewById(R.id.doublecoin_tv);
        ImageView middle_iv = window.findViewById(R.id.middle_iv);
        LinearLayout top_ll = window.findViewById(R.id.top_ll);
        ImageView iv_sign_check_0 = (ImageView) window.findViewById(R.id.task_center_sign_check_0);
        ImageView iv_sign_check_1 = (ImageView) window.findViewById(R.id.task_center_sign_check_1);
        ImageView iv_sign_check_2 = (ImageView) window.findViewById(R.id.task_center_sign_check_2);
        ImageView iv_sign_check_3 = (ImageView) window.findViewById(R.id.task_center_sign_check_3);
        ImageView iv_sign_check_4 = (ImageView) window.findViewById(R.id.task_center_sign_check_4);
        ImageView iv_sign_check_5 = (ImageView) window.findViewById(R.id.task_center_sign_check_5);
        ImageView iv_sign_check_6 = (ImageView) window.findViewById(R.id.task_center_sign_check_6);

        TextView tv_sign_day_0 = (TextView) window.findViewById(R.id.task_center_sign_day_0);
        TextView tv_sign_day_1 = (TextView) window.findViewById(R.id.task_center_sign_day_1);
        TextView tv_sign_day_2 = (TextView) window.findViewById(R.id.task_center_sign_day_2);
        TextView tv_sign_day_3 = (TextView) window.findViewById(R.id.task_center_sign_day_3);
        TextView tv_sign_day_4 = (TextView) window.findViewById(R.id.task_center_sign_day_4);
        TextView tv_sign_day_5 = (TextView) window.findViewById(R.id.task_center_sign_day_5);
        TextView tv_sign_day_6 = (TextView) window.findViewById(R.id.task_center_sign_day_6);

        TextView tv_sign_coin_0 = (TextView) window.findViewById(R.id.task_center_sign_coin_0);
        TextView tv_sign_coin_1 = (TextView) window.findViewById(R.id.task_center_sign_coin_1);
        TextView tv_sign_coin_2 = (TextView) window.findViewById(R.id.task_center_sign_coin_2);
        TextView tv_sign_coin_3 = (TextView) window.findViewById(R.id.task_center_sign_coin_3);
        TextView tv_sign_coin_4 = (TextView) window.findViewById(R.id.task_center_sign_coin_4);
        TextView tv_sign_coin_5 = (TextView) window.findViewById(R.id.task_center_sign_coin_5);
        TextView tv_sign_coin_6 = (TextView) window.findViewById(R.id.task_center_sign_coin_6);


        // The double-coin button is hidden when the reward-video doubling switch is off, so
        // clickListener can never fire in that case.
        if (!GlobalConfigManager.getInstance().isRewardVideoDoubleOpen()){
            double_coin_tv.setVisibility(View.GONE);
        }

        if (signInfo != null) {
            int signCount = 0;
            // Starts one step below zero so the first active day maps to 0 and each further active
            // day adds 10. For example, 3 active days give 20, 7 give 60, and none leaves it at
            // -10. ProgressBar clamps values below its minimum.
            int signProgress = -10;
            List<SignInfo.QianDao> qiandaoList = signInfo.getList();
            if (qiandaoList != null && qiandaoList.size() > 0) {
                for (int i = 0; i < qiandaoList.size(); i++) {
                    SignInfo.QianDao qd = qiandaoList.get(i);
                    boolean isReward = false;
                    // The progress and the count include every active entry in the list, even past
                    // index 6, but only indices 0 to 6 have views below. An eighth active entry
                    // raises the "已签到N天" count without a visible slot.
                    if (qd.active_flag == 1) {
                        isReward = true;
                        signProgress += 10;
                        signCount++;
                    }
                    if (qd != null) {
                        // The layout has exactly seven fixed slots. Entries beyond the seventh
                        // fall to the empty default and are not drawn.
                        switch (i) {
                            case 0:
                                iv_sign_check_0.setImageResource(isReward ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                tv_sign_day_0.setText(qd.day);
                                tv_sign_coin_0.setText(Tools.checkCoinString(qd.coin, 1));
                                tv_sign_coin_0.setTextColor(context.getResources().getColor(isReward ? R.color.color_666666 : R.color.color_ffb400));

                                // This must stay after the normal coin color is set so today's
                                // highlight color overrides it. Reversing the two lines would lose
                                // the highlight.
                                if (qd.day.contains("今天")) {
                                    tv_sign_day_0.setTextSize(14);
                                    tv_sign_day_0.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    tv_sign_coin_0.setTextColor(context.getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            case 1:
                                iv_sign_check_1.setImageResource(isReward ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                tv_sign_day_1.setText(qd.day);
                                tv_sign_coin_1.setText(Tools.checkCoinString(qd.coin, 1));
                                tv_sign_coin_1.setTextColor(context.getResources().getColor(isReward ? R.color.color_666666 : R.color.color_ffb400));
                                if (qd.day.contains("今天")) {
                                    tv_sign_day_1.setTextSize(14);
                                    tv_sign_day_1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    tv_sign_coin_1.setTextColor(context.getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            case 2:
                                iv_sign_check_2.setImageResource(isReward ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                tv_sign_day_2.setText(qd.day);
                                tv_sign_coin_2.setText(Tools.checkCoinString(qd.coin, 1));
                                tv_sign_coin_2.setTextColor(context.getResources().getColor(isReward ? R.color.color_666666 : R.color.color_ffb400));
                                if (qd.day.contains("今天")) {
                                    tv_sign_day_2.setTextSize(14);
                                    tv_sign_day_2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    tv_sign_coin_2.setTextColor(context.getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            case 3:
                                iv_sign_check_3.setImageResource(isReward ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                tv_sign_day_3.setText(qd.day);
                                tv_sign_coin_3.setText(Tools.checkCoinString(qd.coin, 1));
                                tv_sign_coin_3.setTextColor(context.getResources().getColor(isReward ? R.color.color_666666 : R.color.color_ffb400));
                                if (qd.day.contains("今天")) {
                                    tv_sign_day_3.setTextSize(14);
                                    tv_sign_day_3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    tv_sign_coin_3.setTextColor(context.getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            case 4:
                                iv_sign_check_4.setImageResource(isReward ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                tv_sign_day_4.setText(qd.day);
                                tv_sign_coin_4.setText(Tools.checkCoinString(qd.coin, 1));
                                tv_sign_coin_4.setTextColor(context.getResources().getColor(isReward ? R.color.color_666666 : R.color.color_ffb400));
                                if (qd.day.contains("今天")) {
                                    tv_sign_day_4.setTextSize(14);
                                    tv_sign_day_4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    tv_sign_coin_4.setTextColor(context.getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            case 5:
                                iv_sign_check_5.setImageResource(isReward ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                tv_sign_day_5.setText(qd.day);
                                tv_sign_coin_5.setText(Tools.checkCoinString(qd.coin, 1));
                                tv_sign_coin_5.setTextColor(context.getResources().getColor(isReward ? R.color.color_666666 : R.color.color_ffb400));
                                if (qd.day.contains("今天")) {
                                    tv_sign_day_5.setTextSize(14);
                                    tv_sign_day_5.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    tv_sign_coin_5.setTextColor(context.getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            case 6:
                                iv_sign_check_6.setImageResource(isReward ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                tv_sign_day_6.setText(qd.day);
                                tv_sign_coin_6.setText(Tools.checkCoinString(qd.coin, 1));
                                tv_sign_coin_6.setTextColor(context.getResources().getColor(isReward ? R.color.color_666666 : R.color.color_ffb400));
                                if (qd.day.contains("今天")) {
                                    tv_sign_day_6.setTextSize(14);
                                    tv_sign_day_6.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    tv_sign_coin_6.setTextColor(context.getResources().getColor(R.color.color_ff6456));
                                }
                                break;
                            default:
                        }
                    }
                }
            }
            // pureCoin is shown as given and is not formatted here, unlike the per-day coins,
            // which go through Tools.checkCoinString.
            String content = "已签到" + signCount + "天， 获得" + pureCoin + "金币";
            SpannableString ss = new SpannableString(content);
            // The span starts at index 3, the length of "已签到", and covers only the digits of the
            // count. For example, signCount 12 colors chars 3 to 5 (end exclusive).
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fb5341")), 3, (signCount + "").length() + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // The start is the length of the prefix as actually built, so it stays right for any
            // count width. If pureCoin is null, both the text and ("" + pureCoin) yield "null", so
            // the span still lines up.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fb5341")), ("已签到" + signCount + "天， 获得").length(), ("已签到" + signCount + "天， 获得").length() + ("" + pureCoin).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            tv_dialog_tips.setText(ss);
            // The progress bar is left untouched when signInfo is null, as is the title text.
            pb.setProgress(signProgress);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        double_coin_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before clickListener runs, so the listener sees it
                // already closed.
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

        // This is the same bottom-view rule as getCoinSuccessDialog2: either the supplied view is
        // shown, or the bottom area is removed and the top is fully rounded.
        if (view != null) {
            bottomLayout.addView(view);
        } else {
            top_ll.setBackgroundResource(R.drawable.shape_round_rect_ffffff_10dp);
            middle_iv.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (Tools.getScreenWidth(context) * 0.9);
        window.setAttributes(layoutParams);
        dialog.show();
        return dialog;
    }

    /**
     * Unlike the other builders, this one does not call show(), so the caller must show the
     * returned dialog.
     */
    public Dialog getErrorShenDialog(Context context,String html){
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_error_shen_tip);
        WindowManager.LayoutParams params = window.getAttributes();
        // 75% of the screen width. For example, 1080 px gives 810.
        params.width = (int) (Tools.getScreenWidth(context) * 0.75);
        TextView checkBtn = window.findViewById(R.id.check_btn);
        ImageView dialogClose = window.findViewById(R.id.dialog_close);
        TextView guideTip = window.findViewById(R.id.guide_tip);
        checkBtn.setText(ZendeRaApplication.getInstance().getString(R.string.i_know));
        // The html is parsed as HTML, so markup in it is rendered rather than shown literally.
        guideTip.setText(Html.fromHtml(html));
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        window.setAttributes(params);
        return dialog;
    }

    public Dialog getLocationFailDialog(Context context,int errCode, final View.OnClickListener clickListener) {
        Dialog cancelDialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = cancelDialog.getWindow();
        window.setContentView(R.layout.dialog_location_fail);
        WindowManager.LayoutParams params = window.getAttributes();
        TextView tvCancel = (TextView) window.findViewById(R.id.dialog_cancel);
        TextView tvSure = (TextView) window.findViewById(R.id.dialog_sure);
        ImageView closeBtn = (ImageView) window.findViewById(R.id.close_btn);
        // The close button, a back press and an outside touch all dismiss the dialog without
        // calling clickListener.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                }
            }
        });
        tvCancel.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.hand_add_city));
        tvSure.setText("重试");
        // The result must hold at least two entries, a title at index 0 and content at index 1.
        // Anything shorter throws here.
        String[] str = WeatherHomeManager.getInstance().getErrLocationdesc(errCode);
        TextView dialog_location_fail_title = (TextView) window.findViewById(R.id.dialog_location_fail_title);
        TextView dialog_location_fail_content = (TextView) window.findViewById(R.id.dialog_location_fail_content);
        dialog_location_fail_title.setText(str[0]);
        dialog_location_fail_content.setText(str[1]);
        // Both buttons call the same clickListener. The caller tells "hand add city" from "重试" by
        // the clicked view's id, dialog_cancel or dialog_sure.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        // Width is set late but before setAttributes, which is what applies it.
        params.width = (int) (Tools.getScreenWidth(context) * 0.85);
        cancelDialog.setCancelable(true);
        cancelDialog.setCanceledOnTouchOutside(true);
        window.setAttributes(params);
        cancelDialog.show();
        return cancelDialog;
    }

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

    public interface VipPayClickListener {
        void onClickPay(VipPriceEntity entity, int modeType);

    }

    /**
     * 功德值不足时的音乐解锁对话框
     */
    public Dialog getAlbumLockDialog(final Context context, String toUnlockText,
                                     String foGongDeText) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_album_lock);
        TextView mFormatTv = (TextView) window.findViewById(R.id.dialog_album_lock_format);
        TextView mCancleTv = (TextView) window.findViewById(R.id.dialog_cancle);
        TextView mSureTv = (TextView) window.findViewById(R.id.dialog_sure);
        ImageView mCloseIv = (ImageView) window.findViewById(R.id.close_iv);
        String tipStr = String.format("您目前功德值为%s，还需%s个功德值才能解锁该音乐。",
                toUnlockText, foGongDeText);
        SpannableString spannableString = new SpannableString(tipStr);
        ForegroundColorSpan redSpan1 = new ForegroundColorSpan(Color.parseColor("#c94636"));
        // The offset 7 is the length of the prefix 您目前功德值为, so this span colours the first
        // inserted value, which is toUnlockText. With toUnlockText "20" it covers characters 7 to
        // 9. If the template text changes, these offsets must change with it. A null argument
        // throws here at length().
        spannableString.setSpan(redSpan1, 7, 7 + toUnlockText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.parseColor("#c94636"));
        // The extra 3 skips "，还需" after the first value. With toUnlockText "20" and foGongDeText
        // "80" the span covers 12 to 14, which is the second inserted value.
        spannableString.setSpan(redSpan2, 7 + 3 + toUnlockText.length(), 7 + 3 + toUnlockText.length() + foGongDeText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mFormatTv.setText(spannableString);
        mCancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guards against a second tap after the dialog has already been dismissed.
                if (null == dialog || !dialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
                // If ShenMainActivity is already running, the music and album-more pages are
                // finished so the user returns to it. Otherwise playback is released and
                // ShenMainActivity is started fresh.
                if (ZendeRaApplication.getInstance().isHasActivity(ShenMainActivity.class.getSimpleName())) {
                    //已经有神页面，直接关闭佛乐页面和专辑更多页面
                    Activity activity = ZendeRaApplication.getInstance().getActivity(FoMusicActivity.class.getSimpleName());
                    if (activity != null) {
                        activity.finish();
                    }
                    Activity activity2 = ZendeRaApplication.getInstance().getActivity(MUsicAlbumMoreActivity.class.getSimpleName());
                    if (activity2 != null) {
                        activity2.finish();
                    }
                } else {
                    MusicPlayManager.getInstance().release(false);
                    Uploader.onEvent("jxrl_fo_music_nogongde_dialog_qifutai_click");
                    ShenMainActivity.startActivity(context, null, "佛乐功能_功德不足弹窗");
                }

            }
        });
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == dialog || !dialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
                Uploader.onEvent("jxrl_fo_music_nogongde_dialog_light_click");
                LightNewMainActivity.startActivity(context, "佛乐功德值不足弹窗");

            }
        });
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == dialog || !dialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams attr = window.getAttributes();
        // The width is 90% of the screen width, set after the content view.
        attr.width = (int) (Tools.getScreenWidth(context) * 0.9);
        window.setAttributes(attr);
        return dialog;
    }

    /**
     * 取消音乐收藏弹窗
     */
    public Dialog getCancleCollectDialog(boolean isMusicAlbum, Context context, View.OnClickListener sureClickListener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_cancle_collect);
        WindowManager.LayoutParams attr = window.getAttributes();
        // Only the two buttons close this dialog on an outside tap.
        dialog.setCanceledOnTouchOutside(false);
        attr.width = (int) (Tools.getScreenWidth(context) * 0.85);
        TextView tipTv = (TextView) window.findViewById(R.id.tip_tv);
        TextView cancelTv = (TextView) window.findViewById(R.id.dialog_cancel);
        TextView sureTv = (TextView) window.findViewById(R.id.sure_set_background);
        if (isMusicAlbum) {
            tipTv.setText("确定取消收藏该专辑吗？");
        } else {
            tipTv.setText("确定取消收藏该禅音吗？");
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
                // The confirm callback runs after dismissal and is optional.
                if (sureClickListener != null) {
                    sureClickListener.onClick(view);
                }
            }
        });
        return dialog;
    }

    /**
     * 单独音乐专辑弹窗
     */
    public Dialog getMusicAlbumCancleDialog(Context context, View.OnClickListener collectListener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_music_album_background);
        window.setWindowAnimations(R.style.DialogBottom);
        WindowManager.LayoutParams attr = window.getAttributes();
        // The dialog is a bottom sheet at full screen width. The width is measured from the
        // application context.
        attr.gravity = Gravity.BOTTOM;
        attr.width = Tools.getScreenWidth(ZendeRaApplication.getInstance());
        window.setAttributes(attr);
        TextView cancleTv = (TextView) window.findViewById(R.id.dialog_cancle);
        TextView collectTv = (TextView) window.findViewById(R.id.dialog_collect);
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }

            }
        });
        collectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (null != dialog) {
                    dialog.dismiss();
                }
                if (null != collectListener) {
                    collectListener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * 校验支付方式
     */
    private boolean checkPayMode(int mPayType) {
        // Only WeChat (mode 1) depends on an installed app. Alipay (mode 2) always passes.
        if (mPayType == 1 && !Tools.isInstallWechat()) {
            // Any exception from showing the toast is ignored, and the check still returns false.
            try {
                Toasty.normal(ZendeRaApplication.getInstance(), "您没有安装微信，请用支付宝支付").show();
            } catch (Exception e) {
            }

            return false;
        }
        return true;
    }

    public Dialog getVipPayDialog(final Context context, List<VipPriceEntity> dataList, VipPayClickListener payClickListener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_get_vip);
        window.setWindowAnimations(R.style.DialogBottom);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.BOTTOM;
        ImageView dialog_close = (ImageView) window.findViewById(R.id.dialog_close);
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView celaton = (TextView) window.findViewById(R.id.useragree_tv);
        celaton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        celaton.getPaint().setAntiAlias(true);//抗锯齿
        celaton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(context, "privacy", DocUrlUtils.buildVipUrl());
            }
        });
        final ImageView protocol_agree_cb = (ImageView) window.findViewById(R.id.protocol_agree_cb);
        LinearLayout protocol_agree_ll = (LinearLayout) window.findViewById(R.id.protocol_agree_ll);
        //定义支付方式：1 微信，2 支付宝
        final int payModeArray[] = {1};
        protocol_agree_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state of this image is the agreement state that the pay button
                // checks.
                if (protocol_agree_cb.isSelected()) {
                    protocol_agree_cb.setSelected(false);
                } else {
                    protocol_agree_cb.setSelected(true);
                }
            }
        });
        //初始化数据
        RelativeLayout rl_dialog_coin_pay_wechat_layout = (RelativeLayout) window.findViewById(R.id.dialog_coin_pay_wechat_layout);
        RelativeLayout rl_dialog_coin_pay_alipay_layout = (RelativeLayout) window.findViewById(R.id.dialog_coin_pay_alipay_layout);
        final ImageView iv_dialog_coin_pay_wecaht_selectiv = (ImageView) window.findViewById(R.id.dialog_coin_pay_wecaht_selectiv);
        final ImageView iv_dialog_coin_pay_alipay_selectiv = (ImageView) window.findViewById(R.id.dialog_coin_pay_alipay_selectiv);
        final TextView tv_dialog_coin_pay_btn = (TextView) window.findViewById(R.id.dialog_coin_pay_btn);
        //列表
        RecyclerView coin_item_list_view = (RecyclerView) window.findViewById(R.id.coin_item_list_view);

        String defaultBtnText = "";
        // The first entry flagged is_default == 1 sets the button text, and any later flagged
        // entries are ignored.
        for (int i = 0; i < dataList.size(); i++) {
            VipPriceEntity mEntity = dataList.get(i);
            if (mEntity.getIs_default() == 1) {
                //默认选择
                defaultBtnText = "支付" + mEntity.getPrice() + "元，立"
                        + "享特权";
                break;
            }
        }
        if (TextUtils.isEmpty(defaultBtnText) && dataList.size() > 0) {
            //默认第一个
            VipPriceEntity mEntity = dataList.get(0);
            defaultBtnText = "支付" + mEntity.getPrice() + "元，立"
                    + "享特权";
            // This marks the fallback entry on the caller's own list object before addData runs,
            // so the adapter receives a list with a default entry. An empty list leaves the button
            // text empty and marks nothing.
            mEntity.setIs_default(1);
        }
        tv_dialog_coin_pay_btn.setText(defaultBtnText);

        GridLayoutManager gridLayoutManager=  new GridLayoutManager(context,3);
        final VipConfigSelectedAdapter vipConfigSelectedAdapter = new VipConfigSelectedAdapter(context, new VipConfigSelectedAdapter.OnClickVipItemListener() {
            @Override
            public void onClickItem(int position, VipPriceEntity mEntity) {
                String btnText = "支付" + mEntity.getPrice() + "元，立"
                        + "享特权";
                tv_dialog_coin_pay_btn.setText(btnText);
            }
        });
        vipConfigSelectedAdapter.addData(dataList);
        coin_item_list_view.setLayoutManager(gridLayoutManager);
        coin_item_list_view.setAdapter(vipConfigSelectedAdapter);

        int payTypeConfig = SharePreferenceUtils.getInstance().getConfig("config_pay_type");
        Log.d("pay", "payType:" + payTypeConfig);
        boolean isInstall = Tools.isInstallWechat();

        // When the pay-type layout switch is off, the stored config is ignored and only the WeChat
        // install check decides the preselection.
        if (!GlobalConfigManager.getInstance().isOpen_pay_type_layout()) {
            payTypeConfig = -1;
        }
        // Config value 1 forces Alipay (mode 2). Any other value prefers WeChat (mode 1) when it
        // is installed and falls back to Alipay otherwise.
        if (payTypeConfig == 1) {
            payModeArray[0] = 2;
            iv_dialog_coin_pay_alipay_selectiv.setImageResource(R.mipmap.vip_pay_selected_icon);
            iv_dialog_coin_pay_wecaht_selectiv.setImageResource(R.mipmap.vip_pay_unselect_icon);
        } else {
            //微信可用
            if (isInstall) {
                payModeArray[0] = 1;
                iv_dialog_coin_pay_alipay_selectiv.setImageResource(R.mipmap.vip_pay_unselect_icon);
                iv_dialog_coin_pay_wecaht_selectiv.setImageResource(R.mipmap.vip_pay_selected_icon);
            } else {
                payModeArray[0] = 2;
                iv_dialog_coin_pay_alipay_selectiv.setImageResource(R.mipmap.vip_pay_selected_icon);
                iv_dialog_coin_pay_wecaht_selectiv.setImageResource(R.mipmap.vip_pay_unselect_icon);
            }

        }
        rl_dialog_coin_pay_alipay_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payModeArray[0] = 2;
                iv_dialog_coin_pay_alipay_selectiv.setImageResource(R.mipmap.vip_pay_selected_icon);
                iv_dialog_coin_pay_wecaht_selectiv.setImageResource(R.mipmap.vip_pay_unselect_icon);

            }
        });
        rl_dialog_coin_pay_wechat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payModeArray[0] = 1;
                iv_dialog_coin_pay_alipay_selectiv.setImageResource(R.mipmap.vip_pay_unselect_icon);
                iv_dialog_coin_pay_wecaht_selectiv.setImageResource(R.mipmap.vip_pay_selected_icon);
            }
        });
        tv_dialog_coin_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Payment goes ahead only when checkAgreeProtocol lets it. Otherwise the dialog
                // stays open and nothing is reported.
                boolean isCanClick = checkAgreeProtocol(context, protocol_agree_cb);
                if (!isCanClick) {
                    return;
                }
                // If WeChat is chosen but not installed, checkPayMode shows a toast and returns
                // false, so onClickPay is not called and the dialog stays open. The dialog is
                // never dismissed here; that is left to the caller or the close button.
                if (payClickListener != null && checkPayMode(payModeArray[0])) {
                    payClickListener.onClickPay(vipConfigSelectedAdapter.getSelectVipPriceEntity(), payModeArray[0]);
                    return;
                }

            }
        });
        // The pay dialog also spans the full screen width at the bottom. The width is applied
        // together with the gravity set earlier.
        attr.width = Tools.getScreenWidth(ZendeRaApplication.getInstance());


        window.setAttributes(attr);
        return dialog;
    }

    public Dialog getWeatherGoVipDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_weather_go_vip);
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.CENTER);
        ImageView goVipIv = (ImageView) window.findViewById(R.id.btn_govip_iv);
        ImageView closeIv = (ImageView) window.findViewById(R.id.btn_govip_close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        goVipIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VIP center is started before this dialog is dismissed.
                VipCenterActivity.startActivity(context);
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = (int) (Tools.getScreenWidth(context) * 0.75);
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        return dialog;
    }

    //定位权限提示
    public Dialog getPermissionTipDialog(final Context context, View.OnClickListener onClickListener) {
        // This uses the location-permission text and icon with fixed button labels.
        return getPermissionTipDialog(context, onClickListener, "开启定位权限", "开启位置权限可为您提供更准确的天气预报信息", R.mipmap.get_location_permission_icon, "开启定位", "取消");
    }

    /**
     * 权限提示弹窗，两个按钮都会关闭弹窗并回调 onClickListener
     */
    public Dialog getPermissionTipDialog(final Context context, View.OnClickListener onClickListener, String title, String tip, int Iconresource, String mainbtn, String sencondbtn) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_get_location_permission);
        window.setWindowAnimations(R.style.DialogBottom);
        window.setGravity(Gravity.CENTER);
        TextView ignoreLocationBtn = (TextView) window.findViewById(R.id.btn_ignor_location_tv);

        TextView locationTitle = (TextView) window.findViewById(R.id.location_open_tv);

        TextView location_open_tip_tv = (TextView) window.findViewById(R.id.location_open_tip_tv);
        ImageView location_tip_iv = (ImageView) window.findViewById(R.id.location_tip_iv);
        TextView locationBtn = (TextView) window.findViewById(R.id.btn_open_location_tv);
        locationTitle.setText(title);
        location_open_tip_tv.setText(tip);
        location_tip_iv.setImageResource(Iconresource);
        locationBtn.setText(mainbtn);
        ignoreLocationBtn.setText(sencondbtn);
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }

            }
        });

        ignoreLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });

        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = (int) (Tools.getScreenWidth(context) * 0.65);
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        // Back and outside taps cannot close this dialog. It closes only through the two buttons,
        // and both call onClickListener, which can tell them apart by the clicked view.
        dialog.setCancelable(false);
        return dialog;
    }

    // 距上次弹出超过 sleep_time 且当天该模块展示次数未达上限时可以弹出
    private boolean canShowPopup(int module, int module_max_show_count, int sleep_time) {
        long lastShowTime = SharePreferenceUtils.getInstance().getLastPopupAdTime();
        long now = System.currentTimeMillis();
        LogUtils.debug("pop", "now:" + now + " lastshow:" + lastShowTime + " sleep_time:" + sleep_time);
        boolean canShow = false;
        // A last-show time later than now, for example after the clock is set back, blocks the
        // popup until the clock passes it again.
        if (now > lastShowTime) {
            // Both values are milliseconds from currentTimeMillis, so sleep_time is in
            // milliseconds. With a last show at 1,000,000 and sleep_time 60000, showing is allowed
            // once now exceeds 1,060,000, since the comparison is strict.
            if (now - lastShowTime > sleep_time) {
                LogUtils.debug("pop", "match sleep time");
                long todayTime = Tools.getTodayTagLong();
                long lastShowTagDay =
                        SharePreferenceUtils.getInstance().getPopupAdShowTag(module);
                int showCount = SharePreferenceUtils.getInstance().getPopupAdShowCount(module);
                // The stored count belongs to the stored day tag. A different tag means nothing
                // has been shown today yet, so the count starts again from 0.
                if (lastShowTagDay != todayTime) {
                    showCount = 0;
                }
                LogUtils.debug("pop", "module_max_show_count:" + module_max_show_count + " show_count:" + showCount);
                // A maximum of 0 means this module is never shown.
                if (module_max_show_count != 0 && showCount < module_max_show_count) {
                    canShow = true;
                }
            }
        }
        LogUtils.debug("pop", "module:" + module + " canShow:" + canShow);
        return canShow;
    }

    /**
     * 展示该弹窗
     */
    private void showPopupAdView(final PopupWindow popupWindow,
                                 View adView,
                                 final FrameLayout content_fl,
                                 final ViewGroup parentView,
                                 int module,
                                 int keep_time,
                                 int viewWidth) {
        // This instance-wide flag allows one popup ad at a time across all modules. It is cleared
        // only by the delayed dismiss below.
        if(popupAdShown){
            Log.d("pop","已经展示了，忽略");
            return;
        }
        // Clearing first keeps exactly one ad view in the container.
        content_fl.removeAllViews();
        // A positive viewWidth fixes the ad width in pixels. Zero or a negative value keeps the
        // view's own layout params.
        if (viewWidth > 0) {
            content_fl.addView(adView, new FrameLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        } else {
            content_fl.addView(adView);
        }
        // The auto-dismiss is scheduled keep_time milliseconds ahead, before the window is shown.
        // It clears the flag so a later popup can appear.
        ZendeRaApplication.getInstance().postDelay(new Runnable() {
            @Override
            public void run() {
                popupAdShown =false;
                dismissPopupWindow(popupWindow, content_fl);
            }
        }, keep_time);

        showPopupWindow(parentView, popupWindow, content_fl);
        //保存弹出记录
        popupAdShown =true;
        long todayTime = Tools.getTodayTagLong();
        long lastShowTagDay =
                SharePreferenceUtils.getInstance().getPopupAdShowTag(module);
        int showCount = SharePreferenceUtils.getInstance().getPopupAdShowCount(module);
        // On a new day the count restarts at 1 and the day tag is updated. On the same day the
        // stored count is incremented. canShowPopup reads this pair.
        if (lastShowTagDay != todayTime) {

            SharePreferenceUtils.getInstance().putPopupAdShowCount(module, 1);
            SharePreferenceUtils.getInstance().putPopupAdShowTag(module, todayTime);
        } else {
            SharePreferenceUtils.getInstance().putPopupAdShowCount(module, showCount + 1);
        }
        // The time is recorded after showing, and the sleep_time interval in canShowPopup is
        // measured from it.
        SharePreferenceUtils.getInstance().putLastPopupAdTime(System.currentTimeMillis());
    }


    /**
     * Shows the popup at the top of the parent and slides its content from -200px down to 0 over
     * 200 ms.
     */
    private void showPopupWindow(ViewGroup parent, PopupWindow popupWindow, FrameLayout content_fl) {
        popupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
        float distance = -200;
        // The offset is applied before the animator starts, so the content is already off-screen
        // when the window first appears.
        content_fl.setTranslationY(distance);
        ObjectAnimator animator = ObjectAnimator.ofFloat(content_fl, "translationY", -200, 0);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animator.start();
    }

    /**
     * Slides the content up to -600px over 200 ms. It then waits another 100 ms before clearing
     * and dismissing, so closing takes about 300 ms in all.
     */
    private void dismissPopupWindow(PopupWindow popupWindow, FrameLayout content_fl) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(content_fl, "translationY", 0, -600);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ZendeRaApplication.getInstance().postDelay(new Runnable() {
                    @Override
                    public void run() {
                        // The ad view is removed from content_fl before the window is dismissed,
                        // so the frame holds no ad view once the popup is gone.
                        content_fl.removeAllViews();
                        popupWindow.dismiss();
                    }
                }, 100);
            }
        });
        animator.start();
    }

    /**
     * Delegates with 0 as the final int argument. The Baidu path passes requestwidth there
     * instead.
     */
    private void showPopupAdView(PopupWindow popWindow, View adView, FrameLayout content_fl, ViewGroup parent, int module,int standingTime) {
        showPopupAdView(popWindow,adView,content_fl,parent,module,standingTime,0);
    }
    /**
     * Resets all popup state so the next getTopPopAdDialog call is not blocked by an earlier
     * pending request.
     */
    public void clearPopupAd() {
        lastRequestTime = 0L;
        requestingAd = false;
        popupAdShown = false;
    }

    /**
     * Requests one top popup ad for the given module and shows it once it is ready. It returns
     * without a request for VIP users, while a request younger than 3 seconds is still pending,
     * when the config or its ad_position_id is missing or empty, or when canShowPopup refuses.
     * Only the "csj" and "baidu" providers are requested.
     */
    public void getTopPopAdDialog(final Activity context, final ViewGroup parent, final int module) {
        if (VipUtils.isVipUser()) {
            return;
        }
        final StartAdSspConfigEntity.PopTabData adConf = GlobalConfigManager.getInstance().getPopBannerConf(module);

        int sleepTime = GlobalConfigManager.getInstance().getPopupSleepTime();
        LogUtils.debug("ad", "getTopPopAdDialog ,module:" + module);
        // A pending request blocks new ones for only 3000 ms. After that it is treated as stale,
        // because requestingAd stays true if no callback ever arrives.
        if (requestingAd) {
            if (System.currentTimeMillis() - lastRequestTime > 3000L) {
                // a pending request older than 3 seconds no longer blocks a new one
            } else {
                return;
            }
        }

        // adConf is checked here before it is dereferenced. The callbacks below also read
        // adConf.standing_time.
        if (adConf != null && adConf.ad_position_id() != null && adConf.ad_position_id().length() > 0) {
            if (!canShowPopup(module, adConf.frequency_of_day, sleepTime)) {
                return;
            }
        } else {
            return;
        }


        // The window is created before the request so that every callback closes over the same
        // popupWindow and content_fl.
        final PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setOutsideTouchable(false);
        View adView = null;
        adView = LayoutInflater.from(context).inflate(R.layout.top_pop_ad_dialog, null, false);
        popupWindow.setContentView(adView);
        final FrameLayout content_fl = adView.findViewById(R.id.content_fl);
        popupWindow.setBackgroundDrawable(null);
        // The request width is the window width minus a 15dp margin on each side. For example, a
        // 1080px window at density 3 gives 1080 - 2 * 45 = 990.
        final int requestwidth = Tools.getWindowWidth(ZendeRaApplication.getInstance()) - 2
                * Tools.dp2px(context, 15);
        String posid = adConf.ad_position_id();
        String adType = adConf.ad_type();
        String adProvider = adConf.ad_provider();
        if (adProvider != null && adProvider.equals("csj")) {

            // Any csj ad_type other than "banner" takes the feed-ad path below.
            if (adType.equals("banner")) {
                int expressViewWidth = Tools
                        .getWindowWidth(ZendeRaApplication.getInstance())
                        - Tools.dp2px(ZendeRaApplication.getInstance(), 15) * 2;
                int imageHeight = 150;
                int imageWidth = 600;
                // Both configured dimensions must be non-zero to replace the default 600x150 (4:1)
                // ratio. A single zero keeps the default.
                if(adConf.banner_height()!=0&&adConf.banner_width()!=0) {
                    imageWidth=adConf.banner_width();
                    imageHeight=adConf.banner_height();
                }
                // The height keeps the banner's aspect ratio at the request width. For example,
                // 990 * 150 / 600 = 247 in integer math. Multiplying before dividing keeps the
                // precision.
                int expressViewHeight = imageHeight * expressViewWidth/imageWidth;
                // Marks the request pending and stamps its time, which is what the 3-second check
                // above compares against.
                requestingAd = true;
                lastRequestTime = System.currentTimeMillis();
                EventUploadUtils.uploadAction(context, "csj_popup_banner_request");
                LogUtils.debug("ad", "请求 popup csj banner 广告, expressViewWidth:" + expressViewWidth + " expressViewHeight:" + expressViewHeight + " posid:" + posid);
                TTAdManagerHolder.getHomeTemplateBannerAd(posid, expressViewWidth, expressViewHeight, new TTAdManagerHolder.OnLoadBannerTemplateAdListener() {
                    @Override
                    public void onBannerTemplateAdLoad(List<TTNativeExpressAd> ttADList) {
                        // Cleared before the list is examined, so an empty result also unblocks
                        // the next request.
                        requestingAd = false;
                        if (ttADList != null && ttADList.size() > 0) {
                            EventUploadUtils.uploadAction(context, "csj_popup_banner_load");
                            LogUtils.debug("ad", " popup csj banner onBannerTemplateAdLoad posid:" + posid);
                            // Choosing a dislike reason hides the popup and clears popupAdShown.
                            ttADList.get(0).setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
                                @Override
                                public void onSelected(int i, String s, boolean b) {
                                    popupAdShown = false;
                                    dismissPopupWindow(popupWindow, content_fl);
                                }

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onShow() {
                                }
                            });
                            ttADList.get(0).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdShow(View view, int i) {
                                    EventUploadUtils.uploadAction(context, "csj_popup_banner_show");
                                }

                                @Override
                                public void onAdClicked(View view, int i) {
                                }

                                @Override
                                public void onRenderSuccess(View view, float v, float v1) {
                                    showPopupAdView(popupWindow, view, content_fl, parent, module,adConf.standing_time);
                                }

                                @Override
                                public void onRenderFail(View view, String s, int i) {
                                }

                            });
                            // render() is called only after both listeners are attached. The popup
                            // is shown from onRenderSuccess, not from the load callback.
                            ttADList.get(0).render();

                        } else {
                            LogUtils.debug("ad", " popup csj banner onBannerTemplateAdLoad posid:" + posid + " 但是数组个数为0 ");
                        }

                    }

                    @Override
                    public void onError(int i, String s) {
                        requestingAd = false;
                        LogUtils.debug("ad", " popup csj banner onError posid:" + posid + " error message:" + s + " posid:" + posid);

                    }
                });
            } else {
                requestingAd = true;

                lastRequestTime = System.currentTimeMillis();
                EventUploadUtils.uploadAction(context, "csj_popup_info_request");
                LogUtils.debug("ad", "请求 popup csj 信息流 广告, : posid:" + posid);

                // The feed ad is requested at the same width that the banner path computes.
                TTAdManagerHolder.getFeedAd(requestwidth, posid, new TTAdManagerHolder.OnLoadFeedTemplateAdListener() {
                    @Override
                    public void onFeedTemplateAdLoad(List<TTNativeExpressAd> list) {
                        requestingAd = false;
                        if (list != null && list.size() > 0) {
                            TTNativeExpressAd ttFullScreenVideoAd = list.get(0);
                            EventUploadUtils.uploadAction(context, "csj_popup_info_load");
                            LogUtils.debug("ad", " popup csj 信息流 广告,onFeedTemplateAdLoad : posid:" + posid);
                            ttFullScreenVideoAd.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
                                @Override
                                public void onSelected(int i, String s, boolean b) {
                                    dismissPopupWindow(popupWindow, content_fl);
                                    popupAdShown = false;
                                }

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onShow() {
                                }
                            });

                            ttFullScreenVideoAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdShow(View view, int i) {
                                    EventUploadUtils.uploadAction(context, "csj_popup_info_show");
                                }

                                @Override
                                public void onAdClicked(View view, int i) {
                                }

                                @Override
                                public void onRenderSuccess(View view, float v, float v1) {
                                    showPopupAdView(popupWindow, view, content_fl, parent, module,adConf.standing_time);
                                }

                                @Override
                                public void onRenderFail(View view, String s, int i) {
                                }

                            });

                            ttFullScreenVideoAd.render();
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        requestingAd = false;
                        LogUtils.debug("ad", "csj 信息流 error message:" + s + " posid:" + posid);
                    }
                });
            }
        } else if (adProvider != null && adProvider.equals("baidu")) {
            // The manager is built with the application context, not the activity.
            BaiduNativeManager nativeManager = new BaiduNativeManager(ZendeRaApplication.getInstance(), posid);
            try {
                RequestParameters nativeParams = new RequestParameters.Builder()
                        .downloadAppConfirmPolicy(2)
                        .build();
                requestingAd = true;
                lastRequestTime = System.currentTimeMillis();
                EventUploadUtils.uploadAction(context, "bd_popup_request");
                LogUtils.debug("baidu", "request baidu popup ad,posid:" + posid);
                nativeManager.loadFeedAd(nativeParams, new BaiduNativeManager.FeedAdListener() {

                    @Override
                    public void onNativeLoad(List<NativeResponse> list) {
                        LogUtils.debug("baidu", "牛皮癣 onNativeLoad,posid:" + posid);
                        // Cleared first, before any view work, so later steps cannot leave a
                        // request marked pending.
                        requestingAd = false;
                        // The layout and its close button are prepared before the list is checked.
                        // showPopupAdView below runs whether or not the list held an ad.
                        ViewGroup adGroup = (ViewGroup) context.getLayoutInflater().inflate(R.layout.popup_ad_information, null, false);
                        TextView ad_text_tv = adGroup.findViewById(R.id.ad_text_tv);
                        TextView ad_desc_tv = adGroup.findViewById(R.id.ad_desc_tv);
                        FrameLayout closead_fl = adGroup.findViewById(R.id.closead_fl);
                        final RoundImageView ad_image_iv = adGroup.findViewById(R.id.ad_image_iv);
                        closead_fl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupAdShown = false;
                                dismissPopupWindow(popupWindow, content_fl);
                            }
                        });
                        if (list == null || list.size() <= 0) {
                        } else {
                            EventUploadUtils.uploadAction(context, "bd_popup_load");
                            NativeResponse nrAd = list.get(0);
                            String title = list.get(0).getTitle();
                            String desc = list.get(0).getDesc();
                            String iconurl = nrAd.getIconUrl();
                            String imageUrl = "";
                            // Image choice order: the main image URL if it is non-empty, else the
                            // first multi-picture URL, else the empty string.
                            if (nrAd.getImageUrl() != null && nrAd.getImageUrl().length() > 0) {
                                imageUrl = nrAd.getImageUrl();
                            }
                            if (imageUrl == null || imageUrl.length() == 0) {
                                List<String> multipicUrls = nrAd.getMultiPicUrls();
                                if (multipicUrls != null && multipicUrls.size() > 0) {
                                    imageUrl = multipicUrls.get(0);
                                }
                            }
                            ad_text_tv.setText(title);
                            ad_desc_tv.setText(desc);
                            int width = nrAd.getMainPicWidth();
                            int height = nrAd.getMainPicHeight();
                            // Both listener methods return true, so Glide never applies the result
                            // to a target itself. The image reaches the view only through
                            // onResourceReady, and preload() only starts the fetch.
                            Glide.with(ZendeRaApplication.getInstance()).load(imageUrl).placeholder(R.mipmap.head_jp).centerCrop().listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                    if (ad_image_iv != null) {
                                        ad_image_iv.setImageDrawable(drawable.getCurrent());
                                        ad_image_iv.clear();
                                    }
                                    return true;
                                }
                            }).preload();

                            final List<View> viewlist = new ArrayList<>();
                            final List<View> dislikelist = new ArrayList<View>();
                            // The whole ad layout is registered as the clickable area. The dislike
                            // list is empty.
                            viewlist.add(adGroup);
                            nrAd.registerViewForInteraction(adGroup, viewlist, dislikelist, new NativeResponse.AdInteractionListener() {
                                @Override
                                public void onADExposed() {
                                    EventUploadUtils.uploadAction(context, "bd_popup_show");
                                }

                                @Override
                                public void onADStatusChanged() {
                                }

                                @Override
                                public void onAdClick() {
                                }

                                @Override
                                public void onADExposureFailed(int i) {
                                }

                                @Override
                                public void onAdUnionClick() {
                                }
                            });
                        }



                            // Unlike the csj paths, this call passes requestwidth as the final
                            // argument.
                            showPopupAdView(popupWindow, adGroup, content_fl, parent, module,adConf.standing_time,requestwidth);

                    }

                    @Override
                    public void onNativeFail(int i, String s, NativeResponse nativeResponse) {
                        LogUtils.debug("baidu", "牛皮癣 onNativeFail:" + s + " posid:" + posid);
                        requestingAd = false;
                    }

                    @Override
                    public void onNoAd(int i, String s, NativeResponse nativeResponse) {
                        LogUtils.debug("baidu", "onNoAd:" + s + " posid:" + posid);
                        requestingAd = false;
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        LogUtils.debug("baidu", "onVideoDownloadSuccess");

                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        LogUtils.debug("baidu", "onVideoDownloadFailed");
                    }

                    @Override
                    public void onLpClosed() {
                        LogUtils.debug("baidu", "onLpClosed");

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
    /**
     * Builds and shows a dialog at 75% of the screen width. Cancel dismisses the dialog and then
     * notifies the listener. Confirm only dismisses.
     */
    public Dialog getCloseRewardVideoDialog(Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window win = dialog.getWindow();
        win.setContentView(R.layout.dialog_close_reward_video);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = (int) (Tools.getScreenWidth(context) * 0.75);

        TextView cancle_tv = win.findViewById(R.id.dialog_cancle);
        TextView sure_tv = win.findViewById(R.id.dialog_sure);

        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(listener!=null) {
                    listener.onClick(view);
                }
            }
        });
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        // The width reaches the window only when the params are set back here, before show().
        win.setAttributes(params);
        dialog.show();
        return dialog;
    }


    /**
     * Shows a bottom-anchored dialog with the DialogBottom animation.
     */
    public Dialog getInputInvitationCodeDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.stytle_update_Dialog);
        Window win = dialog.getWindow();

        win.setContentView(R.layout.dialog_input_invitation_code);
        win.setWindowAnimations(R.style.DialogBottom);

        WindowManager.LayoutParams params = win.getAttributes();
        params.width = (int) (Tools.getScreenWidth(context) * 0.75);
        params.gravity = Gravity.BOTTOM;
        // This assignment wins, so the final width is the full screen width.
        params.width = Tools.getScreenWidth(ZendeRaApplication.getInstance());
        win.setAttributes(params);
        dialog.show();

        return dialog;
    }

    /**
     * Returns the dialog without showing it, so the caller must call show(). wishResult 1 picks
     * the success icon, and any other value picks the failure icon.
     */
    public Dialog getInvitationResultDialog(Context context, String tipText, String wishText, int wishResult,String button) {
        final Dialog dialog = new Dialog(context, R.style.debugdialog);
        Window win = dialog.getWindow();
        win.setContentView(R.layout.dialog_input_code_result);
        WindowManager.LayoutParams params = win.getAttributes();
        // Touching outside does not close this dialog. Only the cancel button does.
        dialog.setCanceledOnTouchOutside(false);
        params.width = (int) (Tools.getScreenWidth(context) * 0.75);
        TextView make_wish_cancle = win.findViewById(R.id.dialog_cancle);
        ImageView tip_icon_iv = win.findViewById(R.id.tip_icon_iv);
        TextView tip_text_tv = win.findViewById(R.id.tip_text_tv);
        TextView dialog_make_wish_sucess = win.findViewById(R.id.dialog_make_wish_sucess);
        TextView dialog_cancle_tv = win.findViewById(R.id.dialog_cancle);
        // The button text is replaced only when a non-empty label is given. Otherwise the layout's
        // own text stays.
        if(dialog_cancle_tv!=null&&button!=null&&button.length()>0) {
            dialog_cancle_tv.setText(button);
        }
        if (wishResult == 1) {
            tip_icon_iv.setImageResource(R.mipmap.active_successful_icon);
        } else {
            tip_icon_iv.setImageResource(R.mipmap.active_failed_icon);
        }
        tip_text_tv.setText(tipText);

        dialog_make_wish_sucess.setText(wishText);

        make_wish_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });

        View diamiss_tv = win.findViewById(R.id.dialog_close);
        // INVISIBLE hides the close view but keeps the space it takes in the layout.
        diamiss_tv.setVisibility(View.INVISIBLE);

        win.setAttributes(params);

        return dialog;
    }

    /**
     * Returns a full-width dialog without showing it. backentity must be non-null, and its desc is
     * rendered as HTML.
     */
    public Dialog getLingqianback(final Context context, QianContentEntity.GoBackEntity backentity, final View.OnClickListener onClickListener) {
        final EventDialog dialog = new EventDialog(context, R.style.stytle_update_Dialog);
        Window win = dialog.getWindow();

        win.setContentView(R.layout.dialog_qian_back_tip);

        WindowManager.LayoutParams params = win.getAttributes();
        params.width = Tools.getScreenWidth(context);

        TextView ad_title = win.findViewById(R.id.ad_title);
        TextView ad_desc = win.findViewById(R.id.ad_desc);
        TextView cancle_tv = win.findViewById(R.id.dialog_cancle);
        TextView login_phone = win.findViewById(R.id.dialog_login_phone);

        ad_title.setText(backentity.title);
        ad_desc.setText(Html.fromHtml(backentity.desc));
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });

        login_phone.setText(backentity.btn_txt);
        login_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deeplink must be non-null, because Uri.parse throws on null.
                String url = backentity.deeplink;
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    NotifyEntity entity = NotificationManager.jumpActivity(uri);
                    if (entity != null) {
                        entity.setTitle(entity.getTitle());
                        SchemeSwitchManager.switchActivity(context, entity, "求灵签解签页");
                    }
                }

                // The dialog is dismissed and the listener called whether or not the deeplink
                // matched an activity.
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
        login_phone.setVisibility(View.VISIBLE);
        win.setAttributes(params);

        return dialog;
    }
}
