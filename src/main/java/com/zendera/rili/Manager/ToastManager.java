/*
 * Shows short custom-layout toasts for a coin reward and for collect, cancel-collect and
 * collect-failure results. Each static method inflates its own view into a new Toast and shows it,
 * with no shared state.
 */
package com.zendera.rili.Manager;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zendera.rili.R;

public class ToastManager {

    private ToastManager manager = new ToastManager();

    private ToastManager() {
    }

    /**
     * The label is "+" plus the count plus 金币, so "5" shows "+5金币". No gravity is set, so this
     * toast keeps the default position.
     */
    public static void showCoin(Context context, String coinCount) {
        Toast toast = new Toast(context);
        View toastView = LayoutInflater.from(context).inflate(R.layout.coin_toast_view, null, false);
        TextView coinTvView = toastView.findViewById(R.id.coin);
        coinTvView.setText("+" + coinCount + "金币");
        toast.setView(toastView);
        toast.show();
    }


    /**
     * Centred with no offset, like the other collect toasts.
     */
    public static void showCollect(Context context) {
        Toast toast = new Toast(context);
        View toastView = LayoutInflater.from(context).inflate(R.layout.collect_toast_view, null, false);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }


    public static void showCancleCollect(Context context) {
        Toast toast = new Toast(context);
        View toastView = LayoutInflater.from(context).inflate(R.layout.collect_cancle_toast_view, null, false);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Reuses the cancel-collect layout and rewrites its text: true shows 收藏失败, false shows 取消收藏失败.
     */
    public static void showCollectError(Context context, boolean isCollect) {
        Toast toast = new Toast(context);
        View toastView = LayoutInflater.from(context).inflate(R.layout.collect_cancle_toast_view, null, false);
        toast.setView(toastView);
        TextView collectTextView = toastView.findViewById(R.id.coin);
        if (isCollect) {
            collectTextView.setText("收藏失败");
        } else {
            collectTextView.setText("取消收藏失败");
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
