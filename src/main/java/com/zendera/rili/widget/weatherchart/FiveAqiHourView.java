/*
 * Draws hourly air-quality values as a row of colored bars, with a time label under every sixth
 * bar. initHourItems turns each hourly record into a HourItem whose bar rectangle top comes from
 * computeAqiHight. onDraw then paints each bar, highlighting the one just before the current clock
 * hour. The view always measures to the fixed size set in init, wide enough for 120 bars.
 * setScrollOffset stores a scroll position and its maximum and redraws.
 */
package com.zendera.rili.widget.weatherchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.entity.WeatherAqiEntity;
import com.zendera.rili.utils.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 逐小时空气质量图表视图.
 */
public class FiveAqiHourView extends View {

    private static final String TAG = "Today24HourView";

    /**
     * Horizontal step per bar; each bar is drawn 2 px narrower than this to leave a gap.
     */
    public static final int ITEM_WIDTH = DisplayUtil.dip2px(ZendeRaApplication.getInstance(), 13);
    private static final int MARGIN_LEFT_ITEM = 0;
    private static final int MARGIN_RIGHT_ITEM = DisplayUtil.dip2px(ZendeRaApplication.getInstance(), 15);
    //风力最大高度
    private static final int windyBoxMaxHeight = DisplayUtil.dip2px(ZendeRaApplication.getInstance(), 130);
    private static final int windyBoxMinHeight = 0;
    private static final int windyBoxSubHight = windyBoxMaxHeight - windyBoxMinHeight;
    /**
     * Strip at the bottom reserved for time labels, subtracted from the height when deriving
     * tempBaseTop and tempBaseBottom.
     */
    private static final int bottomTextHeight = DisplayUtil.dip2px(ZendeRaApplication.getInstance(), 23);
    private int tempBaseTop;
    private int tempBaseBottom;
    private int maxScrollOffset = 0;
    private int scrollOffset = 0;
    private List<HourItem> listItems;
    private TextPaint textPaint;
    private Paint pointPaint;
    private Paint linePaint;
    private Paint bitmapPaint;
    private Paint windyBoxPaint;
    private Paint dashLinePaint;
    private int mWidth, mHeight;
    private int currentItemIndex = 0;
    private int currentWeatherRes = -1;

    private int maxAir = 0;
    private int minAir = 0;

    public FiveAqiHourView(Context context) {
        this(context, null);
    }

    public FiveAqiHourView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveAqiHourView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Width is 120 × ITEM_WIDTH plus the right margin, independent of how many items are later
        // supplied.
        mWidth = MARGIN_LEFT_ITEM + MARGIN_RIGHT_ITEM + ITEM_WIDTH * 120;
        mHeight = DisplayUtil.dip2px(getContext(), 135);
        // A sixth and a half of the height above the label strip.
        tempBaseTop = (mHeight - bottomTextHeight) / 6;
        tempBaseBottom = (mHeight - bottomTextHeight) / 2;
        initPaint();
    }

    private void initPaint() {
        pointPaint = new Paint();
        pointPaint.setColor(Color.WHITE);
        pointPaint.setAntiAlias(true);
        pointPaint.setTextSize(DisplayUtil.sp2px(getContext(), 4));

        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DisplayUtil.sp2px(getContext(), 2));

        dashLinePaint = new Paint();
        dashLinePaint.setColor(Color.parseColor("#50eeffff"));
        // Dash pattern of 5 px on, 5 px off, starting 1 px into the pattern.
        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        dashLinePaint.setPathEffect(effects);
        dashLinePaint.setStrokeWidth(DisplayUtil.sp2px(getContext(), 1));
        dashLinePaint.setAntiAlias(true);
        dashLinePaint.setStyle(Paint.Style.FILL);

        windyBoxPaint = new Paint();
        windyBoxPaint.setTextSize(1);  //文字的大小
        // Starting color only; onDrawBox sets the color again before painting each bar.
        windyBoxPaint.setColor(getResources().getColor(Tools.getAirColor("0")));
        windyBoxPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setTextSize(DisplayUtil.sp2px(getContext(), 10));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
    }

    public void initHourItems(List<WeatherAqiEntity.Hourly> hourArrayList, int maxAir, int minAir) {

        // The list is reused and cleared, so repeated calls replace the bars rather than append to
        // them.
        if (listItems != null) {
            listItems.clear();
        } else {
            listItems = new ArrayList<>();
        }
        this.maxAir = maxAir;
        this.minAir = minAir;
        // Clock hour, 0 to 23. onDrawBox highlights the item whose index plus one equals it, so at
        // hour 14 item 13 is highlighted.
        currentItemIndex = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int x = MARGIN_LEFT_ITEM;
        for (int i = 0; i < hourArrayList.size(); i++) {
            WeatherAqiEntity.Hourly weatherData = hourArrayList.get(i);
            // The time is split on a space and the second token becomes the label. A value without
            // a space throws ArrayIndexOutOfBoundsException.
            String time = weatherData.time.split("[ ]")[1];
            // The bar runs from the height computed for its AQI down to 20 dp above the view
            // bottom, and x then advances one ITEM_WIDTH per item.
            Rect rectBox = new Rect(x, computeAqiHight(weatherData.aqi), x + ITEM_WIDTH - 2, mHeight - DisplayUtil.dip2px(getContext(), 20));
            HourItem item = new HourItem();
            item.airBoxRect = rectBox;
            item.time = time;
            item.weather_air = weatherData.aqi;
            listItems.add(item);
            x += ITEM_WIDTH;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored; the size from init is always used.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listItems != null) {
            for (int i = 0; i < listItems.size(); i++) {
                HourItem item = listItems.get(i);
                // Labels go under items 0, 6, 12 and so on.
                if (i % 6 == 0) {

                    onDrawText(canvas, i);
                }
                onDrawBox(canvas, item.airBoxRect, i);
            }
        }

    }

    private void onDrawBox(Canvas canvas, Rect boxRect, int lastIndex) {
        RectF rectF = new RectF(boxRect);
        HourItem item = listItems.get(lastIndex);
        // Both branches end with the same shape: a round rect plus two 8 px squares that square
        // off the bottom corners, leaving only the top rounded. The highlighted bar uses the full
        // air color, the others the normal color.
        if ((lastIndex + 1) == currentItemIndex) {//当前小时
            windyBoxPaint.setColor(getResources().getColor(Tools.getAirColor(item.weather_air)));
            canvas.drawRoundRect(rectF, 8, 8, windyBoxPaint);
            canvas.drawRect(rectF.left, rectF.bottom - 8, rectF.left + 8, rectF.bottom, windyBoxPaint);
            canvas.drawRect(rectF.right - 8, rectF.bottom - 8, rectF.right, rectF.bottom, windyBoxPaint);
        } else {//其他小时
            windyBoxPaint.setColor(getResources().getColor(Tools.getAirNormalColor(item.weather_air)));
            canvas.drawRect(rectF.left, rectF.bottom - 8, rectF.left + 8, rectF.bottom, windyBoxPaint);
            canvas.drawRect(rectF.right - 8, rectF.bottom - 8, rectF.right, rectF.bottom, windyBoxPaint);
            windyBoxPaint.setColor(getResources().getColor(Tools.getAirNormalColor(item.weather_air)));
            canvas.drawRoundRect(rectF, 8, 8, windyBoxPaint);
        }

    }

    private void onDrawText(Canvas canvas, int lastIndex) {
        Rect rectBox = listItems.get(lastIndex).airBoxRect;
        FontMetricsInt fmi = textPaint.getFontMetricsInt();
        // The label box runs from the bar bottom to the view bottom and is four items wide. The
        // baseline formula centers the text vertically in it.
        Rect rect = new Rect(rectBox.left, rectBox.bottom, rectBox.right + 3 * ITEM_WIDTH, mHeight);
        int baseline = (rect.bottom + rect.top - fmi.bottom - fmi.top) / 2;
        textPaint.setTextAlign(Align.CENTER);
        String time = listItems.get(lastIndex).time;
        // Text is centered on x, so the first label at the left edge is moved right by
        // MARGIN_RIGHT_ITEM to keep it from being half cut off.
        if (lastIndex == 0) {
            canvas.drawText(time, rect.left + MARGIN_RIGHT_ITEM, baseline, textPaint);
        } else {
            canvas.drawText(time, rect.left, baseline, textPaint);
        }
    }


    public void setScrollOffset(int scrollOffset, int maxScrollOffset) {
        this.maxScrollOffset = maxScrollOffset;
        this.scrollOffset = scrollOffset;
        calculateItemIndex(scrollOffset);
        invalidate();
    }

    /**
     * Returns the first i whose threshold exceeds the scroll bar x. The threshold starts
     * ITEM_WIDTH/3 before the first item and grows by ITEM_WIDTH per item, and the result is
     * capped at 143.
     */
    private int calculateItemIndex(int scrollOffset) {
        int scrollBarLocation = getScrollBarX();
        int distance = MARGIN_LEFT_ITEM - ITEM_WIDTH / 3;
        for (int i = 0; i < 24 * 6; i++) {
            distance += ITEM_WIDTH;
            if (scrollBarLocation < distance) {
                return i;
            }
        }
        return 24 * 6 - 1;
    }

    private int getScrollBarX() {
        // Position is proportional across 143 item steps: an offset of half the maximum gives
        // ITEM_WIDTH × 143 / 2. maxScrollOffset must be nonzero, and the multiply happens before
        // the integer divide.
        int x = MARGIN_LEFT_ITEM + ITEM_WIDTH * (24 * 6 - 1)
                * this.scrollOffset / this.maxScrollOffset;
        return x;
    }

    /**
     * Returns the bar's top y; a null or empty aqi gives mHeight. Up to 300, the height grows 67
     * dp per 300 above a 20 dp base: aqi 150 yields mHeight − 33.5 dp − 20 dp. Above 300 it adds
     * 33 dp per 200 over an 86 dp base. Non-numeric text throws NumberFormatException.
     */
    public int computeAqiHight(String aqi) {
        int h = mHeight;
        if (aqi != null && !"".equals(aqi)) {
            int aq = Integer.parseInt(aqi);
            if (aq > 300) {
                float ah = DisplayUtil.dip2px(getContext(), 33) / 200f;
                h = (int) (mHeight - DisplayUtil.dip2px(getContext(), 86) - (aq - 300) * ah);
            } else {
                float oh = DisplayUtil.dip2px(getContext(), 67) / 300f;
                h = (int) (mHeight - aq * oh) - DisplayUtil.dip2px(getContext(), 20);
            }
        }

        return h;
    }
}
