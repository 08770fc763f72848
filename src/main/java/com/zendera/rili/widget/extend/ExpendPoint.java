/*
 * Draws a pull-progress indicator from a percent value between 0 and 1. Up to 0.5, a single dot
 * grows at the centre. Past 0.5, the centre dot shrinks to half size while two half-size dots
 * slide out to either side. setPercent redraws only when the value changes.
 */
package com.zendera.rili.widget.extend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ExpendPoint extends View{
    Paint mPaint;

    float maxRadius = 15;

    float maxDist = 60;

    float percent;

    public ExpendPoint(Context context) {
        this(context, null);
    }

    public ExpendPoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpendPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.LTGRAY);
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setMaxDist(float maxDist) {
        this.maxDist = maxDist;
    }

    public void setPercent(float percent){
        // Skipping equal values avoids a redraw for every pull event that leaves the value
        // unchanged.
        if(percent != this.percent){
            this.percent = percent;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius always follows half the view height at draw time, replacing any value set
        // earlier.
        maxRadius = getHeight()/2f;
        float centerX = getWidth()/2f;
        float centerY = getHeight()/2f;

        if(percent <= 0.5f){

            mPaint.setAlpha(255);
            // The radius grows linearly. With maxRadius 20, percent 0.25 gives 10, and it reaches
            // the full 20 at 0.5.
            canvas.drawCircle(centerX, centerY,  2* percent * maxRadius, mPaint);

        }else{
            // Second half: the centre dot shrinks while two side dots move outwards
            float realPercent = (percent -0.5f)/0.5f;
            // realPercent maps 0.5..1 onto 0..1. At percent 0.75 it is 0.5, so a 20px centre dot
            // is drawn at radius 15 and, with the default maxDist of 60, the side dots sit 30px
            // from the centre.
            canvas.drawCircle(centerX, centerY, maxRadius - maxRadius/2 * realPercent, mPaint);
            canvas.drawCircle(centerX - realPercent * maxDist, centerY, maxRadius/2, mPaint);
            canvas.drawCircle(centerX + realPercent * maxDist, centerY, maxRadius/2, mPaint);
        }
    }
}
