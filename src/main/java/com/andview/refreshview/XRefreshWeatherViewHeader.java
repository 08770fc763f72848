/*
 * Pull-to-refresh header that inflates its layout into itself and changes visibility, prompt text
 * and icons as the refresh control calls the IHeaderCallBack state methods. A normal pull shows
 * the arrow and the pull prompt. The ready state shows the refresh row and, if allowed, the back
 * area. Refreshing starts an endlessly spinning arrow and hides the back area, and finishing
 * cancels the spin. isNeedBack decides whether the back area is touched; setNeedBack stores it and
 * applies it at once.
 */
package com.andview.refreshview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.utils.LogUtils;

/**
 * 头部的刷新的view
 */
public class XRefreshWeatherViewHeader extends LinearLayout implements IHeaderCallBack {
    /**
     * 旋转的箭头图标
     */
    private ImageView mArrowImageView;
    /**
     * 刷新状态图标
     */
    private ImageView mIv_complete;
    /**
     * 刷新状态文本
     */
    private TextView mTv_update_text;
    /**
     * 刷新的item
     */
    private RelativeLayout mRl_RefreshView;
    /**
     * 返回按钮区域
     */
    private RelativeLayout mRl_back;
    /**
     * 整个header的容器
     */
    private ViewGroup mContent;
    /**
     * 箭头旋转动画
     */
    private ObjectAnimator mLoadingAnimate;
    /**
     * 加载中的布局
     */
    private FrameLayout mLoading;

    private long mLastTime;

    private boolean isScrollExpendPoint;

    /**
     * Defaults to true, so the back area is shown on ready and hidden on refresh unless
     * setNeedBack(false) is called.
     */
    private boolean isNeedBack = true;

    public XRefreshWeatherViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XRefreshWeatherViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // 初始化
    private void initView(Context context) {
        // Passing this as root attaches the inflated views to the header, so the findViewById
        // lookups below find them; inflate then returns this header itself.
        mContent = (ViewGroup) LayoutInflater
                .from(context)
                .inflate(R.layout.xrefresh_weather_view_header, this);
        mArrowImageView = (ImageView) findViewById(R.id.xrefreshview_header_arrow);
        mLoading = (FrameLayout) findViewById(R.id.fl_loading);
        mRl_RefreshView = (RelativeLayout) findViewById(R.id.left_images);
        mRl_back = (RelativeLayout) findViewById(R.id.xrefreshview_back);
        mTv_update_text = (TextView) findViewById(R.id.iv_slogan);
        // 1500ms 旋转一圈，无限循环
        mLoadingAnimate = ObjectAnimator.ofFloat(mArrowImageView, "rotation", 0, 360).setDuration(1500);
        // A linear interpolator keeps the speed constant, so each repeated turn joins the next
        // without easing.
        mLoadingAnimate.setInterpolator(new LinearInterpolator());
        mLoadingAnimate.setRepeatCount(ObjectAnimator.INFINITE);
        mIv_complete = (ImageView) findViewById(R.id.xrefreshview_header_complete);
    }

    @Override
    public void hide() {
        this.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateNormal() {
        // Resets the status icon to the loading drawable, replacing the success icon the
        // two-argument finish may have set.
        mIv_complete.setImageResource(R.drawable.ic_refresh_load);
        mArrowImageView.setVisibility(VISIBLE);
        mTv_update_text.setText("下拉更新");
    }

    @Override
    public void onStateReady() {
        mRl_RefreshView.setVisibility(VISIBLE);
        mArrowImageView.setVisibility(VISIBLE);
        // When isNeedBack is false the back area is left as setNeedBack set it.
        if (isNeedBack) {
            mRl_back.setVisibility(View.VISIBLE);
        }
        mTv_update_text.setText("释放开始更新");
    }

    @Override
    public void onStateRefreshing() {
        mRl_RefreshView.setVisibility(VISIBLE);
        mLoading.setVisibility(VISIBLE);
        mTv_update_text.setText("更新中...");
        mLoadingAnimate.start();
        // The back area is only hidden here if it may be shown at all.
        if (isNeedBack) {
            mRl_back.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStateFinish(boolean success) {
        // This variant ignores success, hides the whole refresh row and leaves the text and icon
        // unchanged.
        mRl_RefreshView.setVisibility(GONE);
        mLoadingAnimate.cancel();
    }

    @Override
    public void onStateFinish(boolean success, String hintText) {
        // Unlike the one-argument finish, this keeps the refresh row visible and shows the given
        // hint with the success icon whatever success is.
        mLoadingAnimate.cancel();
        mTv_update_text.setText(hintText);
        mIv_complete.setImageResource(R.drawable.ic_refresh_succeed);
    }

    @Override
    public int getHeaderHeight() {
        // Uses the measured height, so it is 0 until the header has been measured.
        return getMeasuredHeight();
    }

    @Override
    public int getShowTipMoveHight() {
        int parentHeight = getHeaderHeight();
        int tipHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.default_back_height);
        LogUtils.d("stopRefresh parentHeight=" + parentHeight);
        LogUtils.d("stopRefresh tipHeight=" + tipHeight);
        // For example a 300 px header with a 120 px back dimension gives 180, while a 100 px
        // header gives -20, clamped to 0 below.
        int visiableHeight = parentHeight - tipHeight;// header实际超出边界距离
        if (visiableHeight <= 0) {
            visiableHeight = 0;
        }
        return visiableHeight;
    }

    @Override
    public void onStateBackDown() {
        isScrollExpendPoint = false;
    }

    @Override
    public void onStateBackUp() {
        isScrollExpendPoint = true;
    }


    /**
     * Left empty, so this header shows no last refresh time.
     */
    @Override
    public void setRefreshTime(long lastRefreshTime) {

    }

    public void setNeedBack(boolean isNeedBack) {
        this.isNeedBack = isNeedBack;
        // The null checks only matter if the back view was not found in the inflated layout.
        if (isNeedBack){
            if (mRl_back!=null){
                mRl_back.setVisibility(View.VISIBLE);
            }
        }else{
            if (mRl_back!=null){
                mRl_back.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHeaderMove(double offset, int offsetRealy, int deltaY) {

    }


}
