package com.zendera.rili.Manager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.entity.LightTimeEntity;
import com.zendera.rili.ui.adapter.LightDialogTimeSelectAdapter;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.recycleview.ToolSpaceItemDecoration;
import java.util.List;

/**
 * Builds the app's modal dialogs on one shared style. Every builder except getDelectLightDialog
 * returns the dialog unshown, so the caller must call show().
 */
public class DialogManager {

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
            SpannableString spannableString = new SpannableString(String.format(string, lightInfoEntity.title, timedesc));
            // The red span assumes the formatted template has exactly 12 characters before the
            // title, with timedesc right after it. For a 3-character title the span starts at 15
            // and runs for timedesc.length(). Rewording the string resource shifts the colouring.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#c94636")), 12 + lightInfoEntity.title.length(), 12 + lightInfoEntity.title.length() + (timedesc).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv_make_wish_sucess.setText(spannableString);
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
}
