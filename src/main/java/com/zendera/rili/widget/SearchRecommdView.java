/*
 * Arranges word chips in rows that wrap when the next chip no longer fits the width. setFlowLayout
 * creates one styled, clickable TextView per entity and adds it as a child. onMeasure groups the
 * children into Line objects kept in lines. onLayout then places each row's chips left to right
 * and stacks the rows with verticalSpacing between them. Style values come from XML attributes in
 * the three-argument constructor or from the setters.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.sqlite.DreamEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以自动换行的FlowLayout
 */

public class SearchRecommdView extends LinearLayout {


    /**
     * Row currently being filled during onMeasure; restoreLine and newLine replace it.
     */
    private Line line;
    /**
     * Field initializers run after the superclass constructor, so getResources is available to
     * dp2px here; these values stay when the matching attribute is not set.
     */
    private int horizontalSpacing = dp2px(10);  //每个item横向间距
    private int verticalSpacing = dp2px(10);    //每个item纵向间距
    /**
     * Rows from the latest onMeasure, read back by onLayout.
     */
    private List<Line> lines = new ArrayList<>();  //存放所有的line
    /**
     * Running width of the current row, including one horizontalSpacing after each chip placed so
     * far.
     */
    private int lineSize = 0;


    private int textSize = sp2px(13.5f);
    private int textColor = Color.parseColor("#ff995d43");


    private int backgroundResource = R.drawable.shape_search_stick_word;
    private int textPaddingH = dp2px(5);
    private int textPaddingV = dp2px(5);


    public SearchRecommdView(Context context) {
        this(context, null);
    }

    public SearchRecommdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }


    public SearchRecommdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取自定义属性，如果要在代码种设置，就不需要属性了
        TypedArray t = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SearchRecommdView, defStyleAttr, 0);
        // Only attributes set in XML or the style are visited, so every other field keeps its
        // initial value.
        int count = t.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = t.getIndex(i);
            if (attr == R.styleable.SearchRecommdView_word_horizontal_spacing) {
                horizontalSpacing = t.getDimensionPixelSize(attr, dp2px(10));
            } else if (attr == R.styleable.SearchRecommdView_word_vertical_spacing) {
                verticalSpacing = t.getDimensionPixelSize(attr, dp2px(10));
            } else if (attr == R.styleable.SearchRecommdView_word_text_size) {
                textSize = t.getDimensionPixelSize(attr, sp2px(15));
            } else if (attr == R.styleable.SearchRecommdView_word_text_color) {
                textColor = t.getColor(attr, Color.BLACK);
            } else if (attr == R.styleable.SearchRecommdView_word_background) {
                backgroundResource = t.getResourceId(attr, R.drawable.shape_search_stick_word);
            } else if (attr == R.styleable.SearchRecommdView_word_padding_horizontal) {
                textPaddingH = t.getDimensionPixelSize(attr, dp2px(6));
            } else if (attr == R.styleable.SearchRecommdView_word_padding_vertical) {
                textPaddingV = t.getDimensionPixelSize(attr, dp2px(6));
            }
        }
        // Returns the TypedArray for reuse; it must not be read after this.
        t.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The available width and height exclude padding, and the spec size is used whatever the
        // mode.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        restoreLine();  //计算之前先清空
        //遍历每个child，记录每行的宽、高，以及每行应该显示的子view
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // EXACTLY becomes AT_MOST so each chip wraps its text instead of taking the full row
            // width.
            child.measure(MeasureSpec.makeMeasureSpec(width, mode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : mode), MeasureSpec.makeMeasureSpec(height, modeHeight == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : modeHeight));
            if (line == null) {
                line = new Line();
            }
            int childWidth = child.getMeasuredWidth();
            // Trace with width 300, chips 100 wide and spacing 10: the running width goes 100 then
            // 110, then 210 then 220; the third chip gives 320, which exceeds 300, so it starts a
            // new row at 100 then 110.
            lineSize += childWidth;
            //当前宽小于最大宽，子view加入该行，同时改变宽高记录
            if (lineSize <= width) {
                line.addChild(child);
                lineSize += horizontalSpacing;
            } else {
                //新起一行
                newLine();
                line.addChild(child);
                lineSize += child.getMeasuredWidth();
                lineSize += horizontalSpacing;
            }
        }
        // newLine never pushes the last row, so it is added here; with no children the empty row
        // from restoreLine is added, which keeps lines.size() - 1 from going negative.
        if (line != null && !lines.contains(line)) {
            lines.add(line);
        }
        //累加所有行高得到控件高
        int h = 0;
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            h += line.getHeight();
        }
        // E.g. two rows 40 px tall with 10 px spacing give 90 px plus padding; resolveSize then
        // fits this to heightMeasureSpec.
        h = h + verticalSpacing * (lines.size() - 1) + getPaddingBottom() + getPaddingTop();
        //设置控件大小
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }


    //回到初始状态，以便下次计算
    private void restoreLine() {
        lines.clear(); //先清空之前的行
        line = new Line();
        lineSize = 0;
    }

    private void newLine() {
        if (line != null) {
            lines.add(line);
        }
        line = new Line();
        lineSize = 0;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // LinearLayout places the children first, then the calls below move every child that
        // onMeasure put into a row.
        super.onLayout(changed, l, t, r, b);
        int curL = getPaddingLeft();
        int curT = getPaddingTop();
        //现在我们知道了要显示的子view，也测量过他们的位置，该显示了。
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            line.layout(curL, curT);
            //更新top，进行下一行布局
            curT += line.getHeight() + verticalSpacing;
        }
    }

    /**
     * Adds one chip per entity without removing existing children, so each call adds to the chips
     * already shown.
     */
    public void setFlowLayout(List<DreamEntity> entitys, final OnItemClickListener onItemClickListener) {
        for (int i = 0; i < entitys.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(entitys.get(i).getName());
            // textSize is already in pixels, hence COMPLEX_UNIT_PX.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColor);
            textView.setMaxLines(1);
            // Long names are cut to one line of at most nine ems, ending with an ellipsis.
            textView.setMaxEms(9);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
            textView.setClickable(true);
            textView.setBackgroundResource(backgroundResource);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            addView(textView, layoutParams);
            // The tag carries the entity so the click callback can get it back from the view with
            // getTag.
            textView.setTag(entitys.get(i));

            // With a null listener the chips are still clickable but nothing is notified.
            if (onItemClickListener != null) {
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemClick(view);
                    }
                });
            }

        }
    }


    /**
     * The setters take dp, or sp for text size, and store pixels; spacing takes effect at the next
     * measure and layout, while text styling only reaches chips made by later setFlowLayout calls.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = dp2px(horizontalSpacing);
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = dp2px(verticalSpacing);
    }

    public void setTextSize(int textSize) {
        this.textSize = sp2px(textSize);
    }


    /**
     * Takes a color int, passed straight to TextView.setTextColor.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }


    /**
     * Does not call super, so it sets the chip background for later setFlowLayout calls, not this
     * view's own background.
     */
    @Override
    public void setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
    }


    public void setTextPaddingH(int textPaddingH) {
        this.textPaddingH = dp2px(textPaddingH);
    }

    public void setTextPaddingV(int textPaddingV) {
        this.textPaddingV = dp2px(textPaddingV);
    }

    /**
     * The cast truncates, e.g. 13.5 sp at scale 1.5 gives 20.25, stored as 20.
     */
    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    private int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }


    public interface OnItemClickListener {
        void onItemClick(View childView);
    }


    /**
     * Holds the chips of one row and the height of its tallest chip, which becomes the row height.
     */
    class Line {
        int height;
        private List<View> children = new ArrayList<View>();  //line包含的子view


        public void addChild(View view) {
            children.add(view);
            if (height < view.getMeasuredHeight()) {
                height = view.getMeasuredHeight();
            }
        }

        /**
         * Places children left to right from curL, all top-aligned at top and separated by
         * horizontalSpacing.
         */
        public void layout(int curL, int top) {
            for (int i = 0; i < children.size(); i++) {
                View view = children.get(i);
                view.layout(curL, top, curL + view.getMeasuredWidth(), top + view.getMeasuredHeight());
                curL = curL + view.getMeasuredWidth() + horizontalSpacing;
            }
        }

        public int getHeight() {
            return height;
        }

        public int getChildCount() {
            return children.size();
        }
    }
}
