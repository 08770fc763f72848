package com.zendera.rili.Manager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.zendera.rili.entity.AddCoinEntity;
import com.zendera.rili.entity.SignInfo;
import com.zendera.rili.utils.Tools;
import java.util.List;

/**
 * Builds the app's dialogs on the shared update-dialog style and sizes each as a fraction of
 * screen width. Every method returns a new Dialog; all of them show it except getErrorShenDialog.
 */
public class DialogManager {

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
}
