package com.zendera.rili.Manager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.entity.WeekFortuneEntity;
import com.zendera.rili.entity.WeekFortuneNewEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.WebViewActivity;
import com.zendera.rili.utils.DocUrlUtils;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.CircleProgressBar;

public class DialogManager {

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

    interface ShowUserPrivacyDialogListener {

        void onChoosed(boolean isUserAgree);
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
}
