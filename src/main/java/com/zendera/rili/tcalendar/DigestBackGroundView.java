/*
 * Draws a date card: a 16:9 image across the top of a band 40% of the screen tall, with date and
 * weather text laid over it. The image is a grey placeholder built at construction, or a bitmap
 * loaded by setBitmap. setText renders the text into a separate transparent bitmap. onDraw merges
 * the two on an offscreen layer using XOR, so text over the image becomes a cutout showing the
 * white background, while text below the image stays black.
 */
package com.zendera.rili.tcalendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.utils.Tools;

/*
文摘页 自定义View 主要为绘制背景图和添加文字水印
 */
public class DigestBackGroundView extends View {

    private String mDay_text ="00"; //日  00
    private String mTime_weather=""; // 时间 星期几  / 天气
    private String mTime="";  // 时间
    /**
     * This is the day-number text size. It can read HEIGHT because static fields are set when the
     * class loads. A 1080 by 1920 screen gives HEIGHT 768 and a size of 768*4/9 = 341.
     */
    private int DEFAULT_SIZE = HEIGHT * 4 / 9;
    private int DEFAULT_IMAGE_SCALE = 0;
    private String mDefault_text = "轻言"; //默认底图的文字

    private static final int WIDTH = Tools.getScreenWidth(ZendeRaApplication.getInstance());
    /**
     * 40% of the screen height, for example 768 for 1920; this is also the height of the
     * placeholder and watermark bitmaps.
     */
    private static final int HEIGHT = Tools.getScreenHeight(ZendeRaApplication.getInstance()) * 4 / 10;
    private Bitmap mDefaultBitmap; //默认背景图
    private Bitmap mContentBitmap; //从网络请求的背景图
    private Bitmap mSrcB; //水印层图


    public DigestBackGroundView(Context context) {
        super(context);
        initView();
    }

    public DigestBackGroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DigestBackGroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    public void initView() {
        createDefaultBitmap(WIDTH, HEIGHT);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        Paint mDay_Text_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDay_Text_paint.setTextAlign(Paint.Align.CENTER);

        Paint mDay_Time_text_paint = new Paint();
        mDay_Time_text_paint.setFilterBitmap(false);


        // The layer starts transparent, so the XOR below combines the text with the image only and
        // not with the white fill already drawn.
        int sc = canvas.saveLayer(0, 0, WIDTH, HEIGHT, null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        // Both rectangles cover the top 16:9 band; 1080 wide gives a band 607 pixels tall. The
        // rest of the layer stays transparent.
        Rect srcRect = new Rect();
        srcRect.left = 0;
        srcRect.right = WIDTH;
        srcRect.top = 0;
        srcRect.bottom = WIDTH * 9 / 16;

        Rect dstRect = new Rect();
        dstRect.left = 0;
        dstRect.right = WIDTH;
        dstRect.top = 0;
        dstRect.bottom = WIDTH * 9 / 16;

        if (mContentBitmap != null) {
            canvas.drawBitmap(mContentBitmap, dstRect, srcRect, mDay_Time_text_paint);
        } else {
            if (mDefaultBitmap != null) {
                canvas.drawBitmap(mDefaultBitmap, dstRect, srcRect, mDay_Time_text_paint);
            }
        }
        //绘制日期和星期
        mDay_Time_text_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        // Under XOR, opaque text over the opaque image clears both, leaving a hole that shows
        // white once the layer is restored. Text outside the band lands on transparent pixels and
        // stays black.
        if (mSrcB != null) {
            canvas.drawBitmap(mSrcB, 0, 0, mDay_Time_text_paint);
        }
        mDay_Time_text_paint.setXfermode(null);
        canvas.restoreToCount(sc);
    }

    /**
     * 添加文字水印
     *
     * @param width
     * @param height
     * @return
     */
    Bitmap addWaterMark(int width, int height) {
        // An ARGB_8888 bitmap starts fully transparent, so only the drawn text takes part in the
        // XOR in onDraw.
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newBitmap);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        mPaint.setTextSize(DEFAULT_SIZE);
        mPaint.setTypeface(TypefaceManager.getInstance(getContext()).getTypeface_num());
        mPaint.setColor(Color.BLACK);

        mPaint.setFakeBoldText(false);


        // The time line is a fifth of the day size (341/5 = 68 in the example), with its baseline
        // two line heights above the image's bottom edge.
        mPaint.setTextSize(DEFAULT_SIZE / 5);
        canvas.drawText(mTime, (float) (width * 0.06),9*WIDTH/16-2* (mPaint.descent() - mPaint.ascent()), mPaint);
        mPaint.setTextSize(DEFAULT_SIZE);
        // The day number's baseline is a quarter line height below the image edge. Most of the
        // glyph sits over the image and is cut out, while the part below shows black.
        canvas.drawText(mDay_text, (float) (width * 0.05), 9*WIDTH/16+(mPaint.descent() - mPaint.ascent())/4, mPaint);

        // 绘制 周几
        Rect weekRect = new Rect();
        mPaint.getTextBounds(mDay_text, 0, mDay_text.length(), weekRect);
        int mDayTextWidth = weekRect.width();
        mPaint.setTextSize(DEFAULT_SIZE / 7);
        Rect mWeatherRect = new Rect();
        mPaint.getTextBounds(mTime_weather, 0, mTime_weather.length(), mWeatherRect);
        int mtWeatherRectWidth = mWeatherRect.width();
        // Right-aligned by subtracting the measured width and a 5% margin from the screen width;
        // the baseline is one line height below the image edge.
        canvas.drawText(mTime_weather, WIDTH - mtWeatherRectWidth - (float) (width*0.05), 9*WIDTH/16+(mPaint.descent() - mPaint.ascent()) , mPaint);

        canvas.save();
        canvas.restore();
        return newBitmap;
    }


    /**
     * 刷新界面数据
     *
     * @param day_time
     * @param week_time
     * @param time
     */
    public void setText(String day_time, String week_time, String time) {
        // Each call allocates a new WIDTH by HEIGHT text bitmap and then requests a redraw. The
        // day and weather strings must not be null, because their lengths are read.
        mDay_text = day_time;
        mTime_weather = week_time;
        mTime = time;
        mSrcB= addWaterMark(WIDTH,HEIGHT);
        invalidate();
    }

    /**
     * 获取云端图片
     *
     * @param url 图片 url
     */
    public void setBitmap(String url) {
        // Centre-crops the image to the exact size of the band onDraw fills.
        try {
            Glide.with(getContext()).asBitmap().load(url).centerCrop()
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure as usual.
                            // mContentBitmap is untouched, so the placeholder or the previous
                            // image stays on screen.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // The size-only target calls back on Glide's worker thread, so the
                            // image is handed to the view on the main thread.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    mContentBitmap = resource;
                                    invalidate();
                                }
                            });
                            // Returning true marks the bitmap as consumed, so the size-only target
                            // is not handed it.
                            return true;
                        }
                    }).into(WIDTH, WIDTH * 9 / 16);
        } catch (Exception e) {

        }
    }


    /**
     * 默认底图
     *
     * @param width
     * @param height
     */
    public void createDefaultBitmap(int width, int height) {
        mDefaultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mDefaultBitmap);
        Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (TypefaceManager.getInstance(getContext()).getTypeface_digest() != null) {
            mBgPaint.setTypeface(TypefaceManager.getInstance(getContext()).getTypeface_digest());
        }
        int textColor = 0xffe6e6e6;
        mBgPaint.setColor(textColor);
        int bg = 0xfff7f7f7;

        canvas.drawColor(bg);

        // The text size is a sixth of the height; the text is centred horizontally with its
        // baseline at half height. Height 768 gives size 128 and baseline 384, inside the
        // 607-pixel band onDraw shows.
        mBgPaint.setTextSize(height / 6);
        Rect textRect = new Rect();
        mBgPaint.getTextBounds(mDefault_text, 0, mDefault_text.length(), textRect);
        float textX = (width - textRect.width()) / 2;
        canvas.drawText(mDefault_text, textX, (float) (height * 0.5), mBgPaint);
    }

}
