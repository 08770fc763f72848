/*
 * Draws one day column of a temperature chart: an orange dot for the day temperature and a blue
 * one for the night, each labelled with its value, placed on a vertical scale with the shared max
 * at the top and the min at the bottom. Setters store a value and invalidate. The coordinate
 * getters use the same scale as onDraw, so another view can join the dots of neighbouring columns.
 * The yesterday flag lowers the alpha of everything drawn.
 */
package com.zendera.rili.widget.weatherchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One day of the temperature chart: the day and the night temperature as dots placed between the
 * chart's max (top) and min (bottom), each with its "n°" label. WeatherChartView reads the dot
 * positions to draw the lines; yesterday is drawn faded.
 */
public class TemperatureView extends View {
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private int mRadius;
    /**
     * All columns of one chart need the same max and min, or their dots sit on different scales
     * and joined lines jump between columns.
     */
    private int mMaxTemp, mMinTemp, mDayTemp, mNightTemp;
    private boolean mIsYesterday;

    public TemperatureView(Context context) {
        this(context, null);
    }

    public TemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mRadius = (int) (4 * mDensity);
        mTextPaint.setTextSize(12 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Unlike the other setters this does not invalidate, so a new radius shows on the next draw.
     */
    public void setRadius(int radius) {
        mRadius = radius;
    }

    public void setMaxTemp(int maxTemp) {
        mMaxTemp = maxTemp;
        invalidate();
    }

    public void setMinTemp(int minTemp) {
        mMinTemp = minTemp;
        invalidate();
    }

    public void setTemperatureDay(int temp) {
        mDayTemp = temp;
        invalidate();
    }

    public void setTemperatureNight(int temp) {
        mNightTemp = temp;
        invalidate();
    }

    public void setIsYeasterDay(boolean isYesterday) {
        mIsYesterday = isYesterday;
        invalidate();
    }

    /**
     * Day and night dots share the horizontal centre; only their heights differ.
     */
    public int getxPointDay() {
        return getWidth() / 2;
    }

    public int getxPointNight() {
        return getWidth() / 2;
    }

    public int getyPointDay() {
        return yOf(mDayTemp);
    }

    public int getyPointNight() {
        return yOf(mNightTemp);
    }

    /**
     * Label space above and below, then max at the top of the rest and min at its bottom.
     */
    private int yOf(int temp) {
        float label = mTextPaint.getTextSize() * 1.5f;
        float top = label + mRadius, bottom = getHeight() - label - mRadius;
        // Equal max and min would divide by zero, so the dot goes to the middle. Example at
        // density 1 and height 200: the label space is 18 and the radius 4, so top is 22 and
        // bottom 178; with max 30 and min 10, a value of 25 gives share 0.25 and y 61. Values
        // outside max..min land above top or below bottom.
        float share = mMaxTemp == mMinTemp ? 0.5f : (mMaxTemp - temp) / (float) (mMaxTemp - mMinTemp);
        return (int) (top + (bottom - top) * share);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Default height is 120 dp; resolveSize keeps an exact height from the parent and caps the
        // default at an at-most limit.
        setMeasuredDimension(getMeasuredWidth(), resolveSize((int) (120 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 0x4D is 77 of 255, about 30 % opacity.
        int alpha = mIsYesterday ? 0x4D : 0xFF;
        float x = getxPointDay(), gap = mRadius + 4 * mDensity;
        int dayY = getyPointDay(), nightY = getyPointNight();
        mDotPaint.setColor(0xFFFFB74D);
        // setColor also sets the alpha from the colour, so the alpha must be set after each colour
        // change.
        mDotPaint.setAlpha(alpha);
        canvas.drawCircle(x, dayY, mRadius, mDotPaint);
        mDotPaint.setColor(0xFF64B5F6);
        mDotPaint.setAlpha(alpha);
        canvas.drawCircle(x, nightY, mRadius, mDotPaint);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setAlpha(alpha);
        canvas.drawText(mDayTemp + "°", x, dayY - gap, mTextPaint);
        // drawText places the baseline at y, so the night label gets its text size added to sit
        // below the dot, while the day label ends just above its dot.
        canvas.drawText(mNightTemp + "°", x, nightY + gap + mTextPaint.getTextSize(), mTextPaint);
    }
}
