/*
 * A vertical, centred compound view made of an icon, a title and an underline, which switches
 * between a selected look and an unselected look. Each constructor calls init. init resolves the
 * default colours, reads any XML attributes over them, inflates the child layout into this view
 * and applies the starting state through changeSelectStatus. setSelectStatus turns a boolean into
 * the 0/1 flag and applies the look again. When neither icon attribute is given, the icon is
 * hidden for the life of the view.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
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

/**
 * 标题栏
 */
public class EventTitleBarView extends LinearLayout {

    /**
     * Starts as a colour resource id and is replaced in init by the resolved colour value; the
     * same holds for unselect_title_color.
     */
    private int select_title_color = R.color.color_343434;
    private int unselect_title_color = R.color.color_999999;
    private int select_icon;
    private int unselect_icon;
    private String title_text;
    private ImageView mIv_icon;
    private TextView mTv_title;
    private int selectStatus = 0;//0为非选中状态，1为选中状态
    private int title_size;
    private View event_title_view_line;
    /**
     * Used as a pixel value, not sp: getDimensionPixelSize returns the fallback unchanged and the
     * size is applied with COMPLEX_UNIT_PX, so a missing title_size gives 14 px.
     */
    private int DEFAULT_SIZE = 14;
    private boolean isHideIcon = false;

    public EventTitleBarView(Context context) {
        super(context);
        init(null);
    }

    public EventTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EventTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    protected void init(AttributeSet attrs) {
        // resolve the default color resources into actual color values
        select_title_color = ContextCompat.getColor(getContext(), select_title_color);
        unselect_title_color = ContextCompat.getColor(getContext(), unselect_title_color);
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.EventTitleBarView);
            select_title_color = array.getColor(R.styleable.EventTitleBarView_select_title_color, select_title_color);
            unselect_title_color = array.getColor(R.styleable.EventTitleBarView_unselect_title_color, unselect_title_color);
            select_icon = array.getResourceId(R.styleable.EventTitleBarView_select_icon, 0);
            unselect_icon = array.getResourceId(R.styleable.EventTitleBarView_unselect_icon, 0);
            title_text = array.getString(R.styleable.EventTitleBarView_title_text);
            title_size = array.getDimensionPixelSize(R.styleable.EventTitleBarView_title_size, DEFAULT_SIZE);
            selectStatus = array.getInt(R.styleable.EventTitleBarView_select_status,0);
            // The TypedArray must be recycled after use; every value is already copied into fields
            // at this point.
            array.recycle();
        }
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(R.layout.view_event_titlebar, this,true);
        mIv_icon = (ImageView) findViewById(R.id.event_title_view_icon);
        mTv_title = (TextView) findViewById(R.id.event_title_view_title);
        event_title_view_line = findViewById(R.id.event_title_view_line);
        CustomLog.e("当前获取到的icon图标=="+select_icon +"，"+unselect_icon +",2131492939");
        // A resource id of 0 means the attribute was absent. Only when both ids are 0 is the icon
        // hidden, and isHideIcon then stops changeSelectStatus from setting images.
        if (select_icon == 0 && unselect_icon == 0){
            isHideIcon = true;
            mIv_icon.setVisibility(View.GONE);
        }
        // PX is used because getDimensionPixelSize has already converted the attribute to pixels.
        mTv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,title_size);
        mTv_title.setText(title_text);
        changeSelectStatus();
    }

    public void setSelectStatus(boolean selectStatus){
        this.selectStatus = selectStatus?1:0;
        changeSelectStatus();
    }

    /**
     * Any selectStatus other than 0 counts as selected. Unselected shows the unselect icon at half
     * alpha, the unselected colour and an invisible line; selected shows the select icon at full
     * alpha, the selected colour and a visible line.
     */
    public void changeSelectStatus() {
        CustomLog.e("当前获取到的icon图标==1");
        if (selectStatus == 0) {//为非选中状态
            CustomLog.e("当前获取到的icon图标==2");
            // INVISIBLE rather than GONE keeps the line's space, so the view keeps its height when
            // the state toggles.
            event_title_view_line.setVisibility(INVISIBLE);
            if (!isHideIcon){
                CustomLog.e("当前获取到的icon图标==3");
                mIv_icon.setAlpha(0.5f);
                mIv_icon.setImageResource(unselect_icon);
            }

            CustomLog.e("当前获取到的icon图标==4");
            mTv_title.setTextColor(unselect_title_color);
        } else {
            CustomLog.e("当前获取到的icon图标==5");
            if (!isHideIcon){
                CustomLog.e("当前获取到的icon图标==6");
                mIv_icon.setImageResource(select_icon);
            }

            // Restores the alpha that the unselected branch set to 0.5. It runs even when the icon
            // is hidden, which has no visible effect.
            mIv_icon.setAlpha(1.0f);
            CustomLog.e("当前获取到的icon图标==7");
            mTv_title.setTextColor(select_title_color);
            event_title_view_line.setVisibility(VISIBLE);
        }
    }


    /**
     * Only sets bold; no method here turns it back to normal.
     */
    public void setTextBlodStyle(){
        if (mTv_title != null){
            mTv_title.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

}
