/*
 * Draws a rainfall curve. setRainFallData turns a list of Rainfall values into pixel points,
 * scaled against a reference amount, and measurePath joins those points into a smoothed cubic
 * Bézier path. onDraw then paints grid lines, time labels, the curve, optional intensity icons and
 * a fill under the curve. The layout values computed in setRainFallData (chart edges, point
 * spacing, vertical scale) are shared fields that every draw method reads, so data with at least
 * two points must be set before anything appears. The chart type passed with the data sets the
 * number of grid bands, the label style and whether a left icon column is reserved.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zendera.rili.R;
import com.zendera.rili.entity.Rainfall;
import com.zendera.rili.entity.RainfallChatViewModel;
import com.zendera.rili.utils.CollectionUtils;
import com.zendera.rili.utils.DateUtil;
import com.zendera.rili.utils.DisplayUtils;
import com.zendera.rili.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 降水概率图
 */

public class RainfallChartView extends View {

    public static final String TAG = "RainfallChartView";

    //页面布局
    private int mChatRightEnd; //右侧末端X
    private int mChatLeftStart; //左侧起始X
    /**
     * Vertical plot range: mChatBottom is the zero-rain level, mChatTop is the level of the
     * reference amount, and mChatHeight is the distance between them.
     */
    private int mChatBottom;
    private int mChatTop;
    private int mChatHeight;
    /**
     * Fraction of the neighbouring-point vector used to place Bézier control points in
     * measurePath; 0 would give straight segments between points.
     */
    private float lineSmoothness = 0.25f;
   private int mChatWidth;

    //页面Padding
    private int mChatPaddingTop;
    private int mChatPaddingLeft;
    private int mChatPaddingRight;
    private int mChatPaddingBottom;

    //数据ViewMode
    private List<RainfallChatViewModel> mChatViewModelList = new ArrayList<>();

    //画笔
    private Paint mLinePaint;
    private Paint mTablePaint;
    private Paint mShadowPaint;
    private Paint mLabelTextPaint;


    //线条
    private int mLineSize;
    private int mLineColor;
    private int mShadowColor;

    //表格线条
    private int mTabLineSize;
    private int mTabLineColor;
    /**
     * Set by drawTableLine on every draw and then read by drawRainStatus to centre its icons in
     * the bands.
     */
    private float mTablePartHeight; //分隔线间的高度

    //标注文字
    private int mLabelTextSize;
    /**
     * Label height used to reserve space below mChatBottom and to place the label baseline.
     */
    private int mLabelTextHeight;
    private int mLabelTextMarginTop;
    private int mLabelTextMarginRight;
    private int mLabelTextColor;

    private PathMeasure mPathMeasure;
    private Path mPath;

    public static final int DEFAULT_CHAT_PADDING_TOP = 3;
    public static final int DEFAULT_LABEL_TEXT_MARGIN_TOP = 3;
    public static final int DEFAULT_LABEL_TEXT_MARGIN_BOTTOM = 3;
    public static final int DEFAULT_LABEL_TEXT_SIZE = 10;

    private static final int DEFAULT_LABEL_TEXT_MARGIN_RIGHT = 10;
    private static final float DEFAULT_LINE_SIZE = 1.5f;
    private static final float DEFAULT_TAB_LINE_SIZE = 0.5f;
    private static final float EXTRAORDINARY_RAIN_STORM = 2.5f;//特大暴雨
    /**
     * Reference level at or above which a point equal to the maximum is pushed down from the top
     * edge in setRainFallData.
     */
    private static final float DOWN_POUR = 2.5f;//暴雨
    private static final float RAIN_STORM = 1.0f;//大雨
    /**
     * HEAVY_RAIN, MODERATE_RAIN and LIGHT_RAIN are the thresholds that choose the vertical
     * reference scale in setRainFallData.
     */
    private static final float HEAVY_RAIN = 0.5f;//中雨
    private static final float MODERATE_RAIN = 0.25f;//小雨
    private static final float LIGHT_RAIN = 0.1f;//小到中雨
    private static final float NO_RAIN = 0.01f;//无雨

    /**
     * Thumbnail draws two grid bands; thumbnail and map share the three-label time axis; detail
     * adds the left icon column and the all-dry white curve.
     */
    public static final int TYPE_CHAT_THUMBNAIL = 0x101; //缩略类型
    public static final int TYPE_CHAT_DEFAULT = 0x100; //默认类型
    public static final int TYPE_CHAT_DETAIL = 0x102; //详情
    public static final int TYPE_CHAT_MAP = 0x103; //地图

    private int mChatType = TYPE_CHAT_DEFAULT; //默认类型
    private static final int RAIN_ICON_HEIGHT=12;//雨滴图标高度
    /**
     * 12 dp in detail mode and 0 otherwise; it shifts the plot start to the right so the intensity
     * icons have room.
     */
    private int mRainIconWidth = 0;

    /**
     * Size passed by the caller of setRainFallData, used in place of the view's measured size.
     */
    private int mTotalWidth;
    private int mTotalHeight;


    /**
     * Reads no layout attributes, so init falls back to the default values.
     */
    public RainfallChartView(Context context) {
        super(context);
        init(context, null);
    }

    public RainfallChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Reads styled attributes with density-scaled fallbacks and then builds the four paints; the
     * values fixed here last for the life of the view, except the line colour, which drawLine sets
     * again on each draw.
     */
    private void init(Context context, AttributeSet attrs) {
        // When attrs is null, the array holds no values, so each getter below returns its
        // fallback.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RainfallChartView);

        mChatPaddingTop = a.getDimensionPixelSize(
                R.styleable.RainfallChartView_rainfall_chat_padding_top, 0);
        mChatPaddingLeft = a.getDimensionPixelSize(
                R.styleable.RainfallChartView_rainfall_chat_padding_left, 0);
        mChatPaddingRight = a.getDimensionPixelSize(
                R.styleable.RainfallChartView_rainfall_chat_padding_right, 0);
        mChatPaddingBottom = a.getDimensionPixelSize(
                R.styleable.RainfallChartView_rainfall_chat_padding_bottom, 0);

        //曲线
        mLineSize = a.getDimensionPixelSize(
                R.styleable.RainfallChartView_rainfall_line_width,
                (int) (DisplayUtils.getScreenDensity(context) * DEFAULT_LINE_SIZE));
        mLineColor = a.getColor(R.styleable.RainfallChartView_rainfall_line_color,
                getContext().getResources().getColor(R.color.rainfall_line)); //默认绿色

        //表格线
        mTabLineSize = a.getDimensionPixelSize(
                R.styleable.RainfallChartView_rainfall_tab_line_width,
                (int) (DisplayUtils.getScreenDensity(context) * DEFAULT_TAB_LINE_SIZE));
        mTabLineColor = a.getColor(R.styleable.RainfallChartView_rainfall_tab_line_color,
                getContext().getResources().getColor(R.color.white_trans20)); //默认白色

        //标注文字
        mLabelTextSize = a.getDimensionPixelSize(
                R.styleable.RainfallChartView_rainfall_text_size,
                (int) (DisplayUtils.getScreenScaledDensity(context) * DEFAULT_LABEL_TEXT_SIZE));

        mLabelTextColor = a.getColor(R.styleable.RainfallChartView_rainfall_text_color,
                getContext().getResources().getColor(R.color.white_trans50)); //默认白色

        mLabelTextMarginTop = a.getDimensionPixelSize(
                R.styleable.RainfallChartView_rainfall_text_margin_top,
                (int) (DisplayUtils.getScreenDensity(context) * DEFAULT_LABEL_TEXT_MARGIN_TOP));

        mLabelTextMarginRight = a.getDimensionPixelSize(
                R.styleable.RainfallChartView_rainfall_text_margin_right,
                (int) (DisplayUtils.getScreenDensity(context) * DEFAULT_LABEL_TEXT_MARGIN_RIGHT));

        //阴影
        mShadowColor = a.getColor(R.styleable.RainfallChartView_rainfall_shadow_color,
                getContext().getResources().getColor(R.color.rainfall_line_shadow)); //默认白色
        // The TypedArray must not be read after recycle, so every attribute is taken before this
        // call.
        a.recycle();

        mLabelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLabelTextPaint.setColor(mLabelTextColor);
        mLabelTextPaint.setTextSize(mLabelTextSize);

        Paint.FontMetricsInt fontMetricsInt = mLabelTextPaint.getFontMetricsInt();
        // top is negative (above the baseline), so with zero leading this is the height glyphs can
        // reach above the baseline.
        mLabelTextHeight = Math.abs(fontMetricsInt.leading - fontMetricsInt.top);
        mTablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTablePaint.setColor(mTabLineColor);
        mTablePaint.setStrokeWidth(mTabLineSize);
        mTablePaint.setStyle(Paint.Style.STROKE);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(mLineSize);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(mLineColor);

        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setColor(mShadowColor);
    }

    /**
     * Converts readings into chart points and rebuilds the curve; an empty list or a non-positive
     * size returns with no change. Nothing here calls invalidate(), so the caller must request a
     * redraw.
     */
    public void setRainFallData(List<Rainfall> data, int chatType, int width, int height) {

        if (CollectionUtils.isEmpty(data) || width <= 0 || height <= 0) {
            return;
        }
        // At least two points are needed because spacing is divided by size - 1; a one-point list
        // leaves the previous chart, type and size untouched.
        if (data.size() > 1) {
            mChatType = chatType;
            mTotalWidth = width;
            mTotalHeight = height;
            // Starts from the first reading, so the maximum is correct even when every value is
            // negative or zero.
            float maxPco = data.get(0).getPcpn();
            for (Rainfall rainfall : data) {
                if (rainfall.getPcpn() > maxPco) {
                    maxPco = rainfall.getPcpn();
                }
            }
            // The icon column is reserved only for the detail chart; every other type plots from
            // the left padding.
            if(mChatType==TYPE_CHAT_DETAIL){
                mRainIconWidth=DisplayUtils.dip2px(getContext(), RAIN_ICON_HEIGHT);
            }else{
                mRainIconWidth=0;
            }
            mChatLeftStart = mChatPaddingLeft+mRainIconWidth;
            mChatRightEnd = mTotalWidth - mChatPaddingRight;

            int size = data.size() - 1;
            mChatWidth=mChatRightEnd-mChatLeftStart;
            // Float division, so the last point reaches mChatRightEnd. Example: 310 px wide with
            // 13 points gives 310 / 12 = 25.83.
            mRainPartWidth = (float) mChatWidth / size;
            // The scale is the amount drawn at mChatTop: a maximum above 0.5 fills the chart to
            // the top; otherwise a fixed scale keeps small amounts low. For example, a maximum of
            // 0.3 uses 0.5, which puts the peak 40% of the height below the top, and a maximum of
            // 0.05 uses 0.3.
            float radio = HEAVY_RAIN;
            //计算雨量比例
            if (maxPco > HEAVY_RAIN) { //中雨或暴雨
                radio = maxPco;
            } else if (maxPco > MODERATE_RAIN) { //小雨
                radio = HEAVY_RAIN;
            } else if (maxPco > LIGHT_RAIN) { //小到中雨
                radio = HEAVY_RAIN - 0.125f;
            } else {
                radio = MODERATE_RAIN + 0.05f;
            }

            LogUtils.debug("hour","max:"+maxPco +" referenceRain:"+radio);

           //顶部即最大雨水，100%
            mChatTop = mChatPaddingTop;
            //底部即最小雨水，无雨
            mChatBottom = mTotalHeight -(mLabelTextMarginTop + mLabelTextHeight + mChatPaddingBottom);
           //雨线高度
            mChatHeight=mChatBottom - mChatTop;
            //平均每个百分比对应的高度
            mRainPartHeight = (float) mChatHeight / radio;

            LogUtils.debug("hour","mRainPartHeight:"+mRainPartHeight+ " mChatHeight:"+mChatHeight +" mChatTop:"+mChatTop + " mChatBottom:"+mChatBottom );
            // Old points are dropped, so each call replaces the whole chart.
            mChatViewModelList.clear();
            int index = 0;
            for (Rainfall bean : data) {
                float pcPn = bean.getPcpn();
                float x = mChatLeftStart + mRainPartWidth * index; //X轴即为平均值

                // Distance below the scale level; a reading of 0 gives diff equal to radio, which
                // lands on mChatBottom.
                float diff = radio - pcPn;
                //某些地区雨量过大，避免出现顶格情况
                if (diff == 0 && radio >= DOWN_POUR) {
                    diff = 0.2f;
                }
              LogUtils.debug("hour","pcPn:"+pcPn +" diff:"+diff);
                float y = mChatTop + mRainPartHeight * diff;
                LogUtils.debug("hour","y:"+y);
                // Coordinates are truncated to whole pixels before being stored.
                Point point = new Point((int) x, (int) y);
                //将当前点加入列表
                RainfallChatViewModel viewModel = new RainfallChatViewModel();
                viewModel.setTime(bean.getTime());
                viewModel.setPoint(point);
                mChatViewModelList.add(viewModel);
                index++;
            }

            //测量贝塞尔曲线
            measurePath();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing until setRainFallData has built both the points and the measured path.
        if (CollectionUtils.isEmpty(mChatViewModelList) || mPathMeasure == null) {
            return;
        }
        // drawTableLine must run before drawRainStatus, which uses the mTablePartHeight it sets;
        // the shadow is painted last, over the curve.
        drawTableLine(canvas); //画表格线
        drawText(canvas); //画底部文字
        drawLine(canvas); //画曲线
        drawRainStatus(canvas);//画雨量图标
        drawShadowArea(canvas); //画阴影
    }

    /**
     * 画表格线
     *
     * @param canvas
     */
    private void drawTableLine(Canvas canvas) {
        if (mChatType == TYPE_CHAT_THUMBNAIL) {
            // Integer division drops the remainder before the float assignment. For example, a
            // height of 100 split into three bands gives 33, so the last line sits at top + 99.
            mTablePartHeight = mChatHeight / 2;
            for (int i = 0; i < 3; i++) { //画线
                Path path = new Path();
                float y = mChatTop + mTablePartHeight * i;
                // Lines start at the left padding, so they also run under the icon column.
                path.moveTo(mChatLeftStart  - mRainIconWidth, y); //起点
                path.lineTo(mChatRightEnd, y); //终点
                canvas.drawPath(path, mTablePaint);
            }
        } else {
            mTablePartHeight = mChatHeight / 3;
            for (int i = 0; i < 4; i++) { //画线
                Path path = new Path();
                float y = mChatTop + mTablePartHeight * i;
                path.moveTo(mChatLeftStart  - mRainIconWidth, y); //起点
                path.lineTo(mChatRightEnd, y); //终点
                canvas.drawPath(path, mTablePaint);
            }
        }
    }

    /**
     * 阴影
     *
     * @param canvas
     */
    private void drawShadowArea(Canvas canvas) {
        //画阴影
        for (int i = 0; i < mChatViewModelList.size(); i++) {
            // Each pair of neighbouring points gets a filled quadrilateral down to mChatBottom;
            // its top edge is the straight chord, not the Bézier curve, and pairs with a null
            // point are skipped.
            Point point =  mChatViewModelList.get(i).getPoint();
            if (i > 0) {
                Point upPoint =  mChatViewModelList.get(i - 1).getPoint();
                if (upPoint != null && point != null) {
                    Path shadow = new Path();
                    shadow.moveTo(upPoint.x, upPoint.y);
                    shadow.lineTo(point.x, point.y);
                    shadow.lineTo(point.x, mChatBottom);
                    shadow.lineTo(upPoint.x, mChatBottom);
                    shadow.close();
                    canvas.drawPath(shadow, mShadowPaint);
                }
            }

        }
    }

    /**
     * 画底部时间文字
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        if(getContext()==null){
            return;
        }
        // The baseline sits below the plot by the margin, the text height and a further 3 dp.
        float y = mChatBottom + mLabelTextMarginTop + mLabelTextHeight +DisplayUtils.dip2px(getContext(), 3);
        // Thumbnail and map show at most three labels: "现在" at index 0, "60分钟" at index 12 shifted
        // 10 dp left, and (size - 1) * 5 minutes at the last point. For example, 25 points gives
        // "120分钟".
        if (mChatType == TYPE_CHAT_THUMBNAIL || mChatType == TYPE_CHAT_MAP) {
            if (mChatViewModelList.size() > 0) {
                mLabelTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("现在", mChatLeftStart , y , mLabelTextPaint);
            }
            if (mChatViewModelList.size() > 12) {
                mLabelTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("60分钟", mChatLeftStart + mRainPartWidth*12-DisplayUtils.dip2px(getContext(), 10), y, mLabelTextPaint);
            }
            if (mChatViewModelList.size() > 16) {
                mLabelTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText((mChatViewModelList.size()-1)*5 + "分钟", mChatLeftStart + mRainPartWidth*(mChatViewModelList.size()-1), y, mLabelTextPaint);
            }

        } else {
            // Other types label every fourth point with its hour text from DateUtil, skipping
            // points without a time; index 0 reads "现在". For example, 13 points get labels at 0,
            // 4, 8 and 12.
            for (int i = 0; i < mChatViewModelList.size(); i++) { //每4个点画一个时间
                if (i % 4 == 0 && mChatViewModelList.get(i).getTime() != null) {
                    String text = DateUtil.longToDateStrHour(mChatViewModelList.get(i).getTime().getTime());
                    if (i == 0) {
                        mLabelTextPaint.setTextAlign(Paint.Align.LEFT);
                        text = "现在";
                    } else if (i == mChatViewModelList.size() - 1) {
                        mLabelTextPaint.setTextAlign(Paint.Align.RIGHT);
                    } else {
                        mLabelTextPaint.setTextAlign(Paint.Align.CENTER);
                    }
                    canvas.drawText(text, mChatLeftStart + mRainPartWidth * i, y, mLabelTextPaint);
                }
            }

        }
    }

    /**
     * 画曲线
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        Path path = new Path();
        // Gives the destination path one zero-length operation before getSegment appends the
        // measured curve to it.
        path.rLineTo(0, 0);
        // With drawScale at 1.0, the segment covers the whole curve length.
        float stop = mPathMeasure.getLength() * drawScale;
        if(mChatType==TYPE_CHAT_DETAIL){//详情的时候，统计是否没雨
            int noRainCount=0;
            for (RainfallChatViewModel viewModel : mChatViewModelList){
                // Counts points lying on mChatBottom, the zero-rain level.
                if(viewModel.getPoint()!=null&&viewModel.getPoint().y==mChatBottom){
                    noRainCount++;
                }
            }
            // When every point is dry, the detail curve is drawn white; the shared paint is set on
            // every draw so the colour does not carry over.
            if(noRainCount==mChatViewModelList.size()){//说明都是没雨
                //颜色设置为白色
                mLinePaint .setColor(getContext().getResources().getColor(R.color.white));
            }else{
                //颜色设置为曲线颜色
                mLinePaint .setColor(mLineColor);
            }
        }else{
            mLinePaint .setColor(mLineColor);
        }
        // getSegment returns false for an empty range, in which case no curve is drawn.
        if (mPathMeasure.getSegment(0, stop, path, true)) {
            canvas.drawPath(path, mLinePaint);
        }
    }
    /**
     * 画雨量描述
     *
     * @param canvas,画在左侧，上中下
     */

    private void drawRainStatus(Canvas canvas) {
        // Draws three icons in the left column, one centred in each grid band from the top band to
        // the bottom one.
        if (mChatType ==TYPE_CHAT_DETAIL) {
            //左侧的icon
            try{
                //目前的icon为等宽，故此处可以获取
                int iconHeight=DisplayUtils.dip2px(getContext(), RAIN_ICON_HEIGHT);
                // Centres the icon in the first band. For example, a 30 px band and a 24 px icon
                // give topY = top + 15 - 12 = top + 3; the other icons shift down by one and two
                // bands.
                int topY = (int) (mChatTop + mTablePartHeight / 2-iconHeight/2);
                int bottomY = topY +iconHeight;
                int x = mChatLeftStart  -mRainIconWidth;
                //第一个icon
                Drawable wellDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_rain_heavy);
                wellDrawable.setBounds(x, topY, x+iconHeight, bottomY);
                wellDrawable.draw(canvas);
                //第二个icon
                Drawable wellDrawable1 = ContextCompat.getDrawable(getContext(), R.drawable.ic_rain_middle);
               wellDrawable1.setBounds(x, (int)(topY+ mTablePartHeight), x+iconHeight, (int)(bottomY+mTablePartHeight));
                wellDrawable1.draw(canvas);
                //第三个icon
                Drawable wellDrawable2 = ContextCompat.getDrawable(getContext(), R.drawable.ic_rain_samll);
                wellDrawable2.setBounds(x, (int)(topY+ mTablePartHeight*2), x+iconHeight, (int)(bottomY+mTablePartHeight*2));
                wellDrawable2.draw(canvas);
            }catch (Exception e){

            }

        }

    }

    /**
     * 测量
     */
    private void measurePath() {
        // Builds a path through every point, where each segment is a cubic curve whose control
        // points follow the direction of the neighbouring points; every stored point must be
        // non-null.
        mPath = new Path();
        int n = mChatViewModelList.size();
        float px = Float.NaN;
        float py = Float.NaN;
        float cx = Float.NaN;
        float cy = Float.NaN;
        float nx = Float.NaN;
        float ny = Float.NaN;
        float lx = Float.NaN;
        float ly = Float.NaN;
        // Rolling window: l, p, c and n are the points two back, one back, current and next. The
        // NaN checks fill them only on the first pass, where missing neighbours repeat the first
        // point.
        for (int i = 0; i < n; i++) {
            if (Float.isNaN(cx)) {
                Point point = mChatViewModelList.get(i).getPoint();
                cx = point.x;
                cy = point.y;
            }
            if (Float.isNaN(px)) {
                if (i > 0) {
                    Point point = mChatViewModelList.get(i - 1).getPoint();
                    px = point.x;
                    py = point.y;
                } else {
                    px = cx;
                    py = cy;
                }
            }
            if (Float.isNaN(lx)) {
                if (i > 1) {
                    Point point = mChatViewModelList.get(i - 2).getPoint();
                    lx = point.x;
                    ly = point.y;
                } else {
                    lx = px;
                    ly = py;
                }
            }
            // At the last point, the missing next neighbour is taken as the current point itself.
            if (i < n - 1) {
                Point point = mChatViewModelList.get(i + 1).getPoint();
                nx = point.x;
                ny = point.y;
            } else {
                nx = cx;
                ny = cy;
            }
            if (i == 0) { //第一个节点
                mPath.moveTo(cx, cy);
                LogUtils.debug("hour","moveto,currentPointX="+cx +" currentPointY="+cy);
            } else {
                // 第一控制点坐标
                float firstControlPointX = px + (cx - lx) * lineSmoothness;
                // Example with s = 0.25, l (0,100), p (25,100), c (50,60) and n (75,100): the
                // first control point is (25 + 50 × 0.25, 100 - 40 × 0.25) = (37.5, 90), and the
                // second is (50 - 50 × 0.25, 60 - 0) = (37.5, 60).
                float firstControlPointY = py + (cy - ly) * lineSmoothness;
                // 第二控制点坐标
                float secondControlPointX = cx - (nx - px) * lineSmoothness;
                float secondControlPointY = cy - (ny - py) * lineSmoothness;
                // 画贝塞尔曲线
                mPath.cubicTo(firstControlPointX, firstControlPointY, secondControlPointX,
                        secondControlPointY, cx, cy);
                LogUtils.debug("hour","cubicTo,firstControlPointX="+firstControlPointX +" firstControlPointY="+firstControlPointY +" secondControlPointX="+secondControlPointX+" secondControlPointY="+secondControlPointY+" currentPointX="+cx +" currentPointY="+cy);
            }
            // 重新赋值
            lx = px;
            // Slides the window forward one point, so the next pass reuses these values instead of
            // reading the list again.
            ly = py;
            px = cx;
            py = cy;
            cx = nx;
            cy = ny;
        }
        // Measure first
        mPathMeasure = new PathMeasure(mPath, false);
    }
    /**
     * Pixels between neighbouring points: the plot width divided by the number of gaps.
     */
    private float mRainPartWidth;
    /**
     * Pixels per unit of rainfall, set in setRainFallData.
     */
    private float mRainPartHeight;
    /**
     * Fraction of the curve length that drawLine draws; at 1.0 the whole curve is drawn.
     */
    private float drawScale = 1.0f;


}
