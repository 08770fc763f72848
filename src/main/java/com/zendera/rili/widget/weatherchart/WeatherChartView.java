/*
 * Draws a horizontally scrolling multi-day weather chart: one WeatherItemView column per forecast
 * entry inside a horizontal LinearLayout, with smooth day (tmp_max) and night (tmp_min)
 * temperature lines painted behind the columns. setList works out the shared temperature range on
 * a worker thread. It then posts to the main thread, which creates or rebinds the columns, sizes
 * each to screen width divided by columnNumber, notes whether any entry is "yesterday", flags the
 * paths for rebuild and invalidates. onDraw either repaints the cached paths or, while isReDraw is
 * set, rebuilds them from each column's point offsets as cubic segments and then clears the flag.
 * When a "yesterday" entry exists, the first segment of each line goes to a dashed, translucent
 * path instead of the solid one.
 */
package com.zendera.rili.widget.weatherchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.weather.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The cached Path objects live in fields between frames and are reset and reused on each rebuild
 * rather than reallocated, so onDraw allocates nothing on the fast path.
 */
public class WeatherChartView extends HorizontalScrollView {

    /**
     * lineType starts at this value; with any other value onDraw resets the paths but adds no
     * segments, so no lines appear.
     */
    public static final int LINE_TYPE_CURVE = 1;//曲线模式
    private int lineType = 1;

    /**
     * Solid stroke paints for the current day and night lines, created in init and recoloured by
     * the colour setters.
     */
    private Paint dayPaint, nightPaint; //今日白天气温画笔与夜晚气温画笔
    /**
     * Dashed stroke paints for the segment leading out of a "yesterday" column.
     */
    private Paint mYesterdayPaint, mYesterNightPaint; // 昨天白天气温画笔与夜晚气温画笔
    /**
     * Stroke width of 2 dp converted to pixels when the field is initialised, through the
     * application instance rather than the view's own context.
     */
    private float lineWidth = DisplayUtil.dip2px(ZendeRaApplication.getInstance(), 2);
    private int dayLineColor = 0xFFFADB00; //白天气温线颜色
    private int nightLineColor = 0xFF06D9FF; //夜晚气温线颜色
    /**
     * Yesterday colours reuse the day and night RGB with alpha 0x55 (85 of 255, about a third
     * opaque), so the dashed lines read as faded versions of the solid ones.
     */
    private int mYesterDayLineColor = 0x55FADB00; //昨天白天气温线颜色
    private int mYesterNightLineColor = 0x5506D9FF; //昨晚气温线颜色

    /**
     * Built only when isHasYesterDay is true; each holds at most one cubic segment, from column 0
     * to column 1.
     */
    protected Path mPathDayYesterDay; //昨天白天气温路径
    protected Path mPathNightYesterDay;//昨天夜晚气温路径
    /**
     * Rebuilt in onDraw while isReDraw is true and otherwise redrawn unchanged on later frames.
     */
    protected Path pathDay, pathNight;//画线所用的路径
    /**
     * Set in setList's main-thread step when any entry's en_week_name equals "yesterday"; it
     * decides which paths receive the first move and the first segment.
     */
    protected boolean isHasYesterDay = false; //是否带有昨天气温
    /**
     * The last non-empty list passed to setList; onDraw draws nothing while it is null or empty.
     */
    private List<FortuneWeatherEntity.Fortune> list;
    /**
     * Radius passed to each TemperatureView through setRadius before its point offsets are read in
     * onDraw; the field is static, so every chart instance shares it.
     */
    private static int point_width = DisplayUtil.dip2px(ZendeRaApplication.getInstance(), 4); // 圆点半径
    /**
     * Single child of this scroll view, holding the item columns in list order; created lazily on
     * the main thread.
     */
    private LinearLayout mLl_chart_view;
    /**
     * True from setList until onDraw finishes a curve rebuild; while false, onDraw only repaints
     * the cached paths, so anything that changes point positions must set it to be seen.
     */
    private boolean isReDraw = false;// 是否需要重新绘制
    /**
     * Columns visible per screen width; each item is sized to screen width / columnNumber, e.g.
     * 1080 px / 5 = 216 px, and the rest of the columns scroll.
     */
    private int columnNumber = 5; //默认5列
    /**
     * Item views in list order, kept so that a new list of the same length can rebind them instead
     * of recreating them.
     */
    private List<WeatherItemView> mItemViews = new ArrayList<>();// 条目视图列表

    public WeatherChartView(Context context) {
        this(context, null);
        init(context, null);
    }

    public WeatherChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
        init(context, attrs);
    }

    /**
     * The other two constructors delegate here; the view stays empty until setList supplies data.
     */
    public WeatherChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Builds the four stroke paints: the solid day and night paints, and the dashed yesterday
     * paints that share one DashPathEffect.
     */
    private void init(Context context, AttributeSet attrs) {
        dayPaint = new Paint();
        dayPaint.setColor(dayLineColor);
        dayPaint.setAntiAlias(true);
        dayPaint.setStrokeWidth(lineWidth);
        dayPaint.setStyle(Paint.Style.STROKE);

        nightPaint = new Paint();
        nightPaint.setColor(nightLineColor);
        nightPaint.setAntiAlias(true);
        nightPaint.setStrokeWidth(lineWidth);
        nightPaint.setStyle(Paint.Style.STROKE);

        // Dash pattern of 15 px drawn and 15 px skipped, starting at phase 0.
        DashPathEffect effect = new DashPathEffect(new float[]{15, 15}, 0);
        //初始化 昨天白天气温画笔
        mYesterdayPaint = new Paint();
        mYesterdayPaint.setColor(mYesterDayLineColor);
        mYesterdayPaint.setPathEffect(effect);
        mYesterdayPaint.setAntiAlias(true);
        mYesterdayPaint.setStrokeWidth(lineWidth);
        mYesterdayPaint.setStyle(Paint.Style.STROKE);
        //初始化 昨天夜晚气温画笔
        mYesterNightPaint = new Paint();
        mYesterNightPaint.setColor(mYesterNightLineColor);
        mYesterNightPaint.setAntiAlias(true);
        mYesterNightPaint.setPathEffect(effect);
        mYesterNightPaint.setStrokeWidth(lineWidth);
        mYesterNightPaint.setStyle(Paint.Style.STROKE);
        // setNestedScrollingEnabled is available on View from API 21, hence the version check;
        // turning it off keeps this scroller out of nested scrolling with its parents.
        if (Build.VERSION.SDK_INT >= 21) {
            this.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Runs before the children are dispatched for drawing, so the lines end up beneath the item
     * views. It takes one of two paths: a fast one that repaints the cached paths, or a rebuild
     * that recomputes every point from the laid-out columns.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CustomLog.e("执行了15天图表的绘制");
        // Nothing to plot until setList has stored a non-empty list.
        if (list == null || list.size() == 0) {
            return;
        }

        // Repeated frames with unchanged data, such as those caused by scrolling, reuse the cached
        // paths without touching the children.
        if (pathDay != null && pathNight != null && !isReDraw) {
            //如果是昨日气温
            if (isHasYesterDay) {
                // Yesterday's dashed lines are painted first, so today's solid lines cover them
                // where they meet at column 1.
                if (mPathDayYesterDay != null && mPathNightYesterDay != null) {
                    //画笔画+路径，这个是昨日的白天气温
                    canvas.drawPath(mPathDayYesterDay, mYesterdayPaint);
                    //画笔画+路径，这个是昨日的夜晚气温
                    canvas.drawPath(mPathNightYesterDay, mYesterNightPaint);
                }
            }
            CustomLog.e("执行了15天图表的绘制11");
            // 画笔画+路径,白天气温
            canvas.drawPath(pathDay, dayPaint);
            // 画笔画+路径,夜晚气温
            canvas.drawPath(pathNight, nightPaint);

        } else {
            //判断是否有路径
            if (pathDay != null) {
                // Existing paths are cleared and reused; a null path exists only before the first
                // rebuild.
                pathDay.reset();
            } else {
                pathDay = new Path();
            }

            if (pathNight != null) {
                pathNight.reset();
            } else {
                pathNight = new Path();
            }
            //是否是昨日气温
            if (isHasYesterDay) {
                //判断是否有昨日的白天气温
                if (mPathDayYesterDay != null) {
                    // Yesterday paths are prepared only when a yesterday entry exists; otherwise
                    // their old contents are left untouched and are not drawn.
                    mPathDayYesterDay.reset();
                } else {
                    mPathDayYesterDay = new Path();
                }
                //判断是否有昨日的夜晚气温
                if (mPathNightYesterDay != null) {
                    mPathNightYesterDay.reset();
                } else {
                    mPathNightYesterDay = new Path();
                }
            }

            //判断当前图表的孩子节点数量是否大于0
            if (getChildCount() > 0) {
                //ViewGroup它派生了许多容器，如FrameLayout、LinearLayout、RelativeLayout等
                ViewGroup viewRoot = (ViewGroup) getChildAt(0);

                // Child 0 of this scroll view is the LinearLayout added by setList, and each of
                // its children is a WeatherItemView. With no columns yet the paths stay empty and
                // isReDraw stays true, so the next frame tries again.
                if (viewRoot.getChildCount() > 0) {
                    // 第一个孩子节点
                    WeatherItemView firstChild = (WeatherItemView) viewRoot.getChildAt(0);
                    // A point's x in chart coordinates is the item's getTempX plus i times the
                    // item width plus the TemperatureView offset; for column 0 the shift is zero.
                    int x = firstChild.getTempX();
                    int y = firstChild.getTempY();
                    int xNight = firstChild.getTempX();
                    int yNight = firstChild.getTempY();
                    TemperatureView temperatureView = firstChild.findViewById(R.id.ttv_day);
                    // The radius is set on each TemperatureView before any of its point offsets
                    // are read, here and everywhere in the loop below.
                    temperatureView.setRadius(point_width);
                    int xPointDay = x + temperatureView.getxPointDay();
                    int yPointDay = y + temperatureView.getyPointDay();
                    int xPointNight = xNight + temperatureView.getxPointNight();
                    int yPointNight = yNight + temperatureView.getyPointNight();

                    // Positions the pen on the first column's point in whichever pair of paths
                    // will receive the first segment.
                    if (isHasYesterDay) {
                        mPathDayYesterDay.moveTo(xPointDay, yPointDay);
                        mPathNightYesterDay.moveTo(xPointNight, yPointNight);
                    } else {
                        pathDay.moveTo(xPointDay, yPointDay);
                        pathNight.moveTo(xPointNight, yPointNight);
                    }

                    if (lineType == LINE_TYPE_CURVE) {
                        // The loop keeps a sliding window of four points per line (prePre, pre,
                        // cur, next), with NaN marking an unfilled slot. On the first pass cur is
                        // read from column 0 and pre and prePre fall back to it; the shift at the
                        // end of each pass carries the values on to the next one.
                        int count = viewRoot.getChildCount();
                        //白天：当前点、前一个点、前两个点
                        float curDayX = Float.NaN;
                        float curDayY = Float.NaN;
                        float preDayX = Float.NaN;
                        float preDayY = Float.NaN;
                        float prePreDayX = Float.NaN;
                        float prePreDayY = Float.NaN;
                        //夜晚：当前点、前一个点、前两个点
                        float curNightX = Float.NaN;
                        float curNightY = Float.NaN;
                        float preNightX = Float.NaN;
                        float preNightY = Float.NaN;
                        float prePreNightX = Float.NaN;
                        float prePreNightY = Float.NaN;
                        for (int i = 0; i < count; i++) {
                            //白天当前点
                            if (Float.isNaN(curDayX)) {
                                WeatherItemView chlid2 = (WeatherItemView) viewRoot.getChildAt(i);
                                if (firstChild.getDays() == -1) {
                                    Path path2 = new Path();
                                    path2.moveTo(xPointDay, yPointDay);
                                }
                                // Adding i * width relies on every column having the same width,
                                // which the layout params set in setList provide.
                                int leftX = chlid2.getTempX() + i * chlid2.getWidth();
                                int leftY = chlid2.getTempY();
                                TemperatureView temp2 = chlid2.findViewById(R.id.ttv_day);
                                temp2.setRadius(point_width);
                                curDayX = leftX + temp2.getxPointDay();
                                curDayY = leftY + temp2.getyPointDay();
                            }

                            //白天前一个点
                            if (Float.isNaN(preDayX)) {
                                // At column 0 there is no earlier point, so the current point
                                // stands in for pre; this makes the first segment's leading
                                // control point a fifth of the way from column 0 toward column 1.
                                if (i > 0) {
                                    WeatherItemView chlid2 = (WeatherItemView) viewRoot.getChildAt(Math.max((i - 1), 0));
                                    int xc_middle = chlid2.getTempX() + (i - 1) * chlid2.getWidth();
                                    int yc_middle = chlid2.getTempY();
                                    int xC_middle = chlid2.getTempX();
                                    int wC_middle = chlid2.getWidth();
                                    int yC_middle = chlid2.getTempY();
                                    TemperatureView temp2x = chlid2.findViewById(R.id.ttv_day);
                                    temp2x.setRadius(point_width);
                                    preDayX = xc_middle + temp2x.getxPointDay();
                                    preDayY = yc_middle + temp2x.getyPointDay();

                                    int xPointMiddleNight = xC_middle + temp2x.getxPointNight();
                                    int yPointMiddleNight = yC_middle + temp2x.getyPointNight();
                                } else {
                                    preDayX = curDayX;
                                    preDayY = curDayY;
                                }
                            }

                            //白天前两个点
                            if (Float.isNaN(prePreDayX)) {
                                // With fewer than two earlier columns, prePre repeats pre, as
                                // above.
                                if (i > 1) {
                                    WeatherItemView chlid2 = (WeatherItemView) viewRoot.getChildAt(Math.max((i - 2), 0));
                                    int xD_middle = chlid2.getTempX() + (i - 2) * chlid2.getWidth();
                                    int yD_middle = chlid2.getTempY();
                                    int xD_middle2 = chlid2.getTempX();
                                    int wD_middle2 = chlid2.getWidth();
                                    int yD_middle2 = chlid2.getTempY();
                                    TemperatureView temp2x = chlid2.findViewById(R.id.ttv_day);
                                    temp2x.setRadius(point_width);
                                    prePreDayX = xD_middle + temp2x.getxPointDay();
                                    prePreDayY = yD_middle + temp2x.getyPointDay();
                                } else {
                                    prePreDayX = preDayX;
                                    prePreDayY = preDayY;
                                }
                            }

                            //白天下一个点
                            float nextDayX;
                            float nextDayY;
                            // The last column has no successor, so next repeats cur, and the final
                            // segment's trailing control point becomes cur - (cur - pre) * 0.2.
                            if (i < count - 1) {
                                WeatherItemView chlid1 = (WeatherItemView) viewRoot.getChildAt(Math.min(viewRoot.getChildCount() - 1, i + 1));
                                int xC_middle3 = chlid1.getTempX() + (i + 1) * chlid1.getWidth();
                                int yC_middle3 = chlid1.getTempY();
                                int xC_middle3Night = chlid1.getTempX();
                                int wC_middle3Night = chlid1.getWidth();
                                int yC_middle3Night = chlid1.getTempY();
                                TemperatureView temp21 = chlid1.findViewById(R.id.ttv_day);
                                temp21.setRadius(point_width);
                                nextDayX = xC_middle3 + temp21.getxPointDay();
                                nextDayY = yC_middle3 + temp21.getyPointDay();
                            } else {
                                nextDayX = curDayX;
                                nextDayY = curDayY;
                            }

                            //夜晚当前点
                            if (Float.isNaN(curNightX)) {
                                // The night line reads its offsets from the same R.id.ttv_day
                                // TemperatureView as the day line, using the night getters, so
                                // both lines share column positions.
                                WeatherItemView chlid2 = (WeatherItemView) viewRoot.getChildAt(i);
                                int xN_cur = chlid2.getTempX() + i * chlid2.getWidth();
                                int yN_cur = chlid2.getTempY();
                                TemperatureView temp2x = chlid2.findViewById(R.id.ttv_day);
                                temp2x.setRadius(point_width);
                                curNightX = xN_cur + temp2x.getxPointNight();
                                curNightY = yN_cur + temp2x.getyPointNight();
                            }

                            //夜晚前一个点
                            if (Float.isNaN(preNightX)) {
                                if (i > 0) {
                                    WeatherItemView chlid2 = (WeatherItemView) viewRoot.getChildAt(Math.max((i - 1), 0));
                                    int xN_middle = chlid2.getTempX() + (i - 1) * chlid2.getWidth();
                                    int yN_middle = chlid2.getTempY();
                                    TemperatureView temp2x = chlid2.findViewById(R.id.ttv_day);
                                    temp2x.setRadius(point_width);
                                    preNightX = xN_middle + temp2x.getxPointNight();
                                    preNightY = yN_middle + temp2x.getyPointNight();
                                } else {
                                    preNightX = curNightX;
                                    preNightY = curNightY;
                                }
                            }

                            //夜晚前两个点
                            if (Float.isNaN(prePreNightX)) {
                                if (i > 1) {
                                    WeatherItemView chlid2 = (WeatherItemView) viewRoot.getChildAt(Math.max((i - 2), 0));
                                    int xN_middle = chlid2.getTempX() + (i - 2) * chlid2.getWidth();
                                    int yN_middle = chlid2.getTempY();
                                    TemperatureView temp2x = chlid2.findViewById(R.id.ttv_day);
                                    temp2x.setRadius(point_width);
                                    prePreNightX = xN_middle + temp2x.getxPointNight();
                                    prePreNightY = yN_middle + temp2x.getyPointNight();
                                } else {
                                    prePreNightX = preNightX;
                                    prePreNightY = preNightY;
                                }
                            }

                            //夜晚下一个点
                            float nextNightX;
                            float nextNightY;
                            // Night look-ahead mirrors the day case, including repeating cur at
                            // the last column.
                            if (i < count - 1) {
                                WeatherItemView chlid1 = (WeatherItemView) viewRoot.getChildAt(Math.min(viewRoot.getChildCount() - 1, i + 1));

                                int xC_middle3 = chlid1.getTempX() + (i + 1) * chlid1.getWidth();
                                int yC_middle3 = chlid1.getTempY();
                                TemperatureView temp21 = chlid1.findViewById(R.id.ttv_day);
                                temp21.setRadius(point_width);
                                nextNightX = xC_middle3 + temp21.getxPointNight();
                                nextNightY = yC_middle3 + temp21.getyPointNight();
                            } else {
                                nextNightX = curNightX;
                                nextNightY = curNightY;
                            }

                            // Column 0 only moves the pen; each later column i adds one cubic
                            // segment ending at its own point.
                            if (i == 0) {
                                if (isHasYesterDay) {
                                    mPathDayYesterDay.moveTo(curDayX, curDayY);
                                    mPathNightYesterDay.moveTo(curNightX, curNightY);
                                } else {
                                    pathDay.moveTo(curDayX, curDayY);
                                    pathNight.moveTo(curNightX, curNightY);
                                }

                            } else {
                                // 由相邻点计算三次贝塞尔曲线的控制点，使气温线平滑
                                //白天
                                float cur_middle_left_x = preDayX + (curDayX - prePreDayX) * 0.2f;
                                // Control points are taken from the neighbouring points, scaled by
                                // 0.2: c1 = pre + (cur - prePre) * 0.2 and c2 = cur - (next - pre)
                                // * 0.2. Example with x values prePre 0, pre 216, cur 432 and next
                                // 648: c1 = 216 + 432 * 0.2 = 302.4 and c2 = 432 - 432 * 0.2 =
                                // 345.6, so the curve leaves and enters each point along the line
                                // through its neighbours.
                                float cur_middle_left_y = preDayY + (curDayY - prePreDayY) * 0.2f;
                                float cur_middle_right_x = curDayX - (nextDayX - preDayX) * 0.2f;
                                float cur_middle_right_y = curDayY - (nextDayY - preDayY) * 0.2f;
                                // With a yesterday entry, the segment from column 0 into column 1
                                // goes to the dashed path and today's path starts with a move to
                                // column 1, so the solid line begins one column later.
                                if (isHasYesterDay && i == 1) {
                                    mPathDayYesterDay.cubicTo(cur_middle_left_x, cur_middle_left_y,
                                        cur_middle_right_x, cur_middle_right_y, curDayX, curDayY);
                                    pathDay.moveTo(curDayX, curDayY);
                                } else {
                                    pathDay.cubicTo(cur_middle_left_x, cur_middle_left_y,
                                        cur_middle_right_x, cur_middle_right_y, curDayX, curDayY);
                                }

                                //夜晚
                                float cur_middle_left_xNight = preNightX + (curNightX - prePreNightX) * 0.2f;
                                // Night control points use the same 0.2 rule on the night points.
                                float cur_middle_left_yNight = preNightY + (curNightY - prePreNightY) * 0.2f;
                                float cur_middle_right_xNight = curNightX - (nextNightX - preNightX) * 0.2f;
                                float cur_middle_right_yNight = curNightY - (nextNightY - preNightY) * 0.2f;
                                if (isHasYesterDay && i == 1) {
                                    mPathNightYesterDay.cubicTo(cur_middle_left_xNight, cur_middle_left_yNight,
                                        cur_middle_right_xNight, cur_middle_right_yNight, curNightX, curNightY);
                                    pathNight.moveTo(curNightX, curNightY);
                                } else {
                                    pathNight.cubicTo(cur_middle_left_xNight, cur_middle_left_yNight,
                                        cur_middle_right_xNight, cur_middle_right_yNight, curNightX, curNightY);
                                }
                            }
                            // Shifts the window one column to the right: the old pre becomes
                            // prePre, cur becomes pre, and the look-ahead becomes the next cur.
                            prePreDayX = preDayX;
                            prePreDayY = preDayY;
                            preDayX = curDayX;
                            preDayY = curDayY;
                            curDayX = nextDayX;
                            curDayY = nextDayY;

                            prePreNightX = preNightX;
                            prePreNightY = preNightY;
                            preNightX = curNightX;
                            preNightY = curNightY;
                            curNightX = nextNightX;
                            curNightY = nextNightY;
                        }
                        // Draws in the same order as the fast path, dashed first and solid on top.
                        if (isHasYesterDay && mPathNightYesterDay != null && mPathDayYesterDay != null) {
                            //如果有昨日的气温就整 昨日的气温线
                            // 昨日的白天气温
                            canvas.drawPath(mPathDayYesterDay, mYesterdayPaint);
                            // 昨天的夜晚气温线
                            canvas.drawPath(mPathNightYesterDay, mYesterNightPaint);

                        }
                        // 白天
                        canvas.drawPath(pathDay, dayPaint);
                        // 夜晚
                        canvas.drawPath(pathNight, nightPaint);
                        // Cleared only after a complete curve rebuild, so later frames take the
                        // cached path; a rebuild that found no columns leaves it set.
                        isReDraw = false;
                    }
                }
            }
        }
    }

    /**
     * get line width
     * @return float
     */
    public float getLineWidth() {
        // Stroke width in pixels as currently applied to the solid paints.
        return lineWidth;
    }

    /**
     * set the line width
     */
    public void setLineWidth(float lineWidth) {
        // Width affects only how a path is stroked, not its geometry, so invalidate repaints the
        // cached paths without a rebuild. Only the two solid-line paints receive the new width.
        this.lineWidth = lineWidth;
        dayPaint.setStrokeWidth(this.lineWidth);
        nightPaint.setStrokeWidth(this.lineWidth);
        invalidate();
    }

    /**
     * 设置当天白天的气温线颜色
     */
    public void setDayLineColor(int dayLineColor) {
        // A colour change needs no path rebuild; invalidate only repaints.
        this.dayLineColor = dayLineColor;
        dayPaint.setColor(this.dayLineColor);
        invalidate();
    }

    /**
     * 设置当天夜晚的气温线颜色
     */
    public void setNightLineColor(int nightLineColor) {
        // Same as the day setter, for the night paint.
        this.nightLineColor = nightLineColor;
        nightPaint.setColor(this.nightLineColor);
        invalidate();
    }

    /**
     * set Line color
     */
    public void setDayAndNightLineColor(int dayLineColor, int nightLineColor) {
        // Sets both solid-line colours with a single redraw instead of two.
        this.dayLineColor = dayLineColor;
        this.nightLineColor = nightLineColor;
        dayPaint.setColor(this.dayLineColor);
        nightPaint.setColor(this.nightLineColor);
        invalidate();
    }

    /**
     * Get list of weather forecast data
     *
     * @return List<FortuneWeatherEntity.Fortune>
     */
    public List<FortuneWeatherEntity.Fortune> getList() {
        // Returns the reference last stored by setList, or null before the first non-empty call.
        return list;
    }

    /**
     * 设置条目点击
     */
    private OnWeatherItemClickListener weatherItemClickListener;


    /**
     * The listener is read at click time, not at bind time, so setting or replacing it later also
     * applies to columns that already exist; null makes clicks do nothing.
     */
    public void setOnWeatherItemClickListener(OnWeatherItemClickListener weatherItemClickListener) {
        this.weatherItemClickListener = weatherItemClickListener;
    }

    /**
     * Set the list of weather data
     * 设置未来15天气温列表数据
     *
     * @param list List<FortuneWeatherEntity.Fortune>
     */
    public void setList(final List<FortuneWeatherEntity.Fortune> list) {

        // A null or empty list is ignored, so the current columns, data and paths stay as they
        // were.
        if (list == null || list.size() == 0) {
            return;
        }
        // Forces the next onDraw to rebuild the paths instead of reusing ones drawn for the old
        // data.
        isReDraw = true;

        // Views are recreated only when the item count changes; with the same count the existing
        // views are rebound in place. The list is held by reference, so the previous list is
        // replaced below, not emptied.
        if (mItemViews != null && mItemViews.size() > 0 && mItemViews.size() != list.size()) {
            mItemViews.clear();
            if (mLl_chart_view != null) {
                mLl_chart_view.removeAllViews();
            }
        }
        this.list = list;

        // The temperature range is computed off the main thread, while all view work is posted to
        // the main looper, since views may be touched only there. Both the worker and the runnable
        // use the final list parameter, not the field.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Screen width in pixels, captured for the column widths applied in the posted
                // runnable.
                int width = getScreenWidth();

                // Each helper returns 0 when no entry has a usable value or when parsing fails.
                int maxDay = getMaxDayTemp(list);
                int maxNight = getMaxNightTemp(list);

                int minDay = getMinDayTemp(list);
                int minNight = getMinNightTemp(list);

                // Both lines share one scale: the larger of the day and night maxima and the
                // smaller of both minima. Example: day highs 30 and 28 with night lows 20 and 18
                // give max 30 and min 18.
                final int max = maxDay > maxNight ? maxDay : maxNight;
                final int min = minDay < minNight ? minDay : minNight;

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // 如果当前布局线性布局=null  就创建线行布局
                        if (mLl_chart_view == null) {
                            // Created on first use and kept afterwards; later lists either rebind
                            // its children or refill it after removeAllViews.
                            mLl_chart_view = new LinearLayout(getContext());
                            mLl_chart_view.setOrientation(LinearLayout.HORIZONTAL);
                        }
                        // Recomputed for each list: it starts false and turns true on the first
                        // entry whose en_week_name is "yesterday", then stays true for the rest of
                        // the loop.
                        isHasYesterDay = false;
                        // Set again because an onDraw running between setList and this runnable
                        // could have rebuilt from the old columns and cleared the flag.
                        isReDraw = true;
                        // Repeats the length check on the main thread, where mItemViews is used,
                        // so the rebind branch below runs only with exactly one view per entry.
                        if (mItemViews.size() != list.size()) {
                            mItemViews.clear();
                            mLl_chart_view.removeAllViews();
                        }
                        // Same-length list: each existing view is reused in order and overwritten
                        // with the new entry. Fields whose value is absent (empty temperature or
                        // aqi) are skipped, so a reused view keeps what it showed for that field
                        // before.
                        if (mItemViews != null && mItemViews.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                final FortuneWeatherEntity.Fortune fortune = list.get(i);
                                if (!isHasYesterDay) {
                                    isHasYesterDay = "yesterday".equals(fortune.en_week_name);
                                }
                                final WeatherItemView itemView = mItemViews.get(i);
                                // Width is applied again on rebind because setColumnNumber reruns
                                // setList with a new column count.
                                itemView.setLayoutParams(
                                    new LinearLayout.LayoutParams(width / columnNumber, ViewGroup.LayoutParams.WRAP_CONTENT));


                                // Every column receives the same overall max and min computed by
                                // the worker.
                                itemView.setMaxTemp(max);
                                itemView.setMinTemp(min);
                                //设置日期
                                itemView.setDate(fortune.date, fortune.cn_week_name, fortune.en_week_name);
                                //白天
                                //白天气温
                                if (fortune.tmp_max != null && fortune.tmp_max.length() > 0) {
                                    // Only null and empty strings are screened out here; a
                                    // non-numeric string makes parseInt throw on the main thread,
                                    // unlike the range helpers, which fall back to 0.
                                    int maxTemp = Integer.parseInt(fortune.tmp_max);
                                    itemView.setDayTemp(maxTemp);
                                }
                                //天气状况
                                itemView.setDayWeather(fortune.cond_txt_d);
                                //设置天气icon
                                int dayImgRes = Constant.getWeatherIconRes(fortune.cond_code_d);
                                itemView.setDayImg(dayImgRes);
                                //晚上
                                //设置晚上天气状态
                                itemView.setNightWeather(fortune.cond_txt_n);
                                //设置晚上天气气温
                                if (fortune.tmp_min != null && fortune.tmp_min.length() > 0) {
                                    int minTemp = Integer.parseInt(fortune.tmp_min);
                                    itemView.setNightTemp(minTemp);
                                }
                                //设置晚上天气图标
                                int nightIconRes = Constant.getWeatherIconRes(fortune.cond_code_n);
                                itemView.setNightImg(nightIconRes);
                                //风向
                                itemView.setWindOri(fortune.wind_dir);
                                //风力等级
                                itemView.setWindLevel(fortune.wind_sc + "级");
                                // Air quality is set only when aqi is non-null and non-empty.
                                if (fortune.aqi != null && !"".equals(fortune.aqi)) {
                                    //空气质量
                                    itemView.setAirLevel(fortune.aqi, fortune.qlty);
                                }


                                // Each listener captures its index and this call's list, so a
                                // click reports the entry the view was last bound with; rebinding
                                // replaces the listener.
                                final int finalI = i;
                                itemView.setClickable(true);
                                itemView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (weatherItemClickListener != null) {
                                            weatherItemClickListener.onItemClick(itemView, finalI, list.get(finalI));
                                        }
                                    }
                                });

                            }
                            // Redraw after rebinding; since isReDraw was set above, onDraw
                            // recomputes the points from the new values.
                            WeatherChartView.this.invalidate();
                        }else {
                            // Otherwise one new view is built per entry, recorded in mItemViews
                            // and appended to the layout in list order, the order in which onDraw
                            // walks the columns.
                            for (int i = 0; i < list.size(); i++) {
                                final FortuneWeatherEntity.Fortune fortune = list.get(i);
                                CustomLog.e("未来天气图表绘制222"+fortune.date);
                                if (!isHasYesterDay) {
                                    isHasYesterDay = "yesterday".equals(fortune.en_week_name);
                                }
                                final WeatherItemView itemView = new WeatherItemView(getContext());
                                mItemViews.add(itemView);

                                itemView.setMaxTemp(max);
                                itemView.setMinTemp(min);
                                //设置日期
                                itemView.setDate(fortune.date, fortune.cn_week_name, fortune.en_week_name);
                                //白天
                                //白天气温
                                if (fortune.tmp_max != null && fortune.tmp_max.length() > 0) {
                                    int maxTemp = Integer.parseInt(fortune.tmp_max);
                                    itemView.setDayTemp(maxTemp);
                                }
                                //天气状况
                                itemView.setDayWeather(fortune.cond_txt_d);
                                //设置天气icon
                                int dayImgRes = Constant.getWeatherIconRes(fortune.cond_code_d);
                                itemView.setDayImg(dayImgRes);
                                //晚上
                                //设置晚上天气状态
                                itemView.setNightWeather(fortune.cond_txt_n);
                                //设置晚上天气气温
                                if (fortune.tmp_min != null && fortune.tmp_min.length() > 0) {
                                    int minTemp = Integer.parseInt(fortune.tmp_min);
                                    itemView.setNightTemp(minTemp);
                                }
                                //设置晚上天气图标
                                int nightIconRes = Constant.getWeatherIconRes(fortune.cond_code_n);
                                itemView.setNightImg(nightIconRes);
                                //风向
                                itemView.setWindOri(fortune.wind_dir);
                                //风力等级
                                itemView.setWindLevel(fortune.wind_sc + "级");
                                if (fortune.aqi != null && !"".equals(fortune.aqi)) {
                                    //空气质量
                                    itemView.setAirLevel(fortune.aqi, fortune.qlty);
                                }


                                // Every column gets the same width, which the i * width arithmetic
                                // in onDraw depends on.
                                itemView.setLayoutParams(
                                    new LinearLayout.LayoutParams(width / columnNumber, ViewGroup.LayoutParams.WRAP_CONTENT));
                                final int finalI = i;
                                itemView.setClickable(true);
                                itemView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (weatherItemClickListener != null) {
                                            weatherItemClickListener.onItemClick(itemView, finalI, list.get(finalI));
                                        }
                                    }
                                });
                                mLl_chart_view.addView(itemView);
                            }
                            // The layout is attached once; later rebuilds refill it in place after
                            // removeAllViews.
                            if (mLl_chart_view.getParent() == null) {
                                addView(mLl_chart_view);
                            }
                            WeatherChartView.this.invalidate();
                        }
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * 设置列数目,默认5列
     *
     * @param columnNumber int
     * @throws Exception 参数
     */
    public void setColumnNumber(int columnNumber) throws Exception {
        // Values of 2 or less are rejected with a checked Exception before any state changes.
        if (columnNumber <= 2) {
            throw new Exception("ColumnNumber should lager than 2");
        }
        this.columnNumber = columnNumber;
        // Reruns setList with the current list to resize the columns; with no list yet, setList
        // returns early and the new count takes effect on the next setList call.
        setList(list);
    }

    /**
     * Width of the default display in pixels, read from WindowManager; columns are sized from it
     * rather than from this view's own width.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    /**
     * Lowest tmp_max among the entries that have one. Collections.min throws on an empty
     * collection and parseInt throws on a non-numeric string; both end in the catch and return 0.
     */
    private int getMinDayTemp(List<FortuneWeatherEntity.Fortune> resultsBean) {
        if (resultsBean != null) {
            try {
                return Integer.parseInt(Collections.min(withTemp(resultsBean, true), new DayTempComparator()).tmp_max);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Lowest tmp_min among the entries that have one, with 0 on an empty list or bad input.
     */
    private int getMinNightTemp(List<FortuneWeatherEntity.Fortune> resultsBean) {
        if (resultsBean != null) {
            try {
                return Integer.parseInt(Collections.min(withTemp(resultsBean, false), new NightTempComparator()).tmp_min);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Highest tmp_min among the entries that have one, with 0 on an empty list or bad input.
     */
    private int getMaxNightTemp(List<FortuneWeatherEntity.Fortune> resultsBean) {
        if (resultsBean != null) {
            try {
                return Integer.parseInt(Collections.max(withTemp(resultsBean, false), new NightTempComparator()).tmp_min);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Highest tmp_max among the entries that have one, with 0 on an empty list or bad input.
     */
    private int getMaxDayTemp(List<FortuneWeatherEntity.Fortune> resultsBean) {
        if (resultsBean != null) {
            try {
                return Integer.parseInt(Collections.max(withTemp(resultsBean, true), new DayTempComparator()).tmp_max);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }


    /**
     * Returns a new list of the entries whose chosen field is non-null and non-empty, tmp_max when
     * day is true and tmp_min otherwise, so the comparators never parse a missing value. The input
     * list is left unchanged.
     */
    private static List<FortuneWeatherEntity.Fortune> withTemp(List<FortuneWeatherEntity.Fortune> list, boolean day) {
        List<FortuneWeatherEntity.Fortune> result = new ArrayList<>();
        for (FortuneWeatherEntity.Fortune f : list) {
            String t = day ? f.tmp_max : f.tmp_min;
            if (t != null && t.length() > 0) {
                result.add(f);
            }
        }
        return result;
    }

    /**
     * Orders entries by tmp_max parsed as an int, so "9" sorts below "10", unlike string order; a
     * non-numeric value throws NumberFormatException to the caller.
     */
    private static class DayTempComparator implements Comparator<FortuneWeatherEntity.Fortune> {
        @Override
        public int compare(FortuneWeatherEntity.Fortune o1, FortuneWeatherEntity.Fortune o2) {
            int t1 = Integer.parseInt(o1.tmp_max);
            int t2 = Integer.parseInt(o2.tmp_max);
            if (t1 == t2) {
                return 0;
            }
            if (t1 > t2) {
                return 1;
            } else {
                return -1;
            }

        }
    }

    /**
     * Same numeric ordering as the day comparator, applied to tmp_min.
     */
    private static class NightTempComparator implements Comparator<FortuneWeatherEntity.Fortune> {
        @Override
        public int compare(FortuneWeatherEntity.Fortune o1, FortuneWeatherEntity.Fortune o2) {
            int t1 = Integer.parseInt(o1.tmp_min);//夜晚
            int t2 = Integer.parseInt(o2.tmp_min);
            if (t1 == t2) {
                return 0;
            }
            if (t1 > t2) {
                return 1;
            } else {
                return -1;
            }

        }
    }


    /**
     * 图表条目点击事件
     *
     * @see OnWeatherItemClickListener
     */
    public interface OnWeatherItemClickListener {
        //当Item被点击
        void onItemClick(WeatherItemView sparkView, int position, FortuneWeatherEntity.Fortune fortune);
    }


    /**
     * Current drawing mode; only LINE_TYPE_CURVE produces lines.
     */
    public int getLineType() {
        return lineType;
    }

    /**
     * Only invalidates without setting isReDraw, so once paths are cached the new type shows only
     * after the next setList.
     */
    public void setLineType(int lineType) {
        this.lineType = lineType;
        invalidate();
    }
}
