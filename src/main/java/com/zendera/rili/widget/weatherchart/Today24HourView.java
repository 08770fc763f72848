/*
 * Draws a 24-hour weather chart made of a smoothed temperature curve, shaded dashed regions under
 * each weather span, weather icons, per-hour air-quality bars, hour labels and merged wind-level
 * boxes. initHourItems turns 24 hourly entries into pixel geometry held in listItems, points and
 * detal, then invalidates. onDraw only reads that geometry and draws nothing until it exists.
 * setScrollOffset maps an outside scroll position onto an x inside the chart, picks the
 * highlighted hour and redraws, so the tooltip and the highlighted air box follow the scroll.
 */
package com.zendera.rili.widget.weatherchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zendera.rili.R;
import com.zendera.rili.entity.New24HourWeatherEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 24小时效果View
 */
public class Today24HourView extends View {

    private static final String TAG = "Today24HourView";

    /**
     * Fixed pixel size reported from onMeasure; the width is 24 items of 80 px plus a 100 px right
     * margin, giving 2020 px.
     */
    private int mWidth;
    private int mHeight;

    private Paint pointPaint;
    private Paint linePaint;
    private Paint dashLinePaint;
    private Paint windyBoxPaint;

    private TextPaint textPaint;
    private Paint bitmapPaint;

    private static final int ITEM_SIZE = 24;
    /**
     * Horizontal pixel width of one hour; every item x position in the chart is a multiple of
     * this.
     */
    private static final int ITEM_WIDTH = 80;
    /**
     * Air boxes are between windyBoxMaxHeight - windyBoxSubHight (10 px) and windyBoxMaxHeight (45
     * px) tall, scaled by the hour's AQI in initHourItems.
     */
    private static final int windyBoxMaxHeight = 45;
    private static final int windyBoxMinHeight = 10;
    private static final int windyBoxSubHight = 35;

    /**
     * Strip at the bottom of the view; air-box bottoms, wind boxes and time labels are all placed
     * relative to mHeight - bottomTextHeight.
     */
    private static final int bottomTextHeight = 120;

    // 每一个item的左边距
    private static final int MARGIN_LEFT_ITEM = 0;
    // 每一个item的右边距
    private static final int MARGIN_RIGHT_ITEM = 100;


    /**
     * One entry per hour in order; index i matches points.get(i) and hour i of the list given to
     * initHourItems.
     */
    private List<HourItem> listItems;

    /**
     * Both set by setScrollOffset; getScrollBarX scales scrollOffset against maxScrollOffset.
     */
    private int maxScrollOffset = 0;
    private int scrollOffset = 0;
    /**
     * Hour whose air box and temperature tooltip are highlighted; recalculated on every
     * setScrollOffset.
     */
    private int currentItemIndex = 0;
    private int currentWeatherRes = -1;

    public Today24HourView(Context context) {
        this(context, null);
    }

    public Today24HourView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Today24HourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mWidth = (ITEM_SIZE * ITEM_WIDTH + MARGIN_LEFT_ITEM + MARGIN_RIGHT_ITEM);
        mHeight = DisplayUtil.dip2px(getContext(), 200);

        // Temperature band: maxTemp maps to tempBaseTop and minTemp to tempBaseBottom, e.g. a
        // height of 600 px gives 80 and 240.
        tempBaseTop = (mHeight - bottomTextHeight) / 6;
        tempBaseBottom = (mHeight - bottomTextHeight) / 2;
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        pointPaint = new Paint();
        pointPaint.setColor(Color.WHITE);
        pointPaint.setAntiAlias(true);
        pointPaint.setTextSize(12);

        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);

        dashLinePaint = new Paint();
        dashLinePaint.setColor(Color.parseColor("#50eeffff"));
        // Dash pattern of 5 px on and 5 px off, with a phase of 1.
        DashPathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        dashLinePaint.setPathEffect(effects);
        dashLinePaint.setStrokeWidth(3);
        dashLinePaint.setAntiAlias(true);
        dashLinePaint.setStyle(Paint.Style.FILL);


        windyBoxPaint = new Paint();
        windyBoxPaint.setTextSize(1);
        // Initial color only; onDrawBox and onDrawWind set the color before each shape because
        // this one paint is shared.
        windyBoxPaint.setColor(getResources().getColor(Tools.getAirColor("0")));
        windyBoxPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        // Shared by every text-drawing method; each sets its alignment, and onDrawTemp restores
        // white after drawing in black.
        textPaint.setTextSize(DisplayUtil.sp2px(getContext(), 10));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
    }

    /**
     * 最高最低气温的值
     */
    private int maxTemp = 0;
    private int minTemp = 0;

    /**
     * 最高最低空气质量的指数
     */
    private int maxAir = 0;
    private int minAir = 0;

    /**
     * 初始化每个小时之间间隔绘制的点
     *
     * @param list
     * @param maxTemp
     * @param minTemp
     * @param maxAir
     * @param minAir
     */
    public void initHourItems(List<New24HourWeatherEntity.Hour> list, int maxTemp, int minTemp, int maxAir, int minAir) {
        // Reuses the list and clears the derived geometry, so a second call replaces the chart
        // instead of appending to it.
        if (listItems != null) {
            listItems.clear();
        } else {
            listItems = new ArrayList<HourItem>();
        }
        points.clear();
        detal.clear();
        // Stored before the loop because calculateTempPoint reads minTemp and maxTemp to scale
        // each point.
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
        this.maxAir = maxAir;
        this.minAir = minAir;

        int windyStartX = 0, tmpStartY = 0;
        int windyWidth = ITEM_WIDTH;
        // windyStartX and tmpStartY are the top and bottom y of the wind boxes: 20 px below the
        // air-box baseline and 45 px tall.
        windyStartX = mHeight - bottomTextHeight + 20;
        tmpStartY = windyStartX + 45;

        // The wind level is the number before the first hyphen, so a value such as 3-4 counts as
        // 3; hour 0 seeds both run trackers.
        int compareWind = Integer.parseInt(list.get(0).wind_sc.split("[-]")[0]);
        int compareWeather = Constant.getWeatherIconRes(list.get(0).cond_code);

        Point compareWeatherPoint = null;
        int positionCompareWeather = 0;
        // Exactly ITEM_SIZE entries are read, so the list needs at least 24 hours; each time
        // string is split on a space and its second part is kept.
        for (int i = 0; i < ITEM_SIZE; i++) {
            New24HourWeatherEntity.Hour hour = list.get(i);
            String time = hour.time.split("[ ]")[1];

            int startX = MARGIN_LEFT_ITEM + i * ITEM_WIDTH;
            int endX = startX + ITEM_WIDTH - 2;
            // AQI sets the box top: maxAir gives 45 px, minAir 10 px; e.g. maxAir 100, minAir 50,
            // aqi 75 offsets the top by 17.5, about 27 px tall. Equal extremes give every box 45
            // px. The right edge stops 2 px short, leaving a gap between boxes.
            Rect rect = new Rect(startX,
                    (int) (mHeight - bottomTextHeight + (maxAir == minAir ? 0 : windyBoxSubHight * (1.0) * (maxAir - Integer.parseInt(hour.aqi)) / (maxAir - minAir)) - windyBoxMaxHeight),
                    endX, mHeight - bottomTextHeight);
            // Only the last point sits at its item's right edge, so the curve spans the full width
            // of all 24 items.
            Point point = calculateTempPoint(startX, endX, Integer.parseInt(hour.tmp), i == 23);
            // compareWeatherPoint marks where the current weather run started; it begins at hour
            // 0.
            if (compareWeatherPoint == null) {
                compareWeatherPoint = point;
            }
            points.add(point);

            HourItem hourItem = new HourItem();
            hourItem.airBoxRect = rect;
            hourItem.time = time;
            hourItem.weather_air = hour.aqi;
            hourItem.weather_qlty = hour.cond_txt;
            hourItem.temperature = Integer.parseInt(hour.tmp);
            hourItem.tempPoint = point;
            hourItem.res = Constant.getWeatherIconRes(hour.cond_code);

            // Hours with equal wind levels form one box. Its rect is stored on the item where the
            // next run starts; only at index 23 is an open run closed on item 23 itself. A run at
            // level 0 closes like any other.
            int curretnWind = Integer.parseInt(hour.wind_sc.split("[-]")[0]);

            // 画风级
            if (compareWind == curretnWind) {
                if (i == 23) {
                    // The final run covers its start through hour 23 inclusive, hence the +1 in
                    // its width.
                    int curretnStartX = (MARGIN_LEFT_ITEM + positionCompareWeather * windyWidth);
                    Rect winRect = new Rect(curretnStartX, windyStartX, curretnStartX + (i - positionCompareWeather + 1) * windyWidth - 2, tmpStartY);
                    hourItem.realWindy = compareWind;
                    hourItem.mWindRect = winRect;
                }
            } else {
                // The level changed at i, so the finished run covers items
                // positionCompareWeather..i-1; e.g. levels 3,3,4 give a box from x 0 to 158
                // labelled 3, stored on item 2.
                int curretnStartX = (MARGIN_LEFT_ITEM + positionCompareWeather * windyWidth);
                Rect winRect = new Rect(curretnStartX, windyStartX, curretnStartX + (i - positionCompareWeather) * windyWidth - 2, tmpStartY);
                hourItem.realWindy = compareWind;
                hourItem.mWindRect = winRect;
                positionCompareWeather = i;
                compareWind = curretnWind;
            }

            // 画天气
            if (i > 1) {
                if (compareWeather != 0 && compareWeather != Constant.getWeatherIconRes(hour.cond_code)) {
                    Point lastTmpPoint = listItems.get(i - 1).tempPoint;
                    int currentWeather = Constant.getWeatherIconRes(hour.cond_code);
                    // The finished run's icon is placed at the midpoint between the run's first
                    // point and the previous hour's point and is stored on item i-1; adding i to
                    // detal makes drawTmpLine end a shaded region at point i.
                    Point mWeatherPoint = new Point((lastTmpPoint.x + compareWeatherPoint.x) / 2, (lastTmpPoint.y + compareWeatherPoint.y) / 2);
                    Log.e("当前矩形1=", point + "==" + i + "==" + compareWeatherPoint + "== " + mWeatherPoint);
                    listItems.get(i - 1).mWeatherPoint = mWeatherPoint;
                    listItems.get(i - 1).realWeather = compareWeather;
                    detal.add(i);
                    // A change at the last hour makes hour 23 a one-hour run whose icon sits on
                    // its own point, with 24 added to detal.
                    if (i == 23) {
                        Log.e("当前矩形2=", point + "==" + i + "==" + compareWeatherPoint + "== " + mWeatherPoint);
                        hourItem.realWeather = Constant.getWeatherIconRes(hour.cond_code);
                        hourItem.mWeatherPoint = point;
                        detal.add(i + 1);
                    }
                    compareWeatherPoint = point;
                    compareWeather = currentWeather;
                }
            }
            // Closes the last run on item 23 at the midpoint of its start and end. compareWeather
            // was already updated above, so this also runs after a change at hour 23; both points
            // are then equal and it sets the same values and adds 24 again.
            if (i == 23) {
                if (compareWeather == Constant.getWeatherIconRes(hour.cond_code)) {
                    Point mWeatherPoint = new Point((point.x + compareWeatherPoint.x) / 2, (point.y + compareWeatherPoint.y) / 2);
                    hourItem.realWeather = Constant.getWeatherIconRes(hour.cond_code);
                    hourItem.mWeatherPoint = mWeatherPoint;
                    detal.add(i + 1);
                }
            }
            listItems.add(hourItem);
        }
        invalidate();
    }

    /**
     * 间隔天气添加
     */
    private List<Integer> detal = new ArrayList<Integer>();

    /**
     * 根据每个点的气温，算出气温折线的每个点的坐标
     *
     * @param minX
     * @param maxx
     * @param temp
     * @param isLast 是否最后一个点
     * @return
     */
    private Point calculateTempPoint(int minX, int maxx, int temp, boolean isLast) {
        int x = minX;
        double tempBaseTopTmp = tempBaseTop;
        double tempBaseBottomTmp = tempBaseBottom;
        // Linear map from temperature to y: e.g. tempBaseTop 80, tempBaseBottom 240, range 10..30
        // and temp 20 give 240 - 0.5 * 160 = 160. Higher temperatures get a smaller y and are
        // drawn higher.
        int y = (int) (tempBaseBottomTmp - ((temp - minTemp) * 1.0 / (maxTemp - minTemp)) * (tempBaseBottomTmp - tempBaseTopTmp));
        Point tmpPoint = new Point(x, y);
        if (isLast) {
            CustomLog.e("当前x= " + minX + "==" + maxx);
            tmpPoint = new Point(maxx, y);
        }
        return tmpPoint;
    }

    /**
     * 下面气温的起始线
     */
    private int tempBaseTop;

    /**
     * 下面气温的起始线
     */
    private int tempBaseBottom;

    /**
     * 滚动条的ITEM的下标
     *
     * @param offset
     * @return
     */
    private int calculateItemIndex(int offset) {
        int startX = ITEM_WIDTH;

        // Thresholds are 80*(i+1) - 26 (54, 134, ...), so the next hour is highlighted about a
        // third of an item before its slot starts; e.g. x 100 gives 1, and any x past the last
        // threshold gives 23.
        int rectStartX = -ITEM_WIDTH / 3;
        int x = getScrollBarX();
        for (int i = 0; i < 24; i++) {
            rectStartX += startX;
            if (x < rectStartX) {
                return i;
            }
        }
        return 23;
    }

    /**
     * 滚动条的X轴坐标
     * 当前x = 滚动的总长度 * 当前的横坐标 / 滚动的总长度
     *
     * @return
     */
    private int getScrollBarX() {
        // 当前x = 总长度 * 当前的横坐标 / 滚动的总长度
        return scrollOffset * 1840 / maxScrollOffset + 0;
    }

    /**
     * 获取气温滚动条的y值位置
     *
     * @return
     */
    private int getTempBarY() {
        int startX = ITEM_WIDTH;
        int rectStartX = 0;
        int x = getScrollBarX();
        Point lastTmpPoint = null;
        int lastRectRight = 0;
        int currentIndex = 0;
        // Finds hour i whose 80 px slot holds x, then moves the y linearly toward hour i+1 by the
        // share of the slot passed; e.g. x 120 is halfway through hour 1 and gives the mean y of
        // hours 1 and 2. Its thresholds differ from calculateItemIndex by 26 px.
        for (int i = 0; i < 24; i++) {
            rectStartX += startX;
            if (x < rectStartX) {
                lastTmpPoint = listItems.get(i).tempPoint;
                currentIndex = i;
                break;
            }
        }
        if (currentIndex + 1 < 24 && lastTmpPoint != null) {
            Point nextTmpPoint = listItems.get(currentIndex + 1).tempPoint;
            lastRectRight = listItems.get(currentIndex).airBoxRect.left;
            return (int) (lastTmpPoint.y + (x - lastRectRight) * 1.0 / ITEM_WIDTH * (nextTmpPoint.y - lastTmpPoint.y));
        }
        return listItems.get(23).tempPoint.y;
    }

    /**
     * 找到当前位置相应的天气资源文件
     *
     * @param currentItemIndex
     * @return
     */
    private int findCurrentRes(int currentItemIndex) {
        // Returns the hour's own resource, or walks backward to the nearest earlier hour whose
        // resource is not -1, returning -1 if none has one.
        if (listItems.get(currentItemIndex).res != -1) {
            return listItems.get(currentItemIndex).res;
        } else {
            for (int i = currentItemIndex; i >= 0; i--) {
                if (listItems.get(i).res != -1) {
                    return listItems.get(i).res;
                }
            }
            return -1;
        }
    }

    /**
     * Reused on every frame; drawTmpLine resets it before rebuilding the curve.
     */
    private Path mTmpPath = new Path();
    //平滑系数
    private float smoothness = 0.4f;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the measured size with the fixed 2020 px by 200 dp, whatever constraints the
        // parent passes.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (listItems != null) {

            // The curve and its shaded regions go first so boxes, labels and icons paint over
            // them.
            drawTmpLine(points, canvas);

            for (int i = 0; i < listItems.size(); i++) {
                HourItem hourItem = listItems.get(i);
                Rect rect = hourItem.airBoxRect;
                Point point = hourItem.tempPoint;
                // 绘制空气质量
                onDrawBox(canvas, rect, i);
                // 绘制气温
                onDrawTemp(canvas, i);
                // 绘制天气
                if (hourItem.mWeatherPoint != null) {
                    // The last hour's icon is centered on its point, already at the item's right
                    // edge; other icons are shifted half an item right of their stored midpoint.
                    // All icons are 20 dp square, from 10 dp below tempBaseBottom.
                    if (i == 23) {
                        Drawable mWeatherDrawable = ContextCompat.getDrawable(getContext(), hourItem.realWeather);
                        mWeatherDrawable.setBounds(
                                hourItem.mWeatherPoint.x - (DisplayUtil.dip2px(getContext(), 10))
                                , tempBaseBottom + (DisplayUtil.dip2px(getContext(), 10))
                                , hourItem.mWeatherPoint.x + (DisplayUtil.dip2px(getContext(), 10))
                                , tempBaseBottom + (DisplayUtil.dip2px(getContext(), 30)));
                        mWeatherDrawable.draw(canvas);
                    } else {
                        Drawable mWeatherDrawable = ContextCompat.getDrawable(getContext(), hourItem.realWeather);
                        mWeatherDrawable.setBounds(hourItem.mWeatherPoint.x + (ITEM_WIDTH / 2) - (DisplayUtil.dip2px(getContext(), 10))
                                , tempBaseBottom + (DisplayUtil.dip2px(getContext(), 10))
                                , hourItem.mWeatherPoint.x + (ITEM_WIDTH / 2) + (DisplayUtil.dip2px(getContext(), 10))
                                , tempBaseBottom + (DisplayUtil.dip2px(getContext(), 30)));
                        mWeatherDrawable.draw(canvas);
                    }
                }

                // 绘制显示时间
                if (i % 2 == 0) {
                    onDrawText(canvas, i);
                }

                // 绘制风力
                if (hourItem.mWindRect != null) {
                    onDrawWind(canvas, hourItem.mWindRect, hourItem.realWindy);
                }

            }

        }
    }


    private void onDrawTemp(Canvas canvas, int position) {
        HourItem hourItem = listItems.get(position);
        Point point = hourItem.tempPoint;
        String desc = hourItem.temperature + "°" + hourItem.weather_qlty;
        // Only the highlighted hour draws a tip: it is anchored at the scroll x rather than the
        // item's x, sits at the interpolated curve height, is 24 dp tall and grows by 15 px per
        // label character.
        if (currentItemIndex == position) {
            int tempBarY = getTempBarY();
            Drawable tipDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_hour_24_tip);
            tipDrawable.setBounds(getScrollBarX(), tempBarY - DisplayUtil.dip2px(getContext(), 24), getScrollBarX() + ITEM_WIDTH + desc.length() * 15, tempBarY);
            tipDrawable.draw(canvas);
            findCurrentRes(position);
            Rect rect = new Rect(getScrollBarX(), tempBarY - DisplayUtil.dip2px(getContext(), 24), getScrollBarX() + ITEM_WIDTH + desc.length() * 15, tempBarY);
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            // Centers the text vertically: the midpoint of rect minus the midpoint of the font's
            // top and bottom metrics.
            int baseline = (rect.bottom + rect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(Color.BLACK);
            canvas.drawText(desc, rect.centerX(), baseline, textPaint);
            textPaint.setColor(Color.WHITE);
        }
    }

    /**
     * 绘制空气质量背景
     *
     * @param canvas
     * @param rect
     * @param position
     */
    private void onDrawBox(Canvas canvas, Rect rect, int position) {
        RectF boxF = new RectF(rect);

        HourItem hourItem = listItems.get(position);

        // The highlighted box uses Tools.getAirColor, the others Tools.getAirNormalColor; the two
        // 8 px squares cover the lower rounded corners so only the top corners stay rounded.
        if (position == currentItemIndex) {
            windyBoxPaint.setColor(getResources().getColor(Tools.getAirColor(hourItem.weather_air)));
            canvas.drawRoundRect(boxF, 8, 8, windyBoxPaint);
            canvas.drawRect(boxF.left, boxF.bottom - 8, boxF.left + 8, boxF.bottom, windyBoxPaint);
            canvas.drawRect(boxF.right - 8, boxF.bottom - 8, boxF.right, boxF.bottom, windyBoxPaint);
            // The AQI number is drawn in a 20 dp band just above the box, following the scroll x.
            Rect rectText = new Rect(getScrollBarX(), rect.top - DisplayUtil.dip2px(getContext(), 20), getScrollBarX() + ITEM_WIDTH, rect.top - DisplayUtil.dip2px(getContext(), 0));
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            int baseline = (rectText.bottom + rectText.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(hourItem.weather_air + "", rectText.centerX(), baseline, textPaint);
        } else {
            windyBoxPaint.setColor(getResources().getColor(Tools.getAirNormalColor(hourItem.weather_air)));
            canvas.drawRect(boxF.left, boxF.bottom - 8, boxF.left + 8, boxF.bottom, windyBoxPaint);
            canvas.drawRect(boxF.right - 8, boxF.bottom - 8, boxF.right, boxF.bottom, windyBoxPaint);

            windyBoxPaint.setColor(getResources().getColor(Tools.getAirNormalColor(hourItem.weather_air)));
            canvas.drawRoundRect(boxF, 8, 8, windyBoxPaint);
        }

    }

    /**
     * 绘制风级
     *
     * @param canvas
     * @param rect
     * @param realWindy
     */
    private void onDrawWind(Canvas canvas, Rect rect, int realWindy) {
        RectF rectF = new RectF(rect);
        // Overwrites the shared paint color, which is why onDrawBox sets its own color before each
        // shape.
        windyBoxPaint.setColor(Color.parseColor("#50eeffff"));
        canvas.drawRoundRect(rectF, 8, 8, windyBoxPaint);
        // The baseline sits a quarter of the box height above its bottom; center alignment comes
        // from textPaint, which onDrawText sets for hour 0 before any wind box is drawn.
        canvas.drawText(realWindy + "级", rectF.centerX(), rectF.bottom - (rectF.bottom - rectF.top) / 4f, textPaint);
    }

    /**
     * 绘制空气质量放置时间
     *
     * @param canvas
     * @param position
     */
    private void onDrawText(Canvas canvas, int position) {
        Rect rect = listItems.get(position).airBoxRect;
        // The label is centered in a band from the box bottom down bottomTextHeight + 60 px, so
        // its middle lies 90 px below the box.
        Rect rectText = new Rect(rect.left, rect.bottom, rect.right, rect.bottom + bottomTextHeight + 60);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        int baseline = (rectText.bottom + rectText.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(listItems.get(position).time, rectText.centerX(), baseline, textPaint);
    }

    /**
     * The new offsets are stored first because calculateItemIndex reads them through
     * getScrollBarX.
     */
    public void setScrollOffset(int scrollOffset, int maxScrollOffset) {
        this.maxScrollOffset = maxScrollOffset;
        this.scrollOffset = scrollOffset;
        currentItemIndex = calculateItemIndex(scrollOffset);
        invalidate();

    }

    /**
     * Curve points in hour order, filled by initHourItems.
     */
    private List<Point> points = new ArrayList<>();

    public void drawTmpLine(List<Point> points, Canvas canvas) {
        // Bottom edge of the shaded regions, 130 px above the air-box baseline.
        float updateY = mHeight - bottomTextHeight - 130;

        mTmpPath.reset();
        // Color and width are set on every call and override the white 5 px stroke from initPaint.
        linePaint.setColor(Color.YELLOW);
        linePaint.setStrokeWidth(3);
        if (points == null || points.size() == 0) {
            return;
        }
        List<Point> newPoints = new ArrayList<>();
        newPoints.addAll(points);
        mTmpPath.moveTo(newPoints.get(0).x, newPoints.get(0).y);
        // 上一段曲线末端控制点的偏移量
        float wX = 0, wY = 0;
        // 画折线点, 画虚线
        Path dashLineAtRiPath = new Path();
        dashLineAtRiPath.moveTo(newPoints.get(0).x, newPoints.get(0).y);
        int position = newPoints.get(0).x;
        CustomLog.e("当前间隔 =" + detal);
        for (int index = 1; index < newPoints.size(); index++) {
            Point mPoint = newPoints.get(index);
            Point prePoint = newPoints.get(index - 1);
            // The first control point continues the previous segment's tangent (wX, wY); the
            // second backs off from the current point by (next - prev) / 2 * smoothness. With
            // smoothness 0.4, prev x 80 and next x 240 that is 80 * 0.4 = 32; the halving is
            // integer division done before the float multiply.
            float cX1 = wX + prePoint.x;
            float cY1 = prePoint.y + wY;
            // At the last point next is the point itself, so the end tangent comes from the
            // previous point only.
            Point nextPoint = newPoints.get(index + 1 < newPoints.size() ? index + 1 : index);
            wX = (nextPoint.x - prePoint.x) / 2 * smoothness;
            wY = (nextPoint.y - prePoint.y) / 2 * smoothness;
            float cX2 = mPoint.x - wX;
            float cY2 = mPoint.y - wY;
            // When the segment's first control point already lies at the current point's height,
            // both control points share that y, so the curve stays flat.
            if (cY1 == mPoint.y) {
                cY2 = cY1;
            }
            mTmpPath.cubicTo(cX1, cY1, cX2, cY2, mPoint.x, mPoint.y);
            dashLineAtRiPath.cubicTo(cX1, cY1, cX2, cY2, mPoint.x, mPoint.y);
            for (int y = 0; y < detal.size(); y++) {
                // Index 23 also matches an entry of 24. The region gets a second curve ending 2 px
                // short, drops to updateY and runs back to position, where it began; it is drawn
                // with the filled dash paint and restarted at this point for the next run.
                if (index == detal.get(y) || (index + 1 == 24 && index + 1 == detal.get(y))) {
                    dashLineAtRiPath.cubicTo(cX1, cY1, cX2, cY2, mPoint.x - 2, mPoint.y);
                    dashLineAtRiPath.lineTo(mPoint.x - 2, updateY);
                    dashLineAtRiPath.lineTo(position, updateY);
                    canvas.drawPath(dashLineAtRiPath, dashLinePaint);
                    dashLineAtRiPath.reset();
                    position = mPoint.x;
                    dashLineAtRiPath.moveTo(mPoint.x, mPoint.y);
                    break;
                }
            }
        }
        // The curve is stroked last so it lies above every shaded region.
        canvas.drawPath(mTmpPath, linePaint);


    }

}
