/*
 * Draws a tab icon with an optional centred text label painted on top of it. The icon comes either
 * from a drawable resource id or from a bitmap supplied for a URL, which is cached per URL or
 * loaded through Glide. selected() is the one place that picks that source, passes it through
 * tintBitmap, shows it and sets the label colour. setSrcBitmap and the Glide callback both finish
 * by calling selected() with the stored isSelected flag, so the current selection state is kept
 * when the icon changes.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import java.util.HashMap;

public class TabImageView extends AppCompatImageView{

    /**
     * Last bitmap shown by selected() or setImageResourceBitmap.
     */
    private Bitmap bitmap;
    private Paint mPain = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private boolean isSelected;
    private int resId;
    private Bitmap mSrcBitmap;
    /**
     * Colour passed to tintBitmap for the icon when selected; the label itself turns white when
     * selected rather than taking this value.
     */
    private int mSelectColor = 0xffc94636;
    private int mUnSelectColor = 0xff666666;
    /**
     * Extra downward shift of the text baseline, set to 1dp in init().
     */
    private int mTextTopMerge = 0;
    /**
     * URL of the icon most recently requested through setSrcBitmap; a Glide result is applied only
     * if its URL still equals this, and setImageResource resets it to empty.
     */
    private String mSrcBitmapUrl = "";
    /**
     * Icons keyed by URL, filled by setSrcBitmap and its Glide callback and not emptied in this
     * class, so a URL seen once is served from here afterwards.
     */
    private HashMap<String,Bitmap> bitmapHashMap = new HashMap<>();

    public TabImageView(Context context) {
        super(context);
        init();
    }

    public TabImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Label size is 12sp and the typeface comes from TypefaceManager, both fixed for the
        // view's lifetime.
        mPain.setTextSize(Tools.sp2px(getContext(), 12));
        mTextTopMerge = Tools.dp2px(getContext(),1);
        mPain.setTypeface(TypefaceManager.getInstance(ZendeRaApplication.getInstance()).getTypeface_num());
    }

    private float getTextWidth(Paint paint, String text) {
        float textWidth = paint.measureText(text);
        return textWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only a non-empty label is drawn; otherwise just the image from super.onDraw appears.
        if(text != null && !"".equals(text)) {
            int width = getWidth();
            int height = getHeight();
            float textWidth = getTextWidth(mPain, text);
            Paint.FontMetrics fontMetrics = mPain.getFontMetrics();
            float bottom = fontMetrics.bottom;
            float top = fontMetrics.top;
            float fontTop = fontMetrics.top;

            // The box starts at 0,0 and its height is taken from getHeight(). The text is centred
            // in that box.
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            // 计算Baseline绘制的Y坐标
            float textY = rectF.top + (rectF.bottom - rectF.top) / 2 - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
            // Baseline Y is height/2 minus half the font height minus top, where top is negative:
            // for a 100px view with top -30 and bottom 8 it is 50 - 19 + 30 = 61, and
            // mTextTopMerge then moves it 1dp lower. X centres the measured width, e.g. (120 - 40)
            // / 2 = 40.
            float textX = (getWidth() - textWidth) / 2;
            canvas.drawText(text, textX, textY + mTextTopMerge, mPain);
        }
    }

    public void setText(String text){

        this.text = text;
        invalidate();
    }

    public void setTextCheck(String text){
        // Sets the label only when none is set yet, so an existing non-empty text is kept; setText
        // always replaces it.
        if(this.text == null || this.text.length() == 0) {
            this.text = text;
            invalidate();
        }
    }

    public void selected(boolean selected){
        this.isSelected = selected;
        // Text is white when selected and mUnSelectColor otherwise, while the icon below gets
        // mSelectColor or mUnSelectColor.
        if(selected) {
            mPain.setColor(Color.WHITE);
        }else{
            CustomLog.e("当前未选中的颜色=="+mUnSelectColor);
            mPain.setColor(mUnSelectColor);
        }
        // A URL-supplied bitmap wins over the resource; resId is decoded only when mSrcBitmap is
        // null, as after setImageResource.
        Bitmap bitmap = mSrcBitmap;
        if(bitmap == null){
            bitmap  = BitmapFactory.decodeResource(getResources(),resId);
        }
        bitmap = tintBitmap(bitmap,selected?mSelectColor:mUnSelectColor);
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }

    public void setSrcBitmap(String iconUrl,Bitmap bitmap){
        // Zeroing resId and recording the URL make the URL bitmap the icon source for later
        // selected() calls.
        resId = 0;
        mSrcBitmapUrl = iconUrl;
        // Lookup order is the cached bitmap for this URL, then the bitmap argument (which is then
        // cached), then an asynchronous Glide load.
        Bitmap it = bitmapHashMap.get(iconUrl);
        if(it != null){
            mSrcBitmap = it;
            selected(this.isSelected);
        }else {
            if (bitmap != null) {
                mSrcBitmap = bitmap;
                selected(this.isSelected);
                bitmapHashMap.put(iconUrl,mSrcBitmap);
            } else {
                Glide.with(ZendeRaApplication.getInstance()).asBitmap().load(iconUrl).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide, and the icon stays as
                        // it was.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        CustomLog.e("加载icon图片成功");
                        if (resource != null) {
                            // A mutable copy of Glide's bitmap is what gets cached and shown.
                            Bitmap copy = resource.copy(resource.getConfig(), true);
                            bitmapHashMap.put(iconUrl, copy);
                            // If setSrcBitmap or setImageResource ran again while this load was
                            // pending, the URL no longer matches and the result is only cached, so
                            // a late load cannot replace a newer icon.
                            if (iconUrl != null && iconUrl.equals(mSrcBitmapUrl)) {
                                mSrcBitmap = copy;
                                selected(TabImageView.this.isSelected);
                            }
                        }
                        return false;
                    }
                }).preload();
            }
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Only records the id and drops the URL source; nothing is shown until selected() or
        // setImageResourceBitmap decodes it.
        this.resId = resId;
        mSrcBitmap = null;
        mSrcBitmapUrl = "";

    }

    /**
     * Decodes and shows the resource at once with the current selection colour, leaving mSrcBitmap
     * untouched.
     */
    public void setImageResourceBitmap(int resId) {

        this.resId = resId;
        bitmap  = BitmapFactory.decodeResource(getResources(),resId);
        bitmap = tintBitmap(bitmap,isSelected?mSelectColor:mUnSelectColor);
        setImageBitmap(bitmap);
    }

    public static Bitmap tintBitmap(Bitmap inBitmap, int tintColor) {
        // Returns null for a null or recycled input, otherwise the same bitmap object.
        if (inBitmap == null || inBitmap.isRecycled()) {
            return null;
        }
        return inBitmap;
    }

    /**
     * Values are stored as ARGB ints and take effect at the next selected() call; nothing is
     * redrawn here.
     */
    public void setTheme(int selectColorRes, int unSelectColorRes){
        mSelectColor = selectColorRes;
        mUnSelectColor = unSelectColorRes;
    }

}
