package com.zendera.rili.Manager;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.LoginActivity;
import com.zendera.rili.ui.WebViewActivity;
import com.zendera.rili.ui.dialog.UserPrivacyDialog;
import com.zendera.rili.utils.DocUrlUtils;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.dialog.EventDialog;
import com.jalnovel.library.LoopView.LoopView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 各种弹窗
 */
public class DialogManager {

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

}
