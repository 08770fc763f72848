/*
 * Lazily inflates one error-tip layout with four alternative panels (network failure, data
 * exception, no data, and a second network-failure panel) and attaches it to a container the
 * caller supplies. Each show method builds the view on first use, shows one of the four panels and
 * hides the other three, wires the retry listener, detaches the view from any earlier parent and
 * then adds it to the given root. Because a View can have only one parent, the detach step must
 * come before addView. dismiss() only detaches, so the inflated view and its listeners are kept
 * for the next show call on the same instance.
 */
package com.zendera.rili.widget;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.utils.CustomLog;

/**
 *无网络
 */


public class ErrorTipView {
    /**
     * Root of the inflated layout. It is null until the first show call runs createView, and
     * dismiss never clears it, so later calls reuse the same view and panels.
     */
    private View mContentView;
    private TextView mBtn_no_network;
    private TextView mTv_error_network;
    private LinearLayout mLl_nonetwork;
    private TextView mBtn_data_exception;
    private LinearLayout mLl_data_exception;
    private LinearLayout mLl_no_data;
    private LinearLayout mLl_no_netWork_nnew;
    private TextView mBtn_no_netWork_new;

    /**
     * Private, so instances come only from getViews().
     */
    private ErrorTipView() {
    }

    /**
     * Returns a new instance on every call, so each caller owns its own inflated view and nothing
     * is shared between callers.
     */
    public static ErrorTipView getViews(){
        return  new ErrorTipView();
    }

    private void createView() {
        if (mContentView == null) {
            CustomLog.e("errortipView= createView");
            // Inflated with the application context, a null root and attachToRoot false, so the
            // view has no parent until a show method adds it. The root element's layout_
            // attributes are not applied here.
            mContentView = LayoutInflater.from(ZendeRaApplication.getInstance()).inflate(R.layout.layout_no_network, null, false);
            mBtn_no_network = (TextView) mContentView.findViewById(R.id.errortipview_nonetwork_ib_again_try);
            mTv_error_network = (TextView) mContentView.findViewById(R.id.error_tip_network);//网络不给力
            mBtn_data_exception = (TextView) mContentView.findViewById(R.id.errortipview_data_execption_ib_again_try);
            mBtn_no_netWork_new = (TextView) mContentView.findViewById(R.id.error_tip_network_new);
            mLl_data_exception = (LinearLayout) mContentView.findViewById(R.id.errortipview_data_execption);
            mLl_no_data = (LinearLayout) mContentView.findViewById(R.id.errortipview_no_data);
            mLl_nonetwork = (LinearLayout) mContentView.findViewById(R.id.errortipview_no_network);
            mLl_no_netWork_nnew = (LinearLayout) mContentView.findViewById(R.id.errortipview_no_network_new);
            // The listener returns false, so it consumes no touch and the view's own touch
            // handling still runs.
            mContentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }

    public void showDataException(ViewGroup rootView, View.OnClickListener listener) {
        if (mContentView == null) {
            createView();
        }
        if (mContentView != null) {
            mLl_nonetwork.setVisibility(View.GONE);
            mLl_no_data.setVisibility(View.GONE);
            mLl_no_netWork_nnew.setVisibility(View.GONE);
            mLl_data_exception.setVisibility(View.VISIBLE);

            if (this.mBtn_data_exception != null){
                this.mBtn_data_exception.setOnClickListener(listener);
            }
            // addView throws IllegalStateException for a child that already has a parent. Example:
            // after showNoNetWork(A, l), a call to showDataException(B, l) removes the view from A
            // and adds it to B.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null){
                parent.removeView(mContentView);
            }

            // rootView must be non-null here; only showNoData checks it.
            rootView.addView(mContentView);
        }
    }

    public void showNoNetWork(ViewGroup rootView, View.OnClickListener listener){
        if (mContentView == null){
            createView();
        }
        if (mContentView != null){
            mLl_data_exception.setVisibility(View.GONE);
            mLl_no_data.setVisibility(View.GONE);
            mLl_no_netWork_nnew.setVisibility(View.GONE);
            mLl_nonetwork.setVisibility(View.VISIBLE);
            // The retry listener goes on the button inside the network panel, not on the whole
            // panel.
            mBtn_no_network.setOnClickListener(listener);
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null){
                parent.removeView(mContentView);
            }
            CustomLog.e("MyWatchActivity", "showErrorTip4 = ");
            rootView.addView(mContentView);
        }
    }

    /**
     * Same flow as showNoNetWork, except the network message is first turned white. No other
     * method resets that colour, so it stays white for later shows on the same instance.
     */
    public void showWeatherNoNetWork(ViewGroup rootView, View.OnClickListener listener){
        if (mContentView == null){
            createView();
        }
        if (mContentView != null){
                mTv_error_network.setTextColor(Color.WHITE);
            mLl_data_exception.setVisibility(View.GONE);
            mLl_no_data.setVisibility(View.GONE);
            mLl_no_netWork_nnew.setVisibility(View.GONE);
            mLl_nonetwork.setVisibility(View.VISIBLE);
            mBtn_no_network.setOnClickListener(listener);

            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null){
                parent.removeView(mContentView);
            }
            CustomLog.e("MyWatchActivity", "showErrorTip4 = ");
            rootView.addView(mContentView);
        }
    }

    /**
     * This panel takes no listener and has no retry action. A null rootView makes the whole call
     * do nothing.
     */
    public void showNoData(ViewGroup rootView){
        if (mContentView == null){
            createView();
        }

        if (mContentView != null && rootView != null){

            mLl_nonetwork.setVisibility(View.GONE);
            mLl_data_exception.setVisibility(View.GONE);
            mLl_no_netWork_nnew.setVisibility(View.GONE);
            mLl_no_data.setVisibility(View.VISIBLE);

            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null){
                parent.removeView(mContentView);
            }
            rootView.addView(mContentView);
        }
    }

    public void showNoNetWorkNew(ViewGroup rootView, View.OnClickListener listener){

        if (mContentView == null){
            createView();
        }

        if (mContentView != null){

            mLl_data_exception.setVisibility(View.GONE);
            mLl_no_data.setVisibility(View.GONE);
            mLl_nonetwork.setVisibility(View.GONE);
            mLl_no_netWork_nnew.setVisibility(View.VISIBLE);
            // The listener is set on the panel layout itself, so a tap anywhere on the panel
            // triggers it.
            mLl_no_netWork_nnew.setOnClickListener(listener);

            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null){
                parent.removeView(mContentView);
            }
            CustomLog.e("MyWatchActivity", "showErrorTip4 = ");
            rootView.addView(mContentView);
        }
    }


    /**
     * Does nothing when the view was never created or is already detached. The view is kept for
     * reuse.
     */
    public void dismiss() {
        CustomLog.e("MyWatchActivity", "dismiss = ");
        if (mContentView != null) {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }

    }



}
