/*
 * Draws an air-quality gauge: a 260-degree arc whose gradient-coloured portion grows with a
 * reading, seven number and category labels around it, tick marks with end dots, and the reading,
 * an icon and a text line in the middle. Attribute values come from DashboardViewAttr at
 * construction, while the arc box and the sweep shader are built in onSizeChanged, which has to
 * run before the first draw because the drawing code reads that box. setPercent maps a reading
 * onto a 0 to 100 scale and hands it to setAnimator, whose ValueAnimator writes the percent field
 * and invalidates on every frame. onDraw moves the origin to the view centre, and every drawing
 * helper works in those centred coordinates.
 */
package com.zendera.rili.widget.aqichat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.widget.weatherchart.DisplayUtil;

public class DashboardView extends View {
	private int mTikeCount;
	private String speed = "";
	private Paint paintOutCircle, mPaint_Dot, paintProgress, paintTikeStr,paintNum;

	private RectF rectF1;
	private Context mContext;
	private int mWidth, mHight;
	private int mMinCircleRadius, mMinRingRadius;
	private int circleColor;
	private Paint paintPinterCircle;
	private Paint paintCenterRingPointer;
	private Paint paintCenterCirclePointer;
	private Paint paintProgressBackground;
	private int backgroundColor = 0;
	private Paint paintText;
	private Paint paintPointerLeft, paintPointerRight;

	private String mText = "优质";
	private int mTextSize;
	private int mTextColor;

	private Bitmap mAqiTipBitmap;

	private int progressStrokeWidth;
	private int startNum;
	private int maxNum;
	/**
	 * Ticks per label step; initAttr replaces this starting value with 5 before any drawing uses
	 * it.
	 */
	private int tikeGroup = 3;
	private CharSequence[] tikeStrArray = null;
	/**
	 * Inset in pixels, from 28dp, between the view edge and the arc's bounding box; drawerNum also
	 * uses it to place the ticks.
	 */
	private int OFFSET = DisplayUtil.dip2px(ZendeRaApplication.getInstance(), 28);
	/**
	 * The arc starts at 140 degrees, measured clockwise from the positive x axis as Canvas.drawArc
	 * does, and spans 260 degrees, so it ends at 40 degrees and leaves a 100-degree gap at the
	 * bottom.
	 */
	private int START_ARC = 140;
	private int DURING_ARC = 260;
	private DashboardViewAttr dashboardViewattr;
	private RectF rectF2;
	/**
	 * Current gauge position on a 0 to 100 scale, written by the animator on each frame and
	 * divided by 100 in onDraw.
	 */
	float percent;
	/**
	 * Target of the most recently ended animation; the next animation starts from it.
	 */
	float oldPercent = 0;
	private ValueAnimator valueAnimator;
	private long animatorDuration;
	/**
	 * Category titles drawn under the seven scale numbers, in the same order as the cases of
	 * drawText(Canvas, int).
	 */
	private String[] titles = {"健康", "优质", "良好", "轻污", "中污", "重污", "爆表"};
	/**
	 * Scratch label coordinates, overwritten by every drawText(Canvas, int) call.
	 */
	private int baseX;
	private int baseY;
	private int mAqi_value = 0;
	private long DEFAULT_DURATION = 1200;

	public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The attribute holder is created before init because initAttr and initPaint both read
		// from it.
		dashboardViewattr = new DashboardViewAttr(context, attrs, defStyleAttr);
		init(context);
	}

	public DashboardView(Context context) {
		this(context, null);
		init(context);
	}

	public DashboardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		initAttr();
		initPaint();
	}

	/**
	 * Stroke widths and colours used here come from initAttr, so initAttr must run first;
	 * setProgressStroke and setTextColor later update these same Paint objects.
	 */
	private void initPaint() {
		paintOutCircle = new Paint();
		paintOutCircle.setAntiAlias(true);
		paintOutCircle.setStyle(Paint.Style.STROKE);
		paintOutCircle.setStrokeWidth(2);
		paintOutCircle.setColor(getResources().getColor(R.color.white_trans30));
		paintOutCircle.setDither(true);

		mPaint_Dot = new Paint();
		mPaint_Dot.setAntiAlias(true);
		mPaint_Dot.setStyle(Paint.Style.FILL);
		mPaint_Dot.setStrokeWidth(2);
		mPaint_Dot.setDither(true);

		paintProgressBackground = new Paint();
		paintProgressBackground.setAntiAlias(true);
		paintProgressBackground.setStrokeWidth(progressStrokeWidth);
		paintProgressBackground.setStyle(Paint.Style.STROKE);
		paintProgressBackground.setStrokeCap(Paint.Cap.ROUND);
		paintProgressBackground.setColor(getResources().getColor(R.color.white_trans50));
		paintProgressBackground.setDither(true);

		paintProgress = new Paint();
		paintProgress.setAntiAlias(true);
		paintProgress.setStrokeWidth(progressStrokeWidth);
		paintProgress.setStyle(Paint.Style.STROKE);
		paintProgress.setStrokeCap(Paint.Cap.ROUND);
		paintProgress.setDither(true);

		paintCenterCirclePointer = new Paint();
		paintCenterCirclePointer.setAntiAlias(true);
		paintCenterCirclePointer.setStyle(Paint.Style.FILL);
		paintCenterCirclePointer.setDither(true);

		paintCenterRingPointer = new Paint();
		paintCenterRingPointer.setAntiAlias(true);
		paintCenterRingPointer.setColor(circleColor);
		paintCenterRingPointer.setStrokeWidth(mMinCircleRadius);
		paintCenterRingPointer.setStyle(Paint.Style.STROKE);
		paintCenterRingPointer.setDither(true);

		paintText = new Paint();
		paintText.setAntiAlias(true);
		paintText.setColor(mTextColor);
		paintText.setStrokeWidth(1);
		paintText.setStyle(Paint.Style.FILL);
		paintText.setDither(true);

		paintNum = new Paint();
		paintNum.setAntiAlias(true);
		paintNum.setColor(Color.WHITE);
		paintNum.setStrokeWidth(4);
		paintNum.setStyle(Paint.Style.FILL);
		paintNum.setDither(true);

		paintPointerRight = new Paint();
		paintPointerRight.setAntiAlias(true);
		paintPointerRight.setColor(getResources().getColor(R.color.white_trans50));
		paintPointerRight.setStyle(Paint.Style.FILL_AND_STROKE);
		paintPointerRight.setDither(true);

		paintPointerLeft = new Paint();
		paintPointerLeft.setAntiAlias(true);
		paintPointerLeft.setColor(getResources().getColor(R.color.white_trans50));
		paintPointerLeft.setStyle(Paint.Style.FILL_AND_STROKE);
		paintPointerLeft.setDither(true);

		paintPinterCircle = new Paint();
		paintPinterCircle.setAntiAlias(true);
		paintPinterCircle.setColor(getResources().getColor(R.color.white_trans50));
		paintPinterCircle.setStyle(Paint.Style.FILL);
		paintPinterCircle.setDither(true);

		paintTikeStr = new Paint();
		paintTikeStr.setAntiAlias(true);
		paintTikeStr.setStyle(Paint.Style.FILL);
		paintTikeStr.setTextAlign(Paint.Align.LEFT);
		paintTikeStr.setColor(dashboardViewattr.getTikeStrColor());
		paintTikeStr.setTextSize(dashboardViewattr.getTikeStrSize());

	}

	/**
	 * Both the arc box and the gradient depend on the measured size, which is why this runs from
	 * onSizeChanged.
	 */
	private void initShader() {
		updateOval();
		int[] colors = {Color.parseColor("#00D850"), Color.parseColor("#A2CC07"),
				Color.parseColor("#EA9B06"),
				Color.parseColor("#C94C0A"),
				Color.parseColor("#7A0502"),
				Color.parseColor("#4B008F"),
		};

		// The gradient is centred at 0,0, which is the view centre once onDraw translates the
		// canvas; its stop positions are fractions of a full turn.
		SweepGradient shader = new SweepGradient(0, 0, colors, new float[]{
				0.1f, 0.25f, 0.45f, 0.625f, 0.725f, 0.825f});

		Matrix matrix = new Matrix();
		// Rotating by 90 degrees moves the gradient's zero angle from the right-hand side to the
		// bottom, so the stops at 0.1 and 0.25 land at 126 and 180 degrees and the arc's start at
		// 140 degrees falls between the first two colours.
		matrix.preRotate(90, 0, 0);
		shader.setLocalMatrix(matrix);
		paintProgress.setShader(shader);
	}

	private void initAttr() {
		mMinCircleRadius = mWidth / 15;
		tikeStrArray = dashboardViewattr.getTikeStrArray();

		tikeGroup = 5;
		// With no labels an empty array is kept and 31 ticks are used; otherwise each gap between
		// labels gets tikeGroup steps, e.g. seven labels give (7 - 1) * 5 + 1 = 31 ticks.
		if (tikeStrArray == null || tikeStrArray.length == 0) {
			tikeStrArray = new String[0];
			mTikeCount = 31;
		} else {
			mTikeCount = (tikeStrArray.length - 1) * tikeGroup + 1;
		}

		mTextSize = dashboardViewattr.getmTextSize();
		mTextColor = dashboardViewattr.getTextColor();
		progressStrokeWidth = dashboardViewattr.getProgressStrokeWidth();
		backgroundColor = dashboardViewattr.getBackground();
		startNum = dashboardViewattr.getStartNumber();
		maxNum = dashboardViewattr.getMaxNumber();
		circleColor = dashboardViewattr.getCircleColor();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = getWidth();
		mHight = getHeight();
		// Runs on every size change because the box and shader are computed from mWidth and
		// mHight.
		initShader();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(startMeasure(widthMeasureSpec),
				startMeasure(heightMeasureSpec));
	}

	/**
	 * Uses the parent's size only when it is EXACTLY; for AT_MOST and UNSPECIFIED it returns 200dp
	 * without checking any parent limit.
	 */
	private int startMeasure(int msSpec) {
		int mode = MeasureSpec.getMode(msSpec);
		int size = MeasureSpec.getSize(msSpec);
		if (mode == MeasureSpec.EXACTLY) {
			return size;
		} else {
			return DisplayUtil.dip2px(getContext(), 200);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The field holds 0 to 100 and the helpers expect a fraction, e.g. 50.1 becomes 0.501.
		float percent = this.percent /100.0f;
		canvas.translate( mWidth /2 , mHight /2);

		drawProgress(canvas,percent);
		drawText(canvas,percent);
		// Passes 0, 50, ... 300, each of which selects one fixed label position in
		// drawText(Canvas, int).
		for (int i = 0; i < 7; i++) {
			drawText(canvas,i*50);
		}
		drawPanel(canvas);
	}

	private void drawPanel(Canvas canvas) {
		drawerNum(canvas);
	}

	private void drawText(Canvas canvas,float percent) {
		//画文字
		if (mAqiTipBitmap != null) {
			canvas.drawBitmap(mAqiTipBitmap, -mAqiTipBitmap.getWidth() / 2,
					-(mAqiTipBitmap.getHeight()+DisplayUtil.dip2px(mContext,20)), paintText);
		}

		paintText.setTextSize(mTextSize);
		speed = (int) (startNum + (maxNum - startNum) * percent)+"";
		float speedLen = getTextViewLength(paintText, mAqi_value+"");

		canvas.drawText(mAqi_value+"", -speedLen / 2, DisplayUtil.dip2px(mContext,20), paintText);

		paintText.setTextSize(DisplayUtil.sp2px(getContext(), 18));
		float unitLen = getTextViewLength(paintText, mText);
		canvas.drawText(mText, -unitLen / 2, DisplayUtil.dip2px(mContext,50), paintText);
	}

	private void drawerNum(Canvas canvas) {
		canvas.save();
		// Unrotated, a point at (0, radius) lies straight up, at 270 degrees; rotating by -(180 -
		// 140 + 90) = -130 degrees turns that to 140 degrees, the arc's start, and each tick then
		// rotates further from there.
		canvas.rotate(-(180-START_ARC+90) , 0, 0);
		// Negative, so it points upward; with no padding it sits one progress stroke width closer
		// to the centre than the arc's line.
		int radius = -mHight / 2 + OFFSET + progressStrokeWidth;
		// Angle between neighbouring ticks, e.g. 260 / 30 ≈ 8.67 degrees for 31 ticks.
		float per = DURING_ARC / ((mTikeCount - 1) * 1.0f);

		paintNum.setColor(0x80ffffff);

		for (int i = 0; i < mTikeCount; i++) {
			canvas.save();
			canvas.rotate(per * (i), 0, 0);

			// Only every tikeGroup-th position other than the two ends gets a line, e.g. 5, 10,
			// 15, 20 and 25 for 31 ticks; each line runs from 3px outside the tick radius to 8dp
			// inside it.
			if (i % tikeGroup == 0&& i!=0&&i!=mTikeCount-1) {
				int length = 8;
				canvas.drawLine(0, 0 - 3 + radius, 0, DisplayUtil.dip2px(getContext(), length) + radius, paintNum);
			}
			// The two ends get a dot instead of a line, with a different colour at the start than
			// at the end.
			if (i==0){
				mPaint_Dot.setColor(0xFF00D850);
				canvas.drawCircle(0,radius-DisplayUtil.dip2px(getContext(),2.2f),
						DisplayUtil.dip2px(getContext(),3),mPaint_Dot);
			}else if (i==mTikeCount-1){
				mPaint_Dot.setColor(0xCCFFFFFF);
				canvas.drawCircle(0,radius-DisplayUtil.dip2px(getContext(),2.2f),
						DisplayUtil.dip2px(getContext(),3),mPaint_Dot);

			}

			canvas.restore();
		}
		// Resets the paint to white because the label pass at the start of the next frame draws
		// with this same paint.
		paintNum.setColor(Color.WHITE);
		canvas.restore();
	}

	/**
	 * Returns 0 for null or empty text instead of measuring it.
	 */
	private float getTextViewLength(Paint textPaint, String text) {
		float textLength = 0;
		if (TextUtils.isEmpty(text)) {
			return textLength;
		}
		textLength = textPaint.measureText(text);
		return textLength;
	}



	/**
	 * The full 260-degree track is always drawn; the coloured arc covers DURING_ARC * percent
	 * degrees on top of it, with percent capped at 1 and nothing drawn for zero or less, e.g.
	 * 0.501 gives about 130 degrees.
	 */
	private void drawProgress(Canvas canvas, float percent) {
		canvas.drawArc(rectF2,START_ARC, DURING_ARC, false, paintProgressBackground);
		if (percent > 1) {
			percent = 1;
		}
		if (percent <= 0) {
			return;
		}
		canvas.drawArc(rectF2, START_ARC, DURING_ARC * percent, false, paintProgress);
	}

	/**
	 * Inset by OFFSET and padding on each side, so a 200 by 200 dp view with no padding gets a
	 * 144dp box.
	 */
	private void updateOval() {
		rectF2 = new RectF(
				-mWidth/2 + OFFSET + getPaddingLeft(),
				 getPaddingTop() - mHight/2 +  OFFSET,
				 mWidth /2 - getPaddingRight() - OFFSET,
				 mHight /2 - getPaddingBottom() - OFFSET);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Snaps the drawn position to the last ended target, dropping any value an animation was
		// part way through.
		percent = oldPercent;
	}

	/**
	 * Maps an AQI reading onto the 0 to 100 gauge in three linear pieces: 0-200 fills 66.8,
	 * 200-300 the next 16.7 and 300-500 the last 16.7, e.g. 150 gives 50.1 and 250 gives 66.8 +
	 * 8.35 = 75.15. Each band also decodes its own tip icon on every call.
	 */
	public void setPercent(int aqi_value) {
		this.mAqi_value = aqi_value;
		// Zero and negative readings also land here; a negative result draws no coloured arc.
		if (aqi_value<=200){
			mAqiTipBitmap =
					BitmapFactory.decodeResource(getResources(), R.drawable.ic_aqi_pm_white_01);
			setAnimator((float) aqi_value/200*66.8f);
		}else if (aqi_value>200&&aqi_value<=300){
			mAqiTipBitmap =
					BitmapFactory.decodeResource(getResources(), R.drawable.ic_aqi_pm_white_02);
			setAnimator((float) (aqi_value-200)/100*16.7f+ 66.8f);
		}else if (aqi_value>300){
			mAqiTipBitmap =
					BitmapFactory.decodeResource(getResources(), R.drawable.ic_aqi_pm_white_03);
			// At 500 this gives 83.5 + 16.7 = 100.2, slightly past the scale's end; drawProgress
			// and the animation-end handler keep that from showing.
			setAnimator((float) (aqi_value-300)/200*16.7f+83.5f);
		}

	}

	/**
	 * Animates linearly from oldPercent to the new target over DEFAULT_DURATION milliseconds.
	 */
	private void setAnimator(float percent) {
		//默认动画时长
		if (valueAnimator != null && valueAnimator.isRunning()) {
			// Cancelling also fires the earlier listener's onAnimationEnd, which sets oldPercent
			// to that earlier target, so the new run starts from there rather than from the value
			// last drawn.
			valueAnimator.cancel();
		}

		animatorDuration = DEFAULT_DURATION;

		valueAnimator = ValueAnimator.ofFloat(oldPercent, percent).setDuration(animatorDuration);
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				DashboardView.this.percent = (float) animation.getAnimatedValue();
				DashboardView.this.invalidate();
			}
		});
		valueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// percent here is the method parameter, so oldPercent keeps the requested target
				// unclamped, e.g. 100.2.
				oldPercent = percent;
				// Only the field is clamped to 0..100, with a redraw when it changes.
				if (DashboardView.this.percent < 0) {
					DashboardView.this.percent = 0;
					invalidate();
				}
				if (DashboardView.this.percent > 100) {
					DashboardView.this.percent = 100;
					invalidate();
				}
			}
		});
		valueAnimator.start();
	}

	public void setText(String text) {
		this.mText = text;
		invalidate();
	}

	/**
	 * Applies to the reading only; the text line below it always uses 18sp.
	 */
	public void setTextSize(int size) {
		this.mTextSize = size;
		invalidate();
	}

	public void setTextColor(int color) {
		this.mTextColor = color;
		paintText.setColor(color);
		invalidate();
	}

	/**
	 * The argument is in dp and is converted to pixels for both arc paints; drawerNum also picks
	 * up the new width on the next draw.
	 */
	public void setProgressStroke(int stroke) {
		this.progressStrokeWidth = DisplayUtil.dip2px(mContext, stroke);
		paintProgress.setStrokeWidth(progressStrokeWidth);
		paintProgressBackground.setStrokeWidth(progressStrokeWidth);
		invalidate();
	}

	/**
	 * Stored without a redraw.
	 */
	public void setStartNum(int num) {
		this.startNum = num;
	}

	public void setMaxNum(int num) {
		this.maxNum = num;
	}

	/**
	 * Draws one label pair, a number above and a category title below, at a hand-tuned spot around
	 * the arc; radius is half the oval's width and the trigonometry uses multiples of 36 degrees
	 * (PI / 5). Any num outside the seven cases draws nothing.
	 */
	private void drawText(Canvas canvas,int num) {
		canvas.save();
		String text = String.valueOf(num);
		int radius = (int) (rectF2.width() / 2);
		paintNum.setTextSize(DisplayUtil.sp2px(getContext(), 10));
		int offsetRadius = (int) paintNum.measureText(text) / 2;
		switch (num) {
			case 0:
				// Lower left: left of centre by radius * cos 36 plus half the text width and 14dp,
				// and below centre by radius * sin 36.
				baseX = (int) -(radius * Math.cos(Math.PI / 5 * 1) + offsetRadius);
				baseX = baseX-DisplayUtil.dip2px(mContext,14);
				baseY = (int) (radius * Math.sin(Math.PI / 5 * 1));
				canvas.drawText(text, baseX - offsetRadius, baseY -DisplayUtil.dip2px(mContext,6), paintNum);
				String string = titles[0];
				canvas.drawText(string, baseX - paintNum.measureText(string) / 2,
						baseY +DisplayUtil.dip2px(mContext,6), paintNum);
				break;
			case 50:
				baseX = (int) (-radius - paintNum.measureText(text));
				baseY = 0;
				String s = titles[1];
				canvas.drawText(text, baseX - DisplayUtil.dip2px(mContext,8),
						baseY -DisplayUtil.dip2px(mContext,6), paintNum);
				canvas.drawText(titles[1], baseX -DisplayUtil.dip2px(mContext,13),
						baseY +DisplayUtil.dip2px(mContext,6), paintNum);
				break;
			case 100:
				baseX = -(int) (radius * Math.cos(Math.PI / 5 * 1));
				baseX = baseX- DisplayUtil.dip2px(mContext,27);
				baseY = -(int) (radius * Math.sin(Math.PI / 5 * 1) + paintNum.measureText(text) / 2);
				canvas.drawText(text, baseX +DisplayUtil.dip2px(getContext(),4),
						baseY -DisplayUtil.dip2px(mContext,9), paintNum);
				canvas.drawText(titles[2], baseX + DisplayUtil.dip2px(getContext(),3),
						baseY +DisplayUtil.dip2px(mContext,2), paintNum);
				break;
			case 150:
				baseX = (int) -(paintNum.measureText(text) / 2)+DisplayUtil.dip2px(getContext(),2);
				baseY = (int) -(radius * Math.sin(Math.PI / 5 * 2) + paintNum.measureText(text) / 2);
				canvas.drawText(text, baseX -DisplayUtil.dip2px(mContext,3),
						baseY -DisplayUtil.dip2px(mContext,13),  paintNum);
				canvas.drawText(titles[3], baseX -DisplayUtil.dip2px(mContext,4),
						baseY -DisplayUtil.dip2px(mContext,3), paintNum);
				break;
			case 200:
				baseX = (int) (radius * Math.cos(Math.PI / 5 * 1) + paintNum.measureText(text) / 2);
				baseY =-(int) (radius * Math.sin(Math.PI / 5 * 1) + paintNum.measureText(text) / 2);
				canvas.drawText(text,baseX +DisplayUtil.dip2px(mContext,-4),
						baseY -DisplayUtil.dip2px(mContext,9), paintNum);
				canvas.drawText(titles[4], baseX -DisplayUtil.dip2px(mContext,5),
						baseY +DisplayUtil.dip2px(mContext,2), paintNum);
				break;
			case 250:
				// The two measureText terms cancel, so baseX is radius + 4dp.
				baseX = (int) ((float) radius - paintNum.measureText(text) + paintNum.measureText(text))+DisplayUtil.dip2px(mContext,4);
				baseY = 0;
				// The last two positions show 300 and 500 rather than the num passed in.
				String ss = "300";
				canvas.drawText(ss, baseX +DisplayUtil.dip2px(mContext,1),baseY -DisplayUtil.dip2px(mContext,6), paintNum);
				canvas.drawText(titles[5], baseX, baseY +DisplayUtil.dip2px(mContext,6), paintNum);
				break;
			case 300:
				baseX = (int) (radius * Math.cos(Math.PI / 5 * 1) + paintNum.measureText(text) / 2);
				baseY = (int) (radius * Math.sin(Math.PI / 5 * 1));

				canvas.drawText("500", baseX +DisplayUtil.dip2px(mContext,2), baseY -DisplayUtil.dip2px(mContext,6),  paintNum);
				canvas.drawText(titles[6], baseX, baseY+DisplayUtil.dip2px(mContext,6), paintNum);
				break;

		}
		canvas.restore();
	}

	/**
	 * Unlike setText, this does not invalidate, so the new text appears only at the next redraw.
	 */
	public void setAqiText(String aqitext) {
		this.mText = aqitext;

	}


}
