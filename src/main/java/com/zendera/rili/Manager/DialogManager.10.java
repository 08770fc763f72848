package com.zendera.rili.Manager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.AddGongPinEntity;
import com.zendera.rili.entity.GongPinEntity;
import com.zendera.rili.entity.MyGodWishEntity;
import com.zendera.rili.entity.ShenInfoEntity;
import com.zendera.rili.ui.qifu.MakeWishActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.TextView.EllipsisTextView;
import com.zendera.rili.widget.dialog.EventDialog;
import java.util.List;

/**
 * Each method builds a dialog and returns it without showing it, so the caller must call show().
 * The only dialog opened from inside this class is the delete confirmation.
 */
public class DialogManager {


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


}
