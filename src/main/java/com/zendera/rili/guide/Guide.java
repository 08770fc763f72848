/*
 * Draws a guide from a GuideBuilder's settings. show takes the target's rectangle in window
 * coordinates, grows it by the padding, places each component around it through place and adds a
 * MaskView to the decor view. mMaskView is the only state that show and dismiss share: while it is
 * non-null the overlay is up, so a second show does nothing, and dismiss without a shown overlay
 * also does nothing.
 */
package com.zendera.rili.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide overlay over the whole activity: a dark mask with a hole around the target view and
 * the components beside it. A tap on the mask, or dismiss(), removes it.
 */
public class Guide {
    private GuideBuilder mConfig;
    private boolean mShouldCheckLocInWindow = true;
    private MaskView mMaskView;

    Guide(GuideBuilder config) {
        mConfig = config;
    }

    /**
     * When true (the default), show() does nothing while the target is not visible in the window.
     */
    public void setShouldCheckLocInWindow(boolean check) {
        mShouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        View target = mConfig.mTargetView;
        // Returns early when the overlay is already up, or when checking is on and no part of the
        // target is visible on screen; && binds tighter than ||, so the visibility test applies
        // only while checking is on.
        if (mMaskView != null || mShouldCheckLocInWindow && !target.getGlobalVisibleRect(new Rect())) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int[] location = new int[2];
        target.getLocationInWindow(location);
        // Padding and corner are given in dp and scaled by density; 8 dp at density 2 adds 16 px
        // on each side of the target.
        int padding = (int) (mConfig.mPadding * density);
        Rect rect = new Rect(location[0] - padding, location[1] - padding,
                location[0] + target.getWidth() + padding, location[1] + target.getHeight() + padding);
        mMaskView = new MaskView(activity, new RectF(rect), mConfig.mCorner * density);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : mConfig.mComponents) {
            View view = component.getView(inflater);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int[] xy = place(component, rect, view.getMeasuredWidth(), view.getMeasuredHeight());
            // The offsets are also in dp and are added after place; if place gives x 100, a 5 dp
            // offset at density 2 makes leftMargin 110.
            lp.leftMargin = xy[0] + (int) (component.getXOffset() * density);
            lp.topMargin = xy[1] + (int) (component.getYOffset() * density);
            mMaskView.addView(view, lp);
        }
        // A tap on the mask dismisses it only while mOutsideTouchable is false; when it is true,
        // no click listener is attached.
        if (!mConfig.mOutsideTouchable) {
            mMaskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mMaskView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mConfig.mListener != null) {
            mConfig.mListener.onShown();
        }
    }

    public void dismiss() {
        if (mMaskView == null) {
            return;
        }
        ((ViewGroup) mMaskView.getParent()).removeView(mMaskView);
        // Clearing the field lets a later show add a fresh mask.
        mMaskView = null;
        if (mConfig.mListener != null) {
            mConfig.mListener.onDismiss();
        }
    }

    /**
     * Left and top of a component of the given size: on its anchor side of the target, lined up
     * with the target's start, end or centre along that side.
     */
    static int[] place(Component component, Rect target, int width, int height) {
        int anchor = component.getAnchor();
        int fit = component.getFitPosition();
        int x;
        int y;
        // Left and right anchors put the component just outside that side of the target and line
        // it up vertically; any fit other than START or END centres it.
        if (anchor == Component.ANCHOR_LEFT || anchor == Component.ANCHOR_RIGHT) {
            x = anchor == Component.ANCHOR_LEFT ? target.left - width : target.right;
            y = fit == Component.FIT_START ? target.top
                    : fit == Component.FIT_END ? target.bottom - height : target.centerY() - height / 2;
        } else {
            // Any anchor other than LEFT, RIGHT, TOP or BOTTOM, ANCHOR_OVER included, takes the
            // target's top. For a target (100,200,300,260) and an 80x40 component at ANCHOR_BOTTOM
            // with FIT_CENTER, y = 260 and x = 200 - 40 = 160.
            y = anchor == Component.ANCHOR_TOP ? target.top - height
                    : anchor == Component.ANCHOR_BOTTOM ? target.bottom : target.top;
            x = fit == Component.FIT_START ? target.left
                    : fit == Component.FIT_END ? target.right - width : target.centerX() - width / 2;
        }
        return new int[]{x, y};
    }

    private class MaskView extends FrameLayout {
        private RectF mTarget;
        private float mCorner;
        private Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF target, float corner) {
            super(context);
            mTarget = target;
            mCorner = corner;
            // CLEAR makes the pixels it draws transparent, cutting the hole out of the dark fill.
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
            // Drawing on its own software layer keeps the CLEAR hole to this view's pixels.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            canvas.drawColor(Color.argb(mConfig.mAlpha, 0, 0, 0));
            // With mOverlayTarget set, no hole is cut and the target stays under the mask.
            if (!mConfig.mOverlayTarget) {
                if (mConfig.mGraphStyle == 1) {
                    // The radius is half the larger side, so a 200x60 rectangle gives radius 100
                    // and the circle spans its full width.
                    canvas.drawCircle(mTarget.centerX(), mTarget.centerY(), Math.max(mTarget.width(), mTarget.height()) / 2, mClearPaint);
                } else {
                    canvas.drawRoundRect(mTarget, mCorner, mCorner, mClearPaint);
                }
            }
            // Children are drawn after the mask, so the components sit on top of it.
            super.dispatchDraw(canvas);
        }
    }
}
