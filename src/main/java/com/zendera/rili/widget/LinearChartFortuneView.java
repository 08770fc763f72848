/*
 * Draws a fortune line chart: a grid with day labels along the bottom, fortune-level labels up the
 * left side, one polyline per float[] series, a gradient-filled area under the points, and round
 * markers with a pop-up value on the current day. Callers supply dateX for the columns, dateY for
 * the value scale and data for the series. onDraw recomputes all spacing from the view size and
 * these arrays on every pass. Only setData triggers a redraw, so dateX and dateY should be set
 * before it.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;

import java.util.List;

public class LinearChartFortuneView extends View {
    /*y轴坐标标题*/
    private String[] mYTitle = {"小凶", "低谜", "平稳", "吉利", "大吉", "大吉"};
    /**
     * Column index that gets the today label and the filled marker with the value pop-up. At -1 it
     * matches no column until setCurrentDayPosition runs.
     */
    private int mCurrent_day_position = -1;
    Paint linePaint; // 画表格线的画笔
    Paint textPaint; // 画文字的画笔
    Paint mCircle_paint; // 坐标焦点
    Paint chartLinePaint; // 画线的画笔
    float gridX;  //图表左侧间距
    float gridY; //图表内部高度 为view高减去底部间距值
    float xSpace = 0; //x轴间距
    float ySpace = 0; //y轴间距
    float spaceYT = 0; //y轴数值之间的差值
    float yStart = 0; // y轴坐标值起始
    String[] dateX = null;
    float[] dateY = null;
    List<float[]> data = null;
    /**
     * Kept as a field; onDraw appends each horizontal grid line to it before stroking it.
     */
    Path path;
    private Bitmap mPopBitmap;

    public LinearChartFortuneView(Context context) {
        this(context, null);
    }

    public LinearChartFortuneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearChartFortuneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        linePaint = new Paint();
        textPaint = new Paint();
        mCircle_paint = new Paint();
        chartLinePaint = new Paint();
        path = new Path();

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(Color.parseColor("#FFF6EBD2"));
        linePaint.setAntiAlias(true);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        int sp_12 = ZendeRaApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.sp_12);
        textPaint.setTextSize(sp_12);

        mCircle_paint.setStyle(Paint.Style.FILL);
        mCircle_paint.setColor(Color.WHITE);
        mCircle_paint.setAntiAlias(true);
        mCircle_paint.setStrokeWidth(3);
        int sp_10 = ZendeRaApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.sp_10);
        mCircle_paint.setTextSize(sp_10);

        mCircle_paint.setTextAlign(Paint.Align.CENTER);

        chartLinePaint.setStyle(Paint.Style.FILL);
        chartLinePaint.setStrokeWidth(3);

        int sp_10C = ZendeRaApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.sp_10);
        chartLinePaint.setTextSize(sp_10C);
        chartLinePaint.setColor(Color.parseColor("#FFDD740E"));
        chartLinePaint.setAntiAlias(true);

        // Drawn centered under the current day's marker, with that day's value written over it.
        mPopBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_num_pop);

    }

    /**
     * Replaces the series and calls invalidate(), so the chart redraws with whatever dateX and
     * dateY are set at that moment.
     */
    public void setData(List<float[]> data) {
        this.data = data;
        invalidate();
    }

    /**
     * Stores the column labels without redrawing. A null entry keeps its column slot but draws no
     * vertical line and no label, unless it is the current day.
     */
    public void setDateX(String[] dateX) {
        this.dateX = dateX;
    }

    public void setDateY(float[] dateY) {
        this.dateY = dateY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Fixed layout: gridX is the left margin in pixels and gridY sits 50 px above the bottom.
        // The baseline is at gridY - 30 and the first column at gridX * 3 / 2 = 120.
        gridX = 80;
        gridY = getHeight() - 50;

        if (null != dateX && dateX.length > 0) {
            // Spreads the columns so the last one lands at width - 40. With width 1080 and 7
            // labels, xSpace = (1080 - 160) / 6 ≈ 153.3, giving x = 120, 273.3 … 1040.
            xSpace = (getWidth() - gridX * 2) / (dateX.length - 1);
        }

        if (null != dateY && dateY.length > 0) {
            // The top row line at gridY - 30 - n * ySpace always works out to 40, matching the
            // vertical axis drawn up to y 40. For example, with height 450 and 5 values, gridY =
            // 400 and ySpace = 66.
            ySpace = (gridY - 70) / dateY.length;
            yStart = dateY[0];
            if (dateY.length > 1) {
                // The scale step is taken only when dateY has at least two entries.
                spaceYT = Math.abs(dateY[1] - dateY[0]);
            }
        }

        // Vertical axis at the first column and horizontal baseline, both meeting at y = gridY -
        // 30.
        canvas.drawLine(gridX * 3 / 2, gridY - 20 -10, gridX * 3 / 2, 40, linePaint);
        canvas.drawLine(gridX, gridY - 20 - 10, getWidth(), gridY - 20 - 10, linePaint);
        if (null != dateX) {
            float cur_x;
            for (int i = 0; i < dateX.length; i++) {
                cur_x = gridX * 3 / 2 + i * xSpace;
                if (dateX[i] != null) {
                    canvas.drawLine(cur_x, 0, cur_x, gridY - 30, linePaint);
                }

                if (i == mCurrent_day_position) {
                    textPaint.setColor(Color.parseColor("#FFDD740E"));
                    canvas.drawText("今日", cur_x, gridY + 20, textPaint);
                } else if (dateX[i] != null) {
                    textPaint.setColor(Color.BLACK);
                    canvas.drawText(dateX[i], cur_x, gridY + 20, textPaint);
                }
            }
        }

        if (null != dateY) {
            float cur_y;
            // Runs one step past the last value, so n + 1 row lines are drawn but only n labels;
            // the extra line is the top edge at y 40.
            for (int j = 0; j <= dateY.length; j++) {
                cur_y = gridY - 30 - j * ySpace;
                if (j <= dateY.length - 1) {
                    if (j > 2) {
                        textPaint.setColor(Color.parseColor("#FFDD740E"));
                        // Labels sit 30 px above their row line, centered 30 px left of gridX
                        // because textPaint is center-aligned.
                        canvas.drawText(mYTitle[j], gridX - 30, cur_y - 30, textPaint);
                    } else {
                        textPaint.setColor(Color.BLACK);
                        canvas.drawText(mYTitle[j], gridX - 30, cur_y - 30, textPaint);
                    }
                }
                path.moveTo(gridX, cur_y);
                path.lineTo(getWidth(), cur_y);
                canvas.drawPath(path, linePaint);
            }
        }

        if (null != data && data.size() > 0) {
            Path pathBg = new Path();
            // The fill path starts on the baseline under the first column and follows every point
            // shifted 20 px down. It ends back on the baseline under the last point, and filling
            // closes the shape.
            pathBg.moveTo(gridX * 3 / 2,  gridY - 30);/*设置Path的起点*/

            float last_x = 0, last_y = 0;
            for (int k = 0; k < data.size(); k++) {
                for (int i = 0; i < data.get(k).length; i++) {
                    float x = gridX * 3 / 2 + i * xSpace;
                    // Maps a value onto the row scale. With dateY {0, 20, 40, 60, 80} and ySpace
                    // 66, a value of 50 gives 370 - 50 * 66 / 20 = 205.
                    float y = gridY - 30 - (data.get(k)[i] - yStart) * (ySpace / spaceYT);
                    // Segments join only points within the same series. last_x and last_y still
                    // carry across series for the fill path.
                    if (i > 0) {
                        canvas.drawLine(last_x, last_y, x, y, chartLinePaint);
                    }
                    last_x = x;
                    last_y = y;
                    pathBg.lineTo(last_x, last_y + 20);
                }
            }
            pathBg.lineTo(last_x, gridY - 30);

            Paint paintBg = new Paint();
            int color1 = Color.parseColor("#60D7B153");
            int color2 = Color.parseColor("#60FFFEFD");
            // Vertical gradient from the top of the view down to gridY. Both colors have alpha
            // 0x60, so the grid shows through the fill.
            LinearGradient mShader = new LinearGradient(0,0,0,gridY,new int[]{color1,color2},null, Shader.TileMode.CLAMP);
            paintBg. setShader(mShader);
            paintBg.setStyle(Paint.Style.FILL);
            canvas.drawPath(pathBg, paintBg);

                last_x = 0;
                last_y = 0;
            for (int k = 0; k < data.size(); k++) {
                for (int i = 0; i < data.get(k).length; i++) {
                    float x = gridX * 3 / 2 + i * xSpace;
                    float y = gridY - 30 - (data.get(k)[i] - yStart) * (ySpace / spaceYT);


                    if (i == mCurrent_day_position) {
                        // chartLinePaint is shared, so its style is set before each marker. FILL
                        // paints a solid 10 px dot over the white 8 px one on the current day;
                        // STROKE leaves a ring around the white dot elsewhere.
                        chartLinePaint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(x, y, 8, mCircle_paint);
                        canvas.drawCircle(x, y, 10, chartLinePaint);

                        int dp_10mm = ZendeRaApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_10);
                        canvas.drawBitmap(mPopBitmap, x - mPopBitmap.getWidth()/2, y + dp_10mm, mCircle_paint);
                        int dp_24 = ZendeRaApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_24);
                        // The pop-up text always reads the first series at column i, whatever k
                        // is, truncated toward zero by the int cast.
                        String strRes = String.valueOf((int) data.get(0)[i]);
                        canvas.drawText(strRes, x  , y + dp_24, mCircle_paint);
                    } else {
                        chartLinePaint.setStyle(Paint.Style.STROKE);
                        canvas.drawCircle(x, y, 8, mCircle_paint);
                        canvas.drawCircle(x, y, 10, chartLinePaint);
                    }

                    if (i == data.get(k).length - 1) {
                        canvas.drawCircle(last_x, last_y, 8, mCircle_paint);
                        canvas.drawCircle(last_x, last_y, 10, chartLinePaint);
                    }
                    last_x = x;
                    last_y = y;
                }
            }
        }
    }

    /**
     * Maps the caller's position to a column: 1 becomes 6, and any other value is shifted down by
     * 2 and clamped at 0, so 5 → 3 and anything up to 2 → 0. This does not trigger a redraw.
     */
    public void setCurrentDayPosition(int currentDayPosition) {
        mCurrent_day_position = 6;
        if (currentDayPosition == 1) {
            mCurrent_day_position = 6;
        } else {
            mCurrent_day_position = currentDayPosition - 2;
            if (mCurrent_day_position < 0)
                mCurrent_day_position = 0;
        }
    }
}
