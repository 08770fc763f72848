package com.zendera.rili.Manager;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import com.zendera.rili.R;
import com.zendera.rili.entity.RemindRepeatEntity;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.CustomGridView;
import com.zendera.rili.widget.SignTaskView;
import java.util.ArrayList;
import java.util.List;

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

}
