/*
 * Plays a frame-by-frame reward animation: a coin drawable pops in and settles, then three star
 * sprites run their image sequences at fixed spots. No timer drives it; each onDraw advances the
 * shared counters and calls invalidate() for the next pass, so one run lasts 147 draws after
 * reset(). frameCount starts each layer: the coin from draw 9, the left and middle stars from 41
 * and the small star from 62. Positions come from XML attributes and fall back to dimension
 * resources.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.utils.Tools;

/**
 * 金币动画动图播放
 */
public class CoinAnimateView extends View {

  /**
   * Fifteen images, each held for four draws because the index is divided by four, so this star
   * reaches star_l_14 after 56 of its draws and stays on it.
   */
  private int[] leftStarFrames = new int[] {
      R.drawable.star_l_0, R.drawable.star_l_1, R.drawable.star_l_2,
      R.drawable.star_l_3, R.drawable.star_l_4, R.drawable.star_l_5,
      R.drawable.star_l_6, R.drawable.star_l_7, R.drawable.star_l_8,
      R.drawable.star_l_9, R.drawable.star_l_10, R.drawable.star_l_11,
      R.drawable.star_l_12, R.drawable.star_l_13, R.drawable.star_l_14,
  };


  /**
   * Twelve images, reaching the last one after 44 draws of this star.
   */
  private int[] middleStarFrames = new int[] {
      R.drawable.star_m_0, R.drawable.star_m_1, R.drawable.star_m_2,
      R.drawable.star_m_3, R.drawable.star_m_4, R.drawable.star_m_5,
      R.drawable.star_m_6, R.drawable.star_m_7, R.drawable.star_m_8,
      R.drawable.star_m_9, R.drawable.star_m_10, R.drawable.star_m_11,
  };

  /**
   * Eleven images, reaching the last one after 40 draws of this star.
   */
  private int[] smallStarFrames = new int[] {
      R.drawable.star_s_0, R.drawable.star_s_1, R.drawable.star_s_2,
      R.drawable.star_s_3, R.drawable.star_s_4, R.drawable.star_s_5,
      R.drawable.star_s_6, R.drawable.star_s_7, R.drawable.star_s_8,
      R.drawable.star_s_9, R.drawable.star_s_10,
  };


  /**
   * These are used only as the right and bottom edges that the stars are anchored to; the view's
   * measured size is left to the superclass.
   */
  private int viewWidth;
  private int viewHeight;

  private Drawable coin;

  /**
   * 左侧star顶部到view顶部的距离
   */
  private int leftStarTop;
  /**
   * 左侧star的右边到view的右边的距离
   */
  private int leftStarEnd;

  /**
   * 小star顶部到view顶部的距离
   */
  private int smallStarTop;
  /**
   * 小star右边到view右边的距离
   */
  private int smallStarEnd;

  /**
   * 中间star底部到view底部的距离
   */
  private int middleStarBottom;

  /**
   * 中间star左边到view左边的距离
   */
  private int middleStarStart;

  /**
   * Each counter rises once per draw while its star is shown, and index / 4 picks the image. The
   * counter stops rising once that image is the array's last, so the lookup never runs past the
   * end.
   */
  private int leftStarIndex;
  private int middleStarIndex;
  private int smallStarIndex;
  /**
   * Counts onDraw calls since the last reset(), and is compared against 9, 41, 62 and 147.
   */
  private int frameCount;

  /**
   * Coin scale phase, which runs from 0 to 13, rises once per coin draw and then holds at 13.
   */
  private int coinScaleStep;

  private Context context;


  public CoinAnimateView(Context context) {
    this(context, null);
  }

  public CoinAnimateView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CoinAnimateView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    Resources resources = context.getResources();
    int defaultViewWidth = resources.getDimensionPixelOffset(R.dimen.coin_toast_view_width);
    int defaultViewHeight = resources.getDimensionPixelOffset(R.dimen.coin_toast_view_height);

    int defaultLeftStarTop = resources.getDimensionPixelOffset(R.dimen.star_l_top);
    int defaultLeftStarEnd = resources.getDimensionPixelOffset(R.dimen.star_l_end);

    int defaultSmallStarTop = resources.getDimensionPixelOffset(R.dimen.star_s_top);
    int defaultSmallStarEnd = resources.getDimensionPixelOffset(R.dimen.star_s_end);

    int defaultMiddleStarStart = resources.getDimensionPixelOffset(R.dimen.star_m_start);
    int defaultMiddleStarBottom = resources.getDimensionPixelOffset(R.dimen.star_m_bottom);

    // coin has no default and must be set, because drawing dereferences it from draw 9 on.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CoinAnimateView);
    // The width uses getDimensionPixelSize, which rounds, while the other values use
    // getDimensionPixelOffset, which truncates.
    viewWidth = typedArray.getDimensionPixelSize(R.styleable.CoinAnimateView_coin_view_width,
        defaultViewWidth);
    viewHeight = typedArray.getDimensionPixelOffset(R.styleable.CoinAnimateView_coin_view_height,
        defaultViewHeight);
    coin = typedArray.getDrawable(R.styleable.CoinAnimateView_coin);
    leftStarTop = typedArray.getDimensionPixelOffset(R.styleable.CoinAnimateView_left_star_top,
        defaultLeftStarTop);
    leftStarEnd = typedArray.getDimensionPixelOffset(R.styleable.CoinAnimateView_left_star_end,
        defaultLeftStarEnd);

    smallStarTop = typedArray.getDimensionPixelOffset(R.styleable.CoinAnimateView_small_star_top,
        defaultSmallStarTop);
    smallStarEnd = typedArray.getDimensionPixelOffset(R.styleable.CoinAnimateView_small_star_end,
        defaultSmallStarEnd);
    middleStarBottom = typedArray.getDimensionPixelOffset(
        R.styleable.CoinAnimateView_middle_star_bottom,
        defaultMiddleStarBottom);
    middleStarStart = typedArray.getDimensionPixelOffset(
        R.styleable.CoinAnimateView_middle_star_start,
        defaultMiddleStarStart);
    typedArray.recycle();
  }

  /**
   * Loads a new Drawable on each call, so bounds set on one draw don't carry over; position must
   * be below the array's length.
   */
  private Drawable getLeftStarDrawable(int position) {
    return context.getResources().getDrawable(leftStarFrames[position]);
  }

  private Drawable getMiddleStarDrawable(int position) {
    return context.getResources().getDrawable(middleStarFrames[position]);
  }

  private Drawable getSmallStarDrawable(int position) {
    return context.getResources().getDrawable(smallStarFrames[position]);
  }

  /**
   * Rewinds every counter so the whole sequence replays. It requests no redraw itself, so the
   * replay begins at the view's next draw.
   */
  public void reset() {
    frameCount = 0;
    leftStarIndex = 0;
    middleStarIndex = 0;
    smallStarIndex = 0;
    coinScaleStep = 0;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The save is matched by a restore in both branches, so the coin's scale never reaches the
    // stars drawn below.
    canvas.save();

    if (frameCount < 9) {
      canvas.restore();
    } else {
      // 开始放大
      // Centres the coin horizontally within 102 dp. The top offset of 35 is in raw pixels.
      int left = (Tools.dip2px(ZendeRaApplication.getInstance(), 102.0f) -
          coin.getIntrinsicWidth()) / 2;
      // Grow phase: steps 0 to 9 scale by 0.2 + 0.12 * step, from 0.2 up to 1.28, pivoting on the
      // coin's centre so it grows in place.
      if (coinScaleStep <= 9) {
        canvas.scale(
            0.2f + 0.12f * coinScaleStep, 0.2f + 0.12f * coinScaleStep,
            left + coin.getIntrinsicWidth() / 2f, 35 + coin.getIntrinsicHeight() / 2f
        );
      }

      // Settle phase: steps 10 to 13 give 1.21, 1.14, 1.07 and 1.00, ending at natural size.
      if (coinScaleStep > 9) {
        canvas.scale(
            1.28f - 0.07f * (coinScaleStep - 9), 1.28f - 0.07f * (coinScaleStep - 9),
            left + coin.getIntrinsicWidth() / 2f, 35 + coin.getIntrinsicHeight() / 2f
        );
      }
      coin.setBounds(
          left, 35,
          left + coin.getIntrinsicWidth(),
          35 + coin.getIntrinsicHeight());
      coin.draw(canvas);
      // The step stays at 13 from here on, so the coin remains at scale 1.00 for the rest of the
      // run.
      if (coinScaleStep < 13) {
        coinScaleStep++;
      }
      canvas.restore();
    }

    if (frameCount < 41) {
      // 左侧图片
    } else {

      // The left star is anchored by its right edge: for viewWidth 300, leftStarEnd 20 and a 40 px
      // image it spans x 240 to 280, leftStarTop below the top.
      Drawable leftStarDrawable = getLeftStarDrawable(leftStarIndex / 4);
      leftStarDrawable.setBounds(
          viewWidth - leftStarEnd - leftStarDrawable.getIntrinsicWidth(),
          leftStarTop,
          viewWidth - leftStarEnd,
          leftStarTop + leftStarDrawable.getIntrinsicHeight());
      leftStarDrawable.draw(canvas);
      if (leftStarIndex / 4 < leftStarFrames.length - 1) {
        leftStarIndex++;
      }
    }

    if (frameCount < 41) {

    } else {
      // The middle star is anchored to the bottom-left, with its bottom edge middleStarBottom
      // above the view's bottom.
      Drawable middleStarDrawable = getMiddleStarDrawable(middleStarIndex / 4);
      middleStarDrawable.setBounds(middleStarStart,
          viewHeight - middleStarDrawable.getIntrinsicHeight() - middleStarBottom,
          middleStarDrawable.getIntrinsicWidth() + middleStarStart,
          viewHeight - middleStarBottom);
      middleStarDrawable.draw(canvas);
      if (middleStarIndex / 4 < middleStarFrames.length - 1) {
        middleStarIndex++;
      }
    }

    // The small star starts 21 draws after the other two and is placed from the right edge like
    // the left star.
    if (frameCount < 62) {

    } else {
      Drawable smallStarDrawable = getSmallStarDrawable(smallStarIndex / 4);
      smallStarDrawable.setBounds(
          viewWidth - smallStarEnd - smallStarDrawable.getIntrinsicWidth(),
          smallStarTop,
          viewWidth - smallStarEnd,
          smallStarTop + smallStarDrawable.getIntrinsicHeight());
      smallStarDrawable.draw(canvas);
      if (smallStarIndex / 4 < smallStarFrames.length - 1) {
        smallStarIndex++;
      }
    }

    // The count rises after drawing, so the draw at count 146 is the last one to request another;
    // the final image then stays until something else redraws the view.
    frameCount++;

    if (frameCount < 147) {
      invalidate();
    }
  }
}
