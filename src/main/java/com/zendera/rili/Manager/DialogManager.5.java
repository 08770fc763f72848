package com.zendera.rili.Manager;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.WeatherLifeStyleEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.LoginActivity;
import com.zendera.rili.ui.dialog.PolicyAndPrivacyDialog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.jalnovel.library.LoopView.LoopView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Builds the app's dialogs from layout resources. getLifeStyleDialog, getChooseFestivalDialog and
 * getPrivacyDialog show the dialog before returning it. Every other method returns it unshown, so
 * the caller must call show().
 */
public class DialogManager {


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

}
