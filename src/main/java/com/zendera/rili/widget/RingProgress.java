/*
 * Draws a ring as two arcs that start at the top and sweep clockwise: a background arc that
 * setSyncTimer animates to a full circle, and a progress arc that setProgress animates to a
 * percentage of the circle. Each animation posts a runnable every 18 ms that adds 5 degrees,
 * clamps to the target, invalidates and posts again until the target is reached. onDraw just draws
 * whatever sweeps the fields hold.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zendera.rili.utils.Tools;

public class RingProgress extends View {
	private Paint paint;
	private Paint progresspaint;
	private int measuredWidth;
	/**
	 * The paints get their stroke width from this value, and onDraw uses it to inset the arc
	 * rectangle.
	 */
	private int rundwidth=60;
	float fullStep=0;
	float progressStep=0;
	float mDestProgress=0;
	private long frequency=18L;
	RectF invalRect=new RectF();
	public RingProgress(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		initView();
	}

	public RingProgress(Context context) {
		// The chained constructor has already run initView. This second run rebuilds the paints
		// after rundwidth has become 6dp, so views built this way get 6dp strokes instead of 60px.
		this(context,null);
		initView();
	}

	public RingProgress(Context context,AttributeSet attrs) {
		this(context,attrs,0);
		initView();
	}

	public void setPaintColor(int backColor,int proColor){
		paint.setColor(backColor);
		progresspaint.setColor(proColor);
	}

	private void initView() {
		paint = new Paint();
		paint.setColor(0xFF59BE7D);
		paint.setAntiAlias(true);
		progresspaint = new Paint();
		progresspaint.setColor(0xFF4ECA7A);
		progresspaint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(rundwidth);
		progresspaint.setStyle(Paint.Style.STROKE);
		progresspaint.setStrokeWidth(rundwidth);
		// This changes only the value used from here on; the paints above already took the earlier
		// width.
		rundwidth=Tools.dip2px(getContext(),6);

	}

	public void setProgress(float percent){
		// Converts a percentage to degrees: 50 gives 180, which takes 36 steps of 5 degrees,
		// roughly 650 ms. Restarting from 0 means every call animates from the top; when the
		// target is 0 or less, nothing is posted.
		mDestProgress=360*percent/100;
		progressStep=0;
		if(mDestProgress>progressStep){
			syncprogresstimer();
		}
	}

	private void syncprogresstimer() {
		if(progressStep<mDestProgress){
			postDelayed(new Runnable() {
				@Override
				public void run() {
					progressStep+=5;
					if(progressStep>mDestProgress){
						progressStep=mDestProgress;
					}
					RingProgress.this.invalidate();
					syncprogresstimer();
				}
			}, frequency);
		}
	}
	public void setSyncTimer(){
		fullStep=0;
		synctimer();
	}

	private void synctimer() {
		if(fullStep<360){
			postDelayed(new Runnable() {
				@Override
				public void run() {
					fullStep+=5;
					if(fullStep>360){
						fullStep=360;
					}
					RingProgress.this.invalidate();
					synctimer();
				}
			}, frequency);
		}
	}


	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,heightMeasureSpec);
		// Only the width is kept; onDraw uses it for both dimensions, so the ring assumes a square
		// view.
		measuredWidth=this.getMeasuredWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int xc=measuredWidth/2;
		int yc=measuredWidth/2;
		int radius=measuredWidth/2;
		// The rectangle is inset by half the stroke so the whole stroke stays inside the view:
		// with a width of 200 and a stroke of 18, it spans 9 to 191.
		invalRect.left=rundwidth/2;
		invalRect.right=measuredWidth-rundwidth/2;
		invalRect.top=rundwidth/2;
		invalRect.bottom=measuredWidth-rundwidth/2;
		canvas.drawArc(invalRect, 270, fullStep, false, paint);
		canvas.drawArc(invalRect, 270, progressStep, false, progresspaint);
	}

}
