/*
 * Draws a horizontally scrolling hourly weather chart: a smoothed temperature curve with a
 * translucent fill, temperature dots and labels, weather icons, hour labels, wind text and
 * air-quality bars. setCityEntity must run first, because it sets the heights that initHourItems
 * uses to place every item. initHourItems turns the hour list into parallel lists of HourItem and
 * Point, then posts drawWholeBitmap, which renders the whole chart once into the full-width bitmap
 * mBitmap. onDraw then copies that bitmap to the screen. When the chart is wider than the canvas
 * allows, it copies only a screen-wide slice at scrollOffset through mMiddleBitmap, and the parent
 * keeps that slice current through setScrollOffset or invalidatecheck.
 */
package com.zendera.rili.widget.weatherchart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.entity.New24HourWeatherEntity;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.Constant;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class TodayNew24HourView extends View {

    private static final String TAG = "Today24HourView";

    // 每个item 的 size,外面给值
    private static int ITEM_SIZE = 24;

    /**
     * Column width of one hour item, one fifth of the screen width, so five hours fit across a
     * screen; it is static, so every instance shares it and each init overwrites it.
     */
    private static int ITEM_WIDTH;

    /**
     * Largest scroll value reported by the parent; getScrollBarX divides by it, so it must be set
     * to a non-zero value before that method runs.
     */
    private int maxScrollOffset = 0;

    /**
     * Current horizontal scroll position in pixels; onDraw uses it as the left edge of the slice
     * copied from mBitmap and as the x position where that slice is drawn.
     */
    private int scrollOffset = 0;

    /**
     * With minTemp, this gives the temperature range mapped onto the curve's vertical span; when
     * the two are equal every point sits at tempBaseTop.
     */
    private int maxTemp = 0;

    private int minTemp = 0;

    /**
     * Full chart width, computed in init from ITEM_SIZE and ITEM_WIDTH as they are at construction
     * time; onMeasure reports it and mBitmap is created with it.
     */
    private int mWidth;

    /**
     * Stays 0 until setCityEntity sets it; onMeasure and every y position depend on it.
     */
    private int mHeight;

    private TextPaint textPaint;

    Rect utilRect = new Rect();

    /**
     * Set only after onDraw has drawn through the sliced path in its non-cached branch; scroll
     * setters call invalidate only while this is true.
     */
    private boolean needReinvalidate = false;
    // 24个小时list
    private List<HourItem> listItems;
    // 左侧留白
    private static final int MARGIN_LEFT_ITEM = 0;
    // 右侧留白
    private static final int MARGIN_RIGHT_ITEM = 0;

    // 气泡上部分的高度
    private static final int windyBoxMaxHeight = DisplayUtil.dip2px(ZendeRaApplication.getInstance(), 6);
    // 气泡下部分的高度
    private static final int windyBoxMinHeight = DisplayUtil.dip2px(ZendeRaApplication.getInstance(), 4);
    // 气泡的最大值和最小值差
    private static final int windyBoxSubHight = windyBoxMaxHeight - windyBoxMinHeight;
    /**
     * 温度折线顶部基准高度 = (mHeight - bottomTextHeight) / 6
     */
    private int tempBaseTop;
    /**
     * 温度折线基准底边高度 = (mHeight - bottomTextHeight) / 2
     */
    private int tempBaseBottom;
    /**
     * 温度折线之间的高度差
     */
    private static final int mTempHeight = DisplayUtil.dip2px(ZendeRaApplication.getInstance(), 30F);

    /**
     * Fill paint for the rounded air-quality bars; onDrawBox replaces its color for each item.
     */
    private Paint windyBoxPaint;

    private Paint bitmapPaint;

    /**
     * 温度点画笔
     */
    private Paint pointPaint;

    /**
     * 线条画笔
     */
    private Paint linePaint;

    /**
     * 延长线画笔
     */
    private Paint mExtendDashLinePaint;
    /**
     * 虚线画笔
     */
    private Paint dashLinePaint;

    // 底部文字的高度
    private int bottomTextHeight;

    /**
     * Offscreen bitmap holding the whole chart at mWidth x mHeight; it is created lazily once and
     * then cleared and reused on each redraw.
     */
    private Bitmap mBitmap;

    /**
     * Canvas over mMiddleBitmap, a screen-wide buffer that onMeasure recreates on each measure
     * pass at the current mHeight.
     */
    private Canvas mMiddleCanvas;

    private Bitmap mMiddleBitmap;

    /**
     * Set to true when new data arrives so that onDraw skips its early cached branch; onDraw
     * clears it at the end.
     */
    private boolean isReDraw;

    public TodayNew24HourView(Context context) {
        this(context, null);
    }

    public TodayNew24HourView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so init runs once per instance whichever
     * constructor is used.
     */
    public TodayNew24HourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ITEM_WIDTH = Tools.getScreenWidth(getContext()) / 5;
        // With the default 24 items on a 1080 px wide screen, ITEM_WIDTH = 216 and mWidth = 24 *
        // 216 + 0 + 0 = 5184.
        mWidth = ITEM_SIZE * ITEM_WIDTH + MARGIN_LEFT_ITEM + MARGIN_RIGHT_ITEM;
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {


        pointPaint = new Paint();
        /**
         * #ffffff
         */
        pointPaint.setColor(new Color().WHITE);
        pointPaint.setAntiAlias(true);
        // pointPaint also draws the temperature labels in onDrawTemp, so it needs a text size as
        // well as a color.
        pointPaint.setTextSize(DisplayUtil.sp2px(getContext(), 13F));
        /**
         * 两个温度点之间线条画笔
         */

        linePaint = new Paint();
        linePaint.setColor(new Color().WHITE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        // drawTmpLine sets the width back to 3 before each curve, so this value is not what the
        // curve is drawn with.
        linePaint.setStrokeWidth(5);

        dashLinePaint = new Paint();
        // Semi-transparent dashed stroke for the vertical drop lines below each point and for the
        // horizontal baseline.
        dashLinePaint.setColor(Color.parseColor("#50eeffff"));
        // Dashes are 5 px on and 5 px off, with no phase offset.
        DashPathEffect effects = new DashPathEffect(new float[]{5, 5}, 0);
        dashLinePaint.setPathEffect(effects);
        dashLinePaint.setStrokeWidth(3);
        dashLinePaint.setAntiAlias(true);
        dashLinePaint.setStyle(Paint.Style.STROKE);

        // Opaque white dashed stroke for the horizontal extensions to the left of the first point
        // and to the right of the last point.
        mExtendDashLinePaint = new Paint();
        mExtendDashLinePaint.setColor(Color.WHITE);
        DashPathEffect effectextends = new DashPathEffect(new float[]{5, 5}, 0);
        mExtendDashLinePaint.setPathEffect(effectextends);
        mExtendDashLinePaint.setStrokeWidth(3);
        mExtendDashLinePaint.setAntiAlias(true);
        mExtendDashLinePaint.setStyle(Paint.Style.STROKE);

        windyBoxPaint = new Paint();
        windyBoxPaint.setTextSize(1);
        // Starting color taken from the air-quality color for level "0"; each drawn bar replaces
        // it.
        int color = getResources().getColor(Tools.getAirColor("0"));
        windyBoxPaint.setColor(color);
        windyBoxPaint.setAntiAlias(true);

        // Shared by the hour labels, the quality text and the wind text; onDrawBox and onDrawText
        // set its alignment to CENTER, and onDrawWind relies on that.
        textPaint = new TextPaint();
        textPaint.setTextSize(DisplayUtil.sp2px(getContext(), 12));
        /**
         * #ffffff
         */
        textPaint.setColor(new Color().WHITE);
        textPaint.setAntiAlias(true);

        //画每个图标的画笔
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);


    }

    /**
     * 初始化24个小时数据
     */
    public void initHourItems(List<New24HourWeatherEntity.Hour> hourList, int maxTemp, int minTemp) {

        // An empty list returns at once and keeps whatever data and bitmap were drawn before.
        if (hourList.size() == 0) {
            return;
        }
        // Makes the next onDraw skip the cached branch so the newly built items get drawn.
        isReDraw = true;

        // 最高温和最低温
        this.maxTemp = maxTemp;

        // The new range is stored before the loop, because calculateTempPoint reads these fields
        // for each item.
        this.minTemp = minTemp;

        // 小时时间集合
        ITEM_SIZE = hourList.size();


        // 原来数据清空
        if (listItems != null) {
            // The existing list is cleared and reused rather than replaced.
            listItems.clear();
        } else {
            listItems = new ArrayList<HourItem>();
        }

        // Cleared together with listItems so that the points stay index-aligned with the items and
        // the curve follows only the new data.
        points.clear();

        int size = ITEM_SIZE;
        // Takes the part before "-" of the first wind value, so a range like "3-4" gives 3; this
        // seeds the value that an entry keeps if its own wind value fails to parse.
        int windysize = Integer.parseInt(hourList.get(0).wind_sc.split("[-]")[0]);

        for (int i = 0; i < size; i++) {
            int right;
            try {
                // On a parse failure the previous item's wind force is carried over unchanged.
                windysize = Integer.parseInt(hourList.get(i).wind_sc.split("[-]")[0]);
            } catch (Exception e) {

            }
            New24HourWeatherEntity.Hour item = hourList.get(i);

            //item的左边到最左侧的距离
            int left = i * ITEM_WIDTH;

            //item的右边到最左侧的距离
            right = left + ITEM_WIDTH;


            // 气泡指数的上下值
            // y = 原点值 + 每一个差值 * windyBoxSubHight *1.0/差值 - windyBoxSubHight;

            // 24H最底部的y值 从最底部向上找
            int item24TopY = mHeight - bottomTextHeight;

            // 从温度的差值百分比换算出 24H的气泡顶部值
            // y = 24H最底部的y值 + temp值的一个差值 * windyBoxSubHight *1.0/temp值的总差值 - windyBoxMaxHeight;
            int bubbleTopY = (int) (item24TopY + (maxTemp == minTemp ? 0 : (maxTemp - Integer.parseInt(item.tmp)) * 1.0 / (maxTemp - minTemp)) * windyBoxSubHight - windyBoxMaxHeight);

            // 气泡的bottomY在 24H最底部的y值
            int bubbleBottomY = mHeight - bottomTextHeight;

            // The rect spans the item's column from bubbleTopY down to the top of the bottom text
            // band. With density 3, a 190 dp layout and a 42 dp band, the bottom is 570 - 126 =
            // 444. With max 30, min 20 and tmp 25, top = 444 + 0.5 * 6 - 18 = 429.
            Rect airBoxRect = new Rect(left, bubbleTopY, right, bubbleBottomY);
            //初始化温度点温度
            Point tempPoint = calculateTempPoint(left, right, Integer.parseInt(hourList.get(i).tmp), i == size - 1);
            // Added at the same index as the HourItem created below, so points.get(i) and
            // listItems.get(i).tempPoint refer to the same point.
            points.add(tempPoint);
            HourItem hourItem = new HourItem();


            // Hour label, icon and wind text are all positioned relative to this rect later.
            hourItem.airBoxRect = airBoxRect;
            // 时间和日期

            String timeAndDate = hourList.get(i).time;
            // The time string is split on a space into a date part and a time part; the date is
            // split on "-" into year, month and day, and the hour is the part of the time before
            // ":".
            String time = timeAndDate.split("[ ]")[1];
            String date = timeAndDate.split("[ ]")[0];

            String year1 = date.split("[-]")[0];
            String month1 = date.split("[-]")[1];
            String day1 = date.split("[-]")[2];

            int year = Integer.parseInt(year1);
            int month = Integer.parseInt(month1);
            int day = Integer.parseInt(day1);
            int hour = Integer.parseInt(time.split("[:]")[0]);
            // Now is read again for each item, so every comparison uses the current clock and time
            // zone.
            DateTime now = DateTime.now();
            int nowHour = now.getHourOfDay();
            // Midnight of today.
            DateTime startTime = now.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
            // Midnight of the item's own day, built from now so it uses the same zone as
            // startTime.
            DateTime endTime = now.withYear(year).withMonthOfYear(month).withDayOfMonth(day).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);

            CustomLog.e("当前相差天数=1" + startTime.getYear() + "==" + startTime.getMonthOfYear() + "==" + startTime.getDayOfMonth());
            CustomLog.e("当前相差天数=" + endTime.getYear() + "==" + endTime.getMonthOfYear() + "==" + endTime.getDayOfMonth());

            // A whole-day difference of 0 means the item falls today and 1 means tomorrow.
            Days d = Days.daysBetween(startTime, endTime);
            int days = d.getDays();
            if (days == 0) {
                // Today's entry for the current hour gets the fixed label; every other hour today
                // shows its raw time string.
                if (hour == nowHour)
                    hourItem.time = "现在";
                else
                    hourItem.time = time;
            } else if (days == 1) {
                // Hour 0 of the next day gets the fixed day label; other hours that day show their
                // raw time.
                if (hour == 0) {
                    hourItem.time = "明天";
                } else {
                    hourItem.time = time;
                }

            } else {
                hourItem.time = time;
            }

            hourItem.weather_air = item.aqi;
            hourItem.weather_qlty = item.qlty;
            hourItem.temperature = Integer.parseInt(item.tmp);
            hourItem.tempPoint = tempPoint;
            // res and realWeather hold the same icon resource; drawWholeBitmap draws realWeather.
            hourItem.res = Constant.getWeatherIconRes(item.cond_code);

            hourItem.wind_dir = item.wind_dir;
            // realWindy is the lower bound of the wind force range, as parsed above.
            hourItem.realWindy = windysize;
            hourItem.realWeather = Constant.getWeatherIconRes(item.cond_code);
            listItems.add(hourItem);
        }

        // Rendering is queued on the view's message queue rather than run inline; invalidate then
        // triggers onDraw, which takes the uncached branch because isReDraw is true.
        post(new Runnable() {
            @Override
            public void run() {
                drawWholeBitmap();
                invalidate();
            }
        });


    }


    public void setCityEntity(CityEntity entity) {
        // A null entity, or an area code without "CN", takes the shorter 170 dp layout with a 17
        // dp bottom band. This must run before measuring and before initHourItems, because both
        // read the heights set here.
        if (entity != null && entity.areaCode.contains("CN")) {
            // 高度为190
            mHeight = DisplayUtil.dip2px(getContext(), 190);
            // 底部文字的高度除去
            bottomTextHeight = DisplayUtil.dip2px(getContext(), 42);
            // 温度折线上边的高度 = （190 - 底部文字的高度除去）/ 6
            tempBaseTop = (mHeight - bottomTextHeight) / 6;
            // 温度折线基准低边高度 = （190 - 底部文字的高度除去）/ 2
            tempBaseBottom = (mHeight - bottomTextHeight) / 2;
        } else {
            // At density 3 this gives mHeight 510 and a band of 51, so the chart area is 459 px,
            // tempBaseTop is 76 and tempBaseBottom is 229.
            mHeight = DisplayUtil.dip2px(getContext(), 170);
            bottomTextHeight = DisplayUtil.dip2px(getContext(), 17);
            tempBaseTop = (mHeight - bottomTextHeight) / 6;
            tempBaseBottom = (mHeight - bottomTextHeight) / 2;
        }
    }

    /**
     * 计算温度点的位置
     */
    private Point calculateTempPoint(int left, int right, int temp, boolean isHoursLast) {
        Point point = null;
        // The hottest temperature sits at tempBaseTop and the coldest at mTempHeight below it.
        // Example: tempBaseTop 74, mTempHeight 90 px, max 30, min 20, temp 25 gives 74 + 5 * 9 =
        // 119.
        double y = tempBaseTop + (maxTemp == minTemp ? 0 : (double) ((maxTemp - temp) * (mTempHeight * 1.0F / (maxTemp - minTemp))));
        // Both branches put x at the column center, so the last-item flag only changes the
        // logging.
        if (isHoursLast) {
            CustomLog.e("当前x= " + left + "==" + right);
            point = new Point(((right + left) / 2), (int) y);

        } else {
            point = new Point(((right + left) / 2), (int) y);
        }


        return point;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The measure specs passed in are then overridden by the setMeasuredDimension call below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CustomLog.e("执行了24小时图表的绘制=1");
        // Bitmap.createBitmap rejects a zero height, so setCityEntity must have set mHeight before
        // the first measure.
        mMiddleBitmap = Bitmap.createBitmap(Tools.getScreenWidth(getContext()), mHeight, Bitmap.Config.ARGB_8888);
        mMiddleCanvas = new Canvas(mMiddleBitmap);

        // Reports the full chart width regardless of the parent's limits; a scrolling parent is
        // expected to show only part of it.
        setMeasuredDimension(mWidth, mHeight);

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        CustomLog.e("执行了24小时图表的绘制=3");
    }

    /**
     * Drawing order matters: the curve and its fill go first so that the dots, labels, icons and
     * text are drawn over them.
     */
    private void drawWholeBitmap() {
        if (mBitmap == null) {
            mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas;
        if (mBitmap != null) {
            canvas = new Canvas(mBitmap);
            // SRC mode with a transparent color wipes the old pixels; without this, new data would
            // be drawn on top of the previous chart.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
            drawTmpLine(points, canvas);
            for (int i = 0; i < listItems.size(); i++) {
                HourItem item = listItems.get(i);
                if (item != null) {
                    onDrawBox(canvas, item.airBoxRect, i);
                    onDrawTemp(canvas, i);
                    if (item.tempPoint != null) {
                        // Both branches set the same bounds: a 20 dp square centered on the
                        // point's x, with its top at tempBaseBottom.
                        if (i == ITEM_SIZE - 1) {
                            Drawable drawable = ContextCompat.getDrawable(getContext(), item.realWeather);
                            if (drawable != null) {
                                drawable.setBounds(item.tempPoint.x -
                                                DisplayUtil.dip2px(getContext(), 10),
                                        tempBaseBottom,
                                        item.tempPoint.x +
                                                DisplayUtil.dip2px(getContext(), 10),
                                        tempBaseBottom
                                                + DisplayUtil.dip2px(getContext(), 20));
                                drawable.draw(canvas);
                            }
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(getContext(), item.realWeather);
                            if (drawable != null) {
                                drawable.setBounds(item.tempPoint.x -
                                                DisplayUtil.dip2px(getContext(), 10),
                                        tempBaseBottom,
                                        item.tempPoint.x +
                                                DisplayUtil.dip2px(getContext(), 10),
                                        tempBaseBottom
                                                + DisplayUtil.dip2px(getContext(), 20));
                                drawable.draw(canvas);
                            }
                        }

                    }

                    // The hour label comes before onDrawWind, so textPaint is already
                    // center-aligned when the wind text is drawn.
                    onDrawText(canvas, i);
                    onDrawWind(canvas, item);
                }
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        CustomLog.e("执行了24小时图表的绘制=2");

        this.getLocalVisibleRect(utilRect);


        // This is the widest bitmap the canvas accepts; a chart wider than this is drawn one
        // screen-wide slice at a time.
        int maxWidth = canvas.getMaximumBitmapWidth();


        // Cached path: the data is unchanged, so the existing bitmap is only recopied.
        if (mBitmap != null && !isReDraw) {
            if (mWidth > maxWidth) {

                // Selects the screen-wide window of the full chart starting at scrollOffset; with
                // a 1080 px screen and an offset of 432 it covers x 432 to 1512.
                Rect srcRect = new Rect(scrollOffset, 0, Tools.getScreenWidth(getContext()) + scrollOffset, mBitmap.getHeight());


                Rect desRect = new Rect(0, 0, mMiddleBitmap.getWidth(), mMiddleBitmap.getHeight());
                /**
                 * 把整张图中当前可见的一屏画到中间图上
                 */
                mMiddleCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
                mMiddleCanvas.drawBitmap(mBitmap, srcRect, desRect, null);

                /**
                 * 指定图片在屏幕上显示的区域
                 */
                Rect src = new Rect(0, 0, mMiddleBitmap.getWidth(), mMiddleBitmap.getHeight());
                // Places the slice at scrollOffset inside the view, so it lands under the parent's
                // visible area after scrolling.
                Rect dst = new Rect(scrollOffset, 0, mMiddleBitmap.getWidth() + scrollOffset, mMiddleBitmap.getHeight());

                canvas.drawColor(Color.TRANSPARENT);
                canvas.drawBitmap(mMiddleBitmap, null, dst, null);


            } else {
                canvas.drawBitmap(mBitmap, 0, 0, null);
            }
            return;
        }


        // Nothing is drawn until initHourItems has built the item list.
        if (listItems != null) {
            if (mBitmap == null) {
                // Covers an onDraw that runs before the posted drawWholeBitmap has created the
                // bitmap.
                drawWholeBitmap();
            }

            if (mWidth > maxWidth) {
                Rect srcRect = new Rect(scrollOffset, 0, Tools.getScreenWidth(getContext()) + scrollOffset, mBitmap.getHeight());
                Rect desRect = new Rect(0, 0, mMiddleBitmap.getWidth(), mMiddleBitmap.getHeight());
                /**
                 * 把整张图中当前可见的一屏画到中间图上
                 */
                mMiddleCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
                mMiddleCanvas.drawBitmap(mBitmap, srcRect, desRect, null);

                canvas.drawColor(Color.TRANSPARENT);  //清空画板
                // The x position equals scrollOffset, matching the dst rect used in the cached
                // branch.
                canvas.drawBitmap(mMiddleBitmap, scrollOffset, 0, null);
                // From now on, scroll updates from the parent trigger redraws of the slice.
                needReinvalidate = true;
            } else {
                canvas.drawBitmap(mBitmap, 0, 0, null);
            }
        }
        // Later frames take the cached branch until new data arrives.
        isReDraw = false;
    }


    /**
     * 绘制温度点 和 温度
     */
    private void onDrawTemp(Canvas canvas, int index) {
        // Out-of-range indexes draw nothing.
        if (listItems.size() <= index) {
            return;
        }
        HourItem tempItem = listItems.get(index);
        Point tempPoint = tempItem.tempPoint;
        String temperature = tempItem.temperature + "°";
        float width = pointPaint.measureText(temperature);
        // The label is centered horizontally on the point, with its baseline 8 dp above the dot.
        canvas.drawText(temperature, tempPoint.x - width / 2, tempPoint.y - DisplayUtil.dip2px(getContext(), 8), pointPaint);//写字

        // A 3 dp radius dot marks the point itself.
        canvas.drawCircle(tempPoint.x, tempPoint.y, DisplayUtil.dip2px(ZendeRaApplication.getInstance(), 3), pointPaint);

    }


    /**
     * 画空气质量的气泡
     */
    private void onDrawBox(Canvas canvas, Rect rect, int index) {
        HourItem item = listItems.get(index);
        // Items with a null or empty aqi value get neither the quality text nor the bar.
        if (item.weather_air == null || "".equals(item.weather_air)) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        // rect.bottom is the top of the bottom text band, so the quality text's baseline sits 30
        // dp into that band.
        canvas.drawText(item.weather_qlty + "", rect.centerX(), rect.bottom + DisplayUtil.dip2px(getContext(), 30), textPaint);
        windyBoxPaint.setColor(ZendeRaApplication.getInstance().getResources().getColor(Tools.getAirColor(item.weather_air)));
        int width = DisplayUtil.dip2px(getContext(), 12);
        // The bar is 24 dp wide and 4 dp tall, from 14 dp to 18 dp below rect.bottom; a 30 px
        // corner radius fully rounds its short ends.
        RectF mRectF = new RectF(rect.centerX() - width, rect.bottom + DisplayUtil.dip2px(getContext(), 14), rect.centerX() + width, rect.bottom + DisplayUtil.dip2px(getContext(), 18));
        canvas.drawRoundRect(mRectF, 30, 30, windyBoxPaint);

    }

    /**
     * 画风力、风向
     */
    private void onDrawWind(Canvas canvas, HourItem item) {
        // Wind direction is drawn 3 dp above the top of the item's rect and the force 11 dp below
        // it, both centered on the column.
        RectF windyBoxRect = new RectF(item.airBoxRect);
        //风力风向
        canvas.drawText(item.wind_dir, windyBoxRect.centerX(),
                windyBoxRect.top - DisplayUtil.dip2px(getContext(), 3),
                textPaint);
        // The force number is followed by a fixed unit suffix.
        canvas.drawText(item.realWindy + "级",
                windyBoxRect.centerX(),
                windyBoxRect.top + DisplayUtil.dip2px(getContext(), 11),
                textPaint);
    }

    /**
     * 画小时
     */
    private void onDrawText(Canvas canvas, int index) {
        Rect windyBoxRect = listItems.get(index).airBoxRect;
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The hour label sits 20 dp above the top of the item's rect, above the wind direction
        // text.
        canvas.drawText(listItems.get(index).time, windyBoxRect.centerX(), windyBoxRect.top - DisplayUtil.dip2px(getContext(), 20), textPaint);
    }

    /**
     * 根据父view的横向滑动距离，设置自己的滑动距离scrollOffset 和 父view的可滑动距离maxScrollOffset
     */
    public void setScrollOffset(int offset, int max) {

        // The max value is stored for getScrollBarX; a redraw happens only once the sliced drawing
        // path is active.
        this.maxScrollOffset = max;
        this.scrollOffset = offset;

        if (needReinvalidate) {
            invalidate();
        }

    }

    public boolean IsNeedinvalidate() {
        return needReinvalidate;
    }

    /**
     * Updates the offset and returns whether a redraw was requested, so the caller can tell
     * whether the view is in sliced mode.
     */
    public boolean invalidatecheck(int offset) {
        this.scrollOffset = offset;

        if (needReinvalidate) {
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Maps the scroll bar x to an item index, switching to the next item two thirds of the way
     * into a column. With a width of 216 the first bound is 144, so x = 100 gives 0 and x = 150
     * gives 1. Past the end it returns the last index.
     */
    private int calculateItemIndex(int position) {
        int scrollBarX = getScrollBarX();
        int whole = 0 - ITEM_WIDTH / 3;
        for (int i = 0; i < ITEM_SIZE; i++) {
            whole += ITEM_WIDTH;
            if (scrollBarX < whole) {
                return i;
            }
        }
        return ITEM_SIZE - 1;
    }

    private int getScrollBarX() {
        // Scales the scroll fraction across the span from the first column's left edge to the last
        // column's left edge, multiplying before the integer divide. With 24 items, a width of 216
        // and the offset at half of max, this gives 23 * 216 / 2 = 2484.
        return MARGIN_LEFT_ITEM + (ITEM_SIZE - 1) * ITEM_WIDTH * scrollOffset / maxScrollOffset;
    }

    /**
     * 获取当前滑动条处温度折线的y值，按与下一个温度点之间的比例插值
     */
    private int getTempBarY() {
        // Finds the column that contains the scroll bar x, then interpolates the curve's y
        // linearly toward the next item's point by how far x has moved into that column.
        int scrollBarX = getScrollBarX();
        int whole = 0;
        Point currentTempPoint = null;
        int i = 0;
        for (; i < ITEM_SIZE; i++) {
            whole += ITEM_WIDTH;
            if (scrollBarX < whole) {
                currentTempPoint = listItems.get(i).tempPoint;
                break;
            }
        }
        // The pre-increment moves i to the next item, which supplies the right end of the
        // interpolation.
        if (++i < ITEM_SIZE && currentTempPoint != null) {
            Point reightTempPoint = listItems.get(i).tempPoint;
            Rect leftWindyBoxRect = listItems.get(i - 1).airBoxRect;
            // Example: a left point y of 100, a right point y of 130, x 54 px into a 216 px column
            // gives 100 + 0.25 * 30 = 107.
            return (int) (currentTempPoint.y + ((scrollBarX - leftWindyBoxRect.left) * 1.0 / ITEM_WIDTH) * (reightTempPoint.y - currentTempPoint.y));
        } else {
            // The last column, or an x beyond every column, uses the last point's y.
            return listItems.get(ITEM_SIZE - 1).tempPoint.y;
        }
    }


    // init curve points
    private List<Point> points = new ArrayList<Point>();

    private List<Integer> detal = new ArrayList<>();

    /**
     * Reused for every draw and reset at the start of drawTmpLine.
     */
    private Path mTmpPath = new Path();

    /**
     * The fraction of half the gap between a point's neighbors that is used as the control-point
     * offset; 0 makes every segment a straight line.
     */
    private float smoothness = 0.4f;


    public void drawTmpLine(List<Point> points, Canvas canvas) {
        int textWidht = DisplayUtil.dip2px(ZendeRaApplication.getInstance(), 50);

        // The fill and drop lines end 50 dp above the bottom text band; at density 3 in the 190 dp
        // layout that is 444 - 150 = 294.
        float lineBottom = mHeight - bottomTextHeight - textWidht;

        mTmpPath.reset();

        linePaint.setStrokeWidth(3);
        // The path and stroke width are already reset at this point, but an empty or null list
        // draws nothing.
        if (points == null || points.size() == 0) return;
        mTmpPath.moveTo(points.get(0).x, points.get(0).y);
        Path fillPath = new Path();
        // The fill starts at the left edge, so the area to the left of the first point is also
        // shaded, up to the first point's height.
        fillPath.moveTo(0, lineBottom);
        fillPath.lineTo(0, points.get(0).y);
        fillPath.lineTo(points.get(0).x, points.get(0).y);

        int startX = points.get(0).x;
        float preX = 0f;
        float preY = 0f;

        CustomLog.e("当前间隔 =" + detal);

        // Dashed horizontal extension from the left edge to the first point.
        Path startPath = new Path();
        startPath.moveTo(0, points.get(0).y);
        startPath.lineTo(points.get(0).x, points.get(0).y);
        canvas.drawPath(startPath, mExtendDashLinePaint);


        // Dashed drop line from the first point to 8 dp below lineBottom; the loop adds one for
        // each later point.
        Path dashPath = new Path();
        dashPath.moveTo(points.get(0).x, points.get(0).y);
        dashPath.lineTo(points.get(0).x, DisplayUtil.dip2px(getContext(), 8) + lineBottom);
        canvas.drawPath(dashPath, dashLinePaint
        );

        for (int i = 1; i < points.size(); i++) {
            Point pointLast = points.get(i);
            Point pointFirst = points.get(i - 1);

            // The start control is the previous point plus the offset computed in the last
            // iteration, so the tangent stays continuous where segments join. For the first
            // segment preX and preY are 0, so the control point equals the point itself.
            float startX2 = (float) pointFirst.x + preX;
            float startY2 = (float) pointFirst.y + preY;

            // The tangent at point i comes from its two neighbors; for the last point, the point
            // itself stands in for the missing next neighbor.
            Point startCtrlPoint = i + 1 < points.size() ? points.get(i + 1)
                    : points.get(i);
            if (startCtrlPoint == null) {
                startCtrlPoint = pointFirst;
            }

            Point endCtrlPoint = pointLast; // next point
            // The coordinate difference is halved with integer division before scaling. With
            // neighbors at x 108 and 540 this gives 216 * 0.4 = 86.4, so the end control x for a
            // point at 324 is 237.6.
            preX = (startCtrlPoint.x - pointFirst.x) / 2
                    * smoothness;
            preY = (startCtrlPoint.y - pointFirst.y) / 2
                    * smoothness;
            float endX2 = (float) endCtrlPoint.x - preX;
            float endY2 = (float) endCtrlPoint.y - preY;

            // When the start control already lies at the end point's height, the end control is
            // flattened to that height so the segment arrives level.
            if (startY2 == pointLast.y) {
                endY2 = startY2;
            }

            mTmpPath.cubicTo(startX2, startY2, // start
                    endX2, endY2,  // end
                    pointLast.x, pointLast.y);

            // The fill follows exactly the same curve as the stroke.
            fillPath.cubicTo(startX2, startY2, // start
                    endX2, endY2,  // end
                    pointLast.x, pointLast.y);
            // After the last point, the fill runs 100 px further right and then down to
            // lineBottom.
            if (i == points.size() - 1) {
                fillPath.lineTo(pointLast.x + 100, pointLast.y);
                fillPath.lineTo(pointLast.x + 100, lineBottom);
            }

            Path path = new Path();
            path.moveTo(pointLast.x, pointLast.y);
            path.lineTo(pointLast.x, DisplayUtil.dip2px(getContext(), 8) + lineBottom);
            canvas.drawPath(path, dashLinePaint
            );


        }
        // The curve is stroked after the drop lines and before the fill.
        canvas.drawPath(mTmpPath, linePaint);

        fillPath.lineTo(startX, lineBottom);
        // linePaint is switched to a translucent fill for the area and restored to a white stroke
        // straight after, so the next call starts with the stroke settings.
        linePaint.setColor(Color.parseColor("#30ffffff"));
        linePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(fillPath, linePaint);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        // Dashed baseline 2 px below lineBottom, running from the left edge to 100 px past the
        // last point.
        canvas.drawLine(0, lineBottom + 2, points.get(points.size() - 1).x + 100, lineBottom + 2, dashLinePaint);

        // startPath still holds the left extension, so drawing it again redraws that segment along
        // with the new one to the right of the last point.
        startPath.moveTo(points.get(points.size() - 1).x, points.get(points.size() - 1).y);
        startPath.lineTo(points.get(points.size() - 1).x + 100, points.get(points.size() - 1).y);
        canvas.drawPath(startPath, mExtendDashLinePaint);


    }


}
