/*
 * Draws a fixed-size chart of up to five daily air-quality entries. Each day gets one node on a
 * smoothed white curve, a dashed line dropping from that node, a colored rounded badge holding the
 * quality label, the aqi number above the node and the date above the badge. initHourItems turns
 * the entity list into parallel lists of HourItem records and curve points, then invalidates.
 * onDraw reads those lists and draws the curve first, so badges and text paint over it. Layout
 * sizes are computed once in init from the screen width, and the cell width is static, so every
 * instance shares whichever value was computed last.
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
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.entity.WeatherAqiEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TodayNew5DayView extends View {

    private static final String TAG = "Today24HourView";
    private static final int MARGIN_LEFT_ITEM = 0;
    /**
     * Cell width in pixels, static and rewritten by each instance's init; at 2 px per dp on a 720
     * px screen it is (720 - 60) / 5 = 132.
     */
    private static int ITEM_WIDTH;
    /**
     * Number of day cells; initHourItems reads at most this many entries, and getTempBarY indexes
     * up to this count.
     */
    private static int ITEM_SIZE = 5;
    private static final int MARGIN_RIGHT_ITEM = 0;
    private int mWidth;
    private int mHeight;

    private Paint pointPaint;
    private TextPaint textPaint;
    private List<HourItem> listItems;

    private Paint bitmapPaint;
    /**
     * Resolved when the class loads, so ZendeRaApplication.getInstance() must already return the
     * application by then.
     */
    private static final int windyBoxMaxHeight = DisplayUtil.dip2px(ZendeRaApplication.getInstance(), 6);
    private static final int windyBoxMinHeight = DisplayUtil.dip2px(ZendeRaApplication.getInstance(), 4);
    /**
     * Pixels by which a box top moves down between the maxTemp and minTemp values in
     * initHourItems; at 2 px per dp this is 12 - 8 = 4.
     */
    private static final int windyBoxSubHight = windyBoxMaxHeight - windyBoxMinHeight;
    private Paint windyBoxPaint;
    private int maxScrollOffset = 0;
    private int scrollOffset = 0;
    private int maxTemp = 0;
    private int maxAir = 0;
    /**
     * Y of a node whose value equals maxAir; at 2 px per dp it is (240 - 30) / 6 = 35.
     */
    private int tempBaseTop;
    private int tempBaseBottom;
    private Paint linePaint;
    private Path mTmpPath = new Path();// 空气指数曲线
    /**
     * Strip reserved at the bottom; box bottoms and the dashed base line are measured up from
     * mHeight minus this.
     */
    private static final int bottomTextHeight = DisplayUtil.dip2px(ZendeRaApplication.getInstance(), 15);
    /**
     * Scales each Bézier control offset in drawTmpLine; 0 would put the control points on the
     * nodes and give straight segments.
     */
    private float smoothness = 0.35f;// 曲线圆滑度
    /**
     * Curve nodes in the same order as listItems; both are filled together in initHourItems, so
     * index i in one matches index i in the other.
     */
    private List<Point> points = new ArrayList<>();
    private Paint dashLinePaint;// 虚线paint
    private List<Integer> detal = new ArrayList<>();
    private Paint mBottomLinePaint;

    public TodayNew5DayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TodayNew5DayView(Context context) {
        this(context, null);
    }

    public TodayNew5DayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // Integer division drops the remainder, so the five cells can fall a few pixels short of
        // the screen width minus 30 dp.
        ITEM_WIDTH = (Tools.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 30)) / 5;
        mWidth = ITEM_WIDTH * ITEM_SIZE + MARGIN_LEFT_ITEM + MARGIN_RIGHT_ITEM;
        mHeight = DisplayUtil.dip2px(getContext(), 120);
        tempBaseTop = (mHeight - bottomTextHeight) / 6;
        tempBaseBottom = (mHeight - bottomTextHeight) / 2;
        initPaint();
    }

    private void initPaint() {
        pointPaint = new Paint();
        pointPaint.setColor(new Color().WHITE);
        pointPaint.setAntiAlias(true);
        pointPaint.setTextSize(DisplayUtil.sp2px(getContext(), 12));

        linePaint = new Paint();
        linePaint.setColor(new Color().WHITE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);

        dashLinePaint = new Paint();
        dashLinePaint.setColor(Color.parseColor("#50eeffff"));
        DashPathEffect effects1 = new DashPathEffect(new float[]{5, 5}, 0);
        dashLinePaint.setPathEffect(effects1);
        dashLinePaint.setStrokeWidth(3);
        dashLinePaint.setAntiAlias(true);
        dashLinePaint.setStyle(Paint.Style.STROKE);

        windyBoxPaint = new Paint();
        // The initial color is replaced for each badge in onDrawBox.
        windyBoxPaint.setTextSize(1);
        windyBoxPaint.setColor(getResources().getColor(Tools.getAirColor("0")));
        windyBoxPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setTextSize(DisplayUtil.sp2px(getContext(), 10));
        textPaint.setColor(new Color().WHITE);
        textPaint.setAntiAlias(true);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        mBottomLinePaint = new Paint();
        mBottomLinePaint.setColor(Color.parseColor("#50eeffff"));
        mBottomLinePaint.setStrokeWidth(3);
        mBottomLinePaint.setAntiAlias(true);
        mBottomLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Rebuilds the day records from at most the first five entries and then redraws. The maxTemp
     * and minTemp arguments act as the aqi range: maxTemp becomes maxAir, the top of the curve
     * scale, and both set the box heights. Entries with a null or empty aqi are skipped, but each
     * cell's x still comes from the source index, so a skipped day leaves an empty cell and later
     * days keep their places. aqi must parse as an int, and date must split on '-' into at least
     * three numeric parts; otherwise an exception stops the call partway.
     */
    public void initHourItems(List<WeatherAqiEntity.Daily> hour24Entities, int maxTemp, int minTemp) {
        // The same list instance is kept across calls; points is cleared too so the two lists stay
        // aligned.
        if (listItems != null) {
            listItems.clear();
        } else {
            listItems = new ArrayList<>();
        }
        points.clear();
        this.maxTemp = this.maxTemp;
        this.maxAir = maxTemp;
        for (int i = 0; i < ITEM_SIZE && i < hour24Entities.size(); i++) {
            WeatherAqiEntity.Daily hour24Entity = hour24Entities.get(i);
            if (hour24Entity.aqi == null || "".equals(hour24Entity.aqi)) {

            } else {
                String time = hour24Entity.date;
                String[] times = time.split("[-]");
                int month = Integer.parseInt(times[1]);
                int day = Integer.parseInt(times[2]);
                int left = MARGIN_LEFT_ITEM + ( ITEM_WIDTH) * i;
                int right =  left + ITEM_WIDTH ;
                // The box grows with the index. At 2 px per dp the bottom is 210, and the top is
                // 198 when aqi equals maxTemp and 202 when it equals minTemp. If maxTemp equals
                // minTemp every box takes the full height, with its top at 198.
                Rect rect = new Rect(left, (int) ((mHeight - bottomTextHeight + (maxTemp == minTemp ? 0 : (maxTemp - Integer.parseInt(hour24Entity.aqi)) * 1.0 / (maxTemp - minTemp)) * windyBoxSubHight) - windyBoxMaxHeight), right, mHeight - bottomTextHeight);
                Point point = calculateTempPoint(left, right, Integer.parseInt(hour24Entity.aqi), i == ITEM_SIZE - 1);
                points.add(point);
                HourItem hourItem = new HourItem();
                hourItem.airBoxRect = rect;
                // Zero-pads month and day into MM/dd: month 3 becomes 03, month 11 stays 11.
                hourItem.time = (month >= 10 ? month + "" : ("0" + month)) + "/" + (day >= 10 ? day + "" : ("0" + day));
                hourItem.weather_air = hour24Entity.aqi;
                hourItem.weather_qlty = hour24Entity.qlty;
                hourItem.tempPoint = point;
                listItems.add(hourItem);
            }

        }
        // Schedules onDraw with the new lists; onMeasure returns a fixed size, so the data does
        // not change the layout.
        invalidate();
    }

    /**
     * Places a node at the cell center, with y rising as the value nears maxAir. y = tempBaseTop +
     * (maxAir - temp) / 4 is computed in int arithmetic, so the quotient is truncated before it
     * becomes a double. With tempBaseTop 35, maxAir 150 and temp 70, y = 35 + 20 = 55. A value
     * above maxAir gives a node above tempBaseTop. The isLast branch computes the same point and
     * only adds a log line.
     */
    private Point calculateTempPoint(int left, int right, int temp, boolean isLast) {
        double y = tempBaseTop + (maxAir - temp) / 4;
        Point point;
        if (isLast) {
            CustomLog.e("当前x= " + left + "==" + right);
            point = new Point(((right + left)  / 2), (int) y);
        } else {
            point = new Point((right + left) / 2, (int) y);
        }
        return point;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs and reports the size computed in init.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until initHourItems has created the list.
        if (listItems != null) {
            drawTmpLine(points, canvas);
            for (int i = 0; i < listItems.size(); i++) {
                onDrawBox(canvas, listItems.get(i).airBoxRect, i);
                onDrawTemp(canvas, i);
                onDrawText(canvas, i);
            }
        }
    }


    private void onDrawTemp(Canvas canvas, int index) {
        HourItem hourItem = listItems.get(index);
        Point point = hourItem.tempPoint;
        String air = hourItem.weather_air;
        // The text is centered on the node by subtracting half its measured width, with its
        // baseline 8 dp above the node; the dot has a 3 dp radius.
        canvas.drawText(air, point.x - pointPaint.measureText(air) / 2, point.y - DisplayUtil.dip2px(getContext(), 8), pointPaint);
        canvas.drawCircle(point.x, point.y, DisplayUtil.dip2px(getContext(), 3), pointPaint);
    }

    /**
     * Draws a badge 30 dp wide, centered on the cell, from 16 dp above the box top to 6 dp above
     * the box bottom. A higher box top therefore gives a taller badge: at 2 px per dp, a box from
     * 198 to 210 gives a badge from 166 to 198. The fill comes from Tools.getAirColor for the
     * item's aqi string. The quality text is centered horizontally, with its baseline 3 dp below
     * the badge center.
     */
    private void onDrawBox(Canvas canvas, Rect rect, int index) {
        HourItem hourItem = listItems.get(index);
        if (hourItem.weather_air == null || "".equals(hourItem.weather_air)) {

        } else {
            // textPaint is shared with onDrawText; each sets center alignment before drawing.
            textPaint.setTextAlign(Paint.Align.CENTER);
            windyBoxPaint.setColor(ZendeRaApplication.getInstance().getResources().getColor(Tools.getAirColor(hourItem.weather_air)));
            RectF rectF = new RectF(rect.centerX() - DisplayUtil.dip2px(getContext(), 15), rect.top - DisplayUtil.dip2px(getContext(), 16), rect.centerX() + DisplayUtil.dip2px(getContext(), 15), rect.bottom - DisplayUtil.dip2px(getContext(), 6));
            canvas.drawRoundRect(rectF, DisplayUtil.dip2px(getContext(), 8), DisplayUtil.dip2px(getContext(), 8), windyBoxPaint);
            canvas.drawText(hourItem.weather_qlty + "", rectF.centerX(), rectF.centerY() + DisplayUtil.dip2px(getContext(), 3), textPaint);
        }

    }

    /**
     * The date label is centered on the cell, with its baseline 20 dp above the box top, which is
     * 4 dp above the top of the badge from onDrawBox.
     */
    private void onDrawText(Canvas canvas, int index) {
        Rect rect = listItems.get(index).airBoxRect;
        textPaint.setTextAlign(Paint.Align.CENTER);
        String time = listItems.get(index).time;
        Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        canvas.drawText(time, rect.centerX(), rect.top - DisplayUtil.dip2px(getContext(), 20), textPaint);
    }

    /**
     * Stores scroll state without redrawing. maxScrollOffset must be nonzero before getScrollBarX
     * runs, because it divides by it in int arithmetic and zero throws ArithmeticException.
     */
    public void setScrollOffset(int x, int maxScrollOffset) {
        this.maxScrollOffset = maxScrollOffset;
        this.scrollOffset = x;
    }

    /**
     * Each cell's threshold is its right edge pulled back by a third of a cell, so the index moves
     * on once the bar passes two thirds of a cell. With ITEM_WIDTH 132 the thresholds are 88, 220,
     * 352, 484 and 616, so a bar at 100 gives index 1. The position comes from the stored field
     * through getScrollBarX.
     */
    private int calculateItemIndex(int scrollOffset) {
        int scrollBarX = getScrollBarX();
        int compateWidth = ITEM_WIDTH / 3;
        int x = 0 - compateWidth;
        for (int i = 0; i < ITEM_SIZE; i++) {
            x += ITEM_WIDTH;
            if (scrollBarX < x) {
                return i;
            }
        }
        return ITEM_SIZE - 1;
    }

    private int getScrollBarX() {
        // Maps scrollOffset from 0..maxScrollOffset onto 0..4 cells; multiplying before dividing
        // keeps precision, e.g. 4 * 132 * 50 / 100 = 264.
        int scrollBarX = MARGIN_LEFT_ITEM + (ITEM_SIZE - 1) * ITEM_WIDTH * this.scrollOffset / maxScrollOffset;
        return scrollBarX;
    }

    /**
     * Finds the cell that contains the bar and interpolates y linearly toward the next node by how
     * far the bar is into that cell. With ITEM_WIDTH 132 and the bar at 200, cell 1 is 68/132 of
     * the way across, so nodes at 55 and 75 give 55 + 0.515 * 20, truncated to 65. In or past the
     * last cell it returns the last node's y. listItems must hold all five days.
     */
    private int getTempBarY() {
        int scrollX = getScrollBarX();
        int curX = 0;
        Point curPoint = null;
        int nextIndex = 0;
        for (int i = 0; i < ITEM_SIZE; i++) {
            curX += ITEM_WIDTH;
            if (scrollX < curX) {
                curPoint = listItems.get(i).tempPoint;
                nextIndex = i + 1;
                break;
            }
        }
        if (nextIndex < ITEM_SIZE && curPoint != null) {
            Point nextPoint = listItems.get(nextIndex).tempPoint;
            Rect curRect = listItems.get(nextIndex - 1).airBoxRect;
            int startX = curRect.left;
            double y = curPoint.y + (scrollX - startX) * 1.0 / ITEM_WIDTH * (nextPoint.y - curPoint.y);
            return (int) y;
        } else {
            return listItems.get(ITEM_SIZE - 1).tempPoint.y;
        }
    }

    /**
     * Builds one path of cubic Bézier segments through the nodes, drops a dashed vertical line
     * from each node to 8 dp below baseY, then draws a horizontal base line. In each segment, the
     * first control point is the previous node plus the offset carried from the step before. The
     * second control point is the current node minus a new offset: half the span from the previous
     * node to the next, scaled by smoothness. At the last node the next node is clamped to itself,
     * and the first segment starts with a zero offset.
     */
    public void drawTmpLine(List<Point> allPoint, Canvas canvas) {
        // At 2 px per dp baseY is 240 - 30 - 100 = 110, so drops end at 126 and the base line sits
        // at 112.
        float baseY = mHeight - bottomTextHeight - DisplayUtil.dip2px(getContext(), 50);
        mTmpPath.reset();
        // Replaces the 5 px width from initPaint on every draw.
        linePaint.setStrokeWidth(3);
        if (allPoint != null && allPoint.size() != 0) {
            List<Point> brokenLinePoint = new ArrayList<>();
            brokenLinePoint.addAll(allPoint);
            mTmpPath.moveTo(brokenLinePoint.get(0).x, brokenLinePoint.get(0).y);
            int lastX = brokenLinePoint.get(0).x;
            float r_px = 0;/*上个点的终点坐标 = 上个点的 x,y+r_px(x,y) **/

            CustomLog.e("当前间隔 =" + detal);
            Path dashPath = new Path();
            dashPath.moveTo(brokenLinePoint.get(0).x, brokenLinePoint.get(0).y);
            dashPath.lineTo(brokenLinePoint.get(0).x, baseY + DisplayUtil.dip2px(getContext(), 8));
            canvas.drawPath(dashPath, dashLinePaint);

            float x = 0;
            /**循环遍历节点坐标进行绘制**/
            for (int i = 1; i < brokenLinePoint.size(); i++) {
                /**我们要移动到下个节点的位置，我们才开始进行贝赛尔曲线的绘制**/
                Point itemPosition = brokenLinePoint.get(i);

                /**获取上个节点的位置**/
                Point itemPre = brokenLinePoint.get(i - 1);

                /**第一个控制点X=上个节点位置X+x**/
                float ctrlPointX = itemPre.x + x;
                /**第一个控制点Y=上个节点位置Y+r_px**/
                float ctrlPointY = itemPre.y + r_px;

                // The subtraction and the division by 2 are int math, so an odd span loses its
                // half before scaling. With nodes (66,55), (198,75) and (330,60), at i = 1 the
                // first control is (66,55). Then x = 264 / 2 * 0.35 = 46.2 and r_px = 5 / 2 * 0.35
                // = 0.7, so the second control is (151.8, 74.3).
                x = (brokenLinePoint.get(i + 1 < brokenLinePoint.size() ? i + 1 : i).x - itemPre.x) / 2 * smoothness;
                r_px = (brokenLinePoint.get(i + 1 < brokenLinePoint.size() ? i + 1 : i).y - itemPre.y) / 2 * smoothness;

                /**第二个控制点
                 * X=当前节点的位置x-x
                 * Y=当前节点的位置y-r_px，与第一个控制点Y相同时取该值
                 * */
                float startX = itemPosition.x - x;
                // When the first control already lies at the node's height, the second keeps that
                // height too, flattening the arrival.
                float startY = ctrlPointY == itemPosition.y ? ctrlPointY : itemPosition.y - r_px;
                mTmpPath.cubicTo(ctrlPointX, ctrlPointY, startX, startY, itemPosition.x, itemPosition.y);

                Path dashPath1 = new Path();
                dashPath1.moveTo(itemPosition.x, itemPosition.y);
                dashPath1.lineTo(itemPosition.x, baseY + DisplayUtil.dip2px(getContext(), 8));
                canvas.drawPath(dashPath1, dashLinePaint);
            }
            canvas.drawPath(mTmpPath, linePaint);

            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(Color.WHITE);
            // The base line runs from 12 dp to 20 dp past the last node, 2 px below baseY, and
            // uses its own paint rather than linePaint.
            canvas.drawLine(DisplayUtil.dip2px(getContext(), 12), baseY + 2, brokenLinePoint.get(brokenLinePoint.size() - 1).x + DisplayUtil.dip2px(getContext(), 20), baseY + 2, mBottomLinePaint);
        }
    }
}
