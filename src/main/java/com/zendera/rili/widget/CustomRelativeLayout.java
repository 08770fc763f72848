/*
 * RelativeLayout that paints a drawable behind its children, scaled to cover the view and cut to a
 * circle or a rounded rectangle. init reads the corner radius and the shape from the
 * RoundByXfermode attributes. dispatchDraw takes the drawable given to setmCurrentDrawable, or
 * else the background, and renders it into a view-sized bitmap. It masks that bitmap with a shape
 * from getBitmap using DST_IN and caches both images. Later draws reuse the cached images until
 * the weak reference empties or clear() is called, so after changing the drawable or the size,
 * call clear().
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.zendera.rili.R;

import java.lang.ref.WeakReference;

/**
 * 可根据值显示圆形背景或者矩形背景
 *
 */
public class CustomRelativeLayout extends RelativeLayout {

    /**
     * Corner radius in pixels, used as both the x and the y radius when the shape is TYPE_ROUND.
     */
    private int mBorderRadius;
    private Paint mPaint;
    /**
     * In dp; init converts it to pixels, e.g. 30 px at a display density of 3.
     */
    private static final int BODER_RADIUS_DEFAULT = 10;
    /**
     * Holds the finished masked image; once the garbage collector or clear() empties it, the next
     * dispatchDraw rebuilds it.
     */
    private WeakReference<Bitmap> mWeakBitmap;
    /**
     * DST_IN keeps the pixels already drawn only where the mask is opaque, so everything outside
     * the shape becomes transparent.
     */
    private Xfermode mXfermode;
    /**
     * Built at the view's size of the moment and kept until clear(); a later size change does not
     * rebuild it on its own.
     */
    private Bitmap mMaskBitmap;

    /**
     * Values of the round_type attribute; any value other than TYPE_ROUND draws a circle.
     */
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;
    private int type;
    /**
     * Takes priority over mBackgroundDrawable in dispatchDraw.
     */
    private Drawable mCurrentDrawable;
    private Drawable mBackgroundDrawable;

    public CustomRelativeLayout(Context context) {
        super(context);
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        init(context, null);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        init(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        init(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * 获得我们所定义的自定义样式属性
         */
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RoundByXfermode);
        // 第0项为圆角大小，第1项为类型
        mBorderRadius = a.getDimensionPixelSize(R.styleable.RoundByXfermode_border_radius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BODER_RADIUS_DEFAULT,
                        getResources().getDisplayMetrics()));// 默认为10dp

        type = a.getInt(R.styleable.RoundByXfermode_round_type, TYPE_CIRCLE);// 默认为圆形
        a.recycle();
    }

    /**
     * Neither redraws nor drops the cached image, so call clear() afterwards for the new drawable
     * to show.
     */
    public void setmCurrentDrawable(Drawable mCurrentDrawable) {
        this.mCurrentDrawable = mCurrentDrawable;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Kept for dispatchDraw, which draws it through the mask; View.draw would paint it as a
        // plain rectangle under the mask.
        mBackgroundDrawable = background;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The cached image may be gone because the garbage collector cleared the weak reference or
        // because clear() was called.
        Bitmap bitmap = mWeakBitmap == null ? null : mWeakBitmap.get();
        if (bitmap == null || bitmap.isRecycled()) {
            Drawable drawable = mCurrentDrawable;
            if (drawable == null) {
                drawable = mBackgroundDrawable;
            }
            // With no drawable at all, nothing is painted or cached, and each later draw tries
            // again.
            if (drawable != null) {
                // The drawable is first rendered at its intrinsic size (the view's size when it
                // has none, as a colour has) and then scaled to cover the view.
                int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
                int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
                // The view must already be laid out with non-zero width and height, as
                // createBitmap rejects zero sizes.
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Bitmap drawableb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas drawableCanvas = new Canvas(drawableb);
                drawable.setBounds(0, 0, width, height);

                // A BitmapDrawable whose bitmap is recycled is not drawn, which leaves the
                // intermediate bitmap transparent.
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bd = ((BitmapDrawable) drawable);
                    if (bd != null && !bd.getBitmap().isRecycled()) {
                        drawable.draw(drawableCanvas);
                    }
                } else {
                    drawable.draw(drawableCanvas);
                }

                // The aspect ratios are compared by cross-multiplying. For a 200x100 view and a
                // 100x100 drawable, 100*100 < 200*100, so w = 200 and h = 200*100/100 = 200, which
                // covers the view; equal ratios keep the view's own size.
                int h = getHeight();
                int w = getWidth();

                /**
                 * 修正图片的大小，使其在不变形的情况下刚好覆盖imageView
                 */
                if (getHeight() * width > getWidth() * height) {
                    h = getHeight();
                    w = h * width / height;
                } else if (getHeight() * width < getWidth() * height) {
                    w = getWidth();
                    h = w * height / width;
                }

                // Rescales the drawable's rendering to the covering size w by h, with filtering.
                Bitmap b = Bitmap.createScaledBitmap(drawableb, w, h, true);

                Canvas canvas2 = new Canvas(bitmap);
                int dw = 0, dh = 0;
                // 居中裁切
                if (b.getHeight() > bitmap.getHeight()) {
                    dh = (b.getHeight() - bitmap.getHeight()) / 2;
                }
                if (b.getWidth() > bitmap.getWidth()) {
                    dw = (b.getWidth() - bitmap.getWidth()) / 2;
                }

                // 设置图片显示到左上角
                canvas2.drawBitmap(b, 0, 0, null);

                // The mask is built lazily on the first rebuild and reused for every later one
                // until clear().
                if (mMaskBitmap == null || mMaskBitmap.isRecycled()) {
                    mMaskBitmap = getBitmap();
                }
                // 画遮罩
                mPaint.reset();
                mPaint.setFilterBitmap(false);
                // With DST_IN set, drawing the mask keeps the image only inside the opaque circle
                // or rounded rectangle.
                mPaint.setXfermode(mXfermode);
                canvas2.drawBitmap(mMaskBitmap, 0, 0, mPaint);
                // 把成型的图贴上
                mPaint.setXfermode(null);
                // The finished image is drawn at the origin of the view's canvas.
                canvas.drawBitmap(bitmap, 0, 0, null);
                mWeakBitmap = new WeakReference<Bitmap>(bitmap);
                // Only the view-sized result is kept; both intermediate bitmaps are freed at once.
                b.recycle();
                drawableb.recycle();

            }
        } else {
            // 直接绘制缓存的图
            mPaint.setXfermode(null);
            // The cached image is drawn directly, skipping all of the rendering above.
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, mPaint);
        }
        // Runs after the background so that the children are drawn on top of it.
        super.dispatchDraw(canvas);
    }

    /**
     * 绘制圆角
     *
     * @return
     */
    public Bitmap getBitmap() {
        // The mask is opaque black on transparent; only its alpha affects the DST_IN pass.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff000000);
        // TYPE_ROUND gives a rounded rectangle over the whole view; any other type gives a circle
        // whose centre and radius both come from the width alone, e.g. centre (50, 50) and radius
        // 50 for a width of 100.
        if (type == TYPE_ROUND) {
            // 设置圆角大小
            RectF rect = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rect, mBorderRadius, mBorderRadius, paint);
        } else {
            // 设置圆形
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, paint);
        }
        return bitmap;
    }

    /**
     * 如果改变了，请清一下
     */
    public void clear() {
        // Drops both cached images without recycling them, so the next draw rebuilds them at the
        // current size from the current drawable; invalidate() schedules that draw.
        if(mWeakBitmap != null)
            mWeakBitmap.clear();
        mMaskBitmap = null;
        invalidate();
    }
}
