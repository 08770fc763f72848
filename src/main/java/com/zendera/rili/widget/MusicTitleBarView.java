/*
 * Draws one title tab: an optional icon, a text label and an underline, stacked vertically and
 * centered. Colors, icons, text, text size and the starting state are read from the
 * EventTitleBarView styleable attributes in init. selectStatus drives changeSelectStatus, which
 * switches icon, text color and underline visibility between the selected and unselected looks.
 * When neither icon attribute is given the icon is hidden for good and later state changes only
 * touch the text and line.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.utils.CustomLog;

public class MusicTitleBarView extends LinearLayout {
    /**
     * These resource ids are replaced in init by resolved color values before any use.
     */
    private int select_title_color = R.color.color_343434;
    private int unselect_title_color = R.color.color_999999;
    private int select_icon;
    private int unselect_icon;

    /**
     * A pixel size; stays 0 when the view is built without attributes.
     */
    private int title_size;

    private String title_text;

    /**
     * Any non-zero value read from the select_status attribute is treated as selected by
     * changeSelectStatus.
     */
    private int selectStatus = 0; //0. 非选中 ，1. 选中
    private ImageView mIv_icon;
    private TextView mTv_title;
    private View event_title_view_line;

    /**
     * Fallback for getDimensionPixelSize, so a missing title_size attribute yields 14 pixels, not
     * 14 sp.
     */
    private int DEFAULT_SIZE = 14;
    private boolean isHideIcon = false;

    public MusicTitleBarView(Context context) {
        super(context);
        init(null);
    }

    public MusicTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MusicTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The resource colors are resolved first so typedArray.getColor can fall back to them.
     * Attributes are read and the array recycled before inflating, and changeSelectStatus runs
     * last so the initial state is applied to the inflated children.
     */
    protected void init(AttributeSet attrs) {
        select_title_color = getResources().getColor(R.color.color_343434);
        unselect_title_color = getResources().getColor(R.color.color_999999);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EventTitleBarView);
            select_title_color = typedArray.getColor(R.styleable.EventTitleBarView_select_title_color, select_title_color);
            unselect_title_color = typedArray.getColor(R.styleable.EventTitleBarView_unselect_title_color, unselect_title_color);
            select_icon = typedArray.getResourceId(R.styleable.EventTitleBarView_select_icon, 0);
            unselect_icon = typedArray.getResourceId(R.styleable.EventTitleBarView_unselect_icon, 0);
            title_text = typedArray.getString(R.styleable.EventTitleBarView_title_text);
            title_size = typedArray.getDimensionPixelSize(R.styleable.EventTitleBarView_title_size, DEFAULT_SIZE);
            selectStatus = typedArray.getInt(R.styleable.EventTitleBarView_select_status, 0);
            typedArray.recycle();
        }

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(R.layout.view_music_titlebar, this, true);
        mIv_icon = findViewById(R.id.event_title_view_icon);
        mTv_title = findViewById(R.id.event_title_view_title);
        event_title_view_line = findViewById(R.id.event_title_view_line);
        CustomLog.e("当前获取到的icon图标==" + select_icon + "，" + unselect_icon + ",2131492939");
        // The icon is hidden only when both ids are 0, i.e. neither icon attribute was set.
        if (select_icon==0&&unselect_icon==0){
            isHideIcon = true;
            mIv_icon.setVisibility(GONE);
        }
        // Pixel units because title_size already comes from getDimensionPixelSize; a scaled unit
        // would convert it a second time.
        mTv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title_size);
        mTv_title.setText(title_text);
        changeSelectStatus();
    }

    /**
     * Maps true to 1 and false to 0 and redraws at once.
     */
    public void setSelectStatus(boolean isSelect) {
        this.selectStatus = isSelect ? 1 : 0;
        changeSelectStatus();
    }

    public void changeSelectStatus() {
        CustomLog.e("当前获取到的icon图标==1");
        if (selectStatus == 0) {
            CustomLog.e("当前获取到的icon图标==2");
            // INVISIBLE keeps the line's space, so the tab height does not change between states.
            event_title_view_line.setVisibility(View.INVISIBLE);
            if (!isHideIcon){
                CustomLog.e("当前获取到的icon图标==3");
                mIv_icon.setImageResource(unselect_icon);
            }
            CustomLog.e("当前获取到的icon图标==4");
            mTv_title.setTextColor(unselect_title_color);
        } else {
            CustomLog.e("当前获取到的icon图标==5");
            if (!isHideIcon) {
                CustomLog.e("当前获取到的icon图标==6");
                mIv_icon.setImageResource(select_icon);
            }
            CustomLog.e("当前获取到的icon图标==7");
            mTv_title.setTextColor(select_title_color);
            event_title_view_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * mTv_title is assigned in init, so after construction this always applies the bold typeface.
     */
    public void setTextBlodStyle(){
        if (mTv_title!=null)
        mTv_title.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
