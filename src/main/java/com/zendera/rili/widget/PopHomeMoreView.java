/*
 * Manages a dropdown popup with four menu entries anchored to a view. createPopWindow must run
 * first: it inflates home_pop_more, builds the PopupWindow with a transparent background and
 * outside-touch dismissal, and points all four entries at one shared click listener.
 * showAsLocation posts the display onto the anchor's message queue. A click closes the popup,
 * notifies the listeners, then starts SettingActivity or TimeComputeActivity, shows the
 * calendar-style dialog, or asks the listener to open the time selector. isShow records whether
 * this class opened or click-closed the popup, while isVisible asks the window itself.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.R;
import com.zendera.rili.interf.RecycleViewScrollListener;
import com.zendera.rili.ui.SettingActivity;
import com.zendera.rili.ui.TimeComputeActivity;
import com.zendera.rili.utils.CustomLog;

/**
 * 主页更多按钮View
 */
public class PopHomeMoreView {
    private Context mContext;
    /**
     * Stays null until createPopWindow runs; until then, showAsLocation, dismiss and isVisible do
     * nothing and return false where a value is expected.
     */
    public PopupWindow mPopWindow;
    private LinearLayout mLl_settings_btn,mLl_time_style_btn,mLl_time_compute_btn,mLl_time_switch_btn;
    private OnDismissListener mDismissListener;
    private RecycleViewScrollListener mRecycleViewScrollListener;

    private Handler mHandler = new Handler();
    /**
     * Set true only when the posted show runs and false only by an entry click. Calling dismiss()
     * or tapping outside the popup leaves it true.
     */
    private boolean isShow;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // PopupWindow.dismiss calls the window's dismiss listener, so onDismiss is reported
            // before onSwitchOhterWindow, and both happen before the chosen action.
            if(mPopWindow != null){
                isShow = false;
                mPopWindow.dismiss();
                if(mDismissListener != null){
                    mDismissListener.onSwitchOhterWindow();
                }
            }

            // Runs for every entry click, even if the popup was never created.
            if (mRecycleViewScrollListener != null) {
                mRecycleViewScrollListener.onTouchInfoView();
            }

            // Ids not matched here get only the closing and notifying steps above.
            switch (view.getId()){
                case R.id.popup_menu_settings:
                    SettingActivity.startActivity(mContext);
                    break;
                case R.id.popup_time_compute:
                    TimeComputeActivity.startActivity(mContext);
                    break;
                case R.id.popup_time_style:
                    // onSwitchCalendarStyle is reported only when DialogManager invokes this inner
                    // click callback, not when the dialog opens.
                    DialogManager.getInstance().
                            getCalendarStyleDialog(mContext, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(mDismissListener!=null){
                                        mDismissListener.onSwitchCalendarStyle();
                                    }
                                }
                            })
                            .show();
                    break;
                case R.id.popup_time_switch:
                    if(mDismissListener!=null) {
                        mDismissListener.onOpenTimeSelectWindow();
                    }
                    break;
            }
        }
    };

    public void createPopWindow(Context context){
        // The view is inflated with no parent, so the popup's WRAP_CONTENT width and height set
        // below decide its size.
        View view = LayoutInflater.from(context).inflate(R.layout.home_pop_more, null, false);
        mPopWindow = new PopupWindow(context);
        mPopWindow.setContentView(view);
        mLl_settings_btn = (LinearLayout) view.findViewById(R.id.popup_menu_settings);
        mLl_time_style_btn = (LinearLayout) view.findViewById(R.id.popup_time_style);
        mLl_time_compute_btn = (LinearLayout) view.findViewById(R.id.popup_time_compute);
        mLl_time_switch_btn = (LinearLayout) view.findViewById(R.id.popup_time_switch);

        // Kept for the click handler to start activities and build the dialog. Each call replaces
        // both the window and the context.
        mContext = context;
        // Gives the window a background drawable without changing its look; together with
        // setOutsideTouchable, taps outside the popup close it.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }
        });

        mLl_time_compute_btn.setOnClickListener(mOnClickListener);
        mLl_time_style_btn.setOnClickListener(mOnClickListener);
        mLl_time_switch_btn.setOnClickListener(mOnClickListener);
        mLl_settings_btn.setOnClickListener(mOnClickListener);
    }

    public void showAsLocation(final View view) {

        // Posting defers the show to the anchor's message queue, after pending layout work. isShow
        // turns true only when this runnable actually runs.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (mPopWindow != null) {
                    isShow = true;
                    Resources resources = view.getResources();
                    int yoff = resources.getDimensionPixelSize(R.dimen.dp_10);
                    // From API 19, the gravity overload right-aligns the popup to the anchor;
                    // older versions use the default left alignment. Both versions apply the dp_10
                    // downward offset.
                    if (Build.VERSION.SDK_INT >= 19) {
                        mPopWindow.showAsDropDown(view, 0, yoff, Gravity.RIGHT);
                    }else{
                        mPopWindow.showAsDropDown(view, 0, yoff);
                    }
                }
            }
        });

    }

    /**
     * Leaves isShow unchanged, though the window's dismiss listener still reports onDismiss.
     */
    public void dismiss() {
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }

    }

    /**
     * Reflects the real window state, unlike isShow, which can stay true after dismiss().
     */
    public boolean isVisible() {
        if (mPopWindow != null) {
            return mPopWindow.isShowing();
        }
        return false;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    public void setRecycleViewScrollListener(RecycleViewScrollListener recycleViewScrollListener) {
        this.mRecycleViewScrollListener = recycleViewScrollListener;
    }

    public interface OnDismissListener{
        void  onSwitchOhterWindow();
        void  onDismiss();
        void  onSwitchCalendarStyle();
        void  onOpenTimeSelectWindow();
    }

    /**
     * Logs and returns the flag tracked by this class, not the window's actual state.
     */
    public boolean isShow() {
        CustomLog.e("pop_是否显示 ="+isShow);
        return isShow;
    }
}
