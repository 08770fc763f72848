package com.zendera.rili.Manager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.constant.GongType;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.DelGodWishEntity;
import com.zendera.rili.entity.GongPinEntity;
import com.zendera.rili.entity.MyGodWishEntity;
import com.zendera.rili.entity.ShenInfoEntity;
import com.zendera.rili.event.DelectGodWishSucessEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.GongPinAdapter;
import com.zendera.rili.utils.Tools;

import es.dmoral.toasty.Toasty;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Builds the dialogs for the shen screens. It holds no state. Each method inflates its own layout
 * into a new Dialog and wires that dialog's buttons.
 */
public class DialogManager {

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
}
