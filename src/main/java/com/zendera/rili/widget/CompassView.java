/*
 * A square Android view draws a compass dial bitmap and a pointer bitmap, turning one of them by
 * val, and places icon bitmaps of five types around the dial at the compass directions given as
 * position text. onMeasure picks the side length and scales every bitmap once. onDraw then draws
 * the dial, the pointer and the icons, spreading icons that share a direction a few degrees apart.
 * setShenPosition supplies the directions and setSlectShen chooses which type uses its selected
 * bitmap. Touch handling stores tilt and shift values from the finger's offset to the center, and
 * on release an animator eases them back to zero with a decaying bounce.
 */
package com.zendera.rili.widget;

import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

public class CompassView extends View {

    /**
     * Rotation in degrees about the center; in compass mode it turns the dial and the icons, in
     * pointer mode only the pointer.
     */
    private float val = 0f;
    /**
     * Side length chosen in onMeasure; getPercent also divides touch offsets by it.
     */
    private int width;
    private Context mContext;
    private Paint mAnglePaint;
    private Bitmap mLuoPan_bitmap;//罗盘
    private Bitmap mPointerBitmap;//指针
    private Bitmap mCaishen_Bitmap;// 财方
    private Bitmap mFushen_Bitmap;// 福方
    private Bitmap mXishen_Bitmap;// 喜方
    private Bitmap mYangshen_Bitmap;// 阳方
    private Bitmap mYinshen_Bitmap;// 阴方
    private Bitmap mCaishen_Bitmap_select;// 财方 选中
    private Bitmap mFushen_Bitmap_select;// 福方 选中
    private Bitmap mXishen_Bitmap_select;// 喜方 选中
    private Bitmap mYangshen_Bitmap_select;// 阳方 选中
    private Bitmap mYinshen_Bitmap_select;// 阴方 选中

    /**
     * Only mCenterX is assigned, and the drawing code passes it as both pivot coordinates, which
     * relies on onMeasure making the view square.
     */
    private float mCenterX, mCenterY;
    /**
     * Holds the canvas of the current onDraw pass so the draw helpers can reach it; it is only
     * meaningful during that pass.
     */
    private Canvas mCanvas;
    /**
     * Zero means the bitmaps have not been scaled yet; onMeasure sets it on its first pass and
     * then skips scaling.
     */
    private float mCurrentScale;// 当前需要缩放的比例
    private float luopan_radius;// 罗盘的半径

    /**
     * Half the width of the scaled selected fu bitmap; drawShen uses it as the offset to each
     * icon's center and as its rotation pivot, whatever the icon's type.
     */
    private float mCaishen_Radius;// 财神的半径
    private float mCaishen_Radius_select;// 财神选中的半径
    /**
     * Filled by setShenPosition and filtered by direction in getShenList; list order decides which
     * spread offset each icon gets in onDraw.
     */
    List<Shen> mShenlist = new ArrayList<>();
    private float DEFAULT_SCALE = 1f;
    private boolean isShowCaishen = true;
    public enum ShenType {
        TYPE_CAI,// 财
        TYPE_XI,// 喜
        TYPE_FU,// 福
        TYPE_YANG,// 阳
        TYPE_YIN,// 阴
    }
    public enum ScrollType {
        TYPE_POINTER,//指针
        TYPE_COMPASS//罗盘
    }
    /**
     * The icon type drawn with its selected bitmap; every other type uses its normal bitmap.
     */
    private ShenType shenType = ShenType.TYPE_CAI;
    private ScrollType mScrollType = ScrollType.TYPE_COMPASS;

    //指定需要中心旋转的角度
    public void setVal(float val) {
        // postInvalidate queues a redraw and may be called off the UI thread, for example from a
        // sensor callback.
        this.val = val;
        postInvalidate();
    }

    public float getVal() {
        return val;
    }

    /**
     * Pairs an icon type with its position text; onDraw takes the angle from the position text
     * through getDegress, not from dregress.
     */
    private class Shen {
        private float dregress;
        private ShenType type;
        private String position;//方位

        public Shen(float dregress, ShenType type, String position) {
            this.dregress = dregress;
            this.type = type;
            this.position = position;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public float getDregress() {
            return dregress;
        }

        public void setDregress(float dregress) {
            this.dregress = dregress;
        }

        public ShenType getType() {
            return type;
        }

        public void setType(ShenType type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "Shen{" +
                    "dregress=" + dregress +
                    ", type=" + type +
                    ", position='" + position + '\'' +
                    '}';
        }
    }

    public CompassView(Context context) {
        this(context, null);
    }

    public CompassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Decodes all twelve bitmaps at resource size; onMeasure later replaces each with a scaled
     * copy.
     */
    public CompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mAnglePaint = new Paint();
        mAnglePaint.setAntiAlias(true);
        mAnglePaint.setFilterBitmap(true);
        mLuoPan_bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.zendera_luopan);
        mPointerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_compass_pointer);
        mCaishen_Bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.luopan_round__cai_normal);
        mFushen_Bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.luopan_round__fu_normal);
        mXishen_Bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.luopan_round__xi_normal);
        mYangshen_Bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.luopan_round__yang_normal);
        mYinshen_Bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.luopan_round__yin_normal);
        mCaishen_Bitmap_select = BitmapFactory.decodeResource(getResources(), R.mipmap.luopan_round__cai_selected);
        mFushen_Bitmap_select = BitmapFactory.decodeResource(getResources(), R.mipmap.luopan_round__fu_selected);
        mXishen_Bitmap_select = BitmapFactory.decodeResource(getResources(), R.mipmap.luopan_round__xi_selected);
        mYangshen_Bitmap_select = BitmapFactory.decodeResource(getResources(), R.mipmap.luopan_round__yang_selected);
        mYinshen_Bitmap_select = BitmapFactory.decodeResource(getResources(), R.mipmap.luopan_round__yin_selected);
        mCameraMatrix = new Matrix();
        mCamera = new Camera();
    }

    /**
     * 东南西北
     */
    private String compass_due_east = ZendeRaApplication.getInstance().getString(R.string.compass_due_east);
    /**
     * Field initializers read these strings from the application's resources; getDegress and
     * getPositionType compare position text to them with equals, so text matching none of them
     * gives angle 0 and direction code 0.
     */
    private String compass_due_west = ZendeRaApplication.getInstance().getString(R.string.compass_due_west);
    private String compass_due_nouth = ZendeRaApplication.getInstance().getString(R.string.compass_due_north);
    private String compass_due_south = ZendeRaApplication.getInstance().getString(R.string.compass_due_south);
    private String compass_east_nouth = ZendeRaApplication.getInstance().getString(R.string.compass_east_north);
    private String compass_east_south = ZendeRaApplication.getInstance().getString(R.string.compass_east_south);
    private String compass_west_nouth = ZendeRaApplication.getInstance().getString(R.string.compass_west_north);
    private String compass_west_south = ZendeRaApplication.getInstance().getString(R.string.compass_west_south);

    /**
     * 设置五神的位置
     *
     * @param caishen_position
     * @param xishen_position
     * @param fushen_position
     * @param yangshen_position
     * @param yinshen_position
     */
    public void setShenPosition(String caishen_position, String xishen_position, String fushen_position, String yangshen_position, String yinshen_position) {
        // Replaces the shens from earlier calls. onDraw works
        // out each angle again from the position text.
        mShenlist.clear();
        Shen mCaishen = new Shen(getDegress(caishen_position), ShenType.TYPE_CAI, caishen_position);
        Shen mXishen = new Shen(getDegress(caishen_position), ShenType.TYPE_XI, xishen_position);
        Shen mFushen = new Shen(getDegress(caishen_position), ShenType.TYPE_FU, fushen_position);
        Shen mYanghshen = new Shen(getDegress(caishen_position), ShenType.TYPE_YANG, yangshen_position);
        Shen mYinshen = new Shen(getDegress(caishen_position), ShenType.TYPE_YIN, yinshen_position);
        // Adding in the order cai, xi, fu, yang, yin means that order is also the draw order, and
        // the offset order, among icons sharing a direction.
        mShenlist.add(mCaishen);
        mShenlist.add(mXishen);
        mShenlist.add(mFushen);
        mShenlist.add(mYanghshen);
        mShenlist.add(mYinshen);
    }

    /**
     * 重写 onmeasure ，达到控件 正方形效果
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call is overridden by setMeasuredDimension below; it is made because onMeasure
        // must record a size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);//origin width
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);//origin height
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The smaller side wins, but an UNSPECIFIED side may report size 0, so the other side is
        // used then; for an exact 1080 by 1920 spec the side is 1080.
        width = Math.min(widthSize, heightSize);
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = heightSize;
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            width = widthSize;
        }
        // Scaling happens only on the first measure, so a later size change keeps the first scale.
        // Example: dial 800 px wide and width 1080 gives scale 1080 / 960 = 1.125 and a 900 px
        // dial with a 90 px margin on each side.
        if (mCurrentScale == 0) {
            // Both branches use scale = width / (dial width + 160), so the scaled dial is 160 *
            // scale narrower than the view.
            if (width > mLuoPan_bitmap.getWidth() + 160) {
                mCurrentScale = width * 1.0f / (mLuoPan_bitmap.getWidth() + 160);
                int newRadius = (int) (mLuoPan_bitmap.getWidth() * mCurrentScale);
                CustomLog.e("当前需要缩放的比例1==" + mCurrentScale);
                mLuoPan_bitmap = Bitmap.createScaledBitmap(mLuoPan_bitmap, newRadius, newRadius, true);
                // Each icon is scaled using its width for both sides, so the result is square.
                mPointerBitmap = Bitmap.createScaledBitmap(mPointerBitmap, (int) (mPointerBitmap.getWidth() * mCurrentScale), (int) (mPointerBitmap.getWidth() * mCurrentScale), true);
                mCaishen_Bitmap = Bitmap.createScaledBitmap(mCaishen_Bitmap, (int) (mCaishen_Bitmap.getWidth() * mCurrentScale), (int) (mCaishen_Bitmap.getWidth() * mCurrentScale), true);
                mFushen_Bitmap = Bitmap.createScaledBitmap(mFushen_Bitmap, (int) (mFushen_Bitmap.getWidth() * mCurrentScale), (int) (mFushen_Bitmap.getWidth() * mCurrentScale), true);
                mXishen_Bitmap = Bitmap.createScaledBitmap(mXishen_Bitmap, (int) (mXishen_Bitmap.getWidth() * mCurrentScale), (int) (mXishen_Bitmap.getWidth() * mCurrentScale), true);
                mYangshen_Bitmap = Bitmap.createScaledBitmap(mYangshen_Bitmap, (int) (mYangshen_Bitmap.getWidth() * mCurrentScale), (int) (mYangshen_Bitmap.getWidth() * mCurrentScale), true);
                mYinshen_Bitmap = Bitmap.createScaledBitmap(mYinshen_Bitmap, (int) (mYinshen_Bitmap.getWidth() * mCurrentScale), (int) (mYinshen_Bitmap.getWidth() * mCurrentScale), true);
                mCaishen_Bitmap_select = Bitmap.createScaledBitmap(mCaishen_Bitmap_select, (int) (mCaishen_Bitmap_select.getWidth() * mCurrentScale), (int) (mCaishen_Bitmap_select.getWidth() * mCurrentScale), true);
                mFushen_Bitmap_select = Bitmap.createScaledBitmap(mFushen_Bitmap_select, (int) (mFushen_Bitmap_select.getWidth() * mCurrentScale), (int) (mFushen_Bitmap_select.getWidth() * mCurrentScale), true);
                mXishen_Bitmap_select = Bitmap.createScaledBitmap(mXishen_Bitmap_select, (int) (mXishen_Bitmap_select.getWidth() * mCurrentScale), (int) (mXishen_Bitmap_select.getWidth() * mCurrentScale), true);
                mYangshen_Bitmap_select = Bitmap.createScaledBitmap(mYangshen_Bitmap_select, (int) (mYangshen_Bitmap_select.getWidth() * mCurrentScale), (int) (mYangshen_Bitmap_select.getWidth() * mCurrentScale), true);
                mYinshen_Bitmap_select = Bitmap.createScaledBitmap(mYinshen_Bitmap_select, (int) (mYinshen_Bitmap_select.getWidth() * mCurrentScale), (int) (mYinshen_Bitmap_select.getWidth() * mCurrentScale), true);
            } else {
                // Here the scale is at most 1; for width 480 and an 800 px dial it is 0.5 and the
                // dial becomes 400 px.
                mCurrentScale = width * 1.0f / (mLuoPan_bitmap.getWidth() + 160);
                int newRadius = (int) (mLuoPan_bitmap.getWidth() * mCurrentScale);
                CustomLog.e("当前需要缩放的比例2==" + mCurrentScale);
                mLuoPan_bitmap = Bitmap.createScaledBitmap(mLuoPan_bitmap, newRadius, newRadius, true);
                mPointerBitmap = Bitmap.createScaledBitmap(mPointerBitmap, (int) (mPointerBitmap.getWidth() * mCurrentScale), (int) (mPointerBitmap.getWidth() * mCurrentScale), true);
                mCaishen_Bitmap = Bitmap.createScaledBitmap(mCaishen_Bitmap, (int) (mCaishen_Bitmap.getWidth() * mCurrentScale), (int) (mCaishen_Bitmap.getWidth() * mCurrentScale), true);
                mFushen_Bitmap = Bitmap.createScaledBitmap(mFushen_Bitmap, (int) (mFushen_Bitmap.getWidth() * mCurrentScale), (int) (mFushen_Bitmap.getWidth() * mCurrentScale), true);
                mXishen_Bitmap = Bitmap.createScaledBitmap(mXishen_Bitmap, (int) (mXishen_Bitmap.getWidth() * mCurrentScale), (int) (mXishen_Bitmap.getWidth() * mCurrentScale), true);
                mYangshen_Bitmap = Bitmap.createScaledBitmap(mYangshen_Bitmap, (int) (mYangshen_Bitmap.getWidth() * mCurrentScale), (int) (mYangshen_Bitmap.getWidth() * mCurrentScale), true);
                mYinshen_Bitmap = Bitmap.createScaledBitmap(mYinshen_Bitmap, (int) (mYinshen_Bitmap.getWidth() * mCurrentScale), (int) (mYinshen_Bitmap.getWidth() * mCurrentScale), true);
                mCaishen_Bitmap_select = Bitmap.createScaledBitmap(mCaishen_Bitmap_select, (int) (mCaishen_Bitmap_select.getWidth() * mCurrentScale), (int) (mCaishen_Bitmap_select.getWidth() * mCurrentScale), true);
                mFushen_Bitmap_select = Bitmap.createScaledBitmap(mFushen_Bitmap_select, (int) (mFushen_Bitmap_select.getWidth() * mCurrentScale), (int) (mFushen_Bitmap_select.getWidth() * mCurrentScale), true);
                mXishen_Bitmap_select = Bitmap.createScaledBitmap(mXishen_Bitmap_select, (int) (mXishen_Bitmap_select.getWidth() * mCurrentScale), (int) (mXishen_Bitmap_select.getWidth() * mCurrentScale), true);
                mYangshen_Bitmap_select = Bitmap.createScaledBitmap(mYangshen_Bitmap_select, (int) (mYangshen_Bitmap_select.getWidth() * mCurrentScale), (int) (mYangshen_Bitmap_select.getWidth() * mCurrentScale), true);
                mYinshen_Bitmap_select = Bitmap.createScaledBitmap(mYinshen_Bitmap_select, (int) (mYinshen_Bitmap_select.getWidth() * mCurrentScale), (int) (mYinshen_Bitmap_select.getWidth() * mCurrentScale), true);
            }

            // Center and radii are taken after scaling so they match the bitmaps that are drawn.
            mCenterX = width / 2f;
            luopan_radius = mLuoPan_bitmap.getWidth() / 2;
            mCaishen_Radius = mFushen_Bitmap_select.getWidth() / 2;
        }
        // Equal width and height make the view square, which the centering and rotation math
        // assumes.
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // onDraw paints over this background with its own fill color on every frame.
        setBackgroundColor(Color.WHITE);
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Filling the whole canvas first clears the previous frame before the dial is drawn.
        canvas.drawColor(Color.parseColor("#FFFFFCF0"));
        mCanvas = canvas;
        // The dial and the pointer each rotate inside save and restore, so their turns do not
        // carry over; the icons are drawn afterwards, on top.
        drawCompassCircum();
        drawPointer();
        // Turning the canvas by val before the icons makes them follow the dial in compass mode.
        if (mScrollType == ScrollType.TYPE_COMPASS) {
            mCanvas.rotate(val, mCenterX, mCenterX);
        }
        if (isShowCaishen) {
            // Direction codes run 1 to 8, as getPositionType returns them; icons whose text
            // matched no direction have code 0 and are skipped.
            for (int i = 1; i <= 8; i++) {
                // getShenList builds a new filtered list on each call, so the group is rebuilt
                // several times per icon.
                for (int j = 0; j < getShenList(i).size(); j++) {
                    Shen shen = getShenList(i).get(j);
                    float dregress = getDegress(shen.getPosition());
                    // 同一方位有多个神时，按数量和序号分别微调角度，避免图片重叠
                    if (getShenList(i).size() == 2) {
                        // With two icons the angles are base + 1 and base + 9.5; for east at 90
                        // that is 91 and 99.5 degrees.
                        if (j == 0) {
                            drawShen(shen, dregress - 2.5f + 3.5f);
                        } else {
                            drawShen(shen, dregress - 2.5f + 12);
                        }
                    } else if (getShenList(i).size() == 3) {
                        // Three icons sit at base - 4.6, base + 4 and base + 12.5, about 8.5
                        // degrees apart.
                        if (j == 0) {
                            drawShen(shen, dregress - 2.5f - 2.1f);
                        } else if (j == 1) {
                            drawShen(shen, dregress - 2.5f + 6.5f);
                        } else {
                            drawShen(shen, dregress - 2.5f + 15f);
                        }
                    } else if (getShenList(i).size() == 4) {
                        // Four icons sit at base - 9, - 1, + 7 and + 15, a step of 8 degrees.
                        if (j == 0) {
                            drawShen(shen, dregress - 2.5f - 6.5f);
                        } else if (j == 1) {
                            drawShen(shen, dregress - 2.5f + 1.5f);
                        } else if (j == 2) {
                            drawShen(shen, dregress - 2.5f + 9.5f);
                        } else {
                            drawShen(shen, dregress - 2.5f + 17.5f);
                        }
                    } else {
                        // A single icon goes to base + 3.5; a group of five in one direction also
                        // falls here, all at that same angle.
                        drawShen(shen, dregress - 2.5f + 6f);
                    }
                }
            }
        }
        mCanvas.rotate(-val, mCenterX, mCenterX);
        // drawShen turns the canvas by the gap from the previous icon's angle, so this reset makes
        // the first icon of the next frame turn by its full angle.
        lastScrollDegress = 0;
    }

    //绘制罗盘
    private void drawCompassCircum() {
        mCanvas.save();
        // Offset that centers the bitmap in the square view, (side - bitmap width) / 2, used for
        // both x and y; 90 px in the 1080 example.
        float sx = (mCenterX * 2 - mLuoPan_bitmap.getWidth()) / 2;
        Matrix matrix = new Matrix();
        matrix.setTranslate(sx, sx);
        // The dial turns only in compass mode; in pointer mode it stays fixed and the pointer
        // turns instead.
        if (mScrollType == ScrollType.TYPE_COMPASS) {
            mCanvas.rotate(val, mCenterX, mCenterX);
        }
        mCanvas.drawBitmap(mLuoPan_bitmap, matrix, mAnglePaint);
        mCanvas.restore();
    }

    //绘制指针
    public void drawPointer() {
        mCanvas.save();
        float sx = (mCenterX * 2 - mPointerBitmap.getWidth()) / 2;
        Matrix matrix = new Matrix();
        matrix.setTranslate(sx, sx);
        // The pointer turns only in pointer mode.
        if (mScrollType == ScrollType.TYPE_POINTER) {
            mCanvas.rotate(val, mCenterX, mCenterX);
        }
        mCanvas.drawBitmap(mPointerBitmap, matrix, mAnglePaint);
        mCanvas.restore();
    }

    /**
     * Angle of the icon drawn last in this frame, kept so drawShen can rotate by the difference.
     */
    private float lastScrollDegress = 0;

    /**
     * Picks the bitmap by the icon's type, using the selected one when the type matches shenType,
     * then draws it at angle dregress2 on the dial's rim.
     */
    private void drawShen(Shen shen, double dregress2) {
        Bitmap bitmap = null;
        switch (shen.type) {
            case TYPE_FU:
                if (shenType == ShenType.TYPE_FU) {
                    bitmap = mFushen_Bitmap_select;
                } else {
                    bitmap = mFushen_Bitmap;
                }
                break;
            case TYPE_CAI:
                if(shenType == ShenType.TYPE_CAI){
                    bitmap = mCaishen_Bitmap_select;
                }else{
                    bitmap = mCaishen_Bitmap;
                }
                break;
            case TYPE_XI:
                if (shenType == ShenType.TYPE_XI) {
                    bitmap = mXishen_Bitmap_select;
                } else {
                    bitmap = mXishen_Bitmap;
                }
                break;
            case TYPE_YIN:
                if (shenType == ShenType.TYPE_YIN) {
                    bitmap = mYinshen_Bitmap_select;
                } else {
                    bitmap = mYinshen_Bitmap;
                }
                break;
            case TYPE_YANG:
                if (shenType == ShenType.TYPE_YANG) {
                    bitmap = mYangshen_Bitmap_select;
                } else {
                    bitmap = mYangshen_Bitmap;
                }
                break;
        }


        mCanvas.save();
        float dregress = (float) dregress2;
        // The save at the top of this method is never popped here, so earlier icons' rotations
        // remain; turning by the difference brings the total to dregress. Example: icons at 93.5
        // and 181 turn by 93.5 then 87.5.
        mCanvas.rotate(dregress - lastScrollDegress, mCenterX, mCenterX);
        lastScrollDegress = dregress;
        mCanvas.save();
        //绘制神的图片
        Matrix matrix = new Matrix();
        // sx is the dial's top margin, so before the canvas rotation the icon's center lands at
        // (mCenterX, sx), on the top edge of the dial.
        float sx = (mCenterX * 2 - mLuoPan_bitmap.getWidth()) / 2;
        matrix.preTranslate(mCenterX - mCaishen_Radius, sx - mCaishen_Radius);

        // In compass mode the canvas is turned by val plus dregress, in pointer mode by dregress
        // only. Turning the icon back by the same amount keeps it upright on screen.
        double d = mScrollType == ScrollType.TYPE_COMPASS ? -val - dregress2 : -dregress2;
        // The bitmap is turned about its own center, (mCaishen_Radius, mCaishen_Radius) in bitmap
        // space.
        float rotate = (float) d;
        matrix.preRotate(rotate, mCaishen_Radius, mCaishen_Radius);
        mCanvas.drawBitmap(bitmap, matrix, null);
        mCanvas.restore();
    }


    public void setSlectShen(ShenType shenType) {
        // invalidate must run on the UI thread, unlike the postInvalidate in setVal.
        this.shenType = shenType;
        invalidate();
    }

    /**
     * 根据方位获取对应的角度
     * @param position
     * @return
     */
    public float getDegress(String position) {
        // North maps to 360 rather than 0, though both point the same way; unmatched text returns
        // 0, which also draws at north.
        float dagress = 0;
        if (compass_east_nouth.equals(position)) {
            dagress = 45;
        } else if (compass_due_south.equals(position)) {
            dagress = 180;
        } else if (compass_east_south.equals(position)) {
            dagress = 135;
        } else if (compass_due_west.equals(position)) {
            dagress = 270;
        } else if (compass_due_east.equals(position)) {
            dagress = 90;
        } else if (compass_due_nouth.equals(position)) {
            dagress = 360;
        } else if (compass_west_south.equals(position)) {
            dagress = 225;
        } else if (compass_west_nouth.equals(position)) {
            dagress = 315;
        }
        return dagress;
    }

    /**
     * 根据位置 获取当前位置的需要绘制的神灵列表
     *
     * @param i
     * @return
     */
    public List<Shen> getShenList(int i) {
        // Returns a new list in mShenlist order holding only the icons whose position text has
        // direction code i.
        List<Shen> list = new ArrayList<>();
        for (int j = 0; j < mShenlist.size(); j++) {
            Shen shen = mShenlist.get(j);
            if (getPositionType(shen.getPosition()) == i) {
                list.add(shen);
            }
        }
        return list;
    }

    /**
     * 获取当前的 方位类型
     *
     * @param position
     * @return
     */
    public int getPositionType(String position) {
        // Codes 1 to 8 follow the same string order as getDegress; 0 means the text matched none
        // of the eight strings.
        int type = 0;
        if (compass_east_nouth.equals(position)) {
            type = 1;
        } else if (compass_due_south.equals(position)) {
            type = 2;
        } else if (compass_east_south.equals(position)) {
            type = 3;
        } else if (compass_due_west.equals(position)) {
            type = 4;
        } else if (compass_due_east.equals(position)) {
            type = 5;
        } else if (compass_due_nouth.equals(position)) {
            type = 6;
        } else if (compass_west_south.equals(position)) {
            type = 7;
        } else if (compass_west_nouth.equals(position)) {
            type = 8;
        }
        return type;
    }


    public void setScrollType(ScrollType scrollType) {
        // No redraw is requested; the new mode shows on the next draw.
        mScrollType = scrollType;
    }

    public ScrollType getScrollType() {
        return mScrollType;
    }

    public void setCaishenState(boolean b) {
        // Hides or shows every icon type, not only cai; no redraw is requested here.
        isShowCaishen = b;
    }
    private Camera mCamera;// 3D 效果实现
    private Matrix mCameraMatrix;// 3D 效果实现
    private float mCameraRotateX, mCameraRotateY;//摄像头的旋转角度
    private float mCameraTranslateX, mCameraTranslateY;//摄像头的移动
    private float mMaxCameraTranslate;
    /**
     * Caps the tilt from a touch at plus or minus 10 degrees, reached when the finger is a full
     * width from the center.
     */
    private float mMaxCameraRotate = 10f;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the later move and up events coming to this view; a down event
        // stops any running bounce-back so the finger's values take over at once.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mValueAnimator != null && mValueAnimator.isRunning())
                    mValueAnimator.cancel();
                getCameraRotate(event);
                getCameraTranslate(event);
                break;
            case MotionEvent.ACTION_MOVE:
                getCameraRotate(event);
                getCameraTranslate(event);
                break;
            case MotionEvent.ACTION_UP:
                startRestore();
                break;
        }
        return true;
    }
    /**
     * 回弹动画
     */
    private ValueAnimator mValueAnimator;
    /**
     * Animates the two tilt and two shift values from their current amounts to zero over 1000 ms;
     * the listener only writes the fields and requests no redraw.
     */
    private void startRestore() {
        mValueAnimator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("cameraRotateX", mCameraRotateX, 0),
                PropertyValuesHolder.ofFloat("cameraRotateY", mCameraRotateY, 0),
                PropertyValuesHolder.ofFloat("canvasTranslateX", mCameraTranslateX, 0),
                PropertyValuesHolder.ofFloat("canvasTranslateY", mCameraTranslateY, 0)
        );

        // 衰减振荡的回弹插值
        mValueAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                // The curve is 2^(-2t) * sin(2π(t - factor / 4) / factor) + 1, a sine decaying as
                // 2^(-2t). At t = 0 the sine is sin(-π/2) = -1, giving 0; at t = 1 the angle is
                // 3π, giving exactly 1. Between them it overshoots past 1 with a period of factor,
                // about 571 ms of the 1000 ms run.
                float factor = 0.571429f;
                return (float) (Math.pow(2, -2 * input) * Math.sin(2 * Math.PI * (input - factor / 4) / (factor)) + 1);
            }
        });
        mValueAnimator.setDuration(1000);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCameraRotateX = (float) animation.getAnimatedValue("cameraRotateX");
                mCameraRotateY = (float) animation.getAnimatedValue("cameraRotateY");
                mCameraTranslateX = (float) animation.getAnimatedValue("canvasTranslateX");
                mCameraTranslateY = (float) animation.getAnimatedValue("canvasTranslateY");
            }
        });
        mValueAnimator.start();
    }

    private void getCameraTranslate(MotionEvent event) {
            // Uses the finger's offset from the view center, as a fraction of width clamped to
            // -1..1, times the maximum shift.
            float[] percentArr = getPercent(
                event.getX() - getWidth() / 2,
                event.getY() - getHeight() / 2
        );
        mCameraTranslateX = percentArr[0] * mMaxCameraTranslate;
        mCameraTranslateY = percentArr[1] * mMaxCameraTranslate;
    }
    private void getCameraRotate(MotionEvent event) {
        // The axes cross over: vertical offset, sign flipped, drives rotation about X and
        // horizontal offset drives rotation about Y. Example: a touch 270 px right of center in a
        // 1080 px view gives 0.25 and rotateY 2.5 degrees.
        float[] percentArr = getPercent(
                -(event.getY() - getHeight() / 2),
                (event.getX() - getWidth() / 2)
        );
        mCameraRotateX = percentArr[0] * mMaxCameraRotate;
        mCameraRotateY = percentArr[1] * mMaxCameraRotate;
    }
    private float[] getPercent(float x, float y) {
        float[] result = new float[2];
        // Offsets inside the view are at most half the width, so they give -0.5..0.5; the clamp
        // only acts for touches outside the view.
        float x2 = x  / width;
        float y2 = y  / width;
        if (x2 > 1)
            x2 = 1;
        else if (x2 < -1)
            x2 = -1;
        if (y2 > 1)
            y2 = 1;
        else if (y2 < -1)
            y2 = -1;

        result[0] = x2;
        result[1] = y2;
        return result;
    }
    private void set3DMetrix() {
        // Camera save and restore leave the camera unchanged between calls; the pre and post
        // translations move the rotation pivot from the origin to the view center.
        mCameraMatrix.reset();
        mCamera.save();
        mCamera.rotateX(mCameraRotateX);
        mCamera.rotateY(mCameraRotateY);
        mCamera.getMatrix(mCameraMatrix);
        mCamera.restore();
        mCameraMatrix.preTranslate(-getWidth() / 2, -getHeight() / 2);
        mCameraMatrix.postTranslate(getWidth() / 2, getHeight() / 2);
        mCanvas.concat(mCameraMatrix);
    }

    private float normalizeDegree(float degree) {
        // Adding 720 keeps the result non-negative for inputs above -720, since Java's % keeps the
        // sign of the dividend; -30 becomes 690 % 360 = 330.
        return (degree + 720) % 360;
    }

}
