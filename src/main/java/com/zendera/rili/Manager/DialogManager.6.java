package com.zendera.rili.Manager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.entity.LightRawEntity;
import com.zendera.rili.entity.LightTimeEntity;
import com.zendera.rili.entity.XuyaundeConfigEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.LightPayActivity;
import com.zendera.rili.ui.adapter.HuanYuanPriceAdapter;
import com.zendera.rili.ui.adapter.LightDialogTimeSelectAdapter;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.dialog.EventDialog;
import com.zendera.rili.widget.recycleview.ToolSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DialogManager {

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
            if (needLightInfo != null && needLightInfo.size() > 0) {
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
}
